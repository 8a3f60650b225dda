package com.dranomex.weblogger.config.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registro statico nome -> oggetto condiviso tra le parti del weblogger.
 * get(Class) cerca l'oggetto registrato con il nome completo della classe.
 */
public final class WebLoggerRegistry {

	private static final Map<String, Object> registry = new ConcurrentHashMap<>();

	private WebLoggerRegistry() {
	}

	public static <T> T get(Class<T> clazz) {
		return get(clazz.getName(), clazz);
	}

	public static <T> T get(String name, Class<T> clazz) {
		return clazz.cast(registry.get(name));
	}

	public static void register(String name, Object object) {
		registry.put(name, object);
	}

	public static void unregister(String name) {
		registry.remove(name);
	}
}
