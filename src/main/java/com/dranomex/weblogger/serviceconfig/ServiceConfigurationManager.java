package com.dranomex.weblogger.serviceconfig;

import com.dranomex.weblogger.config.registry.WebLoggerRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Legge le configurazioni dei servizi dalle impostazioni registrate.
 */
public class ServiceConfigurationManager {

	private final Properties settings = WebLoggerRegistry.get(Properties.class);

	/**
	 * Gli id dei servizi del tipo dato, in ordine crescente.
	 */
	public List<Integer> getServicesIdsList(ServiceType type) {
		String prefix = "service." + type.name() + ".";
		TreeSet<Integer> ids = new TreeSet<>();
		for (String key : settings.stringPropertyNames()) {
			if (key.startsWith(prefix)) {
				ids.add(Integer.parseInt(key.substring(prefix.length(), key.indexOf('.', prefix.length()))));
			}
		}
		return new ArrayList<>(ids);
	}

	/**
	 * La configurazione del servizio, o null se le impostazioni non lo contengono.
	 */
	public ServiceConfiguration getConfiguration(int serviceId, ServiceType type) {
		if (!getServicesIdsList(type).contains(serviceId)) {
			return null;
		}
		switch (type) {
			case AWS:
				return new AwsServiceConfiguration(serviceId, settings);
			case HONO:
				return new HonoServiceConfiguration(serviceId, settings);
			case IOTHUB:
				return new IothubServiceConfiguration(serviceId, settings);
			default:
				return new IotCentralServiceConfiguration(serviceId, settings);
		}
	}

	/**
	 * Gli id degli insiemi di autorizzazioni usati dai servizi del tipo dato.
	 */
	public List<Integer> getAuthorizationSetIdsList(ServiceType type) {
		List<Integer> authSets = new ArrayList<>();
		for (Integer id : getServicesIdsList(type)) {
			authSets.add(getConfiguration(id, type).getAuthorizationSet());
		}
		return authSets;
	}
}
