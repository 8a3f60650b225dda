package com.dranomex.weblogger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranomex.weblogger.config.registry.WebLoggerRegistry;
import com.dranomex.weblogger.lv.bean.LicenseInfo;
import com.dranomex.weblogger.poller.DevicePoller;
import com.dranomex.weblogger.poller.protocolcontroller.DeviceData;
import com.dranomex.weblogger.stubs.CigiemmeMachineStandIn;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WebLoggerTest {

	@TempDir
	Path dir;

	@Test
	void startPollsTheDeviceAndStartsNoServiceWithoutLicence() throws Exception {
		// Each line maps commandParam.parameter to the value the machine answers, e.g.
		// GEN_DATA.TOT_PEZZI feeds variable 201.
		Path data = Files.writeString(dir.resolve("machine.properties"),
				"GEN_DATA.TOT_PEZZI=125430\nCURRENT_LAV.L1=12\nCURRENT_LAV.L216=7\nPLU.12.DESCR=\"Mozzarella\"\n");
		try (CigiemmeMachineStandIn machine = new CigiemmeMachineStandIn(0, data)) {
			// Backslashes become slashes because the settings are written in key=value properties
			// form, where a backslash escapes the next character.
			String db = dir.resolve("db").toAbsolutePath().toString().replace('\\', '/');
			// The enabled Hono service shows that, with no licence registered, no service is
			// started.
			Path settings = Files.writeString(dir.resolve("weblogger.properties"), String.join("\n",
					"DB_URL=jdbc:h2:" + db,
					"AUTHORIZATIONS_FILE=" + dir.resolve("authorizations.xml").toString().replace('\\', '/'),
					"device.1.ip=127.0.0.1", "device.1.port=" + machine.getPort(), "device.1.requestDelay=500",
					"variable.201.device=1", "variable.201.command=READ_ARC", "variable.201.commandParam=GEN_DATA",
					"variable.201.parameter=TOT_PEZZI", "variable.201.type=NUMERIC",
					"variable.202.device=1", "variable.202.command=READ_ARC", "variable.202.commandParam=CURRENT_LAV",
					"variable.202.parameter=L1", "variable.202.type=NUMERIC",
					"variable.203.device=1", "variable.203.command=READ_ARC", "variable.203.commandParam=PLU",
					"variable.203.parameter=DESCR", "variable.203.type=STRING",
					"service.HONO.1.enabled=true", "service.HONO.1.host=127.0.0.1", "service.HONO.1.port=1"));

			List<DevicePoller> pollers = WebLogger.start(settings.toString());
			try {
				Map<Integer, DeviceData> latest = DevicePoller.getLatestValues();
				// Waits up to 20 s for variable 203. The assertions run even on a timeout, and
				// then fail on the missing entry.
				long deadline = System.currentTimeMillis() + 20000;
				while (!latest.containsKey(203) && System.currentTimeMillis() < deadline) {
					Thread.sleep(100);
				}
				assertEquals(new BigDecimal("125430"), latest.get(201).getValue());
				assertEquals(new BigDecimal("12"), latest.get(202).getValue());
				// The STRING variable comes back without the quotes that surround it in the data
				// file.
				assertEquals("Mozzarella", latest.get(203).getValue());
				assertEquals(null, WebLoggerRegistry.get(LicenseInfo.class));
				assertTrue(Files.notExists(dir.resolve("db.mv.db")), "no service was created, so no log table");
			} finally {
				// stop runs in finally, so the pollers and the scheduler end even when an
				// assertion fails.
				WebLogger.stop(pollers);
			}
			// Checked after stop: the scheduler that was registered must now be shut down.
			assertTrue(WebLoggerRegistry.get(TestSupport.SCHEDULER, ScheduledExecutorService.class).isShutdown());
		}
	}
}
