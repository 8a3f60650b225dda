// Stand-in for the Cigiemme machine, not the real device: a small TCP server on 127.0.0.1 that speaks the
// Cigiemme frames and answers from the data file it is given (a java.util.Properties text file):
//   GET_STATUS.<FIELD>=v1,v2         answer to <GET_STATUS>
//   <ARCHIVE>.<FIELD>=v1,v2          answer to <READ_ARC=ARCHIVE> (e.g. GEN_DATA, CURRENT_LAV)
//   <ARCHIVE>.<record>.<FIELD>=v     answer to <READ_ARC=ARCHIVE,record> (e.g. PLU, CTRL)
//   event.<n>=<raw frame>            pushed, in order of n, to a connection whose options enable events
//   NET_LOGIN.RESULT=v               RESULT of the answer to the login (and OPTION_CONNECTION.RESULT to the
//                                    options); OK when missing
// Start by hand (under -q, Maven shows the INFO log lines only with the simpleLogger flag):
//   mvn -q exec:java -Dexec.classpathScope=test -Dorg.slf4j.simpleLogger.log.com.dranomex=info
//   -Dexec.mainClass=com.dranomex.weblogger.stubs.CigiemmeMachineStandIn -Dexec.args="PORT FILE"
package com.dranomex.weblogger.stubs;

import com.dranomex.weblogger.protocol.cigiemme.protocolcontroller.CigiemmeMessage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CigiemmeMachineStandIn implements AutoCloseable {

	private static final Logger logger = LoggerFactory.getLogger(CigiemmeMachineStandIn.class);

	/** Campi al massimo in un pezzo di risposta: i restanti seguono, uno per ogni <CONTINUE>. */
	private static final int FIELDS_PER_PIECE = 3;

	private final Properties data = new Properties();
	private final ServerSocket server;
	private final Thread acceptor;
	private final List<Socket> connections = new CopyOnWriteArrayList<>();
	private final List<String> receivedFrames = new CopyOnWriteArrayList<>();

	/**
	 * Apre il server su 127.0.0.1:port (0 = una porta libera) e accetta connessioni fino a close.
	 */
	public CigiemmeMachineStandIn(int port, Path dataFile) throws IOException {
		try (Reader reader = Files.newBufferedReader(dataFile)) {
			this.data.load(reader);
		}
		this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		this.acceptor = new Thread(this::acceptConnections, "cigiemme-stand-in");
		this.acceptor.start();
		logger.info("Stand-in Cigiemme in ascolto su 127.0.0.1:" + getPort() + " con i dati di " + dataFile);
	}

	public static void main(String[] args) throws IOException {
		new CigiemmeMachineStandIn(Integer.parseInt(args[0]), Paths.get(args[1]));
	}

	public int getPort() {
		return this.server.getLocalPort();
	}

	/** Ogni frame ricevuto, in ordine di arrivo. */
	public List<String> getReceivedFrames() {
		return this.receivedFrames;
	}

	public int getOpenConnections() {
		return this.connections.size();
	}

	@Override
	public void close() throws IOException {
		this.server.close();
		for (Socket socket : this.connections) {
			socket.close();
		}
		// La porta e' libera solo quando l'accept in corso e' finito
		try {
			this.acceptor.join(5000);
		}
		catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void acceptConnections() {
		try {
			while (true) {
				Socket socket = this.server.accept();
				this.connections.add(socket);
				logger.info("Nuova connessione da " + socket.getRemoteSocketAddress());
				new Thread(() -> serve(socket), "cigiemme-stand-in-" + socket.getPort()).start();
			}
		}
		catch (IOException e) {
			logger.info("Stand-in chiuso: " + e.getMessage());
		}
	}

	private void serve(Socket socket) {
		try (socket) {
			InputStream in = new BufferedInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			// I pezzi di risposta non ancora inviati
			List<String> pieces = new ArrayList<>();
			String frame;
			while ((frame = readFrame(in)) != null) {
				CigiemmeMessage request = CigiemmeMessage.parse(frame);
				String command = request.getCommand();
				if (request.getEntries().containsKey("CONTINUE") && !pieces.isEmpty()) {
					write(out, pieces.remove(0));
				}
				else if (command.equals("NET_LOGIN") || command.equals("OPTION_CONNECTION")) {
					write(out, "<" + command + "><RESULT=" + this.data.getProperty(command + ".RESULT", "OK") + "><END_" + command + ">");
					if (request.getEntries().entrySet().stream().anyMatch(e -> e.getKey().startsWith("ENABLE_") && e.getValue().contains("true"))) {
						pushEvents(in, out);
					}
				}
				else {
					pieces = answer(request);
					write(out, pieces.remove(0));
				}
			}
		}
		catch (IOException e) {
			logger.info("Errore sulla connessione: " + e.getMessage());
		}
		this.connections.remove(socket);
		logger.info("Connessione chiusa: " + socket.getRemoteSocketAddress());
	}

	/**
	 * La risposta a GET_STATUS o READ_ARC=archivio[,record], in pezzi: i campi sono i segnaposto della
	 * richiesta, o tutti quelli del record se non ne ha.
	 */
	private List<String> answer(CigiemmeMessage request) {
		List<String> params = request.getCommandParams();
		String record = (params.isEmpty() ? request.getCommand() : String.join(".", params)) + ".";
		List<String> fields = new ArrayList<>();
		request.getEntries().forEach((key, values) -> {
			if (values.isEmpty() && !key.equals("CONTINUE")) {
				fields.add(key);
			}
		});
		if (fields.isEmpty()) {
			for (String key : new TreeSet<>(this.data.stringPropertyNames())) {
				if (key.startsWith(record) && key.indexOf('.', record.length()) < 0) {
					fields.add(key.substring(record.length()));
				}
			}
		}
		fields.removeIf(field -> this.data.getProperty(record + field) == null);

		String head = request.getCommand() + (params.isEmpty() ? "" : "=" + String.join(",", params));
		List<String> pieces = new ArrayList<>();
		for (int i = 0; i == 0 || i < fields.size(); i += FIELDS_PER_PIECE) {
			StringBuilder piece = new StringBuilder("<" + head + "><RESULT=OK>");
			for (String field : fields.subList(i, Math.min(i + FIELDS_PER_PIECE, fields.size()))) {
				piece.append("<").append(field).append("=").append(this.data.getProperty(record + field)).append(">");
			}
			if (i + FIELDS_PER_PIECE < fields.size()) {
				piece.append("<TO_BE_CONTINUED>");
			}
			pieces.add(piece.append("<END_").append(request.getCommand()).append(">").toString());
		}
		return pieces;
	}

	/**
	 * Invia gli eventi del file di dati, in ordine, aspettando l'ack di ognuno prima del seguente.
	 */
	private void pushEvents(InputStream in, OutputStream out) throws IOException {
		TreeMap<Integer, String> events = new TreeMap<>();
		for (String key : this.data.stringPropertyNames()) {
			if (key.startsWith("event.")) {
				events.put(Integer.parseInt(key.substring("event.".length())), this.data.getProperty(key));
			}
		}
		for (String event : events.values()) {
			write(out, event);
			// L'ack: readFrame lo scrive nel log e lo tiene tra i frame ricevuti
			readFrame(in);
		}
	}

	/**
	 * Il frame seguente fino al NUL, o null se il client ha chiuso.
	 */
	private String readFrame(InputStream in) throws IOException {
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		int character;
		while ((character = in.read()) > 0) {
			frame.write(character);
		}
		if (character < 0) {
			return null;
		}
		String text = frame.toString();
		logger.info("Frame ricevuto: " + text);
		this.receivedFrames.add(text);
		return text;
	}

	private void write(OutputStream out, String frame) throws IOException {
		logger.info("Frame inviato: " + frame);
		out.write((frame + '\0').getBytes());
		out.flush();
	}
}
