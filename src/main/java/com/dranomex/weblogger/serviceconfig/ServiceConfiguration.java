/*
 * The base for per-service settings. It keeps the shared Properties and resolves every field as
 * service.<TYPE>.<id>.<field>, so subclasses only supply field names and defaults. Values are
 * trimmed and parsed on each call, so the next read sees any later change to the shared
 * Properties.
 */
package com.dranomex.weblogger.serviceconfig;

import java.util.Properties;

/**
 * Configurazione di un servizio, letta dalle chiavi service.<TIPO>.<id>.<campo> delle impostazioni.
 */
public class ServiceConfiguration {

	private final ServiceType serviceType;
	private final int serviceId;
	private final Properties settings;

	public ServiceConfiguration(ServiceType serviceType, int serviceId, Properties settings) {
		this.serviceType = serviceType;
		this.serviceId = serviceId;
		this.settings = settings;
	}

	public String getPrefix() {
		// E.g. AWS with id 2 gives service.AWS.2.; the trailing dot stops id 2 from also matching
		// keys of id 20.
		return "service." + serviceType.name() + "." + serviceId + ".";
	}

	protected String get(String field, String defaultValue) {
		// The default is trimmed too. A key that is present but blank returns an empty string, not
		// the default.
		return settings.getProperty(getPrefix() + field, defaultValue).trim();
	}

	protected int getInt(String field, int defaultValue) {
		// A missing key parses the default, but a present blank or non-numeric value throws
		// NumberFormatException.
		return Integer.parseInt(get(field, String.valueOf(defaultValue)));
	}

	protected boolean getBoolean(String field) {
		return Boolean.parseBoolean(get(field, "false"));
	}

	/**
	 * Le sole impostazioni di questo servizio, con le chiavi complete.
	 */
	public Properties toProperties() {
		// Copies the matching entries into a new Properties, so changes to the result do not touch
		// the shared settings.
		Properties own = new Properties();
		for (String key : settings.stringPropertyNames()) {
			if (key.startsWith(getPrefix())) {
				own.setProperty(key, settings.getProperty(key));
			}
		}
		return own;
	}

	public ServiceType getServiceType() {
		return serviceType;
	}

	public int getServiceId() {
		return serviceId;
	}

	public boolean isServiceEnabled() {
		return getBoolean("enabled");
	}

	public int getAuthorizationSet() {
		return getInt("authorizationSet", 0);
	}

	/** Intervallo tra due messaggi, in millisecondi. */
	public int getLogTimeDelay() {
		return getInt("logTimeDelay", 60000);
	}

	/** Spazio massimo su disco dei messaggi non inviati, in MB. */
	public int getMaxSpaceOnDisk() {
		return getInt("maxSpaceOnDisk", 100);
	}

	public String getServiceInstanceName() {
		return get("instanceName", serviceType.name() + "_" + serviceId);
	}

	public boolean isJtsTelemetry() {
		return getBoolean("jtsTelemetry");
	}

	public boolean isSaverTelemetry() {
		return getBoolean("saverTelemetry");
	}
}
