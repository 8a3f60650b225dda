package com.dranomex.weblogger.serviceconfig;

import java.util.Properties;

public class IothubServiceConfiguration extends ServiceConfiguration {

	public IothubServiceConfiguration(int serviceId, Properties settings) {
		this(ServiceType.IOTHUB, serviceId, settings);
	}

	protected IothubServiceConfiguration(ServiceType type, int serviceId, Properties settings) {
		super(type, serviceId, settings);
	}

	/** Nome host dell'hub, usato nel nome utente e nel token SAS. */
	public String getHostName() {
		return get("hostName", "");
	}

	public String getDeviceId() {
		return get("deviceId", "");
	}

	/** Chiave del dispositivo, in Base64. */
	public String getDeviceKey() {
		return get("deviceKey", "");
	}

	/** Indirizzo del broker MQTT: se manca e' l'host dell'hub. */
	public String getBrokerHost() {
		return get("brokerHost", getHostName());
	}

	public int getBrokerPort() {
		return getInt("brokerPort", 8883);
	}

	public boolean isTls() {
		return Boolean.parseBoolean(get("tls", "true"));
	}
}
