/*
 * Runs the CLI in a child JVM through CliRun against the test tape library server, then checks the
 * exit code, the printed text and the requests logged during the run. The backup tests work on
 * real files: the .dbz is saved into the per-test folder, and the library DB under /fw/db is read,
 * overwritten and moved, so each test must leave it as it found it.
 */
package com.ibm.anaconda.CLI;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The library DB backup and restore over SSH, batch files and setSleep, against the tape library
 * stand-in.
 */
public class BackupAndBatchTest {

	@TempDir
	File dir;

	@Test
	public void saveConfigurationThenRestoreConfiguration() throws Exception {
		CliRun.libraryIn(dir, "--saveConfiguration")
				.expect(0, "msgType=1750", "The library DB backup process has finished successfully.")
				.expect(0, "msgType=1751");
		// If there are several .dbz files, the one whose name sorts last is taken; if there is
		// none, the test fails.
		File backup = Arrays.stream(dir.listFiles((d, name) -> name.endsWith(".dbz")))
				.max(Comparator.comparing(File::getName)).orElseThrow();
		assertTrue(backup.length() > 0);

		Path db = Path.of("/fw/db/library.db");
		byte[] saved = Files.readAllBytes(db);
		// The DB is overwritten after the backup, so the byte comparison below passes only if the
		// restore wrote the saved content back.
		Files.writeString(db, "changed since the backup");
		CliRun.libraryIn(dir, "--restoreConfiguration", backup.getName())
				.expect(0, "msgType=1750", "The library DB restore process has finished successfully.");
		assertArrayEquals(saved, Files.readAllBytes(db));
	}

	@Test
	public void saveConfigurationWhenTheBackupScriptFails() throws Exception {
		// Without the library DB's folder the backup script fails
		CliRun.startLibrary();
		// The server is started before the folder is moved, and the finally block moves it back,
		// so later tests still find the DB.
		Path db = Path.of("/fw/db"), moved = Path.of("/fw/db.moved");
		Files.move(db, moved);
		try {
			CliRun r = CliRun.libraryIn(dir, "--saveConfiguration")
					.expect(1, "msgType=1750", "****ERROR: Backup process has failed. Check logs for more information.");
			assertFalse(r.out.contains("finished successfully"), r.toString());
		} finally {
			Files.move(moved, db);
		}
	}

	@Test
	public void restoreConfigurationOfMissingFile() throws Exception {
		// The msgType=1751 request is still expected in the log, while the run exits with 1.
		CliRun.libraryIn(dir, "--restoreConfiguration", "nosuch.dbz")
				.expect(1, "msgType=1751", "****ERROR: File: nosuch.dbz could not be found.");
	}

	@Test
	public void batchRunsEachLineOnceThenLogsOut() throws Exception {
		File batch = new File(dir, "batch.txt");
		Files.writeString(batch.toPath(), "--sendPMR -id 5\n--getFWVersion\n--viewDrivePod\n");
		CliRun r = CliRun.library("--batch", batch.getPath())
				.expect(0, null, "PMR sent successfully", "Firmware Version: 1.5.1.0-D00", "\"utilization\":\"42\"");
		// The whole list is compared, so this checks the order of the requests and that each batch
		// line is sent once. It also checks that a single logout comes last and that no other
		// request is sent.
		assertEquals(List.of("/web/CLIHandler?action=sendPMR&id=5&pmr=0", "/web/CLIHandler?action=getFWVersion",
				"/web/CLIHandler?action=viewDrivesUtilization", "/web/CLIHandler?action=logout"), r.requests);
	}

	@Test
	public void setSleep() throws Exception {
		CliRun.library("--setSleep", "1").expect(0, "action=logout", "Sleeping..", "Running..");
	}
}
