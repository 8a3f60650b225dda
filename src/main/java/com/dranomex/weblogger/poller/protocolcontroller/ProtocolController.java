package com.dranomex.weblogger.poller.protocolcontroller;

import com.dranomex.weblogger.poller.exception.ProtocolInitException;
import com.dranomex.weblogger.schema.xcfg.Device;
import com.dranomex.weblogger.schema.xcfg.Port;
import com.dranomex.weblogger.schema.xmod.Variable;

import java.io.IOException;
import java.util.List;

/**
 * Base dei controller di protocollo: ognuno interroga un dispositivo.
 */
public abstract class ProtocolController {

	protected Port portSettings;
	protected Device device;
	protected int requestDelay;

	public ProtocolController(Port portSettings, Device device, int requestDelay) {
		this.portSettings = portSettings;
		this.device = device;
		this.requestDelay = requestDelay;
	}

	public abstract void init() throws ProtocolInitException;

	public abstract List<DeviceData> readData(List<Variable> variablesToRead) throws IOException, InterruptedException;

	public abstract void shutdown();

	public abstract void onWebloggerRestart();

	public abstract void cleanup();
}
