package com.dranomex.weblogger.messageCompilers;

import com.dranomex.weblogger.config.registry.WebLoggerRegistry;
import com.dranomex.weblogger.messagebeans.ISendableMessage;
import com.dranomex.weblogger.messagebeans.TelemetryMessage;
import com.dranomex.weblogger.poller.DevicePoller;
import com.dranomex.weblogger.poller.protocolcontroller.DeviceData;
import com.dranomex.weblogger.serviceconfig.ServiceConfiguration;
import com.dranomex.weblogger.xml.permissions.AuthorizationsService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Base dei compilatori: legge gli ultimi valori dei dispositivi permessi dall'insieme di
 * autorizzazioni del servizio (con o senza le variabili di studio).
 */
abstract class TelemetryCompiler implements IMessageCompiler {

	protected final ServiceConfiguration config;
	private final boolean withStudies;
	private final boolean timeSeries;

	protected TelemetryCompiler(ServiceConfiguration config, boolean withStudies, boolean timeSeries) {
		this.config = config;
		this.withStudies = withStudies;
		this.timeSeries = timeSeries;
	}

	protected List<DeviceData> getAllowedValues() {
		AuthorizationsService authService = WebLoggerRegistry.get(AuthorizationsService.class);
		List<Integer> allowed = new ArrayList<>(authService.getVariableIds(config.getAuthorizationSet()));
		if (withStudies) {
			allowed.addAll(authService.getStudyIds(config.getAuthorizationSet()));
		}
		List<DeviceData> values = new ArrayList<>();
		for (Integer varId : allowed) {
			DeviceData data = DevicePoller.getLatestValues().get(varId);
			if (data != null) {
				values.add(data);
			}
		}
		return values;
	}

	/** I valori da inviare in questo messaggio. */
	protected List<DeviceData> selectValues() {
		return getAllowedValues();
	}

	@Override
	public synchronized ISendableMessage getCompiledMessage(Date timestamp) {
		List<DeviceData> values = selectValues();
		if (values.isEmpty()) {
			return null;
		}
		return new TelemetryMessage(config.getServiceId(), timestamp != null ? timestamp : new Date(), values, timeSeries);
	}
}
