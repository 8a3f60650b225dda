package com.dranomex.weblogger.messagebeans;

public interface ISendableMessage {

	String toJson();
}
