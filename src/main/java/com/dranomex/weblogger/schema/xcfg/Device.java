/*
 * Reads every device.<id>.* group from the settings into a Device, holding the id, the address and
 * port in a DeviceConfig, and the delay between requests.
 */
package com.dranomex.weblogger.schema.xcfg;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Un dispositivo delle impostazioni: device.<id>.ip, device.<id>.port, device.<id>.requestDelay (ms).
 */
public class Device {

	private final int deviceId;
	private final DeviceConfig config;
	private final int requestDelay;

	public Device(int deviceId, DeviceConfig config, int requestDelay) {
		this.deviceId = deviceId;
		this.config = config;
		this.requestDelay = requestDelay;
	}

	/**
	 * I dispositivi delle impostazioni, in ordine di id.
	 */
	public static List<Device> fromSettings(Properties settings) {
		// device.1.ip and device.1.port both add 1, so each id appears once, in ascending order.
		TreeSet<Integer> ids = new TreeSet<>();
		for (String key : settings.stringPropertyNames()) {
			if (key.startsWith("device.")) {
				ids.add(Integer.parseInt(key.split("\\.")[1]));
			}
		}
		List<Device> devices = new ArrayList<>();
		for (Integer id : ids) {
			String prefix = "device." + id + ".";
			// ip and port are required: a missing ip fails on trim, and a missing or non-numeric
			// port fails in parseInt. requestDelay defaults to 10000.
			devices.add(new Device(id,
					new DeviceConfig(settings.getProperty(prefix + "ip").trim(), Integer.parseInt(settings.getProperty(prefix + "port").trim())),
					Integer.parseInt(settings.getProperty(prefix + "requestDelay", "10000").trim())));
		}
		return devices;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public DeviceConfig getConfig() {
		return config;
	}

	public int getRequestDelay() {
		return requestDelay;
	}
}
