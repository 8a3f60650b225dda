package com.dranomex.weblogger.configurationmanager;

import com.dranomex.weblogger.config.registry.WebLoggerRegistry;
import com.dranomex.weblogger.xml.permissions.AuthorizationsService;

import java.io.IOException;
import java.util.List;

public class ConfigurationManagerUtil {

	/**
	 * Elimina gli insiemi di autorizzazioni del tipo di servizio dato che nessun servizio usa.
	 */
	public static void cleanAuthorizationSetIdsUnused(List<Integer> usedIds, String serviceType) throws IOException {
		AuthorizationsService authService = WebLoggerRegistry.get(AuthorizationsService.class);
		if (authService != null) {
			authService.removeUnusedSets(usedIds, serviceType);
		}
	}
}
