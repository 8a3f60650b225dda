package com.dranomex.weblogger.hono;

import com.dranomex.weblogger.dao.HonoDAO;
import com.dranomex.weblogger.messageCompilers.IMessageCompiler;
import com.dranomex.weblogger.messagebeans.ISendableMessage;
import com.dranomex.weblogger.serviceconfig.HonoServiceConfiguration;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/* Classe che a ogni intervallo di log compila la telemetria del servizio e la pubblica sull'adattatore
 * MQTT di Hono, come utente <device>@<tenant>.
 * Se il servizio non e' solo streaming ogni messaggio passa prima dalla tabella dei log Hono e ne esce
 * solo quando e' stato pubblicato: quelli non inviati partono, dal piu' vecchio, quando l'adattatore
 * torna raggiungibile. In solo streaming un messaggio che non si riesce a inviare viene scartato. */
public class HonoTimedSender implements Runnable {

	private static final Logger logger = LoggerFactory.getLogger(HonoTimedSender.class);
	private static final String TELEMETRY_TOPIC = "telemetry";

	private HonoServiceConfiguration config;
	private IMessageCompiler compiler = null;
	private int sleepTime;
	private MqttClient client = null;
	// Aperto da dispose: interrompe l'attesa e fa uscire dal ciclo.
	private final CountDownLatch disposed = new CountDownLatch(1);

	public HonoTimedSender(HonoServiceConfiguration config) {
		this.config = config;
		this.sleepTime = config.getLogTimeDelay();
		compiler = IMessageCompiler.forConfiguration(config);
	}

	@Override
	public void run() {
		try {
			// aspetta per il tempo di attesa configurato, o finche' non arriva dispose
			while (!disposed.await(sleepTime, TimeUnit.MILLISECONDS)) {
				try {
					// Null vuol dire che in questo giro non c'e' niente da inviare.
					ISendableMessage message = compiler.getCompiledMessage(null);
					if (config.isOnlyStreaming()) {
						if (message != null) {
							try {
								publish(message.toJson());
							} catch (MqttException e) {
								logger.warn("Servizio Hono " + config.getServiceId() + ": messaggio non inviato, scartato: " + e.getMessage());
							}
						}
					} else {
						if (message != null) {
							HonoDAO.insertMessage(config.getServiceId(), new Date(), message.toJson());
						}
						sendStoredMessages();
					}
				} catch (Exception e) {
					logger.error("Servizio Hono " + config.getServiceId() + ": invio non riuscito, riprovo al prossimo giro: " + e.getMessage());
				}
			}
		} catch (InterruptedException e) {
			logger.warn("Servizio Hono " + config.getServiceId() + " interrotto");
		}
		disconnect();
	}

	/**
	 * Pubblica i messaggi salvati del servizio, dal piu' vecchio, togliendo ognuno dalla tabella
	 * appena pubblicato. Al primo errore si ferma: il resto riparte al prossimo giro.
	 */
	private void sendStoredMessages() throws SQLException, MqttException {
		HonoDAO.HonoLog log;
		while (disposed.getCount() > 0 && (log = HonoDAO.getOldestMessage(config.getServiceId())) != null) {
			publish(log.message());
			HonoDAO.deleteMessage(log.id());
		}
	}

	private void publish(String payload) throws MqttException {
		if (client == null) {
			client = new MqttClient((config.isTls() ? "ssl://" : "tcp://") + config.getHost() + ":" + config.getPort(),
					MqttClient.generateClientId(), new MemoryPersistence());
		}
		if (!client.isConnected()) {
			logger.debug("Servizio Hono " + config.getServiceId() + ": non connesso, provo a connettermi");
			MqttConnectOptions options = new MqttConnectOptions();
			options.setUserName(config.getDevice() + "@" + config.getTenant());
			options.setPassword(config.getPassword().toCharArray());
			client.connect(options);
			logger.info("Servizio Hono " + config.getServiceId() + ": connesso a " + client.getServerURI());
		}
		client.publish(TELEMETRY_TOPIC, payload.getBytes(StandardCharsets.UTF_8), 1, false);
		logger.debug("Pubblicato con successo " + payload);
	}

	private void disconnect() {
		try {
			if (client != null) {
				if (client.isConnected()) {
					client.disconnect();
				}
				client.close();
				logger.info("Servizio Hono " + config.getServiceId() + ": connessione chiusa");
			}
		} catch (MqttException e) {
			logger.error("Servizio Hono " + config.getServiceId() + ": eccezione in fase di chiusura connessione: " + e.getMessage());
		}
	}

	public int getServiceId() {
		return config.getServiceId();
	}

	public HonoServiceConfiguration getConfig() {
		return config;
	}

	/**
	 * Termina il ciclo di invio, che chiude la connessione uscendo.
	 */
	public void dispose() {
		disposed.countDown();
	}
}
