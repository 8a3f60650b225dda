package com.dranomex.weblogger.hono;

import com.dranomex.weblogger.serviceconfig.HonoServiceConfiguration;

public class HonoTimedSender implements Runnable {

	private HonoServiceConfiguration config;

	public HonoTimedSender(HonoServiceConfiguration config) {
		this.config = config;
	}

	@Override
	public void run() {
	}

	public int getServiceId() {
		return config.getServiceId();
	}

	public HonoServiceConfiguration getConfig() {
		return config;
	}

	public void dispose() {
	}
}
