package com.dranomex.weblogger.iotcentral;

import com.dranomex.weblogger.serviceconfig.IotCentralServiceConfiguration;

public class IotCentralSender extends Thread {

	private IotCentralServiceConfiguration config;

	public IotCentralSender(IotCentralServiceConfiguration config) {
		this.config = config;
	}

	public IotCentralServiceConfiguration getConfig() {
		return config;
	}

	public int getServiceId() {
		return config.getServiceId();
	}

	public void stopService() {
	}
}
