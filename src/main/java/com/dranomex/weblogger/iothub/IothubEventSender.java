package com.dranomex.weblogger.iothub;

import com.dranomex.weblogger.serviceconfig.IothubServiceConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Invia le notifiche di evento del servizio tramite il suo sender.
 * Questo codice non ha sorgenti di eventi: tiene il sender finche' non viene fermato.
 */
public class IothubEventSender {

	private static final Logger logger = LoggerFactory.getLogger(IothubEventSender.class);

	private IothubSender sender;
	private IothubServiceConfiguration config;

	public IothubEventSender(IothubSender sender, IothubServiceConfiguration config) {
		this.sender = sender;
		this.config = config;
	}

	public void stopService() {
		logger.info("Fermo il sender di notifiche del servizio " + config.getServiceId());
		sender = null;
	}
}
