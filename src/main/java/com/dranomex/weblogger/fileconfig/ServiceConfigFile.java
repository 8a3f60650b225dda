/*
 * Saves a service configuration as a properties file in a folder named by the settings, creating
 * the folder when it is missing.
 */
package com.dranomex.weblogger.fileconfig;

import com.dranomex.weblogger.config.registry.WebLoggerRegistry;
import com.dranomex.weblogger.serviceconfig.ServiceConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Scrive la configurazione di un servizio avviato nella cartella CONFIG_FILES_DIR delle impostazioni,
 * come file <TIPO>_<id>.cfg.
 */
abstract class ServiceConfigFile {

	static void write(ServiceConfiguration config) throws IOException {
		// Needs the settings registered by WebLogger.start; without them getProperty is called on
		// null.
		Properties settings = WebLoggerRegistry.get(Properties.class);
		File dir = new File(settings.getProperty("CONFIG_FILES_DIR", "data/config"));
		// Fails when the path exists but is not a folder, or when mkdirs cannot create it.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("Impossibile creare la cartella " + dir);
		}
		File file = new File(dir, config.getServiceType().name() + "_" + config.getServiceId() + ".cfg");
		// FileOutputStream truncates the file, so saving a service again replaces its earlier
		// file.
		try (OutputStream out = new FileOutputStream(file)) {
			config.toProperties().store(out, "Configurazione del servizio " + config.getServiceInstanceName());
		}
	}
}
