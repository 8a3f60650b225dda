package com.dranomex.weblogger.iothub;

import com.dranomex.weblogger.dao.IoTHubDAO;
import com.dranomex.weblogger.iothub.beans.IothubMessage;
import com.dranomex.weblogger.serviceconfig.IothubServiceConfiguration;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/* Invia all'hub, a ogni esecuzione, i messaggi in coda del servizio, dal piu' vecchio.
 * La coda e' la tabella dei log IoT Hub: un messaggio ne esce solo dopo essere stato pubblicato,
 * quindi i messaggi non inviati restano anche dopo un riavvio.
 * Qui c'e' anche la connessione all'hub come dispositivo IoT Hub, usata pure dal sender IoT Central. */
public class IothubSender implements Runnable {

	private static final Logger logger = LoggerFactory.getLogger(IothubSender.class);
	private static final String API_VERSION = "2021-04-12";
	// Durata del token SAS: quando scade l'hub chiude la connessione e il giro dopo ci si riconnette con un token nuovo.
	private static final long SAS_TOKEN_VALIDITY_SECONDS = 3600;

	private IothubServiceConfiguration config;
	private MqttClient client = null;
	private volatile boolean disposed = false;

	public IothubSender(IothubServiceConfiguration config) {
		this.config = config;
	}

	@Override
	public synchronized void run() {
		if (disposed) {
			return;
		}
		try {
			if (client == null) {
				client = connect(config);
			}
			for (IothubMessage msg : IoTHubDAO.getMessages(config.getServiceId())) {
				if (disposed) {
					break;
				}
				client.publish(getEventsTopic(config), msg.getMessage().getBytes(StandardCharsets.UTF_8), 1, false);
				IoTHubDAO.deleteMessage(msg.getMessageId());
			}
		} catch (Exception e) {
			// I messaggi non inviati restano in tabella per il prossimo giro.
			logger.error("Servizio " + config.getServiceId() + " - Invio all'hub fallito, riprovo al prossimo giro: " + e.getMessage());
			disconnect(client);
			client = null;
		}
	}

	public void addMessageToQueue(IothubMessage msg) {
		if (disposed) {
			return;
		}
		try {
			IoTHubDAO.insertMessage(msg);
		} catch (Exception e) {
			logger.error("Servizio " + config.getServiceId() + " - Impossibile mettere in coda il messaggio: " + e.getMessage());
		}
	}

	public int queueSize() {
		try {
			return IoTHubDAO.countMessages(config.getServiceId());
		} catch (Exception e) {
			logger.error("Servizio " + config.getServiceId() + " - Impossibile contare i messaggi in coda: " + e.getMessage());
			return 0;
		}
	}

	public void dispose() {
		// Segnato prima di prendere il lock, cosi' un invio in corso si ferma al prossimo messaggio.
		disposed = true;
		synchronized (this) {
			disconnect(client);
			client = null;
		}
	}

	/**
	 * Apre una connessione MQTT 3.1.1 all'hub come un dispositivo IoT Hub: client id e' il device id,
	 * utente <hostName>/<deviceId>/?api-version=..., password un token SAS firmato con la chiave del dispositivo.
	 */
	public static MqttClient connect(IothubServiceConfiguration config) throws Exception {
		String uri = (config.isTls() ? "ssl://" : "tcp://") + config.getBrokerHost() + ":" + config.getBrokerPort();
		MqttClient client = new MqttClient(uri, config.getDeviceId(), new MemoryPersistence());
		MqttConnectOptions options = new MqttConnectOptions();
		options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
		options.setUserName(config.getHostName() + "/" + config.getDeviceId() + "/?api-version=" + API_VERSION);
		options.setPassword(getSasToken(config).toCharArray());
		logger.info("Connessione a " + uri + " come dispositivo " + config.getDeviceId());
		client.connect(options);
		return client;
	}

	/**
	 * Il topic degli eventi del dispositivo.
	 */
	public static String getEventsTopic(IothubServiceConfiguration config) {
		return "devices/" + config.getDeviceId() + "/messages/events/";
	}

	/**
	 * Chiude la connessione, se c'e'; un errore in chiusura viene solo scritto nel log.
	 */
	public static void disconnect(MqttClient client) {
		if (client == null) {
			return;
		}
		try {
			if (client.isConnected()) {
				client.disconnect();
			}
			client.close();
		} catch (MqttException e) {
			logger.warn("Eccezione in fase di chiusura connessione: " + e.getMessage());
		}
	}

	// Token SAS del dispositivo: firma HMAC-SHA256 di "<risorsa codificata>\n<scadenza>" con la chiave del dispositivo.
	private static String getSasToken(IothubServiceConfiguration config) throws Exception {
		String resource = URLEncoder.encode(config.getHostName() + "/devices/" + config.getDeviceId(), StandardCharsets.UTF_8);
		long expiry = System.currentTimeMillis() / 1000 + SAS_TOKEN_VALIDITY_SECONDS;
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(Base64.getDecoder().decode(config.getDeviceKey()), "HmacSHA256"));
		String signature = Base64.getEncoder().encodeToString(mac.doFinal((resource + "\n" + expiry).getBytes(StandardCharsets.UTF_8)));
		return "SharedAccessSignature sr=" + resource + "&sig=" + URLEncoder.encode(signature, StandardCharsets.UTF_8) + "&se=" + expiry;
	}
}
