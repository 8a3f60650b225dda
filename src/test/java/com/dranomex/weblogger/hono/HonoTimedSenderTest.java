package com.dranomex.weblogger.hono;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranomex.weblogger.TestSupport;
import com.dranomex.weblogger.config.registry.WebLoggerRegistry;
import com.dranomex.weblogger.logger.HonoServiceFactory;
import com.dranomex.weblogger.poller.protocolcontroller.DeviceData;
import com.dranomex.weblogger.stubs.MqttBrokerStandIn;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HonoTimedSenderTest {

	@TempDir
	Path dir;
	Properties settings;
	MqttBrokerStandIn broker;

	@BeforeEach
	void setUp() throws Exception {
		// Authorization set 1 lets HONO send variables 1 and 2, whose latest values are seeded on
		// the next line.
		settings = TestSupport.registerSettings(dir, "1:HONO:1,2");
		TestSupport.putLatestValues(new DeviceData(1, new Date(), 21.5), new DeviceData(2, new Date(), true));
		broker = new MqttBrokerStandIn(0, -1, null, null);
		TestSupport.putService(settings, "HONO", 1, "enabled=true", "authorizationSet=1", "logTimeDelay=300",
				"host=127.0.0.1", "port=" + broker.getPort(), "tls=false", "tenant=acme", "device=press7", "password=secret");
		TestSupport.registerLicense(0, 1, 0, 0);
	}

	@AfterEach
	void tearDown() throws Exception {
		HonoServiceFactory.terminateProcesses();
		// Bounded by waitFor's 10 s, so the next test does not start while a loop from this one is
		// still in run.
		waitFor(() -> !senderRunning());
		broker.stop();
		WebLoggerRegistry.get(TestSupport.SCHEDULER, ScheduledExecutorService.class).shutdownNow();
	}

	@Test
	void scheduledServiceDeliversTelemetryAsDeviceAtTenant() throws Exception {
		broker.start();
		startServices();
		List<MqttBrokerStandIn.Received> received = broker.awaitReceived(1, 10000);
		assertFalse(received.isEmpty());
		assertEquals("telemetry", received.get(0).topic);
		assertEquals("press7@acme", received.get(0).username);
		assertTrue(received.get(0).payload.contains("\"varId\":1"));
	}

	@Test
	void keepsMessagesWhileBrokerIsDownAndSendsThemInOrder() throws Exception {
		startServices();
		// With the broker down the sender keeps its messages in the table, and three are awaited
		// so there is a backlog to replay.
		assertTrue(waitFor(() -> stored().size() >= 3));
		List<String> stored = stored();
		broker.start();
		// More rows may be stored after the snapshot, so only the first stored.size() payloads
		// must match the rows in ID order.
		List<String> payloads = broker.awaitReceived(stored.size(), 10000).stream().map(r -> r.payload).toList();
		assertTrue(payloads.size() >= stored.size());
		assertEquals(stored, payloads.subList(0, stored.size()));
	}

	@Test
	void streamingOnlyDropsWhatCannotBeSent() throws Exception {
		TestSupport.putService(settings, "HONO", 1, "onlyStreaming=true");
		startServices();
		// Gives the sender time to run with the broker down, and with onlyStreaming the table must
		// stay empty.
		Thread.sleep(1000);
		assertEquals(List.of(), stored());
		Instant before = Instant.now();
		broker.start();
		String payload = broker.awaitReceived(1, 10000).get(0).payload;
		String timestamp = payload.split("\"timestamp\":\"")[1].split("\"")[0];
		// The first timestamp in the payload must fall after the broker came up, with 200 ms of
		// slack, so the message was built live and not kept from before.
		assertTrue(Instant.parse(timestamp).isAfter(before.minusMillis(200)), payload);
	}

	@Test
	void terminateProcessesStopsTheLoop() throws Exception {
		broker.start();
		startServices();
		broker.awaitReceived(1, 10000);
		assertTrue(senderRunning());
		HonoServiceFactory.terminateProcesses();
		assertTrue(waitFor(() -> !senderRunning()));
	}

	private void startServices() throws Exception {
		HonoServiceFactory.scheduleLoggers(new ArrayList<>(HonoServiceFactory.createHonoServices()));
	}

	private List<String> stored() {
		List<String> messages = new ArrayList<>();
		try (Connection conn = DriverManager.getConnection(settings.getProperty("DB_URL"));
				ResultSet rs = conn.createStatement().executeQuery("SELECT MESSAGE FROM HONO_LOGS WHERE SERVICE_ID = 1 ORDER BY ID")) {
			while (rs.next()) {
				messages.add(rs.getString(1));
			}
		} catch (Exception e) {
			// Wrapped as unchecked because stored() is called inside a BooleanSupplier, which
			// cannot throw checked exceptions.
			throw new IllegalStateException(e);
		}
		return messages;
	}

	private static boolean senderRunning() {
		// Matches any thread whose stack has a frame in HonoTimedSender.run, since the tests hold
		// no handle to the sender threads.
		return Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
				.anyMatch(f -> f.getClassName().equals(HonoTimedSender.class.getName()) && f.getMethodName().equals("run")));
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
		}
		// The condition is evaluated once more after the deadline, so callers get the final state
		// and assert on it themselves.
		return condition.getAsBoolean();
	}
}
