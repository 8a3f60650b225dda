package com.dranomex.weblogger.poller;

import com.dranomex.weblogger.poller.exception.ProtocolInitException;
import com.dranomex.weblogger.poller.protocolcontroller.DeviceData;
import com.dranomex.weblogger.poller.protocolcontroller.ProtocolController;
import com.dranomex.weblogger.schema.xmod.Variable;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Interroga un dispositivo a ogni esecuzione: la prima volta (e finche' non riesce, o dopo un
 * collegamento perso) inizializza il controller, poi legge le variabili, tiene l'ultimo valore di
 * ognuna e ripulisce il controller.
 */
public class DevicePoller implements Runnable {

	private static final Logger logger = LoggerFactory.getLogger(DevicePoller.class);

	/** Ultimo valore letto di ogni variabile, per id: e' quello che leggono i compilatori. */
	private static final Map<Integer, DeviceData> latestValues = new ConcurrentHashMap<>();

	private final ProtocolController controller;
	private final List<Variable> variables;
	private boolean initialized = false;

	public DevicePoller(ProtocolController controller, List<Variable> variables) {
		this.controller = controller;
		this.variables = variables;
	}

	public static Map<Integer, DeviceData> getLatestValues() {
		return Collections.unmodifiableMap(latestValues);
	}

	@Override
	public void run() {
		try {
			if (!initialized) {
				controller.init();
				initialized = true;
			}
			StringBuilder read = new StringBuilder();
			for (DeviceData data : controller.readData(variables)) {
				latestValues.put(data.getVariableId(), data);
				read.append(" ").append(data.getVariableId()).append("=").append(data.getValue());
			}
			logger.info("Valori letti:" + read);
			controller.cleanup();
		} catch (ProtocolInitException e) {
			logger.error("Inizializzazione del dispositivo fallita, riprovo al prossimo giro: " + e.getMessage());
		} catch (IOException e) {
			// Collegamento perso: al prossimo giro il controller si inizializza e si riconnette
			initialized = false;
			logger.error("Collegamento col dispositivo perso, riprovo al prossimo giro: " + e.getMessage());
		} catch (Exception e) {
			logger.error("Errore nella lettura del dispositivo: " + e.getMessage());
		}
	}

	public ProtocolController getController() {
		return controller;
	}
}
