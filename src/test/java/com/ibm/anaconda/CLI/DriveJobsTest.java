/*
 * Checks the CLI's drive jobs, each run in a child JVM by CliRun against the test tape library
 * server, by the request logged and the text printed. Drives are given either by -f, -c and -r or
 * as FxCyRz lists. The firmware for the code update is written into, and the downloaded log is
 * saved in, the per-test folder.
 */
package com.ibm.anaconda.CLI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The drive jobs against the tape library stand-in.
 */
public class DriveJobsTest {

	@TempDir
	File dir;

	@Test
	public void viewDriveDetails() throws Exception {
		CliRun.library("--viewDriveDetails", "-f", "1", "-c", "2", "-r", "3")
				.expect(0, "action=viewDriveDetails&frame=1&column=2&row=3", "Enabled", "LTO 5", "500507604412A003");
	}

	@Test
	public void viewDriveVPD() throws Exception {
		CliRun.library("--viewDriveVPD").expect(0, "action=viewDriveSummary", "3588-F5C", "1013000123", "03592E08", "00078A1234");
	}

	@Test
	public void viewFibreChannel() throws Exception {
		// Like the VPD view, this reads viewDriveSummary, but it prints other fields of the same
		// answer.
		CliRun.library("--viewFibreChannel").expect(0, "action=viewDriveSummary", "Light Detected", "4 Gb/s", "L Port", "500507604412B003");
	}

	@Test
	public void viewDrivePod() throws Exception {
		CliRun.library("--viewDrivePod").expect(0, "action=viewDrivesUtilization", "\"utilization\":\"42\"");
	}

	@Test
	public void resetDrive() throws Exception {
		CliRun.library("--resetDrive", "-f", "1", "-c", "2", "-r", "3")
				.expect(0, "action=resetDrive&frameDrive=1&columnDrive=2&rowDrive=3", "The drive was reset successfully");
	}

	@Test
	public void resetDriveWithoutRowPrintsError() throws Exception {
		CliRun r = CliRun.library("--resetDrive", "-f", "1", "-c", "2")
				.expect(1, null, "***** ERROR: Frame, Column and Row number must be included *****");
		// A missing -r ends the run with exit 1 before any request is logged.
		assertTrue(r.requests.isEmpty(), r.toString());
	}

	@Test
	public void cleanDrive() throws Exception {
		CliRun.library("--cleanDrive", "-f", "1", "-c", "2", "-r", "3")
				.expect(0, "action=cleanDrive&frameDrive=1&columnDrive=2&rowDrive=3", "The drive was cleaned successfully");
	}

	@Test
	public void modifyFibreChannelSettings() throws Exception {
		// The value 4,N is sent as p1Top=2 and p1S=3, with the same two values for port 2.
		CliRun.library("--modifyFibreChannelSettings", "4,N", "-f", "1", "-c", "2", "-r", "3")
				.expect(0, "action=modifyFibreChannelSettings&frame=1&column=2&row=3&p1Top=2&p1S=3&p2T=2&p2S=3",
						"The Fibre channel settings were updated successfully");
	}

	@Test
	public void setDrivePortsID() throws Exception {
		CliRun.library("--setDrivePortsID", "1,2", "-f", "1", "-c", "2", "-r", "3")
				.expect(0, "action=setDrivePortsID&frame=1&column=2&row=3&port1ID=1&port2ID=2", "The ports IDs were updated successfully");
	}

	@Test
	public void moveToDriveByVolser() throws Exception {
		// The volser resolves to its slot F1,C3,R10,T0, which is sent next to the drive given by
		// -f, -c and -r.
		CliRun.library("--moveToDrive", "ABC123L5", "-f", "1", "-c", "2", "-r", "3")
				.expect(0, "action=moveToDrive&frame=1&column=3&row=10&tier=0&typeSrc=2&frameDrive=1&columnDrive=2&rowDrive=3",
						"The cartridge ABC123L5 was mounted successfully");
	}

	@Test
	public void moveToDriveByLocationWithVerbose() throws Exception {
		// -v may come before the job option, and the typed location F1,C4,R2,T1 is sent as
		// frame=1, column=4, row=2, tier=1.
		CliRun.library("-v", "--moveToDrive", "F1,C4,R2,T1", "-f", "1", "-c", "2", "-r", "3")
				.expect(0, "action=moveToDrive&frame=1&column=4&row=2&tier=1&typeSrc=2&frameDrive=1", "was mounted successfully");
	}

	@Test
	public void moveFromDrive() throws Exception {
		CliRun.library("--moveFromDrive", "-f", "1", "-c", "2", "-r", "3")
				.expect(0, "action=moveFromDrive&frameDrive=1&columnDrive=2&rowDrive=3", "The cartridge was ejected successfully");
	}

	@Test
	public void moveFromAllDrives() throws Exception {
		CliRun r = CliRun.library("--moveFromAllDrives")
				.expect(0, "action=moveFromAllDrives&frameDrive=1&columnDrive=2&rowDrive=3", "The drive F1,C2,R3 is empty now", "Done.");
		// A second moveFromAllDrives request for any drive fails the test.
		assertEquals(1, r.requests.stream().filter(line -> line.contains("action=moveFromAllDrives")).count(), r.toString());
	}

	@Test
	public void driveCodeUpdateSendsResetAsTyped() throws Exception {
		File firmware = new File(dir, "lto5.ro");
		Files.writeString(firmware.toPath(), "firmware");
		// F1C3R3 is reported unavailable, so only F1C2R3 is kept. With two digits each for frame,
		// column and row, it becomes 010203. The firmware is uploaded by its file name and named
		// under /mnt/scratch, and -reset unload is sent as options=1.
		CliRun.library("--driveCodeUpdate", firmware.getPath(), "-l", "F1C2R3,F1C3R3", "-reset", "unload")
				.expect(0, "action=driveCodeUpdate&list=010203&file=/mnt/scratch/lto5.ro&options=1",
						"****ERROR: Drive F1C3R3 is not available.", "These drives will be updated: F1C2R3", "The code update has started")
				.expect(0, "/web/FileUploadServlet file=lto5.ro");
	}

	@Test
	public void downloadDrivesLog() throws Exception {
		// The drives are sent as frame,column,row triples joined by "|", F1C3R3 included.
		CliRun.libraryIn(dir, "--downloadDrivesLog", "F1C2R3,F1C3R3")
				.expect(0, "DownloadServlet?type=LogDrives&params={\"drivesId\":\"1,2,3|1,3,3\"}", "has been downloaded.");
		// Exactly one log file must appear in the run's folder, holding the content the server
		// sends.
		File[] logs = dir.listFiles((d, name) -> name.startsWith("TS4500_DRIVELOGS_"));
		assertEquals(1, logs.length);
		assertEquals("drive log of the stand-in library\n", Files.readString(logs[0].toPath()));
	}

	@Test
	public void assignDriveToLL() throws Exception {
		CliRun.library("--assignDriveToLL", "LL1,F1C2R3")
				.expect(0, "action=assignDriveToLL&ll=3&controlPath=1&location=010203", "The drive was assigned successfully");
	}

	@Test
	public void unassignDrive() throws Exception {
		// Unassigning uses the same assignDriveToLL action, with 255 for both ll and controlPath.
		CliRun.library("--unassignDrive", "F1C2R3")
				.expect(0, "action=assignDriveToLL&ll=255&controlPath=255&location=010203", "The drive was unassigned successfully");
	}
}
