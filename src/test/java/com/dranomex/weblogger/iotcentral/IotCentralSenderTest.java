package com.dranomex.weblogger.iotcentral;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranomex.weblogger.TestSupport;
import com.dranomex.weblogger.logger.IotCentralServiceFactory;
import com.dranomex.weblogger.poller.protocolcontroller.DeviceData;
import com.dranomex.weblogger.stubs.MqttBrokerStandIn;
import com.dranomex.weblogger.stubs.MqttBrokerStandIn.Received;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IotCentralSenderTest {

	@TempDir
	Path dir;
	private MqttBrokerStandIn broker;

	@BeforeEach
	void setUp() throws Exception {
		broker = new MqttBrokerStandIn(0, -1, null, null);
		broker.start();
		Properties settings = TestSupport.registerSettings(dir, "1:IOTCENTRAL:1");
		// Both services are configured on the same authorization set, while the licence registered
		// below lets only the first be created.
		for (int id = 1; id <= 2; id++) {
			TestSupport.putService(settings, "IOTCENTRAL", id, "enabled=true", "authorizationSet=1", "logTimeDelay=300",
					"hostName=central.test", "deviceId=central" + id, "deviceKey=" + Base64.getEncoder().encodeToString("chiave".getBytes()),
					"brokerHost=127.0.0.1", "brokerPort=" + broker.getPort(), "tls=false");
		}
		TestSupport.putLatestValues(new DeviceData(1, new Date(), 7));
		TestSupport.registerLicense(0, 0, 0, 1);
	}

	@AfterEach
	void tearDown() {
		IotCentralServiceFactory.terminateProcesses();
		broker.stop();
	}

	private IotCentralSender startService() throws Exception {
		List<IotCentralSender> services = IotCentralServiceFactory.createIotCentralServices();
		IotCentralServiceFactory.scheduleLoggers(new ArrayList<>(services));
		// A first message must arrive within 5 s before the test goes on, and the first created
		// service is returned so its thread can be checked.
		assertFalse(broker.awaitReceived(1, 5000).isEmpty());
		return services.get(0);
	}

	@Test
	void configurationBeyondLicenceIsNotCreated() throws Exception {
		List<IotCentralSender> services = IotCentralServiceFactory.createIotCentralServices();
		assertEquals(1, services.size());
		assertEquals(1, services.get(0).getServiceId());
	}

	@Test
	void deliversTelemetryOnItsDeviceEventsTopic() throws Exception {
		startService();
		Received msg = broker.getReceived().get(0);
		// Topic and username are built from deviceId central1 and hostName central.test, which
		// setUp gives to service 1.
		assertEquals("devices/central1/messages/events/", msg.topic);
		assertEquals("central.test/central1/?api-version=2021-04-12", msg.username);
		assertTrue(msg.payload.contains("\"varId\":1"), msg.payload);
	}

	@Test
	void terminateProcessesEndsTheThread() throws Exception {
		IotCentralSender sender = startService();
		IotCentralServiceFactory.terminateProcesses();
		// Waits at most 2 s for the thread to end before checking it.
		sender.join(2000);
		assertFalse(sender.isAlive());
	}
}
