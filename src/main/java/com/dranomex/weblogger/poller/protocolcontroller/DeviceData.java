package com.dranomex.weblogger.poller.protocolcontroller;

import java.util.Date;

/**
 * Un valore letto da un dispositivo per una variabile.
 */
public class DeviceData {

	private final int variableId;
	private final Date date;
	private final Object value;

	public DeviceData(int variableId, Date date, Object value) {
		this.variableId = variableId;
		this.date = date;
		this.value = value;
	}

	public int getVariableId() {
		return variableId;
	}

	public Date getDate() {
		return date;
	}

	public Object getValue() {
		return value;
	}
}
