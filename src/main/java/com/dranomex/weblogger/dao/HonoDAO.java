package com.dranomex.weblogger.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Tabella HONO_LOGS: i messaggi dei servizi Hono che non sono solo streaming, in attesa di essere
 * pubblicati. L'ordine di inserimento (ID) e' l'ordine di invio.
 */
public class HonoDAO {

	/** Un messaggio salvato: il suo id e il testo da pubblicare. */
	public record HonoLog(long id, String message) {
	}

	public static void createHonoLogsTableIfNotExists() throws SQLException {
		try (Connection conn = DatabaseConnection.open(); Statement st = conn.createStatement()) {
			st.execute("CREATE TABLE IF NOT EXISTS HONO_LOGS (ID BIGINT AUTO_INCREMENT PRIMARY KEY, "
					+ "SERVICE_ID INT NOT NULL, CREATION_DATE TIMESTAMP NOT NULL, MESSAGE CLOB NOT NULL)");
		}
	}

	public static void insertMessage(int serviceId, Date creationDate, String message) throws SQLException {
		try (Connection conn = DatabaseConnection.open();
				PreparedStatement ps = conn.prepareStatement("INSERT INTO HONO_LOGS (SERVICE_ID, CREATION_DATE, MESSAGE) VALUES (?, ?, ?)")) {
			ps.setInt(1, serviceId);
			ps.setTimestamp(2, new Timestamp(creationDate.getTime()));
			ps.setString(3, message);
			ps.executeUpdate();
		}
	}

	/**
	 * Il messaggio piu' vecchio del servizio, o null se non ne ha.
	 */
	public static HonoLog getOldestMessage(int serviceId) throws SQLException {
		try (Connection conn = DatabaseConnection.open();
				PreparedStatement ps = conn.prepareStatement("SELECT ID, MESSAGE FROM HONO_LOGS WHERE SERVICE_ID = ? ORDER BY ID LIMIT 1")) {
			ps.setInt(1, serviceId);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? new HonoLog(rs.getLong(1), rs.getString(2)) : null;
			}
		}
	}

	public static void deleteMessage(long id) throws SQLException {
		try (Connection conn = DatabaseConnection.open();
				PreparedStatement ps = conn.prepareStatement("DELETE FROM HONO_LOGS WHERE ID = ?")) {
			ps.setLong(1, id);
			ps.executeUpdate();
		}
	}

	/**
	 * Lo spazio occupato dai messaggi di tutti i servizi: la somma delle loro lunghezze in byte.
	 */
	public static long getOccupiedSpace() throws SQLException {
		return DatabaseConnection.getOccupiedSpace("HONO_LOGS", null);
	}

	/**
	 * Elimina i messaggi piu' vecchi, di tutti i servizi, finche' non hanno liberato almeno bytesToFree byte.
	 */
	public static void deleteOldestMessages(long bytesToFree) throws SQLException {
		DatabaseConnection.deleteOldestMessages("HONO_LOGS", null, bytesToFree);
	}
}
