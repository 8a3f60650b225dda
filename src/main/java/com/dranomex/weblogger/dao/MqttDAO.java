package com.dranomex.weblogger.dao;

import com.dranomex.weblogger.mqtt.beans.MqttMsg;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

/**
 * Tabella MQTT_LOGS: i messaggi dei servizi AWS che non sono solo streaming, in attesa di essere
 * pubblicati. Escono prima i prioritari, poi in ordine di inserimento (ID).
 */
public class MqttDAO {

	/** Un messaggio salvato: il suo id e il messaggio da pubblicare. */
	public record MqttLog(long id, MqttMsg msg) {
	}

	public static void createMqttLogsTableIfNotExists() throws SQLException {
		try (Connection conn = DatabaseConnection.open(); Statement st = conn.createStatement()) {
			st.execute("CREATE TABLE IF NOT EXISTS MQTT_LOGS (ID BIGINT AUTO_INCREMENT PRIMARY KEY, "
					+ "SERVICE_ID INT NOT NULL, CREATION_DATE TIMESTAMP NOT NULL, TOPIC VARCHAR(1024) NOT NULL, "
					+ "MESSAGE CLOB NOT NULL, COMMAND BOOLEAN NOT NULL, PRIORITY BOOLEAN NOT NULL)");
		}
	}

	public static void insertMessage(MqttMsg msg, boolean priority) throws SQLException {
		try (Connection conn = DatabaseConnection.open();
				PreparedStatement ps = conn.prepareStatement("INSERT INTO MQTT_LOGS (SERVICE_ID, CREATION_DATE, TOPIC, MESSAGE, COMMAND, PRIORITY) VALUES (?, ?, ?, ?, ?, ?)")) {
			ps.setInt(1, msg.getServiceId());
			ps.setTimestamp(2, new Timestamp(msg.getCreationDate().getTime()));
			ps.setString(3, msg.getTopic());
			ps.setString(4, msg.getMessage());
			ps.setBoolean(5, msg.isCommand());
			ps.setBoolean(6, priority);
			ps.executeUpdate();
		}
	}

	/**
	 * Il prossimo messaggio del servizio da pubblicare (prima i prioritari, poi il piu' vecchio), o null
	 * se non ne ha.
	 */
	public static MqttLog getHeadMessage(int serviceId) throws SQLException {
		try (Connection conn = DatabaseConnection.open();
				PreparedStatement ps = conn.prepareStatement("SELECT ID, CREATION_DATE, TOPIC, MESSAGE, COMMAND FROM MQTT_LOGS WHERE SERVICE_ID = ? ORDER BY PRIORITY DESC, ID LIMIT 1")) {
			ps.setInt(1, serviceId);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					return null;
				}
				MqttMsg msg = new MqttMsg();
				msg.setServiceId(serviceId);
				msg.setCreationDate(rs.getTimestamp(2));
				msg.setTopic(rs.getString(3));
				msg.setMessage(rs.getString(4));
				msg.setCommand(rs.getBoolean(5));
				return new MqttLog(rs.getLong(1), msg);
			}
		}
	}

	public static void deleteMessage(long id) throws SQLException {
		try (Connection conn = DatabaseConnection.open();
				PreparedStatement ps = conn.prepareStatement("DELETE FROM MQTT_LOGS WHERE ID = ?")) {
			ps.setLong(1, id);
			ps.executeUpdate();
		}
	}

	public static int countMessages(int serviceId) throws SQLException {
		try (Connection conn = DatabaseConnection.open();
				PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM MQTT_LOGS WHERE SERVICE_ID = ?")) {
			ps.setInt(1, serviceId);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getInt(1);
			}
		}
	}

	/**
	 * Lo spazio occupato dai messaggi del servizio: la somma delle loro lunghezze in byte.
	 */
	public static long getOccupiedSpace(int serviceId) throws SQLException {
		return DatabaseConnection.getOccupiedSpace("MQTT_LOGS", serviceId);
	}

	/**
	 * Elimina i messaggi piu' vecchi del servizio finche' non hanno liberato almeno bytesToFree byte.
	 */
	public static void deleteOldestMessages(int serviceId, long bytesToFree) throws SQLException {
		DatabaseConnection.deleteOldestMessages("MQTT_LOGS", serviceId, bytesToFree);
	}
}
