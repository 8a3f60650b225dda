package com.dranomex.weblogger.dao;

import com.dranomex.weblogger.config.registry.WebLoggerRegistry;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Connessione al database H2 del weblogger, dall'URL DB_URL delle impostazioni.
 */
abstract class DatabaseConnection {

	static Connection open() throws SQLException {
		Properties settings = WebLoggerRegistry.get(Properties.class);
		return DriverManager.getConnection(settings.getProperty("DB_URL", "jdbc:h2:./data/weblogger"));
	}

	/**
	 * Lo spazio occupato dai messaggi della tabella (del solo servizio dato, se non e' null): la somma
	 * delle loro lunghezze in byte.
	 */
	static long getOccupiedSpace(String table, Integer serviceId) throws SQLException {
		try (Connection conn = open();
				PreparedStatement ps = conn.prepareStatement("SELECT COALESCE(SUM(OCTET_LENGTH(MESSAGE)), 0) FROM " + table
						+ (serviceId == null ? "" : " WHERE SERVICE_ID = ?"))) {
			if (serviceId != null) {
				ps.setInt(1, serviceId);
			}
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getLong(1);
			}
		}
	}

	/**
	 * Elimina i messaggi piu' vecchi della tabella (del solo servizio dato, se non e' null) finche' non
	 * hanno liberato almeno bytesToFree byte.
	 */
	static void deleteOldestMessages(String table, Integer serviceId, long bytesToFree) throws SQLException {
		String serviceFilter = serviceId == null ? "" : "SERVICE_ID = ? AND ";
		try (Connection conn = open()) {
			long freed = 0;
			long lastId = -1;
			try (PreparedStatement ps = conn.prepareStatement("SELECT ID, OCTET_LENGTH(MESSAGE) FROM " + table
					+ (serviceId == null ? "" : " WHERE SERVICE_ID = ?") + " ORDER BY ID")) {
				if (serviceId != null) {
					ps.setInt(1, serviceId);
				}
				try (ResultSet rs = ps.executeQuery()) {
					while (freed < bytesToFree && rs.next()) {
						lastId = rs.getLong(1);
						freed += rs.getLong(2);
					}
				}
			}
			try (PreparedStatement ps = conn.prepareStatement("DELETE FROM " + table + " WHERE " + serviceFilter + "ID <= ?")) {
				int i = 1;
				if (serviceId != null) {
					ps.setInt(i++, serviceId);
				}
				ps.setLong(i, lastId);
				ps.executeUpdate();
			}
		}
	}
}
