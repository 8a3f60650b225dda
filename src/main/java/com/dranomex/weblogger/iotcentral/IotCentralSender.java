package com.dranomex.weblogger.iotcentral;

import com.dranomex.weblogger.iothub.IothubSender;
import com.dranomex.weblogger.messageCompilers.IMessageCompiler;
import com.dranomex.weblogger.messagebeans.ISendableMessage;
import com.dranomex.weblogger.serviceconfig.IotCentralServiceConfiguration;

import java.nio.charset.StandardCharsets;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/* Thread che a ogni intervallo di log compila la telemetria e la pubblica sull'hub del dispositivo
 * IoT Central, connesso come un dispositivo IoT Hub (stessa connessione di IothubSender).
 * Non c'e' coda su database: un messaggio che non si riesce a inviare viene scritto nel log e scartato. */
public class IotCentralSender extends Thread {

	private static final Logger logger = LoggerFactory.getLogger(IotCentralSender.class);

	private IotCentralServiceConfiguration config;
	private IMessageCompiler compiler = null;
	private MqttClient client = null;
	private volatile boolean interrupted = false;

	public IotCentralSender(IotCentralServiceConfiguration config) {
		this.config = config;
		compiler = IMessageCompiler.forConfiguration(config);
	}

	public IotCentralServiceConfiguration getConfig() {
		return config;
	}

	public int getServiceId() {
		return config.getServiceId();
	}

	public void stopService() {
		logger.info("Ricevuta richiesta di fermare il servizio " + config.getServiceId());
		interrupted = true;
		// Interrompe il thread del sender (non quello che chiama), cosi' non aspetta il prossimo giro.
		interrupt();
	}

	@Override
	public void run() {
		while (!interrupted) {
			try {
				ISendableMessage message = compiler.getCompiledMessage(null);
				if (message != null) {
					if (client == null) {
						client = IothubSender.connect(config);
					}
					client.publish(IothubSender.getEventsTopic(config), message.toJson().getBytes(StandardCharsets.UTF_8), 1, false);
				}
			} catch (Exception e) {
				// Nessuna coda per IoT Central: il messaggio e' perso, ci si riconnette al prossimo giro.
				logger.error(getName() + " - Invio fallito, messaggio scartato: " + e.getMessage());
				IothubSender.disconnect(client);
				client = null;
			}
			try {
				// Controllato di nuovo perche' un'interruzione durante l'invio puo' essere gia' stata consumata.
				if (!interrupted) {
					Thread.sleep(config.getLogTimeDelay());
				}
			} catch (InterruptedException e) {
				logger.info(getName() + " - Attesa interrotta");
			}
		}
		IothubSender.disconnect(client);
		client = null;
		logger.info(getName() + " - Servizio fermato");
	}
}
