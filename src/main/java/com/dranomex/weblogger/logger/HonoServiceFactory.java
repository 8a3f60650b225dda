/*
 * Builds Hono sender services from the stored Hono configurations and starts each one on a new
 * thread. They are kept in a static list so terminateProcesses can dispose of them. Unlike the
 * per-service AWS checkers, a single disk space checker is scheduled, and only when at least one
 * started service also persists to the database rather than only streaming. createHonoServices
 * caps the number of services at the sum of two licence counts, and its list is meant for
 * scheduleLoggers.
 */
package com.dranomex.weblogger.logger;

import com.dranomex.weblogger.config.registry.WebLoggerRegistry;
import com.dranomex.weblogger.configurationmanager.ConfigurationManagerUtil;
import com.dranomex.weblogger.dao.HonoDAO;
import com.dranomex.weblogger.fileconfig.HONOCFG;
import com.dranomex.weblogger.hono.HonoOnDbOccupiedSpaceChecker;
import com.dranomex.weblogger.hono.HonoTimedSender;
import com.dranomex.weblogger.lv.bean.LicenseInfo;
import com.dranomex.weblogger.serviceconfig.HonoServiceConfiguration;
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

public abstract class HonoServiceFactory extends ServiceFactory {
	
	private static final Logger logger = LoggerFactory.getLogger(HonoServiceFactory.class);
	private static List<HonoTimedSender> startedThreads = new ArrayList<>();
	/** The scheduled disk space checkers, cancelled by terminateProcesses. */
	private static List<ScheduledFuture<?>> scheduledCheckers = new ArrayList<>();
	
	/**
	 * Istanzia tutti i servizi Hono
	 * 
	 * @return
	 * 		la Lista dei servizi Hono istanziati pronti per la schedulazione
	 */
	public static List<HonoTimedSender> createHonoServices() throws Exception {
		
		int licensedServices = 0;
		
		logger.debug("Creo i Servizi Hono");
		ServiceConfiguration conf;
		List<HonoTimedSender> servicesList = new LinkedList<HonoTimedSender>();
		
		//Controllo se ho la licenza per abilitare i servizi Hono
		try {
			// The two licence counts are added, so for example 1 Hono plus 2 Honoleo gives 3 slots
			// for Hono configurations.
			licensedServices = WebLoggerRegistry.get(LicenseInfo.class).getHonoServicesCount()+WebLoggerRegistry.get(LicenseInfo.class).getHonoleoServicesCount();
			if (licensedServices == 0) {
				logger.error("Servizio Hono non abilitato: Licenza non valida o non abilitata");
				return servicesList;
			}
		}catch(Exception e) {
			logger.error("Exception Hono non abilitato: Licenza non valida o non abilitata "+e);
			return servicesList;
		}

		HonoDAO.createHonoLogsTableIfNotExists();
		ServiceConfigurationManager serviceConfigManager = new ServiceConfigurationManager();
		ConfigurationManagerUtil.cleanAuthorizationSetIdsUnused(serviceConfigManager.getAuthorizationSetIdsList(ServiceType.HONO), ServiceType.HONO.name());
		List<Integer> configIds = serviceConfigManager.getServicesIdsList(ServiceType.HONO);
		for(Integer i : configIds) {
			conf = serviceConfigManager.getConfiguration(i, ServiceType.HONO);
			if(conf != null) {
				// Every non-null configuration takes a slot, even a disabled one, so disabled
				// configurations listed earlier can leave later enabled ones without a licence.
				if(licensedServices > 0) {
					licensedServices--;
					if(conf.isServiceEnabled()) {
						servicesList.add(new HonoTimedSender((HonoServiceConfiguration) conf));	
					}
				}
			}
		}
		
		return servicesList;
	}
	
	/**
	 * Schedula tutti i servizi Hono sullo ScheduledExecutorService tramite una lista di worker
	 * 
	 * @param workerList
	 * 		la lista di worker da schedulare
	 */
	public static void scheduleLoggers(List<Runnable> workerList) {
		
		boolean thereIsSomeServiceRunningWithDBPersistence = false;
		
		
		ServiceConfigurationManager serviceConfigManager = new ServiceConfigurationManager();
		ScheduledExecutorService scheduler = WebLoggerRegistry.get(
				"java.util.concurrent.ScheduledExecutorService",
				ScheduledExecutorService.class);
		for(Runnable run : workerList) {
			if(run instanceof HonoTimedSender) {
				logger.info("Starting Hono service with id "+((HonoTimedSender)run).getServiceId());
				if(checkAuthorizationSetExistance(((HonoTimedSender)run).getConfig().getAuthorizationSet())){
					try {
						HONOCFG.save(((HonoTimedSender)run).getConfig());
					} catch (IOException e) {
						logger.error(e.getMessage());
					}
				}
				// The HonoTimedSender itself is not started. It is wrapped in a new Thread, and
				// only the sender object, not that Thread, is kept in startedThreads.
				Thread honoService = new Thread(run);
				honoService.start();
				try {
					// The configuration is read again from the manager instead of using getConfig.
					// Any failure is swallowed and leaves the flag unchanged, so that service does
					// not trigger the checker.
					ServiceConfiguration conf = serviceConfigManager.getConfiguration(((HonoTimedSender)run).getServiceId(), ServiceType.HONO);
					if(conf != null) {
						if(!((HonoServiceConfiguration)conf).isOnlyStreaming()) {
							thereIsSomeServiceRunningWithDBPersistence = true;
						}
					}
				}catch (Exception e) {
					//trap any exception
				}
				logger.info("Hono service with id "+((HonoTimedSender)run).getServiceId()+" started");
				startedThreads.add((HonoTimedSender)run);
			}
		}
		// A single checker is used for all services, since it takes no service id. Each call to
		// this method that finds a persisting service adds another scheduled checker.
		if(thereIsSomeServiceRunningWithDBPersistence) {
			logger.info("Hono starting occupied disk space checker");
			// The first check runs 60 s after scheduling, then 180 s after each run ends.
			scheduledCheckers.add(scheduler.scheduleWithFixedDelay(new HonoOnDbOccupiedSpaceChecker(), 60L, 180L, TimeUnit.SECONDS));
		}
	}
	
	/**
	 * Termina tutti i processi Hono schedulati
	 */
	public static void terminateProcesses() {
		for (Iterator<HonoTimedSender> it = startedThreads.iterator(); it.hasNext();) {
			HonoTimedSender timedSender = it.next();
			logger.info("Terminating Hono service with id "+timedSender.getServiceId());
			// dispose is the only stop step here. The wrapper Thread created in scheduleLoggers is
			// not kept, so this is how each service is reached.
			timedSender.dispose();
			logger.info("Hono service with id "+timedSender.getServiceId()+" terminated");
			it.remove();
		}
		// cancel(false) lets a running check complete before the futures are dropped.
		scheduledCheckers.forEach(checker -> checker.cancel(false));
		scheduledCheckers.clear();
	}
}
