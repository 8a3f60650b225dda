package com.dranomex.weblogger.xml.permissions;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Insiemi di autorizzazioni, in un file XML di java.util.Properties:
 * <id>.type (tipo di servizio), <id>.variables e <id>.studies (id di variabili separati da virgola).
 */
public class AuthorizationsService {

	private final String path;
	private final Properties sets = new Properties();

	public AuthorizationsService(String path) throws IOException {
		this.path = path;
		if (Files.exists(Paths.get(path))) {
			try (InputStream in = new FileInputStream(path)) {
				sets.loadFromXML(in);
			}
		}
	}

	public synchronized boolean exists(int authSet) {
		return sets.containsKey(authSet + ".type");
	}

	public synchronized boolean hasStudies(int authSet) {
		return !getStudyIds(authSet).isEmpty();
	}

	/** Le variabili che l'insieme permette di inviare. */
	public synchronized List<Integer> getVariableIds(int authSet) {
		return getIds(authSet + ".variables");
	}

	/** Le variabili di studio dell'insieme. */
	public synchronized List<Integer> getStudyIds(int authSet) {
		return getIds(authSet + ".studies");
	}

	private List<Integer> getIds(String key) {
		List<Integer> ids = new ArrayList<>();
		for (String id : sets.getProperty(key, "").split(",")) {
			if (!id.isBlank()) {
				ids.add(Integer.parseInt(id.trim()));
			}
		}
		return ids;
	}

	/**
	 * Rimuove dal file gli insiemi del tipo di servizio dato i cui id non sono tra quelli usati.
	 */
	public synchronized void removeUnusedSets(List<Integer> usedIds, String serviceType) throws IOException {
		boolean changed = false;
		for (String key : sets.stringPropertyNames()) {
			if (key.endsWith(".type") && serviceType.equals(sets.getProperty(key))) {
				String id = key.substring(0, key.length() - ".type".length());
				if (!usedIds.contains(Integer.valueOf(id))) {
					sets.remove(key);
					sets.remove(id + ".variables");
					sets.remove(id + ".studies");
					changed = true;
				}
			}
		}
		if (changed) {
			try (OutputStream out = new FileOutputStream(path)) {
				sets.storeToXML(out, "Insiemi di autorizzazioni");
			}
		}
	}
}
