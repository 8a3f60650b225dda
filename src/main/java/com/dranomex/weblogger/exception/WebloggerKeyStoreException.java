package com.dranomex.weblogger.exception;

/**
 * Il key store o il trust store di una connessione non possono essere caricati.
 */
public class WebloggerKeyStoreException extends Exception {

	private static final long serialVersionUID = 1L;

	public WebloggerKeyStoreException(String message, Throwable cause) {
		super(message, cause);
	}
}
