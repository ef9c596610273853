/*
 * Drives the CLI's logical library, volser range, VIO, key label mapping and cartridge encryption
 * policy options against the library that CliRun starts. Each test checks the exit code, a request
 * the CLI sent and the text it printed. Some options send more than one request in one run, so
 * those tests chain expect calls. The failure cases also check that the changing request was never
 * sent, which shows that validation comes before it. Range files are written to a per-test
 * temporary directory through file.
 */
package com.ibm.anaconda.CLI;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The logical library, volser range and encryption jobs against the tape library stand-in.
 */
public class LogicalLibraryJobsTest {

	@TempDir
	File dir;

	/**
	 * Writes the given lines to ranges.txt in the temporary directory and returns its path, which
	 * the range options take as their argument. Each call overwrites the same file.
	 */
	private String file(String lines) throws Exception {
		File f = new File(dir, "ranges.txt");
		Files.writeString(f.toPath(), lines);
		return f.getPath();
	}

	@Test
	public void viewLogicalLibraries() throws Exception {
		CliRun.library("--viewLogicalLibraries").expect(0, "action=viewLogicalLibraries", "LL1", "ll2", "Library managed (Barcode)", "Hide");
	}

	@Test
	public void viewLogicalLibraryDetails() throws Exception {
		CliRun.library("--viewLogicalLibraryDetails", "LL1")
				.expect(0, "action=viewLogicalLibraryDetails&LogLibIdx='LL1'", "769-1023", "257-260");
	}

	@Test
	public void createLL() throws Exception {
		// The media name LTO becomes mediaType=1. This one run sends three requests: the create,
		// the maximum cartridge count for logical library index 5, and the encryption method.
		CliRun.library("--createLL", "LL3,LTO")
				.expect(0, "action=createLL&index=0&mediaType=1&name=LL3", "The logical library was created successfully")
				.expect(0, "action=setMaxCarts&LogLibIdx=5&max=35")
				.expect(0, "action=setOnlyEncryptionMethod&llName=LL3&method=1");
	}

	@Test
	public void deleteLL() throws Exception {
		// Deleting by name sends the index of LL2, 4, not the name itself.
		CliRun.library("--deleteLL", "LL2").expect(0, "action=deleteLL&index=4", "The Logical Library was removed successfully");
	}

	@Test
	public void deleteLLWithoutNameEnds() throws Exception {
		// An empty name ends the run with exit code 1 before any request is sent, as the empty
		// request list checked below shows. No request is given to expect.
		CliRun r = CliRun.library("--deleteLL", "").expect(1, null, "***** ERROR: There is a missing parameter *****");
		assertTrue(r.requests.isEmpty(), r.toString());
	}

	@Test
	public void viewVolserRanges() throws Exception {
		CliRun.library("--viewVolserRanges").expect(0, "action=viewVolserRanges", "AAA000 - AAA999", "BBB000 - BBB999");
	}

	@Test
	public void viewVolserRangesByLL() throws Exception {
		// The request keeps an empty param1 and a bare param2. The output lists the ranges under
		// each logical library name.
		CliRun.library("--viewVolserRangesByLL")
				.expect(0, "action=viewVolserRangesByLL&param1=&param2", "LL1", "AAB000 - AAB999", "LL2", "BBB000 - BBB999");
	}

	@Test
	public void createVolserRanges() throws Exception {
		// Each file line is start, end, logical library, media, enable. LTO maps to media=1 and
		// 3592 to media=3, true to enable=1 and false to enable=0. Each line sends a request of
		// its own.
		CliRun.library("--createVolserRanges", file("AB0000,AB0999,LL1,LTO,true\nCD0000,CD0499,LL2,3592,false\n"))
				.expect(0, "action=createVolserRanges&loglibName=LL2&start=CD0000&end=CD0499&media=3&enable=0&op=CREATE",
						"The Volser Range was created successfully", "Done.")
				.expect(0, "action=createVolserRanges&loglibName=LL1&start=AB0000&end=AB0999&media=1&enable=1&op=CREATE");
	}

	/**
	 * createVolserRanges answers with lrtIndex 7, so the CLI polls getStatus&lrtIndex=7. The
	 * getStatus answers step from 50 percent with status 1 to 100 percent with status 0 as
	 * getStatus requests are counted, and the CLI reports the creation after the second answer.
	 */
	@Test
	public void volserRangesAsLongRunningTasks() throws Exception {
		// The task is still running when first asked, then at 100 and not running
		CliRun.libraryAnswering(Map.of("createVolserRanges", Map.of("returnCode", 0, "lrtIndex", "7"), "getStatus",
				Map.of("moves", List.of("getStatus"), "sequence", CliRun.fromNext("getStatus", List.of(
						List.of(Map.of("percentcomplete", "50", "status", "1")), List.of(Map.of("percentcomplete", "100", "status", "0")))))),
				"--createVolserRanges", file("AB0000,AB0999,LL1,LTO,true\n"))
				.expect(0, "action=getStatus&lrtIndex=7", "LTRIDX = 7", "The Volser Range was created successfully");
		// The delete answers with lrtIndex 8, so the CLI polls getStatus with that index before it
		// reports the removal.
		CliRun.libraryAnswering("deleteVolserRanges", Map.of("returnCode", 0, "lrtIndex", "8"), "--deleteVolserRanges", file("LL1,AB0000,AB0999\n"))
				.expect(0, "action=getStatus&lrtIndex=8", "This is a Long Running Task", "The Volser Range was removed successfully");
	}

	@Test
	public void modifyVolserRanges() throws Exception {
		// The modify request names its fields LL and mediaType, not loglibName and media. false
		// and true still map to enable=0 and enable=1.
		CliRun.library("--modifyVolserRanges", file("AB0000,AB0999,LL2,LTO,false\nCD0000,CD0499,LL2,3592,true\n"))
				.expect(0, "action=modifyVolserRange&LL=LL2&start=AB0000&end=AB0999&mediaType=1&enable=0&volserAction=MODIFY",
						"The Volser Range was modified successfully", "Done.")
				.expect(0, "action=modifyVolserRange&LL=LL2&start=CD0000&end=CD0499&mediaType=3&enable=1");
	}

	@Test
	public void deleteVolserRanges() throws Exception {
		// Delete lines are logical library, start, end, which is a different field order from
		// create lines. mediaType and xy are sent empty.
		CliRun.library("--deleteVolserRanges", file("LL1,AB0000,AB0999\nLL2,CD0000,CD0499\n"))
				.expect(0, "action=deleteVolserRanges&LL=LL1&start=AB0000&end=AB0999&mediaType=&xy=&op=DELETE",
						"The Volser Range was removed successfully", "Done.")
				.expect(0, "action=deleteVolserRanges&LL=LL2&start=CD0000&end=CD0499");
	}

	@Test
	public void setMaximumVIOCartridges() throws Exception {
		// The argument LL1,64 splits into llName=LL1 and range=64.
		CliRun.library("--setMaximumVIOCartridges", "LL1,64")
				.expect(0, "action=setMaxVIO&llName=LL1&range=64", "The MAX VIO was updated successfully");
	}

	@Test
	public void showQueuedExports() throws Exception {
		// For this flag TRUE is sent as value=0.
		CliRun.library("--showQueuedExports", "LL1,TRUE")
				.expect(0, "action=showQueuedExports&llName=LL1&value=0", "Queued exports flag  was updated successfully");
	}

	@Test
	public void modifyVolserReporting() throws Exception {
		// The reporting argument 6 is sent as value=1.
		CliRun.library("--modifyVolserReporting", "LL1,6")
				.expect(0, "action=modifyVolserReporting&llName=LL1&value=1", "Volser Reporting flag  was updated successfully");
	}

	@Test
	public void getVIOStatus() throws Exception {
		CliRun.library("--getVIOStatus").expect(0, "action=checkVIOStatus&what=VIOEnabled&where=", "VIO flag is : Enabled");
	}

	@Test
	public void setVIOStatusExitsZero() throws Exception {
		// When viewIoStation answers "Empty data set", setVIOStatus is sent and the run exits with
		// 0. Compare the next test, where the usual answer leads to exit code 255.
		CliRun.libraryAnswering("viewIoStation", "Empty data set", "--setVIOStatus", "Enabled")
				.expect(0, "action=setVIOStatus&status=1", "The VIO Status was set successfully");
	}

	@Test
	public void setVIOStatusWithCartridgesInIo() throws Exception {
		// With the usual viewIoStation answer the CLI reports cartridges in the IO stations, exits
		// with 255 and never sends setVIOStatus.
		CliRun r = CliRun.library("--setVIOStatus", "Enabled")
				.expect(255, "action=viewIoStation", "****ERROR: There are cartridges in IO station(s).");
		assertTrue(r.request("setVIOStatus") == null, r.toString());
	}

	@Test
	public void modifyAdvancedEncSettings() throws Exception {
		// The fields are name, method flag, policy, density and key. TRUE becomes advmethod=1,
		// while policy 2, density 1 and key 6 pass through unchanged.
		CliRun.library("--modifyAdvancedEncSettings", "LL1,TRUE,2,1,6")
				.expect(0, "action=modifyAdvancedEncSettings&llName=LL1&advmethod=1&advPolicy=2&density=1&key=6",
						"The advanced encryption settings for Logical Library 'LL1' were updated successfully");
	}

	@Test
	public void viewAdvancedEncryptionSettings() throws Exception {
		CliRun.library("--viewAdvancedEncryptionSettings", "LL2")
				.expect(0, "action=viewAdvancedEncryptionSettings&name=LL2", "Name:", "LL2", "Custom method", "Encrypt if no policy");
	}

	@Test
	public void createKeyLabelMappingWrappedDefault() throws Exception {
		// A new mapping uses idx=0. Wrapped-Default gives keyModeFrom=0, and with no target label
		// given, keyLabelTo and keyModeTo are both 0.
		CliRun.library("--createKeyLabelMapping", "KEY_X,Wrapped-Default")
				.expect(0, "action=createKeyLabelMapping&idx=0&keyLabelFrom=KEY_X&keyModeFrom=0&keyLabelTo=0&keyModeTo=0",
						"The Key Label Mapping was created successfully");
	}

	@Test
	public void createKeyLabelMappingOfUsedLabel() throws Exception {
		// key_a clashes with the existing label KEY_A, so the check, made against
		// viewKeyLabelMapping before any create, does not depend on letter case.
		CliRun r = CliRun.library("--createKeyLabelMapping", "key_a,Wrapped-Hash,KEY_X")
				.expect(1, "action=viewKeyLabelMapping", "****ERROR: The name for Map From Key label already exists.");
		assertTrue(r.request("createKeyLabelMapping") == null, r.toString());
	}

	@Test
	public void editKeyLabelMappingWrappedDefault() throws Exception {
		CliRun.library("--editKeyLabelMapping", "2,KEY_C2,Wrapped-Default")
				.expect(0, "action=editKeyLabelMapping&idx=2&keyLabelFrom=KEY_C2&keyModeFrom=0&keyLabelTo=0&keyModeTo=0",
						"The Key Label Mapping was updated successfully");
	}

	@Test
	public void deleteKeyLabelMapping() throws Exception {
		CliRun.library("--deleteKeyLabelMapping", "2")
				.expect(0, "action=deleteKeyLabelMapping&idx=2&", "The Key Label Mapping was deleted successfully");
	}

	@Test
	public void deleteKeyLabelMappingOfUnknownIndex() throws Exception {
		// Index 99 names no existing mapping, so the run exits with 1 and prints the not-found
		// error.
		CliRun.library("--deleteKeyLabelMapping", "99").expect(1, null, "****ERROR: The key label was not found.");
	}

	@Test
	public void viewKeyLabelMapping() throws Exception {
		CliRun.library("--viewKeyLabelMapping").expect(0, "action=viewKeyLabelMapping", "KEY_A", "Wrapped-Hash", "KEY_C", "Wrapped-Default");
	}

	@Test
	public void createBEP() throws Exception {
		// The fifth and sixth fields become klm1=1 and klm2=2, and LTO becomes mediaType=1. A new
		// policy is sent as createCEP with index 0 and empty frame, column and row.
		CliRun.library("--createBEP", "C00000,C00099,LL1,LTO,1,2")
				.expect(0, "action=createCEP&index=0&frame=&column=&row=&action=1&LL=LL1&mediaType=1&bep=1&volserStart=C00000&volserEnd=C00099&klm1=1&klm2=2",
						"The cartridge encryption policy was created sucessfully");
	}

	@Test
	public void createBEPOverlappingRangeOrUnknownKLM() throws Exception {
		// The existing policy covers A00000-A00099, as the viewBEP test shows, so A00050-A00150
		// overlaps it. The range is checked against viewCEP first, and the run exits with 255
		// without sending createCEP.
		CliRun r = CliRun.library("--createBEP", "A00050,A00150,LL1,LTO,1")
				.expect(255, "action=viewCEP", "****ERROR: The VOLSER ranges are invalid");
		assertTrue(r.request("createCEP") == null, r.toString());
		// A range around all of A00000-A00099
		r = CliRun.library("--createBEP", "9Z0000,A00200,LL1,LTO,1").expect(255, "action=viewCEP", "****ERROR: The VOLSER ranges are invalid");
		assertTrue(r.request("createCEP") == null, r.toString());
		// KLM index 9 is not among the mappings read from viewKeyLabelMapping, so the run exits
		// with 255.
		r = CliRun.library("--createBEP", "C00000,C00099,LL1,LTO,1,9").expect(255, "action=viewKeyLabelMapping", "****ERROR: The KLM index(es) are invalid");
		assertTrue(r.request("createCEP") == null, r.toString());
	}

	@Test
	public void modifyBEP() throws Exception {
		// Policy 1 is edited from its current values: klm1 changes to 2, while LL1, LTO and the
		// range A00000-A00099 are kept and klm2 is sent empty.
		CliRun.library("--modifyBEP", "1", "--KLM1", "2", "--BEP", "true")
				.expect(0, "action=editCEP&index=1&frame=&column=&row=&action=2&LL=LL1&mediaType=1&bep=1&volserStart=A00000&volserEnd=A00099&klm1=2&klm2=",
						"The cartridge encryption policy was updated successfully");
	}

	@Test
	public void deleteBEP() throws Exception {
		// Deleting policy 2 sends that policy's own range B00000-B00099 and mediaType=3, so the
		// CLI looks up the policy before the delete.
		CliRun.library("--deleteBEP", "2")
				.expect(0, "action=deleteVolserRanges&index=2&LL=2&volserStart=B00000&volserEnd=B00099&mediaType=3",
						"The cartridge encryption policy was deleted sucessfully");
	}

	@Test
	public void viewBEP() throws Exception {
		CliRun.library("--viewBEP").expect(0, "action=viewCEP", "A00000", "A00099", "B00000", "3592");
	}

	@Test
	public void setSSLForEKMInLowerCase() throws Exception {
		// The lower-case "enabled" is accepted and gives flag=1. The EKM address is sent as ip.
		CliRun.library("--setSSLForEKM", "enabled", "-EKM", "127.0.0.2")
				.expect(0, "action=setSSLForEKM&ip=127.0.0.2&flag=1", "The SSL flag was updated successfully");
	}
}
