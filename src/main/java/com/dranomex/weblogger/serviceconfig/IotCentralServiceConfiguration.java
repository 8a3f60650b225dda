package com.dranomex.weblogger.serviceconfig;

import java.util.Properties;

/**
 * Un dispositivo IoT Central pubblica sull'hub che gli e' assegnato come un dispositivo IoT Hub.
 */
public class IotCentralServiceConfiguration extends IothubServiceConfiguration {

	public IotCentralServiceConfiguration(int serviceId, Properties settings) {
		super(ServiceType.IOTCENTRAL, serviceId, settings);
	}
}
