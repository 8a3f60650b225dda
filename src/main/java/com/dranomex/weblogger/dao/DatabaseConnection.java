package com.dranomex.weblogger.dao;

import com.dranomex.weblogger.config.registry.WebLoggerRegistry;

import java.sql.Connection;
import java.sql.DriverManager;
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
}
