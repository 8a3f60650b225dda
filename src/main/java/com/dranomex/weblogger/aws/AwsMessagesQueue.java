package com.dranomex.weblogger.aws;

import com.dranomex.weblogger.dao.MqttDAO;
import com.dranomex.weblogger.mqtt.beans.MqttMsg;
import com.dranomex.weblogger.serviceconfig.AwsServiceConfiguration;

import java.sql.SQLException;
import java.util.LinkedList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Coda dei messaggi di un servizio AWS: in memoria se il servizio e' solo streaming, altrimenti nella
 * tabella MQTT_LOGS, cosi' i messaggi sopravvivono a un riavvio. I messaggi prioritari escono per primi.
 * In tabella un messaggio resta finche' non e' pubblicato: getMessageFromHead non lo cancella,
 * removePublishedMessage si'.
 */
public class AwsMessagesQueue {

	private static final Logger logger = LoggerFactory.getLogger(AwsMessagesQueue.class);

	private int serviceId;
	private boolean isOnlyStreaming;
	private LinkedList<MqttMsg> messages = new LinkedList<MqttMsg>();
	private LinkedList<MqttMsg> priorityMessages = new LinkedList<MqttMsg>();
	// Id in tabella dell'ultimo messaggio dato dalla testa della coda
	private long inSendingId = -1;

	public AwsMessagesQueue(AwsServiceConfiguration config) {
		this.serviceId = config.getServiceId();
		this.isOnlyStreaming = config.isOnlyStreaming();
	}

	public synchronized boolean addMessageToQueue(MqttMsg msg) {
		return addMessage(msg, false);
	}

	public synchronized boolean addPriorityMessageToQueue(MqttMsg msg) {
		return addMessage(msg, true);
	}

	private boolean addMessage(MqttMsg msg, boolean priority) {
		if (isOnlyStreaming) {
			return priority ? priorityMessages.add(msg) : messages.add(msg);
		}
		try {
			MqttDAO.insertMessage(msg, priority);
			return true;
		} catch (SQLException e) {
			logger.error("Errore nel salvataggio del messaggio del servizio " + serviceId + ": " + e.getMessage());
			return false;
		}
	}

	public synchronized MqttMsg getMessageFromHead() {
		if (isOnlyStreaming) {
			return priorityMessages.isEmpty() ? messages.poll() : priorityMessages.poll();
		}
		try {
			MqttDAO.MqttLog log = MqttDAO.getHeadMessage(serviceId);
			if (log == null) {
				return null;
			}
			inSendingId = log.id();
			return log.msg();
		} catch (SQLException e) {
			logger.error("Errore nella lettura dei messaggi del servizio " + serviceId + ": " + e.getMessage());
			return null;
		}
	}

	/**
	 * Il messaggio dato da getMessageFromHead e' stato pubblicato: lo toglie dalla tabella. In memoria
	 * e' gia' uscito dalla coda.
	 */
	public synchronized void removePublishedMessage() {
		if (isOnlyStreaming) {
			return;
		}
		try {
			MqttDAO.deleteMessage(inSendingId);
			inSendingId = -1;
		} catch (SQLException e) {
			logger.error("Errore nella cancellazione del messaggio pubblicato del servizio " + serviceId + ": " + e.getMessage());
		}
	}

	public synchronized int getBufferSize() {
		if (isOnlyStreaming) {
			return messages.size() + priorityMessages.size();
		}
		try {
			return MqttDAO.countMessages(serviceId);
		} catch (SQLException e) {
			logger.error("Errore nel conteggio dei messaggi del servizio " + serviceId + ": " + e.getMessage());
			return 0;
		}
	}
}
