/*
 * The service kinds; each name forms the TYPE part of the service setting keys.
 */
package com.dranomex.weblogger.serviceconfig;

public enum ServiceType {
	AWS,
	HONO,
	IOTHUB,
	IOTCENTRAL;
}
