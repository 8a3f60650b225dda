/*
 * Starts the logger from a settings file. start loads the properties and puts the settings, a
 * four-thread scheduler, an authorization service and a data counter into WebLoggerRegistry. It
 * then schedules a garbage-collector task and one poller per configured device, and lets each of
 * the four service factories create and schedule its loggers. The garbage-collector task and all
 * pollers share the scheduler. main registers a shutdown hook that hands the returned pollers to
 * stop, which terminates the services, shuts the scheduler down through the registry and then
 * closes each poller's controller.
 */
package com.dranomex.weblogger;

import com.dranomex.weblogger.config.registry.WebLoggerRegistry;
import com.dranomex.weblogger.logger.AwsServiceFactory;
import com.dranomex.weblogger.logger.HonoServiceFactory;
import com.dranomex.weblogger.logger.IotCentralServiceFactory;
import com.dranomex.weblogger.logger.IothubServiceFactory;
import com.dranomex.weblogger.lv.ExchangedDataCounter;
import com.dranomex.weblogger.poller.DevicePoller;
import com.dranomex.weblogger.protocol.cigiemme.protocolcontroller.CigiemmeProtocolController;
import com.dranomex.weblogger.protocol.cigiemme.schema.xmod.CigiemmeVariable;
import com.dranomex.weblogger.schema.xcfg.Device;
import com.dranomex.weblogger.schema.xcfg.Port;
import com.dranomex.weblogger.schema.xmod.Variable;
import com.dranomex.weblogger.xml.permissions.AuthorizationsService;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Avvio del weblogger: main(file delle impostazioni).
 */
public class WebLogger {

	private static final Logger LOGGER = LoggerFactory.getLogger(WebLogger.class);

	public static void main(String[] args) throws Exception {
		// The settings path is the first argument; if there is none, args[0] throws before
		// anything starts.
		List<DevicePoller> pollers = start(args[0]);
		Runtime.getRuntime().addShutdownHook(new Thread(() -> stop(pollers)));
		LOGGER.info("Weblogger avviato");
	}

	/**
	 * Carica il file delle impostazioni, le registra con gli oggetti condivisi, avvia il garbage
	 * collector, i poller dei dispositivi e i servizi di ogni tipo.
	 */
	public static List<DevicePoller> start(String settingsFile) throws Exception {
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream(settingsFile)) {
			settings.load(in);
		}
		// Registered under the class name so that WebLoggerRegistry.get(Properties.class) finds
		// it; the database connections and the config-file writer read the settings from there, so
		// this must come before either is used.
		WebLoggerRegistry.register(Properties.class.getName(), settings);
		ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(4);
		// The key is the full name of ScheduledExecutorService, the same string stop uses to look
		// it up again.
		WebLoggerRegistry.register("java.util.concurrent.ScheduledExecutorService", scheduler);
		WebLoggerRegistry.register(AuthorizationsService.class.getName(), new AuthorizationsService(settings.getProperty("AUTHORIZATIONS_FILE", "conf/authorizations.xml")));
		WebLoggerRegistry.register(ExchangedDataCounter.class.getName(), new ExchangedDataCounter());

		// The first run is immediate, then one every GC_PERIOD_MINUTES minutes (default 60); a
		// non-numeric value makes parseLong throw and aborts start.
		scheduler.scheduleAtFixedRate(new GarbageCollectorRunner(), 0L, Long.parseLong(settings.getProperty("GC_PERIOD_MINUTES", "60").trim()), TimeUnit.MINUTES);

		List<DevicePoller> pollers = new ArrayList<>();
		for (Device device : Device.fromSettings(settings)) {
			List<Variable> variables = new ArrayList<>(CigiemmeVariable.fromSettings(settings, device.getDeviceId()));
			DevicePoller poller = new DevicePoller(new CigiemmeProtocolController(new Port(), device, device.getRequestDelay()), variables);
			// Fixed delay counts from the end of the previous poll, so polls of one device never
			// overlap: with a 500 ms delay and a 200 ms poll, starts are about 700 ms apart.
			scheduler.scheduleWithFixedDelay(poller, 0L, device.getRequestDelay(), TimeUnit.MILLISECONDS);
			pollers.add(poller);
			LOGGER.info("Avviato il poller del dispositivo " + device.getDeviceId() + " con " + variables.size() + " variabili");
		}

		AwsServiceFactory.scheduleLoggers(new ArrayList<Runnable>(AwsServiceFactory.createAwsServices()));
		IothubServiceFactory.scheduleLoggers(new ArrayList<Runnable>(IothubServiceFactory.createIothubServices()));
		HonoServiceFactory.scheduleLoggers(new ArrayList<Runnable>(HonoServiceFactory.createHonoServices()));
		IotCentralServiceFactory.scheduleLoggers(new ArrayList<Runnable>(IotCentralServiceFactory.createIotCentralServices()));
		return pollers;
	}

	/**
	 * Ferma i servizi, chiude le connessioni ai dispositivi e ferma lo scheduler.
	 */
	public static void stop(List<DevicePoller> pollers) {
		LOGGER.info("Arresto del weblogger");
		AwsServiceFactory.terminateProcesses();
		IothubServiceFactory.terminateProcesses();
		HonoServiceFactory.terminateProcesses();
		IotCentralServiceFactory.terminateProcesses();
		// shutdownNow interrupts running pollers and drops queued runs; the device controllers are
		// shut down only after that.
		WebLoggerRegistry.get("java.util.concurrent.ScheduledExecutorService", ScheduledExecutorService.class).shutdownNow();
		for (DevicePoller poller : pollers) {
			poller.getController().shutdown();
		}
	}
}
