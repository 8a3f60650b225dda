/*
 * Drains one service's message queue to AWS IoT on its own thread, connecting lazily and
 * rebuilding the connection after any failure. Each pass of run resets the daily quota when the
 * day changes, sends messages one at a time while the queue is non-empty and the quota allows,
 * then sleeps either the configured log delay or 30 seconds after an error. sendMessage takes the
 * queue head, optionally gzips and Base64-encodes it, publishes it, and calls
 * removePublishedMessage only after the publish returns. The connection field is shared with
 * callers of sendMessageNow, which publish directly without going through the queue.
 */
package com.dranomex.weblogger.aws;

import com.dranomex.weblogger.config.registry.WebLoggerRegistry;
import com.dranomex.weblogger.exception.WebloggerKeyStoreException;
import com.dranomex.weblogger.lv.ExchangedDataCounter;
import com.dranomex.weblogger.lv.LicenseManager;
import com.dranomex.weblogger.mqtt.beans.MqttMsg;
import com.dranomex.weblogger.serviceconfig.AwsServiceConfiguration;
import com.dranomex.weblogger.serviceconfig.ServiceType;
import com.dranomex.weblogger.statusappender.ServiceStatus;
import com.dranomex.weblogger.statusappender.StatusAppender;
import com.amazonaws.services.iot.client.AWSIotException;
import com.amazonaws.services.iot.client.AWSIotTimeoutException;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import jcifs.util.Base64;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AwsSender extends Thread {
	protected static final Logger logger = LoggerFactory.getLogger(AwsSender.class);
	
	/**
	 * Message most recently taken by sendMessage; the run loop puts it back on the queue after a
	 * failure, but only in only-streaming mode.
	 */
	private MqttMsg inSendingMessage;
	private AwsServiceConfiguration serviceConfig;
	private AwsConnection awsConnection;
	private AwsMessagesQueue messagesQueue;
	/**
	 * Day of month captured at construction; run compares it with today's day to decide when to
	 * restore the daily quota.
	 */
	private int dayOfMonth;
	/**
	 * When the daily limit is enabled, the send loop stops while this is zero or less.
	 */
	private int remainingDailyMessages;
	private boolean isMaxDailyEnabled;
	private boolean isOnlyStreaming;
	private boolean isGzipCompress;
	private boolean isGzipCommands;
	/**
	 * Key for this service in StatusAppender, e.g. service id 3 gives "AWS_STATUS3";
	 * AwsTimedSender builds the same key.
	 */
	private String statusString;
	//Attende 30 secondi prima di ritentare a riconnettersi
	private int WAIT_TIME_AFTER_DISCONNECT_MILLIS = 30*1000;
	/**
	 * Volatile so that a stopService call from another thread is seen by the run loop.
	 */
	private volatile boolean interrupted = false;
	private Thread current = null;
	/**
	 * True only while run is in its pause, so addPriorityMessageToQueue interrupts the thread only
	 * during the sleep.
	 */
	private boolean sleeping = false;
	/**
	 * Passed to every new AwsConnection; holds only the received-commands topic.
	 */
	private List<String> TopicToSubscribe = null;

	public AwsSender(AwsServiceConfiguration config) {
		this.serviceConfig = config;
		TopicToSubscribe = new ArrayList<String>();
		TopicToSubscribe.add(serviceConfig.getReceivedCommandsTopic());
		this.messagesQueue = new AwsMessagesQueue(serviceConfig);
		this.dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		this.remainingDailyMessages = config.getMaxDailyMessages();
		this.isMaxDailyEnabled = config.isMaxDailyMessagesEnabled();
		this.isOnlyStreaming = config.isOnlyStreaming();
		this.isGzipCompress = config.isGzipPayload();
		this.isGzipCommands = config.isGzipCommands();
		this.statusString = "AWS_STATUS" + config.getServiceId();
		this.awsConnection = null;
		
		
	}

	// closeConnection, sendMessage e sendMessageNow sono synchronized: la connessione e' condivisa
	// col thread che chiama sendMessageNow
	private synchronized void closeConnection(){
		System.out.println("Chiudo connessione");
		try {
			if (awsConnection != null) {
				awsConnection.stopThread();
				logger.warn(Thread.currentThread().getName() + " - "
						+ "Chiudo connessione");
				awsConnection.disconnect();
		
			}

		} catch (Exception e) {
			e.printStackTrace();
			logger.error(Thread.currentThread().getName() + " - "
					+ "Eccezione in fase di chiusura connessione: "+e.getMessage());

		}finally {
		    awsConnection = null;
		}
	}
	
	/**
	 * The flag ends the loop and the interrupt cuts the current sleep short; run then closes the
	 * connection on its way out.
	 */
	public void stopService() {
		interrupted = true;
		this.interrupt();

	}

	@Override
	public void run() {

		current = Thread.currentThread();
		int sleepTime;
		boolean connException = false;

		while (!interrupted) {
			sleeping = false;
			try {
				// Controllo messaggi giornalieri
				if (dayOfMonth != Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
					remainingDailyMessages = serviceConfig.getMaxDailyMessages();
				}
				// Sends one message per call until the queue is empty, a stop is requested or the
				// enabled quota reaches zero; with the limit disabled only the first two
				// conditions apply.
				while (!interrupted && messagesQueue.getBufferSize() > 0
						&& ((isMaxDailyEnabled && remainingDailyMessages > 0) || !isMaxDailyEnabled)) {
					// E' sotto limite giornaliero oppure il limite non c'è
					// TODO: Gestire limite giornaliero di messaggi
					logger.debug(Thread.currentThread().getName()+" - "+"Log prima di inviare il messaggio");
					sendMessage();	
					logger.debug(Thread.currentThread().getName()+" - "+"Log dopo aver inviato correttamente il messaggio");
				}
				
				// Reached only when the send loop finished without an exception, so the normal
				// delay is chosen below.
				connException = false;

			} catch (AWSIotException | AWSIotTimeoutException
					| WebloggerKeyStoreException e) {
				e.printStackTrace();
				// Connection or keystore failure: the status is marked, the connection is closed
				// so the next pass reconnects, and the status then shows the error time.
				StatusAppender.getInstance().put(statusString,new ServiceStatus(false, "Connection problems. Retry..."));
				logger.error(Thread.currentThread().getName()+" - "+"Problemi di connessione: "+e.getMessage());
				if(inSendingMessage!=null && isOnlyStreaming){
					messagesQueue.addMessageToQueue(inSendingMessage);
					inSendingMessage=null;
				}
					
				connException = true;
				closeConnection();
				SimpleDateFormat formatter= new SimpleDateFormat("dd/MM/yy-HH:mm:ss");
				StatusAppender.getInstance().put(statusString,new ServiceStatus(false, "Error ("+formatter.format(new java.util.Date())+")"));
				

			}catch(Exception e){				
				System.out.println("Eccezione generica");
				logger.error(Thread.currentThread().getName()+" - "+"Eccezione generica: "+e.getMessage());
				if(inSendingMessage!=null && isOnlyStreaming){
					messagesQueue.addMessageToQueue(inSendingMessage);
					inSendingMessage=null;
				}
				connException = true;
				closeConnection();
				SimpleDateFormat formatter= new SimpleDateFormat("dd/MM/yy-HH:mm:ss");
				StatusAppender.getInstance().put(statusString,new ServiceStatus(false, "Error ("+formatter.format(new java.util.Date())+")"));
			}
			
			// For example, with a log delay of 60000 ms the thread waits 60 s normally but 30 s
			// after an error.
			sleepTime = connException ? WAIT_TIME_AFTER_DISCONNECT_MILLIS : serviceConfig.getLogTimeDelay();
			sleeping = true;
			try {				
				// An interruption from a priority message ends the sleep early and the loop sends
				// at once; one from stopService also sets the flag, so the loop exits.
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
				logger.warn(Thread.currentThread().getName()+" - "+e.getMessage());
			}
			
			
		} // fine while
		closeConnection();
	}


	/**
	 * Does not wake the sender, so the message may wait up to one full delay.
	 */
	public boolean addMessageToQueue(MqttMsg msg) {
		return messagesQueue.addMessageToQueue(msg);
	}

	public boolean addPriorityMessageToQueue(MqttMsg msg) {
		// Queued first, then wakes the sender from its pause so the priority message is not held
		// for the full delay. The wake-up has no effect while the sender is sending.
		boolean added = messagesQueue.addPriorityMessageToQueue(msg);
		if (sleeping)
			current.interrupt();
		return added;
	}

	public MqttMsg getMessage() {
		// Removal happens separately, after a successful publish in sendMessage.
		return messagesQueue.getMessageFromHead();

	}

	
	public synchronized void sendMessage() throws AWSIotException, AWSIotTimeoutException, WebloggerKeyStoreException, MqttException, MqttPersistenceException {
		// Connects on first use or after closeConnection cleared the field; the connection is
		// opened even when the queue turns out to be empty.
		if (awsConnection == null) {
			logger.debug(Thread.currentThread()+" Sono nella send Message : Attualmente non è connesso provo a connettermi");
			awsConnection = new AwsConnection(TopicToSubscribe,serviceConfig, messagesQueue,statusString);
			awsConnection.connect();
			logger.debug(Thread.currentThread()+" Sono nella send Message : Connesso con successo");
		}

		MqttMsg message = getMessage();
		inSendingMessage = message;

        // Counts occurrences of "varId" in the raw payload before any compression, e.g. a payload
        // with three of them adds 3 to the exchanged-data counter.
        int messagesCount = (message != null) ? StringUtils.countMatches(message.getMessage(), "varId") : 0;


		if (message != null) {
			String toSend = message.getMessage();
			// Telemetry uses the payload gzip flag and commands use the commands flag; if
			// compression yields null (empty text or an error) the plain text is sent.
			if ((isGzipCompress && !message.isCommand()) || (isGzipCommands && message.isCommand())) {
				byte[] compressed = gzipCompress(toSend);
				toSend = (compressed != null) ? Base64.encode(compressed) : toSend;
			} else {
				toSend = message.getMessage();
			}
			logger.debug("AwsMessage=" + toSend);
			awsConnection.publishMessage(message.getTopic(), toSend);
			// If publishMessage throws, this call is skipped and the exception reaches run.
			messagesQueue.removePublishedMessage();

			// A failed counter lookup is only logged and does not fail the send.
			if(LicenseManager.isSubscriptionLicense()) {
				try {
				WebLoggerRegistry.get(ExchangedDataCounter.class).add(ServiceType.AWS, this.serviceConfig.getServiceInstanceName(), messagesCount);
				}catch (Exception e) {
					logger.error("License is under subscription, but ExchangedDataCounter was not found");
				}
			}	

			logger.debug("Pubblicato con successo " + toSend);

		}

	}

	/**
	 * Publishes at once, bypassing the queue, the daily quota and the data counter; exceptions go
	 * to the caller instead of the run loop.
	 */
	public synchronized void sendMessageNow(MqttMsg message)
			throws AWSIotException, AWSIotTimeoutException, WebloggerKeyStoreException {

		if (awsConnection == null) {
			awsConnection = new AwsConnection(TopicToSubscribe, serviceConfig, messagesQueue,statusString);
			awsConnection.connect();
		}
		

		if (message != null) {
			String toSend = message.getMessage();
			
			if ((isGzipCompress && !message.isCommand()) || (isGzipCommands && message.isCommand())) {
				byte[] compressed = gzipCompress(toSend);
				toSend = (compressed != null) ? Base64.encode(compressed) : toSend;
			} else {
				toSend = message.getMessage();
			}
			logger.debug("AwsMessage=" + toSend);
			awsConnection.publishMessage(message.getTopic(), toSend);

		}

	}

	public int getMessageQueueSize() {
		if (messagesQueue != null)
			return messagesQueue.getBufferSize();
		else
			return 0;
	}

	private byte[] gzipCompress(String stringToCompress) {
		// Null or empty input returns null, which makes callers send the text uncompressed.
		if (StringUtils.isEmpty(stringToCompress)) {
			return null;
		}

		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(bos);
			OutputStreamWriter osw = new OutputStreamWriter(gzip, StandardCharsets.UTF_8);

			osw.write(stringToCompress);
			// Closing the writer flushes it and finishes the gzip trailer; the bytes are read only
			// after that, or the output would be truncated.
			osw.close();
			return bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


		
}
