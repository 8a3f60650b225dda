package com.dranomex.weblogger.protocol.cigiemme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranomex.weblogger.config.registry.WebLoggerRegistry;
import com.dranomex.weblogger.poller.DevicePoller;
import com.dranomex.weblogger.poller.exception.ProtocolInitException;
import com.dranomex.weblogger.poller.protocolcontroller.DeviceData;
import com.dranomex.weblogger.protocol.cigiemme.protocolcontroller.CigiemmeProtocolController;
import com.dranomex.weblogger.protocol.cigiemme.protocolcontroller.CigiemmeSocketEventListener;
import com.dranomex.weblogger.protocol.cigiemme.schema.xmod.CigiemmeVariable;
import com.dranomex.weblogger.protocol.cigiemme.schema.xmod.CigiemmeVariable.ReturnDataType;
import com.dranomex.weblogger.schema.xcfg.Device;
import com.dranomex.weblogger.schema.xcfg.DeviceConfig;
import com.dranomex.weblogger.schema.xcfg.Port;
import com.dranomex.weblogger.schema.xmod.Variable;
import com.dranomex.weblogger.stubs.CigiemmeMachineStandIn;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

// In un thread a parte: una risposta in pezzi che non finisce mai fa fallire il test invece di bloccarlo
@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class CigiemmeProtocolControllerTest {

	/**
	 * PESO holds two comma-separated values read by index, and PLU and CTRL each hold two numbered
	 * records, so the right record must be picked.
	 */
	private static final String DATA = String.join("\n",
			"GET_STATUS.ALLARME=false",
			"GET_STATUS.MODO=AUTO",
			"GET_STATUS.PEZZI_ORA=840",
			"GET_STATUS.STATO=RUN",
			"GEN_DATA.TOT_PEZZI=125430",
			"GEN_DATA.NOTE=n.d.",
			"CURRENT_LAV.L1=12",
			"CURRENT_LAV.L216=7",
			"CURRENT_LAV.IN_LAVORO=true",
			"CURRENT_LAV.PESO=1.200,1.250",
			"PLU.12.DESCR=\"Mozzarella\"",
			"PLU.13.DESCR=\"Ricotta\"",
			"CTRL.7.TOLLERANZA=0.5",
			"CTRL.8.TOLLERANZA=0.9",
			"event.1=<TX_PROD><PLU=12><PESO=1.248><END_TX_PROD>");

	@TempDir
	Path dir;

	private CigiemmeMachineStandIn machine;
	private CigiemmeProtocolController controller;

	@BeforeEach
	void startMachine() throws Exception {
		Path dataFile = dir.resolve("machine.properties");
		Files.writeString(dataFile, DATA);
		machine = new CigiemmeMachineStandIn(0, dataFile);
	}

	@AfterEach
	void stop() throws Exception {
		if (controller != null) {
			controller.shutdown();
		}
		machine.close();
	}

	private CigiemmeProtocolController controller(int port) {
		controller = new CigiemmeProtocolController(new Port(), new Device(1, new DeviceConfig("127.0.0.1", port), 1000), 1000);
		return controller;
	}

	private static Variable var(int id, String command, String commandParam, String parameter, int index, ReturnDataType type) {
		return new CigiemmeVariable(id, 1, command, commandParam, parameter, index, type);
	}

	/**
	 * Keys values by variable id, so a variable the controller skips has no entry rather than a
	 * null one.
	 */
	private Map<Integer, Object> read(Variable... variables) throws Exception {
		Map<Integer, Object> values = new HashMap<>();
		for (DeviceData data : controller.readData(List.of(variables))) {
			values.put(data.getVariableId(), data.getValue());
		}
		return values;
	}

	/**
	 * Polls every 50 ms and fails the test after 10 s instead of returning.
	 */
	private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < deadline, "tempo scaduto");
			Thread.sleep(50);
		}
	}

	@Test
	void readDataGivesTheValuesOfEveryArchive() throws Exception {
		controller(machine.getPort()).init();

		// STATO e PESO arrivano nel secondo pezzo della risposta; PLU e CTRL sono letti col record di L1 e L216
		Map<Integer, Object> values = read(
				var(1, "GET_STATUS", null, "STATO", 0, ReturnDataType.STRING),
				var(2, "READ_ARC", "GEN_DATA", "TOT_PEZZI", 0, ReturnDataType.NUMERIC),
				var(3, "READ_ARC", "CURRENT_LAV", "L1", 0, ReturnDataType.STRING),
				var(4, "READ_ARC", "CURRENT_LAV", "L216", 0, ReturnDataType.STRING),
				var(5, "READ_ARC", "CURRENT_LAV", "IN_LAVORO", 0, ReturnDataType.BOOLEAN),
				var(6, "READ_ARC", "CURRENT_LAV", "PESO", 1, ReturnDataType.NUMERIC),
				var(7, "READ_ARC", "PLU", "DESCR", 0, ReturnDataType.STRING),
				var(8, "READ_ARC", "CTRL", "TOLLERANZA", 0, ReturnDataType.NUMERIC));

		// Index 1 of PESO picks 1.250 from 1.200,1.250. L1 = 12 selects PLU record 12, with its
		// quotes stripped. L216 = 7 selects CTRL 0.5 rather than record 8's 0.9.
		assertEquals(Map.of(1, "RUN", 2, new BigDecimal("125430"), 3, "12", 4, "7", 5, true,
				6, new BigDecimal("1.250"), 7, "Mozzarella", 8, new BigDecimal("0.5")), values);
	}

	@Test
	void aNumericVariableThatIsNoNumberIsSkipped() throws Exception {
		controller(machine.getPort()).init();

		Map<Integer, Object> values = read(
				var(1, "READ_ARC", "GEN_DATA", "NOTE", 0, ReturnDataType.NUMERIC),
				var(2, "READ_ARC", "GEN_DATA", "TOT_PEZZI", 0, ReturnDataType.NUMERIC));

		// NOTE holds n.d., which is not a number, so variable 1 is left out while TOT_PEZZI is
		// still read.
		assertEquals(Map.of(2, new BigDecimal("125430")), values);
	}

	@Test
	void aPushedEventIsStoredAcknowledgedAndRead() throws Exception {
		controller(machine.getPort()).init();

		// The RESULT=OK frame sent back to the machine shows the pushed event was taken in before
		// it is read.
		waitUntil(() -> machine.getReceivedFrames().contains("<TX_PROD><RESULT=OK><END_TX_PROD>"));

		// The value 1.248 comes from the pushed event, not from any archive line.
		assertEquals(Map.of(1, new BigDecimal("1.248")), read(var(1, "TX_PROD", null, "PESO", 0, ReturnDataType.NUMERIC)));
	}

	@Test
	void initFailsWhenNothingListens() throws Exception {
		int freePort;
		// Binds a free port and closes it at once, so init targets a port where nothing listens.
		try (ServerSocket socket = new ServerSocket(0)) {
			freePort = socket.getLocalPort();
		}

		assertThrows(ProtocolInitException.class, () -> controller(freePort).init());
	}

	@Test
	void aRefusedLoginFailsInitAndTheListenerLogsInAgain() throws Exception {
		machine.close();
		Path dataFile = dir.resolve("machine.properties");
		Files.writeString(dataFile, DATA + "\nNET_LOGIN.RESULT=KO");
		machine = new CigiemmeMachineStandIn(0, dataFile);

		assertThrows(ProtocolInitException.class, () -> controller(machine.getPort()).init());

		// Il listener non resta su una sessione senza login: chiude il socket e rifa' il login
		CigiemmeSocketEventListener listener = new CigiemmeSocketEventListener("127.0.0.1", machine.getPort(), new HashMap<>());
		// The listener is built on its own with an empty map, apart from the controller that
		// failed init.
		listener.start();
		try {
			// Waits for at least three login frames across the failed init and the listener.
			waitUntil(() -> machine.getReceivedFrames().stream().filter(frame -> frame.startsWith("<NET_LOGIN>")).count() >= 3);
		}
		finally {
			// stopMe runs in finally so a timed-out wait does not leave the listener thread
			// running.
			listener.stopMe();
		}
	}

	@Test
	void bothSocketsLogInAgainWhenTheMachineDropsTheConnections() throws Exception {
		int port = machine.getPort();
		DevicePoller poller = new DevicePoller(controller(port), List.of(var(1, "GET_STATUS", null, "STATO", 0, ReturnDataType.STRING)));
		// No init is called here, so the connections come from this run, and the acknowledgement
		// then shows the listener is up too.
		poller.run();
		waitUntil(() -> machine.getReceivedFrames().contains("<TX_PROD><RESULT=OK><END_TX_PROD>"));

		// La macchina chiude le connessioni e torna sulla stessa porta
		machine.close();
		machine = new CigiemmeMachineStandIn(port, dir.resolve("machine.properties"));

		// Il poller si riconnette al giro dopo quello fallito, il listener da se'
		waitUntil(() -> {
			// Each check runs another polling round, so both the failing round and the
			// reconnecting one happen inside the wait.
			poller.run();
			return machine.getReceivedFrames().stream().anyMatch(frame -> frame.startsWith("<GET_STATUS>"))
					&& machine.getReceivedFrames().contains("<TX_PROD><RESULT=OK><END_TX_PROD>");
		});
	}

	@Test
	void shutdownClosesBothSocketsAndUnregistersTheRequestor() throws Exception {
		controller(machine.getPort()).init();
		// The two open connections are the request socket and the event listener's.
		waitUntil(() -> machine.getOpenConnections() == 2);
		// Registry key "1" holds the requestor while the controller is up.
		assertNotNull(WebLoggerRegistry.get("1", Object.class));

		controller.shutdown();
		// Cleared so the teardown does not shut the controller down a second time.
		controller = null;

		assertNull(WebLoggerRegistry.get("1", Object.class));
		waitUntil(() -> machine.getOpenConnections() == 0);
	}
}
