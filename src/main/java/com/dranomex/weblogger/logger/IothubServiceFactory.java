/*
 * Builds IothubTimedSender objects from the stored IoT Hub configurations and runs them through
 * the shared scheduler instead of as started threads. Each scheduled run compiles a message and
 * adds it to that service's sender queue, which a task scheduled in the IothubTimedSender
 * constructor drains. Services and their scheduled runs are kept in static lists, so
 * getServiceQueueSize can look up a service's queue and terminateProcesses can stop services and
 * cancel runs. createIothubServices must run before scheduleLoggers.
 */
package com.dranomex.weblogger.logger;

import com.dranomex.weblogger.config.registry.WebLoggerRegistry;
import com.dranomex.weblogger.configurationmanager.ConfigurationManagerUtil;
import com.dranomex.weblogger.dao.IoTHubDAO;
import com.dranomex.weblogger.fileconfig.IOTHUBCFG;
import com.dranomex.weblogger.iothub.IothubTimedSender;
import com.dranomex.weblogger.lv.bean.LicenseInfo;
import com.dranomex.weblogger.serviceconfig.IothubServiceConfiguration;
import com.dranomex.weblogger.serviceconfig.ServiceConfiguration;
import com.dranomex.weblogger.serviceconfig.ServiceConfigurationManager;
import com.dranomex.weblogger.serviceconfig.ServiceType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class IothubServiceFactory extends ServiceFactory {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(IothubServiceFactory.class);
	private static List<IothubTimedSender> startedThreads = new ArrayList<>();
	/** The scheduled runs of the services, cancelled by terminateProcesses. */
	private static List<ScheduledFuture<?>> scheduledRuns = new ArrayList<>();
	
	/**
	 * Istanzia tutti i servizi Iothub
	 * 
	 * @return
	 * 		la Lista dei servizi Iothub istanziati pronti per la schedulazione
	 */
	
	public static List<IothubTimedSender> createIothubServices() throws Exception {
		
		int licensedServices = 0;

		LOGGER.debug("Creo i Servizi Iothub");
		ServiceConfiguration conf;
		List<IothubTimedSender> servicesList = new LinkedList<IothubTimedSender>();
		
		//Controllo se ho la licenza per abilitare i servizi IotHub
		try {
			// Unlike the other factories, a zero count or a failed licence lookup returns the
			// empty list without logging anything.
			licensedServices = WebLoggerRegistry.get(LicenseInfo.class).getIothubsCount();
			if (licensedServices == 0) {
				return servicesList;
			}
		}catch(Exception e) {
			return servicesList;
		}

		IoTHubDAO.createIoTHubLogsTableIfNotExists();
		ServiceConfigurationManager serviceConfigManager = new ServiceConfigurationManager();
		ConfigurationManagerUtil.cleanAuthorizationSetIdsUnused(serviceConfigManager.getAuthorizationSetIdsList(ServiceType.IOTHUB), ServiceType.IOTHUB.name());
		List<Integer> configIds = serviceConfigManager.getServicesIdsList(ServiceType.IOTHUB);
		for(Integer i : configIds) {
			conf = serviceConfigManager.getConfiguration(i, ServiceType.IOTHUB);
			if(conf != null) {
				// Each non-null configuration takes a slot even if disabled, so disabled entries
				// listed earlier can crowd out enabled ones.
				if(licensedServices > 0) {
					licensedServices--;
					if(conf.isServiceEnabled()) {
						// Constructing the service already schedules its queue sender on the
						// shared scheduler, so the queue drain starts here, before scheduleLoggers
						// runs.
						servicesList.add(new IothubTimedSender((IothubServiceConfiguration) conf));	
					}
				}
			}
		}
		
		return servicesList;
	}
	
	/**
	 * Schedula tutti i Iothub sullo ScheduledExecutorService tramite una lista di worker
	 * 
	 * @param workerList
	 * 		la lista di worker da schedulare
	 */
	public static void scheduleLoggers(List<Runnable> workerList) {
		ScheduledExecutorService scheduler = WebLoggerRegistry.get(
				"java.util.concurrent.ScheduledExecutorService",
				ScheduledExecutorService.class);
		for(Runnable run : workerList) {
			if(run instanceof IothubTimedSender) {
				IothubTimedSender iothubService = (IothubTimedSender) run;
				if(checkAuthorizationSetExistance(iothubService.getConfig().getAuthorizationSet())){
					try {
						IOTHUBCFG.save(iothubService.getConfig());
					} catch (IOException e) {
						LOGGER.error(e.getMessage());
					}
				}
				// The service is recorded before scheduling. If the scheduler rejects it, for
				// example because a delay of zero or less makes scheduleWithFixedDelay throw
				// IllegalArgumentException, the service is still listed.
				startedThreads.add(iothubService);
				int delay = iothubService.getDelayTime();
				// The first run is after 5000 ms, then there are delay ms between the end of one
				// run and the start of the next. With delay 60000, runs start at about 5 s, 65 s
				// and so on, plus compile time.
				scheduledRuns.add(scheduler.scheduleWithFixedDelay(iothubService, 5000L, delay, TimeUnit.MILLISECONDS));
			}
		}
	}
	
	/**
	 * Returns the queue size of the first started service with this id. An unknown id gives 0, the
	 * same as an empty queue.
	 */
	public static int getServiceQueueSize(int serviceId) {
		for(IothubTimedSender service : startedThreads ) {
			if(service.getServiceId() == serviceId) {
				return service.getMessageQueueSize();
			}
		}
		return 0;
	}
	
	/**
	 * Termina tutti i processi Iothub schedulati
	 */
	public static void terminateProcesses() {
		for (Iterator<IothubTimedSender> it = startedThreads.iterator(); it.hasNext();) {
			IothubTimedSender sender = it.next();
			// stopService cancels the service's queue-drain task and disposes its senders. The
			// compile runs are cancelled separately below.
			sender.stopService();
			it.remove();
		}
		// cancel(false) lets a run already compiling a message finish.
		scheduledRuns.forEach(run -> run.cancel(false));
		scheduledRuns.clear();
	}
}
