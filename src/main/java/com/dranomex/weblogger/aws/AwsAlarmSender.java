package com.dranomex.weblogger.aws;

import com.dranomex.weblogger.serviceconfig.AwsServiceConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Invia le notifiche di allarme del servizio tramite il suo sender.
 * Questo codice non ha sorgenti di allarmi: tiene il sender finche' non viene fermato.
 */
public class AwsAlarmSender {

	private static final Logger logger = LoggerFactory.getLogger(AwsAlarmSender.class);

	private AwsSender sender;
	private AwsServiceConfiguration config;

	public AwsAlarmSender(AwsSender sender, AwsServiceConfiguration config) {
		this.sender = sender;
		this.config = config;
	}

	public void stopService() {
		logger.info("Fermo il sender di notifiche del servizio " + config.getServiceId());
		sender = null;
	}
}
