package com.ibm.anaconda.CLI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.TapeLibrary;

/**
 * Runs the CLI as a user does: Gen4cli.main in a child JVM (it ends in System.exit), and keeps
 * what it printed, its exit code and, for a run against the tape library stand-in, the requests
 * the stand-in logged meanwhile.
 */
public class CliRun {

	static final Path LOG = Path.of("target", "requests.log");
	private static TapeLibrary library = null;

	public final String out;
	public final int code;
	public final List<String> requests;

	private CliRun(String out, int code, List<String> requests) {
		this.out = out;
		this.code = code;
		this.requests = requests;
	}

	public static CliRun run(String... args) throws Exception {
		return runIn(new File("."), args);
	}

	public static CliRun runIn(File dir, String... args) throws Exception {
		List<String> cmd = new ArrayList<String>(Arrays.asList(
				System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"com.ibm.anaconda.CLI.Gen4cli"));
		cmd.addAll(Arrays.asList(args));
		int logged = library != null ? Files.readAllLines(LOG).size() : 0;
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		p.getOutputStream().close();
		byte[] out = p.getInputStream().readAllBytes();
		if (!p.waitFor(120, TimeUnit.SECONDS))
			p.destroyForcibly();
		List<String> requests = library != null ? Files.readAllLines(LOG) : new ArrayList<String>();
		return new CliRun(new String(out, StandardCharsets.UTF_8), p.exitValue(),
				requests.subList(logged, requests.size()));
	}

	/**
	 * Runs the CLI against the stand-in, started once, logged in with the data file's account.
	 */
	public static CliRun library(String... args) throws Exception {
		return libraryIn(new File("."), args);
	}

	public static CliRun libraryIn(File dir, String... args) throws Exception {
		startLibrary();
		List<String> all = new ArrayList<String>(Arrays.asList("-ip", "127.0.0.1", "-u", "admin", "-p", "secret"));
		all.addAll(Arrays.asList(args));
		return runIn(dir, all.toArray(new String[0]));
	}

	public static synchronized void startLibrary() throws Exception {
		if (library == null) {
			Files.deleteIfExists(LOG);
			library = new TapeLibrary("stubs/library.json", LOG.toString());
			library.start();
		}
	}

	/**
	 * Runs the CLI against the stand-in while it answers the action with the given entry.
	 */
	public static CliRun libraryAnswering(String action, Object entry, String... args) throws Exception {
		return libraryAnswering(Map.of(action, entry), args);
	}

	/**
	 * Runs the CLI against the stand-in while it answers each action with its entry.
	 */
	public static CliRun libraryAnswering(Map<String, Object> entries, String... args) throws Exception {
		startLibrary();
		Map<Object, Object> before = new HashMap<Object, Object>();
		for (String action : entries.keySet())
			before.put(action, library.actions.put(action, entries.get(action)));
		try {
			return library(args);
		} finally {
			library.actions.putAll(before);
		}
	}

	/**
	 * The states of a "sequence" turned so that the stand-in, which counts the requests of the
	 * action over its whole life, answers the next request of it with the first state.
	 */
	public static List<Object> fromNext(String action, List<Object> states) throws Exception {
		startLibrary();
		List<Object> turned = new ArrayList<Object>(states);
		Collections.rotate(turned, (int) (Files.readAllLines(LOG).stream().filter(line -> line.contains("action=" + action + "&")).count() % states.size()));
		return turned;
	}

	/**
	 * The logged CLIHandler request of the given action, or null.
	 */
	public String request(String action) {
		for (String line : requests) {
			if (line.contains("action=" + action + "&") || line.endsWith("action=" + action))
				return line;
		}
		return null;
	}

	/**
	 * Checks the exit code, that the output holds each text, and that a logged request holds the
	 * request text (when one is given).
	 */
	public CliRun expect(int exitCode, String request, String... printed) {
		assertEquals(exitCode, code, toString());
		for (String text : printed)
			assertTrue(out.contains(text), "missing \"" + text + "\" in " + this);
		if (request != null)
			assertTrue(requests.stream().anyMatch(line -> line.contains(request)), "no request \"" + request + "\" in " + this);
		return this;
	}

	public String toString() {
		return "exit " + code + ":\n" + out + "\nrequests:\n" + String.join("\n", requests);
	}
}
