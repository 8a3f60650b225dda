/*
 * Builds the Cigiemme variables of one device from flat settings keys and exposes them read-only.
 * fromSettings first collects every variable id, then keeps those whose device key matches, so the
 * result is sorted by id.
 */
package com.dranomex.weblogger.protocol.cigiemme.schema.xmod;

import com.dranomex.weblogger.schema.xmod.Variable;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Variabile di una macchina Cigiemme, dalle chiavi variable.<id>.*: device, command (es. READ_ARC),
 * commandParam (es. GEN_DATA), parameter (il campo della risposta), index (il valore nel campo),
 * type (NUMERIC, BOOLEAN, STRING).
 */
public class CigiemmeVariable extends Variable {

	/**
	 * The type key is mapped onto this enum with valueOf, so after trimming its text must match a
	 * constant name exactly, including case.
	 */
	public enum ReturnDataType {
		NUMERIC,
		BOOLEAN,
		STRING;
	}

	private final String command;
	private final String commandParam;
	private final String parameter;
	private final int index;
	private final ReturnDataType returnDataType;

	public CigiemmeVariable(int variableId, int deviceId, String command, String commandParam, String parameter, int index, ReturnDataType returnDataType) {
		super(variableId, deviceId);
		this.command = command;
		this.commandParam = commandParam;
		this.parameter = parameter;
		this.index = index;
		this.returnDataType = returnDataType;
	}

	/**
	 * Le variabili del dispositivo dato, in ordine di id.
	 */
	public static List<CigiemmeVariable> fromSettings(Properties settings, int deviceId) {
		// A TreeSet collapses the several keys of one variable into one id and sorts the ids in
		// ascending order. The id is the second dot-separated part, e.g. variable.201.command
		// gives 201; a non-numeric part makes parseInt throw NumberFormatException.
		TreeSet<Integer> ids = new TreeSet<>();
		for (String key : settings.stringPropertyNames()) {
			if (key.startsWith("variable.")) {
				ids.add(Integer.parseInt(key.split("\\.")[1]));
			}
		}
		List<CigiemmeVariable> variables = new ArrayList<>();
		for (Integer id : ids) {
			String prefix = "variable." + id + ".";
			// A variable with no device key gets -1, so it is skipped unless deviceId is -1.
			if (Integer.parseInt(settings.getProperty(prefix + "device", "-1").trim()) == deviceId) {
				// commandParam is optional and stays null when absent. command and parameter are
				// required: a missing one makes trim throw NullPointerException. index defaults to
				// 0 and type to STRING.
				String commandParam = settings.getProperty(prefix + "commandParam");
				variables.add(new CigiemmeVariable(id, deviceId,
						settings.getProperty(prefix + "command").trim(),
						commandParam == null ? null : commandParam.trim(),
						settings.getProperty(prefix + "parameter").trim(),
						Integer.parseInt(settings.getProperty(prefix + "index", "0").trim()),
						ReturnDataType.valueOf(settings.getProperty(prefix + "type", "STRING").trim())));
			}
		}
		return variables;
	}

	public String getCommand() {
		return command;
	}

	public String getCommandParam() {
		return commandParam;
	}

	public String getParameter() {
		return parameter;
	}

	public int getIndex() {
		return index;
	}

	public ReturnDataType getReturnDataType() {
		return returnDataType;
	}
}
