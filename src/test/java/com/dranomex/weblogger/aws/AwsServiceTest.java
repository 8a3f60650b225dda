package com.dranomex.weblogger.aws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranomex.weblogger.TestSupport;
import com.dranomex.weblogger.config.registry.WebLoggerRegistry;
import com.dranomex.weblogger.dao.MqttDAO;
import com.dranomex.weblogger.logger.AwsServiceFactory;
import com.dranomex.weblogger.lv.ExchangedDataCounter;
import com.dranomex.weblogger.lv.bean.LicenseInfo;
import com.dranomex.weblogger.messageCompilers.FullTelemetryWithoutStudiesCompiler;
import com.dranomex.weblogger.mqtt.beans.MqttMsg;
import com.dranomex.weblogger.poller.protocolcontroller.DeviceData;
import com.dranomex.weblogger.serviceconfig.AwsServiceConfiguration;
import com.dranomex.weblogger.serviceconfig.ServiceType;
import com.dranomex.weblogger.statusappender.ServiceStatus;
import com.dranomex.weblogger.statusappender.StatusAppender;
import com.dranomex.weblogger.stubs.MqttBrokerStandIn;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class AwsServiceTest {

	/**
	 * A static TempDir is shared by the whole class, so the key store made in makeKeyStore lasts
	 * across tests.
	 */
	@TempDir
	static Path keyDir;
	static Path jks;

	/**
	 * A per-test folder for the H2 database and the authorization file.
	 */
	@TempDir
	Path dir;
	Properties settings;
	MqttBrokerStandIn broker;
	List<Thread> threads = new ArrayList<>();

	@BeforeAll
	static void makeKeyStore() throws Exception {
		jks = TestSupport.makeKeyStore(keyDir);
	}

	@BeforeEach
	void setUp() throws Exception {
		settings = TestSupport.registerSettings(dir, "1:AWS:1,2");
		// Gives variables 1 and 2 a numeric and a boolean value. These are the two entries that
		// subscriptionLicenceCountsTheVarIdEntries expects to be counted.
		TestSupport.putLatestValues(new DeviceData(1, new Date(1000), 21.5), new DeviceData(2, new Date(2000), true));
		MqttDAO.createMqttLogsTableIfNotExists();
		// The same key store is the broker's identity and, through putAws, the client's key store
		// and trust store.
		broker = new MqttBrokerStandIn(0, 0, jks.toString(), "changeit");
		broker.start();
	}

	@AfterEach
	void tearDown() throws Exception {
		// Terminates the factory processes first and stops the senders started directly. Each
		// thread is then joined for at most 5 s.
		AwsServiceFactory.terminateProcesses();
		for (Thread t : threads) {
			if (t instanceof AwsSender) {
				// Interrompe il sender, non il chiamante: il join seguente non viene interrotto
				((AwsSender) t).stopService();
			}
			t.join(5000);
		}
		broker.stop();
		// Shuts the scheduler now, so no scheduled logger keeps running into the next test.
		WebLoggerRegistry.get(TestSupport.SCHEDULER, ScheduledExecutorService.class).shutdownNow();
		// Unregisters the licence and the counter, so a test that does not register them sees
		// none.
		WebLoggerRegistry.unregister(LicenseInfo.class.getName());
		WebLoggerRegistry.unregister(ExchangedDataCounter.class.getName());
	}

	/**
	 * Writes a working baseline for the service id: broker address, key and trust stores, topics
	 * aws/<id>/telemetry and aws/<id>/commands, and a 300 ms log delay. Extra fields are written
	 * afterwards, so e.g. logTimeDelay=60000 replaces the baseline value.
	 */
	private AwsServiceConfiguration putAws(int id, String... fields) {
		TestSupport.putService(settings, "AWS", id, "enabled=true", "authorizationSet=1", "host=127.0.0.1",
				"port=" + broker.getSslPort(), "keyStore=" + jks, "keyStorePassword=changeit", "trustStore=" + jks,
				"trustStorePassword=changeit", "telemetryTopic=aws/" + id + "/telemetry", "commandsTopic=aws/" + id + "/commands",
				"logTimeDelay=300");
		TestSupport.putService(settings, "AWS", id, fields);
		return new AwsServiceConfiguration(id, settings);
	}

	/**
	 * Sets the instance field WAIT_TIME_AFTER_DISCONNECT_MILLIS by reflection before start, so the
	 * running thread uses the shortened value from the start. The thread is recorded for tearDown.
	 */
	private AwsSender startSender(AwsServiceConfiguration config, int waitAfterFailureMillis) throws Exception {
		AwsSender sender = new AwsSender(config);
		Field wait = AwsSender.class.getDeclaredField("WAIT_TIME_AFTER_DISCONNECT_MILLIS");
		wait.setAccessible(true);
		wait.setInt(sender, waitAfterFailureMillis);
		sender.start();
		threads.add(sender);
		return sender;
	}

	/**
	 * The services are recorded before scheduling, so tearDown still joins them if scheduleLoggers
	 * throws.
	 */
	private List<AwsTimedSender> createAndSchedule() throws Exception {
		List<AwsTimedSender> services = AwsServiceFactory.createAwsServices();
		threads.addAll(services);
		AwsServiceFactory.scheduleLoggers(new ArrayList<Runnable>(services));
		return services;
	}

	private static MqttMsg msg(int serviceId, String topic, String text) {
		MqttMsg msg = new MqttMsg();
		msg.setServiceId(serviceId);
		msg.setCreationDate(new Date());
		msg.setTopic(topic);
		msg.setMessage(text);
		return msg;
	}

	/**
	 * Polls every 50 ms until the condition holds or the timeout passes, then asserts it once
	 * more, so a timeout fails the test.
	 */
	private static void waitFor(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
		long deadline = System.currentTimeMillis() + timeoutMillis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	private List<String> payloadsOn(String topic) {
		return broker.getReceived().stream().filter(r -> r.topic.equals(topic)).map(r -> r.payload).collect(Collectors.toList());
	}

	@Test
	void factoryServicesDeliverTheirTelemetryPlainAndGzipped() throws Exception {
		TestSupport.registerLicense(2, 0, 0, 0);
		AwsServiceConfiguration plain = putAws(1);
		putAws(2, "gzipPayload=true");
		String json = new FullTelemetryWithoutStudiesCompiler(plain).getCompiledMessage(null).toJson();
		// Only the tail from ,"values": onward is compared, because the head carries the service
		// id and is checked separately.
		String values = json.substring(json.indexOf(",\"values\":"));

		assertEquals(2, createAndSchedule().size());

		waitFor(() -> !payloadsOn("aws/1/telemetry").isEmpty() && !payloadsOn("aws/2/telemetry").isEmpty(), 20000);
		String sent = payloadsOn("aws/1/telemetry").get(0);
		assertTrue(sent.startsWith("{\"serviceId\":1,") && sent.endsWith(values), sent);
		// Service 2 has gzipPayload set, so its payload is Base64 text of gzip data. Decoding and
		// gunzipping it must give JSON with the same values tail.
		byte[] gzipped = Base64.getDecoder().decode(payloadsOn("aws/2/telemetry").get(0));
		String gunzipped = new String(new GZIPInputStream(new ByteArrayInputStream(gzipped)).readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(gunzipped.startsWith("{\"serviceId\":2,") && gunzipped.endsWith(values), gunzipped);
	}

	@ParameterizedTest
	@ValueSource(booleans = { true, false })
	void priorityMessageIsPublishedBeforeQueuedOnes(boolean onlyStreaming) throws Exception {
		AwsServiceConfiguration config = putAws(1, "logTimeDelay=60000", "onlyStreaming=" + onlyStreaming);
		AwsSender sender = startSender(config, 500);
		waitFor(() -> sender.getState() == Thread.State.TIMED_WAITING, 5000);

		// Both queued messages are added before the priority one, yet the broker must receive the
		// priority one first, in both streaming modes.
		sender.addMessageToQueue(msg(1, "aws/1/telemetry", "queued 1"));
		sender.addMessageToQueue(msg(1, "aws/1/telemetry", "queued 2"));
		sender.addPriorityMessageToQueue(msg(1, "aws/1/telemetry", "priority"));

		broker.awaitReceived(3, 20000);
		assertEquals(List.of("priority", "queued 1", "queued 2"), payloadsOn("aws/1/telemetry"));
	}

	@ParameterizedTest
	@ValueSource(booleans = { true, false })
	void messagesQueuedWhileTheBrokerIsDownGoOutWhenItIsBack(boolean onlyStreaming) throws Exception {
		AwsServiceConfiguration config = putAws(1, "onlyStreaming=" + onlyStreaming);
		AwsSender sender = startSender(config, 500);
		sender.addMessageToQueue(msg(1, "aws/1/telemetry", "m1"));
		// m1 shows that publishing works before the broker goes down.
		broker.awaitReceived(1, 20000);

		broker.stop();
		// Waits until the status stored under AWS_STATUS1 reports a problem with the stopped
		// broker.
		waitFor(() -> !StatusAppender.getInstance().get("AWS_STATUS1").isOk(), 5000);
		sender.addMessageToQueue(msg(1, "aws/1/telemetry", "m2"));
		sender.addMessageToQueue(msg(1, "aws/1/telemetry", "m3"));
		// Il sender ha provato a pubblicare ed e' fallito: nessun messaggio perso
		waitFor(() -> StatusAppender.getInstance().get("AWS_STATUS1").getMessage().startsWith("Error"), 5000);
		assertEquals(2, sender.getMessageQueueSize());

		broker.start();
		broker.awaitReceived(3, 20000);
		// Compared after sorting, so only the set of payloads matters, not their order after
		// reconnection.
		assertEquals(List.of("m1", "m2", "m3"), payloadsOn("aws/1/telemetry").stream().sorted().collect(Collectors.toList()));
		waitFor(() -> sender.getMessageQueueSize() == 0, 5000);
		ServiceStatus status = StatusAppender.getInstance().get("AWS_STATUS1");
		assertTrue(status.isOk(), status.getMessage());
	}

	@Test
	void subscriptionLicenceCountsTheVarIdEntries() throws Exception {
		// With a subscription licence, sent data is counted per service instance name, which here
		// is the default AWS_1.
		TestSupport.registerLicense(1, 0, 0, 0).setSubscription(true);
		ExchangedDataCounter counter = new ExchangedDataCounter();
		WebLoggerRegistry.register(ExchangedDataCounter.class.getName(), counter);
		AwsServiceConfiguration config = putAws(1, "onlyStreaming=true");
		AwsSender sender = startSender(config, 500);

		sender.addMessageToQueue(msg(1, "aws/1/telemetry", new FullTelemetryWithoutStudiesCompiler(config).getCompiledMessage(null).toJson()));

		// The telemetry carries variables 1 and 2, so the counter must reach 2.
		waitFor(() -> counter.get(ServiceType.AWS, "AWS_1") == 2, 20000);
	}

	@Test
	void checkerTrimsTheServiceMessagesToItsLimit() throws Exception {
		// Service 5 gets four 400 KB messages, 1600 KB in all. The checker, built with 5 and 1,
		// must cut them to two (800 KB) and leave service 6's single message untouched.
		String big = "x".repeat(400 * 1024);
		for (int i = 0; i < 4; i++) {
			MqttDAO.insertMessage(msg(5, "t", big), false);
		}
		MqttDAO.insertMessage(msg(6, "t", big), false);

		new AwsOnDbOccupiedSpaceChecker(5, 1).run();

		assertEquals(2, MqttDAO.countMessages(5));
		assertEquals(1, MqttDAO.countMessages(6));
	}

	@Test
	void terminateProcessesEndsTheThreadsAndLeavesTheCallerUninterrupted() throws Exception {
		TestSupport.registerLicense(1, 0, 0, 0);
		putAws(1, "logTimeDelay=60000");
		AwsTimedSender service = createAndSchedule().get(0);
		// Reads the inner sender thread from the private sender field by reflection, so that its
		// end can be checked too.
		Field field = AwsTimedSender.class.getDeclaredField("sender");
		field.setAccessible(true);
		Thread sender = (Thread) field.get(service);
		// Entrambi in attesa: H2 puo' assorbire un'interruzione che arriva durante una query
		waitFor(() -> service.getState() == Thread.State.TIMED_WAITING && sender.getState() == Thread.State.TIMED_WAITING, 5000);

		AwsServiceFactory.terminateProcesses();

		// terminateProcesses must not interrupt the caller, and both threads must end within about
		// one second in total.
		assertFalse(Thread.currentThread().isInterrupted());
		long deadline = System.currentTimeMillis() + 1000;
		service.join(1000);
		// Joins the sender for only what is left of the shared 1 s budget. The wait is at least 1
		// ms, because join(0) would wait forever.
		sender.join(Math.max(1, deadline - System.currentTimeMillis()));
		assertFalse(service.isAlive());
		assertFalse(sender.isAlive());
	}

	@Test
	void factoryCreatesNoServiceWithoutLicence() throws Exception {
		putAws(1);
		// Without a registered licence the factory creates no service, even though one is enabled.
		assertTrue(createAndSchedule().isEmpty());
	}

	@Test
	void licenceOfTwoCountsTheDisabledServiceToo() throws Exception {
		TestSupport.registerLicense(2, 0, 0, 0);
		putAws(1, "enabled=false", "logTimeDelay=60000");
		putAws(2, "logTimeDelay=60000");
		putAws(3, "logTimeDelay=60000");

		List<AwsTimedSender> services = createAndSchedule();

		// With a licence of two, disabled service 1 still takes a slot, so only service 2 is
		// created and service 3 is left out.
		assertEquals(List.of(2), services.stream().map(AwsTimedSender::getServiceId).collect(Collectors.toList()));
	}
}
