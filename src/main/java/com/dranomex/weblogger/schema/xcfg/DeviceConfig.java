/*
 * An immutable pair of a device's IP address and TCP port, as built by Device.fromSettings.
 */
package com.dranomex.weblogger.schema.xcfg;

public class DeviceConfig {

	private final String ipAddress;
	private final int port;

	public DeviceConfig(String ipAddress, int port) {
		this.ipAddress = ipAddress;
		this.port = port;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public int getPort() {
		return port;
	}
}
