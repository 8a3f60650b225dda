/*
 * A single process-wide map from a service name to its latest status; each put replaces the
 * previous entry.
 */
package com.dranomex.weblogger.statusappender;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tiene l'ultimo stato di ogni servizio, per nome.
 */
public class StatusAppender {

	private static final StatusAppender instance = new StatusAppender();

	/**
	 * ConcurrentHashMap lets several threads put and get without extra locking. get returns null
	 * for a name that was never put.
	 */
	private final Map<String, ServiceStatus> statuses = new ConcurrentHashMap<>();

	public static StatusAppender getInstance() {
		return instance;
	}

	public void put(String name, ServiceStatus status) {
		statuses.put(name, status);
	}

	public ServiceStatus get(String name) {
		return statuses.get(name);
	}
}
