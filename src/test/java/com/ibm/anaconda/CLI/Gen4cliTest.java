/*
 * Runs the CLI with options that finish before any library connection and checks the exit code and
 * the printed text of each run. CliRun.run gives back the exit code and the output, and each
 * assertion passes the run itself as the message shown on failure.
 */
package com.ibm.anaconda.CLI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The options that end before any connection: version, help and a parse error.
 */
public class Gen4cliTest {

	@Test
	public void versionPrintsVersionAndBuild() throws Exception {
		CliRun r = CliRun.run("-version");
		assertEquals(0, r.code, r.toString());
		assertTrue(r.out.contains("CLI GEN 4 Version: 1.24"), r.toString());
		assertTrue(r.out.contains("Build: "), r.toString());
	}

	@Test
	public void helpPrintsOptionList() throws Exception {
		CliRun r = CliRun.run("-h");
		assertEquals(0, r.code, r.toString());
		assertTrue(r.out.contains("--viewDriveSummary"), r.toString());
	}

	@Test
	public void unknownOptionPrintsErrorAndHelp() throws Exception {
		CliRun r = CliRun.run("--noSuchOption");
		// An unknown option exits with 1, not 0, and the option list is still printed after the
		// error line.
		assertEquals(1, r.code, r.toString());
		assertTrue(r.out.contains("***** ERROR: noSuchOption is not a recognized option *****"), r.toString());
		assertTrue(r.out.contains("--viewDriveSummary"), r.toString());
	}
}
