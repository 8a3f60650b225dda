package com.dranomex.weblogger.iothub;

import com.dranomex.weblogger.serviceconfig.IothubServiceConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Invia le notifiche di allarme del servizio tramite il suo sender.
 * Questo codice non ha sorgenti di allarmi: tiene il sender finche' non viene fermato.
 */
public class IothubAlarmSender {

	private static final Logger logger = LoggerFactory.getLogger(IothubAlarmSender.class);

	private IothubSender sender;
	private IothubServiceConfiguration config;

	public IothubAlarmSender(IothubSender sender, IothubServiceConfiguration config) {
		this.sender = sender;
		this.config = config;
	}

	public void dispose() {
		logger.info("Fermo il sender di notifiche del servizio " + config.getServiceId());
		sender = null;
	}
}
