/*
 * Checks the service settings layer in three ways: reading each service type's configuration from
 * the registered settings, removing authorization sets that a type no longer uses, and saving one
 * HONO service to its own file. Services are put into the settings as key=value pairs with
 * TestSupport.putService and read back through ServiceConfigurationManager.
 */
package com.dranomex.weblogger.serviceconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranomex.weblogger.TestSupport;
import com.dranomex.weblogger.configurationmanager.ConfigurationManagerUtil;
import com.dranomex.weblogger.fileconfig.HONOCFG;
import com.dranomex.weblogger.xml.permissions.AuthorizationsService;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServiceSettingsTest {

	@TempDir
	Path dir;

	@Test
	void configurationsOfEachTypeAreReadFromSettings() throws Exception {
		Properties settings = TestSupport.registerSettings(dir);
		TestSupport.putService(settings, "AWS", 2, "enabled=true", "authorizationSet=5", "logTimeDelay=1500", "telemetryTopic=t/1", "onlyStreaming=true");
		TestSupport.putService(settings, "AWS", 1, "enabled=false");
		TestSupport.putService(settings, "HONO", 3, "enabled=true", "tenant=acme", "device=d1", "saverTelemetry=true");
		TestSupport.putService(settings, "IOTHUB", 4, "enabled=true", "hostName=hub.local", "deviceId=dev4");
		TestSupport.putService(settings, "IOTCENTRAL", 6, "enabled=true", "jtsTelemetry=true", "deviceId=dev6");
		ServiceConfigurationManager manager = new ServiceConfigurationManager();

		// Ids come back in ascending order even though service 2 was put first.
		assertEquals(List.of(1, 2), manager.getServicesIdsList(ServiceType.AWS));
		AwsServiceConfiguration aws = (AwsServiceConfiguration) manager.getConfiguration(2, ServiceType.AWS);
		assertTrue(aws.isServiceEnabled() && aws.isOnlyStreaming());
		assertEquals(5, aws.getAuthorizationSet());
		assertEquals(1500, aws.getLogTimeDelay());
		assertEquals("t/1", aws.getTelemetryTopic());
		assertFalse(manager.getConfiguration(1, ServiceType.AWS).isServiceEnabled());
		// Id 3 exists only as a HONO service, so asking for it as AWS gives null.
		assertNull(manager.getConfiguration(3, ServiceType.AWS));

		HonoServiceConfiguration hono = (HonoServiceConfiguration) manager.getConfiguration(3, ServiceType.HONO);
		assertEquals("acme", hono.getTenant());
		// saverTelemetry was set and jtsTelemetry was not, and an unset flag reads as false.
		assertTrue(hono.isSaverTelemetry() && !hono.isJtsTelemetry());
		IothubServiceConfiguration hub = (IothubServiceConfiguration) manager.getConfiguration(4, ServiceType.IOTHUB);
		// No brokerHost is given, so the broker host read back is the hostName value.
		assertEquals("hub.local", hub.getBrokerHost());
		IotCentralServiceConfiguration central = (IotCentralServiceConfiguration) manager.getConfiguration(6, ServiceType.IOTCENTRAL);
		assertTrue(central.isJtsTelemetry());
		assertEquals("dev6", central.getDeviceId());
		// Service 1 sets no authorization set and reads as 0, so the list holds 0 and service 2's
		// 5.
		assertEquals(List.of(0, 5), manager.getAuthorizationSetIdsList(ServiceType.AWS));
	}

	@Test
	void cleaningRemovesOnlyUnusedSetsOfTheGivenType() throws Exception {
		// The fourth set also allows studies, and that does not keep it from being removed.
		Properties settings = TestSupport.registerSettings(dir, "1:AWS:1", "2:AWS:2", "3:HONO:3", "4:AWS:4:9");
		// With only set 2 in use for AWS, sets 1 and 4 go, while set 3 stays because it belongs to
		// HONO.
		ConfigurationManagerUtil.cleanAuthorizationSetIdsUnused(List.of(2), "AWS");

		// A fresh AuthorizationsService over the file shows the removal was saved, not only held
		// in memory.
		AuthorizationsService reread = new AuthorizationsService(settings.getProperty("AUTHORIZATIONS_FILE"));
		assertFalse(reread.exists(1));
		assertTrue(reread.exists(2));
		assertTrue(reread.exists(3));
		assertFalse(reread.exists(4));
	}

	@Test
	void saveWritesTheServiceFileIntoTheSettingsFolder() throws Exception {
		Properties settings = TestSupport.registerSettings(dir);
		TestSupport.putService(settings, "HONO", 3, "enabled=true", "tenant=acme");
		TestSupport.putService(settings, "HONO", 4, "enabled=true");
		HONOCFG.save(new ServiceConfigurationManager().getConfiguration(3, ServiceType.HONO));

		Properties saved = new Properties();
		// The file is named after the type and id and is written to the config folder under the
		// settings directory.
		try (InputStream in = new FileInputStream(dir.resolve("config").resolve("HONO_3.cfg").toFile())) {
			saved.load(in);
		}
		assertEquals("acme", saved.getProperty("service.HONO.3.tenant"));
		// Only service 3's enabled and tenant keys are saved, and service 4 stays out of the file.
		assertEquals(2, saved.size());
	}
}
