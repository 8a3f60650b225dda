package com.dranomex.weblogger.messageCompilers;

import com.dranomex.weblogger.serviceconfig.ServiceConfiguration;

/**
 * Telemetria completa: tutti i valori permessi, senza le variabili di studio.
 */
public class FullTelemetryWithoutStudiesCompiler extends TelemetryCompiler {

	public FullTelemetryWithoutStudiesCompiler(ServiceConfiguration config) {
		super(config, false, false);
	}
}
