package com.dranomex.weblogger.messageCompilers;

import com.dranomex.weblogger.messagebeans.ISendableMessage;

import java.util.Date;

public interface IMessageCompiler {

	/**
	 * Compila il messaggio con i valori correnti; timestamp null vuol dire adesso.
	 * Restituisce null quando non c'e' niente da inviare.
	 */
	ISendableMessage getCompiledMessage(Date timestamp);
}
