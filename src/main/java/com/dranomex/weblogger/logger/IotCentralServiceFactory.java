/*
 * Builds IotCentral senders from the stored IotCentral configurations, within the licensed count,
 * and starts each one as a named thread. Unlike the other factories, it creates no log table, does
 * no authorization set cleanup and schedules no disk space checker. Started senders are recorded
 * in a static list so terminateProcesses can stop them and then forget them.
 */
package com.dranomex.weblogger.logger;

import com.dranomex.weblogger.config.registry.WebLoggerRegistry;
import com.dranomex.weblogger.fileconfig.IOTCENTRALCFG;
import com.dranomex.weblogger.iotcentral.IotCentralSender;
import com.dranomex.weblogger.lv.bean.LicenseInfo;
import com.dranomex.weblogger.serviceconfig.IotCentralServiceConfiguration;
import com.dranomex.weblogger.serviceconfig.ServiceConfiguration;
import com.dranomex.weblogger.serviceconfig.ServiceConfigurationManager;
import com.dranomex.weblogger.serviceconfig.ServiceType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class IotCentralServiceFactory extends ServiceFactory {
	
	private static final Logger logger = LoggerFactory.getLogger(IotCentralServiceFactory.class);
	private static List<IotCentralSender> startedThreads = new ArrayList<>();
	
	/**
	 * Istanzia tutti i servizi IotCentral
	 * 
	 * @return
	 * 		la Lista dei servizi IotCentral istanziati pronti per la schedulazione
	 */
	public static List<IotCentralSender> createIotCentralServices() throws Exception {
		
		
		int licensedServices = 0;
		
		logger.debug("Creo i Servizi IotCentral");
		ServiceConfiguration conf;
		List<IotCentralSender> servicesList = new LinkedList<IotCentralSender>();
		
		//Controllo se ho la licenza per abilitare i servizi IotCentral
		try {
			// A count of zero or a failed lookup both return the empty list, so no configuration
			// is read.
			licensedServices = WebLoggerRegistry.get(LicenseInfo.class).getIotcentralCount();
			if (licensedServices == 0) {
				logger.error("Servizio Iotcentral non abilitato: Licenza non valida o non abilitata");
				return servicesList;
			}
		}catch(Exception e) {
			logger.error("Servizio IotCentral non abilitato: Licenza non valida o non abilitata");
			return servicesList;
		}
		
		// Configurations are read directly here, with no log table creation or authorization set
		// cleanup done first.
		ServiceConfigurationManager serviceConfigManager = new ServiceConfigurationManager();
		List<Integer> configIds = serviceConfigManager.getServicesIdsList(ServiceType.IOTCENTRAL);
		for(Integer i : configIds) {
			conf = serviceConfigManager.getConfiguration(i, ServiceType.IOTCENTRAL);
			if(conf != null) {
				// A licence slot is used by every non-null configuration, enabled or not. With 1
				// slot and [disabled, enabled], the enabled one is never created.
				if(licensedServices > 0) {
					licensedServices--;
					if(conf.isServiceEnabled()) {
						servicesList.add(new IotCentralSender((IotCentralServiceConfiguration) conf));	
					}
				}
			}
		}
		
		return servicesList;
	}
	
	/**
	 * Schedula tutti i servizi IotCentral sullo ScheduledExecutorService tramite una lista di worker
	 * 
	 * @param workerList
	 * 		la lista di worker da schedulare
	 */
	public static void scheduleLoggers(List<Runnable> workerList) {
		for(Runnable run : workerList) {
			if(run instanceof IotCentralSender) {
				IotCentralSender iotCentralService = (IotCentralSender) run;
				// The configuration file is saved only if its authorization set exists. A write
				// error is logged, and the sender still starts.
				if(checkAuthorizationSetExistance(iotCentralService.getConfig().getAuthorizationSet())){
					try {
						IOTCENTRALCFG.save(iotCentralService.getConfig());
					} catch (IOException e) {
						logger.error(e.getMessage());
					}
				}
				// This name, "IOTCENTRAL_id:" plus the id, is the one printed by getName when
				// terminating.
				iotCentralService.setName("IOTCENTRAL_id:"+iotCentralService.getServiceId());
				// The sender is started directly, not through the shared scheduler.
				iotCentralService.start(); 
				System.out.println("IOTCENTRAL_id:"+iotCentralService.getServiceId()+" avviato");
				startedThreads.add(iotCentralService);
			}
		}
	}
	
	/**
	 * Termina tutti i processi IotCentral schedulati
	 */
	public static void terminateProcesses() {
		for (Iterator<IotCentralSender> it = startedThreads.iterator(); it.hasNext();) {
			IotCentralSender sender = it.next();
			System.out.println("Termino IOTCENTRAL:"+sender.getName());
			// stopService is called on each sender. Removing it through the iterator empties the
			// list, so repeated calls do nothing.
			sender.stopService();
			System.out.println("Terminato:"+sender.getName());
			it.remove();
		}
	}
}
