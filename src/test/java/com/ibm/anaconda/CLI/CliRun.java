package com.ibm.anaconda.CLI;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the CLI as a user does: Gen4cli.main in a child JVM (it ends in System.exit), and keeps
 * what it printed and its exit code.
 */
public class CliRun {

	public final String out;
	public final int code;

	private CliRun(String out, int code) {
		this.out = out;
		this.code = code;
	}

	public static CliRun run(String... args) throws Exception {
		return runIn(new File("."), args);
	}

	public static CliRun runIn(File dir, String... args) throws Exception {
		List<String> cmd = new ArrayList<String>(Arrays.asList(
				System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"com.ibm.anaconda.CLI.Gen4cli"));
		cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		p.getOutputStream().close();
		byte[] out = p.getInputStream().readAllBytes();
		if (!p.waitFor(120, TimeUnit.SECONDS))
			p.destroyForcibly();
		return new CliRun(new String(out, StandardCharsets.UTF_8), p.exitValue());
	}

	public String toString() {
		return "exit " + code + ":\n" + out;
	}
}
