package com.dranomex.weblogger.aws;

import com.dranomex.weblogger.exception.WebloggerKeyStoreException;
import com.dranomex.weblogger.serviceconfig.AwsServiceConfiguration;
import com.amazonaws.services.iot.client.AWSIotException;
import com.amazonaws.services.iot.client.AWSIotTimeoutException;

import java.util.List;

public class AwsConnection {

	public AwsConnection(List<String> topics, AwsServiceConfiguration config, AwsMessagesQueue queue, String statusString) {
	}

	public void connect() throws AWSIotException, AWSIotTimeoutException, WebloggerKeyStoreException {
	}

	public void publishMessage(String topic, String payload) throws AWSIotException, AWSIotTimeoutException {
	}

	public void stopThread() {
	}

	public void disconnect() throws AWSIotException {
	}
}
