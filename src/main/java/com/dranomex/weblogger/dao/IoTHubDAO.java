package com.dranomex.weblogger.dao;

import java.sql.SQLException;

public class IoTHubDAO {

	public static void createIoTHubLogsTableIfNotExists() throws SQLException {
		// TODO
	}
}
