package com.dranomex.weblogger.dao;

import java.sql.SQLException;

public class HonoDAO {

	public static void createHonoLogsTableIfNotExists() throws SQLException {
		// TODO
	}
}
