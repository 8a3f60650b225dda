/*
 * Holds one MQTT link to an AWS IoT endpoint. connect builds a TLS context from the configured key
 * store and trust store, opens the client, and subscribes to each topic with a handler that only
 * logs. It records Connected or Disconnected in StatusAppender under statusString. connect must
 * run before publishMessage or disconnect, because the client field stays null until then.
 * stopThread only silences the subscription handlers; it does not close the link.
 */
package com.dranomex.weblogger.aws;

import com.dranomex.weblogger.exception.WebloggerKeyStoreException;
import com.dranomex.weblogger.serviceconfig.AwsServiceConfiguration;
import com.dranomex.weblogger.statusappender.ServiceStatus;
import com.dranomex.weblogger.statusappender.StatusAppender;
import com.amazonaws.services.iot.client.AWSIotException;
import com.amazonaws.services.iot.client.AWSIotMessage;
import com.amazonaws.services.iot.client.AWSIotMqttClient;
import com.amazonaws.services.iot.client.AWSIotTimeoutException;
import com.amazonaws.services.iot.client.AWSIotTopic;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Connessione MQTT di un servizio verso l'endpoint AWS IoT, in TLS con il certificato del dispositivo.
 * Non si riconnette da sola: lo fa l'AwsSender dopo un errore.
 */
public class AwsConnection {

	private static final Logger logger = LoggerFactory.getLogger(AwsConnection.class);

	private List<String> topics;
	private AwsServiceConfiguration config;
	private String statusString;
	private AWSIotMqttClient client;
	/**
	 * Volatile because stopThread and the subscription callbacks run on different threads.
	 */
	private volatile boolean stopped = false;

	public AwsConnection(List<String> topics, AwsServiceConfiguration config, AwsMessagesQueue queue, String statusString) {
		this.topics = topics;
		this.config = config;
		this.statusString = statusString;
	}

	public void connect() throws AWSIotException, AWSIotTimeoutException, WebloggerKeyStoreException {
		SSLContext sslContext;
		try {
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			// The key store password also unlocks the private key inside it.
			kmf.init(loadKeyStore(config.getKeyStorePath(), config.getKeyStorePassword()), config.getKeyStorePassword().toCharArray());
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(loadKeyStore(config.getTrustStorePath(), config.getTrustStorePassword()));
			sslContext = SSLContext.getInstance("TLS");
			// A null random source lets SSLContext use its default.
			sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		} catch (Exception e) {
			// Any loading or TLS setup failure becomes this one checked exception, thrown before a
			// client is created.
			throw new WebloggerKeyStoreException("Impossibile caricare key store o trust store del servizio " + config.getServiceId(), e);
		}

		// The override keeps the library's own close handling and then reports the service as
		// Disconnected.
		client = new AWSIotMqttClient(config.getEndpointHost(), config.getClientId(), sslContext.getSocketFactory(), config.getEndpointPort()) {
			@Override
			public void onConnectionClosed() {
				super.onConnectionClosed();
				StatusAppender.getInstance().put(statusString, new ServiceStatus(false, "Disconnected"));
			}
		};
		// Niente tentativi di riconnessione ne' coda offline del client: se la connessione cade la
		// pubblicazione fallisce e l'AwsSender si riconnette da se'
		client.setMaxConnectionRetries(0);
		client.setMaxOfflineQueueSize(0);
		logger.info("Connessione a " + config.getEndpointHost() + ":" + config.getEndpointPort() + " come " + config.getClientId());
		// If connecting fails the exception propagates and no Connected status is written.
		client.connect();

		for (String topic : topics) {
			client.subscribe(new AWSIotTopic(topic) {
				@Override
				public void onMessage(AWSIotMessage message) {
					// Nessun processore di comandi: il messaggio ricevuto viene solo scritto nel log
					if (!stopped)
						logger.info("Ricevuto su " + message.getTopic() + ": " + message.getStringPayload());
				}
			});
		}
		// Reached only after every subscription has succeeded.
		StatusAppender.getInstance().put(statusString, new ServiceStatus(true, "Connected"));
	}

	private KeyStore loadKeyStore(String path, String password) throws Exception {
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		try (InputStream in = new FileInputStream(path)) {
			// A wrong password or an unreadable file makes load throw, and connect wraps that
			// failure.
			keyStore.load(in, password.toCharArray());
		}
		return keyStore;
	}

	/**
	 * No retry here: a failed publish throws straight to the caller.
	 */
	public void publishMessage(String topic, String payload) throws AWSIotException, AWSIotTimeoutException {
		client.publish(topic, payload);
	}

	public void stopThread() {
		// Da qui in poi i messaggi ricevuti vengono ignorati
		stopped = true;
	}

	public void disconnect() throws AWSIotException {
		client.disconnect();
	}
}
