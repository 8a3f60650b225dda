package com.dranomex.weblogger.messageCompilers;

import com.dranomex.weblogger.serviceconfig.ServiceConfiguration;

/**
 * Telemetria a risparmio, senza le variabili di studio.
 */
public class SaverTelemetryCompilerWithouStudies extends SaverCompiler {

	public SaverTelemetryCompilerWithouStudies(ServiceConfiguration config) {
		super(config, false);
	}
}
