package com.dranomex.weblogger.dao;

import java.sql.SQLException;

public class MqttDAO {

	public static void createMqttLogsTableIfNotExists() throws SQLException {
		// TODO
	}
}
