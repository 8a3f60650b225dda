package com.dranomex.weblogger.messageCompilers;

import com.dranomex.weblogger.poller.protocolcontroller.DeviceData;
import com.dranomex.weblogger.serviceconfig.ServiceConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Telemetria a risparmio: solo i valori cambiati dall'ultimo messaggio di questo compilatore.
 */
abstract class SaverCompiler extends TelemetryCompiler {

	private final Map<Integer, Object> lastSent = new HashMap<>();

	protected SaverCompiler(ServiceConfiguration config, boolean withStudies) {
		super(config, withStudies, false);
	}

	@Override
	protected List<DeviceData> selectValues() {
		List<DeviceData> changed = new ArrayList<>();
		for (DeviceData data : getAllowedValues()) {
			if (!lastSent.containsKey(data.getVariableId()) || !Objects.equals(lastSent.get(data.getVariableId()), data.getValue())) {
				changed.add(data);
				lastSent.put(data.getVariableId(), data.getValue());
			}
		}
		return changed;
	}
}
