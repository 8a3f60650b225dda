/*
 * A base record tying a variable id to the id of the device it is read from. Subclasses such as
 * CigiemmeVariable add how to read it.
 */
package com.dranomex.weblogger.schema.xmod;

/**
 * Una variabile letta da un dispositivo.
 */
public class Variable {

	private final int variableId;
	private final int deviceId;

	public Variable(int variableId, int deviceId) {
		this.variableId = variableId;
		this.deviceId = deviceId;
	}

	public int getVariableId() {
		return variableId;
	}

	public int getDeviceId() {
		return deviceId;
	}
}
