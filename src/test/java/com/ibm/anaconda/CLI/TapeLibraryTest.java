/*
 * Checks login and the drive summary against the library: a wrong password, the same view over
 * plain HTTP and over HTTPS, and a drive answer that differs from the usual one.
 */
package com.ibm.anaconda.CLI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Login and a view against the tape library stand-in, over HTTP and HTTPS.
 */
public class TapeLibraryTest {

	@Test
	public void wrongPasswordPrintsLoginError() throws Exception {
		// The library is started first because run, unlike library, is given the address and the
		// credentials directly.
		CliRun.startLibrary();
		CliRun r = CliRun.run("-ip", "127.0.0.1", "-u", "admin", "-p", "wrong", "--viewDriveSummary");
		assertEquals(1, r.code, r.toString());
		assertTrue(r.out.contains("****ERROR: User name or password incorrect"), r.toString());
	}

	@Test
	public void viewDriveSummaryOverHttpAndHttps() throws Exception {
		// The loop runs once with -v and once with --ssl. Both must print the same drives and send
		// the same CLIHandler path.
		for (String ssl : new String[] { "-v", "--ssl" }) {
			CliRun r = CliRun.library(ssl, "--viewDriveSummary");
			assertEquals(0, r.code, r.toString());
			assertTrue(r.out.contains("F1,C2,R3") && r.out.contains("1013000123") && r.out.contains("ABC123L5"), r.toString());
			assertTrue(r.out.contains("F1,C3,R3") && r.out.contains("0000078A1234") && r.out.contains("Unassigned"), r.toString());
			assertEquals("/web/CLIHandler?action=viewDriveSummary", r.request("viewDriveSummary"), r.toString());
		}
	}

	@Test
	public void viewDriveSummaryOfADriveWithAShortSerial() throws Exception {
		// One drive, whose serial 1013000123 has ten characters, fewer than the twelve of
		// 0000078A1234, must still be printed with its location.
		CliRun r = CliRun.libraryAnswering("viewDriveSummary", List.of(Map.of("location", "F1,C2,R3", "state", "0", "type", "261",
				"contents", "", "firmware", "G350", "serial", "1013000123", "elementaddress", "257", "logicallibrary", "LL1")), "--viewDriveSummary");
		assertEquals(0, r.code, r.toString());
		assertTrue(r.out.contains("F1,C2,R3") && r.out.contains("1013000123"), r.toString());
	}
}
