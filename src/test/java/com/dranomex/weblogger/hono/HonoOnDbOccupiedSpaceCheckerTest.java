/*
 * Checks that the space checker trims HONO_LOGS oldest-first once the stored messages pass the
 * size set in setUp. The limit is 1 MB and each message is 300 KB, and the checker is run once
 * after the inserts. Rows are read back in ID order, so the first letters that survive show
 * exactly which messages were deleted.
 */
package com.dranomex.weblogger.hono;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranomex.weblogger.TestSupport;
import com.dranomex.weblogger.dao.HonoDAO;
import com.dranomex.weblogger.properties.Props;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HonoOnDbOccupiedSpaceCheckerTest {

	@TempDir
	Path dir;
	Properties settings;

	@BeforeEach
	void setUp() throws Exception {
		settings = TestSupport.registerSettings(dir);
		// At 300 KB each, this limit holds three messages (921,600 characters) but not four
		// (1,228,800 against 1,048,576), so five inserts lose their two oldest.
		settings.setProperty(Props.MAX_HONO_MESSAGES_SPACE_ON_DISK_IN_MB.name(), "1");
		HonoDAO.createHonoLogsTableIfNotExists();
	}

	@Test
	void deletesOldestPastTheLimit() throws Exception {
		insert("abcde");
		new HonoOnDbOccupiedSpaceChecker().run();
		assertEquals(List.of('c', 'd', 'e'), firstChars());
	}

	@Test
	void leavesTableUnderTheLimitAlone() throws Exception {
		insert("abc");
		new HonoOnDbOccupiedSpaceChecker().run();
		assertEquals(List.of('a', 'b', 'c'), firstChars());
	}

	/** Un messaggio di 300 KB per ogni lettera, alternando due servizi. */
	private void insert(String letters) throws Exception {
		for (int i = 0; i < letters.length(); i++) {
			// Service ids alternate between 1 and 2, and the expected trimming removes the oldest
			// rows whichever service they belong to.
			HonoDAO.insertMessage(1 + i % 2, new Date(), String.valueOf(letters.charAt(i)).repeat(300 * 1024));
		}
	}

	private List<Character> firstChars() throws Exception {
		List<Character> chars = new ArrayList<>();
		try (Connection conn = DriverManager.getConnection(settings.getProperty("DB_URL"));
				ResultSet rs = conn.createStatement().executeQuery("SELECT MESSAGE FROM HONO_LOGS ORDER BY ID")) {
			while (rs.next()) {
				chars.add(rs.getString(1).charAt(0));
			}
		}
		return chars;
	}
}
