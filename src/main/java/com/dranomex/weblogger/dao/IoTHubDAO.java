/*
 * Stores unsent IoT Hub messages in the IOTHUB_LOGS table and reads them back per service in
 * insertion order. Each method opens and closes its own connection through DatabaseConnection, so
 * the settings must already be registered. The table must exist before any of the other methods is
 * called.
 */
package com.dranomex.weblogger.dao;

import com.dranomex.weblogger.iothub.beans.IothubMessage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Tabella dei log IoT Hub: e' la coda dei messaggi non ancora inviati all'hub.
 */
public class IoTHubDAO {

	public static void createIoTHubLogsTableIfNotExists() throws SQLException {
		try (Connection conn = DatabaseConnection.open(); Statement stmt = conn.createStatement()) {
			// IF NOT EXISTS makes the call repeatable at every start without touching existing
			// rows.
			stmt.execute("CREATE TABLE IF NOT EXISTS IOTHUB_LOGS (ID BIGINT AUTO_INCREMENT PRIMARY KEY, SERVICE_ID INT NOT NULL, "
					+ "MESSAGE_ID VARCHAR(64) NOT NULL, CREATION_DATE TIMESTAMP NOT NULL, MESSAGE CLOB NOT NULL)");
		}
	}

	public static void insertMessage(IothubMessage msg) throws SQLException {
		try (Connection conn = DatabaseConnection.open();
				PreparedStatement stmt = conn.prepareStatement("INSERT INTO IOTHUB_LOGS (SERVICE_ID, MESSAGE_ID, CREATION_DATE, MESSAGE) VALUES (?, ?, ?, ?)")) {
			stmt.setInt(1, msg.getServiceId());
			stmt.setString(2, msg.getMessageId());
			// The Date is stored as a millisecond Timestamp and turned back into a Date when read.
			stmt.setTimestamp(3, new Timestamp(msg.getCreationDate().getTime()));
			stmt.setString(4, msg.getMessage());
			stmt.executeUpdate();
		}
	}

	/**
	 * I messaggi in coda del servizio, dal piu' vecchio.
	 */
	public static List<IothubMessage> getMessages(int serviceId) throws SQLException {
		List<IothubMessage> messages = new ArrayList<>();
		try (Connection conn = DatabaseConnection.open();
				PreparedStatement stmt = conn.prepareStatement("SELECT MESSAGE_ID, CREATION_DATE, MESSAGE FROM IOTHUB_LOGS WHERE SERVICE_ID = ? ORDER BY ID")) {
			stmt.setInt(1, serviceId);
			try (ResultSet rs = stmt.executeQuery()) {
				while (rs.next()) {
					IothubMessage msg = new IothubMessage();
					// The service id comes from the parameter, not from a column.
					msg.setServiceId(serviceId);
					msg.setMessageId(rs.getString("MESSAGE_ID"));
					msg.setCreationDate(new Date(rs.getTimestamp("CREATION_DATE").getTime()));
					msg.setMessage(rs.getString("MESSAGE"));
					messages.add(msg);
				}
			}
		}
		return messages;
	}

	/**
	 * Deletes by MESSAGE_ID, which has no unique constraint here, so every row with that id is
	 * removed across all services; no match deletes nothing.
	 */
	public static void deleteMessage(String messageId) throws SQLException {
		try (Connection conn = DatabaseConnection.open();
				PreparedStatement stmt = conn.prepareStatement("DELETE FROM IOTHUB_LOGS WHERE MESSAGE_ID = ?")) {
			stmt.setString(1, messageId);
			stmt.executeUpdate();
		}
	}

	public static int countMessages(int serviceId) throws SQLException {
		try (Connection conn = DatabaseConnection.open();
				PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM IOTHUB_LOGS WHERE SERVICE_ID = ?")) {
			stmt.setInt(1, serviceId);
			try (ResultSet rs = stmt.executeQuery()) {
				// COUNT(*) always returns one row, which holds 0 for a service with no messages.
				rs.next();
				return rs.getInt(1);
			}
		}
	}
}
