package com.dranomex.weblogger.aws;

import com.dranomex.weblogger.mqtt.beans.MqttMsg;
import com.dranomex.weblogger.serviceconfig.AwsServiceConfiguration;

public class AwsMessagesQueue {

	public AwsMessagesQueue(AwsServiceConfiguration config) {
	}

	public boolean addMessageToQueue(MqttMsg msg) {
		return false;
	}

	public boolean addPriorityMessageToQueue(MqttMsg msg) {
		return false;
	}

	public MqttMsg getMessageFromHead() {
		return null;
	}

	public int getBufferSize() {
		return 0;
	}
}
