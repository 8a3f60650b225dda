package com.dranomex.weblogger.aws;

import com.dranomex.weblogger.dao.MqttDAO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tiene i messaggi salvati di un servizio AWS entro maxMB: elimina i piu' vecchi finche' li superano.
 * Lo spazio occupato e' la somma delle lunghezze in byte dei messaggi.
 */
public class AwsOnDbOccupiedSpaceChecker implements Runnable {

	private static final Logger logger = LoggerFactory.getLogger(AwsOnDbOccupiedSpaceChecker.class);

	private int serviceId;
	private int maxMB;

	public AwsOnDbOccupiedSpaceChecker(int serviceId, int maxMB) {
		this.serviceId = serviceId;
		this.maxMB = maxMB;
	}

	@Override
	public void run() {
		try {
			long occupied = MqttDAO.getOccupiedSpace(serviceId);
			long max = maxMB * 1024L * 1024L;
			if (occupied > max) {
				logger.warn("Spazio occupato dai messaggi del servizio " + serviceId + " oltre il limite di " + maxMB + " MB: elimino i piu' vecchi");
				MqttDAO.deleteOldestMessages(serviceId, occupied - max);
			}
		} catch (Exception e) {
			logger.error("Errore nel controllo dello spazio occupato dai messaggi del servizio " + serviceId + ": " + e.getMessage());
		}
	}
}
