package com.dranomex.weblogger.poller.exception;

/**
 * La connessione al dispositivo non puo' essere inizializzata.
 */
public class ProtocolInitException extends Exception {

	private static final long serialVersionUID = 1L;

	public ProtocolInitException(String message) {
		super(message);
	}

	public ProtocolInitException(Throwable cause) {
		super(cause);
	}
}
