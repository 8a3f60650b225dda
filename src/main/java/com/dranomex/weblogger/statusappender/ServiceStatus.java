/*
 * An immutable snapshot of a service's health: an ok flag and a text message.
 */
package com.dranomex.weblogger.statusappender;

public class ServiceStatus {

	private final boolean ok;
	private final String message;

	public ServiceStatus(boolean ok, String message) {
		this.ok = ok;
		this.message = message;
	}

	public boolean isOk() {
		return ok;
	}

	public String getMessage() {
		return message;
	}
}
