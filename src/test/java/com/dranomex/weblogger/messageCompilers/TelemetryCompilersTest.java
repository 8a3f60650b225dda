/*
 * Checks the JSON that each telemetry compiler builds from the latest values, filtered through
 * authorization set 1, with every value stamped at the fixed instant T. Variable 103 is outside
 * the set and must never appear, while 109 appears only in the compilers that include studies. The
 * saver compilers are also checked to send only the values that changed since their own last
 * message.
 */
package com.dranomex.weblogger.messageCompilers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dranomex.weblogger.TestSupport;
import com.dranomex.weblogger.poller.protocolcontroller.DeviceData;
import com.dranomex.weblogger.serviceconfig.ServiceConfiguration;
import com.dranomex.weblogger.serviceconfig.ServiceConfigurationManager;
import com.dranomex.weblogger.serviceconfig.ServiceType;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.Date;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TelemetryCompilersTest {

	private static final Date T = new Date(1700000000000L);
	/**
	 * This is T written as an ISO-8601 UTC instant in whole seconds, the form expected for every
	 * timestamp below.
	 */
	private static final String AT = "\"2023-11-14T22:13:20Z\"";

	@TempDir
	Path dir;

	private ServiceConfiguration config;

	@BeforeEach
	void setUp() throws Exception {
		// Set 1 allows variables 101 and 102 and studies 109; 103 is outside it.
		Properties settings = TestSupport.registerSettings(dir, "1:AWS:101,102:109");
		TestSupport.putService(settings, "AWS", 1, "enabled=true", "authorizationSet=1");
		config = new ServiceConfigurationManager().getConfiguration(1, ServiceType.AWS);
		TestSupport.putLatestValues(new DeviceData(101, T, new BigDecimal("12.5")), new DeviceData(102, T, "a\"b"),
				new DeviceData(103, T, Boolean.TRUE), new DeviceData(109, T, Boolean.FALSE));
	}

	/**
	 * Builds one expected entry of the values array. The value text is inserted raw, so strings
	 * must be passed already quoted and escaped.
	 */
	private static String value(int varId, String value) {
		return "{\"varId\":" + varId + ",\"timestamp\":" + AT + ",\"value\":" + value + "}";
	}

	@Test
	void fullCompilersSendTheAllowedValuesWithOrWithoutStudies() {
		// The quote inside 102's value must come out escaped, and the values follow in variable id
		// order.
		String head = "{\"serviceId\":1,\"timestamp\":" + AT + ",\"values\":[" + value(101, "12.5") + "," + value(102, "\"a\\\"b\"");
		assertEquals(head + "," + value(109, "false") + "]}", new FullTelemetryCompiler(config).getCompiledMessage(T).toJson());
		assertEquals(head + "]}", new FullTelemetryWithoutStudiesCompiler(config).getCompiledMessage(T).toJson());
	}

	@Test
	void jsonTimeSeriesGivesPointsPerVariable() {
		assertEquals("{\"serviceId\":1,\"timestamp\":" + AT + ",\"values\":["
				+ "{\"varId\":101,\"points\":[{\"time\":" + AT + ",\"value\":12.5}]},"
				+ "{\"varId\":102,\"points\":[{\"time\":" + AT + ",\"value\":\"a\\\"b\"}]}]}",
				new JsonTimeSeriesCompiler(config).getCompiledMessage(T).toJson());
	}

	@Test
	void saverSendsOnlyWhatChangedSinceItsLastMessage() {
		SaverTelemetryCompiler withStudies = new SaverTelemetryCompiler(config);
		SaverTelemetryCompilerWithouStudies withoutStudies = new SaverTelemetryCompilerWithouStudies(config);
		assertEquals(3, countValues(withStudies.getCompiledMessage(T).toJson()));
		// Each compiler keeps its own last message, so the second instance still reports
		// everything after the first has sent.
		assertEquals(2, countValues(withoutStudies.getCompiledMessage(T).toJson()));
		assertNull(withStudies.getCompiledMessage(T));

		// 103 changes too, but it is outside the set and must not enter the message, which carries
		// only 102.
		TestSupport.putLatestValues(new DeviceData(102, T, "c"), new DeviceData(103, T, Boolean.FALSE));
		assertEquals("{\"serviceId\":1,\"timestamp\":" + AT + ",\"values\":[" + value(102, "\"c\"") + "]}",
				withStudies.getCompiledMessage(T).toJson());
		assertNull(withStudies.getCompiledMessage(T));
	}

	@Test
	void nothingAllowedGivesNoMessage() throws Exception {
		// Re-registers set 1 with no variables, while the configuration loaded in setUp is kept as
		// it is.
		TestSupport.registerSettings(dir, "1:AWS:");
		assertNull(new FullTelemetryCompiler(config).getCompiledMessage(null));
	}

	private static int countValues(String json) {
		// The number of pieces between "varId" occurrences gives the number of entries.
		return json.split("\"varId\"").length - 1;
	}
}
