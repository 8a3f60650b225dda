package com.dranomex.weblogger.schema.xcfg;

/**
 * Porta di comunicazione di un dispositivo. I dispositivi su TCP non hanno impostazioni di porta.
 */
public class Port {
}
