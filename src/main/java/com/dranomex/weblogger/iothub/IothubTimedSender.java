package com.dranomex.weblogger.iothub;

import com.dranomex.weblogger.config.registry.WebLoggerRegistry;
import com.dranomex.weblogger.iothub.beans.IothubMessage;
import com.dranomex.weblogger.messageCompilers.FullTelemetryCompiler;
import com.dranomex.weblogger.messageCompilers.FullTelemetryWithoutStudiesCompiler;
import com.dranomex.weblogger.messageCompilers.IMessageCompiler;
import com.dranomex.weblogger.messageCompilers.JsonTimeSeriesCompiler;
import com.dranomex.weblogger.messageCompilers.SaverTelemetryCompiler;
import com.dranomex.weblogger.messageCompilers.SaverTelemetryCompilerWithouStudies;
import com.dranomex.weblogger.messagebeans.ISendableMessage;
import com.dranomex.weblogger.serviceconfig.IothubServiceConfiguration;
import com.dranomex.weblogger.serviceconfig.ServiceConfiguration;
import com.dranomex.weblogger.xml.permissions.AuthorizationsService;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/* Classe che gestisce il thread che compila e invia i messaggi all'hub.
 * In base alla configurazione viene creato (nel costruttore) ed avviato il thread Iothubsender
 * che invia effettivamente i messaggi.
 * Il metodo Run di questo oggetto preparera' il messaggio da inviare e lo mette nella coda del sender. */
public class IothubTimedSender extends Thread {

	private static final Logger logger = LoggerFactory.getLogger(IothubTimedSender.class);
	private IothubServiceConfiguration config;
	private IothubSender sender;
	private IothubAlarmSender alarmSender;
	private IothubEventSender eventSender;
	private AuthorizationsService authService;
	private IMessageCompiler compiler = null;
	private ScheduledFuture<?> senderTask;

	// Crea i vari sender in base alla configurazione del servizio.
	public IothubTimedSender(IothubServiceConfiguration config) {

		this.authService = WebLoggerRegistry.get(AuthorizationsService.class);
		this.config = config;
		this.sender = new IothubSender(config);
		// The queue sender is scheduled here, in the constructor. It starts draining one second
		// after construction and repeats every logTimeDelay milliseconds, whenever run itself is
		// scheduled, until stopService cancels it.
		this.senderTask = WebLoggerRegistry.get(ScheduledExecutorService.class).scheduleWithFixedDelay(sender, 1000L, config.getLogTimeDelay(), TimeUnit.MILLISECONDS);
		this.alarmSender = new IothubAlarmSender(sender, config);
		this.eventSender = new IothubEventSender(sender, config);
		
		// JTS telemetry wins over saver telemetry when both flags are set. For saver and full
		// telemetry, the variant depends on whether the authorization set has studies.
		if(config.isJtsTelemetry()) {
			compiler = new JsonTimeSeriesCompiler(config);
		}else if(config.isSaverTelemetry()) {
			if(authService.hasStudies(config.getAuthorizationSet())) {
				compiler = new SaverTelemetryCompiler(config);
			}else {
				compiler = new SaverTelemetryCompilerWithouStudies(config);
			}
		}else {
			if(authService.hasStudies(config.getAuthorizationSet())) {
				compiler = new FullTelemetryCompiler(config);
			}else {
				compiler = new FullTelemetryWithoutStudiesCompiler(config);
			}
		}
		

	}

	public void stopService() {
		logger.info("Received request to dispose service. Closing all...");
		senderTask.cancel(false);
		sender.dispose();
		alarmSender.dispose();
		eventSender.stopService();
	}

	@Override
	public void run() {
		try {
			// A null message means there is nothing to send this round, so nothing is queued.
			ISendableMessage message = compiler.getCompiledMessage(null);
			if (message != null) {
				IothubMessage msg = new IothubMessage();
				msg.setServiceId(config.getServiceId());
				msg.setMessageId(UUID.randomUUID().toString());
				msg.setCreationDate(new Date());
				msg.setMessage(message.toJson());
				sender.addMessageToQueue(msg);

			}
		} catch (Exception e) {
			logger.error(e.getMessage());
		}

	}

	public int getDelayTime() {
		return config.getLogTimeDelay();
	}

	public int getServiceId() {
		return config.getServiceId();
	}

	public int getMaxSizeInMB() {

		return config.getMaxSpaceOnDisk();
	}

	/**
	 * Returns 0 when no sender exists, the same value as an empty queue.
	 */
	public int getMessageQueueSize() {
		if (sender != null) {
			return this.sender.queueSize();
		}
		return 0;

	}

	public ServiceConfiguration getConfig() {
		return config;
	}

}
