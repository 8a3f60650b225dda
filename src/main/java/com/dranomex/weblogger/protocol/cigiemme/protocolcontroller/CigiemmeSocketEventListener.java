/*
 * Runs as a background thread that keeps one TCP connection to the device open: it logs in, sends
 * connection options, then reads messages ended by a NUL character, parses each one, files it
 * under its command in the shared map and writes an acknowledgement back. run repeats connect and
 * listen, opening a new socket after each failure, until stopMe sets the stop flag, closes the
 * socket and interrupts the thread. sendRequest and sendRawRequest write one message and block
 * until one reply arrives on the same reader the listening loop uses.
 */
package com.dranomex.weblogger.protocol.cigiemme.protocolcontroller;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.SocketException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CigiemmeSocketEventListener extends Thread {

	private static final Logger logger = LoggerFactory.getLogger(CigiemmeSocketEventListener.class);

	/**
	 * Sent first by connect; the options message is sent only after this one gets an OK reply.
	 */
	public static String loginMessage = "<NET_LOGIN><USR=\"Cigiemme\"><PWD=\"PASSWORD_PLACEHOLDER\"><BUF=8000><END_NET_LOGIN>";
	public static String connOptMessage = "<OPTION_CONNECTION><ENABLE_TX_PROD=true><ENABLE_TX_TOT_1=true><ENABLE_TX_TOT_2=true><ENABLE_TX_TOT_PLU=true><ENABLE_NO_MORE_WEIGHT_EVENT=true><ENABLE_KEYBOARD_ECHO=true><ENABLE_LAV_EVENT=true><END_OPTION_CONNECTION>";

	private String serverAddress;
	private int serverPort;
	private Socket socket;
	private BufferedReader reader;
	private Map<String, List<CigiemmeMessage>> messagesMap;
	/**
	 * Set by stopMe from another thread; run and every read loop check it before each pass.
	 */
	private boolean stopped = false;


	public CigiemmeSocketEventListener(String serverAddress, int serverPort, Map<String, List<CigiemmeMessage>> messagesMap) {
		super();
		this.serverAddress = serverAddress;
		this.serverPort = serverPort;
		this.messagesMap = messagesMap;
	}

	@Override
	public void run() {
		logger.error("Thread started");
		// Any failure in connect or listen closes the socket, waits 3 seconds and retries on a new
		// one. An interrupt during that wait stops the thread.
		while (!stopped) {
			try {
				logger.error("Try connect");
				this.connect();
				logger.error("listenForMessages");
				this.listenForMessages();
			}
			catch (Exception e) {
				logger.error("Socket exception: " + e.getMessage());
				this.disconnect();
				try {
					// In caso di disconnessione prova di nuovo dopo 3 secondi
					sleep(3000);
				}
				catch (InterruptedException ex) {
					this.stopMe();
				}
			}
		}
		logger.error("Thread stopped");

		this.disconnect();
	}


	/**
	 * Returns false when a socket is already open. A login or options reply that is missing or not
	 * OK throws, so run closes the socket and logs in again on the next attempt.
	 */
	public boolean connect() throws IOException {
		// The socket is reused only when it exists, is open and is connected; otherwise a new
		// socket and reader replace the old ones.
		if (this.socket == null || this.socket.isClosed() || !this.socket.isConnected()) {
			logger.error("Opening socket to " + this.serverAddress + ":" + this.serverPort);
			this.socket = new Socket(this.serverAddress, this.serverPort);
			this.reader = new BufferedReader(new InputStreamReader(this.socket.getInputStream()));
			logger.error("Socket opened");

			// Both replies are read here, before listenForMessages starts. A reply counts only if
			// it parses, is not a request and is an OK response.
			CigiemmeMessage loginRsp = this.sendRawRequest(loginMessage);
			if (loginRsp != null && !loginRsp.isRequest() && loginRsp.isOkResponse()) {
				CigiemmeMessage optRsp = this.sendRawRequest(connOptMessage);
				if (optRsp != null && !optRsp.isRequest() && optRsp.isOkResponse()) {
					return true;
				}
			}
			throw new SocketException("Login rifiutato dal dispositivo");
		}

		return false;
	}


	/**
	 * Returns null without writing when there is no usable socket. An IOException, including end
	 * of stream, is rethrown; any other failure, such as a parse error, is logged and gives null,
	 * as does a stop before the NUL arrives.
	 */
	public CigiemmeMessage sendRequest(CigiemmeMessage msg, boolean toBeContinued) throws IOException {
		if (this.socket == null || this.socket.isClosed() || !this.socket.isConnected()) {
			return null;
		}

		String raw = CigiemmeMessage.getRawText(msg, toBeContinued);

		logger.error("Writing message to socket:" + raw);

		// Every outgoing message ends with a NUL character, the same separator used for replies.
		IOUtils.write(raw + '\0', this.socket.getOutputStream());
		this.socket.getOutputStream().flush();

		logger.error("Message sent to socket");

		StringBuilder messageBuffer = new StringBuilder();
		String response = null;

		try {
			while (!stopped) {
				// Reads one character at a time; -1 means the device closed the stream.
				int character = this.reader.read();
				if (character == -1) {
					throw new SocketException("Connection closed by server");
				}
				if (character == 0) {
					// \0 is the separator
					response = messageBuffer.toString();
					logger.error("New message readed: " + response);
					return CigiemmeMessage.parse(response);
				}
				else {
					messageBuffer.append((char) character);
				}
			}
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			if (e instanceof IOException) {
				throw e;
			}
		}
		return null;
	}



	public CigiemmeMessage sendRawRequest(String msg) throws IOException {
		if (this.socket == null || this.socket.isClosed() || !this.socket.isConnected()) {
			return null;
		}

		// Il messaggio di login contiene le credenziali e non viene scritto nel log
		logger.error("Writing message to socket:" + (loginMessage.equals(msg) ? "<NET_LOGIN>" : msg));

		IOUtils.write(msg + '\0', this.socket.getOutputStream());
		this.socket.getOutputStream().flush();

		logger.error("Message sent to socket");

		StringBuilder messageBuffer = new StringBuilder();
		String response = null;

		try {
			while (!stopped) {
				int character = this.reader.read();
				if (character == -1) {
					throw new SocketException("Connection closed by server");
				}
				if (character == 0) {
					// \0 is the separator
					response = messageBuffer.toString();
					logger.error("New message readed: " + response);
					return CigiemmeMessage.parse(response);
				}
				else {
					messageBuffer.append((char) character);
				}
			}
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			if (e instanceof IOException) {
				throw e;
			}
		}
		return null;
	}




	/**
	 * Returns only when the stop flag is set. An IOException reaches run, which reconnects; any
	 * other failure, such as one message that will not parse, is logged and reading goes on with
	 * the next character.
	 */
	private void listenForMessages() throws Exception {
		StringBuilder messageBuffer = new StringBuilder();

		String response = null;

		logger.error("!stopped=" + !stopped);
		while (!stopped) {
			try {
				int character = this.reader.read();
				if (character == -1) {
					throw new SocketException("Connection closed by server");
				}
				// For input "<A>\0<B>\0" the loop parses two messages, "<A>" and then "<B>".
				if (character == 0) {
					// \0 is the separator
					response = messageBuffer.toString();
					// Reset as soon as a message is complete, so the next message starts from an
					// empty buffer even when this one fails.
					messageBuffer.setLength(0);
					logger.error("New message readed: " + response);
					CigiemmeMessage msg = CigiemmeMessage.parse(response);
					// Messages pile up per command in arrival order until the map is cleared. The
					// lists can be read while this thread adds to them.
					synchronized (this.messagesMap) {
						if (!this.messagesMap.containsKey(msg.getCommand()))
							this.messagesMap.put(msg.getCommand(), new CopyOnWriteArrayList<>());
						this.messagesMap.get(msg.getCommand()).add(msg);
					}
					// A failed ack write is an IOException and so ends listening; an interrupt
					// during the pause after the ack is not one and is only logged.
					this.writeAck(CigiemmeMessage.getAckRawMessage(msg));
				}
				else {
					messageBuffer.append((char) character);
				}
			}
			catch (Exception e) {
				logger.error(e.getMessage());
				if (e instanceof IOException) {
					throw e;
				}
			}
		}
	}

	/**
	 * Silently does nothing without a usable socket; after writing, it pauses 200 ms before the
	 * next message is read.
	 */
	public void writeAck(String command) throws IOException, InterruptedException {
		if (this.socket == null || this.socket.isClosed() || !this.socket.isConnected()) {
			return;
		}

		logger.error("Writing message to socket:" + command);

		IOUtils.write(command + '\0', this.socket.getOutputStream());
		this.socket.getOutputStream().flush();

		logger.error("Message sent to socket");

		// Throws InterruptedException if stopMe interrupts the thread during the pause.
		Thread.sleep(200);
	}

	public void stopMe() {
		// The flag is set first so the loops end; closing the socket makes a blocked read throw;
		// the interrupt ends a pending sleep.
		this.stopped = true;
		this.disconnect();
		this.interrupt();
	}

	/**
	 * Fields are not cleared, so connect later finds a closed socket and opens a new one. Any
	 * close failure is logged and ignored.
	 */
	private void disconnect() {
		try {
			if (this.socket != null) {
				logger.error("Closing EventListener socket");
				this.socket.close();
				logger.error("EventListener Socket closed");
			}
			if (this.reader != null) {
				logger.error("Closing EventListener BufferedReader");
				this.reader.close();
				logger.error("EventListener BufferedReader");
			}
		}
		catch (Exception e) {
			logger.error("Error closing socket: " + e.getMessage());
		}
	}
}
