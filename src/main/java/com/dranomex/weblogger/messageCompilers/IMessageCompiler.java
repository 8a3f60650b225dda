package com.dranomex.weblogger.messageCompilers;

import com.dranomex.weblogger.config.registry.WebLoggerRegistry;
import com.dranomex.weblogger.messagebeans.ISendableMessage;
import com.dranomex.weblogger.serviceconfig.ServiceConfiguration;
import com.dranomex.weblogger.xml.permissions.AuthorizationsService;

import java.util.Date;

public interface IMessageCompiler {

	/**
	 * Compila il messaggio con i valori correnti; timestamp null vuol dire adesso.
	 * Restituisce null quando non c'e' niente da inviare.
	 */
	ISendableMessage getCompiledMessage(Date timestamp);

	/**
	 * Il compilatore del servizio, scelto come nei timed sender AWS e IoT Hub: JSON time-series prima
	 * della telemetria saver, altrimenti completa; la variante con o senza studi secondo l'insieme di
	 * autorizzazioni.
	 */
	static IMessageCompiler forConfiguration(ServiceConfiguration config) {
		boolean hasStudies = WebLoggerRegistry.get(AuthorizationsService.class).hasStudies(config.getAuthorizationSet());
		if (config.isJtsTelemetry()) {
			return new JsonTimeSeriesCompiler(config);
		} else if (config.isSaverTelemetry()) {
			return hasStudies ? new SaverTelemetryCompiler(config) : new SaverTelemetryCompilerWithouStudies(config);
		}
		return hasStudies ? new FullTelemetryCompiler(config) : new FullTelemetryWithoutStudiesCompiler(config);
	}
}
