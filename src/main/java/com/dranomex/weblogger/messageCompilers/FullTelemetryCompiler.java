package com.dranomex.weblogger.messageCompilers;

import com.dranomex.weblogger.serviceconfig.ServiceConfiguration;

/**
 * Telemetria completa: tutti i valori permessi, con le variabili di studio.
 */
public class FullTelemetryCompiler extends TelemetryCompiler {

	public FullTelemetryCompiler(ServiceConfiguration config) {
		super(config, true, false);
	}
}
