package com.dranomex.weblogger.messageCompilers;

import com.dranomex.weblogger.serviceconfig.ServiceConfiguration;

/**
 * Telemetria a risparmio, con le variabili di studio.
 */
public class SaverTelemetryCompiler extends SaverCompiler {

	public SaverTelemetryCompiler(ServiceConfiguration config) {
		super(config, true);
	}
}
