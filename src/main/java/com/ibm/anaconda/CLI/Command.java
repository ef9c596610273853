/*
 * Implements the commands of a command-line client that manages a tape library through a web
 * handler over HTTP. Most task methods read their arguments from the params map, build a
 * CLIHandler query URL and pass it to getResponseBody. That method fetches the body through the
 * shared Connection into the responseBody field and sorts it into empty, exception or usable. The
 * task then parses that body as JSON and prints a table, or calls printResultMessage, which reads
 * returnCode from the same field, so each parse or result check must follow its own request with
 * no other request in between. Results are reported by printing and by setting the static
 * Gen4cli.returnStatus, and several paths end the process with System.exit. Some tasks first read
 * input files of cartridges or volser ranges, send work in batches, poll long-running task status,
 * or copy and run scripts over SSH.
 */
package com.ibm.anaconda.CLI;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.storage.anaconda.beans.Cartridge;
import com.ibm.storage.anaconda.beans.Drive;
import com.ibm.storage.anaconda.beans.DriveEncrypted;
import com.ibm.storage.anaconda.beans.VolserRange;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.apache.http.client.ClientProtocolException;

/**
 * Task methods need params and connection set first: setName reads params, and every request goes
 * through connection. One instance keeps its state between calls, so the last response body and
 * the polled task status stay in the fields until the next request replaces them.
 */
public class Command {
	/**
	 * Element-type codes that moveFromIoTask, moveToDriveTask and removeDataCartridgesTask compare
	 * with Integer.parseInt(Cartridge.getType()). The assignment tasks set types through the
	 * UtilCLI constants instead.
	 */
	public final static int ALL_TYPE = 0;
	public final static int MTE_TYPE = 1;
	public final static int STE_TYPE = 2;
	public final static int IEE_TYPE = 3;
	public final static int DTE_TYPE = 4;

	public enum KeyMode {
		WRAPPED_DEFAULT, WRAPPED_CLEAR, WRAPPED_HASH, DIRECT_DEFAULT_SET, DIRECT_SPECIFIC
	}



	public enum State {
		CLEANING, ONLINE, INITIALIZING, OFFLINE, READING, WRITING, LOADING, REWINDING, UNLOADING 
	}


	/**
	 * The constant name is appended to volser range URLs through the enum's default toString, so
	 * CREATE is sent as "&op=CREATE" and MODIFY as "&volserAction=MODIFY".
	 */
	public enum VOLSER_ACTION {
		CREATE, MODIFY, REASSIGN, DELETE
	}
	
	/**
	 * These names, followed by " - Online" or " - Offline", make up the strings returned by
	 * getAccessorStatus and getGripperStatus, for example "MINOR_WARNING - Offline".
	 */
	public enum accessorStatus {
		OK, MINOR_WARNING, ERROR
	}

	/**
	 * Prefix for handler URLs. It is empty and is not reassigned anywhere in this class, so PATH +
	 * "/CLIHandler..." and a bare "/CLIHandler..." produce the same URL.
	 */
	private static String PATH = "";
	/**
	 * Classpath resource paths of bundled scripts. unpackFile writes each one to the working
	 * directory under its last path segment, and the backup and restore tasks then copy that local
	 * file to the library over SSH.
	 */
	private static String BACKUP_SCRIPT = "/com/ibm/anaconda/resources/library_backup.sh";
	private static String RESTORE_SCRIPT = "/com/ibm/anaconda/resources/library_restore.sh";
	private static String MIGRATION_SCRIPT = "/com/ibm/anaconda/resources/db_migration.sh";

	private String name = "";
	/**
	 * Body of the most recent request. getResponseBody, updateStatus and several tasks overwrite
	 * it. printResultMessage, getVolserDataTask and the JSON parsing in each task read it
	 * afterwards, so a nested request between fetching and reading replaces what is read.
	 */
	private String responseBody = ""; 
	private Connection connection = null;
	/**
	 * Index of the long-running task that updateStatus polls. The volser range create and delete
	 * tasks set it from the lrtIndex in their response. It is -1 until one of them does.
	 */
	private int lrtIndex = -1;
	/**
	 * Filled by updateStatus. It is true while the polled task reports status "1", and percentage
	 * holds the completion value reported with it. The volser range create and delete loops poll
	 * while status is true and percentage is not 100.
	 */
	private boolean status = false;
	private int percentage = 0;
	/**
	 * Set only by setParams, when the map has a "verbose" key. When it is true, caught exceptions
	 * also print their stack traces.
	 */
	private boolean verbose = false;
	
	/**
	 * Named command arguments. Tasks copy keys such as "filename", "llName" or "frame" straight
	 * into URLs. The key label mapping tasks also write "keyLabelTo" back into this map.
	 */
	private Map <String,String> params = null;

	

	/**
	 *Constructor for the Command class
	 */
	public Command(){

	}

	/**
	 *Constructor for the Command class
    * @param name - name of the command
    * @param params - map that contains all the input parameters for the command
	 */
	public Command(String name, Map <String,String> params){
		// Stores the map as given. Unlike setParams, this constructor does not look for a
		// "verbose" key, so verbose stays false until setParams runs.
		this.name = name;
		this.params = params;
	}
	
	/**
	 *Sets the name of the command class
	 *@param name - the name of the command class
	 */
	public void setName(String name){
		// params must already be set, because containsKey on a null map throws. The info line with
		// the task name is printed only when a "verbose" key is present.
		if (params.containsKey("verbose")){
			System.out.println(Gen4cli.getDateTime() + ":: INFO :: Calling task " + name);
		}
		this.name = name;
	}

	/**
	 *Gets the name of the command class
	 *@return the name of the current command
	 */
	public String getName(){
		return this.name;
	}

	/**
	 * Replaces the argument map and turns verbose on when the map has a "verbose" key. Nothing
	 * here turns it off, so a later map without the key leaves it on.
	 */
	public void setParams(Map <String,String> params){
		this.params = params;
		
		if (this.params.containsKey("verbose")){
			this.verbose = true;
		}
	}

	public Map <String,String> getParams(){
		return this.params;
	}

	/**
	 *Sets the connection object
	 *
	 */
	public void setConnection(Connection connection){
		this.connection = connection;
	}

	/**
	 *Gets the connection object
	 */
	public Connection getConnection(){
		return this.connection;
	}

	/**
	 * Last completion value stored by updateStatus, 0 before any call.
	 */
	public int getPercentage(){
		return this.percentage;
	}

	/**
	 * True while the last updateStatus call saw status "1" for the polled task.
	 */
	public boolean getStatus(){
		return this.status;
	}

	/**
	 * This method returns the JSONObject for a given response of an HTTP request
	 * @param response - the response from the HTTP request
	 * @return JSONObject - the corresponding object
	 */
	private JSONObject getJSONObject(String response){
		// Wraps a single object in brackets so that one parse path handles both shapes: '{"a":1}'
		// becomes '[{"a":1}]', and element 0 is returned. A body that already starts with '['
		// gives its first element. On a parse failure it prints an error, sets returnStatus to 1
		// and returns null.
		JSONArray array = null;
		JSONObject object = null;
		if (response.charAt(0) != '['){
			response = '[' + response + ']';
		} 

		try {
			array = JSONArray.parse(response);
			object = (JSONObject)array.get(0);
		} catch (IOException e) {
			System.out.println("****ERROR: Could not parse JSON string");
			Gen4cli.returnStatus = 1;
			if (verbose){
				e.printStackTrace();
			}
		}
		return object;
	}

	/**
	 * This method gets the response body of an HTTP request and handle exceptions. If something went wrong, it returns false
	 * @param URL - the URL of the HTTP request
	 * @param strFormat - the string format to show to the user
	 * @param next - 1: true, the command will output a message and iterate to the next element. 0: false, the command will stop
	 */
	private boolean getResponseBody(String URL, String strFormat, boolean next){
		// Returns true only when the body is usable. The checks are substring searches in a fixed
		// order. "Empty data set" comes first: strFormat is printed, often a table header or an
		// empty line, and returnStatus is set to 0. "exception" comes next and goes to
		// handleException with next. An IOException from the GET prints an error, sets
		// returnStatus to 1 and gives false.
		boolean result = false;
		try {
	      responseBody = connection.doGet(URL);
	      if (responseBody.contains("Empty data set")){
	    	  System.out.println(strFormat);
	    	  Gen4cli.returnStatus = 0;
	    	  result = false;
	      }else if (responseBody.contains("exception")){
	    	  this.handleException(responseBody, next);
	      }else{
	    	  result = true;
	      }
		} catch (IOException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			Gen4cli.returnStatus = 1;
			if (verbose){
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * This method displays the message of an exception
	 * @param response - the response from the FW
	 * @param next - true: the commands will output a message but it will continue with the next element. False, the command will force to  quit 
	 */
	private void handleException(String response, boolean next){
		// Tries to get a readable message from the body. It first parses the body as JSON through
		// getJSONObject. If that fails and the body contains "Sense Key", it strips the
		// errorMessage wrapper and parses what is left. The message is taken from "message", then
		// "errorMessage", and otherwise stays the default that points to the logs.
		JSONObject result = null;
		try {
			result = getJSONObject(response);
			// A response that is not JSON gives null, and the fallback below handles it
			if (result == null)
				throw new IOException("The response is not JSON");
		} catch (Exception e) {
			System.out.println("****ERROR: There was a problem in the command execution - ");
			if (response.contains("Sense Key")){
				// With a body of {"errorMessage":{"x":1}}, this replace leaves {"x":1}} and the
				// next line drops the last character, giving the inner object {"x":1} to parse.
				response = response.replace("{\"errorMessage\":", "");
				response = response.substring(0,response.length()-1);
				try {
					result = JSONObject.parse(response);
				} catch (IOException e1) {
					System.out.println("****ERROR: There was a problem parsing the FW response");
					Gen4cli.returnStatus = 1;
					if (verbose){
						e1.printStackTrace();
					}
				}
			}
			if (verbose){
				e.printStackTrace();
			}
		}

		String msg = "Check logs for more information.";
		// Only a result that parsed gives a message; "<br>" tags are removed before printing, so
		// "a<br>b" prints as "ab".
		if (result != null && result.get("message") != null){
			msg = (String)result.get("message");
		}else if (result != null && result.get("errorMessage") != null){
			msg = result.get("errorMessage").toString();
		}
		System.out.println("****ERROR: There was a problem in the command execution - " + msg.replace("<br>", ""));
		// With next true the batch caller goes on to its next element and returnStatus is not
		// changed here. With next false, returnStatus is set to 1.
		if (next){
			System.out.println("****************************************************************");
			System.out.println("Moving to next element...");	
		}else{
			Gen4cli.returnStatus = 1;
		}
	}

	/**
	 * This method orders the elements based in their "natural keys"
	 * 
	 * @param mapOriginal - the list that we want order
	 */
	private void printSort(Map<String, String> mapOriginal)
    {
        // A TreeMap orders the keys in natural String order, so lines come out sorted by key
        // rather than by insertion. Callers lower-case names first, so "Beta" and "alpha" print as
        // alpha, beta. Equal keys were already merged in the caller's map, which keeps the last
        // value put.
        Map<String, String> treeMap = new TreeMap<>(mapOriginal);

        for (String str : treeMap.keySet())
        {
           System.out.println(treeMap.get(str));
        }
    }

	/**
	 * This method print the appropriate message for the return code of a method
	 * 
	 * @param msg - message to print
	 */
	private void printResultMessage(String msg){
		try {
			// Reads returnCode from responseBody, so it must run right after the request whose
			// outcome it reports. Code 0 prints msg and sets returnStatus to 0. Any other code
			// prints the code, looks ascAscq up in Messages.SENSE_CODES and sets returnStatus to
			// 1.
			JSONObject result = JSONObject.parse(this.responseBody);
			// The cast expects the parser to give whole JSON numbers as Long. The comparison with
			// 0 then unboxes it.
			Long returnCode =  (Long)result.get("returnCode");
			if (returnCode == 0){
				System.out.println(msg);
				Gen4cli.returnStatus = 0;
			}else{
				System.out.println("***** ERROR: There was a problem in the comand execution. Return code = " 
			                      + returnCode + " *****");
				
				// ascAscq is read through toString and parsed as an int. A value of 0, or one
				// missing from the sense table, prints no extra line.
				Integer ascAscq = Integer.parseInt(result.get("ascAscq").toString());
				if (ascAscq != 0  && Messages.SENSE_CODES.containsKey(ascAscq)){
					System.out.println("***** " + Messages.SENSE_CODES.get(ascAscq));
				}
				
				Gen4cli.returnStatus = 1;
			}
		} catch (IOException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			Gen4cli.returnStatus = 1;
			if (verbose){
				e.printStackTrace();
			}	
		}
	}






	/**
	 * This method uploads a afwz file to a library
	 * @throws IOException
	 */
	public void libraryFirmwareUpdateTask() throws ClientProtocolException, IOException{
		// Checks that the file exists before checking its name. The name check compares the last
		// five characters, lower-cased, so "code.AFWZ" passes and "code.bin" fails. Only the
		// upload request is sent. Its reply is kept in responseBody without being read, and
		// returnStatus is set to 0 once the upload returns.
		String fileName = this.params.get("filename");
		System.out.println("Name: " + fileName);
		

		File f=new File(fileName);  

		// verifying whether the file exists or not  
		if (f.exists()){

			// verifying the file extension
			if (fileName.substring(fileName.length()-5, fileName.length()).toLowerCase().compareTo(".afwz") != 0) {
				System.out.println("*****ERROR: The file extension is not supported.");
				Gen4cli.returnStatus = 1;
			}else{
				System.out.println(">>>Uploading file..");
				responseBody = connection.doUpload("/CLIUpload", f);

				Gen4cli.returnStatus = 0;
			}
		}else {
			System.out.println("****ERROR: The file cannot be found. The update was cancelled.");
			Gen4cli.returnStatus = 1;
		}
	}

	/**
	 * This method uploads a firmware file and starts the firmware update of the drives in the list
	 * provided by the user. Drives that are not available are skipped.
	 * @throws IOException
	 */
	public void driveFirmwareUpdateTask() throws ClientProtocolException, IOException{
		// Runs in three stages. validateListOfDrives checks that each listed drive's type matches
		// the file's extension. The online map from getDrivesTypes then filters the list, with an
		// error printed for each dropped drive. Finally the file is uploaded and driveCodeUpdate
		// is requested for the remaining drives.
		System.out.println("Name: " + this.params.get("filename"));
		String list = this.params.get("list");
		
		if (!this.validateListOfDrives(list,this.params.get("filename"))){
			return;
		}
		
		// The list is user input such as "F1C1R1,F1C2R1". Each entry must match a map key, which
		// is the server location with commas and spaces removed, so "F1, C1, R1" becomes "F1C1R1".
		String drives [] = list.split(",");
		
		
		HashMap<String,String>mapDrives = this.getDrivesTypes(false);
		
		String newList = "";
		//check if the drives exist
		for (int i = 0; i <drives.length;i++){
			if (mapDrives.containsKey(drives[i])){
				newList += drives[i] + ",";
			}else{
				System.out.println("****ERROR: Drive " + drives[i] + " is not available.");
			}
		}
		
		// newList is empty when no listed drive was available. In that case nothing is uploaded
		// and the method ends after the per-drive errors.
		if (!newList.isEmpty()){
			// Drops the trailing comma. The letters F, C and R are then replaced with '0' for the
			// URL, so "F1C2R3" is sent as "010203".
			list = newList.substring(0, newList.length() - 1);
			System.out.println("\nThese drives will be updated: " + list);
			list = list.replace("F", "0");
			list = list.replace("C", "0");
			list = list.replace("R", "0");
			
	
			File f=new File(this.params.get("filename"));  
	
			// verifying whether the file exists or not  
			if (f.exists()){
				System.out.println(">>>Uploading file..");
				responseBody = connection.doUpload("/FileUploadServlet", f);
				String name = f.getName();
				// The file is referenced as /mnt/scratch plus its base name after the upload to
				// FileUploadServlet. The reset option comes from params "reset", which must be
				// present because toString is called on it.
				String URL = "CLIHandler?action=driveCodeUpdate&list=" + list + "&file=/mnt/scratch/" + name 
						                  + "&options=" + UtilCLI.getTypeReset(this.params.get("reset").toString());
				if (this.getResponseBody(URL, "",true)){
					JSONObject result = JSONObject.parse(responseBody);
					if (((Long)result.get("returnCode")) == 0){
						// lrtIndex arrives as a string and counts as 0 when missing. A nonzero
						// index only changes the printed notice; this method does not poll.
						long index = result.get("lrtIndex") == null ? 0 : Long.parseLong((String) result.get("lrtIndex"));
						if (index != 0){
							System.out.println("This is a Long Running Task, the completed percentage will be shown:");
						}
						System.out.println("The code update has started");
						System.out.println("-----------------------------------------");
					}
				}
			}else {
				System.out.println("****ERROR: The file cannot be found. The update was cancelled.");
				Gen4cli.returnStatus = 1;
			}
		}
	}
	
	/**
	 * This method verifies that a list of drives are supported with the file type provided by the user. If the
	 * file type is not supported by a drive in the list, the operation will be cancelled
	 * @param list - the list of tape drives we want to update
	 * @param file - the file that we want to use
	 * @return true = all the drives are supported with the same file; false = a drive cannot be updated with the file
	 * provided
	 */
	private boolean validateListOfDrives(String list, String file){
		// Chooses one required extension per drive type: types in the first list need ".ro", and
		// types in the second list need ".fmrz". Any other type on a listed online drive fails the
		// whole check with returnStatus 1. A drive missing from the online map is not rejected
		// here; driveFirmwareUpdateTask filters those afterwards.
		boolean result = false;
		List<String> LTO = new ArrayList<String>();
		List<String> JAG = new ArrayList<String>();
		String ext = "";
		
		//Available Drive types
		LTO.add("LTO 5");
		JAG.add("LTO 6");
		JAG.add("LTO 7");
		JAG.add("3592-E04");
		JAG.add("3592-E05");
		JAG.add("3592-E06");
		JAG.add("3592-E07");
		JAG.add("3592-EH7");
		JAG.add("3592-E08");
		JAG.add("3592-EH8");
		
		
		
		
		// Entries are used exactly as typed, so the list must use the same compact form as the map
		// keys, for example "F1C1R1".
		String drives [] = list.split(",");
		
		//this command will retrieve only online drives
		HashMap<String,String>mapDrives = this.getDrivesTypes(false);
		
		String type = "";
		
		//For each drive provided by the user
		for (int i = 0; i <drives.length;i++){
			result = false;
			
			//verify if the drive exist
			if (mapDrives.containsKey(drives[i])){
				//get the type of the provided drive
				type = mapDrives.get(drives[i]);
				 
				//LTO drive types supports only files RO extension
				if (LTO.indexOf(type) > -1){
					ext = ".ro";
				
				//JAG drive types supports only files FMRZ extension
				}else if (JAG.indexOf(type) > -1){
					ext = ".fmrz";
					
				//other drive types are not supported. The firmware update will be cancelled	
				}else {
					System.out.println("*****ERROR: Drive " + drives[i] + " is of a non-supported type");
					Gen4cli.returnStatus = 1;
					return result;
				}
	
			}
			
			//verify the extension of the file provided by the user
			if(ext.compareTo(".ro") == 0){
				if (file.substring(file.length()-3, file.length()).compareTo(ext) != 0) {
					System.out.println("*****ERROR: The file extension is not supported by the drive type: " + drives[i]);
					Gen4cli.returnStatus = 1;
					return result;
				}
			}else if (file.substring(file.length()-5, file.length()).compareTo(ext) != 0 && !ext.isEmpty()) {				
				System.out.println("*****ERROR: The file extension is not supported by the drive type: " + drives[i]);
				Gen4cli.returnStatus = 1;
				return result;
			}
		}
		return true;
	}

	/**
	 * this command retrieves the types of the tape drives present in the current system. The users might choose if they only want to consider
	 * the online drives or if they want all the drives 
	 * 
	 * @param getAll - true: all the drives; false: only the online drives
	 * @return a list with the types of the tape drives in the system
	 */
	private HashMap<String,String> getDrivesTypes(boolean getAll){
		// Builds a map from compact drive location, for example "F1C1R1", to the readable type
		// name from UtilCLI.getDriveType. The map is created before the request, so a failed or
		// empty response gives an empty map, never null. A parse error is printed without changing
		// returnStatus.
		JSONObject object;
		HashMap<String,String>mapDrives = null;
		try {
			String URL = PATH + "/CLIHandler?action=viewDriveSummary";
			mapDrives = new HashMap<String,String>();
			
			if (this.getResponseBody(URL, "", false)){
				JSONArray driveArray = JSONArray.parse(responseBody);
				object = null;
				String location = "";
				String  type = "";
				
				String state = "";
				
				//Get all the tape drives
				if (getAll){
					for (Object drive : driveArray) {
						object = (JSONObject) drive;
						// Commas are removed here and spaces when the key is stored, so the key
						// does not depend on how the server spaces the location.
						location =  ((String)object.get("location")).replace(",", "");
						type =  UtilCLI.getDriveType((String)object.get("type"));
						mapDrives.put(location.replace(" ", ""),type);
						mapDrives.put(location.replace(" ", ""),type);
					}
					
				//Get all the online drives	
				}else{
					for (Object drive : driveArray) {
						object = (JSONObject) drive;
						state = UtilCLI.getDriveState((String)object.get("state"));
	
						// A drive whose state maps to "OFFLINE" or "DISCONNECTED" is left out.
						// Every other state counts as online for firmware updates.
						if ((state.compareTo("OFFLINE") != 0) && (state.compareTo("DISCONNECTED") != 0)){
							location =  ((String)object.get("location")).replace(",", "");
							type =  UtilCLI.getDriveType((String)object.get("type"));
							
							mapDrives.put(location.replace(" ", ""),type);
						}
					}
				}
			}
		} catch (IOException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			if (verbose){
				e.printStackTrace();
			}
		}
		return mapDrives;
	}

	/**
	 * This method downloads the log file
	 * @throws IOException
	 */
	public void downloadLogTask() throws ClientProtocolException, IOException{
		// Only doDownload's boolean is checked. A failed download prints a message and leaves
		// returnStatus as it was.
		if (!connection.doDownload("/DownloadServlet?type=CLILogFile","log")){
			System.out.println("\nThere was a problem dowloading logs. Try again");
		}
	}

	/**
	 * This method downloads the properties file
	 * @throws IOException
	 */
	public void downloadPropertiesFileTask() throws ClientProtocolException, IOException{
		// Same pattern as the log download, with a separate connection method for the properties
		// file.
		if (!connection.doDownloadProperties("/DownloadServlet?type=PropertiesFile")){
			System.out.println("\nThere was a problem dowloading the file. Please, try again");
		}
	}

	/**
	 * This method downloads the system snapshot
	 * @throws IOException
	 */
	public void downloadSnapshotTask() throws ClientProtocolException, IOException{
		// The snapshot is chosen by params "index", which is appended as given.
		if (!connection.doDownload("/DownloadServlet?type=Snapshot&params=" + this.params.get("index"),"snapshot")){
			System.out.println("\nThere was a problem dowloading the snapshot file. Try again");
		}
	}


	
	public void checkTimerTask() throws InterruptedException{
		// Polls once so that status and percentage are current before the LongRunningTask is built
		// with this command.
		this.updateStatus();
		new LongRunningTask (this);
		// The LongRunningTask ends the program itself: wait for it, so that the connection is
		// neither logged out nor closed under it
		Thread.currentThread().join();
	}
	
	/**
	 * Asks for the status of the task in lrtIndex and stores status and percentage from the first
	 * event. Status "1" means still active, and both branches store the percentage. Any exception,
	 * such as a missing field or a non-numeric percentage, is printed and leaves both fields
	 * unchanged. An empty event array also leaves them unchanged.
	 */
	public void updateStatus(){
		String percentageStr;
		String activeStr;

		try{
			//check percentage
			responseBody = connection.doGet(PATH + "/CLIHandler?action=getStatus&lrtIndex=" + this.lrtIndex);

			JSONArray eventArray = JSONArray.parse(responseBody);
			JSONObject event = null;
			Iterator iterator = eventArray.iterator();
			// only the first event holds the status of the task
			if (iterator.hasNext()) {
				event = (JSONObject) iterator.next();
				// Both fields arrive as strings; the percentage is parsed to int in both branches
				// below.
				percentageStr =  (String)event.get("percentcomplete");
				activeStr =  (String)event.get("status");
				if (activeStr.compareTo("1")==0){
					this.status = true;
					this.percentage = Integer.parseInt(percentageStr);
				}else{
					this.status = false;
					this.percentage = Integer.parseInt(percentageStr);
				}
			}
		}catch (Exception e){
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			if (verbose){
				e.printStackTrace();
			}
		}
	}

	/**
	 * This method shows the details of a logical library in a library.
	 * The user is required to provide one parameter: logicalLibrary (name of the LL)
	 */
	public void viewLogicalLibraryDetailsTask(){
		// The library name goes in single quotes in LogLibIdx, so the library is selected by its
		// name. The header also serves as the empty-result text passed to getResponseBody.
		String strFormat = "";
		JSONObject object = null;
		String URL = "/CLIHandler?action=viewLogicalLibraryDetails&LogLibIdx=" + "'" + this.params.get("logicalLibrary") + "'"; 
		strFormat = String.format("%20s,%15s,%16s,%20s,%20s", "Name", "Type", "Max Cartridges", "Virtual I/O element address range", "Drive element address range");

		if (this.getResponseBody(URL, strFormat, false)){
			object = this.getJSONObject(responseBody);

			if (Gen4cli.returnStatus == 0){
				System.out.println(strFormat);
				String driveAdd1 = "";
				String driveAdd2 = "";
				String vio1 = "";
				String vio2 = "";

				// A blank element-address field prints as 0, so a library with no drives shows
				// "0-0" in the drive range column.
				driveAdd1 = ((String)object.get("firstdriveea")).isEmpty() ? "0" : (String)object.get("firstdriveea");
				driveAdd2 = ((String)object.get("lastdriveea")).isEmpty() ? "0" : (String)object.get("lastdriveea");			
				vio1 = ((String)object.get("firstvioea")).isEmpty() ? "0" : (String)object.get("firstvioea");
				vio2 = ((String)object.get("lastvioea")).isEmpty() ? "0" : (String)object.get("lastvioea");

				System.out.println(String.format("%20s,%15s,%16s,%20s,%20s", 
						object.get("name"),
						UtilCLI.getMediaType((String)object.get("mediatype")),
						object.get("maxcart"),
						vio1 + "-" + vio2,
						driveAdd1 + "-" + driveAdd2
						));
				Gen4cli.returnStatus = 0;
			}
		}
	}




	/**
	 * This method shows a list of all configured logical libraries in a library
	 */
	public void viewLogicalLibrariesTask(){
		// Each row is keyed by the lower-cased name and printed through printSort, so the table
		// comes out in case-insensitive name order.
		String strFormat = "";
		try {
			String URL = "/CLIHandler?action=viewLogicalLibraries"; 
			strFormat = String.format("%20s,%15s,%20s,%25s,%10s,%17s,%15s,%20s", "Name", 
      				                                                      " Type", 
      				                                                      "Assigned Cartridges", 
      				                                                      "Virtual I/0 cartridges", 
      				                                                      "Drives", 
      				                                                      "Encryption Method", 
      				                                                      "Queued Exports",
      				                                                      "VOLSER Reporting (6/8 characters)"
      				                                                      );
			if (this.getResponseBody(URL, strFormat,false)){
				Map<String, String> mapLL = new HashMap<String, String> ();
				
				JSONArray LLArray = JSONArray.parse(responseBody);
		
				System.out.println(strFormat);
				String encryption = "";
				String volserChar = "";
		        String text = "";
	
				for (Object ll : LLArray) {
					JSONObject object = (JSONObject) ll;
					encryption = UtilCLI.getLLEncryption((String)object.get("encryption"));
					// Volser width defaults to 8 and becomes 6 when sixcharvolser is "1" or "6".
					volserChar = "8";
					if (((String)object.get("sixcharvolser")).compareTo("1") == 0 
					 || ((String)object.get("sixcharvolser")).compareTo("6") == 0 ){
						volserChar = "6";
					}
					
					
					// Queued exports show "Hide" when hideloglibexportcart is "1" and "Show"
					// otherwise.
					text = String.format("%20s,%15s,%20s,%25s,%10s,%17s,%15s,%20s", 
							object.get("name"),
							UtilCLI.getMediaType((String)object.get("mediatype")),
							object.get("cartassigned"),
							object.get("viocartridges"),
							object.get("drivers"), 
							encryption,
							(((String)object.get("hideloglibexportcart")).compareTo("1") == 0) ? "Hide" : "Show" ,
							volserChar
							);
					// Two libraries whose names differ only in case share one key, so only the
					// last of them is printed.
					mapLL.put(((String)object.get("name")).toLowerCase(), text);
				}
				
				this.printSort(mapLL);
			}
		} catch (IOException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			Gen4cli.returnStatus = 1;
			if (verbose){
				e.printStackTrace();
			}
		}
	}


	/**
	 * this method allows or not to show queued exports for a specific logical library
	 */
	public void showQueuedExportsTask() {
		// The flag is inverted for the handler: "true", in any case and after trimming, sends
		// value 0, and every other input sends 1. This matches the listing, where a stored "1"
		// displays as Hide.
		String temp = "";
		if (this.params.get("value").toUpperCase().trim().compareTo("TRUE") == 0){
			temp = "0";
		}else{
			temp = "1";
		}

		String url	 = PATH + "/CLIHandler?action=showQueuedExports&llName=" + this.params.get("llName") + "&value=" + temp;
		if (this.getResponseBody(url, "", false)){
			this.printResultMessage("Queued exports flag  was updated successfully");
		}
	}

	

	/**
	 * This method modifies the 6 characteres flag for a logical library
	 */
	public void modifyVolserReportingTask(){
		// "6" after trimming sends 1. Any other value, including "8", sends 0. This matches the
		// listing, where "1" displays as 6 characters.
		String value = "";
		if (this.params.get("value").trim().toUpperCase().compareTo("6") == 0 ){
			value = "1";
		}else{
			value = "0";
		}
		String url	 = PATH + "/CLIHandler?action=modifyVolserReporting&llName=" + this.params.get("llName") + "&value=" + value;
		if (this.getResponseBody(url, "", false)){
			this.printResultMessage("Volser Reporting flag  was updated successfully");
		}
	}


	/**
	 * This method updates the maximum VIO slots avilable in a logical library
	 */
	public void setMaximumVIOCartridgesTask() {
		// First reads numofiees, the count of I/O slots, and stops when it is below 16. The
		// requested range must then lie between that count and 255 inclusive. For example, with 18
		// slots a request of 17 is rejected and 18 through 255 are sent.
		String url	 = PATH + "/CLIHandler?action=getIoSlots&llName=&range=&what=numofiees&where=";
		if (this.getResponseBody(url, "", false)){
			JSONObject object = this.getJSONObject(responseBody);
			String numSlots = (String)object.get("numofiees");
			if (Integer.parseInt(numSlots) < 16){
				System.out.println("*****ERROR: The number of IO slots is incorrect. ");
				Gen4cli.returnStatus = 1;
				return;
			}
			// range is parsed as an int for both bounds.
			if (Integer.parseInt(this.params.get("range")) < Integer.parseInt(numSlots) || Integer.parseInt(this.params.get("range")) > 255){
				System.out.println("***** ERROR: Wrong value. Value must be between:  *****");
				System.out.println("*****  [" + Integer.parseInt(numSlots) + " -255]  *****");
				Gen4cli.returnStatus = 1;
			}else{
				url = PATH + "/CLIHandler?action=setMaxVIO&llName=" + this.params.get("llName")
									 + "&range=" + Integer.parseInt(this.params.get("range")); 
				if (this.getResponseBody(url, "", false)){
					this.printResultMessage("The MAX VIO was updated successfully");
				}
			}	
		}
	}
	

/**
 * Returns true only when vioenabled is exactly "1". A failed or empty request gives false.
 * removeDataCartridgesTask calls this once per cartridge, and each call replaces responseBody.
 */
public boolean checkVIOStatus(){
	String url	 = PATH + "/CLIHandler?action=checkVIOStatus&what=VIOEnabled&where=";
	boolean status = false;

	if (this.getResponseBody(url, "", false)){
		JSONObject object = getJSONObject(responseBody);
		String statusStr =  (String)object.get("vioenabled");
		if (statusStr.compareTo("1") == 0){
			status = true;
		}
	}
	return status;
}

/**
 * Prints the flag from checkVIOStatus, so a failed request also shows Disabled.
 */
public void getVIOStatusTask(){
	boolean status = this.checkVIOStatus();
	System.out.println("VIO flag is : " + (status ? "Enabled": "Disabled"));
}



	/**
	 * This method obtains the max number of cartridges that will be manipulated.
	 */
	public String getMaxCarts(){
        // The what parameter carries a sum expression aliased as max. The value read back is
        // returned plus one as a string, so a max of 40 gives "41". A failed request leaves "0",
        // which createLLTask treats as failure.
        String URL= PATH + "/CLIHandler?action=checkVIOStatus&what=(NumLTOStEAMax+NumJagStEAMax) as max&where=";
        int maxCarts = 0;
		String maxAssignCarts = "0";
		
		if(getResponseBody(URL, "", false)){
			JSONObject object = getJSONObject(responseBody);
			String max = (String)object.get("max");
			maxCarts = Integer.parseInt(max);
			maxAssignCarts = ""+(maxCarts+1);
		}

		return maxAssignCarts;
	}
	
	/**
	 * This method updates the advanced encryption settings of a logical library.
	 */
	public void modifyAdvancedEncSettingsTask(){
        // Sends llName, advancedMethod, advancedPolicy, density and keyPath exactly as given.
        // checkAdvancedEncSettings, which validates such values from a file, is not called here.
        String URL= PATH + "/CLIHandler?action=modifyAdvancedEncSettings&llName="+params.get("llName")+"&advmethod="+params.get("advancedMethod")+"&advPolicy="+params.get("advancedPolicy")+"&density="+params.get("density")+"&key="+params.get("keyPath");

		if(getResponseBody(URL, "", false)){
			printResultMessage("The advanced encryption settings for Logical Library '"+params.get("llName")+"' were updated successfully");
		}
	}
	
	/**
	 * This method assigns cartridges one by one.
	 */
	public void assignDataCartridgesTask()
	{
		// Reads the whole file before sending anything. The format is chosen by the number of
		// comma-separated fields: 5 is frame, column, row, tier and library; 4 is frame, column,
		// row and library with tier 0; 3 is frame, row and library with column and tier 0; 2 is a
		// VOLSER and library, looked up through getVolserDataTask. Each cartridge is then assigned
		// by its own request.
		BufferedReader br = null;
		Map<Cartridge, String> cartridges = new HashMap<Cartridge,String>();
		String line = null;
		try 
		{
			br = new BufferedReader(new FileReader(params.get("filename")));
			line = br.readLine();
			String[] temp;
			while (line != null) 
			{	
				temp = line.split(",");
				if(temp.length == 5)
				{
					String col, tier;
					// The letter prefixes are removed, so "C2" and "2" both become "2". A
					// cartridge at column 0 and tier 0 gets UtilCLI.IEE_TYPE, and any other
					// position gets UtilCLI.STE_TYPE.
					col = temp[1].trim().replace("C", "");
					tier = temp[3].trim().replace("T", "");
					Cartridge c = new Cartridge(temp[0].trim().replace("F", ""),col,temp[2].trim().replace("R", ""),tier);
					if(col.compareTo("0") == 0 && tier.compareTo("0") == 0)
						c.setType(UtilCLI.IEE_TYPE);
					else
						c.setType(UtilCLI.STE_TYPE);
					cartridges.put(c, temp[4].trim());
		        }
				else if(temp.length == 3)
				{		
					// The three-field form fixes column and tier at "0" and is always typed IEE.
					Cartridge c = new Cartridge(temp[0].trim().replace("F", ""),"0",temp[1].trim().replace("R", ""),"0");	
					c.setType(UtilCLI.IEE_TYPE);
					cartridges.put(c, temp[2].trim());
		        }
				else if (temp.length == 4)
				{					
					// The four-field form keeps the column, fixes tier at "0" and uses
					// UtilCLI.DTE_TYPE.
					String col = temp[1].trim().replace("C", "");
					Cartridge c = new Cartridge(temp[0].trim().replace("F", ""),col,temp[2].trim().replace("R", ""),"0");
					c.setType(UtilCLI.DTE_TYPE);
					cartridges.put(c, temp[3].trim());
				}
				else if (temp.length == 2)
				{
					Cartridge c = new Cartridge(temp[0].trim());
					// A VOLSER that cannot be found is reported and skipped, and reading continues
					// with the next line. The lookup replaces responseBody, which is harmless here
					// because no request has been sent yet.
					if(!(getVolserDataTask(temp[0].trim(), "", c)))
					{
						System.out.println("****ERROR: Cartridge "+temp[0].trim()+" cannot be found.\n");
					}
					else
					{
						c.setLL(temp[1].trim());
						cartridges.put(c, temp[1].trim());
					}
				}
				else
				{
					System.out.println("****ERROR: Wrong format for cartridge. The allowed formats are:\n");
					System.out.println("\t[Frame],[Column],[Row],[Tier],LogicalLibrary\n");
					System.out.println("\tVOLSER,LogicalLibrary\n");
				}
				line = br.readLine();
	        }
		} catch (IOException e)
		{
			System.out.println("****ERROR: There was a problem reading the input file: "+e.getMessage()+" Class: "+e.getClass());
			if(this.verbose)
			{
				e.printStackTrace();
			}
		} finally
		{
			if(br != null)
			{
		        try 
		        {
					br.close();
				} 
		        catch (IOException e) 
				{
		        	System.out.println("****ERROR: There was a problem reading the input file: "+e.getMessage()+" Class: "+e.getClass());
					if(this.verbose)
					{
						e.printStackTrace();
					}
				}
			}
		}
		// The map is a HashMap, so requests need not follow file order. A null column or tier is
		// sent as an empty value. Each request passes next true, so an exception reply prints and
		// moves on without setting returnStatus to 1.
		for (Cartridge c : cartridges.keySet()) 
		{			
	        String URL= PATH + "/CLIHandler?action=assignDataCartridges&frameSrc="+c.getLocation().get("frame")+"&columnSrc="+(c.getLocation().get("column")==null? "" : c.getLocation().get("column"))+"&rowSrc="+c.getLocation().get("row")+"&tierSrc="+(c.getLocation().get("tier")==null? "" : c.getLocation().get("tier"))+"&type="+c.getType()+"&ll="+cartridges.get(c);
	        try
			{
		        if(getResponseBody(URL, "", true))
				{
		        	// printResultMessage reads returnCode from this cartridge's reply, so it has
		        	// to stay directly after getResponseBody. Cartridges given by VOLSER are named
		        	// by VOLSER and the others by location.
		        	if(!(c.getVolser().isEmpty()))
		        	{
		        		printResultMessage("The cartridge "+c.getVolser()+" was assigned successfully");
		        	}
		        	else
		        	{
		        		printResultMessage("The cartridge F"+c.getLocation().get("frame")+",C"+c.getLocation().get("column")+",R"+c.getLocation().get("row")+",T"+c.getLocation().get("tier")+" was assigned successfully");
		        	}
		    		System.out.println("Moving to next element...");
		    		System.out.println("-----------------------------------------");
				}
			} catch (Exception e) 
			{
				System.out.print("*** Error: There was a problem assigning - ");
	        	if(!(c.getVolser().isEmpty()))
	        	{
	        		System.out.println(c.getVolser());
	        	}
	        	else
	        	{
					System.out.println(" F"+c.getLocation().get("frame")+",C"+c.getLocation().get("column")+",R"+c.getLocation().get("row")+",T"+c.getLocation().get("tier"));
	        	}
	        	System.out.println("****************************************************************");
	        	System.out.println("Moving to next element...");
			}
		}
		System.out.println("Done.");
	}

	/**
	 * This method assigns cartridges in bulk.
	 */
	public void assignBulkDataCartridgesTask()
	{
		// Unlike assignDataCartridgesTask, every cartridge goes to the single library in llName.
		// The fields carry no letter prefixes, and the formats are 4 fields (frame, column, row,
		// tier), 2 fields (frame, row) or 1 field (a VOLSER). Cartridges are kept in a list in
		// file order and sent in batches.
		BufferedReader br = null;
		List<Cartridge> cartridges = new ArrayList<Cartridge>();
		String line = null;
		String destLL = params.get("llName");
		try 
		{
			br = new BufferedReader(new FileReader(params.get("filename")));
			line = br.readLine();
			String[] temp;
			while (line != null) 
			{
				temp = line.split(",");
				if(temp.length == 4)
				{
					String col, tier;
					col = temp[1].trim();
					tier = temp[3].trim();
					Cartridge c = new Cartridge(temp[0].trim(),col,temp[2].trim(),tier);
					if(col.compareTo("0") == 0 && tier.compareTo("0") == 0)
						c.setType(UtilCLI.IEE_TYPE);
					else
						c.setType(UtilCLI.STE_TYPE);
					cartridges.add(c);
		        }
				else if(temp.length == 2)
				{		
					Cartridge c = new Cartridge(temp[0].trim(),"0",temp[1].trim(),"0");	
					c.setType(UtilCLI.IEE_TYPE);
					cartridges.add(c);
		        }
				else if (temp.length == 1) 
				{
					Cartridge c = new Cartridge(temp[0].trim());
					if(getVolserDataTask(temp[0].trim(), "", c))
					{
						// For a looked-up VOLSER, the bulk token is built from its location and
						// type. Frame 1, column 2, row 3, tier 0 and type 2 give "F1C2R3T0T2".
						c.setFCRTTForBulk("F"+c.getLocation().get("frame")+"C"+c.getLocation().get("column")+"R"+c.getLocation().get("row")+"T"+c.getLocation().get("tier")+"T"+c.getType());
						cartridges.add(c);
					}
					else
					{
						System.out.println("Error: Cartridge "+temp[0].trim()+" cannot be found.\n");
					}				
				}
				else
				{
					System.out.println("Error: Wrong format for cartridge: "+line.trim());
				}
				line = br.readLine();
	        }
		} catch (IOException e) 
		{
			System.out.println("****ERROR: There was a problem reading the input file: "+e.getMessage()+" Class: "+e.getClass());
			if(this.verbose)
			{
				e.printStackTrace();
			}
		} finally
		{
			if(br != null)
			{
		        try 
		        {
					br.close();
				} 
		        catch (IOException e) 
				{
		        	System.out.println("****ERROR: There was a problem reading the input file: "+e.getMessage()+" Class: "+e.getClass());
					if(this.verbose)
					{
						e.printStackTrace();
					}
				}
			}
		}
		
		// A batch holds 35 cartridges. loops counts the full batches, and position counts how many
		// cartridges have been sent. With 80 cartridges, two full batches cover indexes 0 to 69
		// and position ends at 70. The remaining 10 go in the last request below.
		int MAX_ASSIGN_CARTS = 35;
        int loops = cartridges.size()/MAX_ASSIGN_CARTS;
        int position = 0;
        String listCarts = "";
        
        for(int idx = 0; idx < loops; idx++)
		{
        	listCarts = "";
        	for(int i = 0+idx*MAX_ASSIGN_CARTS; i< MAX_ASSIGN_CARTS+idx*MAX_ASSIGN_CARTS; i++)
        	{
        		listCarts += cartridges.get(i).getFCRTTForBulk()+",";
        		position++;
        	}
        	// Removes the trailing comma after the last token.
        	listCarts = listCarts.substring(0, listCarts.length()-1);
            String URL= PATH + "/CLIHandler?action=bulkAssignDataCartridges&list="+listCarts+"&destinyLLName="+destLL;
    		try
    		{
    	        // next is true, so a batch whose reply reports an exception prints a notice and
    	        // the next batch is still sent.
    	        if(getResponseBody(URL, "", true))
    			{
    	        	printResultMessage("The cartridges were assigned successfully");
    	    		System.out.println("Moving to next bulk...");
    	    		System.out.println("-----------------------------------------");
    			}
    		} catch (Exception e) 
    		{
    			System.out.println("*** Error: There was a problem in the command execution - The cartridges in the bulk were not assigned.");
    			System.out.println("****************************************************************");
    			System.out.println("Moving to next bulk...");
    		}
		}
        
		// missing is what is left after the full batches, always fewer than 35. With nothing left,
		// no request is made, so an empty file sends nothing and prints only "Done.".
		int missing = cartridges.size()-position;
		listCarts = "";
		for(int i=0+position; i < missing+position; i++)
    	{
    		listCarts += cartridges.get(i).getFCRTTForBulk()+",";
    	}
		if(missing > 0)
		{
			listCarts = listCarts.substring(0, listCarts.length()-1);
			String URL= PATH + "/CLIHandler?action=bulkAssignDataCartridges&list="+listCarts+"&destinyLLName="+destLL;
			try
			{
		        if(getResponseBody(URL, "", true))
				{
		        	printResultMessage("The cartridges were assigned successfully");
		    		System.out.println("Moving to next bulk...");
		    		System.out.println("-----------------------------------------");
				}
			} catch (Exception e) 
			{
				System.out.println("*** Error: There was a problem in the command execution - The cartridges in the bulk were not assigned.");
	        	System.out.println("****************************************************************");
	        	System.out.println("Moving to next bulk...");
			}
		}
		System.out.println("Done.");
	}
	
	/**
	 * This method assigns cartridges in bulk to different logical libraries.
	 */
	public void assignBulkDataCartridgesByLLTask()
	{
		// Like the bulk task, but each line names its own destination library. The formats are 5
		// fields (frame, column, row, tier, library), 3 fields (frame, row, library) or 2 fields
		// (VOLSER, library). The library name is wrapped in single quotes when stored in the
		// Cartridge.
		BufferedReader br = null;
		List<Cartridge> cartridges = new ArrayList<Cartridge>();
		String line = null;
		try 
		{
			br = new BufferedReader(new FileReader(params.get("filename")));
			line = br.readLine();
			String[] temp;
			while (line != null) 
			{	
				temp = line.split(",");
				if(temp.length == 5)
				{
					String col, tier;
					col = temp[1].trim();
					tier = temp[3].trim();
					Cartridge c = new Cartridge(temp[0].trim(),col,temp[2].trim(),tier,"'"+temp[4].trim()+"'");
					
					if(col.compareTo("0") == 0 && tier.compareTo("0") == 0)
						c.setType(UtilCLI.IEE_TYPE);
					else
						c.setType(UtilCLI.STE_TYPE);
					cartridges.add(c);
		        }
				else if(temp.length == 3)
				{		
					Cartridge c = new Cartridge(temp[0].trim(),"0",temp[1].trim(),"0","'"+temp[2].trim()+"'");	
					c.setType(UtilCLI.IEE_TYPE);
					cartridges.add(c);
		        }
				else if(temp.length == 2)
				{
					Cartridge c = new Cartridge(temp[0].trim());
					if(getVolserDataTask(temp[0].trim(), "", c))
					{			
						// For a VOLSER, a new Cartridge is built from the looked-up location with
						// letter prefixes added, for example "F1","C2","R3","T0", and the
						// looked-up type is copied over.
						Cartridge d = new Cartridge("F"+c.getLocation().get("frame"),"C"+c.getLocation().get("column"),"R"+c.getLocation().get("row"),"T"+c.getLocation().get("tier"),"'"+temp[1].trim()+"'");
						d.setType(c.getType());
						cartridges.add(d);
					}
					else
					{
						System.out.println("****ERROR: Cartridge "+temp[0].trim()+" cannot be found.\n");
					}
				}
				else
				{
					System.out.println("****ERROR: Wrong format for cartridge: "+line.trim());
					System.out.println("\t[Volser],LogicalLibrary\n");
					System.out.println("\t[Frame],[Column],[Row],[Tier],DestinyLLName\n");
				}
				line = br.readLine();
	        }
		} catch (IOException e) 
		{
			System.out.println("****ERROR: There was a problem reading the input file: "+e.getMessage()+" Class: "+e.getClass());
			if(this.verbose)
			{
				e.printStackTrace();
			}
		} finally
		{
			if(br != null)
			{
		        try 
		        {
					br.close();
				} 
		        catch (IOException e) 
				{
		        	System.out.println("****ERROR: There was a problem reading the input file: "+e.getMessage()+" Class: "+e.getClass());
					if(this.verbose)
					{
						e.printStackTrace();
					}
				}
			}
		}

		// Same 35-per-request batching as assignBulkDataCartridgesTask. It uses getFCRTTL tokens,
		// which carry their own library, and sends no separate library parameter.
		int MAX_ASSIGN_CARTS = 35;
        int loops = cartridges.size()/MAX_ASSIGN_CARTS;
        int position = 0;
        String listCarts = "";
        
        for(int idx = 0; idx < loops; idx++)
		{
        	listCarts = "";
        	for(int i=0+idx*MAX_ASSIGN_CARTS; i< MAX_ASSIGN_CARTS+idx*MAX_ASSIGN_CARTS; i++)
        	{
        		listCarts += cartridges.get(i).getFCRTTL()+",";
        		position++;
        	}
        	listCarts = listCarts.substring(0, listCarts.length()-1);
            String URL= PATH + "/CLIHandler?action=bulkAssignDataCartridgesByLL&list="+listCarts;
    		try
    		{
    	        if(getResponseBody(URL, "", true))
    			{
    	        	printResultMessage("The cartridges were assigned successfully");
    	    		System.out.println("Moving to next bulk...");
    	    		System.out.println("-----------------------------------------");
    			}
    		} catch (Exception e) 
    		{
    			System.out.println("*** Error: There was a problem in the command execution - The cartridges in the bulk were not assigned.");
    			System.out.println("****************************************************************");
    			System.out.println("Moving to next bulk...");
    		}
		}
        
		// Sends the partial last batch, if there is one, in the same way.
		int missing = cartridges.size()-position;
		listCarts = "";
		for(int i=0+position; i < missing+position; i++)
    	{
    		listCarts += cartridges.get(i).getFCRTTL()+",";
    	}
		if(missing > 0)
		{
			listCarts = listCarts.substring(0, listCarts.length()-1);
			String URL= PATH + "/CLIHandler?action=bulkAssignDataCartridgesByLL&list="+listCarts;
			try
			{
		        if(getResponseBody(URL, "", true))
				{
		        	printResultMessage("The cartridges were assigned successfully");
		    		System.out.println("Moving to next bulk...");
		    		System.out.println("-----------------------------------------");
				}
			} catch (Exception e) 
			{
				System.out.println("*** Error: There was a problem in the command execution - The cartridges in the bulk were not assigned.");
	        	System.out.println("****************************************************************");
	        	System.out.println("Moving to next bulk...");
			}
		}
		System.out.println("Done.");
	}
	
	/**
	 * This method obtains the volser data.
	 * @param volser String containing the volser number.
	 * @param table - String containing the table parameter (not sent in the request)
	 * @param cart - Cartridge that receives the location, type, VEA and logical library obtained.
	 * @return true if the volser data was obtained.
	 */
	private boolean getVolserDataTask(String volser, String table, Cartridge cart) {
        // Looks a VOLSER up and copies frame, column, row, tier, type, vea and loglib into cart.
        // The table argument is not sent. An empty result prints an empty line, because strFormat
        // is "", and gives false.
        String URL= PATH + "/CLIHandler?action=getVolserData&volser="+volser+"&table=";
        boolean result = false;
        if(getResponseBody(URL, "", false)){
			JSONObject object = getJSONObject(responseBody);
			// Returns true only when the request succeeded and returnStatus is 0 after parsing.
			if (Gen4cli.returnStatus == 0) {
				cart.setLocation((String)object.get("frame"),(String)object.get("column"),(String)object.get("row"),(String)object.get("tier"));
				cart.setType((String)object.get("type"));
				cart.setVEA((String)object.get("vea"));
				cart.setLL((String)object.get("loglib"));
				result = true;
			}
			else
			{
				result = false;
			}
		}
		else if(responseBody.contains("Empty"))
		{
			result = false;
		}
		return result;
	}

	/**
	 * This method obtains the LL and with empty value = "Unassigned"
	 */
	private static String getLogLib(Object obj){
		// Uses the trimmed string form of any object. A blank value becomes "Unassigned", so "  "
		// gives "Unassigned" and " LL1 " gives "LL1".
		String library = obj.toString().trim();
		if(library.isEmpty())
			return "Unassigned";
		else return library;
	}
	/**
	 * viewDataCartridges command logic. Fetches location, volume serial, element address, media type, encryption, and most recent use of the
	 * cartridges. Before printing, the data is mapped and sorted into a Map<String, List<String>> object.
	 * 
	 * @throws ClientProtocolException
	 *             In case of a http protocol error
	 * @throws IOException
	 *             In case of a problem or the connection was aborted
	 */

	public void viewDataCartridgesTask() throws ClientProtocolException, IOException {
		// Builds one formatted line per cartridge and groups the lines by VOLSER. The map is then
		// copied into a TreeMap, so VOLSERs print in sorted order and all lines sharing a VOLSER
		// stay together.
		try {

			// Requires a specific format
			String URL = PATH + "/CLIHandler?action=viewDataCartridges";
			String strFormat = String.format("%15s,%20s,%15s,%25s,%26s,%20s,%30s", "Volume Serial", "Logical Library", "Element Address", "Media Type", "Location(F,C,R)", "Encryption", "Most Recent use");

			// Get body of the command
			if (getResponseBody(URL, strFormat, false)) {

				JSONArray cartridgeArray = JSONArray.parse(responseBody);

				System.out.println(strFormat);
				Map<String, List<String>> mapCart = new HashMap<String, List<String>>();

				for (Object cartridge : cartridgeArray) {
					JSONObject object = (JSONObject) cartridge;

					// The location text starts with the element-type label from
					// Cartridge.elementType. A label L with frame 1, column 2, row 3 and tier 0
					// gives "L(F1,C2,R3,T0)".
					String location = Cartridge.elementType.get(Integer.parseInt((String) object.get("type")));
					location += "(F" + (String) object.get("frame");
					location += ",C" + (String) object.get("column");
					location += ",R" + (String) object.get("row");
					location += ",T" + (String) object.get("tier") + ")";

					String volser = (String) object.get("volumetag");
					// Date Conversion
					Long timeSecs = Long.parseLong((String) object.get("lru_time"));
					// lru_time is read as seconds and multiplied by 1000 because Date takes
					// milliseconds. It is formatted in the JVM's default time zone, and a value of
					// zero or less prints "Unknown".
					String date = "0";
					if (timeSecs > 0) {
						SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
						date = sdf.format(new Date((timeSecs) * (1000)));
					} else {
						date = "Unknown";
					}
					// Blank VOLSERs are grouped under "Unknown", so they print together among the
					// sorted keys.
					if(volser.trim().isEmpty()) {
						volser = "Unknown";					
					}
					String output = String.format("%15s,%20s,%15s,%25s,%26s,%20s,%30s", volser, getLogLib(object.get("libraryname")), object.get("elementaddress"), Cartridge.elementMediaType.get(Integer.parseInt((String) object.get("mediatype"))), location, Cartridge.elementEncryption.get(Integer.parseInt((String) object.get("encryptstatus"))), date);

					// forming the volser - map
					if (mapCart.containsKey(volser)) {
						List<String> temp = mapCart.get(volser);
						temp.add(output);
						mapCart.put(volser, temp);
					} else {
						List<String> temp = new ArrayList<String>();
						temp.add(output);
						mapCart.put(volser, temp);
					}
				}
				//Sort the map & print
				Map<String, List<String>> treeMapCart = new TreeMap<String, List<String>>(mapCart);
				// The outer loop follows the sorted keys. The inner loop keeps the order in which
				// lines for one VOLSER arrived.
				for (String str : treeMapCart.keySet()) {
					for (String element : treeMapCart.get(str)) {
						System.out.println(element);
					}
				}
			}
		} catch (IOException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			if (verbose) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uses the same request as viewDataCartridgesTask but keeps only VOLSERs starting with "CLN".
	 * The clncart count is shown where the other view shows encryption.
	 */
	public void viewCleaningCartridgesTask() {
		try {

			// Requires a specific format
			String URL = PATH + "/CLIHandler?action=viewDataCartridges";
			String strFormat = String.format("%15s,%20s,%15s,%25s,%26s,%15s,%30s", "Volume Serial", "Logical Library", "Element Address", "Media Type", "Location(F,C,R)", "Cleans remaining", "Most Recent use");
			
			if (getResponseBody(URL, strFormat, false)) {
				JSONArray cartridgeArray = JSONArray.parse(responseBody);
				
				System.out.println(strFormat);
				Map<String, List<String>> mapCart = new HashMap<String, List<String>>();

				for (Object cartridge : cartridgeArray) {
					JSONObject object = (JSONObject) cartridge;

					String location = Cartridge.elementType.get(Integer.parseInt((String) object.get("type")));
					location += "(F" + (String) object.get("frame");
					location += ",C" + (String) object.get("column");
					location += ",R" + (String) object.get("row");
					location += ",T" + (String) object.get("tier") + ")";
					
					String volser = (String) object.get("volumetag");
					// Date Conversion
					Long timeSecs = Long.parseLong((String) object.get("lru_time"));
					// The same seconds-to-milliseconds conversion as the data cartridge view. With
					// no positive time, a fixed text is printed instead of a date.
					String date = "0";
					if (timeSecs > 0) {
						SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
						date = sdf.format(new Date((timeSecs) * (1000)));
					} else {
						date = "31 December 1969 06:00:00";
					}
					
					// if its not a cleaning cartridge, skip
					if(!volser.trim().isEmpty() && volser.trim().substring(0,3).compareTo("CLN") == 0) {
						// The library column reads the "loglib" field here, where the data
						// cartridge view reads "libraryname". The VOLSER was checked as non-blank
						// first.
						String output = String.format("%15s,%20s,%15s,%25s,%26s,%15s,%30s", volser, getLogLib(object.get("loglib")), object.get("elementaddress"), Cartridge.elementMediaType.get(Integer.parseInt((String) object.get("mediatype"))), location, object.get("clncart"), date);

						// forming the volser - map
						if (mapCart.containsKey(volser)) {
							List<String> temp = mapCart.get(volser);
							temp.add(output);
							mapCart.put(volser, temp);
						} else {
							List<String> temp = new ArrayList<String>();
							temp.add(output);
							mapCart.put(volser, temp);
						}
					}
				}
				// Sort the map
				Map<String, List<String>> treeMapCart = new TreeMap<String, List<String>>(mapCart);
				//Print map
				for (String str : treeMapCart.keySet()) {
					for (String element : treeMapCart.get(str)) {
						System.out.println(element);
					}
				}
			}
		} catch (IOException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			if (verbose) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * isIoEmpty
	 * 
	 * Checks if IO station is empty of cartridges.
	 * 
	 * 
	 * @return If IO is empty, returns a boolean true, else false.
	 */

	public boolean isIoEmpty() {
		// Returns true whenever getResponseBody returns false. The empty case prints an empty
		// line, because the format text passed is blank.
		boolean result = false;

		// param2 is left blank
		String URL = PATH + "/CLIHandler?action=viewIoStation&param1=1&param2=";

		// check if empty
		if (!getResponseBody(URL, "", false)) {
			// IO station is empty
			result = true;
		}
		return result;
	}
	
	/**
	 * viewIoStationTask
	 * 
	 * Prints the cartridges in the I/O stations, sorted by volume serial.
	 */
	public void viewIoStationTask() {
		try {
			// param2 is left blank
			String URL = PATH + "/CLIHandler?action=viewIoStation&param1=1&param2=";
			// Here the empty-result text is a message, not a header. The table header is printed
			// only once data is present.
			String strFormat = "I/O Station Empty\nThere are no data or cleaning cartridges in any I/O station";

			if (getResponseBody(URL, strFormat, false)) {
				JSONArray cartridgeArray = JSONArray.parse(responseBody);
				
				System.out.println(String.format("%15s,%20s,%15s,%25s,%26s,%20s", "Volume Serial", "Logical Library", "Element Address", "Media Type", "Location(F,C,R)", "Encryption"));
				Map<String, List<String>> mapCart = new HashMap<String, List<String>>();
				for (Object cartridge : cartridgeArray) {
					JSONObject object = (JSONObject) cartridge;

					String location = Cartridge.elementType.get(Integer.parseInt((String) object.get("type")));
					location += "(F" + (String) object.get("frame");
					location += ",C" + (String) object.get("column");
					location += ",R" + (String) object.get("row");
					location += ",T" + (String) object.get("tier") + ")";
					String volser = (String) object.get("volumetag");
					if(volser.trim().isEmpty()) {
						volser = "Unknown";					
					}
					// Element address is read from "vea" in this view, and a blank library prints
					// as "Unassigned".
					String output = String.format("%15s,%20s,%15s,%25s,%26s,%20s", volser, getLogLib(object.get("libraryname")), object.get("vea"), Cartridge.elementMediaType.get(Integer.parseInt((String) object.get("mediatype"))), location, Cartridge.elementEncryption.get(Integer.parseInt((String) object.get("encryptstatus"))));

					// forming the volser - map
					if (mapCart.containsKey(volser)) {
						List<String> temp = mapCart.get(volser);
						temp.add(output);
						mapCart.put(volser, temp);
					} else {
						List<String> temp = new ArrayList<String>();
						temp.add(output);
						mapCart.put(volser, temp);
					}	
				}
				//Sort the map & print
				Map<String, List<String>> treeMapCart = new TreeMap<String, List<String>>(mapCart);
				for (String str : treeMapCart.keySet()) {
					for (String element : treeMapCart.get(str)) {
						System.out.println(element);
					}
				}
			}
		} catch (IOException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			if (verbose) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Prints one line per drive, in the order the reply lists them. UtilCLI translates the codes
	 * for type, state, contents and logical library, and a missing wwnn prints blank.
	 */
	public void viewDriveSummaryTask() {
		try {

			// Requires a specific format
			String URL = PATH + "/CLIHandler?action=viewDriveSummary";
			String strFormat = String.format("%15s,%20s,%16s,%16s,%12s,%15s,%18s,%16s,%8s", "Location(F,C,R)", "State", "Type", "Contents", "Firmware", "Serial", "WWWNN", "Element Address", "Logical Library");

			// Get body of the command
			if (getResponseBody(URL, strFormat, false)) {
				JSONArray driveArray = JSONArray.parse(responseBody);
				
				System.out.println(strFormat);
				for (Object drive : driveArray) {
					JSONObject object = (JSONObject) drive;

					// The location is printed as the handler sends it, with its own commas.
					String location = (String) object.get("location");
					String type = UtilCLI.getDriveType((String) object.get("type"));
					String serialNumber = (String) object.get("serial");

					// Get just the serial number for the drive
					String temp = (String) object.get("serial");
					// Runs of whitespace are collapsed first so that double spaces do not create
					// empty tokens. The third token is kept, so "a  b   C123" gives "C123". With
					// fewer than three tokens the serial is shown as it is.
					String[] driveids = temp.trim().replaceAll("\\s+", " ").split(" ");
					if (driveids.length > 2)
						serialNumber = driveids[2];

					System.out.println(String.format("%15s,%20s,%16s,%16s,%12s,%15s,%18s,%16s,%8s", location, UtilCLI.getDriveState((String) object.get("state")), type, UtilCLI.getDriveContents((String) object.get("contents")), object.get("firmware"), serialNumber, (String) object.get("wwnn") == null ? "" : (String) object.get("wwnn"), object.get("elementaddress"), UtilCLI.getDriveLogicalLibrary((String) object.get("logicallibrary"))));
				}
			}
		} catch (IOException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			if (verbose) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * viewDriveDetailsTask(). Very simple logic. Fetches the drive information, parses the data, and displays it in a user friendly format.
	 * 
	 * 
	 */

	public void viewDriveDetailsTask() {
		// Looks one drive up by frame, column and row from params. strFormat is used only as the
		// empty-result text; the details print as label and value pairs.
		String URL = PATH + "/CLIHandler?action=viewDriveDetails" + "&frame=" + params.get("frame") + "&column=" + params.get("column") + "&row=" + params.get("row");
		String strFormat = String.format("%25s\n%16s\n%16s\n%16s\n%16s\n%12s\n%8s\n%16s\n%15s\n%15s\n%15s\n%15s\n%16s\n%15s\n%15s\n%15s\n", "Location(F,C,R)", "State", "Type", "Logical Library", "Control path", "Contents", "Firmware", "WWNN", "Element Address", "Drive Display", "Port 0", "Loop ID", "WWPN", "Port 1", "Loop ID", "WWPN");

		// Get body of the command
		if (getResponseBody(URL, strFormat, false)) {
			JSONObject object = getJSONObject(responseBody);

			// iscontrolpath is parsed as an int, and only 1 shows Enabled.
			int isControlPath = Integer.parseInt((String) object.get("iscontrolpath"));
			String location = (String) object.get("location");
			System.out.println(String.format("%16s%20s", "Location(F,C,R)", location));
			System.out.println(String.format("%16s%20s", "State", UtilCLI.getDriveState((String) object.get("state"))));
			System.out.println(String.format("%16s%20s", "Type", UtilCLI.getDriveType((String) object.get("type"))));
			System.out.println(String.format("%16s%20s", "Logical Library", object.get("logicallibrary")));
			System.out.println(String.format("%16s%20s", "Control Path", isControlPath == 1 ? "Enabled" : "Disabled"));
			System.out.println(String.format("%16s%20s", "Contents", UtilCLI.getDriveContents((String) object.get("contents"))));
			System.out.println(String.format("%16s%20s", "Firmware", object.get("firmware")));
			System.out.println(String.format("%16s%20s", "WWNN", object.get("wwnn")));
			System.out.println(String.format("%16s%20s", "Element Address", object.get("elementaddress")));
			System.out.println(String.format("%16s%20s", "Drive Display", object.get("drivedisplay")));
			System.out.println(String.format("%16s", "Port 0"));
			// The "Port 0" heading is followed by the port1 fields and "Port 1" by the port2
			// fields, so the labels count from 0 and the fields from 1. A missing value prints
			// blank.
			System.out.println(String.format("%16s%20s", "Loop ID", (String) object.get("port1id") == null ? "" : (String) object.get("port1id")));
			System.out.println(String.format("%16s%20s", "WWPN", (String) object.get("port1wwpn") == null ? "" : (String) object.get("port1wwpn")));
			System.out.println(String.format("%16s", "Port 1"));
			System.out.println(String.format("%16s%20s", "Loop ID", (String) object.get("port2id") == null ? "" : (String) object.get("port2id")));
			System.out.println(String.format("%16s%20s", "WWPN", (String) object.get("port2wwpn") == null ? "" : (String) object.get("port2wwpn")));
		}
	}

	/**
	 * One line per drive with location, type, firmware, machine type and a shortened serial.
	 */
	public void viewDriveVPDTask() {
		try {

			// Requires a specific format
			String URL = PATH + "/CLIHandler?action=viewDriveSummary";
			String strFormat = String.format("%16s,%16s,%16s,%16s,%15s", "Location(F,C,R)", "Drive Type", "Firmware Version", "Machine Type", "Serial number");

			// Get body of the command
			if (getResponseBody(URL, strFormat, false)) {
				JSONArray driveArray = JSONArray.parse(responseBody);
				
				System.out.println(strFormat);
				for (Object drive : driveArray) {
					JSONObject object = (JSONObject) drive;

					String location = (String) object.get("location");
					String serialNumber = (String) object.get("serial");

					// Get just the serial number for the drive: its last 10 characters
					String temp = (String) object.get("serial");
					temp = temp.trim();
					// Keeps the last 10 characters of the trimmed serial, so "XYZ 0123456789"
					// gives "0123456789". A shorter serial is kept whole.
					serialNumber = temp.substring(Math.max(0, temp.length() - 10), temp.length());

					// Machine type comes from Drive.driveMachineType, keyed by the numeric drive
					// type code parsed from "type".
					System.out.println(String.format("%16s,%16s,%16s,%16s,%15s", location, UtilCLI.getDriveType((String) object.get("type")), object.get("firmware"), Drive.driveMachineType.get(Integer.parseInt((String) object.get("type"))), serialNumber));
				}
			}
		} catch (IOException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			if (verbose) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each row is keyed by its volserRange text and printed sorted through printSort. Two ranges
	 * with the same text keep only the last row.
	 */
	public void viewVolserRangesTask() {
		try {

			// Requires a specific format
			String URL = PATH + "/CLIHandler?action=viewVolserRanges";
			String strFormat = String.format("%27s,%12s,%12s,%12s", "Volser start - Volser end", "Logical Library", "Media Type", "Number of cartridges");

			// Get body of the command
			if (getResponseBody(URL, strFormat, false)) {
				Map<String, String> mapRanges = new HashMap<String, String>();
				JSONArray list = JSONArray.parse(responseBody);
				
				System.out.println(strFormat);
				for (Object element : list) {
					JSONObject object = (JSONObject) element;

					String text = String.format("%27s,%12s,%12s,%12s", object.get("volserRange"), object.get("LogicalLibrary"), object.get("mediaType"), object.get("numberofcartridges"));
					// The key is the raw range text, so the sort is a plain string sort of that
					// text.
					mapRanges.put((String) object.get("volserRange"), text);
				}
				//Sort & print
				printSort(mapRanges);
			}
		} catch (IOException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			if (verbose) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Prints two lines per drive. The first holds the WWNN, location, library, type and port 1
	 * values; the second leaves those columns blank and holds the port 2 values.
	 */
	public void viewFibreChannelTask() {
		try {

			// Requires a specific format
			String URL = PATH + "/CLIHandler?action=viewDriveSummary";
			String strFormat = String.format("%15s,%15s,%15s,%15s,%15s,%15s,%15s,%15s,%15s,%15s", "Drive", "Location(F,C,R)", "Logical Library", "Type", "Port(1,2)", "Link Status", "Configured Link Speed", "Configured Topology", "Actual Link Speed", "Actual Topology");

			// Get body of the command
			if (getResponseBody(URL, strFormat, false)) {
				JSONArray list = JSONArray.parse(responseBody);
				
				System.out.println(strFormat);
				for (Object element : list) {
					JSONObject object = (JSONObject) element;

					// Get just the serial number for the drive
					String serialNumber = (String) object.get("serial");
					String temp = (String) object.get("serial");
					String[] driveids = temp.trim().replaceAll("\\s+", " ").split(" ");
					if (driveids.length > 2) {
						serialNumber = driveids[2];
					} else {
						serialNumber = "";
					}

					// port 1
					String text = String.format("%15s,%15s,%15s,%15s,%15s,%15s,%15s,%15s,%15s,%15s", (String) object.get("wwnn") == null ? "" : (String) object.get("wwnn"), object.get("location"), object.get("logicallibrary"), UtilCLI.getDriveType((String) object.get("type")), (String) object.get("port1wwpn") != null ? (String) object.get("port1wwpn") : "", (String) object.get("port1state") == null ? "" : (((String) object.get("port1state")).compareTo("0") == 0 ? "No light" : "Light Detected"), (String) object.get("port1speed") == null ? "" : UtilCLI.getSpeedPort((String) object.get("port1speed")), (String) object.get("port1topology") == null ? "" : UtilCLI.getTopologyPort((String) object.get("port1topology")), (String) object.get("port1speedactual") == null ? "" : UtilCLI.getSpeedPort((String) object.get("port1speedactual")), (String) object.get("port1topologyactual") == null ? "" : UtilCLI.getTopologyPort((String) object.get("port1topologyactual")));
					// A port state of "0" shows "No light" and any other present value "Light
					// Detected". Speed and topology codes are translated by UtilCLI, and a missing
					// field prints blank.
					System.out.println(text); // print first line
					// port 2
					String textID2 = String.format("%15s,%15s,%15s,%15s,%15s,%15s,%15s,%15s,%15s,%15s", "", "", "", "", (String) object.get("port2wwpn") != null ? (String) object.get("port2wwpn") : "", (String) object.get("port2state") == null ? "" : (((String) object.get("port2state")).compareTo("0") == 0 ? "No light" : "Light Detected"), (String) object.get("port2speed") == null ? "" : UtilCLI.getSpeedPort((String) object.get("port2speed")), (String) object.get("port2topology") == null ? "" : UtilCLI.getTopologyPort((String) object.get("port2topology")), (String) object.get("port2speedactual") == null ? "" : UtilCLI.getSpeedPort((String) object.get("port2speedactual")), (String) object.get("port2topologyactual") == null ? "" : UtilCLI.getTopologyPort((String) object.get("port2topologyactual")));
					System.out.println(textID2); // print second line

				}
			}
		} catch (IOException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			if (verbose) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each library line is followed by tab-indented lines for its ranges.
	 */
	public void viewVolserRangesByLLTask() {
		try {
			// Requires a specific format
			String url = PATH + "/CLIHandler?action=viewVolserRangesByLL&param1=&param2";
			String strFormat = String.format("%12s,%12s,%12s", "Logical Library", "Cartridges", "Media Type");

			// Get body of the command
			if (getResponseBody(url, strFormat, false)) {
				JSONArray list = JSONArray.parse(responseBody);
				
				System.out.println(strFormat);
				for (Object element : list) {
					JSONObject object = (JSONObject) element;
					// get and print info
					System.out.println(String.format("%25s,%15s,%15s", object.get("name"), object.get("cartridges"), object.get("type")));
					// get and print sub info - ranges
					JSONArray ranges = JSONArray.parse(object.get("children").toString());
					// The ranges come from the library's "children" field, which is parsed again
					// from its string form.
					for (Object range : ranges){
						JSONObject rangeJson = (JSONObject) range;
						if(range != null){
							System.out.println(String.format("\t%25s,%15s", rangeJson.get("volserRange"), rangeJson.get("numberofcartridges")));
						}
					}
				}
			}
		} catch (IOException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			if (verbose) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * validateCreateVolserRangesFile fills VRs with keys 1, 2, 3 and so on for valid lines in file
	 * order, which lets this loop walk them by index. A validation failure sets returnStatus to 1
	 * and sends nothing.
	 */
	public void createVolserRangesTask() {

		String url = "";
		Map<Integer, VolserRange> VRs = new HashMap<Integer, VolserRange>();

		if (!validateCreateVolserRangesFile(VRs)){
			Gen4cli.returnStatus = 1;
			return;
		}

		try {

			// keySet().size() is used as the last index, which relies on the keys running from 1
			// without gaps.
			for (int idx = 1; idx <= VRs.keySet().size(); idx++) {
				url = 	PATH+"/CLIHandler?action=createVolserRanges" +
				"&loglibName="+VRs.get(idx).getNameLL()+
				"&start="+VRs.get(idx).getStart()+"&end="+VRs.get(idx).getEnd()+
				"&media="+VRs.get(idx).getMediaType()+
				"&enable="+VRs.get(idx).getEnableNew()+
				"&op="+VOLSER_ACTION.CREATE;

				// next is true, so an exception reply for one range prints a notice and the
				// remaining ranges are still sent.
				if ( getResponseBody(url, "", true)) {

					JSONObject responseObj = JSONObject.parse(responseBody);

					if (Gen4cli.returnStatus== 0 && ((Long)responseObj.get("returnCode")) == 0) {
						// A nonzero lrtIndex marks a long-running task. Its index is stored, and
						// updateStatus is polled until status goes false or percentage reaches
						// 100.
						long lrtIndex = responseObj.get("lrtIndex") == null ? 0 : Long.parseLong((String) responseObj.get("lrtIndex"));

						if (lrtIndex != 0) {
							System.out.println("This is a Long Running Task, the completed percentage will be shown:");
							System.out.println("LTRIDX = " + lrtIndex);
							this.lrtIndex = (int) lrtIndex;
							updateStatus();
							while (status && percentage != 100)
								updateStatus();
						}
						System.out.println("The Volser Range was created successfully");
						System.out.println("-----------------------------------------");
					}		
				}
			}
		} catch (IOException eioe) {
			System.out.println("****ERROR: There was a problem parsing the command response: "
					+ eioe.getMessage() + " Class: " + eioe.getClass());
			if (verbose)
				eioe.printStackTrace();
		}

		System.out.println("Done.");
	}


	/**
	 * Reads the same five-field file as the create task but exits the process with -1 on a
	 * validation failure. It fetches through the connection directly, so "exception" or "error"
	 * anywhere in the body is handled as an error.
	 */
	public void modifyVolserRangeTask() {

		String url = "";
		Map<Integer, VolserRange> VRs = new HashMap<Integer, VolserRange>();

		if (!validateCreateVolserRangesFile(VRs)){
			System.exit(-1);
		}

		// Each range is sent in turn, whatever happened to the earlier ones.
		for (Integer volser : VRs.keySet()) {			

			url = 	PATH+"/CLIHandler?action=modifyVolserRange&LL="+VRs.get(volser).getNameLL()+
			"&start="+VRs.get(volser).getStart()+"&end="+VRs.get(volser).getEnd()+
			"&mediaType="+VRs.get(volser).getMediaType()+"&enable="+VRs.get(volser).getEnableNew()+
			"&volserAction="+VOLSER_ACTION.MODIFY;	

			try {

				responseBody = connection.doGet(url);

				JSONObject responseObj;
				responseObj = JSONObject.parse(responseBody);
				// With next true, an error reply prints a notice and the loop goes on to the next
				// range.
				if (responseBody.contains("exception")
						|| responseBody.contains("error")) {
					handleException(responseBody, true);
				} else {

					if (((Long)responseObj.get("returnCode")) == 0) {
						System.out.println("The Volser Range was modified successfully");
						System.out.println("-----------------------------------------");
					}
				}
			} catch (IOException eioe) {
				System.out.println("****ERROR: There was a problem parsing the command response: "
						+ eioe.getMessage() + " Class: " + eioe.getClass());
				if (verbose)
					eioe.printStackTrace();

			}
		}
		System.out.println("Done.");
	}

	/**
	 * Expects three fields per line: library name, start and end. Any other field count prints the
	 * format and exits with -1 in the middle of reading. Each deletion polls like the create task
	 * when the reply carries an lrtIndex.
	 */
	public void deleteVolserRangesTask() {

		String url = "";
		Map<Integer, VolserRange> VRs = new HashMap<Integer, VolserRange>();
		int i = 0;
		BufferedReader br = null;

		try {
			br = new BufferedReader(new FileReader(params.get("filename")));

			String line = br.readLine();

			while (line != null) {
				String[] temp = line.split(",");

				// Lines are kept under keys 0, 1, 2 and so on, but they are sent by iterating
				// values().
				if (temp.length == 3){
					// The VolserRange constructor receives start, end and library name in that
					// order, taken from fields 1, 2 and 0.
					VRs.put(i, new VolserRange(temp[1].trim(), temp[2].trim(),
							temp[0].trim()));
					i++;
				}
				else{
					System.out.println("****ERROR: Wrong format for Volser Range:\n");
					System.out.println("\t[LogicalLibraryName],[volserStart],[volserEnd]\n");
					System.exit(-1);
				}	        
				line = br.readLine();
			}
		} catch (IOException e) {
			System.out.println("****ERROR: There was a problem reading the file: "
					+ e.getMessage() + " Class: " + e.getClass());
			if (verbose)
				e.printStackTrace();
		}

		try{
			if (br != null)
				br.close();
		}catch (IOException ioe) {
			System.out.println("****ERROR: There was a problem reading the file: "
					+ ioe.getMessage() + " Class: " + ioe.getClass());
			if (verbose)
				ioe.printStackTrace();
		}

		// mediaType and xy are sent empty; only library, start, end and the DELETE operation
		// identify the range.
		for (VolserRange vs : VRs.values()) {
			url = PATH+"/CLIHandler?action=deleteVolserRanges&LL="
			+ vs.getNameLL() + "&start=" + vs.getStart()
			+ "&end=" + vs.getEnd() + "&mediaType=&xy=" + "&op="+VOLSER_ACTION.DELETE;

			try {
				if (getResponseBody(url, "", true)) {
					JSONObject responseObj;
					responseObj = JSONObject.parse(responseBody);

					if (((Long)responseObj.get("returnCode")) == 0) {

						long lrtIndex = responseObj.get("lrtIndex") == null ? 0 : Long.parseLong((String) responseObj.get("lrtIndex"));

						if (lrtIndex != 0) {
							System.out.println("This is a Long Running Task, the completed percentage will be shown:");
							this.lrtIndex = Integer.parseInt((String) responseObj.get("lrtIndex"));
							updateStatus();
							while (status && percentage != 100)
								updateStatus();
						}
						System.out.println("The Volser Range was removed successfully");
						System.out.println("-----------------------------------------");
					}
				}
			} catch (IOException eioe) {
				System.out.println("****ERROR: There was a problem parsing the command response: "
						+ eioe.getMessage() + " Class: " + eioe.getClass());
				if (verbose)
					eioe.printStackTrace();
			}
		}
		System.out.println("Done.");
	}

	/**
	 * Frame, column and row go into the URL unchecked. printResultMessage reports the outcome from
	 * the returned returnCode.
	 */
	public void resetDriveTask() {

		String url =PATH+ "/CLIHandler?action=resetDrive&frameDrive="
				+ params.get("frame") + "&columnDrive=" + params.get("column")
				+ "&rowDrive=" + params.get("row");

		if ( getResponseBody(url, "", false)) {
			printResultMessage("The drive was reset successfully");
		}
	}

	/**
	 * Same pattern as resetDriveTask, with the cleanDrive action.
	 */
	public void cleanDriveTask() {

		String url =PATH+ "/CLIHandler?action=cleanDrive&frameDrive="
				+ params.get("frame") + "&columnDrive=" + params.get("column")
				+ "&rowDrive=" + params.get("row");		
		if ( getResponseBody(url, "", false)) {
			printResultMessage("The drive was cleaned successfully");
		}
	}

	/**
	 * validateKeyFrom with index "0" rejects a From label already used by any mapping whose index
	 * is not "0". A new label therefore passes, and a repeated one fails with returnStatus 1.
	 */
	public void createKeyLabelMappingTask() {

		if(!validateKeyFrom("0", params.get("keyLabelFrom"))){
			System.out.println("****ERROR: The name for Map From Key label already exists.");
			Gen4cli.returnStatus = 1;
			return;
		}

		// With mode WRAPPED-DEFAULT, in any case, the To label is overwritten with "0" in params
		// before the URL is built. The To mode is always sent as "0".
		if (params.get("keyModeFrom").compareToIgnoreCase("WRAPPED-DEFAULT") == 0)
			params.put("keyLabelTo", "0");

		String url =PATH + "/CLIHandler?action=createKeyLabelMapping&idx=0"+
				"&keyLabelFrom="+ params.get("keyLabelFrom") +
				"&keyModeFrom="+UtilCLI.getKeyMode(params.get("keyModeFrom"))+
				"&keyLabelTo="+params.get("keyLabelTo") +
				"&keyModeTo="+"0";
		// Success is printed whenever the request returns a usable body; returnCode is not read
		// here.
		if ( getResponseBody(url, "", false)) {
			System.out.println("The Key Label Mapping was created successfully");
		}		
	}

	/**
	 * Checks that the index exists, and then that the From label is not used by a different
	 * mapping.
	 */
	public void editKeyLabelMappingTask() {
		String idx = params.get("index").toString();

		if ( ! validateIndexKLM(idx) )
		{
			System.out.println("****ERROR: The key label was not found.");
			Gen4cli.returnStatus = 1;
			return;
		}

		// The edited mapping may keep its own label, because validateKeyFrom stops without
		// rejecting when the matching label has the same index.
		if(!validateKeyFrom(idx, params.get("keyLabelFrom"))){
			System.out.println("****ERROR: The name for Map From Key label already exists.");
			Gen4cli.returnStatus = 1;
			return;
		}

		if (params.get("keyModeFrom").compareToIgnoreCase("WRAPPED-DEFAULT") == 0)
			params.put("keyLabelTo", "0");

		String url = PATH+"/CLIHandler?action=editKeyLabelMapping&idx="+idx+
				"&keyLabelFrom="+ params.get("keyLabelFrom") +
				"&keyModeFrom="+UtilCLI.getKeyMode(params.get("keyModeFrom"))+
				"&keyLabelTo="+params.get("keyLabelTo") +
				"&keyModeTo="+"0";

		if ( getResponseBody(url, "", false)) {
			System.out.println("The Key Label Mapping was updated successfully");
		}

	}

	/**
	 * Checks that the index exists before sending.
	 */
	public void deleteKeyLabelMappingTask() {

		String idx = params.get("index").toString();

		if ( ! validateIndexKLM(idx) )
		{
			System.out.println("****ERROR: The key label was not found.");
			Gen4cli.returnStatus = 1;
			return;
		}

		// Only the index identifies the mapping; the other fields are sent empty.
		String url =PATH + "/CLIHandler?action=deleteKeyLabelMapping&idx="+idx+
				"&keyLabelFrom="+
				"&keyModeFrom="+
				"&keyLabelTo="+
				"&keyModeTo=";

		if ( getResponseBody(url, "", false)) {
			System.out.println("The Key Label Mapping was deleted successfully");
		}	

	}


	/**
	 * Compares labels ignoring case after trimming the new one. A match on a mapping with the same
	 * index ends the loop with true, and a match on another index returns false at once. A failed
	 * request or parse error leaves rc true.
	 */
	private boolean validateKeyFrom(String idx, String param){

		boolean rc = true;

		try{

			String URL = "/CLIHandler?action=viewKeyLabelMapping";

			if ( getResponseBody(URL, "", false)) {
				JSONArray jsonArray = JSONArray.parse(responseBody);

				Iterator iterator = jsonArray.iterator();
				while (iterator.hasNext())
				{
					JSONObject keyLabelMapping = (JSONObject)iterator.next();
					// Both sides are upper-cased, so "Key1" and "KEY1" count as the same label.
					if(param.trim().toUpperCase().compareTo(keyLabelMapping.get("fromkeylabel").toString().toUpperCase()) == 0){
						if(idx.compareTo(keyLabelMapping.get("keylabelmapidx").toString()) == 0)
							break;
						else
							return false;
					}							 
				}
			}			

		} catch (IOException eioe) {
			System.out.println("****ERROR: There was a problem parsing the command response: "
					+ eioe.getMessage() + " Class: " + eioe.getClass());
			if (verbose)
				eioe.printStackTrace();
		}

		return rc;
	}

	/**
	 * True only when some mapping's keylabelmapidx equals idx as text, so "01" does not match "1".
	 */
	public boolean validateIndexKLM(String idx) {

		boolean rc = false;

		try {

			String URL = "/CLIHandler?action=viewKeyLabelMapping";

			if ( getResponseBody(URL, "", false)) {
				JSONArray jsonArray = JSONArray.parse(responseBody);

				Iterator iterator = jsonArray.iterator();
				while (iterator.hasNext())
				{
					JSONObject keyLabelMapping = (JSONObject)iterator.next();
					// The stored index is upper-cased before comparing, which changes nothing for
					// digits.
					if(idx.compareTo(keyLabelMapping.get("keylabelmapidx").toString().toUpperCase()) == 0){
						rc = true;
						break;
					}							 
				}
			}
		} catch (IOException eioe) {
			System.out.println("****ERROR: There was a problem parsing the command response: "
					+ eioe.getMessage() + " Class: " + eioe.getClass());
			if (verbose)
				eioe.printStackTrace();
		}

		return rc;
	}

	/**
	 * One line per mapping, in the order of the reply.
	 */
	public void viewKLMTask() {

		try{

			String URL = "/CLIHandler?action=viewKeyLabelMapping";
			String strFormat = String.format("%10s,%25s,%25s,%25s","Index","Map From Key Label",
					"Key Mode ","Map To Key Label");

			if ( getResponseBody(URL,strFormat, false)) 
			{

				JSONArray jsonArray = JSONArray.parse(responseBody);

				System.out.println(strFormat);

				for( Object keyLabelMappings : jsonArray)
				{
					JSONObject keyLabelMapping = (JSONObject)keyLabelMappings;

					// The key mode code is shown as text through UtilCLI.getKeyModeStr.
					System.out.println(String.format("%10s,%25s,%25s,%25s",keyLabelMapping.get("keylabelmapidx"),
							keyLabelMapping.get("fromkeylabel"),
							UtilCLI.getKeyModeStr((String)keyLabelMapping.get("keymode")),
							keyLabelMapping.get("tokeylabel")));
				}
			}
		} catch (IOException eioe) {
			System.out.println("****ERROR: There was a problem parsing the command response: "
					+ eioe.getMessage() + " Class: " + eioe.getClass());
			if (verbose)
				eioe.printStackTrace();
		}
	}

	/**
	 * Reads params "filename" and checks each non-blank five-field line: range ends, library,
	 * media and enable flag. A wrong field count returns false at once. Other problems print a
	 * message and set rc false, after which no further lines are added, because lines are added
	 * only while rc is still true.
	 */
	private boolean validateCreateVolserRangesFile(Map<Integer, VolserRange> VR){

		boolean rc = true;
		int index = 1;

		BufferedReader br;

		try {

			br = new BufferedReader(new FileReader(params.get("filename")));

			String line = "";
			while ((line = br.readLine()) != null) {
				// Blank lines are skipped and do not take an index.
				if (line.trim().length()==0){
					continue;
				}
				String[] temp = line.split(",");
				// A line with any other number of fields closes the file, sets returnStatus to 1
				// and returns false.
				if (temp.length != 5){
					System.out.println("***** ERROR: Wrong number of parameters. *****");
					System.out.println("             starRange,endRange,LL name, media Type " +
							"[LTO,DLT,3592], Enable [true/false]. *****");
					System.out.println("             [startRange,endRange] are the only " +
							"values that cannot be changed. You must included all the parameters event " +
							"if they are not changing.*****");
					Gen4cli.returnStatus = 1;
					br.close();
					return false; 
				}	        

				String startRange = temp[0].trim().toUpperCase();
				String endRange = temp[1].trim().toUpperCase();
				String LL = temp[2].trim();
				String media = temp[3].trim().toUpperCase();
				String enableNew = temp[4].trim().toUpperCase();

				// Both ends must be exactly six characters after trimming and upper-casing.
				if (startRange.length() != 6 || endRange.length() != 6){
					System.out.println("***** ERROR: Ranges (" + startRange + " - " + endRange + ") has to be only 6 characters long *****");
					rc = false;
				}

				// The string order must not put start after end, so "A00010" to "A00001" fails.
				if (startRange.compareTo(endRange) > 0){
					System.out.println("***** ERROR: Starting range is greater than ending range ("+startRange+" - "+endRange+") *****");
					rc = false;
				}

				if (LL.isEmpty()){
					System.out.println("***** ERROR: "+LL+" not a valid logical library *****");
					rc = false;
				}

				if (media.isEmpty()){
					System.out.println("***** ERROR: "+media+" not a valid media type [LTO, DLT, 3592] *****");
					rc = false;
				}

				if ((enableNew.compareTo("TRUE") !=0) && (enableNew.compareTo("FALSE")!=0)){
					System.out.println("***** ERROR: "+enableNew+" is not a valid value for " +
							"the Enable parameter [true, false] *****");
					rc = false;
				}

				// Enable becomes "1" or "0", and media is stored as the code from
				// UtilCLI.getMediaTypeInt. Keys start at 1 and follow file order.
				if (rc==true){
					String enable = enableNew.compareTo("TRUE") == 0 ? "1" : "0";
					VR.put(index, new VolserRange(startRange, endRange, LL, enable, ""+UtilCLI.getMediaTypeInt(media)));
					index++;
				}
			}
			br.close();
		} catch (FileNotFoundException fnfe) {
			System.out.println("***** ERROR: " + fnfe.getMessage() + " Class: " + fnfe.getClass() +" *****");
			if (verbose)
				fnfe.printStackTrace();
			// An unreadable file exits the process with -1 rather than returning false; so do the
			// IOException and missing-field cases below.
			System.exit(-1);
		} catch (IOException ioe) {
			System.out.println("***** ERROR: " + ioe.getMessage() + " Class: " + ioe.getClass() +" *****");
			if (verbose)
				ioe.printStackTrace();
			System.exit(-1);
		} catch(ArrayIndexOutOfBoundsException iobe) {
			System.out.println("***** ERROR: Each line in file must have a start range, " +
					"end range, logical library  and enable separated by commas *****");
			if (verbose)
				iobe.printStackTrace();
			System.exit(-1);
		}
		// A logical library holds at most 300 volser ranges
		if(index > 300){
			System.out.println("***** NOTICE: The maximum number of volser ranges " +
					"for a Logical Library is 300. Some volser ranges will not be created if the " +
					"Logical Library reaches this number");
		}
		return rc;
	}
		/**
		 * Check the advanced encryption settings in the user input file
		 *
		 * @param filename
		 *            Name and path of the input file
		 * @return Map<Integer LineNumber, DriveEncrypted Advanced Settings>
		 */

		private Map<Integer, DriveEncrypted> checkAdvancedEncSettings(String filename) {

			boolean rc = true;
			DriveEncrypted d = null;

			Map<Integer, DriveEncrypted> listEncrypted = new HashMap<Integer, DriveEncrypted>();

			try {
				BufferedReader in = new BufferedReader(new FileReader(params.get("filename")));

				String line;
				int i = 0;
				// i counts every line read, so the keys keep the file's own line numbers.
				while ((line = in.readLine()) != null) {
					i++;
					if (line.trim().length() != 0) {
						String[] fields = line.split(",");
						// A line with another field count prints the full value help and exits at
						// once.
						if (fields.length != 5) { // Check the number of parameters
							System.out.println("***** ERROR: Wrong number of parameters. *****");
							System.out.println("             Logical Library Name");
							System.out.println(
									"\t\t\t Advanced Method: [TRUE / FALSE]\n"
											+ "\t\t\t Advanced Policy: \n"
											+ "                             No advanced setting \t\t\t\t\t= 0\n"
											+ "\t\t\t\t\t\t\t Don't Encrypt if No policy \t\t\t= 1\n"
											+ "                             Encrypt if no policy \t\t\t\t\t= 2\n"
											+ "\t\t\t\t\t\t\t Policy required \t\t\t\t\t\t= 3\n"
											+ "                             Never encrypt ( policy override) \t\t= 4\n"
											+ "\t\t\t\t\t\t\t Always encrypt ( policy overrride) \t= 5\n"
											+ "                             Internal Label - Selective Encryption = 6\n"
											+ "\t\t\t\t\t\t\t Internal Label - Encrypt All \t\t\t= 7\n"
											+ " \t\t\tDensity code: \n"
											+ "                             No advanced setting \t\t\t\t\t= 0\n"
											+ "\t\t\t\t\t\t\t Shows Encryption \t\t\t\t\t\t= 1\n"
											+ "                             Masks Encryption \t\t\t\t\t\t= 2\n"
											+ " \t\t\tKey Path:\n"
											+ "                             No advanced setting \t\t\t\t\t= 1\n"
											+ "\t\t\t\t\t\t\t System \t\t\t\t\t\t\t\t= 2\n"
											+ "                             Application (IBM)\t\t\t\t\t\t= 3\n"
											+ "                             Application (T10)\t\t\t\t\t\t= 4\n"
											+ "                             Library\t\t\t\t\t\t\t\t= 6\n");
						System.out.println(
								"Advanced Policy [0-7], Density code [0-2], KeyPath[1,2,3,4,6].*****");
						System.exit(-1);
					}
					 
					String llName = fields[0].trim(); 
					String advancedMethod = fields[1].trim().toUpperCase();  
					String advancedPolicy = fields[2].trim();  
					String density = fields[3].trim();  
					String keyPath = fields[4].trim();  
					// keyPath is parsed to an int before the checks below.
					int key = Integer.parseInt(keyPath); 

					if (advancedMethod.compareTo("TRUE") == 0|| advancedMethod.compareTo("FALSE") == 0) {
						 
					} else {
						System.out.println("***** ERROR: " + advancedMethod
								+ " is not a valid value for the Advanced Method parameter [true, false] *****");
						rc = false;
					}
					
					// Method "TRUE" becomes "1" and any other value "0"; an invalid value has
					// already set rc false.
					if (advancedMethod.compareTo("TRUE") == 0) {
						advancedMethod = "1";
					}
					else {
						advancedMethod = "0";
					}

					// Advanced policy must lie between 0 and 7 inclusive.
					if (Integer.parseInt(advancedPolicy) < 0 || Integer.parseInt(advancedPolicy) > 7) {
						System.out.println(
								"***** ERROR: Advanced Policy has to be a value between 0 and 7  *****");
						System.out.println(
								"\t\t\t Advanced Policy: \n" 
										+ "                             No advanced setting \t\t\t\t\t= 0\n"
										+ "\t\t\t\t\t\t\t Don't Encrypt if No policy \t\t\t= 1\n"
										+ "                             Encrypt if no policy \t\t\t\t\t= 2\n"
										+ "\t\t\t\t\t\t\t Policy required \t\t\t\t\t\t= 3\n"
										+ "                             Never encrypt ( policy override) \t\t= 4\n"
										+ "\t\t\t\t\t\t\t Always encrypt ( policy overrride) \t= 5\n"
										+ "                             Internal Label - Selective Encryption = 6\n"
										+ "\t\t\t\t\t\t\t Internal Label - Encrypt All \t\t\t= 7\n");
						rc = false;
					}

					// Density code must lie between 0 and 2 inclusive.
					if (Integer.parseInt(density) < 0 || Integer.parseInt(density) > 2) {
						System.out.println(
								"***** ERROR: Density code has to be a value between 0 and 2  *****");
						System.out.println(
								 " \t\t\tDensity code: \n"
										+ "                             No advanced setting \t\t\t\t\t= 0\n"
										+ "\t\t\t\t\t\t\t Shows Encryption \t\t\t\t\t\t= 1\n"
										+ "                             Masks Encryption \t\t\t\t\t\t= 2\n");
						rc = false;
					}

					// The allowed key paths are 1, 2, 3, 4 and 6, so 0 and 5 are rejected.
					if (key != 1 && key != 2 && key != 3 && key != 4 && key != 6) {
						System.out.println(
								"***** ERROR: Key path possible values are:  *****");
						System.out.println(
								 " \t\t\tKey Path:\n"
										+ "                             No advanced setting \t\t\t\t\t= 1\n"
										+ "\t\t\t\t\t\t\t System \t\t\t\t\t\t\t\t= 2\n"
										+ "                             Application (IBM)\t\t\t\t\t\t= 3\n"
										+ "                             Application (T10)\t\t\t\t\t\t= 4\n"
										+ "                             Library\t\t\t\t\t\t\t\t= 6\n");
						rc = false;
					}

					// Any failed check ends the process on the first bad line, so the returned map
					// holds only valid lines.
					if (rc == false) {
						System.exit(-1);
					} else {
						// Create a DriveEncrypted object with the advanced settings for each line
						d = createDriveAdvancedSettings(llName, advancedMethod, advancedPolicy,density, keyPath); 
						// The settings object for this line is stored under its line number.
						listEncrypted.put(i, d); 
					}
				}
				} // end while
				in.close();

			} catch (FileNotFoundException fnfe) {
				System.out.println("***** ERROR: " + fnfe.getMessage() + fnfe.getClass() + " *****");
				if (verbose) {
					fnfe.printStackTrace();
				}
				System.exit(-1);
			} catch (IOException ioe) {
				System.out.println("***** ERROR: " + ioe.getMessage() + ioe.getClass() + " *****");
				if (verbose) {
					ioe.printStackTrace();
				}
				System.exit(-1);
			} catch (ArrayIndexOutOfBoundsException iobe) {
				System.out.println(
						"***** ERROR: Each line in file must have a Logical Library Name,Advanced method,Advanced policy, Density code, Key Path,  separated by commas *****");
				if (verbose) {
					iobe.printStackTrace();
				}
				System.exit(-1);
			}

			return listEncrypted;
		}//end checkAdvancedEncSettings

		/**
		 * Create an object DriveEncrypted
		 *
		 * @param llName
		 *            Logical Library name
		 * @return DriveEncrypted object
		 */
		private DriveEncrypted createDriveAdvancedSettings(String llName, String advancedMethod, String advancedPolicy,String density, String keyPath) {
			// Only the library name goes through the constructor; the other eight arguments are
			// blank. The advanced fields are then set through setAdvancedSettings.
			DriveEncrypted dgen = new DriveEncrypted(llName, "", "", "", "", "", "", "",""); 
			dgen.setAdvancedSettings(advancedMethod, advancedPolicy,density, keyPath);
			return dgen;
		}
		
		/**
		 * Get the current encryption settings for a Logical Library
		 *
		 * @param llName
		 *            Logical Library name
		 * @return DriveEncrypted object with the settings
		 */
		private DriveEncrypted getDriveEncryptedSettings(String llName, DriveEncrypted d) {
			// Reads method, scratch, km1 and km2 into d and returns the same object. An error
			// reply or an empty result ends the process instead of returning.
			try {
				responseBody = connection
						.doGet(PATH + "/CLIHandler?action=getDriveEncrypted&llName=" + llName);
				if (responseBody.contains("exception") || responseBody.contains("error")) {
					handleException(responseBody, false);
					System.exit(-1);
				}
				if (responseBody.contains("Empty data set")) {
					System.out.println("***There are no encryption settings for Logical Library: "
							+llName+"*****");
					System.exit(-1);
				}

				// Only the first element of the reply is used.
				JSONArray driveArray = JSONArray.parse(responseBody);
				Object ll = driveArray.get(0);
				JSONObject drive = (JSONObject) ll;
				d.setNormalSettings((String) drive.get("method"),
						(String) drive.get("scratch"), (String) drive.get("km1"),
						(String) drive.get("km2"));
			} catch (IOException e) {
				System.out.println("****ERROR: There was a problem parsing the command response.");
				if (verbose) {
					e.printStackTrace();
				}
			}

			return d;
		}
		
		/**
		 * Print the NodeCards
		 *
		 * @return void
		 */
		public void viewNodeCardsTask() {
			// Prints one line per node card, in the order of the reply.
			try {
				String URL = PATH + "/CLIHandler?action=viewNodeCards";
				String strFormat = String.format(
						"%35s,%25s,%16s,%16s,%25s", 
					    "Card name", "Location", "Part number", "Serial number","Firmware version");
				if (getResponseBody(URL,strFormat,false )) {
					JSONArray cardArray = JSONArray.parse(responseBody);
					Iterator<Object> iter = cardArray.iterator();
					System.out.println(strFormat);
					while (iter.hasNext()) {
						JSONObject card = (JSONObject) iter.next();
						// Card name and location both come from UtilCLI, keyed by nodeidx; the
						// other columns print as received.
						String location = UtilCLI.getLocationNodeCard((String)card.get("nodeidx")); 
						System.out.println(
								String.format("%35s,%25s,%16s,%16s,%25s", 
										UtilCLI.getNodeCardName((String)card.get("nodeidx")), //logical name
										location,
										card.get("nodepartnumber"),
										card.get("nodeserialnumber"),
										card.get("firmwareversion")
								)); 
					}					 
				}
			} catch (IOException e) {
				System.out.println("****ERROR: There was a problem parsing the command response: " + 
										e.getMessage() + " Class: " + e.getClass()	);
				if (verbose) {
					e.printStackTrace();
				}
			}

		} // end viewNodeCardsTask 

		/**
		 * reset a NodeCard
		 *
		 * @return void
		 */
		public void resetNodeCardsTask() {

			// Card names in nodeList are turned into node ids by UtilCLI.getNodeIdsByName before
			// sending.
			String nodeList = params.get("nodeList");
			nodeList= UtilCLI.getNodeIdsByName(nodeList);
			String url = "";
			url = PATH + "/CLIHandler?action=resetNodeCards&nodes=" + nodeList;
			if (getResponseBody(url, "", false)) {
				printResultMessage("The card was reset successfully");
			}

		} // end resetNodeCardsTask

		/**
		 * Print the system summary
		 *
		 * @return void
		 */
		public void viewSystemSummary() {
			// Prints one block per frame, followed by library totals. It fetches directly, so
			// "exception" or "error" anywhere in the body is handled as an error.
			try {
				responseBody = connection
						.doGet("/CLIHandler?action=viewSystemSummary");
				if (responseBody.contains("exception") || responseBody.contains("error")) {
					handleException(responseBody, false);
					return;
				}
				// An empty result prints "<Empty>" and exits with -1.
				if (responseBody.contains("Empty data set")) { 
					System.out.println("<Empty>"); 
					System.exit(-1);
					return; 
				}

				JSONArray frameArray = JSONArray.parse(responseBody);
				Iterator<Object> iterFrame = frameArray.iterator();

				int idxFrame = 0;
				int totalStorageSlots=0; 
				int totalCartridges=0;
				int totalIOSlots=0; 
				int totalIOCartridges = 0;
				int totalDrives=0;
				int totalFrames=0;
				
				while (iterFrame.hasNext()) { // Iterate over the frames
					idxFrame++;					
					totalFrames++;
					Object frame = iterFrame.next();
					JSONObject f = (JSONObject) frame;
					System.out.println(String.format("%26s%16s", "Frame:", f.get("frameidx"))); 

					// A missing accsr1status counts as 0, which getAccessorStatus shows as
					// "MINOR_WARNING - Offline". The accessor line is printed only in the block of
					// the last frame in the array, using that frame's value.
					int accessorSeverity = (f.get("accsr1status") != null ? Integer.parseInt(f.get("accsr1status").toString())   : 0);

					//Show the accessor status in the last frame
					if (idxFrame == frameArray.size() ) { // Library level information
						System.out.println( 
								String.format("%26s%16s", "Accessors:", getAccessorStatus(accessorSeverity)) );
					}
					        
					System.out.println(String.format("%26s%16s", "State:",  //From the main door state
							UtilCLI.getDoorState((String)f.get("maindoorstate")))); 

					System.out.println(String.format("%26s%16s", "Media Type:", 
							UtilCLI.getMediaType((String) f.get("frametype"))));

					System.out.println(String.format("%26s%16s", "Data Cartridges:", f.get("cartused")));
					totalCartridges += Integer.parseInt( (String)f.get("cartused") );

					System.out.println(String.format("%26s%16s", "Storage Slots:", f.get("maxslot")));
					totalStorageSlots += Integer.parseInt( (String)f.get("maxslot") );

					System.out.println(String.format("%26s%16s", "Drives:", f.get("maxdrive")));
					totalDrives += Integer.parseInt( (String)f.get("maxdrive") );

					// A missing or blank magazine field counts as 0, and then no I/O door block is
					// printed for that half of the frame.
					int upper = (f.get("upmagazine")!= null && !((String) f.get("upmagazine")).isEmpty() ? 
	                          Integer.parseInt(f.get("upmagazine").toString())   : 0);

					int lower = (f.get("lowmagazine")!= null && !((String) f.get("lowmagazine")).isEmpty() ? 
	                          Integer.parseInt(f.get("lowmagazine").toString())   : 0);
				 
					String upperIOCartridges = "0"; 
					String lowerIOCartridges = "0"; 
					String upperIOSlots = ""; 
					String lowerIOSlots = "";
					String medType="";

					String upLTO = (f.get("upiocarlto") != null ? f.get("upiocarlto").toString() : "0");
					String upJAG = (f.get("upiocarjag") != null ? f.get("upiocarjag").toString() : "0");
					// The I/O cartridge count uses the first of the two counts that is above zero:
					// 5 and 0 give 5, 0 and 7 give 7, and 4 and 6 give 4.
					if (Integer.parseInt(upLTO) > 0 )
						upperIOCartridges = upLTO;
					else
						if (Integer.parseInt(upJAG) > 0 )
							upperIOCartridges = upJAG;

					totalIOCartridges += Integer.parseInt(upperIOCartridges);

					String lowLTO = (f.get("lowiocarlto") != null ? f.get("lowiocarlto").toString() : "0");
					String lowJAG = (f.get("lowiocarjag") != null ? f.get("lowiocarjag").toString() : "0");
					if (Integer.parseInt(lowLTO) > 0 )
						lowerIOCartridges = lowLTO;
					else
						if (Integer.parseInt(lowJAG) > 0 )
							lowerIOCartridges = lowJAG;
					totalIOCartridges += Integer.parseInt(lowerIOCartridges);

					// Magazine code 1 gives 18 slots and code 3 gives 16 slots, with the media
					// label set to match.
					if (upper > 0 ) {
						if (upper == 1) {
							upperIOSlots = "18"; medType = "LTO";
						} else 	if (upper == 3) {
								upperIOSlots = "16"; medType = "3592";
						} 
						totalIOSlots += Integer.parseInt(upperIOSlots);

						System.out.println(String.format("%26s%16s", "Upper IO cartridges:", upperIOCartridges)); 
						System.out.println(String.format("%26s%16s", "Upper IO door slots:", upperIOSlots)); 
						System.out.println(String.format("%26s%16s", "Upper IO door media type:", medType)); 
					} 

					if (lower > 0 ) {
						if (lower == 1) { lowerIOSlots = "18"; medType = "LTO";
						}
						else if (lower == 3) { lowerIOSlots = "16"; medType = "3592";
						}
						totalIOSlots += Integer.parseInt(lowerIOSlots);
						
						System.out.println(String.format("%26s%16s", "Lower IO cartridges:", lowerIOCartridges)); 
						System.out.println(String.format("%26s%16s", "Lower IO door slots:", lowerIOSlots)); 
						System.out.println(String.format("%26s%16s", "Lower IO door media type:", medType)); 
					} 

					System.out.println(String.format("%26s%16s", "MTM:", f.get("col3info")));

					System.out.println(String.format("%26s%16s", "S/N:", f.get("serialnumber")));

					System.out.println("-------------------------------------------------------------------");
				} // end while 
				// Each total adds up the values of all frames. The I/O slot total counts only
				// halves with a magazine code above 0.
				System.out.println(String.format("%26s%16s", "Total storage slots:", totalStorageSlots)); 
				System.out.println(String.format("%26s%16s", "Total storage cartridges", totalCartridges)); 				
				System.out.println(String.format("%26s%16s", "Total IO slots:", totalIOSlots)); 
				System.out.println(String.format("%26s%16s", "Total IO cartridges", totalIOCartridges)); 
				System.out.println(String.format("%26s%16s", "Total Drives:", totalDrives)); 
				System.out.println(String.format("%26s%16s", "Total Frames", totalFrames)); 
				return;
			} catch (IOException e) {
				System.out.println("****ERROR: There was a problem parsing the command response: " + 
						e.getMessage() + " Class: " + e.getClass()	);
				if (verbose) {
					e.printStackTrace();
				}
			}
		} // end viewSystemSummary

		/**
		 * Print the system summary for a single frame
		 *
		 * @return void
		 */
		public void viewSystemSummaryDetailsTask() {
			// Same request and block as viewSystemSummary, but only for the frame whose frameidx
			// equals params "frame" as text. It returns after printing that frame and prints
			// nothing when no frame matches. An empty result prints "<Empty>" and sets
			// returnStatus to 0 instead of exiting.
			try {
				responseBody = connection
						.doGet("/CLIHandler?action=viewSystemSummary");
				if (responseBody.contains("exception") || responseBody.contains("error")) {
					handleException(responseBody, false);
					return;
				}
				if (responseBody.contains("Empty data set")) { 
					System.out.println("<Empty>"); 
					Gen4cli.returnStatus = 0;
				}
				else {
					JSONArray frameArray = JSONArray.parse(responseBody);
					int idFrame = Integer.parseInt(params.get("frame"));
					Iterator<Object> iterFrame = frameArray.iterator();
					while (iterFrame.hasNext()) { // Iterate over the frames 
						Object frame = iterFrame.next();
						JSONObject f = (JSONObject) frame;
						
						// Compared as text, so "01" does not match a frameidx of "1".
						if ((((String) f.get("frameidx")).compareTo(params.get("frame")) )  == 0) { 
							System.out.println(String.format("%26s%16s", "Frame:", f.get("frameidx"))); 
	
							int accessorSeverity = (f.get("accsr1status") != null ? Integer.parseInt(f.get("accsr1status").toString())   : 0);

							//Show the accessor status in the last frame
							if (idFrame == frameArray.size() ) { // Library level information
								// The accessor line appears when the requested frame number equals
								// the number of frames, for example frame 3 of a three-frame
								// library.
								System.out.println( 
										String.format("%26s%16s", "Accessors:", getAccessorStatus(accessorSeverity)) );
							}
							        
							System.out.println(String.format("%26s%16s", "State:",  //From the main door state
									UtilCLI.getDoorState((String)f.get("maindoorstate")))); 
	
							System.out.println(String.format("%26s%16s", "Media Type:", 
									UtilCLI.getMediaType((String) f.get("frametype")))); 
	
							System.out.println(String.format("%26s%16s", "Data Cartridges:", f.get("cartused"))); 
	
							System.out.println(String.format("%26s%16s", "Storage Slots:", f.get("maxslot")));
	
							System.out.println(String.format("%26s%16s", "Drives:", f.get("maxdrive")));
	
							int upper = (f.get("upmagazine")!= null && !((String) f.get("upmagazine")).isEmpty() ? 
			                          Integer.parseInt(f.get("upmagazine").toString())   : 0);
		
							int lower = (f.get("lowmagazine")!= null && !((String) f.get("lowmagazine")).isEmpty() ? 
			                          Integer.parseInt(f.get("lowmagazine").toString())   : 0);
						 
							String upperIOCartridges = "0"; 
							String lowerIOCartridges = "0"; 
							String upperIOSlots = ""; 
							String lowerIOSlots = "";
							String medType="";
		
							String upLTO = (f.get("upiocarlto") != null ? f.get("upiocarlto").toString() : "0");
							String upJAG = (f.get("upiocarjag") != null ? f.get("upiocarjag").toString() : "0");
							if (Integer.parseInt(upLTO) > 0 )
								upperIOCartridges = upLTO;
							else
								if (Integer.parseInt(upJAG) > 0 )
									upperIOCartridges = upJAG;
		
		
							String lowLTO = (f.get("lowiocarlto") != null ? f.get("lowiocarlto").toString() : "0");
							String lowJAG = (f.get("lowiocarjag") != null ? f.get("lowiocarjag").toString() : "0");
							if (Integer.parseInt(lowLTO) > 0 )
								lowerIOCartridges = lowLTO;
							else
								if (Integer.parseInt(lowJAG) > 0 )
									lowerIOCartridges = lowJAG;
		
							if (upper > 0 ) {
								if (upper == 1) {
									upperIOSlots = "18"; medType = "LTO";
								} else 	if (upper == 3) {
										upperIOSlots = "16"; medType = "3592";
								} 
			
								System.out.println(String.format("%26s%16s", "Upper IO cartridges:", upperIOCartridges)); 
								System.out.println(String.format("%26s%16s", "Upper IO door slots:", upperIOSlots)); 
								System.out.println(String.format("%26s%16s", "Upper IO door media type:", medType)); 
							} 
		
							if (lower > 0 ) {
								if (lower == 1) { lowerIOSlots = "18"; medType = "LTO";
								}
								else if (lower == 3) { lowerIOSlots = "16"; medType = "3592";
								}
								System.out.println(String.format("%26s%16s", "Lower IO cartridges:", lowerIOCartridges)); 
								System.out.println(String.format("%26s%16s", "Lower IO door slots:", lowerIOSlots)); 
								System.out.println(String.format("%26s%16s", "Lower IO door media type:", medType)); 
							} 
	
							System.out.println(String.format("%26s%16s", "MTM:", f.get("col3info"))); 
	
							System.out.println(String.format("%26s%16s", "S/N:", f.get("serialnumber"))); 
	
							return;
						}
					} // end while
				}
			} catch (IOException e) {
				System.out.println("****ERROR: There was a problem parsing the command response: " + 
						e.getMessage() + " Class: " + e.getClass()	);
				Gen4cli.returnStatus = 1;
				
				if (verbose) {
					e.printStackTrace();
				}
			}
		} // end viewSystemSummaryDetailsTask

		/**
		 * Print the library VPD
		 *
		 * @return void
		 */
		public void viewLibraryVPDTask() {
			// Prints one VPD line per frame from the same summary request.
			try {
				responseBody = connection
						.doGet("/CLIHandler?action=viewSystemSummary");
				if (responseBody.contains("exception") || responseBody.contains("error")) {
					handleException(responseBody, false);
					return;
				}
				if (responseBody.contains("Empty data set")) { 
					System.out.println("<Empty>"); 
					System.exit(-1);
					return; 
				}

				JSONArray frameArray = JSONArray.parse(responseBody);
				Iterator<Object> iterFrame = frameArray.iterator();

				System.out.println(String.format("%15s,%20s,%10s,%20s,%10s",  
						"Location", 
						"Machine Type",
						"Model",
						"Serial Number",
						"Media Type"));

				while (iterFrame.hasNext()) { // Iterate over the frames
					Object frame = iterFrame.next();
					JSONObject f = (JSONObject) frame;

					// col3info is split into a four-character machine type and the three
					// characters after it as model, so "ABCD123" gives "ABCD" and "123".
					System.out.println(String.format("%15s,%20s,%10s,%20s,%10s",  
							"Frame " + (String) f.get("frameidx"), 
							((String) f.get("col3info")).substring(0,4),			
							((String) f.get("col3info")).substring(4,7),			 
							f.get("serialnumber"),
							UtilCLI.getMediaType((String) f.get("frametype"))));

				} // end while

				return;

			} catch (IOException e) {
				System.out.println("****ERROR: There was a problem parsing the command response: " + 
						e.getMessage() + " Class: " + e.getClass()	);
				Gen4cli.returnStatus = 1;
				
				if (verbose) {
					e.printStackTrace();
				}
			}
		} // end viewLibraryVPDTask


	

	/*
	 * This function sets VIO status to ENABLED/DISABLED
	 */
	public void setVIOStatusTask() {
		
		// Stops with exit -1 while isIoEmpty reports cartridges in the I/O stations. After that it
		// accepts "Enabled" or "Disabled" in any case and sends 1 or 0.
		String value = "";
		
		//All IO station bins should be empty
		if(!isIoEmpty()) {
			System.out.println("****ERROR: There are cartridges in IO station(s). The command cannot be executed.");
			System.exit(-1);
		}
	
		// Any other value prints the usage and sets returnStatus to 1 without sending.
		if(params.get("vioStatus").toUpperCase().compareTo("ENABLED") == 0)
				value="1";
		else {
			if(params.get("vioStatus").toUpperCase().compareTo("DISABLED") == 0)
				value="0";
			else {
				System.out.println("*** ERROR: Parameter not valid. Value should be \"Enabled\" or \"Disabled\"");
				System.out.println("***************************************");
				Gen4cli.returnStatus = 1;
				return;
			}
				
		}
		
		String url= PATH+ "/CLIHandler?action=setVIOStatus&status="+value;
		try {
			// Success is printed for any reply without "exception" or "error"; returnCode is not
			// read.
			responseBody = connection.doGet(url);
			if(responseBody.contains("exception") || responseBody.contains("error"))
				handleException(responseBody, false);
			else{				
				System.out.println("The VIO Status was set successfully");
				System.out.println("-----------------------------------------");
			}
		} catch (IOException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: "+ e.getMessage()+ " Class: "+ e.getClass());
			if (verbose) e.printStackTrace();
		}
	}
	
	/**
	 * Severities 3 and 4 give "OK - Online", 0 and 1 give "MINOR_WARNING - Offline", and 2, 5 and
	 * any other value give "ERROR - Offline".
	 */
	public String getAccessorStatus(int severity){
		
		String status 			= "";

		switch (severity){
			case 0:
			case 1:{
				status = accessorStatus.MINOR_WARNING.toString();
				status+= " - Offline";			
				break;
			}
			case 2:
			case 5:{
				status = accessorStatus.ERROR.toString();
				status+= " - Offline";	
				break;
			}
			case 3:
			case 4:{
				status = accessorStatus.OK.toString();
				status+= " - Online";						
				break;
			}			
			default:{
				status = accessorStatus.ERROR.toString();
				status+= " - Offline";	
				break;
			}
		}		
		return status;
	}
	

	/**
	 * Only 0 gives "OK - Online"; any other value gives "ERROR - Offline". viewAccessorTask passes
	 * the sum of the two gripper values for the accessor line, so 0 and 0 give OK while 0 and 1
	 * give ERROR.
	 */
	public String getGripperStatus(int inStatus){
		
		String status 			= "";			

		switch (inStatus) {
			case 0: {
				status = accessorStatus.OK.toString();
				status+= " - Online";						
				break;
			}
			default: {
				status = accessorStatus.ERROR.toString();
				status+= " - Offline";	
			}
		}

		return status;
	}
	
	
	/*
	 * This function implements the task of ejecting the cartridge from a drive to Storage
	 */
	public void moveFromDriveTask() {
		
		//moveFromDrive - moves the Cartridge in a drive to storage
		String url = PATH+ "/CLIHandler?action=moveFromDrive&frameDrive="+params.get("frameDrive") +
				"&columnDrive="+params.get("columnDrive") + "&rowDrive="+params.get("rowDrive")+"&tierDrive=0&srcType=4";
		// The source is the drive at frameDrive, columnDrive and rowDrive. The destination
		// location fields are sent as zeros with only the destination type set.
		url += "&frame=0&column=0&row=0&tier=0&destType=2";
		if(getResponseBody(url,"",false)) {
			printResultMessage("The cartridge was ejected successfully");
		}
	}

	/*
	 * This function implements the task of moving a cartridge from IO to Storage
	 */
	public void moveFromIoTask() {
		// Takes the cartridge either by VOLSER, looked up through getVolserDataTask, or by params
		// frame and row. url acts as a flag: "good" means a source was found and empty means none
		// was. It is replaced by the real URL before sending.
		String url ="", frame="", row="";
		if(params.containsKey("volser")) {
			Cartridge c = new Cartridge(params.get("volser"));
			if(getVolserDataTask(params.get("volser"), "",c)) {
				frame = c.getLocation().get("frame");
				row = c.getLocation().get("row");
				url="good";
				// A VOLSER counts only when its type equals IEE_TYPE (3). A cartridge found
				// elsewhere leads to the not-found message and exit -1.
				if(Integer.parseInt(c.getType()) != IEE_TYPE)
				{
					url="";
				}
			}
		} else {
			frame = params.get("frame");
			row = params.get("row");
			url="good";
		}

		if(!url.isEmpty()) {
			// Column and tier are always sent as 0 for this move.
			url = PATH+ "/CLIHandler?action=unassignDataCartridges&frameSrc="+frame +
					"&columnSrc="+"0" + "&rowSrc="+row+"&tierSrc="+"0&type=3";

			if(getResponseBody(url,"",false)) {
				printResultMessage("The cartridge was moved successfully");
			}
		} else{
			System.out.println("****ERROR: VOLSER "+ params.get("volser")+ " cannot be found in IO locations");
			System.exit(-1);
		}
	}
	
	/*
	 * This function implements the task of moving a cartridge from Storage to drives
	 */
	public void moveToDriveTask() {
		//moveToDrive - moves one Cartridge from Storage to a drive
		//  Required parameters:
		//  frameDrive, columnDrive, rowDrive,
		//  volser or frame, column, row, tier
		String url = PATH+ "/CLIHandler?action=moveToDrive";

        // The keys present pick the mode: with volser (7) the source is looked up by volser, with
        // frame, column and row (9) it is that location, with its tier if one is given. Otherwise
        // no source fields are added to the URL.
        int source = params.containsKey("volser") ? 7 : (params.containsKey("frame") && params.containsKey("column") && params.containsKey("row")) ? 9 : 0;
        switch(source) {
        	case 7: {
        		//By volser
				Cartridge c = new Cartridge(params.get("volser"));
				// The lookup fills the cartridge's location and type, which are copied into the
				// URL.
				if (getVolserDataTask(params.get("volser"), "",c)) {
					url += "&frame=" + c.getLocation().get("frame");
					url += "&column=" + c.getLocation().get("column");
					url += "&row=" + c.getLocation().get("row");
					url += "&tier=" + c.getLocation().get("tier");

					url += "&typeSrc=2"   ;

					// A VOLSER whose type is not STE_TYPE clears url, so the task reports it as
					// not found in storage.
					if(Integer.parseInt(c.getType()) != STE_TYPE)
					{
						url="";
					}
				} else{
					url ="";
				}

              break;
			}
        	case 9:  //No tier
			case 10: {
				//By location
				url += "&frame=" + params.get("frame");
				url += "&column=" + params.get("column");
				url += "&row=" + params.get("row");

				// Without a tier parameter, tier 0 is sent.
				if(params.containsKey("tier"))
					url += "&tier=" + params.get("tier");
				else
					url += "&tier=0";

				url += "&typeSrc=2";
				break;
			}

            default:
                break;
        }

		// url is empty when no source was found; then the not-found error is printed and
		// returnStatus is set to 1. Otherwise the drive target from frameDrive, columnDrive and
		// rowDrive is appended.
		if(!url.isEmpty()) {
			url += "&frameDrive=" + params.get("frameDrive");
			url += "&columnDrive=" + params.get("columnDrive");
			url += "&rowDrive=" + params.get("rowDrive");
			url += "&tierDrive=0";
			url += "&destType=4";

			if (getResponseBody(url, "", false)) {
				if(params.containsKey("volser")) {
					printResultMessage("The cartridge " + params.get("volser") + " was mounted successfully");
				} else {
					printResultMessage("The cartridge  was mounted successfully");
				}
			}
		} else{
			System.out.println("****ERROR: VOLSER "+ params.get("volser")+  " cannot be found in Storage locations");
			Gen4cli.returnStatus = 1;
		}
	}
	
	/*
	 * This function is used to prestage Cartridges from the given text file to TLS Storage
	 */
	public void prestageDataCartridgesTask() throws ClientProtocolException, IOException {
		// Takes either a comma list of VOLSERs or a file name. checkInlineParamsPreDestage handles
		// the list, and the file is read only when that call returns false. Only cartridges at
		// tier 3 or above are kept, and each is sent by its own request.
		String line="", tier="";
		String[] temp;
		Map<Cartridge, String> cartridges = new HashMap();

		BufferedReader br=null;

		// true selects the prestage tier rule.
		if(!checkInlineParamsPreDestage(params.get("filename"), cartridges,true)) {

			br = new BufferedReader(new FileReader(params.get("filename")));
			try {
				line = br.readLine();

				while (line != null) {
					temp = line.split(",");
					if (temp.length == 4) {
						tier = temp[3].trim().replace("T", "");
						// Tier comes from the fourth field without its "T". A value below 3 is
						// reported and that line is skipped.
						if (Integer.parseInt(tier) >= 3) {
							cartridges.put(new Cartridge(temp[0].trim().replace("F", ""), temp[1].trim().replace("C", ""), temp[2].trim().replace("R", ""), temp[3].trim().replace("T", "")), "");
						} else {
							System.out.println("Tier = " + temp[3].trim().replace("T", "") + "  Prestage command requires cartridges in Tier >= 3");
						}
					} else {
						if (temp.length == 1) {
							Cartridge c = new Cartridge(temp[0].trim());
							// A VOLSER line is looked up to find its tier.
							if (getVolserDataTask(temp[0].trim(), "", c)) {
								if (Integer.parseInt(c.getLocation().get("tier")) >= 3) {
									cartridges.put(c, "");
								} else {
									System.out.println("Tier = " + c.getLocation().get("tier") + " for VOLSER = " + temp[0].trim() + "  Prestage command requires cartridges in Tier >= 3");
								}
							} else {
								System.out.println("****ERROR: VOLSER " + temp[0].trim() + " cannot be found in Storage location");
							}
						} else {
							System.out.println("****ERROR: Wrong format for cartridge. The valid formats are:\n");
							System.out.println("\t[Volser]\n");
							System.out.println("\t[Frame],[Column],[Row],[Tier]\n");
						}
					}

					line = br.readLine();
				}
			}
			finally {
				br.close();
			}
		}

		for(Cartridge c :cartridges.keySet()) {
			String url = PATH + "/CLIHandler?action=prestageDataCartridges&frameSrc=" + c.getLocation().get("frame") + "&columnSrc=" + c.getLocation().get("column") + "&rowSrc=" + c.getLocation().get("row") + "&tierSrc=" + c.getLocation().get("tier");
			url += "&srcType=2"; //Source is storage
			url += "&frameDst=0&columnDst=0&rowDst=0&tierDst=0&destType=2"; //Destination is Storage, i.e. the PRESTAGE operation is done

			// next is false here, so an exception reply sets returnStatus to 1, and the loop still
			// goes on to the next cartridge.
			if (getResponseBody(url, "", false)) {
				String location = "F" + c.getLocation().get("frame") + ",C" + c.getLocation().get("column") + ",R" + c.getLocation().get("row") + ",T" + c.getLocation().get("tier");
				if(c.getVolser().isEmpty()) {
					printResultMessage("The cartridge " + location + " was moved successfully. Next cartridge...");
				} else {
					printResultMessage("The cartridge " + c.getVolser() + " was moved successfully. Next cartridge...");
				}
			}
		}

		System.out.println("Done.");
	}

	/*
	 * This function is used to destage Cartridges from the given text file to TLS Storage
	 */
	public void destageDataCartridgesTask() throws ClientProtocolException, IOException {
		// Mirror of the prestage task with the opposite tier rule: only cartridges at tier 0 are
		// kept.
		String line="";
		String[] temp;
		Map<Cartridge, String> cartridges = new HashMap();

		BufferedReader br=null;
		if(!checkInlineParamsPreDestage(params.get("filename"), cartridges, false)) {

			br = new BufferedReader(new FileReader(params.get("filename")));
			try {
				line = br.readLine();

				while (line != null) {
					temp = line.split(",");
					if(temp.length == 4) {
						// The tier must be "0" once its "T" is removed; any other value is
						// reported and skipped.
						if(temp[3].trim().replace("T", "").compareTo("0") == 0){
							cartridges.put(new Cartridge(temp[0].trim().replace("F", ""), temp[1].trim().replace("C", ""), temp[2].trim().replace("R", ""), temp[3].trim().replace("T", "")), "");
						}
						else
						{
							System.out.println("Tier = "+ temp[3].trim().replace("T", "")+" Destage command requires cartridges in Tier = 0");
						}
					}
					else {
						if (temp.length == 1) {
							Cartridge c = new Cartridge(temp[0].trim());
							if (getVolserDataTask(temp[0].trim(), "", c)) {
								// A looked-up VOLSER must also sit at tier 0.
								if (Integer.parseInt(c.getLocation().get("tier")) == 0) {
									cartridges.put(c, "");
								} else {
									System.out.println("Tier = " + c.getLocation().get("tier") + " for VOLSER " + c.getVolser() + " Destage command requires cartridges in Tier = 0");
								}
							} else {
								System.out.println("****ERROR: VOLSER " + temp[0].trim() + " cannot be found in Storage location");
							}
						} else
						{
							System.out.println("****ERROR: Wrong format for cartridge. The valid formats are:\n");
							System.out.println("\t[Volser]\n");
							System.out.println("\t[Frame],[Column],[Row],[Tier]\n");
						}
					}
					line = br.readLine();
				}
			}
			finally {
				br.close();
			}
		}

		for(Cartridge c :cartridges.keySet()) {
			String url = PATH + "/CLIHandler?action=destageDataCartridges&frameSrc=" + c.getLocation().get("frame") + "&columnSrc=" + c.getLocation().get("column") + "&rowSrc=" + c.getLocation().get("row") + "&tierSrc=" + c.getLocation().get("tier");
			url += "&srcType=2"; //Source is storage
			url += "&frameDst=0&columnDst=0&rowDst=0&tierDst=0&destType=2"; //Destination is Storage, i.e. the DESTAGE operation is done

			if (getResponseBody(url, "", false)) {
				String location = "F" + c.getLocation().get("frame") + ",C" + c.getLocation().get("column") + ",R" + c.getLocation().get("row") + ",T" + c.getLocation().get("tier");
				if (c.getVolser().isEmpty()) {
					printResultMessage("The cartridge " + location + " was moved successfully. Next cartridge...");
				}
				else {
					printResultMessage("The cartridge " + c.getVolser() + " was moved successfully. Next cartridge...");
				}
			}
		}

		System.out.println("Done.");
	}

	/*
	 * This function moves the cartridges from all non-empty drives to Storage
	 */
	public void moveFromAllDrivesTask() {

		// Lists the drives, skips those whose contents map to "Empty", and sends one move per
		// loaded drive.
		String URL = PATH + "/CLIHandler?action=viewDriveSummary";
		if(getResponseBody(URL,"",false)) {

			try {
				JSONArray driveArray = JSONArray.parse(responseBody);
				for (Object drive: driveArray){
					JSONObject object = (JSONObject) drive;
					String location = (String) object.get("location");
					String contents = UtilCLI.getDriveContents((String)object.get("contents"));

					// Contents are compared after translation by UtilCLI.getDriveContents, so the
					// text must match "Empty" exactly.
					if(contents.compareTo("Empty")==0){ //Skip the empty drive
						continue;
					}
					//Move the cartridge to storage
					String[] position = location.replace("F","").replace("C","").replace("R","").split(",");
					String url = PATH+ "/CLIHandler?action=moveFromAllDrives&frameDrive="+position[0] +
							"&columnDrive="+position[1] + "&rowDrive="+position[2]+"&tierDrive=0&srcType=4";
					url += "&frame=0&column=0&row=0&tierDest=0&destType=2";

                    // Each move replaces responseBody, but the drive list was already parsed into
                    // driveArray, so the loop is not affected.
                    if(getResponseBody(url,"",false)) {
						printResultMessage("The drive " + location + " is empty now. Moving to next drive...");
                    }


				}
				System.out.println("Done.");
			} catch (IOException e) {
				System.out.println("****ERROR: There was a problem parsing the command response: "+ e.getMessage()+ " Class: "+ e.getClass());
				if (verbose) e.printStackTrace();
			}

		}
	}

	/*
	 * This function implements the task of removing one cartridge/all cartridges to IO station
	 */
	public void removeDataCartridgesTask() throws ClientProtocolException, IOException {
		// Accepts a comma list of VOLSERs through checkInlineParams, or a file of 4-field storage
		// locations, 3-field I/O locations or single VOLSERs. The request sent for each cartridge
		// depends on the VIO flag and on the cartridge type.
		String line="", url ="";
		String[] temp;

		Map<Cartridge, String> cartridges = new HashMap();

		BufferedReader br=null;

		// The file is read only when the parameter was not handled as a VOLSER list.
		if(!checkInlineParams(params.get("filename"), cartridges)) {

			br = new BufferedReader(new FileReader(params.get("filename")));
			try {
				line = br.readLine();
				Cartridge c = null;

				while (line != null) {
					temp = line.split(",");
					if (temp.length == 4) {
						//Storage location
						c = new Cartridge(temp[0].trim().replace("F", ""), temp[1].trim().replace("C", ""),
								temp[2].trim().replace("R", ""), temp[3].trim().replace("T", ""));
						// File locations get type "2" or "3" directly, which are later compared
						// with STE_TYPE (2) and IEE_TYPE (3).
						c.setType("2");
						cartridges.put(c, "");
					} else {
						if (temp.length == 3) {
							//IO station location
							c = new Cartridge(temp[0].trim().replace("F", ""), null,
									temp[2].trim().replace("R", ""), null);
							// The three-field form keeps frame and row; its column and tier are
							// null and are later sent as "0".
							c.setType("3");
							cartridges.put(c, "");
						} else {
							if (temp.length == 1) {
								c = new Cartridge(temp[0].trim());
								if (getVolserDataTask(temp[0].trim(), "", c)) {
									cartridges.put(c, temp[0].trim());
								} else {
									System.out.println("****ERROR: Cartridge " + temp[0].trim() + " cannot be found.\n");
								}
							} else {
								System.out.println("****ERROR: Wrong format for cartridge. The allowed formats are:\n");
								System.out.println("\t[Volser]\n");
								System.out.println("\t[Frame],[Column],[Row],[Tier]\n");
							}
						}
					}
					line = br.readLine();
				}
			}
			finally {
				br.close();
			}
		}

		for(Cartridge c :cartridges.keySet()) {
			url= "";
			int type = Integer.parseInt(c.getType());
			// With VIO enabled, storage and I/O cartridges use removeDataCartridges. With VIO
			// disabled, only storage cartridges are sent, as a moveFromIo request. Other types
			// print an error with usage notes. checkVIOStatus runs for every cartridge and
			// replaces responseBody, so it comes before the request whose result is printed.
			if(checkVIOStatus() && (type == STE_TYPE || type == IEE_TYPE)) {
				//The VIO is enabled and the type of the cartridge is valid
				url = PATH + "/CLIHandler?action=removeDataCartridges&frameSrc=" +
						c.getLocation().get("frame")  ;

				url += "&columnSrc=" + (c.getLocation().get("column") == null? "0": c.getLocation().get("column"));
				url += "&rowSrc=" + c.getLocation().get("row");
				url += "&tierSrc=" + (c.getLocation().get("tier") == null? "0": c.getLocation().get("tier"));
				url += "&type=" + Integer.parseInt(c.getType());
			}
			else if(Integer.parseInt(c.getType()) == STE_TYPE) {
				//The VIO is disabled: source is Storage and destination is IO
				url = PATH + "/CLIHandler?action=moveFromIo&frameSrc=" +
						c.getLocation().get("frame");

				url += "&columnSrc=" + c.getLocation().get("column");
				url += "&rowSrc=" + c.getLocation().get("row");
				url += "&tierSrc=" + (c.getLocation().get("tier") == null? "0": c.getLocation().get("tier"));
				url += "&srcType=2&frameDst=0&columnDst=0&rowDst=0&tierDst=0&destType=3";
			}
			else{

				url = "";
				// Cartridges given by location are named by location in the error, and those given
				// by VOLSER by VOLSER.
				if(c.getVolser().isEmpty()){
					System.out.println("****ERROR: Cartridge "+ " F"+ c.getLocation().get("frame")+",C"+ c.getLocation().get("column")+",R"+c.getLocation().get("row")+",T"+c.getLocation().get("tier")+ " is not of a valid type for this command.");
				} else {
					System.out.println("****ERROR: Cartridge " + c.getVolser() + " is not of a valid type for this command.");
				}
				System.out.println("Usage: VIO disable :  removeDataCartridges only works for storage locations\n");
				System.out.println("Usage: VIO enable  :  removeDataCartridges  works for storage and IO locations\n");
			}

			if(!url.isEmpty())
            {
				if (getResponseBody(url, "", false)) {
					if(c.getVolser().isEmpty()) {
						printResultMessage("The cartridge F" + c.getLocation().get("frame") + ",C" + c.getLocation().get("column") + ",R" + c.getLocation().get("row") + ",T"+c.getLocation().get("tier") +" was removed successfully");
					} else {
						printResultMessage("The cartridge " + c.getVolser() + " was removed successfully");
					}
				}
			}
		}

       	System.out.println("Done.");
	}
	

	/**
	 * A parameter with no dot is read as a comma list of VOLSERs. One with a dot is treated as a
	 * file name, and the method returns false at once.
	 */
	private boolean checkInlineParams(String param, Map<Cartridge, String> cartridges) {
		boolean result = false;
		int i=0;
		Cartridge c=null;


		//if this is not a file parameter but just volsers
		if(!param.contains(".")) {
			// Each VOLSER is looked up and stored under its own text; one that cannot be found is
			// reported and skipped.
			String[] volsers = param.split(",");
			for(i=0; i < volsers.length; i++) {
				c = new Cartridge(volsers[i].trim());
				if (getVolserDataTask(volsers[i].trim(), "", c)) {
					cartridges.put(c, volsers[i].trim());
				} else {
					System.out.println("****ERROR: Cartridge " + volsers[i].trim() + " cannot be found.\n");
				}
			}
		} else {
			return result;
		}

		// Returns true only when at least one VOLSER was found.
		if(cartridges.size() > 0)
			result = true;

		return result;
	}
	

  	//Command: destage, prestage
  	private boolean checkInlineParamsPreDestage(String param, Map<Cartridge, String> cartridges, boolean isPrestage){
  		// Same dot rule as checkInlineParams, plus a tier rule: tier 3 or above for prestage and
  		// tier 0 for destage. Returns true only when at least one cartridge qualified.
  		boolean result = false;

  		// A parameter with a dot returns false, so the caller reads it as a file.
  		if (!param.contains(".")){ //VOLSERs separated by ","
  			//Save the cartridges in the volser table
  			//Trim the volser to avoid spaces
  			//Validate the volsers are correct
  			String[] volsers = param.split(",");
  			for(int i=0; i < volsers.length; i++) {
	      		Cartridge c = new Cartridge(volsers[i].trim());
				if (getVolserDataTask(volsers[i].trim(), "", c)){
					if(isPrestage){
						if (Integer.parseInt(c.getLocation().get("tier")) >= 3)
							cartridges.put(c, "");
						else //Validate the cartridge is in tier 3 or above - Prestage command
							System.out.println("Tier = " + c.getLocation().get("tier") + " for VOLSER " + c.getVolser() + "  Prestage command requires cartridges in Tier >= 3");
					}
					else{
						if (Integer.parseInt(c.getLocation().get("tier")) == 0)
							cartridges.put(c, "");
						else //Validate the cartridge is in tier 0 - Destage command
							System.out.println("Tier = " + c.getLocation().get("tier") + " for VOLSER " + c.getVolser() + " Destage command requires cartridges in Tier = 0");
					}					
				}
				else
					System.out.println("****ERROR: VOLSER " + volsers[i].trim() + " cannot be found in Storage location");
  			}
      		if (cartridges.size() > 0)
      			result = true;
  		}

      	return result;
	}	
	
	/**
	 * Rows are sorted by lower-cased user name through printSort.
	 */
	public void viewUsersTask(){
		try {
			String URL = "/CLIHandler?action=viewUsers";
			String strFormat = String.format("%20s,%5s,%15s,%15s,%25s,%40s","Name"," Locked", "State", "Role", "Email", "Last login");
			if (getResponseBody(URL,strFormat,false) ){
				//Sort the output
				Map<String, String> mapObjects = new HashMap<String, String>();

				//Parse the response
				JSONArray objectsArray = JSONArray.parse(responseBody);

				System.out.println(strFormat);
				for(Object ll:objectsArray){
        			JSONObject object = (JSONObject) ll;
					// lastlogin is read as seconds since the epoch and formatted in the default
					// time zone; 0 prints blank.
					Long timeSecs = Long.parseLong((String)object.get("lastlogin"));
				    String date = "0";
					if (timeSecs > 0)
						date = new SimpleDateFormat("EEEE, MMMM d, yyyy, hh:mm:ss a z").format(new Date(timeSecs*1000));
				    else
				    	date = "";

					String connect = "Disconnected";
					// More than 0 sessions shows Connected, with the count in brackets when above
					// 1, so 3 gives "Connected (3)".
					Integer sessions = Integer.parseInt((String)object.get("activesessions"));
					if (sessions > 0){
						connect = "Connected ";
						if (sessions > 1)
							connect += "("+sessions+")";
					}

					// Locked shows "Yes" unless active is "1".
					String text = String.format("%20s,%5s,%15s,%15s,%25s,%40s",object.get("username"),(((String)object.get("active")).compareTo("1") == 0)?"":"Yes",connect,object.get("rolename"),object.get("email"),date);
					mapObjects.put(((String)object.get("username")).toLowerCase(), text);
				}

				printSort(mapObjects);
			}
		}catch (IOException e) {
			System.out.println("****ERROR: Could not parse JSON string");
			Gen4cli.returnStatus = 1;
			if (verbose)
				e.printStackTrace();
		}
	}

	/**
	 * Prints administrator, superuser, service and monitor first, in that order, when present. The
	 * other roles follow in sorted order of their lower-cased names.
	 */
	public void viewRolesTask(){
		try {
			String URL = "/CLIHandler?action=viewRoles";
			String strFormat = String.format("%20s,%10s","Role", "Mapped users");
			if (getResponseBody(URL,strFormat,false) ){
				//Sort the output
				Map<String, String> mapObjects = new HashMap<String, String>();

				//Parse the response
				JSONArray objectsArray = JSONArray.parse(responseBody);

				System.out.println(strFormat);
				for(Object ll:objectsArray){
        			JSONObject object = (JSONObject) ll;
					String text = String.format("%20s,%10s",object.get("name"),object.get("users"));
					mapObjects.put(((String)object.get("name")).toLowerCase(), text);
				}
				
				//Sort keys
				List<String> keys = new ArrayList<String>(mapObjects.keySet());
				// The comparator gives plain String order, the same as the natural order.
				Collections.sort(keys, new Comparator<String>() {
				     public int compare(String role1, String role2) {
					     return role1.compareTo(role2);
				     }
				});

				// Each fixed role is removed from keys once printed, so the final loop does not
				// print it again.
				if (keys.contains("administrator")){
					System.out.println(mapObjects.get("administrator"));
					keys.remove("administrator");
				}
				if (keys.contains("superuser")){
					System.out.println(mapObjects.get("superuser"));
					keys.remove("superuser");
				}
				if (keys.contains("service")){
					System.out.println(mapObjects.get("service"));
					keys.remove("service");
				}
				if (keys.contains("monitor")){
					System.out.println(mapObjects.get("monitor"));
					keys.remove("monitor");
				}

				for(String str:keys){
					System.out.println(mapObjects.get(str));
				}
			}
		}catch (IOException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			Gen4cli.returnStatus = 1;
			if (verbose)
				e.printStackTrace();
		}
	}

	/**
	 * The role is selected by name. An empty result prints an empty line and no header, because
	 * strFormat is printed only after a usable reply.
	 */
	public void viewRolePermissionsTask(){
		try {
			String URL = "/CLIHandler?action=viewRolePermissions&id=&name="+params.get("role");
			String strFormat = String.format("%35s,%15s","Action", "Access Level");
			if (getResponseBody(URL,"",false) ){
				JSONArray objectsArray = JSONArray.parse(responseBody);
				System.out.println(strFormat);
				for(Object ll:objectsArray){
        			JSONObject object = (JSONObject) ll;
					String text = String.format("%35s,%15s",object.get("task"),UtilCLI.getAccessLevel((String)object.get("accesslevel")));
					System.out.println(text);
				}
			}
		}catch (IOException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			Gen4cli.returnStatus = 1;
			if (verbose)
				e.printStackTrace();
		}
	}	
	
	/**
	 * Fetches the page list to map lower-cased page names to their indexes, then reads the file.
	 * Lines of two fields whose page is known add "index,level," to the list, and any other line
	 * is skipped without a message.
	 */
	public void setRolePermissionsTask(){
		BufferedReader br = null;
		try {			
			//Action,Access
			String URL = "/CLIHandler?action=getPagesAccess";
			// The file is opened before the request, so a missing file goes to the IOException
			// handler with returnStatus 1 and nothing is sent.
			br = new BufferedReader(new FileReader(params.get("filename")));
			if (getResponseBody(URL,"",false) ){	
				JSONArray objectsArray = JSONArray.parse(responseBody);
				HashMap<String, String> pagesName = new HashMap<String, String>();
				for(Object o:objectsArray){
				       JSONObject object = (JSONObject) o;
				       pagesName.put(((String)object.get("pagename")).toLowerCase(), (String)object.get("pageidx"));
				}
				//Each line holds a page name and an access level separated by a comma
				String line = br.readLine();
				String newPermissions = "";
				while (line != null) {
					String[] temp = line.split(",");
					if (temp.length == 2){
						String pageName = temp[0].trim();
						if( pagesName.containsKey(pageName.toLowerCase())){
							// The level text is trimmed and upper-cased before
							// UtilCLI.getAccessLevelID turns it into its id.
							String accessLevel = UtilCLI.getAccessLevelID(temp[1].trim().toUpperCase());
							newPermissions += pagesName.get(pageName.toLowerCase())+","+accessLevel+",";
						}
					}
					line = br.readLine();
				}
				br.close();
				// With no usable line, nothing is sent.
				if (newPermissions.isEmpty()) {
					System.out.println("****ERROR: No line of the file names a known page and its access level");
					Gen4cli.returnStatus = 1;
					return;
				}
				// Drops the trailing comma: "3,1,7,2," becomes "3,1,7,2".
				newPermissions = newPermissions.substring(0, newPermissions.length()-1);
				String role = params.get("role").toString();
				URL = "/CLIHandler?action=setRolePermissions&role="+role+"&list="+newPermissions;
				if (getResponseBody(URL,"",false) ){
					printResultMessage("The permissions were updated successfully");
				}
			}
		}catch (IOException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			Gen4cli.returnStatus = 1;
			if (verbose)
				e.printStackTrace();
		}
	}

	/**
	 * Sends the local clock with the JVM's default time zone id.
	 */
	public void setLibraryTimeTask(){
		Date actual = new Date();
		// Whole seconds since the epoch; integer division drops the milliseconds.
		long secs = actual.getTime()/1000;
		
		TimeZone tz = Calendar.getInstance().getTimeZone();		//Obtain the system default
		
		String url = PATH+"/CLIHandler?action=setLibraryTime&secs="+secs+"&timezone="+tz.getID();
		if (getResponseBody(url,"",false) ){
			printResultMessage("The library date and time were updated successfully to " + actual.toString() + ", time zone: "+tz.getID());
		}
	}

  	/**
  	 * "true" in any case sends 1; anything else, including a blank value, sends 0.
  	 */
  	public void setNMADetectionTask(){
		String flag = params.get("nma");
		int value = 0;
		if (flag.trim().toUpperCase().compareTo("TRUE") == 0)
			value = 1;
		
		String url = PATH+"/CLIHandler?action=setNMADetection&nma="+value;		
		if (getResponseBody(url,"",false) ){
			printResultMessage("The NMA detection flag was updated successfully");
		}
	}

	/**
	 * The reply is treated as plain text, not JSON. The "snapshots=" prefix and the brackets are
	 * removed and the rest is split on commas, so "snapshots=[a,b]" lists "1 - a" and "2 - b".
	 */
	public void viewSnapshotsTask(){
		String URL = PATH+"/CLIHandler?action=viewSnapshots";
		try {
			responseBody = connection.doGet(URL);
			// Any body without "exception" is treated as a list; a body with it prints that no
			// snapshots exist.
			if (!responseBody.contains("exception")){
				//Parse the response
				String output = responseBody.replace("snapshots=", "");
				output = output.replace("[", "");
				output = output.replace("]", "");
				String[] files = output.split(",");
				int i=0;
				for(String file:files){
					System.out.println((i+1)+" - "+file);
					i++;
				}
			}else {
				System.out.println("There are no snapshots available.");
			}
		}catch (IOException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			if (verbose)
				e.printStackTrace();
		}
	}

	/**
	 * settings is "speed,topology". Both ports get the same pair, through the speed and topology
	 * converters in UtilCLI.
	 */
	public void modifyFibreChannelSettings(){
		String settings[] = params.get("settings").split(",");
		String url = PATH+"/CLIHandler?action=modifyFibreChannelSettings&frame="+params.get("frame")+"&column="+params.get("column")+"&row="+params.get("row")
			+"&p1Top="+UtilCLI.getTopologyValue(settings[1])+"&p1S="+UtilCLI.getSpeedValue(settings[0])
			+"&p2T="+UtilCLI.getTopologyValue(settings[1])+"&p2S="+UtilCLI.getSpeedValue(settings[0]);
		if (getResponseBody(url,"",false) ){
			if (getResponseBody(url,"",false) ){
				printResultMessage("The Fibre channel settings were updated successfully");
			}
		}
	}

	/**
	 * ids is "port1,port2", and both entries are needed.
	 */
	public void setDrivePortsIDTask(){
		String[] settings = params.get("ids").split(",");
		String url = PATH+"/CLIHandler?action=setDrivePortsID&frame="+params.get("frame")+"&column="+params.get("column")+"&row="+params.get("row")
		+ "&port1ID="+settings[0]+"&port2ID="+settings[1];
		if (getResponseBody(url,"",false) ){
			printResultMessage("The ports IDs were updated successfully");
		}
	}

	//Encrypt policy for BEP use
	public void createBEPTask(){
		// Validates KLM1 and any KLM2 against the key label mappings, then checks that the
		// requested media type matches the logical library's, then that the VOLSER range overlaps
		// no existing policy. Only then is createCEP sent with bep=1. Each failed check exits the
		// process with -1.
		boolean rc = false;
		String url = "";
		String klm2 = "";

		//Validate KLM1 and, if given, KLM2
		if (validateIndexKLM(params.get("klm1"))) {
			rc = true;
			// An invalid KLM2 fails the whole command, as an invalid KLM1 does.
			if (params.containsKey("klm2")) {
				//Check if KLM2 index exists
				if (validateIndexKLM(params.get("klm2"))) {
					rc = true;
					klm2 = params.get("klm2");
				}else
					rc = false;
			}
		}

		// A KLM2 that is given but not found fails the command just as an invalid KLM1 does.
		if (!rc){
			System.out.println("****ERROR: The KLM index(es) are invalid");
			System.exit(-1);
		}

		//First check the library media type and the media type for BEP
		if (rc){		
			url = PATH+"/CLIHandler?action=viewLogicalLibraryDetails"
					+"&LogLibIdx='"+params.get("logicalLibrary")+"'";
			
			if (getResponseBody(url,"",false) ){
				JSONObject object = getJSONObject(responseBody);
				// Media types are compared as numbers: the parameter through
				// UtilCLI.getMediaTypeInt and the library's mediatype field parsed from text.
				if (Gen4cli.returnStatus == 0){
					//Validate media type
					if (UtilCLI.getMediaTypeInt(params.get("mediaType")) != Integer.parseInt((String)object.get("mediatype"))) {
						rc = false;
						System.out.println("****ERROR: Media type for BEP is incorrect");
						System.exit(-1);
					}
				}
			}
		}

		//Validate VOLSER ranges (only add a range if the new range does not overlap with another one)
		if (rc && validateVolserRange(params.get("volserStart"), params.get("volserEnd") ) ){
			// klm2 stays empty when no KLM2 was given.
			url = PATH+"/CLIHandler?action=createCEP"
					+"&index=0&frame=&column=&row=&action=1"
					+"&LL="+params.get("logicalLibrary")
					+"&mediaType="+UtilCLI.getMediaTypeInt(params.get("mediaType"))
					+"&bep=1"
					+"&volserStart="+params.get("volserStart")
					+"&volserEnd="+params.get("volserEnd")
					+"&klm1="+params.get("klm1")
					+"&klm2="+klm2;
			
			if (getResponseBody(url,"",false) ){
				printResultMessage("The cartridge encryption policy was created sucessfully");
			}
		}else {
			System.out.println("****ERROR: The VOLSER ranges are invalid");
			System.exit(-1);
		}
	}

	//Validate VOLSER ranges (only add a range if the new range does not overlap with another one)
	private boolean validateVolserRange(String start, String end) {
		// Starts true and turns false at the first overlapping policy. An empty policy list leaves
		// it true.
		boolean result = true;
		try {
			String URL = "/CLIHandler?action=viewCEP";
			if (getResponseBody(URL,"",false) ){
				JSONArray CEPArray = JSONArray.parse(responseBody);
				for(Object cep:CEPArray){
					JSONObject object = (JSONObject) cep;
					// String.compareTo gives lexicographic order, so VOLSERs are compared
					// character by character. The new range is rejected if it shares any VOLSER
					// with an existing range. For example, with A00000-A00099 stored, a start of
					// A00050, an end of A00050 or the range 9Z0000-A00200 is rejected.
					if (start.compareTo((String)object.get("volserstart")) == 0
						|| start.compareTo((String)object.get("volserstart")) > 0 && start.compareTo((String)object.get("volserend")) <= 0
						|| start.compareTo((String)object.get("volserend")) == 0
						|| end.compareTo((String)object.get("volserstart")) == 0
						|| start.compareTo((String)object.get("volserend")) <= 0 && end.compareTo((String)object.get("volserstart")) >= 0
						)
					{
						result = false;
						break;
					}
				}
			}
		}catch (IOException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			if (verbose)
				e.printStackTrace();
		}
		return result;
    }

    /**
     * KLM and BEP columns print the raw field values; only media type is translated.
     */
    public void viewCEPTask(){
		try {
			String URL = "/CLIHandler?action=viewCEP";
			String strFormat = String.format("%8s,%12s,%12s,%18s,%12s,%8s,%8s,%5s","Index", "Volser Start", "Volser End", "Logical Library", "Media Type","KLM1","KLM2","BEP");
			if (getResponseBody(URL,strFormat,false) ){
				JSONArray CEPArray = JSONArray.parse(responseBody);
				System.out.println(strFormat);
				for(Object cep:CEPArray){
        			JSONObject object = (JSONObject) cep;
					String text = String.format("%8s,%12s,%12s,%18s,%12s,%8s,%8s,%5s",
						object.get("volserrangeidx"),
						object.get("volserstart"),
						object.get("volserend"),
						object.get("name"),
						UtilCLI.getMediaType((String)object.get("mediatype")),
						object.get("klm_1"),
						object.get("klm_2"),
						object.get("bep_enabled")
					);
					
					System.out.println(text);
				}
			}
		}catch (IOException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			if (verbose)
				e.printStackTrace();
		}
	}

	//Check the index is valid
	public boolean validateIndexCEP(String index) {
		// Compares volserrangeidx with the given index as text, so "1" matches only "1".
		boolean result = false;
		try {
			String URL = "/CLIHandler?action=viewCEP";
			if (getResponseBody(URL,"",false) ){
				JSONArray CEPArray = JSONArray.parse(responseBody);
				for(Object cep:CEPArray){
					JSONObject object = (JSONObject) cep;
					String indexTable = object.get("volserrangeidx").toString();
					if (indexTable.compareTo(index) == 0){
						result = true;
						break;
					}
				}
			}
		}catch (IOException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			if (verbose)
				e.printStackTrace();
		}
		return result;
    }

	//Update the KLMs and the BEP flag of an existing cartridge encryption policy
	public void editCEPTask(){
		// Loads the current policy through getVRByIndex and overlays only the parameters that were
		// given. KLM1 must exist; KLM2 must exist or be "0". The whole record is then sent back
		// with editCEP, and any failure exits with -1.
		boolean rc = false;
		String url = "";
		String bep = "";		
		VolserRange vr = null;
		
		//Check index for CEP
		if (validateIndexCEP(params.get("index"))) {
			// Loading the record first keeps the fields that are not given, such as media type and
			// range, at their current values.
			vr = getVRByIndex(params.get("index").toString());
			if (vr != null)
				rc = true;

			//If KLM1 is set then validate KLM1
			if (rc && params.containsKey("KLM1")) {
				if (validateIndexKLM(params.get("KLM1"))) {
					rc = true;
					vr.setKLM1(params.get("KLM1"));
				}else
					rc = false;
			}

			//If KLM2 is set then validate KLM2
			if (rc) {
				// A KLM2 of "0" is accepted without a lookup.
				if (params.containsKey("KLM2")) {
					//Check if KLM2 index exists
					if (validateIndexKLM(params.get("KLM2")) || params.get("KLM2").toString().compareTo("0") == 0) {
						rc = true;
						vr.setKLM2(params.get("KLM2"));
					}else
						rc = false;
				}

				//Convert bep to 0 or 1
				if (params.containsKey("BEP")) {
					// BEP is compared case-sensitively, so only "TRUE" gives "1"; "true" gives
					// "0".
					if (params.get("BEP").toString().compareTo("TRUE") == 0)
						bep = "1";
					else
						bep = "0";
					vr.setBEP(bep);
				}
			}	
		}

		if (rc){
			url = PATH+"/CLIHandler?action=editCEP"
					+"&index="+params.get("index")
					+"&frame=&column=&row=&action=2"
					+"&LL="+vr.getNameLL()
					+"&mediaType="+vr.getMediaType()
					+"&bep="+vr.getBEP()
					+"&volserStart="+vr.getStart()
					+"&volserEnd="+vr.getEnd()
					+"&klm1="+vr.getKLM1()
					+"&klm2="+vr.getKLM2();
			
			if (getResponseBody(url,"",false) ){
					printResultMessage("The cartridge encryption policy was updated successfully");
			}
		}else {
			System.out.println("****ERROR: Wrong parameters. One or more indexes were not found.");
			System.exit(-1);
		}
	}

	//Delete the cartridge encryption policy with the given index
	public void deleteCEPTask(){
		// Reuses the deleteVolserRanges action to remove a policy.
		String url = "";

		if (validateIndexCEP(params.get("index"))){
			VolserRange vr = getVRByIndex(params.get("index").toString());
			if (vr != null){
				// The library is sent by its index from the loaded record, not by name. An index
				// that exists but cannot be loaded prints an error without exiting.
				url = PATH+"/CLIHandler?action=deleteVolserRanges"
							+"&index="+ params.get("index")
							+"&LL="+ vr.getIdxLL()
							+"&volserStart="+vr.getStart()
							+"&volserEnd="+vr.getEnd()
							+"&mediaType="+vr.getMediaType()
							+"&p1=&p2=&p3=";
				
				if (getResponseBody(url,"",false) ){
						printResultMessage("The cartridge encryption policy was deleted sucessfully");
				}
			}else {
				System.out.println("****ERROR: The index was not found.");
			}
		}else {
			System.out.println("****ERROR: The index was not found.");
			System.exit(-1);
		}
	}
    private VolserRange getVRByIndex(String index){
        // Builds a VolserRange from the first policy whose index matches, filling the library
        // name, BEP flag and both KLMs. Returns null when nothing matches or the request fails.
        VolserRange vr = null;
        try{
            String URL = "/CLIHandler?action=viewCEP";
            if (getResponseBody(URL,"",false)){
                JSONArray CEPArray = JSONArray.parse(responseBody);
                for (Object object : CEPArray) {
                    JSONObject cartridge = (JSONObject)object;
                    if (index.compareTo((String)cartridge.get("volserrangeidx"))==0){
                        vr = new VolserRange(Integer.parseInt((String)cartridge.get("loglib")),
                                             (String)cartridge.get("volserstart"),
                                             (String)cartridge.get("volserend"),
                                             (String)cartridge.get("mediatype"));
                        vr.setNameLL((String)cartridge.get("name"));
                        vr.setBEP((String)cartridge.get("bep_enabled"));
                        vr.setKLM1((String)cartridge.get("klm_1"));
                        vr.setKLM2((String)cartridge.get("klm_2"));
                        break;
                    }
                }
            }
        }catch (IOException e){
            System.out.println ("****ERROR: There was a problem parsing the command response: "+ e.getMessage() + " Class: " + e.getClass());
            if (verbose) e.printStackTrace();
        }
        return vr;
    }

    /*
    * Command to save the configuration to a file.
    */
    public void saveConfigurationTask() throws ClientProtocolException, IOException {
        // Downloads the configuration through DownloadServlet; only doDownload's boolean is
        // checked.
        if (!connection.doDownload("/DownloadServlet?type=Configuration","configuration")){
            System.out.println("\nThere was a problem dowloading the configuration file. Try again");
        }
    }

    /*
    * Command used to restore the configuration from a file.
    * 1. Validate if the file exists.
    * 2. Upload the file to the node.
    * 3. Send command to extract the file and restore the configuration.
  */
    public void restoreConfigurationTask(){
        // Uploads the file, then asks for a restore from /mnt/scratch under the file's base name.
        System.out.println("Name: " + params.get("filename"));
        File f = new File(params.get("filename"));
        if (f.exists()){
            String name = f.getName();
            try{
                System.out.println(">>>Uploading file..");
                this.responseBody = connection.doUpload("/FileUploadServlet", f);
                //*********Send command to ConfigurationDB to restore the file
                String URL = "/CLIHandler?action=restoreConfiguration&file=/mnt/scratch/" + name;
                // next is true, so an exception reply prints a notice without setting returnStatus
                // to 1.
                if (getResponseBody(URL,"",true)){
                    JSONObject result = JSONObject.parse(responseBody);
                    //*****SenseKey value
                    Integer senseKey = Integer.parseInt(result.get("senseKey").toString());
                    // A senseKey above 1 counts as failure and exits with -1; 0 or 1 prints
                    // success.
                    if (senseKey.intValue()>1){
                        System.out.println("***** ERROR: There was a problem in the comand execution. Return code = 1 *****");
                        System.out.println("***** Download logs for more information.");
                        System.exit(-1);
                    } else
                        System.out.println("The Configuration DB was restored successfully");
                }
            } catch (IOException e){
                System.out.println ("****ERROR: There was a problem parsing the command response: "+ e.getMessage() + " Class: " + e.getClass());
                if (verbose) e.printStackTrace();
            }
        } else
            //******Show error message. The file does not exist
            System.out.println("The file cannot be found. The command was cancelled.");
    }

    /*
     * Task to execute the command SetAutoEjectCleaningCarts in the node (enabled/disabled)
     * If the command was successfully executed, show a confirmation message.
     */
    public void setAutoEjectCleaningCartsTask(){
        // "Enabled" or "Disabled", in any case, send 1 or 0. Any other value exits with -1 before
        // a request is made.
        String value = "";
        if (params.get("flag").toUpperCase().compareTo("ENABLED")==0)
            value="1";
        else
          if (params.get("flag").toUpperCase().compareTo("DISABLED")==0)
            value="0";
          else{
            System.out.println("*** ERROR: Parameter not valid. Value should be \"Enabled\" or \"Disabled\"");
            System.out.println("***************************************");
            System.exit(-1);
          }
        String url = PATH + "/CLIHandler?action=setAutoEjectClean&status=" + value;
        if (getResponseBody(url, "",false)){
            printResultMessage("The auto eject cleaning cartridges flag was set successfully");
        }
    }

    /*
    * Command to show the Accessor status.
    *
    */
    public void viewAccessorTask(){
        // Prints the same availability and statistics block twice: for accessor A with the default
        // query, and for accessor B with a where clause on index 2. For each accessor, the two
        // gripper values come from separate requests and their sum gives the accessor status. The
        // usage counters come from viewAccessorStats, and each request reads element 0 of its
        // reply.
        try{
            String URL = PATH + "/CLIHandler?action=viewAccessor&what=gripper1status&where=";
            String strFormat = String.format("%20s%15s","                 ,","Accessor A");
            if (getResponseBody(URL, strFormat,false)){
              JSONArray list = JSONArray.parse(responseBody);
              JSONObject accA = (JSONObject)list.get(0); //get just the element 0 (Accessor A)
              int gripper1 = Integer.parseInt(accA.get("gripper1status").toString());
              URL = PATH + "/CLIHandler?action=viewAccessor&what=gripper2status&where=";
              if (getResponseBody(URL, strFormat,false)){
                list = JSONArray.parse(responseBody);
                accA = (JSONObject)list.get(0); //get just the element 0 (Accessor A)
                int gripper2 = Integer.parseInt(accA.get("gripper2status").toString());
                System.out.println("Availability");
                System.out.println(strFormat);
                // The accessor shows OK only when the sum is 0, which getGripperStatus maps to "OK
                // - Online".
                int accStatus = gripper1 + gripper2;
                System.out.println(String.format("%20s%15s","Accessor,", getGripperStatus(accStatus)));
                System.out.println(String.format("%20s%15s","Gripper 1,", getGripperStatus(gripper1)));
                System.out.println(String.format("%20s%15s","Gripper 2,", getGripperStatus(gripper2)));
                URL = PATH + "/CLIHandler?action=viewAccessorStats";
                if (getResponseBody(URL, strFormat,false)){
                    list = JSONArray.parse(responseBody);
                    accA = (JSONObject)list.get(0); //get just the element 0 (Accessor A)
                    System.out.println("\nUsage Statistics");
                    System.out.println(String.format("%25s%25s","                 ,","Accessor A Component"));
                    System.out.println(String.format("%25s%25s","Pivots,",accA.get("totalnumberofgoodpivots").toString()));
                    System.out.println(String.format("%25s%25s","Gripper 1 gets,",accA.get("totalnumberofgoodpicks_1").toString()));
                    System.out.println(String.format("%25s%25s","Gripper 1 puts,",accA.get("totalnumberofgoodplaces_1").toString()));
                    System.out.println(String.format("%25s%25s","Gripper 2 gets,",accA.get("totalnumberofgoodpicks_2").toString()));
                    System.out.println(String.format("%25s%25s","Gripper 2 puts,",accA.get("totalnumberofgoodplaces_2").toString()));
                    System.out.println(String.format("%25s%25s","Bar code scans,",accA.get("numberofgoodscans").toString()));
                    System.out.println(String.format("%25s%25s","X travel (meters),",accA.get("xdistancetraveledmeters").toString()));
                    System.out.println(String.format("%25s%25s","Y travel (meters),",accA.get("ydistancetraveledmeters").toString()));
                }
              }
            }
            // Accessor B is queried whatever happened with accessor A. An empty reply prints the B
            // header as the empty-result text.
            URL = PATH + "/CLIHandler?action=viewAccessor&what=Gripper1Status&where=where AccessorIdx is 2";
            strFormat = String.format("%20s%15s","                 ,","Accessor B");
            if (getResponseBody(URL, strFormat,false)){
              JSONArray list = JSONArray.parse(responseBody);
              JSONObject accB = (JSONObject)list.get(0); //get just the element 0 (Accessor B)
              int gripper1 = Integer.parseInt(accB.get("gripper1status").toString());
              URL = PATH + "/CLIHandler?action=viewAccessor&what=Gripper2Status&where=where AccessorIdx is 2";
              if (getResponseBody(URL, strFormat,false)){
                list = JSONArray.parse(responseBody);
                accB = (JSONObject)list.get(0); //get just the element 0 (Accessor B)
                int gripper2 = Integer.parseInt(accB.get("gripper2status").toString());
                System.out.println("Availability");
                System.out.println(strFormat);
                int accStatus = gripper1 + gripper2;
                System.out.println(String.format("%20s%15s","Accessor,", getGripperStatus(accStatus)));
                System.out.println(String.format("%20s%15s","Gripper 1,", getGripperStatus(gripper1)));
                System.out.println(String.format("%20s%15s","Gripper 2,", getGripperStatus(gripper2)));
                URL = PATH + "/CLIHandler?action=viewAccessorStats&what=*&where=where AccessorIdx is 2";
                if (getResponseBody(URL, strFormat,false)){
                    list = JSONArray.parse(responseBody);
                    accB = (JSONObject)list.get(0); //get just the element 0 (Accessor B)
                    System.out.println("\nUsage Statistics");
                    System.out.println(String.format("%25s%25s","                 ,","Accessor B Component"));
                    System.out.println(String.format("%25s%25s","Pivots,",accB.get("totalnumberofgoodpivots").toString()));
                    System.out.println(String.format("%25s%25s","Gripper 1 gets,",accB.get("totalnumberofgoodpicks_1").toString()));
                    System.out.println(String.format("%25s%25s","Gripper 1 puts,",accB.get("totalnumberofgoodplaces_1").toString()));
                    System.out.println(String.format("%25s%25s","Gripper 2 gets,",accB.get("totalnumberofgoodpicks_2").toString()));
                    System.out.println(String.format("%25s%25s","Gripper 2 puts,",accB.get("totalnumberofgoodplaces_2").toString()));
                    System.out.println(String.format("%25s%25s","Bar code scans,",accB.get("numberofgoodscans").toString()));
                    System.out.println(String.format("%25s%25s","X travel (meters),",accB.get("xdistancetraveledmeters").toString()));
                    System.out.println(String.format("%25s%25s","Y travel (meters),",accB.get("ydistancetraveledmeters").toString()));
                }
              }
          }
        } catch (IOException e) {
            System.out.println ("****ERROR: There was a problem parsing the command response: "+ e.getMessage() + " Class: " + e.getClass());
            if (verbose) e.printStackTrace();
        }
    }

    /*
    * Command to set the scanner speed
    */
    public void setScannerSpeedTask(){
        // speed is sent as given, without range checks.
        String speed = params.get("speed");
        String url = PATH + "/CLIHandler?action=setScannerSpeed&speed=" + speed;
        if (getResponseBody(url, "",false)){
            printResultMessage("The Scanner Speed was updated successfully");
        }
    }

    /*
    * Command to set the SSL protocol (enable or disable).
    */
    public void setSSLTask(){
        String value = params.get("flag");
        String flag = "0";
        // The match ignores case: "Enabled" sends 1. Any other value sends 0.
        if (value.compareToIgnoreCase("ENABLED")==0)
            flag = "1";
        String url = PATH + "/CLIHandler?action=setSSL&flag=" + flag;
        if (getResponseBody(url, "",false)){
            printResultMessage("The SSL flag was updated successfully");
            // After a usable reply, the process exits with status 0 once the result message is
            // printed.
            System.exit(0);
        }
    }

    /*
    * Command to show the Storage Capacity of the library.
    */
    public void viewStorageCapacityTask(){
        // The reply is printed raw, not parsed.
        String url = PATH + "/CLIHandler?action=viewStorageCapacity&param=" + "GET_STORAGE_CAPACITY";
        if (getResponseBody(url, "",false))
          System.out.println(responseBody);
    }

    public void viewDrivePodTask(){
        // The reply is printed raw, not parsed.
        String url = PATH + "/CLIHandler?action=viewDrivesUtilization";
        if (getResponseBody(url, "",false))
              System.out.println(responseBody);
    }

    /*
    * Command to view all log events in the event table
    */
    public void viewEventTableTask(){
        // Each event object is printed in its JSON text form. A parse error prints only a stack
        // trace.
        String url = PATH + "/CLIHandler?action=viewEventTable";
        if (getResponseBody(url, "",false)){
            try{
                JSONArray eventArray = JSONArray.parse(responseBody);
                for (Object event : eventArray) {
                  JSONObject object = (JSONObject)event;
                  System.out.println(object);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * Command to install or uninstall the licensed funcition
     */
    public void installLicensedFunctionTask(){
        // flag "1" reports installed and anything else uninstalled; flag and key are sent as
        // given.
        String url = PATH + "/CLIHandler?action=installLicensedFunction&flag=" + params.get("flag") + "&key=" + params.get("key");
        if (getResponseBody(url, "",false)){
            String msg = (params.get("flag").compareTo("1")==0)? "installed" : "uninstalled";
            printResultMessage("The licensed feature was " + msg + " successfully");
        }
    }

    /*
    * Command to send a message to a task in the node
    */
    public void sendMessageTask(){
        //**********Initialize values
        String targetNode = "0";
        // Builds a raw message. Node, task and message type may be names from the UtilCLI tables
        // or hex text converted to decimal, and a value that is neither exits with -1. Data is a
        // space-separated list of hex bytes, of which the first dataSize are converted and joined
        // with commas.
        String targetTask = "0";
        String sourceNode = "0";
        String sourceTask = "0";
        String msgType = "0";
        String control = "0";
        String msgkey = "0";
        String index = "0";
        String flowControl = "0";
        String dataSize = "0";
        String data = "00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00";
        int size = 0;
        // The name tables must be loaded before the lookups below.
        UtilCLI.updateMaps();
        if (params.containsKey("targetNode")){
            if (UtilCLI.NODE_TYPES.containsKey(params.get("targetNode")))
                targetNode = UtilCLI.NODE_TYPES.get(params.get("targetNode"))+"";
            else
                try{
                    // parseInt with radix 16 only checks the format; its result is not kept, and
                    // the text goes to UtilCLI.hexStringToDecString.
                    Integer.parseInt(params.get("targetNode"),16);
                    targetNode = UtilCLI.hexStringToDecString(params.get("targetNode"));
                }catch(Exception e){
                    System.out.println("***** ERROR: TargetNode value has no valid format. Valid format are Strings in node_id.h or a hex value like this: 47");
                    System.exit(-1);
                }
        }
        if (params.containsKey("targetTask")){
            if (UtilCLI.TASK_TYPES.containsKey(params.get("targetTask")))
                  targetTask = UtilCLI.TASK_TYPES.get(params.get("targetTask"))+"";
            else
                try{
                   Integer.parseInt(params.get("targetTask"),16);
                   targetTask = UtilCLI.hexStringToDecString( params.get("targetTask"));
                }catch(Exception e){
                    System.out.println("***** ERROR: targetTask value has no valid format. Valid format are Strings in task_id.h or a hex value like this: 47");
                    if (verbose) e.printStackTrace();
                    System.exit(-1);
                }
        }
        if (params.containsKey("sourceNode")){
            if (UtilCLI.NODE_TYPES.containsKey(params.get("sourceNode")))
                  sourceNode = UtilCLI.NODE_TYPES.get(params.get("sourceNode"))+"";
            else
                try{
                    Integer.parseInt(params.get("sourceNode"),16);
                    sourceNode = UtilCLI.hexStringToDecString(params.get("sourceNode"));
                }catch(Exception e){
                   System.out.println("***** ERROR: sourceNode value has no valid format. Valid format are Strings in node_id.h or a hex value like this: 47");
                   if (verbose) e.printStackTrace();
                   System.exit(-1);
                }
        }
        if (params.containsKey("sourceTask")){
            if (UtilCLI.TASK_TYPES.containsKey(params.get("sourceTask")))
                  sourceTask = UtilCLI.TASK_TYPES.get(params.get("sourceTask")) + "";
            else
                try{
                    Integer.parseInt(params.get("sourceTask"),16);
                    sourceTask = UtilCLI.hexStringToDecString(params.get("sourceTask"));
                }catch(Exception e){
                    System.out.println("***** ERROR: sourceTask value has no valid format. Valid format are Strings in task_id.h or a hex value like this: 47");
                    if (verbose) e.printStackTrace();
                    System.exit(-1);
                }
        }
        if (params.containsKey("msgType")){
            if (UtilCLI.MESSAGES_TYPES.containsKey(params.get("msgType")))
                  msgType = UtilCLI.MESSAGES_TYPES.get(params.get("msgType")) + "";
            else
                try{
                    Integer.parseInt(params.get("msgType"),16);
                    msgType = UtilCLI.hexStringToDecString(params.get("msgType"));
                }catch(Exception e){
                    System.out.println("***** ERROR: msgType value has no valid format. Valid format are Strings in task_id.h or a hex value like this: 47");
                    if (verbose) e.printStackTrace();
                    System.exit(-1);
                }
        }
        // Unlike the node, task and type values, control, msgKey, index and flowControl go to
        // hexStringToDecString without a prior hex check.
        if (params.containsKey("control"))
            control = UtilCLI.hexStringToDecString(params.get("control"));
        // These four fields go through the same conversion without the table lookup.
        if (params.containsKey("msgKey"))
            msgkey = UtilCLI.hexStringToDecString(params.get("msgKey"));
        if (params.containsKey("index"))
            index = UtilCLI.hexStringToDecString(params.get("index"));
        if (params.containsKey("flowControl"))
            flowControl = UtilCLI.hexStringToDecString(params.get("flowControl"));
        // dataSize is sent as given and also parsed as the count of tokens to encode.
        if (params.containsKey("dataSize")){
            dataSize = params.get("dataSize");
            size = Integer.parseInt(dataSize);
        }
        if (params.containsKey("data")){
           data = params.get("data");
        }
        // Only the first size tokens are encoded. With dataSize 2 and data "0A FF 01", only "0A"
        // and "FF" are converted and joined with a comma. dataSize 0 sends an empty data field.
        String[] messageBody = data.split(" ");
        StringBuilder encodedMsg = new StringBuilder(size *2);
        for (int i=0; i< size; i++){
            encodedMsg.append(UtilCLI.hexStringToDecString(messageBody[i]));
            encodedMsg.append(",");
        }
        if(encodedMsg.length() > 0)
            encodedMsg.setLength(encodedMsg.length()-1); //remove last comma

        String url = PATH + "/CLIHandler?action=sendMessage&targetNode=" + targetNode + "&targetTask=" + targetTask + "&sourceNode="+sourceNode+"&sourceTask="+sourceTask + "&msgType=" + msgType + "&control=" + control + "&msgKey=" + msgkey + "&index=" + index + "&flowControl=" + flowControl + "&dataSize="+ dataSize+ "&data=" + encodedMsg.toString();
        if (getResponseBody(url, "",false)){
            printResultMessage("The message was send correctly");
        }
    }

    /*
    * Command to set Base WWNN.
    *
    */
    public void setBaseWWNNTask(){
        //******************Just send the command
        String wwnn = params.get("wwnn");
        String url = PATH + "/CLIHandler?action=setBaseWWNN&wwnn=" + wwnn;
        if (getResponseBody(url, "",false)){
            printResultMessage("The Base WWNN was set successfully");
        }
    }

    /* Command to enable or disable the SSH protocol in the library
      * Create the message to send to the task; flag selects enable or disable
      */
    public void sendEnableSSHTask(boolean flag, boolean maincommand){
        //**********Initialize values
        String control = "0";
        // Sends a fixed message through the same sendMessage action. flag picks the enable or
        // disable message type, and maincommand decides whether the result is printed. size is 0,
        // so the data field is empty.
        String msgkey = "0";
        String index = "0";
        String flowControl = "0";
        String dataSize = "0";
        String data = "00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00";
        int size = 0;
        String[] messageBody = data.split(" ");
        StringBuilder encodedMsg = new StringBuilder(size *2);
        for (int i=0; i< size; i++){
            encodedMsg.append(UtilCLI.hexStringToDecString(messageBody[i]));
            encodedMsg.append(",");
        }
        if(encodedMsg.length() > 0)
            encodedMsg.setLength(encodedMsg.length()-1); //remove last comma

        // Node, task and message type ids come from the UtilCLI tables. sendMessageTask loads
        // those through updateMaps; this method does not call it.
        String url = PATH + "/CLIHandler?action=sendMessage&targetNode=" + UtilCLI.NODE_TYPES.get("NODE_LCA_PLUS") + "&targetTask=" + UtilCLI.TASK_TYPES.get("TID_NWM") + "&sourceNode="+UtilCLI.hexStringToDecString("41")+"&sourceTask="+UtilCLI.hexStringToDecString("47");
        if (flag)
            url += "&msgType=" + UtilCLI.MESSAGES_TYPES.get("MT_NWM_ENABLE_SSH");
        else
            url = url + "&msgType=" + UtilCLI.MESSAGES_TYPES.get("MT_NWM_DISABLE_SSH");
        url  = url + "&control=" + control + "&msgKey=" + msgkey + "&index=" + index + "&flowControl=" + flowControl + "&dataSize="+ dataSize+ "&data=" + encodedMsg.toString();
        if (getResponseBody(url, "",false)){
           // if the command call is from a main command, show correct messsage
           if(maincommand)
               printResultMessage("The message was send correctly");
        }
    }

    /*
    * Command to generate and download drives logs.
    */
    public void downloadDrivesLogTask() throws ClientProtocolException, IOException{
        // First requests downloadDrivesLog and then downloads the logs. "ALL" is replaced by every
        // drive from getDrivesTypes(true), online or not.
        String list = params.get("list");
        String url = PATH + "/CLIHandler?action=downloadDrivesLog";
        if (getResponseBody(url, "",false)){
            // get all the list of drives to download the logs
            if (list.compareTo("ALL")==0){
                // The keys come out in HashMap order, joined by commas.
                list = "";
                HashMap<String,String> mapDrives = getDrivesTypes(true);
                for (String l : mapDrives.keySet())
                    list +=l+",";
                //remove last comma
                list = list.substring(0,list.length()-1);
            }
            // Commas become "|", F is dropped, and C and R become commas, so "F1C2R3,F1C3R3"
            // becomes "1,2,3|1,3,3".
            list = list.replace(",", "|");
            list = list.replace("F","");//drop the F from the drive ids
            list = list.replace("C", ","); //C and R in the drive ids become separators
            list = list.replace("R", ",");
            if (!connection.doDownload("/DownloadServlet?type=LogDrives&params={\"drivesId\":\""+list+"\"}","drivelog")){
                System.out.println("\nThere was a problem dowloading logs. Try again");
            }
        }
    }
	public void startCalibrationTask() {
		String library = "";
		String frame = "";
		String column = "";
		String row = "";
		String io = "";
		String accessor = "";
		String shuttle = "";
		
		// The presence of LIBRARY or SHUTTLE sends 1 whatever its value. Any parameter that is
		// absent is sent as an empty value.
		if (params.containsKey("LIBRARY"))
			library = "1";	
		if (params.containsKey("SHUTTLE"))
			shuttle = "1";
		if (params.containsKey("FRAME"))
			frame = params.get("FRAME");
		if (params.containsKey("COLUMN"))	
			column = params.get("COLUMN");
		if (params.containsKey("ROW"))	
			row = params.get("ROW");
		if (params.containsKey("IO"))	
			io = params.get("IO");
		if (params.containsKey("ACCESSOR"))	
			accessor = params.get("ACCESSOR");
		
		// All seven fields are always in the URL and are empty when not set.
		String url = PATH+"/CLIHandler?action=startCalibration&library="+library+"&frame="+frame+
					 "&column="+column+"&row="+row+"&io="+io+"&accessor="+accessor+"&shuttle="+shuttle;		
		
		if (getResponseBody(url, "", false))
			printResultMessage("Calibration has started");
	}
	
	
	public void startDiscoverHWTask() {
		// Builds flags f1 to f18, all "0" at first, and sets "1" for each frame number in list. An
		// OVERWRITE entry in the list is not taken as a frame. When the OVERWRITE key is present,
		// overwrite is sent as 255.
		String overwrite = "0";
		HashMap < String, String > mapFrames = new HashMap < String, String >();
		
		if (params.containsKey("OVERWRITE"))
			overwrite = "255";	
		String list = params.get("list");
		
		String[] listArray = list.split(",");
		
		// Frames 1 to 18 are preset, so every fN parameter has a value. For list "1,3", f1 and f3
		// are "1" and the rest "0".
		for (int i = 1; i <= 18; i++)
			mapFrames.put(i +"","0");		
		// Entries outside 1 to 18 are stored in the map but are not sent.
		for (int i = 0; i < listArray.length; i++)
			if (listArray[i].compareToIgnoreCase("OVERWRITE") != 0)
				mapFrames.put(listArray[i] +"","1");
		
		// A list with one entry or none exits with -1; this check runs after the map is built.
		if (listArray.length <= 1) {
			System.out.println("***** ERROR: There are parameters missing. *****");
			System.exit(-1);
		}
		
		String url = PATH+"/CLIHandler?action=startDiscoverHW&overwrite="+overwrite+"&f1="+mapFrames.get("1")+
				"&f2="+mapFrames.get("2")+"&f3="+mapFrames.get("3")+"&f4="+mapFrames.get("4")+
				"&f5="+mapFrames.get("5")+"&f6="+mapFrames.get("6")+"&f7="+mapFrames.get("7")+
				"&f8="+mapFrames.get("8")+"&f9="+mapFrames.get("9")+"&f10="+mapFrames.get("10")+	
				"&f11="+mapFrames.get("11")+"&f12="+mapFrames.get("12")+"&f13="+mapFrames.get("13")+
				"&f14="+mapFrames.get("14")+"&f15="+mapFrames.get("15")+"&f16="+mapFrames.get("16")+
				"&f17="+mapFrames.get("17")+"&f18="+mapFrames.get("18");
		if (getResponseBody(url, "", false))
			printResultMessage("Discover HW has started");
	}
	

	public void startInventoryTask() {

		// library, audit and frame are sent as given.
		String url = PATH+"/CLIHandler?action=startInventory&library="+params.get("library")+
				"&audit="+params.get("audit")+"&frame="+params.get("frame");	
		if (getResponseBody(url, "", false))
			printResultMessage("Inventory has started");
	}
	
	public void testMoveSlotTask() {
		// Sends the move once, then repeats it while returnStatus is 1, up to retry more times;
		// retry 2 allows three attempts in all. Each attempt sets returnStatus through
		// getResponseBody or printResultMessage, and the loop checks that value.
		Integer retries = Integer.parseInt(params.get("retry"));		

		String url = PATH+"/CLIHandler?action=slotMove&command="+params.get("command")+"&frameidx="+params.get("frameIdx")+
				"&column="+params.get("columnIdx")+"&rowidx="+params.get("rowIdx")+"&tier="+params.get("tier")+
				"&type="+params.get("type")+"&gripper="+params.get("gripper")+"&accessor="+params.get("accessor");		
		if (getResponseBody(url, "", false)) 
			printResultMessage("The test was successful");
		
		while (Gen4cli.returnStatus == 1 && retries > 0) {
			retries--;
			System.out.println("Retrying...");
			if (getResponseBody(url, "", false)) 
				printResultMessage("The test was successful");
		}
	}
	
	public void createLLTask() {

		// Runs up to five requests in order: getMaxCarts, createLL, a lookup of the new library by
		// name for its loglibidx, setMaxCarts with that index and max, then
		// setOnlyEncryptionMethod with method 1. Each step runs only if the one before succeeded.
		// Most failed steps print a generic error and set returnStatus to 1.
		String url = PATH+"/CLIHandler?action=createLL&index=0&mediaType="+params.get("mediaType")+
				"&name="+params.get("name")+"&null=";	
		String max = getMaxCarts();
		
		// A "0" from a failed getMaxCarts stops the task here.
		if (Integer.parseInt(max) > 0)
			if (getResponseBody(url, "", false)) {
				url = PATH+"/CLIHandler?action=viewLogicalLibraryDetails&LogLibIdx='"+params.get("name")+"'";		
				if (getResponseBody(url, "", false)) {
					JSONObject object = getJSONObject(responseBody);
					if (Gen4cli.returnStatus == 0) {
						// A blank loglibidx is treated as "0", meaning the new library was not
						// found.
						String index = ((String)object.get("loglibidx")).isEmpty()?"0":(String)object.get("loglibidx");
						if (index.compareTo("0") != 0) {
							url = PATH+"/CLIHandler?action=setMaxCarts&LogLibIdx="+index+"&max="+max;								
							if (getResponseBody(url, "", false)) {
								url = PATH+"/CLIHandler?action=setOnlyEncryptionMethod&llName="+params.get("name")+"&method=1";
								if (getResponseBody(url, "", false))
									printResultMessage("The logical library was created successfully");
								else {
									Gen4cli.returnStatus = 1;
									System.out.println("***** ERROR: There was a problem in the comand execution. Return code = " + 1 +" . *****");
								}
							}
						}else {
							Gen4cli.returnStatus = 1;
							System.out.println("***** ERROR: There was a problem in the comand execution. Return code = " + 1 +" . *****");
						}
					}else {
						Gen4cli.returnStatus = 1;
						System.out.println("***** ERROR: There was a problem in the comand execution. Return code = " + 1 +" . *****");
					}
				}
			}else {
				Gen4cli.returnStatus = 1;
				System.out.println("***** ERROR: There was a problem in the comand execution. Return code = " + 1 +" . *****");
			}
		else {
			Gen4cli.returnStatus = 1;
			System.out.println("***** ERROR: There was a problem in the comand execution. Return code = " + 1 +" . *****");
		}
	}
	
	public void assignDriveToLLTask() {
		// Looks the library index up by name, then sends the drive location with control path 1.
		String url = PATH+"/CLIHandler?action=viewLogicalLibraryDetails&LogLibIdx='"+params.get("name")+"'";		
		if (getResponseBody(url, "", false)) {
			JSONObject object = getJSONObject(responseBody);
			if (Gen4cli.returnStatus == 0) {
				String index = ((String)object.get("loglibidx")).isEmpty()?"0":(String)object.get("loglibidx");
				if (index.compareTo("0") != 0) {
					// The location is packed as three two-digit fields, so frame 1, column 2 and
					// row 13 give "010213".
					String location = String.format("%02d%02d%02d",Integer.parseInt(params.get("frame")),
															Integer.parseInt(params.get("column")),
															Integer.parseInt(params.get("row")));
					url = PATH+"/CLIHandler?action=assignDriveToLL&ll="+index+"&controlPath=1&location="+location;								
					if (getResponseBody(url, "", false))
						printResultMessage("The drive was assigned successfully");
				}
			}
		}else {
			Gen4cli.returnStatus = 1;
			System.out.println("***** ERROR: There was a problem in the comand execution. Return code = " + 1 +" . *****");
		}
		
	}
	
	public void unassignDriveTask() {
		
		// Uses the assign action with 255 for both library and control path, and the same
		// two-digit location packing.
		String location = String.format("%02d%02d%02d",Integer.parseInt(params.get("frame")),
														Integer.parseInt(params.get("column")),
														Integer.parseInt(params.get("row")));
		String url = PATH+"/CLIHandler?action=assignDriveToLL&ll="+255+"&controlPath="+255+"&location="+location;								
		if (getResponseBody(url, "", false))
				printResultMessage("The drive was unassigned successfully");
		
	}
	
	public void startLibraryVerifyTask() {
		
    	// Starts the verify and polls statusLibraryVerify every 3 seconds. The first loop runs
    	// until the status leaves LIBVERIFY_STATUS_NOT_STARTED. The second runs until it reaches
    	// LIBVERIFY_STATUS_NEED_IO_DOORS_OPEN, when the user must open the doors and run
    	// continueLibraryVerify.
    	String url = PATH+"/CLIHandler?action=startLibraryVerify&io=1&dt=0&do=0&sf=0&sc=0&sr=0&ef=0&ec=0&er=0&a=0";
    	
    	try {
	    	if (getResponseBody(url, "", false)) {
	    		
	    		String status = "0";
	        	url = PATH+"/CLIHandler?action=statusLibraryVerify";
	        	JSONArray statusArray = null;
	        	JSONObject object = null;    	
	        	
	        	// Waits 3 seconds before the first status request.
	        	Thread.sleep(3000);
	        	//We wait until the test is in progress
	        	while((Integer.parseInt(status) == UtilCLI.LIBVERIFY_STATUS_NOT_STARTED)) {
	        		if (getResponseBody(url, "", false)) {  
	                    try {
	        				statusArray = JSONArray.parse(responseBody);
	        			} catch (IOException e) {
	        				System.out.println("****ERROR: There was a problem parsing the command response: "+e.getMessage()+" Class: "+e.getClass());
	        			}
	                  object = (JSONObject)statusArray.get(0);
	                  status = (String)object.get("status");
	                  System.out.print("..");
		        	  Thread.sleep(3000);
	        		}
		        }
	        	// Reached once the test has left the not-started state.
	        	System.out.println("Library verify - IO stations -  has started...");
	        	System.out.print("Library verify in progress ...");

	        	//Wait until the test has finished and says to open IO doors
	        	while(!(Integer.parseInt(status) == UtilCLI.LIBVERIFY_STATUS_NEED_IO_DOORS_OPEN)) {
	        		if (getResponseBody(url, "", false)) {  
	                    try {
	        				statusArray = JSONArray.parse(responseBody);
	        			} catch (IOException e) {
	        				System.out.println("****ERROR: There was a problem parsing the command response: "+e.getMessage()+" Class: "+e.getClass());
	        			}
	                  object = (JSONObject)statusArray.get(0);
	                  status = (String)object.get("status");
	                  System.out.print("..");
		        	  Thread.sleep(3000);
	        		}
		        }
	        	// Reached once the status asks for the I/O doors to be opened.
	        	System.out.print("..Done!");
	        	System.out.println("\nNext step:  OPEN all IO doors , and then use \"continueLibraryVerify\" command to continue the test.");
	    	}
    	} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}	
	
	/**
	 * Prints the raw status value of the first element.
	 */
	public void statusLibraryVerifyTask() {
		
    	String url = PATH+"/CLIHandler?action=statusLibraryVerify";
    	if (getResponseBody(url, "", false))
    		System.out.println("Library verify status: " + (String)getJSONObject(responseBody).get("status"));
	}	
	
	public void continueLibraryVerifyTask() {
		
		// Tells the handler to continue after the doors were opened, then polls every 3 seconds
		// while the status is in progress or still needs the doors open. The final status selects
		// the message: close the doors next, failure, a list of I/O stations reported closed, or
		// the raw code.
		String status = "1";
			
    	//Continue with the test opening the doors
    	String url = PATH+"/CLIHandler?action=continueLibraryVerify";
    	if (getResponseBody(url, "", false)) {
    		printResultMessage("IO doors opened. Library verify continues now...");
    	}

    	//Wait until the test asks to close the doors again
    	url = PATH+"/CLIHandler?action=statusLibraryVerify";
    	JSONArray statusArray = null;
    	JSONObject object = null;		
    	try {
    		// Waits 3 seconds before the first poll.
    		Thread.sleep(3000);
    		while((Integer.parseInt(status) == UtilCLI.LIBVERIFY_STATUS_IN_PROGRESS) || (Integer.parseInt(status) == UtilCLI.LIBVERIFY_STATUS_NEED_IO_DOORS_OPEN)) {
    			if (getResponseBody(url, "", false)) {  
    				try {
    					statusArray = JSONArray.parse(responseBody);
    				} catch (IOException e) {
    					System.out.println("****ERROR: There was a problem parsing the command response: "+e.getMessage()+" Class: "+e.getClass());
    				}
    				object = (JSONObject)statusArray.get(0);
    				status = (String)object.get("status");
    				System.out.print("..");
    				Thread.sleep(3000);
    			}
    		}
    	} catch (InterruptedException e1) {
    		e1.printStackTrace();
    	}
    	// Printed after the loop ends, before the result is examined.
    	System.out.print("..Done!");
    	if(Integer.parseInt(status) == UtilCLI.LIBVERIFY_STATUS_NEED_IO_DOORS_CLOSE) {
    		System.out.println("\nNext step: CLOSE all IO doors, and then use \"continueCloseLibraryVerify\" command to continue the test.");
    	} else if(Integer.parseInt(status) == UtilCLI.LIBVERIFY_STATUS_FAILED)
    		System.out.println("****ERROR: The test has FAILED. Please, restart the test using \"startLibraryVerify\" command.");		
    	else if(Integer.parseInt(status) == UtilCLI.LIBVERIFY_STATUS_ERROR_IO_DOORS_CLOSE) {
    		System.out.println("****ERROR: There are doors detected as closed when should be opened. Doors are: ");
    		JSONArray errorArray = null;
    		JSONObject obj = null;
    		String msg;
    		try {
    			errorArray = JSONArray.parse(responseBody);
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    		int i = 0;
    		String io1;
    		String io2;
    		// Entries come from the last status reply, in order, and frame numbers count from 1 by
    		// position. A frame is listed only when either door value is "1", which this step
    		// shows as closed.
    		for (Object error : errorArray) {
    			obj = (JSONObject)error;
    			io1 = (String)obj.get("ioDoor1");
    			io2 = (String)obj.get("ioDoor2");
    			if((io1.compareTo("1") == 0) || (io2.compareTo("1") == 0)) {
    				msg = "Frame: "+(i+1)+" Upper IO station: ";
    				msg += (Integer.parseInt(io1) == 1? "closed" : "opened");
    				msg += " Lower IO station: ";
    				msg += (Integer.parseInt(io2) == 1? "closed" : "opened");			

    				System.out.println(msg);
    			}
    			i++;
    		}
    	} else
    		System.out.println("****ERROR: The test has FAILED. The error code is: "+Integer.parseInt(status)+".Please, restart the test using \"startLibraryVerify\" command.");
													
	}
	
	public void continueCloseLibraryVerifyTask() {
		
		// Continues after the doors were closed and polls every 3 seconds while the test is in
		// progress or still waits for closed doors. Complete or not-started counts as success.
		// Each failure code prints its own message, and all but the generic failure and open-door
		// cases exit with 1.
		String status = "1";
	
		//Continue with the test after closing the doors
    	String url = PATH+"/CLIHandler?action=continueLibraryVerify";
    	if (getResponseBody(url, "", false)) {
    		printResultMessage("IO doors closed. Library verify continues now...");
    	}

    	//Wait until the test has finished
    	url = PATH+"/CLIHandler?action=statusLibraryVerify";
    	JSONArray statusArray = null;
    	JSONObject object = null;		
    	try {
    		Thread.sleep(3000);
    		while((Integer.parseInt(status) == UtilCLI.LIBVERIFY_STATUS_IN_PROGRESS) || (Integer.parseInt(status) == UtilCLI.LIBVERIFY_STATUS_NEED_IO_DOORS_CLOSE)) {
    			if (getResponseBody(url, "", false)) {  
    				try {
    					statusArray = JSONArray.parse(responseBody);
    				} catch (IOException e) {
    					System.out.println("****ERROR: There was a problem parsing the command response: "+e.getMessage()+" Class: "+e.getClass());
						if (verbose)
							e.printStackTrace();
    				}				
    				object = (JSONObject)statusArray.get(0);
    				status = (String)object.get("status");
    			}
    			// Unlike the open step, this loop prints dots and sleeps even when a poll fails.
    			System.out.print("..");
    			Thread.sleep(3000);
    		}		
    	} catch (InterruptedException e1) {
    		e1.printStackTrace();						
    	}

    	// LIBVERIFY_STATUS_NOT_STARTED is also accepted as success at this last step.
    	if((Integer.parseInt(status) == UtilCLI.LIBVERIFY_STATUS_COMPLETE) || (Integer.parseInt(status) == UtilCLI.LIBVERIFY_STATUS_NOT_STARTED))
    		System.out.println("The test has been completed successfully.");
    	else if(Integer.parseInt(status) == UtilCLI.LIBVERIFY_STATUS_FAILED)
    		System.out.println("****ERROR: The test has FAILED. Please, restart the test using \"startLibraryVerify\" command.");
    	else if(Integer.parseInt(status) == UtilCLI.LIBVERIFY_STATUS_ERROR_IO_DOORS_OPEN) {
    		System.out.println("****ERROR: There are doors detected as opened when should be closed. Doors are: ");
    		JSONArray errorArray = null;
    		JSONObject obj = null;
    		String msg;
    		try {
    			errorArray = JSONArray.parse(responseBody);
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    		int i = 0;
    		String io1;
    		String io2;
    		for (Object error : errorArray) {
    			obj = (JSONObject)error;
    			io1 = (String)obj.get("ioDoor1");
    			io2 = (String)obj.get("ioDoor2");
    			// Here a door value of "1" is shown as opened, the reverse of the wording in the
    			// open step.
    			if((io1.compareTo("1") == 0) || (io2.compareTo("1") == 0)) {
    				msg = "Frame: "+(i+1)+" Upper IO station: ";
    				msg += (Integer.parseInt(io1) == 1? "opened" : "closed");
    				msg += " Lower IO station: ";
    				msg += (Integer.parseInt(io2) == 1? "opened" : "closed");			

    				System.out.println(msg);
    			}
    			i++;
    		}
    	} else if(Integer.parseInt(status) == UtilCLI.LIBVERIFY_STATUS_ERROR_IO_PUT_TEST) {
    		System.out.println("****ERROR: The test has FAILED. There was an error during PUT TO IO test. Please, restart the test using \"startLibraryVerify\" command.");							
    		System.exit(1);
    	} else if(Integer.parseInt(status) == UtilCLI.LIBVERIFY_STATUS_ERROR_IO_BACK_STORAGE_TEST) {
    		System.out.println("****ERROR: The test has FAILED. There was an error during PUT TO STORAGE FROM IO test. Please, restart the test using \"startLibraryVerify\" command.");							
    		System.exit(1);
    	} else if(Integer.parseInt(status) == UtilCLI.LIBVERIFY_STATUS_ERROR_MOTION_TEST) {
    		System.out.println("****ERROR: The test has FAILED. There was an error during MOTION test. Please, restart the test using \"startLibraryVerify\" command.");							
    		System.exit(1);
    	} else if(Integer.parseInt(status) == UtilCLI.LIBVERIFY_STATUS_ERROR_GRIPPER_TEST) {
    		System.out.println("****ERROR: The test has FAILED. There was an error during GRIPPER test. Please, restart the test using \"startLibraryVerify\" command.");							
    		System.exit(1);
    	} else if(Integer.parseInt(status) == UtilCLI.LIBVERIFY_STATUS_ERROR_SCANNER_TEST) {
    		System.out.println("****ERROR: The test has FAILED. There was an error during SCANNER test. Please, restart the test using \"startLibraryVerify\" command.");							
    		System.exit(1);
    	} else {
    		System.out.println("****ERROR: The test has FAILED. The error code is: "+Integer.parseInt(status)+". Please, restart the test using \"startLibraryVerify\" command.");							
    		System.exit(1);
    	}									
	}
	
	public void setStorageSlotStatusTask() {
				
		// Action "4" is reported as online and any other value as offline; action goes into the
		// URL as given.
		String url = PATH+"/CLIHandler?action=setStorageSlotStatus&action="+params.get("action")+
				"&frame="+params.get("frame")+"&col="+params.get("col")+"&row="+params.get("row")+"&value="+0;
		if (getResponseBody(url, "", false)) {
			String status = "";
			status = (params.get("action").compareToIgnoreCase("4") == 0? "online" : "offline");
			printResultMessage("Storage Slot was set "+status);
		}
	}
	
	public void viewOfflineComponentsTask() {
		try {			
	    	// Prints each frame, column and row once.
	    	String URL = PATH+"/CLIHandler?action=viewOfflineComponents&param1=3&param2=";		
	    	String frame;
	    	String column;
	    	String row;
	    	String strFormat;
	    	JSONArray cartArray;
	    	JSONObject object;
	    	Map < String, String> noRepeated = new HashMap < String, String>();
	    	strFormat = String.format("%8s,%8s,%8s,%12s","Frame","Column","Row","Status");
	    	if (getResponseBody(URL, strFormat, false)) {
	    		cartArray = JSONArray.parse(responseBody);
	    		System.out.println(strFormat);
	    		for (Object cart: cartArray) {
	    			object = (JSONObject)cart;
	    			frame = (String)object.get("frame");
	    			column = (String)object.get("column");
	    			row = (String)object.get("row");
	    			// Keys such as "F1C2R3" in noRepeated make several offline entries at one
	    			// position print a single line.
	    			if(!noRepeated.containsKey("F"+frame+"C"+column+"R"+row)) {
	    				System.out.println(String.format("%8s,%8s,%8s,%12s", frame, column, row, "Offline"));
	    				noRepeated.put("F"+frame+"C"+column+"R"+row, "true");
	    			}
	    		}
	    	}
		} catch (IOException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: "+e.getMessage()+" Class: "+e.getClass());
			if (verbose)
				e.printStackTrace();
		}
	}
	
	public void getFWVersionTask() {
		// Prints firmwareVersion from the first element of the reply.
		String url = PATH+"/CLIHandler?action=getFWVersion";		
		if (getResponseBody(url, "", false)) {
			
			JSONArray array = null;
			try {
				array = JSONArray.parse(responseBody);
			} catch (IOException e) {
				System.out.println("****ERROR: There was a problem parsing the command response: "+e.getMessage()+" Class: "+e.getClass());
				if (verbose)
					e.printStackTrace();
			}
			JSONObject object = (JSONObject) array.get(0);
			System.out.println("Firmware Version: "+object.get("firmwareVersion"));
		}
		
	}
	
	public void setSerialNumberTask() {
		
		// frameIndex, numberFrames and serial are sent as lframe, number and serial.
		String url = PATH+"/CLIHandler?action=setSerialNumber&lframe="+params.get("frameIndex")+"&number="+
					 params.get("numberFrames")+"&serial="+params.get("serial");		
		if (getResponseBody(url, "", false)) 
			printResultMessage("The serial number has been set correctly.");
	}
	/*
	 * Enable a slot
	 */
	public void setSlotOnlineTask() {
		// Sends action 4 for the slot. A row of "0" is reported as setting every row of the
		// column.
		String col = params.get("column");
		String row = params.get("row");
		boolean result = true;
		String url = PATH + "/CLIHandler?action=setStorageSlotStatus&action=4&frame=" + 
				params.get("frame") + "&col=" + col + "&row=" + row + "&value=0";
		result = getResponseBody(url,"",false); 
		if(result == true) {
			// The message depends only on row; the reply's returnCode is read by
			// printResultMessage.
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
		// Sends action 5 for the slot, with the same row "0" wording as the online task.
		String row = params.get("row");
		String col = params.get("column");
		String url =  PATH + "/CLIHandler?action=setStorageSlotStatus&action=5&frame=" + 
				params.get("frame") + "&col=" + col + "&row=" + row + "&value=0";
		boolean result = true;
		result = getResponseBody(url,"",false); 
		if(result == true){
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

		// Finds the loglibidx of the library whose name matches, ignoring case. When several
		// match, the last one wins. No match or a failed request gives "".
		String URL = "/CLIHandler?action=viewLogicalLibraries";
		String index = "";

		try{
			if(getResponseBody(URL,"",false) == false){
			}
			else{
				JSONArray LLArray = JSONArray.parse(responseBody);
				for (Object ll : LLArray) {
					JSONObject object = (JSONObject) ll ;
					String nameLL = (String) object.get("name");
					nameLL = nameLL.toLowerCase();
					// Names are compared after lower-casing both sides.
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
		// Uses getLLIndex only to confirm the library exists, exiting with -1 when it does not.
		// The settings request itself selects the library by name.
		String llName = params.get("llName");
		String index = getLLIndex(llName);
		if(!index.isEmpty()){
			String URL = PATH + "/CLIHandler?action=viewAdvancedEncryptionSettings&name=" + llName;
			if(getResponseBody(URL,"",false) == false){
			}
			else{

				try {
					JSONArray array = JSONArray.parse(responseBody);
					for (Object obj : array) {
						JSONObject object = (JSONObject) obj ;
						System.out.println(String.format("%25s%35s","Name:",llName));
						// Advanced method "0" reads "No advanced setting" and any other value
						// "Custom method"; the other fields are translated by UtilCLI.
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
		// The result is not used. An exception reply still prints through handleException and sets
		// returnStatus to 1.
		String URL = PATH + "/CLIHandler?action=logout";
		getResponseBody(URL,"",false);
	}


	/**
	 * Send a PMR based on an id.
	 * 
	 */
	public void sendPMRTask(){
		// id and pmr are appended as given.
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
		// seconds is multiplied by 1000 in int arithmetic, so 5 gives a 5000 ms sleep. An
		// interruption sets returnStatus to 1.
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


		// Reads the resource through this class and writes it byte by byte to a file in the
		// working directory, replacing any file of the same name.
		InputStream inputResource = getClass().getResourceAsStream(fileName);
		String[] listTemp = fileName.split("/");
		// The file takes the last path segment, so "/x/y/run.sh" becomes "run.sh".
		File fileScript = new File(listTemp[listTemp.length - 1]);	

		try {
			FileOutputStream outFile = new FileOutputStream(fileScript);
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

		// The local name is the last path segment, matching the file unpackFile writes.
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

		// The session opens once and serves every copy and command below.
		sshCmd.setSession();
		sshCmd.scpToExecute(fileNameLocal,fileNameRemote);
		System.out.print("...");
		sshCmd.closeChannel();

		// The local copy is deleted once it has been sent. A failed delete only skips the progress
		// dots.
		boolean success = new File(fileNameLocal).delete();
		if(success) {
			System.out.print("...");
		}

		// chmod and dos2unix results are not checked; only the script's own result is.
		sshCmd.runExecute("chmod 755 " + fileNameRemote);
		sshCmd.closeChannel();
		System.out.print("...");

		sshCmd.runExecute("dos2unix " + fileNameRemote);
		sshCmd.closeChannel();
		System.out.print("...");

		/* Running Script */
		int result = sshCmd.runExecute(fileNameRemote);
		sshCmd.closeChannel();
		System.out.print("Done...");
		// A nonzero script result sets returnStatus to 1, closes the session and skips the fetch.
		if (result != 0) {
			Gen4cli.returnStatus = 1;
			System.out.println("****ERROR: Backup process has failed. Check logs for more information.");
			sshCmd.closeSession();
			return;
		}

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
		// Unpacks the restore and migration scripts and checks that both exist locally. Over one
		// SSH session it copies each script, makes it executable and runs dos2unix on it. The
		// database file named in params is then copied to /mnt/scratch, and the restore script
		// runs with -p and that path.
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

		// Both scripts are written to the working directory before either is checked.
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
		// The local copy of each script is deleted right after its upload; a failed delete is
		// reported for manual removal.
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
		// The database file is checked only after both scripts have been installed remotely.
		if(f.exists()) {
			sshCmd.scpToExecute(params.get("filename"),"/mnt/scratch/" + f.getName());
			sshCmd.closeChannel();
			System.out.print("...");
	
			/*****   EXECUTE THE RESTORE SCRIPT   *****/
	
			result = sshCmd.runExecute(restoreRemote + " -p " + shellQuote("/mnt/scratch/" + f.getName()));
			sshCmd.closeChannel();
			// A zero result exits the process with 0 at once; otherwise returnStatus is set to 1.
			if(result == 0) {
				System.out.println("...");	
				System.out.println("The library DB restore process has finished successfully.");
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
		// Wraps the value in single quotes and turns each inner quote into '\'' so the shell
		// closes the quote, adds a literal quote and reopens it. For example a'b becomes 'a'\''b'.
		return "'" + value.replace("'", "'\\''") + "'";
	}
	
	/**
	 * Validate if an EKM Exists
	 * @param ip
	 * @return boolean
	 */
	public boolean validateEKM(String ip) {
		// True when any listed entry's ip equals the argument exactly as text.
		boolean result = false;
		try {
			String URL = "/CLIHandler?action=getEKMList";
			if(getResponseBody(URL,"",false) == false){
			}
			else{
				JSONArray EKMArray = JSONArray.parse(responseBody);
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
		// "ENABLED" in any case sets the flag to "1". Any other value sends "0".
		if(value.compareToIgnoreCase("ENABLED") == 0) flag = "1";

		// The ip must be in the list checked by validateEKM; otherwise returnStatus is set to 1
		// and nothing is sent.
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
		// Sends name, email, password and role in one request. Only the name appears in the
		// success message.
		String name = params.get("name");
		String email = params.get("email");
		String password = params.get("password");
		String role = params.get("role");
		boolean rc = false;
		String URL= "";

		URL = PATH + "/CLIHandler?action=setCreateUser&name=" + name + "&email=" + email + "&password=" + password + "&role=" + role;
		rc = getResponseBody(URL, "", false);
		if (rc)
			printResultMessage("The user " + name + " was created successfully");
	}

	/**
	 * Set delete Logical Library
	 */
	public void deleteLLTask() {
		/* Get the Logical Library */
		String URL = PATH + "/CLIHandler?action=viewLogicalLibraryDetails&LogLibIdx='" + 
				params.get("name") +"'";
		// Looks the library up by name and refuses when its loglibidx is blank or "0". It also
		// refuses while the library still has a drive element range, that is unless both
		// firstdriveea and lastdriveea are blank or "0". Only then is deleteLL sent with the
		// index. Each refusal or failed step prints an error and sets returnStatus to 1.
		JSONObject object = null;
		if(getResponseBody(URL,"",false) == true){
			object =  getJSONObject(responseBody);			
			if (Gen4cli.returnStatus == 0) {


				// A blank index is treated as "0", the same as a library that was not found.
				String index = (((String) object.get("loglibidx")).isEmpty() ? "0" : (String) object.get("loglibidx"));
				if(index.compareTo("0") == 0) {
					System.out.println("***** ERROR: There was a problem in the comand execution. Return code = 1 . *****");
					Gen4cli.returnStatus = 1;
				} else {
					String driveAdd1 =  (((String) object.get("firstdriveea")).isEmpty() ? "0" : (String) object.get("firstdriveea"));
					String driveAdd2 = (((String) object.get("lastdriveea")).isEmpty()? "0" : (String) object.get("lastdriveea"));

					// Blank drive addresses count as "0", so only a library with no drive range
					// passes this check.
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

}
