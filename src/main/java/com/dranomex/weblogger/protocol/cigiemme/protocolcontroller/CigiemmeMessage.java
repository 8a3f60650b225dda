package com.dranomex.weblogger.protocol.cigiemme.protocolcontroller;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Un frame Cigiemme: <CMD> o <CMD=p1,p2>, poi le voci <KEY> o <KEY=v1,v2>, poi <END_CMD>.
 * Una voce senza valori in una richiesta e' un segnaposto che la macchina riempie nella risposta.
 */
public class CigiemmeMessage {

	private static final Pattern TAG = Pattern.compile("<([^<>=]+)(?:=([^<>]*))?>");

	private String command;
	private List<String> commandParams = new ArrayList<>();
	private Map<String, List<String>> entries = new LinkedHashMap<>();

	public static CigiemmeMessage parse(String raw) {
		CigiemmeMessage msg = new CigiemmeMessage();
		Matcher tag = TAG.matcher(raw);
		while (tag.find()) {
			// I valori sono separati da virgole; le virgolette intorno a un valore si tolgono
			List<String> values = new ArrayList<>();
			if (tag.group(2) != null) {
				for (String value : tag.group(2).split(",")) {
					values.add(value.replaceAll("^\"|\"$", ""));
				}
			}
			if (msg.command == null) {
				msg.command = tag.group(1);
				msg.commandParams = values;
			}
			else if (!tag.group(1).equals("END_" + msg.command)) {
				msg.entries.put(tag.group(1), values);
			}
		}
		return msg;
	}

	/**
	 * Il testo del frame, senza il NUL finale; con toBeContinued chiede il pezzo seguente (<CONTINUE>).
	 */
	public static String getRawText(CigiemmeMessage msg, boolean toBeContinued) {
		StringBuilder raw = new StringBuilder(tag(msg.command, msg.commandParams));
		msg.entries.forEach((key, values) -> raw.append(tag(key, values)));
		if (toBeContinued) {
			raw.append("<CONTINUE>");
		}
		return raw.append("<END_").append(msg.command).append(">").toString();
	}

	public static String getAckRawMessage(CigiemmeMessage msg) {
		return "<" + msg.command + "><RESULT=OK><END_" + msg.command + ">";
	}

	private static String tag(String key, List<String> values) {
		return "<" + key + (values.isEmpty() ? "" : "=" + String.join(",", values)) + ">";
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
		return !entries.containsKey("RESULT");
	}

	public boolean isOkResponse() {
		return List.of("OK").equals(entries.get("RESULT"));
	}

	public boolean isToBeContinued() {
		return entries.containsKey("TO_BE_CONTINUED");
	}

	@Override
	public String toString() {
		return getRawText(this, false);
	}
}
