// Stand-in for the clouds (AWS IoT, Azure IoT Hub and IoT Central, the Hono MQTT adapter): an embedded
// Moquette MQTT broker on 127.0.0.1 that logs and keeps every message it receives. It is not a cloud.
package com.dranomex.weblogger.stubs;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MqttBrokerStandIn {

	private static final Logger logger = LoggerFactory.getLogger(MqttBrokerStandIn.class);

	/** Un messaggio ricevuto dal broker. */
	public static class Received {
		public final String topic;
		public final String payload;
		public final String clientId;
		public final String username;

		Received(String topic, String payload, String clientId, String username) {
			this.topic = topic;
			this.payload = payload;
			this.clientId = clientId;
			this.username = username;
		}
	}

	private final int port;
	private final int sslPort;
	private final String jksPath;
	private final String jksPassword;
	private final List<Received> received = Collections.synchronizedList(new ArrayList<>());
	private Server server;

	/**
	 * @param port porta in chiaro (0: una libera)
	 * @param sslPort porta TLS (-1: nessuna, 0: una libera)
	 * @param jksPath key store JKS con il certificato del broker, per la porta TLS
	 */
	public MqttBrokerStandIn(int port, int sslPort, String jksPath, String jksPassword) throws IOException {
		this.port = port == 0 ? freePort() : port;
		this.sslPort = sslPort == 0 ? freePort() : sslPort;
		this.jksPath = jksPath;
		this.jksPassword = jksPassword;
	}

	public static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	public synchronized void start() throws IOException {
		Properties config = new Properties();
		config.setProperty("host", "127.0.0.1");
		config.setProperty("port", String.valueOf(port));
		config.setProperty("allow_anonymous", "true");
		config.setProperty("persistence_enabled", "false");
		config.setProperty("data_path", Files.createDirectories(Paths.get(System.getProperty("java.io.tmpdir"), "moquette-standin")).toString());
		config.setProperty("netty.mqtt.message_size", String.valueOf(1024 * 1024));
		if (sslPort > 0) {
			config.setProperty("ssl_port", String.valueOf(sslPort));
			config.setProperty("ssl_provider", "JDK");
			config.setProperty("jks_path", jksPath);
			config.setProperty("key_store_password", jksPassword);
			config.setProperty("key_manager_password", jksPassword);
		}
		server = new Server();
		server.startServer(new MemoryConfig(config), List.of(new AbstractInterceptHandler() {
			@Override
			public String getID() {
				return "MqttBrokerStandIn";
			}

			@Override
			public void onSessionLoopError(Throwable error) {
				logger.error("Errore nel broker: " + error.getMessage());
			}

			@Override
			public void onPublish(InterceptPublishMessage msg) {
				String payload = msg.getPayload().toString(StandardCharsets.UTF_8);
				logger.info("Ricevuto da " + msg.getClientID() + " (utente " + msg.getUsername() + ") su " + msg.getTopicName() + ": " + payload);
				received.add(new Received(msg.getTopicName(), payload, msg.getClientID(), msg.getUsername()));
			}
		}));
		logger.info("Broker avviato su 127.0.0.1:" + port + (sslPort > 0 ? " e TLS :" + sslPort : ""));
	}

	public synchronized void stop() {
		if (server != null) {
			server.stopServer();
			server = null;
		}
	}

	public int getPort() {
		return port;
	}

	public int getSslPort() {
		return sslPort;
	}

	/** I messaggi ricevuti finora, in ordine di arrivo. */
	public List<Received> getReceived() {
		synchronized (received) {
			return new ArrayList<>(received);
		}
	}

	/** Attende al massimo timeoutMillis che siano arrivati almeno count messaggi. */
	public List<Received> awaitReceived(int count, long timeoutMillis) throws InterruptedException {
		long deadline = System.currentTimeMillis() + timeoutMillis;
		while (received.size() < count && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
		}
		return getReceived();
	}

	/**
	 * Uso: PORTA [PORTA_TLS JKS PASSWORD]
	 */
	public static void main(String[] args) throws IOException {
		MqttBrokerStandIn broker = new MqttBrokerStandIn(Integer.parseInt(args[0]),
				args.length > 3 ? Integer.parseInt(args[1]) : -1, args.length > 3 ? args[2] : null, args.length > 3 ? args[3] : null);
		broker.start();
		Runtime.getRuntime().addShutdownHook(new Thread(broker::stop));
	}
}
