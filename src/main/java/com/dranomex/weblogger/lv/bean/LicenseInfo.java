package com.dranomex.weblogger.lv.bean;

/**
 * Esito di una validazione di licenza: il numero di servizi concessi per ogni tipo.
 */
public class LicenseInfo {

	private int awsServicesCount;
	private int honoServicesCount;
	private int honoleoServicesCount;
	private int iotcentralCount;
	private int iothubsCount;
	private boolean subscription;

	public int getAwsServicesCount() {
		return awsServicesCount;
	}

	public void setAwsServicesCount(int awsServicesCount) {
		this.awsServicesCount = awsServicesCount;
	}

	public int getHonoServicesCount() {
		return honoServicesCount;
	}

	public void setHonoServicesCount(int honoServicesCount) {
		this.honoServicesCount = honoServicesCount;
	}

	public int getHonoleoServicesCount() {
		return honoleoServicesCount;
	}

	public void setHonoleoServicesCount(int honoleoServicesCount) {
		this.honoleoServicesCount = honoleoServicesCount;
	}

	public int getIotcentralCount() {
		return iotcentralCount;
	}

	public void setIotcentralCount(int iotcentralCount) {
		this.iotcentralCount = iotcentralCount;
	}

	public int getIothubsCount() {
		return iothubsCount;
	}

	public void setIothubsCount(int iothubsCount) {
		this.iothubsCount = iothubsCount;
	}

	public boolean isSubscription() {
		return subscription;
	}

	public void setSubscription(boolean subscription) {
		this.subscription = subscription;
	}
}
