/*
 * Logs the current local time and then asks the JVM to run garbage collection; any exception is
 * logged rather than propagated, so a scheduler calling it keeps running.
 */
package com.dranomex.weblogger;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GarbageCollectorRunner implements Runnable {
	private static final Logger LOGGER = LoggerFactory.getLogger(GarbageCollectorRunner.class);

	@Override
	public void run() {
		try {			
			LOGGER.info("Running garbage collector at " + new Date().toLocaleString());
			System.gc();
		} catch (Exception e) {
			LOGGER.error("Error while running garbage collector: " + e.getMessage());
		}
	}

}
