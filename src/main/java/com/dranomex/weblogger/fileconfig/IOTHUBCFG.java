/*
 * Forwards the configuration to ServiceConfigFile.write, which stores it as a properties file.
 */
package com.dranomex.weblogger.fileconfig;

import com.dranomex.weblogger.serviceconfig.ServiceConfiguration;

import java.io.IOException;

public class IOTHUBCFG {

	public static void save(ServiceConfiguration config) throws IOException {
		ServiceConfigFile.write(config);
	}
}
