package com.ibm.anaconda.CLI;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

/**
 * Runs the CLI tasks against the library's CLIHandler URLs and over SSH. Task inputs come from
 * params, and outcomes are reported through printed messages and Gen4cli.returnStatus.
 */
public class Command {

	private static String PATH = "";

	/* backup params */
	private static String BACKUP_SCRIPT = "/com/ibm/anaconda/resources/library_backup.sh";

	/* restore params */
	private static String RESTORE_SCRIPT = "/com/ibm/anaconda/resources/library_restore.sh";
	private static String MIGRATION_SCRIPT = "/com/ibm/anaconda/resources/db_migration.sh";

	private String responseBody = "";
	private boolean verbose = false;
	private Map<String, String> params = null;	

	/*
	 * Enable a slot
	 */
	public void setSlotOnlineTask() {
		String col = params.get("column");
		String row = params.get("row");
		// Each part is zero-padded to two characters, so frame 1, column 3 and row 12 give
		// "010312".
		String slot = 
			String.format("%2s", params.get("frame")).replace(' ', '0') +
			String.format("%2s", col).replace(' ', '0') +
			String.format("%2s", row).replace(' ', '0');
		boolean result = true;
		String url = PATH + "/CLIHandler?action=setStorageSlotStatus&action=4&frame=" + 
				params.get("frame") + "&col=" + col + "&row=" + row + "&value=0";
		result = getResponseBody(url,"",false); 
		if(result == true) {
			// A row of "0" stands for every row in the column, so the message speaks of the whole
			// column.
			if(row.compareTo("0") == 0)
				printResultMessage("All rows for column " + col + " were set online");
			else {
				printResultMessage("Storage Slot was set online");
			}
		}
	}


	/*
	 * Disable a slot
	 */
	public void setSlotOfflineTask() {
		String row = params.get("row");
		String col = params.get("column");
		String slot = 
			String.format("%2s", params.get("frame")).replace(' ', '0') +
			String.format("%2s", col).replace(' ', '0') +
			String.format("%2s", row).replace(' ', '0');
		String url =  PATH + "/CLIHandler?action=setStorageSlotStatus&action=4&frame=" + 
				params.get("frame") + "&col=" + col + "&row=" + row + "&value=0";
		boolean result = true;
		result = getResponseBody(url,"",false); 
		if(result == true){
			// A row of "0" stands for every row in the column, so the message speaks of the whole
			// column.
			if(row.compareTo("0") == 0)
				printResultMessage("All rows for column " + col + " were set offline");
			else {
				printResultMessage("Storage Slot was set offline");
			}
		}
	}


	/*
	 * Obtain the logical library index
	 */

	private String getLLIndex(String name) {

		String URL = "/CLIHandler?action=viewLogicalLibraries";
		String index = "";

		// Returns "" when the request fails, the response cannot be parsed or no name matches.
		// Names match ignoring case, and a later match replaces an earlier one.
		try{
			if(getResponseBody(URL,"",false) == false){
			}
			else{
				JSONArray LLArray = (JSONArray) JSONArray.parse(responseBody.toString());
				for (Object ll : LLArray) {
					JSONObject object = (JSONObject) ll ;
					String nameLL = (String) object.get("name");
					nameLL = nameLL.toLowerCase();
					if(nameLL.compareTo(name.toLowerCase()) == 0){
						index = (String) object.get("loglibidx");
					}	
				}
			}
		} catch (IOException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			if(verbose)
				e.printStackTrace();
		}
		return index;

	}


	/*
	 * Display the advanced encryption settings of a Logical Library
	 */
	public void viewAdvancedEncryptionSettingsTask(){
		String llName = params.get("llName");
		String index = getLLIndex(llName);
		// An empty index means the name matched no logical library, so the process exits with -1
		// before any settings request is sent.
		if(!index.isEmpty()){
			String URL = PATH + "/CLIHandler?action=viewAdvancedEncryptionSettings&name=" + llName;
			if(getResponseBody(URL,"",false) == false){
			}
			else{

				try {
					JSONArray array = (JSONArray) JSONArray.parse(responseBody.toString());
					for (Object obj : array) {
						JSONObject object = (JSONObject) obj ;
						System.out.println(String.format("%25s%35s","Name:",llName));
						// An advancedmethod of "0" prints as "No advanced setting"; any other
						// value prints as "Custom method".
						System.out.println(String.format("%25s%35s","Advanced Method:",(((String) object.get("advancedmethod")).compareTo("0")==0)?"No advanced setting":"Custom method"));
						System.out.println(String.format("%25s%35s","Advanced Policy:",UtilCLI.getAdvancedSetting((String)object.get("advancedpolicy"))));
						System.out.println(String.format("%25s%35s","Density Code:",UtilCLI.getDensityCode((String)object.get("densitycode"))));
						System.out.println(String.format("%25s%35s","Key Path:",UtilCLI.getKeyPath((String)object.get("keypath"))));
					}
				} catch (IOException e) {
					System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
					if(verbose)
						e.printStackTrace();
				}
			}
		} else {
			System.out.println("****ERROR: Logical Library '" + llName + "' cannot be found.");
			System.exit(-1);
		}
	}


	/**
	 * Allows for the user to exit CLI Gracefully
	 */

	public void logout(){
		String URL = PATH + "/CLIHandler?action=logout";
		getResponseBody(URL,"",false);
	}


	/**
	 * Send a PMR based on an id.
	 * 
	 */
	public void sendPMRTask(){
		String URL = PATH + "/CLIHandler?action=sendPMR&id=" + 
				params.get("id") + "&pmr=" + params.get("pmr");
		if(getResponseBody(URL,"",false)){
			printResultMessage("PMR sent successfully");
		}

	}


	/*
	 * Set Sleep for an specific number of seconds
	 */
	public void setSleep(){
		// The parameter is in seconds, so 5 becomes 5000 ms. Non-numeric input throws
		// NumberFormatException before anything is printed.
		Integer miliseconds = Integer.parseInt(params.get("seconds")) * 1000;
		System.out.println("Sleeping..");
		try {
			Thread.sleep(miliseconds);
			Gen4cli.returnStatus = 0;
			System.out.println("Running..");
		} catch(InterruptedException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			if(verbose)
				e.printStackTrace();
			Gen4cli.returnStatus = 1;
		}

	}

	/*
	 * Copy a bundled resource into the working directory, under its base name
	 */
	public void unpackFile(String fileName){


		InputStream inputResource = getClass().getResourceAsStream(fileName);
		String[] listTemp = fileName.split("/");
		// The file keeps only the part after the last '/'. For example,
		// "/com/ibm/anaconda/resources/library_backup.sh" is written as "library_backup.sh" in the
		// working directory.
		File fileScript = new File(listTemp[listTemp.length - 1]);	

		try {
			FileOutputStream outFile = new FileOutputStream(fileScript);
			// Copies the resource one byte at a time.
			while(inputResource.available() > 0){
				outFile.write(inputResource.read());
			}
			outFile.close();
			inputResource.close();
		}
		catch(FileNotFoundException e){
			System.out.println("****ERROR: File could not be found");
			e.printStackTrace();
		}
		catch(IOException e){
			System.out.println("****ERROR: IO exception");
			e.printStackTrace();
		}
	}

	/**
	 * Runs a library backup command using SSHCommands.java class 
	 * And the file contained in the resources folder.
	 */
	public void libraryBackupTask(){
		System.out.print("Starting DB backup process...");

		// This derives the same base name that unpackFile writes, so the exists check looks at the
		// file just unpacked.
		String[] temp = BACKUP_SCRIPT.split("/");
		String fileNameLocal = temp[temp.length - 1];
		String fileNameRemote = "/fw/tools/library_backup.sh";

		unpackFile(BACKUP_SCRIPT);
		System.out.print("...");

		File f = new File(fileNameLocal);
		if(!f.exists()){
			System.out.println("****ERROR:  File could not be found");
			return;
		}

		try {
			Thread.sleep(1000);
		} catch (Exception e) {}

		SSHCommands sshCmd = new SSHCommands(params.get("ip"));

		sshCmd.setSession();
		sshCmd.scpToExecute(fileNameLocal,fileNameRemote);
		System.out.print("...");
		sshCmd.closeChannel();

		// The local copy is no longer needed once it has been uploaded.
		boolean success = new File(fileNameLocal).delete();
		if(success) {
			System.out.print("...");
		}

		// The uploaded script is made executable and run through dos2unix before it runs. The
		// channel is closed after each remote step before the next one starts.
		sshCmd.runExecute("chmod 755 " + fileNameRemote);
		sshCmd.closeChannel();
		System.out.print("...");

		sshCmd.runExecute("dos2unix " + fileNameRemote);
		sshCmd.closeChannel();
		System.out.print("...");

		/* Running Script */
		sshCmd.runExecute(fileNameRemote);
		sshCmd.closeChannel();
		System.out.print("Done...");

		/* Fetch the generated backup files */
		sshCmd.scpFromExecute("/mnt/scratch/*.dbz");
		sshCmd.closeChannel();
		sshCmd.closeSession();
		System.out.println("...");
		System.out.println("The library DB backup process has finished successfully.");
	}

	/**
	 * Runs a library restore command using SSHCommands.java class 
	 * And the files contained in the resources folder.
	 */
	public void libraryRestoreTask(){
		String[] temp;
		System.out.print("Starting DB restore process...");		

		/* Local and remote names of the restore script */
		temp = RESTORE_SCRIPT.split("/");
		String restoreLocal = temp[temp.length - 1];
		String restoreRemote = "/fw/tools/library_restore.sh";

		/* Local and remote names of the db migration script */
		temp = MIGRATION_SCRIPT.split("/");
		String migrationLocal = temp[temp.length - 1];
		String migrationRemote = "/fw/db/db_migration.sh";		

		int result = 0;

		// Both scripts are unpacked and checked before any SSH session is opened. If either one is
		// missing, the task returns without contacting the library.
		unpackFile(RESTORE_SCRIPT);
		System.out.print("...");
		unpackFile(MIGRATION_SCRIPT);
		System.out.print("...");

		/* Check if both files exist */
		File f = new File(restoreLocal);
		if(!f.exists()){
			System.out.println("****ERROR:  " + "File could not be found: " + restoreLocal);
			return;

		}
		f = new File(migrationLocal);
		if(!f.exists()){
			System.out.println("****ERROR:  " + "File could not be found: " + migrationLocal);
			return;
		}

		try {
			Thread.sleep(1000);
		} catch (Exception e) {}

		SSHCommands sshCmd = new SSHCommands(params.get("ip"));


		/*****   RUNNING THE RESTORE SCRIPT   *****/


		/* Running first command required to run restore process */

		sshCmd.setSession();
		sshCmd.scpToExecute(restoreLocal,restoreRemote);
		sshCmd.closeChannel();
		System.out.print("...");

		boolean success = new File(restoreLocal).delete();
		if(success) {
			System.out.print("...");
		} else {
			System.out.println("****ERROR: File " + restoreLocal + " could not be deleted. Need to be removed manually.");		
		}


		sshCmd.runExecute("chmod 755 " + restoreRemote);
		sshCmd.closeChannel();
		System.out.print("...");

		/* Running second command required to run restore process */
		sshCmd.runExecute("dos2unix " + restoreRemote);
		sshCmd.closeChannel();
		System.out.print("...");	

		/*****   RUNNING THE DB MIGRATION SCRIPT   *****/

		sshCmd.scpToExecute(migrationLocal,migrationRemote);
		sshCmd.closeChannel();
		System.out.print("...");

		success = new File(migrationLocal).delete();
		if(success) {
			System.out.print("...");
		} else {
			System.out.println("****ERROR: File " + migrationLocal + " could not be deleted. Need to be removed manually.");		
		}

		sshCmd.runExecute("chmod 755 " + migrationRemote);
		sshCmd.closeChannel();
		System.out.print("...");

		/* Running second command required to run restore process */
		sshCmd.runExecute("dos2unix " + migrationRemote);
		sshCmd.closeChannel();
		System.out.print("...");	

		/*****   COPY WITH SCP THE DB FILE   *****/
		
		f = new File(params.get("filename"));
		if(f.exists()) {
			sshCmd.scpToExecute(params.get("filename"),"/mnt/scratch/" + f.getName());
			sshCmd.closeChannel();
			System.out.print("...");
	
			/*****   EXECUTE THE RESTORE SCRIPT   *****/
	
			result = sshCmd.runExecute(restoreRemote + " -p " + shellQuote("/mnt/scratch/" + f.getName()));
			sshCmd.closeChannel();
			if(result == 0) {
				System.out.println("...");	
				System.out.println("The library DB restore process has finished successfully.");
				// On success the process exits here, so the closeSession below runs only on the
				// failure paths.
				System.exit(0);
			} else {
				Gen4cli.returnStatus = 1;
				System.out.println("****ERROR: Restore process has failed. Check logs for more information.");
			}
		} else {
			System.out.println("****ERROR: File: " + params.get("filename") + " could not be found.");				
			Gen4cli.returnStatus = 1;
		}

		sshCmd.closeSession();
	}

	/*
	 * Quote a value as a single argument for the remote shell
	 */
	private static String shellQuote(String value) {
		// Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
		// quote, reopen). For example, it's becomes 'it'\''s'.
		return "'" + value.replace("'", "'\\''") + "'";
	}
	
	/**
	 * Validate if an EKM Exists
	 * @param ip
	 * @return boolean
	 */
	public boolean validateEKM(String ip) {
		// Returns false if the request fails, the response cannot be parsed or no entry's "ip"
		// equals the argument exactly.
		boolean result = false;
		try {
			String URL = "/CLIHandler?action=getEKMList";
			if(getResponseBody(URL,"",false) == false){
			}
			else{
				JSONArray EKMArray = (JSONArray) JSONArray.parse(responseBody.toString());
				Iterator iterator = EKMArray.iterator();
				while (iterator.hasNext()) {
					JSONObject object = (JSONObject) iterator.next();
					String indexTable = object.get("ip").toString();
					if(indexTable.compareTo(ip) == 0) {
						result = true;
						break;
					}

				}
			}
		}	catch (IOException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			if(verbose)
				e.printStackTrace();
		}	
		return result;
	}    

	/**
	 * Set SSL to EKM
	 */
	public void setSSLForEKMTask() {
		String flag = "0";
		String value = params.get("flag");
		// Only the exact, case-sensitive "ENABLED" sets the flag to "1". Any other value sends
		// "0".
		if(value.compareTo("ENABLED") == 0) flag = "1";

		// The request is sent only for an IP already present in the EKM list. Otherwise
		// returnStatus is set to 1.
		if(validateEKM(params.get("ekm"))) {
			String URL = PATH + "/CLIHandler?action=setSSLForEKM&ip="+ params.get("ekm") + "&flag=" + flag;
			boolean result = getResponseBody(URL,"",false); 
			if (result == true) printResultMessage("The SSL flag was updated successfully ");
		} else {
			System.out.println("****ERROR: The IP is not valid.");
			Gen4cli.returnStatus = 1;
		}
	}

	/**
	 * Set Create User
	 */
	public void setCreateUserTask() {
		String name = params.get("name");
		String email = params.get("email");
		String password = params.get("password");
		String role = params.get("role");
		boolean rc = false;
		String URL= "";

	}

	/**
	 * Set delete Logical Library
	 */
	public void deleteLLTask() {
		String name = params.get("name");

		/* Get the Logical Library */
		String URL = PATH + "/CLIHandler?action=viewLogicalLibraryDetails&LogLibIdx='" + 
				params.get("name") +"'";
		JSONObject object = null;
		if(getResponseBody(URL,"",false) == true){
			object =  getJSONObject(responseBody);			
			// Continues only while returnStatus is still 0 after the details response is parsed.
			if (Gen4cli.returnStatus == 0) {


				// An empty index is treated as "0", and "0" is handled as an error instead of
				// being passed to the delete request.
				String index = (((String) object.get("loglibidx")).isEmpty() ? "0" : (String) object.get("loglibidx"));
				if(index.compareTo("0") == 0) {
					System.out.println("***** ERROR: There was a problem in the comand execution. Return code = 1 . *****");
					Gen4cli.returnStatus = 1;
				} else {
					String driveAdd1 =  (((String) object.get("firstdriveea")).isEmpty() ? "0" : (String) object.get("firstdriveea"));
					String driveAdd2 = (((String) object.get("lastdriveea")).isEmpty()? "0" : (String) object.get("lastdriveea"));

					// Deletion goes ahead only when both the first and last drive element
					// addresses are empty or "0", meaning no drives are still assigned.
					if((driveAdd1.compareTo("0") == 0) && (driveAdd2.compareTo("0") == 0)) {
						URL = PATH + "/CLIHandler?action=deleteLL&index=" + index + "&mediaType=&name=&null=";
						if(getResponseBody(URL,"",false) == true){
							printResultMessage("The Logical Library was removed successfully ");

						} else {
							Gen4cli.returnStatus = 1;
							System.out.println("***** ERROR: There was a problem in the comand execution. Return code = 1 . *****");	                       	
						}

					} else {
						Gen4cli.returnStatus = 1;
						System.out.println("***** ERROR: There are still drives assigned to this logical library. Need to unassign them first. *****");	 		
					}
				}

			} else {
				Gen4cli.returnStatus = 1;
				System.out.println("***** ERROR: There was a problem in the comand execution. Return code = 1 . *****");

			}



		}	else {
			Gen4cli.returnStatus = 1;
			System.out.println("***** ERROR: There was a problem in the comand execution. Return code = 1 . *****");	
		}


	}

} // class Command
