package com.dranomex.weblogger.logger;

import com.dranomex.weblogger.config.registry.WebLoggerRegistry;
import com.dranomex.weblogger.xml.permissions.AuthorizationsService;

public abstract class ServiceFactory {

	/**
	 * Vero se l'insieme di autorizzazioni esiste nel file degli insiemi.
	 */
	protected static boolean checkAuthorizationSetExistance(int authSet) {
		AuthorizationsService authService = WebLoggerRegistry.get(AuthorizationsService.class);
		return authService != null && authService.exists(authSet);
	}
}
