package com.dranomex.weblogger.iothub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranomex.weblogger.TestSupport;
import com.dranomex.weblogger.config.registry.WebLoggerRegistry;
import com.dranomex.weblogger.logger.IothubServiceFactory;
import com.dranomex.weblogger.poller.protocolcontroller.DeviceData;
import com.dranomex.weblogger.stubs.MqttBrokerStandIn;
import com.dranomex.weblogger.stubs.MqttBrokerStandIn.Received;

import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IothubServiceTest {

	/**
	 * Captures the value of the first timestamp field in a payload, and find() is called once per
	 * message.
	 */
	private static final Pattern TIMESTAMP = Pattern.compile("\"timestamp\":\"([^\"]+)\"");

	@TempDir
	Path dir;
	private MqttBrokerStandIn broker;

	@BeforeEach
	void setUp() throws Exception {
		broker = new MqttBrokerStandIn(0, -1, null, null);
		broker.start();
		Properties settings = TestSupport.registerSettings(dir, "1:IOTHUB:1,2");
		TestSupport.putService(settings, "IOTHUB", 1, "enabled=true", "authorizationSet=1", "logTimeDelay=300",
				"hostName=hub.test", "deviceId=dev1", "deviceKey=" + Base64.getEncoder().encodeToString("chiave".getBytes()),
				"brokerHost=127.0.0.1", "brokerPort=" + broker.getPort(), "tls=false");
		TestSupport.putLatestValues(new DeviceData(1, new Date(), 21.5));
	}

	@AfterEach
	void tearDown() throws Exception {
		IothubServiceFactory.terminateProcesses();
		ScheduledExecutorService scheduler = WebLoggerRegistry.get(TestSupport.SCHEDULER, ScheduledExecutorService.class);
		scheduler.shutdownNow();
		scheduler.awaitTermination(5, TimeUnit.SECONDS);
		broker.stop();
	}

	private void startService() throws Exception {
		TestSupport.registerLicense(0, 0, 1, 0);
		List<IothubTimedSender> services = IothubServiceFactory.createIothubServices();
		assertEquals(1, services.size());
		IothubServiceFactory.scheduleLoggers(new ArrayList<>(services));
		// Il primo giro del servizio parte dopo 5 s.
		assertFalse(broker.awaitReceived(1, 15000).isEmpty());
	}

	@Test
	void deliversTelemetryOnEventsTopicWithSasUser() throws Exception {
		startService();
		Received msg = broker.getReceived().get(0);
		assertEquals("devices/dev1/messages/events/", msg.topic);
		assertEquals("hub.test/dev1/?api-version=2021-04-12", msg.username);
		// The client id is the bare device id, while the username puts the host name in front of
		// it.
		assertEquals("dev1", msg.clientId);
		assertTrue(msg.payload.contains("\"varId\":1"), msg.payload);
	}

	@Test
	void keepsMessagesInTableWhileBrokerIsDownThenSendsThemInOrder() throws Exception {
		startService();
		broker.stop();
		// Messages received before the stop are counted, so only those published after the restart
		// are checked.
		int before = broker.getReceived().size();
		long deadline = System.currentTimeMillis() + 10000;
		// Waits up to 10 s for at least three messages to queue for service 1 while nothing can be
		// delivered.
		while (IothubServiceFactory.getServiceQueueSize(1) < 3 && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
		}
		assertTrue(IothubServiceFactory.getServiceQueueSize(1) >= 3);
		broker.start();
		List<Received> after = broker.awaitReceived(before + 3, 10000);
		assertTrue(after.size() >= before + 3);
		// Instant.MIN lets the first replayed message pass, and each later one must not be older
		// than the one before it.
		Instant previous = Instant.MIN;
		for (Received msg : after.subList(before, after.size())) {
			Matcher m = TIMESTAMP.matcher(msg.payload);
			assertTrue(m.find());
			Instant time = Instant.parse(m.group(1));
			assertFalse(time.isBefore(previous), "fuori ordine: " + msg.payload);
			previous = time;
		}
	}

	@Test
	void terminateProcessesStopsSending() throws Exception {
		startService();
		IothubServiceFactory.terminateProcesses();
		// Il broker notifica le pubblicazioni in modo asincrono: lascia arrivare l'ultima.
		Thread.sleep(300);
		int count = broker.getReceived().size();
		// awaitReceived returns whatever has arrived when its 1.5 s run out, so an unchanged count
		// means nothing was sent after termination.
		assertEquals(count, broker.awaitReceived(count + 1, 1500).size());
	}

	@Test
	void noLicenceCreatesNoService() throws Exception {
		// setUp registers no licence, so the factory must build no service even though service 1
		// is enabled.
		assertTrue(IothubServiceFactory.createIothubServices().isEmpty());
	}
}
