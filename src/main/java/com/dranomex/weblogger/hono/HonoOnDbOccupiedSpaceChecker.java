package com.dranomex.weblogger.hono;

import com.dranomex.weblogger.config.registry.WebLoggerRegistry;
import com.dranomex.weblogger.dao.HonoDAO;
import com.dranomex.weblogger.properties.Props;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/* Controlla lo spazio occupato dai messaggi Hono salvati sul database, per tutti i servizi Hono.
 * Se supera MAX_HONO_MESSAGES_SPACE_ON_DISK_IN_MB delle impostazioni elimina i messaggi piu' vecchi
 * finche' non rientra nel limite. Lo spazio e' la somma delle lunghezze in byte dei messaggi,
 * non la dimensione del file del database. */
public class HonoOnDbOccupiedSpaceChecker implements Runnable {

	private static final Logger logger = LoggerFactory.getLogger(HonoOnDbOccupiedSpaceChecker.class);

	@Override
	public void run() {
		try {
			Properties settings = WebLoggerRegistry.get(Properties.class);
			long maxBytes = Long.parseLong(settings.getProperty(Props.MAX_HONO_MESSAGES_SPACE_ON_DISK_IN_MB.name(), "").trim()) * 1024 * 1024;
			long occupied = HonoDAO.getOccupiedSpace();
			logger.debug("Spazio occupato dai messaggi Hono: " + occupied + " byte su " + maxBytes);
			if (occupied > maxBytes) {
				logger.warn("I messaggi Hono occupano " + occupied + " byte, oltre il limite di " + maxBytes + ": elimino i piu' vecchi");
				HonoDAO.deleteOldestMessages(occupied - maxBytes);
			}
		} catch (Exception e) {
			logger.error("Controllo dello spazio occupato dai messaggi Hono non riuscito: " + e.getMessage());
		}
	}
}
