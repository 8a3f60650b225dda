package com.dranomex.weblogger.protocol.cigiemme.protocolcontroller;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CigiemmeMessage {

	private String command;
	private List<String> commandParams = new ArrayList<>();
	private Map<String, List<String>> entries = new LinkedHashMap<>();

	public static CigiemmeMessage parse(String raw) {
		return new CigiemmeMessage();
	}

	public static String getRawText(CigiemmeMessage msg, boolean toBeContinued) {
		return "";
	}

	public static String getAckRawMessage(CigiemmeMessage msg) {
		return "";
	}

	public String getCommand() {
		return command;
	}

	public List<String> getCommandParams() {
		return commandParams;
	}

	public Map<String, List<String>> getEntries() {
		return entries;
	}

	public boolean isRequest() {
		return false;
	}

	public boolean isOkResponse() {
		return false;
	}

	public boolean isToBeContinued() {
		return false;
	}
}
