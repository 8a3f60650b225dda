/*
 * Keeps a device connection over TCP through two objects that share one synchronized map of
 * received messages, keyed by command: a requestor used to send requests and a listener thread
 * that stores the messages arriving from the device. init checks that the host answers, connects
 * the requestor, starts the listener if it is not running and registers the requestor under the
 * device id. readData passes the variables to the requestor, then builds typed values from
 * whatever messages are stored. cleanup empties the map, and shutdown closes both sockets and
 * removes the registry entry.
 */
package com.dranomex.weblogger.protocol.cigiemme.protocolcontroller;

import com.dranomex.weblogger.config.registry.WebLoggerRegistry;
import com.dranomex.weblogger.poller.exception.ProtocolInitException;
import com.dranomex.weblogger.poller.protocolcontroller.DeviceData;
import com.dranomex.weblogger.poller.protocolcontroller.ProtocolController;
import com.dranomex.weblogger.protocol.cigiemme.schema.xmod.CigiemmeVariable;
import com.dranomex.weblogger.schema.xcfg.Device;
import com.dranomex.weblogger.schema.xcfg.Port;
import com.dranomex.weblogger.schema.xmod.Variable;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CigiemmeProtocolController extends ProtocolController {

	private final static Logger logger = LoggerFactory.getLogger(CigiemmeProtocolController.class);

	private String ip;
	private Integer port;

	// Sincronizzata: il thread del listener vi scrive mentre il poller legge e ripulisce
	private Map<String, List<CigiemmeMessage>> messagesMap = Collections.synchronizedMap(new HashMap<>());

	private CigiemmeSocketRequestor socketRequestor;
	private CigiemmeSocketEventListener socketListener;

	/**
	 * Both socket objects get the same map instance, so what the listener stores is exactly what
	 * readData reads and cleanup clears.
	 */
	public CigiemmeProtocolController(Port portSettings, Device device, int requestDelay) {
		super(portSettings, device, requestDelay);
		this.requestDelay = requestDelay;
		this.ip = device.getConfig().getIpAddress();
		this.port = device.getConfig().getPort();

		this.socketRequestor = new CigiemmeSocketRequestor(this.ip, this.port, this.messagesMap);
		this.socketListener = new CigiemmeSocketEventListener(this.ip, this.port, this.messagesMap);
	}

	@Override
	public void init() throws ProtocolInitException {
		try {
			// The exception thrown here is caught by the handler below and wrapped again in a new
			// ProtocolInitException.
			if (!pingHost(this.ip)) {
				throw new ProtocolInitException("Host not reachable");
			}

			// SOCKET REQUESTOR
			logger.error("Try to start socketRequestor");
			this.socketRequestor.connect();

			// SOCKET LISTENER
			logger.error("Try to start socketListener (!socketListener.isAlive()=" + !this.socketListener.isAlive() + ")");
			// start is skipped while the thread is running, so a repeated init keeps the listener
			// that is already reading.
			if (!this.socketListener.isAlive()) {
				logger.error("Starting socket listener");
				this.socketListener.start();
			}

			// Any entry for this device id is removed first, then the requestor is registered
			// under the id as a string.
			WebLoggerRegistry.unregister(String.valueOf(this.device.getDeviceId()));
			WebLoggerRegistry.register(String.valueOf(this.device.getDeviceId()), this.socketRequestor);

		}
		catch (Exception e) {
			logger.error(ExceptionUtils.getStackTrace(e));
			throw new ProtocolInitException(e);
		}
	}

	/**
	 * getByName throws an IOException for a name it cannot resolve; isReachable gives up after
	 * 2000 ms.
	 */
	private boolean pingHost(String host)	throws IOException {
		InetAddress address = InetAddress.getByName(host);
		return address.isReachable(2000);
	}

	@Override
	public List<DeviceData> readData(List<Variable> variablesToRead) throws IOException, InterruptedException {
		List<DeviceData> returnData = new ArrayList<>();

		// Send failures are only logged; values already stored in messagesMap are still read
		// below. A lost link is rethrown, so the poller initializes the controller again; the
		// stored values stay in the map until then.
		try {
			this.socketRequestor.sendAllMessages(variablesToRead);
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			if (e instanceof IOException) {
				throw e;
			}
		}

		for (Variable variable : variablesToRead) {
			// A variable that is not a CigiemmeVariable throws ClassCastException here, which the
			// handler below logs before the loop moves to the next variable.
			CigiemmeVariable var = (CigiemmeVariable) variable;
			try {
				List<CigiemmeMessage> msgs = messagesMap.get(var.getCommand());

				if (msgs != null) {
					// Every stored message for the command that contains the parameter yields one
					// value, so two such messages give two DeviceData entries for one variable.
					// Each message maps a parameter to a list that is read at the variable's
					// index; an index out of range is logged by the handler below.
					for (CigiemmeMessage msg : msgs) {
						if (msg.getEntries().containsKey(var.getParameter())) {
							switch (var.getReturnDataType()) {
								// Text such as "12.50" becomes 12.50; text that is not a decimal
								// number throws NumberFormatException and no value is added for
								// that message.
								case NUMERIC: {
									// Se il tipo è numerico, il dato di ritorno è rappresentato da
									// una stringa (composta da caratteri decimali e punto tra la
									// parte intera e decimale)
									BigDecimal value = new BigDecimal(msg.getEntries().get(var.getParameter()).get(var.getIndex()));
									// The timestamp is the moment of this read, not when the
									// device sent the message.
									returnData.add(new DeviceData(var.getVariableId(), new java.util.Date(), value));
									break;
								}
								// parseBoolean gives true only for "true" in any letter case; "1",
								// other text or null give false.
								case BOOLEAN: {
									// Devo crearmi un Boolean a partire dal valore di ritorno
									// (Stringa)
									Boolean value = Boolean.parseBoolean(msg.getEntries().get(var.getParameter()).get(var.getIndex()));
									returnData.add(new DeviceData(var.getVariableId(), new java.util.Date(), value));
									break;
								}
								case STRING: {
									returnData.add(new DeviceData(var.getVariableId(), new java.util.Date(), msg.getEntries().get(var.getParameter()).get(var.getIndex())));
									break;
								}
								// Other return types produce no value.
								default: {
									break;
								}
							}
						}
					}
				}

			}
			catch (Exception e) {
				logger.error(e.getMessage());
			}
		}

		return returnData;
	}

	@Override
	public void shutdown() {

		// Each close has its own try, so a failure on one socket still lets the other close and
		// the registry entry be removed.
		try {
			this.socketRequestor.disconnect();
			this.socketRequestor = null;
		}
		catch (Exception e) {
			logger.error("shutdownCloseSocket=" + e);
		}

		try {
			this.socketListener.stopMe();
			this.socketListener = null;
		}
		catch (Exception e) {
			logger.error("shutdownCloseSocket=" + e);
		}

		WebLoggerRegistry.unregister(String.valueOf(this.device.getDeviceId()));
	}


	@Override
	public void onWebloggerRestart() {
		// A restart is handled the same way as a shutdown.
		this.shutdown();
	}


	/**
	 * Ripulisce l'hashmap dei messaggi ricevuti
	 */
	@Override
	public void cleanup() {
		// Messages that arrive after this call go into fresh per-command lists.
		this.messagesMap.clear();
	}

}
