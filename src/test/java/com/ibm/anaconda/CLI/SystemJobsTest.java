/*
 * Drives the CLI's system, firmware, log, snapshot, message, calibration and library verify
 * options against the library that CliRun starts. Each test checks the exit code, a request the
 * CLI sent and the text it printed. The download tests run through libraryIn with a temporary
 * directory and then read the single saved file back with downloaded. The library verify tests
 * answer statusLibraryVerify with a fixed status, so each step sees the door state that it needs.
 */
package com.ibm.anaconda.CLI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The library system, firmware, log and message jobs against the tape library stand-in.
 */
public class SystemJobsTest {

	@TempDir
	File dir;

	/**
	 * Builds the answer to statusLibraryVerify: two identical rows, each with the given status and
	 * both ioDoor fields at "0".
	 */
	private static List<Map<String, String>> status(String status) {
		return List.of(Map.of("status", status, "ioDoor1", "0", "ioDoor2", "0"), Map.of("status", status, "ioDoor1", "0", "ioDoor2", "0"));
	}

	/**
	 * Lists the files in dir whose names start with prefix and requires exactly one, so the
	 * download must save a single file there, with a name that starts that way and exactly the
	 * given content.
	 */
	private void downloaded(String prefix, String content) throws Exception {
		File[] files = dir.listFiles((d, name) -> name.startsWith(prefix));
		assertEquals(1, files.length);
		assertEquals(content, Files.readString(files[0].toPath()));
	}

	@Test
	public void viewSystemSummary() throws Exception {
		CliRun.library("--viewSystemSummary").expect(0, "action=viewSystemSummary",
				"3584L55", "78A1235", "Total storage slots:             900", "Total Frames               2");
	}

	@Test
	public void viewSystemSummaryDetails() throws Exception {
		// The details for frame 2 show its model 3584D25 and must not print 78A1234, so only the
		// chosen frame's data appears.
		CliRun r = CliRun.library("--viewSystemSummaryDetails", "2").expect(0, "action=viewSystemSummary", "3584D25", "78A1235");
		assertEquals(false, r.out.contains("78A1234"), r.toString());
	}

	@Test
	public void viewLibraryVPD() throws Exception {
		CliRun.library("--viewLibraryVPD").expect(0, "action=viewSystemSummary", "Frame 1", "L55", "Frame 2", "D25");
	}

	@Test
	public void viewNodeCards() throws Exception {
		CliRun.library("--viewNodeCards").expect(0, "action=viewNodeCards", "XY Card A", "45E1001", "LCC A", "SN00002");
	}

	@Test
	public void resetNodeCards() throws Exception {
		// The node names XYA and LCA1 are sent as the node numbers 17 and 65, joined by a comma.
		CliRun.library("--resetNodeCards", "XYA,LCA1").expect(0, "action=resetNodeCards&nodes=17,65", "The card was reset successfully");
	}

	@Test
	public void viewAccessor() throws Exception {
		// The request asks for every accessor statistic (what=*) with a URL-encoded where clause,
		// in which each space is %20.
		CliRun.library("--viewAccessor").expect(0, "action=viewAccessorStats&what=*&where=where%20AccessorIdx%20is%202",
				"Accessor A", "Accessor B", "ERROR - Offline", "1500");
	}

	@Test
	public void viewOfflineComponents() throws Exception {
		CliRun.library("--viewOfflineComponents").expect(0, "action=viewOfflineComponents&param1=3&param2=",
				"       1,       2,       3,     Offline", "       1,       4,       5,     Offline");
	}

	@Test
	public void viewEventTable() throws Exception {
		CliRun.library("--viewEventTable").expect(0, "action=viewEventTable", "Door opened", "Door closed");
	}

	@Test
	public void getFWVersion() throws Exception {
		CliRun.library("--getFWVersion").expect(0, "action=getFWVersion", "Firmware Version: 1.5.1.0-D00");
		// An error the library answers in plain text
		CliRun r = CliRun.libraryAnswering("getFWVersion", "Internal exception in the library", "--getFWVersion")
				.expect(1, "action=getFWVersion", "****ERROR: There was a problem in the command execution - Check logs for more information.");
		// The plain-text answer is not JSON. The CLI must print its generic error and exit with 1,
		// not report a NullPointerException.
		assertFalse(r.out.contains("NullPointerException"), r.toString());
	}

	@Test
	public void codeUpdate() throws Exception {
		// The run uploads this small file through CLIUpload. The check below reads it back from
		// /mnt/scratch, one of the directories the library makes at start, on this same machine.
		File firmware = new File(dir, "fw.afwz");
		Files.writeString(firmware.toPath(), "firmware");
		CliRun.library("--codeUpdate", firmware.getPath()).expect(0, "/web/CLIUpload file=fw.afwz", ">>>Uploading file..");
		assertEquals("firmware", Files.readString(new File("/mnt/scratch/fw.afwz").toPath()));
	}

	@Test
	public void downloadLog() throws Exception {
		// The log is saved in dir, which was handed to libraryIn. downloaded then expects one
		// TS4500_FWLOGS_ file holding the library's log text.
		CliRun.libraryIn(dir, "--downloadLog").expect(0, "DownloadServlet?type=CLILogFile", "has been downloaded.");
		downloaded("TS4500_FWLOGS_", "library log of the stand-in library\n");
	}

	@Test
	public void downloadPropertiesFile() throws Exception {
		CliRun.libraryIn(dir, "--downloadPropertiesFile").expect(0, "DownloadServlet?type=PropertiesFile", "has been downloaded.");
		downloaded("LIBLG_01_VP_", "properties of the stand-in library\n");
	}

	@Test
	public void viewSnapshots() throws Exception {
		CliRun.library("--viewSnapshots").expect(0, "action=viewSnapshots", "1 - snap_20160501.zip", "2 - snap_20160502.zip");
	}

	@Test
	public void downloadSnapshot() throws Exception {
		// The snapshot number 2 travels as params=2 in the download request.
		CliRun.libraryIn(dir, "--downloadSnapshot", "2").expect(0, "DownloadServlet?type=Snapshot&params=2", "has been downloaded.");
		downloaded("TS4500_SNAPSHOT_", "snapshot of the stand-in library\n");
	}

	@Test
	public void setLibraryTime() throws Exception {
		// Only the request up to secs= is checked, so the seconds value itself is not compared.
		CliRun.library("--setLibraryTime").expect(0, "action=setLibraryTime&secs=", "The library date and time were updated successfully");
	}

	@Test
	public void setNMADetection() throws Exception {
		// The argument true is sent as nma=1.
		CliRun.library("--setNMADetection", "true").expect(0, "action=setNMADetection&nma=1", "The NMA detection flag was updated successfully");
	}

	@Test
	public void setScannerSpeed() throws Exception {
		CliRun.library("--setScannerSpeed", "50").expect(0, "action=setScannerSpeed&speed=50", "The Scanner Speed was updated successfully");
	}

	@Test
	public void setSSLAsTheHelpWritesIt() throws Exception {
		// The value Enabled, written as the help shows it, gives flag=1.
		CliRun.library("--setSSL", "Enabled").expect(0, "action=setSSL&flag=1", "The SSL flag was updated successfully");
	}

	@Test
	public void setBaseWWNN() throws Exception {
		CliRun.library("--setBaseWWNN", "60440010").expect(0, "action=setBaseWWNN&wwnn=60440010", "The Base WWNN was set successfully");
	}

	@Test
	public void setSerialNumber() throws Exception {
		// The fields frame, number and serial become lframe=1, number=3 and serial=78A1234.
		CliRun.library("--setSerialNumber", "1,3,78A1234")
				.expect(0, "action=setSerialNumber&lframe=1&number=3&serial=78A1234", "The serial number has been set correctly.");
	}

	@Test
	public void installLicensedFunction() throws Exception {
		// install becomes flag=1, and the key is upper-cased, so abc123 is sent as ABC123.
		CliRun.library("--installLicensedFunction", "install,abc123")
				.expect(0, "action=installLicensedFunction&flag=1&key=ABC123", "The licensed feature was installed successfully");
	}

	@Test
	public void sendMessageWithKeyAndIndex() throws Exception {
		// msgKey, targetTask and data are read as hexadecimal: 1F is 31, 88 is 136, and the data
		// bytes 0A FF become 10,255. index and dataSize are sent as given, and NODE_LCA_PLUS and
		// MT_NWM_ENABLE_SSH are sent as 238 and 1750.
		CliRun.library("--sendMessage", "--targetNode", "NODE_LCA_PLUS", "--targetTask", "88", "--msgType", "MT_NWM_ENABLE_SSH",
				"--msgKey", "1F", "--index", "2", "--dataSize", "2", "--data", "0A FF")
				.expect(0, "action=sendMessage&targetNode=238&targetTask=136&sourceNode=0&sourceTask=0&msgType=1750&control=0&msgKey=31&index=2&flowControl=0&dataSize=2&data=10,255",
						"The message was send correctly");
	}

	@Test
	public void enableSSH() throws Exception {
		// enableSSH sends message type 1750 to the same node and task as in the previous test,
		// with source node 65 and source task 71 filled in.
		CliRun.library("--enableSSH").expect(0, "action=sendMessage&targetNode=238&targetTask=136&sourceNode=65&sourceTask=71&msgType=1750&",
				"The message was send correctly");
	}

	@Test
	public void disableSSH() throws Exception {
		// disableSSH differs from enableSSH only in msgType, 1751 instead of 1750.
		CliRun.library("--disableSSH").expect(0, "action=sendMessage&targetNode=238&targetTask=136&sourceNode=65&sourceTask=71&msgType=1751&",
				"The message was send correctly");
	}

	@Test
	public void sendPMR() throws Exception {
		// -id 12 gives id=12, sent with pmr=0.
		CliRun.library("--sendPMR", "-id", "12").expect(0, "action=sendPMR&id=12&pmr=0", "PMR sent successfully");
	}

	@Test
	public void startCalibrationOfAccessorInLowerCase() throws Exception {
		// The target name is matched regardless of letter case. accessor,2 fills only accessor=2
		// and leaves the other location fields empty.
		CliRun.library("--startCalibration", "accessor,2")
				.expect(0, "action=startCalibration&library=&frame=&column=&row=&io=&accessor=2&shuttle=", "Calibration has started");
	}

	@Test
	public void startCalibrationOfShuttle() throws Exception {
		// SHUTTLE alone, with no number, sets shuttle=1.
		CliRun.library("--startCalibration", "SHUTTLE")
				.expect(0, "action=startCalibration&library=&frame=&column=&row=&io=&accessor=&shuttle=1", "Calibration has started");
	}

	@Test
	public void startDiscoverHW() throws Exception {
		// OVERWRITE is sent as overwrite=255, and each listed frame sets its flag: frames 2 and 3
		// give f2=1 and f3=1, and f1 and f4 stay 0.
		CliRun.library("--startDiscoverHW", "OVERWRITE,2,3")
				.expect(0, "action=startDiscoverHW&overwrite=255&f1=0&f2=1&f3=1&f4=0", "Discover HW has started");
	}

	@Test
	public void startLibraryVerify() throws Exception {
		// With status 4 the start step tells the user to open all IO doors, then reads
		// statusLibraryVerify.
		CliRun.libraryAnswering("statusLibraryVerify", status("4"), "--startLibraryVerify")
				.expect(0, "action=startLibraryVerify&io=1", "Library verify - IO stations -  has started...", "Next step:  OPEN all IO doors")
				.expect(0, "action=statusLibraryVerify");
	}

	@Test
	public void statusLibraryVerify() throws Exception {
		CliRun.libraryAnswering("statusLibraryVerify", status("5"), "--statusLibraryVerify")
				.expect(0, "action=statusLibraryVerify", "Library verify status: 5");
	}

	@Test
	public void continueLibraryVerify() throws Exception {
		// With status 5 the continue step reports the doors as opened and asks for them to be
		// closed.
		CliRun.libraryAnswering("statusLibraryVerify", status("5"), "--continueLibraryVerify")
				.expect(0, "action=continueLibraryVerify", "IO doors opened. Library verify continues now...", "Next step: CLOSE all IO doors");
	}

	@Test
	public void continueCloseLibraryVerify() throws Exception {
		// With status 2 the close step reports that the test has been completed.
		CliRun.libraryAnswering("statusLibraryVerify", status("2"), "--continueCloseLibraryVerify")
				.expect(0, "action=continueLibraryVerify", "IO doors closed. Library verify continues now...", "The test has been completed successfully.");
	}

	@Test
	public void checkTimer() throws Exception {
		// The task is still running when asked: at 10, then 50, then at 100 and not running
		CliRun r = CliRun.libraryAnswering("getStatus", Map.of("moves", List.of("getStatus"), "sequence", CliRun.fromNext("getStatus", List.of(
				List.of(Map.of("percentcomplete", "10", "status", "1")), List.of(Map.of("percentcomplete", "50", "status", "1")),
				List.of(Map.of("percentcomplete", "100", "status", "0"))))), "--checkTimer")
				.expect(0, "action=getStatus&lrtIndex=-1", "Starting LRT..: checkTimer", "Percent: 50", "Percent: 100", "Task completed.");
		assertFalse(r.out.contains("ERROR") || r.out.contains("Exception"), r.toString());
	}
}
