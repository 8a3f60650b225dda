/*
 * Typed accessors for one AWS IoT service. Each reads a field under service.AWS.<id>. through the
 * base class helpers and falls back to a default when the key is missing.
 */
package com.dranomex.weblogger.serviceconfig;

import java.util.Properties;

public class AwsServiceConfiguration extends ServiceConfiguration {

	public AwsServiceConfiguration(int serviceId, Properties settings) {
		super(ServiceType.AWS, serviceId, settings);
	}

	/** Host dell'endpoint AWS IoT. */
	public String getEndpointHost() {
		return get("host", "");
	}

	public int getEndpointPort() {
		return getInt("port", 8883);
	}

	public String getClientId() {
		// Without a clientId key the instance name is used, which itself defaults to AWS_<id>,
		// e.g. AWS_3.
		return get("clientId", getServiceInstanceName());
	}

	/** Key store (PKCS12 o JKS) con il certificato e la chiave del dispositivo. */
	public String getKeyStorePath() {
		return get("keyStore", "");
	}

	public String getKeyStorePassword() {
		return get("keyStorePassword", "");
	}

	/** Trust store con la CA che firma il certificato dell'endpoint. */
	public String getTrustStorePath() {
		return get("trustStore", "");
	}

	public String getTrustStorePassword() {
		return get("trustStorePassword", "");
	}

	public String getReceivedCommandsTopic() {
		return get("commandsTopic", "");
	}

	public String getTelemetryTopic() {
		return get("telemetryTopic", "");
	}

	public int getMaxDailyMessages() {
		// Returns 0 when unset. Whether the limit applies is read separately from
		// maxDailyMessagesEnabled.
		return getInt("maxDailyMessages", 0);
	}

	public boolean isMaxDailyMessagesEnabled() {
		// A missing key, or any text other than true (case-insensitive), gives false.
		return getBoolean("maxDailyMessagesEnabled");
	}

	public boolean isOnlyStreaming() {
		return getBoolean("onlyStreaming");
	}

	public boolean isGzipPayload() {
		return getBoolean("gzipPayload");
	}

	public boolean isGzipCommands() {
		return getBoolean("gzipCommands");
	}
}
