package com.dranomex.weblogger;

import com.dranomex.weblogger.config.registry.WebLoggerRegistry;
import com.dranomex.weblogger.lv.bean.LicenseInfo;
import com.dranomex.weblogger.poller.DevicePoller;
import com.dranomex.weblogger.poller.protocolcontroller.DeviceData;
import com.dranomex.weblogger.poller.protocolcontroller.ProtocolController;
import com.dranomex.weblogger.schema.xmod.Variable;
import com.dranomex.weblogger.xml.permissions.AuthorizationsService;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * What the start would register, made for tests in a temporary folder.
 */
public final class TestSupport {

	public static final String SCHEDULER = "java.util.concurrent.ScheduledExecutorService";

	private TestSupport() {
	}

	/**
	 * Registers fresh settings (H2 database, authorization-set file and config folder in dir), the
	 * authorization sets given as "id:TYPE:variables[:studies]" (e.g. "1:AWS:1,2:9"), a scheduler, and
	 * no licence.
	 */
	public static Properties registerSettings(Path dir, String... authSets) throws Exception {
		Properties settings = new Properties();
		settings.setProperty("DB_URL", "jdbc:h2:" + dir.resolve("db").toAbsolutePath());
		settings.setProperty("AUTHORIZATIONS_FILE", dir.resolve("authorizations.xml").toString());
		settings.setProperty("CONFIG_FILES_DIR", dir.resolve("config").toString());
		WebLoggerRegistry.register(Properties.class.getName(), settings);
		Properties sets = new Properties();
		for (String authSet : authSets) {
			String[] parts = authSet.split(":", -1);
			sets.setProperty(parts[0] + ".type", parts[1]);
			sets.setProperty(parts[0] + ".variables", parts[2]);
			if (parts.length > 3) {
				sets.setProperty(parts[0] + ".studies", parts[3]);
			}
		}
		try (OutputStream out = new FileOutputStream(settings.getProperty("AUTHORIZATIONS_FILE"))) {
			sets.storeToXML(out, null);
		}
		WebLoggerRegistry.register(AuthorizationsService.class.getName(), new AuthorizationsService(settings.getProperty("AUTHORIZATIONS_FILE")));
		ScheduledExecutorService old = WebLoggerRegistry.get(SCHEDULER, ScheduledExecutorService.class);
		if (old != null) {
			old.shutdownNow();
		}
		WebLoggerRegistry.register(SCHEDULER, Executors.newScheduledThreadPool(4));
		WebLoggerRegistry.unregister(LicenseInfo.class.getName());
		return settings;
	}

	/** Adds the service.<type>.<id>.<field> entries given as "field=value". */
	public static void putService(Properties settings, String type, int id, String... fields) {
		for (String field : fields) {
			int eq = field.indexOf('=');
			settings.setProperty("service." + type + "." + id + "." + field.substring(0, eq), field.substring(eq + 1));
		}
	}

	/** Makes the poller keep these values as the latest ones, as after a device read. */
	public static void putLatestValues(DeviceData... values) {
		ProtocolController controller = new ProtocolController(null, null, 0) {
			@Override
			public void init() {
			}

			@Override
			public List<DeviceData> readData(List<Variable> variablesToRead) {
				return Arrays.asList(values);
			}

			@Override
			public void shutdown() {
			}

			@Override
			public void onWebloggerRestart() {
			}

			@Override
			public void cleanup() {
			}
		};
		new DevicePoller(controller, List.of()).run();
	}

	/** Registers a licence with these service counts: aws, hono, iothub, iotcentral. */
	public static LicenseInfo registerLicense(int aws, int hono, int iothub, int iotcentral) {
		LicenseInfo info = new LicenseInfo();
		info.setAwsServicesCount(aws);
		info.setHonoServicesCount(hono);
		info.setIothubsCount(iothub);
		info.setIotcentralCount(iotcentral);
		WebLoggerRegistry.register(LicenseInfo.class.getName(), info);
		return info;
	}

	/**
	 * Makes with keytool a JKS key store (password "changeit") holding a self-signed certificate
	 * for localhost and 127.0.0.1, and returns its path.
	 */
	public static Path makeKeyStore(Path dir) throws Exception {
		Path jks = dir.resolve("broker.jks");
		Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-alias", "broker", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
				"-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
				"-keystore", jks.toString(), "-storetype", "JKS", "-storepass", "changeit", "-keypass", "changeit")
				.inheritIO().start();
		if (keytool.waitFor() != 0) {
			throw new IllegalStateException("keytool failed");
		}
		return jks;
	}
}
