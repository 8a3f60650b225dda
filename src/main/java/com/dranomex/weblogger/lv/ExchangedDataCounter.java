package com.dranomex.weblogger.lv;

import com.dranomex.weblogger.serviceconfig.ServiceType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Conta i dati scambiati da ogni servizio, per tipo e nome dell'istanza.
 */
public class ExchangedDataCounter {

	private final Map<String, Long> counters = new ConcurrentHashMap<>();

	public void add(ServiceType type, String serviceInstanceName, int count) {
		counters.merge(type.name() + "/" + serviceInstanceName, (long) count, Long::sum);
	}

	public long get(ServiceType type, String serviceInstanceName) {
		return counters.getOrDefault(type.name() + "/" + serviceInstanceName, 0L);
	}
}
