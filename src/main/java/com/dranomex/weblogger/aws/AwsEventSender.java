package com.dranomex.weblogger.aws;

import com.dranomex.weblogger.serviceconfig.AwsServiceConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Invia le notifiche di evento del servizio tramite il suo sender.
 * Questo codice non ha sorgenti di eventi: tiene il sender finche' non viene fermato.
 */
public class AwsEventSender {

	private static final Logger logger = LoggerFactory.getLogger(AwsEventSender.class);

	private AwsSender sender;
	private AwsServiceConfiguration config;

	public AwsEventSender(AwsSender sender, AwsServiceConfiguration config) {
		this.sender = sender;
		this.config = config;
	}

	public void stopService() {
		logger.info("Fermo il sender di notifiche del servizio " + config.getServiceId());
		sender = null;
	}
}
