package com.dranomex.weblogger.hono;

public class HonoOnDbOccupiedSpaceChecker implements Runnable {

	@Override
	public void run() {
	}
}
