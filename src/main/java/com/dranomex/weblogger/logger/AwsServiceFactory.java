/*
 * Builds AWS sender services from the stored AWS configurations, starts them, and tracks them in
 * static lists so they can be stopped later. createAwsServices returns at most as many services as
 * the licence allows, and its result is meant to be passed to scheduleLoggers. scheduleLoggers
 * starts each service directly and schedules a separate disk space checker for each one on the
 * shared scheduler. terminateProcesses stops the recorded services and cancels those checkers.
 */
package com.dranomex.weblogger.logger;

import com.dranomex.weblogger.aws.AwsOnDbOccupiedSpaceChecker;
import com.dranomex.weblogger.aws.AwsTimedSender;
import com.dranomex.weblogger.config.registry.WebLoggerRegistry;
import com.dranomex.weblogger.configurationmanager.ConfigurationManagerUtil;
import com.dranomex.weblogger.dao.MqttDAO;
import com.dranomex.weblogger.fileconfig.AWSCFG;
import com.dranomex.weblogger.lv.bean.LicenseInfo;
import com.dranomex.weblogger.serviceconfig.AwsServiceConfiguration;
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

public abstract class AwsServiceFactory extends ServiceFactory {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(AwsServiceFactory.class);
	private static List<AwsTimedSender> startedThreads = new ArrayList<>();
	/** The scheduled disk space checkers, cancelled by terminateProcesses. */
	private static List<ScheduledFuture<?>> scheduledCheckers = new ArrayList<>();
	
	/**
	 * Istanzia tutti i servizi AWS
	 * 
	 * @return
	 * 		la Lista dei servizi AWS istanziati pronti per la schedulazione
	 */
	public static List<AwsTimedSender> createAwsServices() throws Exception {
		
		int licensedServices = 0;

		LOGGER.debug("Creo i Servizi AWS");
		ServiceConfiguration conf;
		List<AwsTimedSender> servicesList = new LinkedList<AwsTimedSender>();
		
		//Controllo se ho la licenza per abilitare i servizi AWSIOT
		try {
			// If the licence lookup throws, the catch below also returns an empty list, so no AWS
			// table, cleanup or configuration is touched.
			licensedServices = WebLoggerRegistry.get(LicenseInfo.class).getAwsServicesCount();
			if (licensedServices == 0) {
				LOGGER.error("Servizio AWS non abilitato: Licenza non valida o non abilitata");
				return servicesList;
			}
		}catch(Exception e) {
			LOGGER.error("Servizio AWS non abilitato: Licenza non valida o non abilitata");
			return servicesList;
		}
		
		MqttDAO.createMqttLogsTableIfNotExists();
		ServiceConfigurationManager serviceConfigManager = new ServiceConfigurationManager();
		// Unused authorization set ids for AWS are cleaned before any configuration is read.
		ConfigurationManagerUtil.cleanAuthorizationSetIdsUnused(serviceConfigManager.getAuthorizationSetIdsList(ServiceType.AWS), ServiceType.AWS.name());
		List<Integer> configIds = serviceConfigManager.getServicesIdsList(ServiceType.AWS);
		for(Integer i : configIds) {
			conf = serviceConfigManager.getConfiguration(i, ServiceType.AWS);
			if(conf != null) {
				// Every non-null configuration uses up a licence slot, even a disabled one. With 2
				// slots and configurations [disabled, enabled, enabled], the first takes 2 to 1
				// and is skipped, the second takes 1 to 0 and is added, and the third finds 0 and
				// is skipped.
				if(licensedServices > 0) {
					licensedServices--;
					if(conf.isServiceEnabled()) {
						servicesList.add(new AwsTimedSender((AwsServiceConfiguration) conf));	
					}
				}
			}
		}
		
		return servicesList;
	}
	
	/**
	 * Schedula tutti i log AWS sullo ScheduledExecutorService tramite una lista di worker
	 * 
	 * @param workerList
	 * 		la lista di worker da schedulare
	 */
	public static void scheduleLoggers(List<Runnable> workerList) {
		ScheduledExecutorService scheduler = WebLoggerRegistry.get(
				"java.util.concurrent.ScheduledExecutorService",
				ScheduledExecutorService.class);
		
		for(Runnable run : workerList) {
			// Workers of any other type are ignored, so one mixed list can be passed to every
			// factory.
			if(run instanceof AwsTimedSender) {
				AwsTimedSender awsService = (AwsTimedSender) run;
				// The configuration file is written only when the authorization set exists. An
				// IOException is only logged, and the service starts anyway.
				if(checkAuthorizationSetExistance(awsService.getConfig().getAuthorizationSet())){
					try {
						AWSCFG.save(awsService.getConfig());
					} catch (IOException e) {
						LOGGER.error(e.getMessage());
					}
				}
				awsService.setName("AWS_id:"+awsService.getServiceId());
				awsService.start();  
				startedThreads.add(awsService);
				AwsOnDbOccupiedSpaceChecker checker = new AwsOnDbOccupiedSpaceChecker(awsService.getServiceId(), awsService.getMaxSizeInMB());
				// Each service gets its own checker, which first runs 300 s after scheduling and
				// then 43200 s (12 h) after each run ends.
				scheduledCheckers.add(scheduler.scheduleWithFixedDelay(checker, 300L, 43200L, TimeUnit.SECONDS));
			}
		}
	}
	
	/**
	 * Termina tutti i processi AWS schedulati
	 */
	public static void terminateProcesses() {
		for (Iterator<AwsTimedSender> it = startedThreads.iterator(); it.hasNext();) {
			AwsTimedSender sender = it.next();
			sender.stopService();
			// Removal means a later call does not stop the same service again.
			it.remove();
		}
		// cancel(false) lets a check that is already running finish.
		scheduledCheckers.forEach(checker -> checker.cancel(false));
		scheduledCheckers.clear();
	}
}
