/*
 * Stand-in for the tape library, a device these machines lack: not a rebuild of it, only what
 * lets the CLI's jobs run. It serves the library's web interface on 127.0.0.1 over HTTP (80) and
 * HTTPS (443, with a self-signed certificate made at start), answering each CLIHandler action
 * with the entry of a JSON data file, and SSH (22) with commands run in /bin/sh on this machine
 * and SCP both ways. Every request is logged as one line, path and query, to standard output
 * and to a requests log.
 *
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=standin.TapeLibrary -Dexec.args="stubs/library.json"
 * Arguments: the data file, then the requests log (default requests.log).
 */
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.sshd.scp.server.ScpCommandFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class TapeLibrary {

	/** The directories the library has, made at start. */
	static final String[] DIRECTORIES = { "/fw/tools", "/fw/db", "/mnt/scratch" };

	final Map<?, ?> account;
	/** Each CLIHandler action's answer; tests may change one while the stand-in runs. */
	public final Map<Object, Object> actions;
	final Map<?, ?> downloads;
	private final PrintWriter log;
	/** How many times each action has been requested. */
	private final Map<String, Integer> requested = new HashMap<String, Integer>();
	private SshServer ssh;

	public TapeLibrary(String dataFile, String logFile) throws Exception {
		JSONObject data = (JSONObject) new JSONParser().parse(new FileReader(dataFile));
		account = (Map<?, ?>) data.get("account");
		actions = (JSONObject) data.get("actions");
		downloads = (Map<?, ?>) data.get("downloads");
		log = new PrintWriter(new FileWriter(logFile, true), true);
		for (String dir : DIRECTORIES)
			new File(dir).mkdirs();
		// The library DB, so that a backup has something to save and a restore something to
		// replace
		Files.copy(Path.of(dataFile), Path.of("/fw/db/library.db"), StandardCopyOption.REPLACE_EXISTING);
	}

	public static void main(String[] args) throws Exception {
		new TapeLibrary(args[0], args.length > 1 ? args[1] : "requests.log").start();
		Thread.currentThread().join();
	}

	public void start() throws Exception {
		InetAddress local = InetAddress.getByName("127.0.0.1");
		new Thread(new Web(this, null, 80, local)).start();
		new Thread(new Web(this, selfSigned(), 443, local)).start();
		ssh = SshServer.setUpDefaultServer();
		ssh.setHost("127.0.0.1");
		ssh.setPort(22);
		ssh.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(Files.createTempDirectory("library").resolve("hostkey")));
		ssh.setPasswordAuthenticator((user, password, session) -> checkLogin(user, password));
		ssh.setCommandFactory(new ScpCommandFactory.Builder()
				.withDelegate((channel, command) -> new ProcessShellFactory(command, "/bin/sh", "-c", command).createShell(channel))
				.build());
		ssh.start();
		System.out.println("Tape library stand-in listening on 127.0.0.1: 80 (HTTP), 443 (HTTPS), 22 (SSH)");
	}

	boolean checkLogin(String user, String password) {
		return account.get("user").equals(user) && account.get("password").equals(password);
	}

	/*
	 * The answer of the state reached by the requests of the given actions, from the first again
	 * after the last
	 */
	synchronized Object state(List<?> answers, List<?> moves) {
		int moved = 0;
		for (Object action : moves)
			moved += requested.getOrDefault(action, 0);
		return answers.get(Math.max(0, moved - 1) % answers.size());
	}

	synchronized void log(String line, String action) {
		requested.merge(action, 1, Integer::sum);
		log(line);
	}

	synchronized void log(String line) {
		System.out.println(line);
		log.println(line);
	}

	/*
	 * A key and certificate made with the JDK's keytool, as the library makes its own
	 */
	private static SSLContext selfSigned() throws Exception {
		File store = new File(Files.createTempDirectory("library").toFile(), "library.p12");
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "library", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1", "-validity", "365",
				"-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "library", "-keypass", "library")
				.inheritIO().start();
		if (keytool.waitFor() != 0)
			throw new IOException("keytool could not make the certificate");
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(store)) {
			keys.load(in, "library".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, "library".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}
}
