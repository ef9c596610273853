/*
 * Checks the CLI's cartridge, slot and inventory jobs, each run in a child JVM by CliRun against
 * the test tape library server. Each test names the logged request it expects, with the query
 * parameters built from its arguments, and the text the run must print. Jobs that take a list read
 * it from a file written into the per-test folder.
 */
package com.ibm.anaconda.CLI;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The cartridge and slot jobs against the tape library stand-in.
 */
public class CartridgeJobsTest {

	@TempDir
	File dir;

	/**
	 * The lines are written unchanged, so each test gives its own line endings; the returned path
	 * is passed to the CLI as the job's argument.
	 */
	private String file(String name, String lines) throws Exception {
		File f = new File(dir, name);
		Files.writeString(f.toPath(), lines);
		return f.getPath();
	}

	@Test
	public void viewDataCartridges() throws Exception {
		CliRun.library("--viewDataCartridges").expect(0, "action=viewDataCartridges",
				"ABC123L5", "Slot(F1,C2,R3,T0)", "Not Encrypted", "DEF456L5", "I/O Slot(F1,C0,R4,T0)", "Encrypted");
	}

	@Test
	public void viewCleaningCartridges() throws Exception {
		// Cleaning cartridges come from the same viewDataCartridges request as data cartridges,
		// and the check on ABC123L5 shows that data cartridges are left out of this listing.
		CliRun r = CliRun.library("--viewCleaningCartridges").expect(0, "action=viewDataCartridges",
				"Cleans remaining", "CLN001L1", "CLN002L1", "Cleaning(F1,C0,R6,T0)");
		assertTrue(!r.out.contains("ABC123L5"), r.toString());
	}

	@Test
	public void viewIoStation() throws Exception {
		CliRun.library("--viewIoStation").expect(0, "action=viewIoStation&param1=1&param2=", "IOC001L5", "I/O Slot(F1,C0,R1,T0)", "I/O Slot(F1,C0,R2,T0)");
	}

	@Test
	public void viewStorageCapacity() throws Exception {
		CliRun.library("--viewStorageCapacity").expect(0, "action=viewStorageCapacity&param=GET_STORAGE_CAPACITY", "\"capacity\":\"700\"");
	}

	@Test
	public void assignDataCartridgesOfEachForm() throws Exception {
		// Three line forms are covered. A full location is sent with type=2. A location without a
		// tier is sent with tierSrc=0 and type=4. The volser ABC123L5 is sent as F1,C3,R10,T0.
		// Only the presence of each message is checked, not their order.
		CliRun.library("--assignDataCartridges", file("assign.txt", "F1,C2,R3,T0,LL1\nF1,C4,R5,LL2\nABC123L5,LL1\n"))
				.expect(0, "action=assignDataCartridges&frameSrc=1&columnSrc=2&rowSrc=3&tierSrc=0&type=2&ll=LL1",
						"The cartridge F1,C2,R3,T0 was assigned successfully", "The cartridge ABC123L5 was assigned successfully",
						"The cartridge F1,C4,R5,T0 was assigned successfully", "Done.")
				.expect(0, "action=assignDataCartridges&frameSrc=1&columnSrc=4&rowSrc=5&tierSrc=0&type=4&ll=LL2")
				.expect(0, "action=assignDataCartridges&frameSrc=1&columnSrc=3&rowSrc=10&tierSrc=0&type=2&ll=LL1");
	}

	@Test
	public void bulkAssignDataCartridges() throws Exception {
		// The destination LL follows the file path after a comma. Each line becomes one
		// F'…C'…R'…T'…T'2 entry, with the volser again as column 3, row 10, and the entries are
		// joined by commas into one request.
		CliRun.library("--bulkAssignDataCartridges", file("bulk.txt", "F1,C2,R3,T0\nABC123L5\n") + ",LL1")
				.expect(0, "action=bulkAssignDataCartridges&list=F'1C'2R'3T'0T'2,F'1C'3R'10T'0T'2&destinyLLName=LL1",
						"The cartridges were assigned successfully", "Done.");
	}

	@Test
	public void bulkAssignDataCartridgesByLL() throws Exception {
		// Here each line carries its own LL, which is added to its entry as L'name'.
		CliRun.library("--bulkAssignDataCartridgesByLL", file("bulk.txt", "F1,C2,R3,T0,LL1\nABC123L5,LL2\n"))
				.expect(0, "action=bulkAssignDataCartridgesByLL&list=F'1C'2R'3T'0T'2L'LL1',F'1C'3R'10T'0T'2L'LL2'",
						"The cartridges were assigned successfully", "Done.");
	}

	@Test
	public void prestageDataCartridges() throws Exception {
		// DEF456L5 resolves to F1,C4,R2,T3, so a second prestage request is expected alongside the
		// one for the typed location.
		CliRun.library("--prestageDataCartridges", file("pre.txt", "F1,C5,R7,T3\nDEF456L5\n"))
				.expect(0, "action=prestageDataCartridges&frameSrc=1&columnSrc=5&rowSrc=7&tierSrc=3&srcType=2",
						"The cartridge DEF456L5 was moved successfully. Next cartridge...", "The cartridge F1,C5,R7,T3 was moved successfully", "Done.")
				.expect(0, "action=prestageDataCartridges&frameSrc=1&columnSrc=4&rowSrc=2&tierSrc=3&srcType=2");
	}

	@Test
	public void destageDataCartridges() throws Exception {
		CliRun.library("--destageDataCartridges", file("de.txt", "F1,C5,R7,T0\nABC123L5\n"))
				.expect(0, "action=destageDataCartridges&frameSrc=1&columnSrc=5&rowSrc=7&tierSrc=0&srcType=2",
						"The cartridge ABC123L5 was moved successfully. Next cartridge...", "Done.")
				.expect(0, "action=destageDataCartridges&frameSrc=1&columnSrc=3&rowSrc=10&tierSrc=0&srcType=2");
	}

	@Test
	public void removeDataCartridges() throws Exception {
		// Besides the removeDataCartridges requests, the run must also send a checkVIOStatus
		// request.
		CliRun.library("--removeDataCartridges", file("remove.txt", "F1,C5,R7,T0\nABC123L5\n"))
				.expect(0, "action=removeDataCartridges&frameSrc=1&columnSrc=5&rowSrc=7&tierSrc=0&type=2",
						"The cartridge ABC123L5 was removed successfully", "The cartridge F1,C5,R7,T0 was removed successfully", "Done.")
				.expect(0, "action=checkVIOStatus&what=VIOEnabled&where=");
	}

	@Test
	public void moveFromIo() throws Exception {
		// IOC001L5 is found in the I/O station at F1,C0,R1,T0 and is moved with an
		// unassignDataCartridges request carrying type=3.
		CliRun.library("--moveFromIo", "IOC001L5")
				.expect(0, "action=unassignDataCartridges&frameSrc=1&columnSrc=0&rowSrc=1&tierSrc=0&type=3", "The cartridge was moved successfully");
	}

	@Test
	public void setAutoEjectCleaningCarts() throws Exception {
		CliRun.library("--setAutoEjectCleaningCarts", "Enabled")
				.expect(0, "action=setAutoEjectClean&status=1", "The auto eject cleaning cartridges flag was set successfully");
	}

	@Test
	public void setSlotOnline() throws Exception {
		// The query repeats the action name, action=setStorageSlotStatus followed by action=4 for
		// online; offline uses action=5.
		CliRun.library("--setSlotOnline", "-f", "1", "-c", "2", "-r", "3")
				.expect(0, "action=setStorageSlotStatus&action=4&frame=1&col=2&row=3&value=0", "Storage Slot was set online");
	}

	@Test
	public void setSlotOnlineWithoutColumnPrintsError() throws Exception {
		// Without -c the run exits with 1 and its log stays empty, so not a single request is
		// sent.
		CliRun r = CliRun.library("--setSlotOnline", "-f", "1", "-r", "3")
				.expect(1, null, "***** ERROR: Frame, Column and Row number must be included *****");
		assertTrue(r.requests.isEmpty(), r.toString());
	}

	@Test
	public void setSlotOfflineSendsOffline() throws Exception {
		// Row 0 sets the whole column offline, as the printed message says.
		CliRun.library("--setSlotOffline", "-f", "1", "-c", "2", "-r", "0")
				.expect(0, "action=setStorageSlotStatus&action=5&frame=1&col=2&row=0&value=0", "All rows for column 2 were set offline");
	}

	@Test
	public void setStorageSlotStatus() throws Exception {
		CliRun.library("--setStorageSlotStatus", "1,2,3,OFF")
				.expect(0, "action=setStorageSlotStatus&action=5&frame=1&col=2&row=3&value=0", "Storage Slot was set offline");
	}

	@Test
	public void testMoveSlot() throws Exception {
		// F1C2R3T0T1 is split into frame, column, row, tier and type. GRIPPER_1 and A both become
		// 1, and PUT becomes command=2. The run also needs --retry, as the next test shows.
		CliRun.library("--testMoveSlot", "PUT,F1C2R3T0T1,GRIPPER_1,A", "--retry", "1")
				.expect(0, "action=slotMove&command=2&frameidx=1&column=2&rowidx=3&tier=0&type=1&gripper=1&accessor=1", "The test was successful");
	}

	@Test
	public void testMoveSlotWithoutRetryPrintsError() throws Exception {
		CliRun.library("--testMoveSlot", "GET,F1C2R3T0T1,GRIPPER_1,A")
				.expect(1, null, "***** ERROR: There are missing parameters *****");
	}

	@Test
	public void startInventory() throws Exception {
		// SINGLE is sent as library=0, the audit ALL as audit=1 and the frame ALL as frame=0.
		CliRun.library("--startInventory", "--library", "SINGLE", "--audit", "ALL", "--frame", "ALL")
				.expect(0, "action=startInventory&library=0&audit=1&frame=0", "Inventory has started");
	}
}
