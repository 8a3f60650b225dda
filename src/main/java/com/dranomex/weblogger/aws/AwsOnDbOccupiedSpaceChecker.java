package com.dranomex.weblogger.aws;

public class AwsOnDbOccupiedSpaceChecker implements Runnable {

	public AwsOnDbOccupiedSpaceChecker(int serviceId, int maxMB) {
	}

	@Override
	public void run() {
	}
}
