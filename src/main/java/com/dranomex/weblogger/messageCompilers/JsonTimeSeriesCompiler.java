package com.dranomex.weblogger.messageCompilers;

import com.dranomex.weblogger.serviceconfig.ServiceConfiguration;

/**
 * Telemetria come serie temporali: i valori permessi, senza studi, come punti tempo/valore per variabile.
 */
public class JsonTimeSeriesCompiler extends TelemetryCompiler {

	public JsonTimeSeriesCompiler(ServiceConfiguration config) {
		super(config, false, true);
	}
}
