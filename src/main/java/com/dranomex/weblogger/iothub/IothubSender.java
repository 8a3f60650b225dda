package com.dranomex.weblogger.iothub;

import com.dranomex.weblogger.iothub.beans.IothubMessage;
import com.dranomex.weblogger.serviceconfig.IothubServiceConfiguration;

public class IothubSender implements Runnable {

	public IothubSender(IothubServiceConfiguration config) {
	}

	@Override
	public void run() {
	}

	public void addMessageToQueue(IothubMessage msg) {
	}

	public int queueSize() {
		return 0;
	}

	public void dispose() {
	}
}
