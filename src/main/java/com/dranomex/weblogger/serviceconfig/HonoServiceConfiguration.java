/*
 * Typed accessors for one Hono MQTT service under service.HONO.<id>., each with its own default
 * when the key is absent.
 */
package com.dranomex.weblogger.serviceconfig;

import java.util.Properties;

public class HonoServiceConfiguration extends ServiceConfiguration {

	public HonoServiceConfiguration(int serviceId, Properties settings) {
		super(ServiceType.HONO, serviceId, settings);
	}

	/** Host dell'adattatore MQTT di Hono. */
	public String getHost() {
		return get("host", "");
	}

	public int getPort() {
		return getInt("port", 8883);
	}

	public boolean isTls() {
		// Unlike the getBoolean fields, tls defaults to true, so only an explicit value other than
		// true turns it off.
		return Boolean.parseBoolean(get("tls", "true"));
	}

	public String getTenant() {
		return get("tenant", "");
	}

	public String getDevice() {
		return get("device", "");
	}

	public String getPassword() {
		return get("password", "");
	}

	public boolean isOnlyStreaming() {
		return getBoolean("onlyStreaming");
	}
}
