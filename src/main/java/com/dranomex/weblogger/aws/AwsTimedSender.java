/*
 * Periodically compiles a telemetry snapshot and queues it on an AwsSender for publication. The
 * constructor starts the sender thread, creates the event and alarm senders on top of it, and
 * picks one message compiler from the configuration and authorizations. Each loop sleeps for the
 * log delay, restarts the sender if its thread has died, then wraps any compiled message as an
 * MqttMsg on the telemetry topic. When the loop ends, it stops the sender and both notification
 * senders.
 */
package com.dranomex.weblogger.aws;

import com.dranomex.weblogger.config.registry.WebLoggerRegistry;
import com.dranomex.weblogger.messageCompilers.FullTelemetryCompiler;
import com.dranomex.weblogger.messageCompilers.FullTelemetryWithoutStudiesCompiler;
import com.dranomex.weblogger.messageCompilers.IMessageCompiler;
import com.dranomex.weblogger.messageCompilers.JsonTimeSeriesCompiler;
import com.dranomex.weblogger.messageCompilers.SaverTelemetryCompiler;
import com.dranomex.weblogger.messageCompilers.SaverTelemetryCompilerWithouStudies;
import com.dranomex.weblogger.messagebeans.ISendableMessage;
import com.dranomex.weblogger.mqtt.beans.MqttMsg;
import com.dranomex.weblogger.serviceconfig.AwsServiceConfiguration;
import com.dranomex.weblogger.serviceconfig.ServiceConfiguration;
import com.dranomex.weblogger.statusappender.ServiceStatus;
import com.dranomex.weblogger.statusappender.StatusAppender;
import com.dranomex.weblogger.xml.permissions.AuthorizationsService;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AwsTimedSender extends Thread {

	private static final Logger logger = LoggerFactory.getLogger(AwsTimedSender.class);

	private AwsServiceConfiguration config;
	private AwsSender sender;
	private AwsEventSender eventNotificationsSender;
	private AwsAlarmSender alarmNotificationsSender;
	private int sleepTime;
	private volatile boolean interrupted = false;
	private IMessageCompiler compiler = null;
	/**
	 * Resolved from the registry during field initialization, before the constructor body runs.
	 */
	private AuthorizationsService authService = WebLoggerRegistry.get(AuthorizationsService.class);

	public AwsTimedSender(AwsServiceConfiguration config) {
		this.config = config;
		// Started here, so the sender runs even before this thread is started.
		sender = new AwsSender(config);
		sender.setName("AWS Sender for service " + config.getServiceId());
		sender.start();
		eventNotificationsSender = new AwsEventSender(sender, config);
		alarmNotificationsSender = new AwsAlarmSender(sender, config);
		
		sleepTime = config.getLogTimeDelay();
	
		// JSON time series wins over saver telemetry, which wins over full telemetry; the last two
		// use the studies variant only when the authorization set has studies.
		if(config.isJtsTelemetry()) {
			compiler = new JsonTimeSeriesCompiler(config);			
		}else if(config.isSaverTelemetry()) {
			if(authService.hasStudies(config.getAuthorizationSet()))
				compiler = new SaverTelemetryCompiler(config);
			else
				compiler = new SaverTelemetryCompilerWithouStudies(config);			
		}else {
			if(authService.hasStudies(config.getAuthorizationSet()))
				compiler = new FullTelemetryCompiler(config);
			else
				compiler = new FullTelemetryWithoutStudiesCompiler(config);
		}

	}

	@Override
	public void run() {

		while (!interrupted) {
			

			try {
				// Log data publish time interval

				Thread.sleep(sleepTime); // aspetta per il tempo di attesa configurato

				try {	

					// A dead sender thread is replaced by a new one with a fresh queue.
					if(!sender.isAlive()) 					{
						String statusString = "AWS_STATUS" + config.getServiceId();
						StatusAppender.getInstance().put(statusString,new ServiceStatus(false, "Thread di invio non attivo. Riavvio..."));
						sender = new AwsSender(config);
						sender.start();	
					}	

					ISendableMessage message = compiler.getCompiledMessage(null);
					// A null result means nothing is queued this round.
					if(message != null) {
									
						MqttMsg msg = new MqttMsg();
						msg.setServiceId(config.getServiceId());
						msg.setCreationDate(new Date());
						msg.setMessage(message.toJson());
						msg.setTopic(config.getTelemetryTopic());	
						sender.addMessageToQueue(msg);											
					}		
					
				}catch (Exception e) {
					logger.error(e.getMessage());
				}

			} catch (InterruptedException e) {				
				break;
			}

		}

		// stopService sets the flag that stops the sender's loop and interrupts its sleep.
		sender.stopService();
		eventNotificationsSender.stopService();
		alarmNotificationsSender.stopService();
	}

	/**
	 * The log delay captured at construction.
	 */
	public int getDelayTime() {
		return sleepTime;
	}

	public void stopService() {
		this.interrupted = true;
		this.interrupt();
	}

	public int getServiceId() {
		return config.getServiceId();
	}

	public int getMaxSizeInMB() {
		return config.getMaxSpaceOnDisk();
	}

	public ServiceConfiguration getConfig() {
		return config;
	}


}
