/*
 * Drives the CLI's user and role options against the library that CliRun starts, checking the exit
 * code, the request sent and the printed text. setRolePermissions reads a permissions file written
 * to a per-test temporary directory.
 */
package com.ibm.anaconda.CLI;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The user and role jobs against the tape library stand-in.
 */
public class UserJobsTest {

	@TempDir
	File dir;

	@Test
	public void viewUsers() throws Exception {
		CliRun.library("--viewUsers").expect(0, "action=viewUsers", "admin", "Connected (2)", "bob", "Disconnected", "bob@example.com");
	}

	@Test
	public void viewRolesPrintsPresetsThenTheOthersInOrder() throws Exception {
		// The index comparisons below require the preset roles Administrator and Monitor first,
		// then the other roles in the order listed.
		CliRun r = CliRun.library("--viewRoles").expect(0, "action=viewRoles", "Administrator", "Monitor", "Backup", "Operator", "Zoning");
		int administrator = r.out.indexOf("Administrator"), monitor = r.out.indexOf("Monitor");
		int backup = r.out.indexOf("Backup"), operator = r.out.indexOf("Operator"), zoning = r.out.indexOf("Zoning");
		assertTrue(administrator < monitor && monitor < backup && backup < operator && operator < zoning, r.toString());
	}

	@Test
	public void viewRolePermissions() throws Exception {
		CliRun.library("--viewRolePermissions", "Operator")
				.expect(0, "action=viewRolePermissions&id=&name=Operator", "Users", "Modify", "Cartridges", "Read Only");
	}

	@Test
	public void setRolePermissions() throws Exception {
		File permissions = new File(dir, "permissions.txt");
		Files.writeString(permissions.toPath(), "Users,Modify\nCartridges,Read Only\n");
		// Each file line is page,access. Users,Modify and Cartridges,Read Only are sent as
		// list=3,2,7,1.
		CliRun.library("--setRolePermissions", permissions.getPath(), "--role", "Operator")
				.expect(0, "action=setRolePermissions&role=Operator&list=3,2,7,1", "The permissions were updated successfully");
		// Robots names no known page, so the next run exits with 1 after getPagesAccess and never
		// sends setRolePermissions.
		Files.writeString(permissions.toPath(), "Robots,Modify\n");
		CliRun r = CliRun.library("--setRolePermissions", permissions.getPath(), "--role", "Operator")
				.expect(1, "action=getPagesAccess", "****ERROR: No line of the file names a known page and its access level");
		assertTrue(r.request("setRolePermissions") == null, r.toString());
	}

	@Test
	public void setCreateUser() throws Exception {
		// The four fields, name, email, password and role, map one to one onto the request
		// parameters.
		CliRun.library("--setCreateUser", "carol,carol@example.com,pw1,Operator")
				.expect(0, "action=setCreateUser&name=carol&email=carol@example.com&password=pw1&role=Operator",
						"The user carol was created successfully");
	}

	@Test
	public void setCreateUserWithThreeFieldsPrintsError() throws Exception {
		// With only three of the four fields the run exits with 1 before any request is sent, as
		// the empty request list checked below shows.
		CliRun r = CliRun.library("--setCreateUser", "carol,carol@example.com,pw1")
				.expect(1, null, "***** ERROR: Wrong number of parameters. *****");
		assertTrue(r.requests.isEmpty(), r.toString());
	}
}
