package com.ibm.anaconda.CLI;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.client.ClientProtocolException;

/**
 * Wraps one command-line task: it holds the task name, its input parameters and the connection to
 * the library, and reports the outcome through Gen4cli.returnStatus (0 on success, 1 on failure)
 * instead of throwing.
 */
public class Command {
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


	public enum VOLSER_ACTION {
		CREATE, MODIFY, REASSIGN, DELETE
	}
	
	public enum accessorStatus {
		OK, MINOR_WARNING, ERROR
	}

	/**
	 * Prefixed to some handler URLs and left empty, so "PATH + /CLIHandler..." sends the same
	 * request as "/CLIHandler..." does.
	 */
	private static String PATH = "";
	private static String BACKUP_SCRIPT = "/com/ibm/anaconda/resources/library_backup.sh";
	private static String RESTORE_SCRIPT = "/com/ibm/anaconda/resources/library_restore.sh";
	private static String MIGRATION_SCRIPT = "/com/ibm/anaconda/resources/db_migration.sh";

	private String name = "";
	private String responseBody = ""; 
	private Connection connection = null;
	private int lrtIndex = -1;
	private boolean status = false;
	private int percentage = 0;
	private boolean verbose = false;
	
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
		this.name = name;
		this.params = params;
	}
	
	/**
	 *Sets the name of the command class
	 *@param name - the name of the command class
	 */
	public void setName(String name){
		// Only the presence of the "verbose" key counts; its value is never read, and params must
		// already be set when this is called.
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

	public void setParams(Map <String,String> params){
		this.params = params;
		
		// Verbose is only ever switched on here, never off, so it stays on if params is later
		// replaced by a map without the key.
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

	public int getPercentage(){
		return this.percentage;
	}

	public boolean getStatus(){
		return this.status;
	}

	/**
	 * This method returns the JSONObject for a given response of an HTTP request
	 * @param response - the response from the HTTP request
	 * @return JSONObject - the corresponding object
	 */
	private JSONObject getJSONObject(String response){
		JSONArray LLArray = null;
		JSONObject object = null;
		// A single object is wrapped in brackets so that it and an array both parse as an array;
		// only the first element is returned.
		if (response.charAt(0) != '['){
			response = '[' + response + ']';
		} 

		try {
			LLArray = JSONArray.parse(response);
			object = (JSONObject)LLArray.get(0);
		} catch (IOException e) {
			// On a parse failure the result is null and returnStatus becomes 1, which callers can
			// check before using the object.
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
		boolean result = false;
		try {
	      responseBody = connection.doGet(URL);
	      // "Empty data set" is checked before "exception", so an empty result prints strFormat
	      // (usually the table header), keeps returnStatus at 0 and returns false.
	      if (responseBody.contains("Empty data set")){
	    	  System.out.println(strFormat);
	    	  Gen4cli.returnStatus = 0;
	    	  result = false;
	      }else if (responseBody.contains("exception")){
	    	  this.handleException(responseBody, next);
	      }else{
	    	  // This is the only path that returns true; callers parse responseBody only after a
	    	  // true result.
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
		JSONObject result = null;
		try {
			result = getJSONObject(response);
		} catch (Exception e) {
			System.out.println("****ERROR: There was a problem in the command execution - ");;
			// Fallback for sense-key errors: the {"errorMessage": prefix and the last character
			// are stripped so the inner object can be parsed alone.
			if (response.contains("Sense Key")){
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
		if (result.get("message") != null){
			msg = (String)result.get("message");
		}else if (result.get("errorMessage") != null){
			msg = result.get("errorMessage").toString();
		}
		System.out.println("****ERROR: There was a problem in the command execution - " + msg.replace("<br>", ""));
		// With next set, returnStatus is left as it is so the caller can carry on with the next
		// element; otherwise the whole command is marked as failed.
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
        // The TreeMap sorts by key; callers pass lower-cased names as keys, so rows come out in
        // case-insensitive name order.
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
			JSONObject result = JSONObject.parse(this.responseBody);
			Long returnCode =  (Long)result.get("returnCode");
			// Only a return code of 0 counts as success; any other value prints that code and,
			// where known, the sense text for ascAscq.
			if (returnCode == 0){
				System.out.println(msg);
				Gen4cli.returnStatus = 0;
			}else{
				System.out.println("***** ERROR: There was a problem in the comand execution. Return code = " 
			                      + returnCode + " *****");
				
				Integer ascAscq = Integer.parseInt(result.get("ascAscq").toString());
				// An ascAscq of 0 means no sense data, so it is never looked up.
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
		System.out.println("Name: " + this.params.get("filename"));
		String list = this.params.get("list");
		
		// Validation runs first and stops the task before any upload if a drive type does not
		// match the file extension.
		if (!this.validateListOfDrives(list,this.params.get("filename"))){
			return;
		}
		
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
		
		if (!newList.isEmpty()){
			// Removes the trailing comma left by the loop, so "F1,C2," becomes "F1,C2".
			list = newList.substring(0, newList.length() - 1);
			System.out.println("\nThese drives will be updated: " + list);
			// Each F, C and R becomes 0 before the list is sent, so "F1,C2" is sent as "01,02".
			list = list.replace("F", "0");
			list = list.replace("C", "0");
			list = list.replace("R", "0");
			
	
			File f=new File(this.params.get("filename"));  
	
			// verifying whether the file exists or not  
			if (f.exists()){
				System.out.println(">>>Uploading file..");
				responseBody = connection.doUpload("/FileUploadServlet", f);
				String name = f.getName();
				// The handler is given the uploaded file by its bare name under /mnt/scratch/, not
				// by the local path.
				String URL = "CLIHandler?action=driveCodeUpdate&list=" + list + "&file=/mnt/scratch/" + name 
						                  + "&options=" + UtilCLI.getTypeReset(this.params.get("reset").toString());
				if (this.getResponseBody(URL, "",true)){
					JSONObject result = JSONObject.parse(responseBody);
					if (((Long)result.get("returnCode")) == 0){
						long index = ((Long)result.get("returnCode"));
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
		
		
		
		
		// The drive list is split on commas with no trimming, so each entry has to match a map key
		// exactly, for example "F1C2" and not " F1C2".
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
		// Reached only if every listed drive passed, including when none of them were online.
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
		JSONObject object;
		HashMap<String,String>mapDrives = null;
		try {
			String URL = this.PATH + "/CLIHandler?action=viewDriveSummary";
			mapDrives = new HashMap<String,String>();
			
			if (this.getResponseBody(URL, "", false)){
				JSONArray driveArray = JSONArray.parse(responseBody.toString());
				object = null;
				String location = "";
				String  type = "";
				
				String state = "";
				
				//Get all the tape drives
				if (getAll){
					for (Object drive : driveArray) {
						object = (JSONObject) drive;
						// Commas are removed here and spaces at insertion, so a location like "F1,
						// C2" becomes the key "F1C2", which is the form users type in drive lists.
						location =  ((String)object.get("location")).replace(",", "");
						type =  UtilCLI.getDriveType((String)object.get("type"));
						mapDrives.put(location.replace(" ", ""),type);
						mapDrives.put(location.replace(" ", ""),type);
					}
					
				//Get all the online drives	
				}else{
					for (Object drive : driveArray) {;
						object = (JSONObject) drive;
						state = UtilCLI.getDriveState((String)object.get("state"));
	
						// Any state other than OFFLINE or DISCONNECTED counts as online.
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
		// Never null; it is empty when the request fails and may be partly filled if parsing stops
		// partway through.
		return mapDrives;
	}

	/**
	 * This method downloads the log file
	 * @throws IOException
	 */
	public void downloadLogTask() throws ClientProtocolException, IOException{
		if (!connection.doDownload("/DownloadServlet?type=CLILogFile","log")){
			System.out.println("\nThere was a problem dowloading logs. Try again");
		}
	}

	/**
	 * This method downloads the properties file
	 * @throws IOException
	 */
	public void downloadPropertiesFileTask() throws ClientProtocolException, IOException{
		if (!connection.doDownloadProperties("/DownloadServlet?type=PropertiesFile")){
			System.out.println("\nThere was a problem dowloading the file. Please, try again");
		}
	}

	/**
	 * This method downloads the system snapshot
	 * @throws IOException
	 */
	public void downloadSnapshotTask() throws ClientProtocolException, IOException{
		if (!connection.doDownload("/DownloadServlet?type=Snapshot&params=" + this.params.get("index"),"snapshot")){
			System.out.println("\nThere was a problem dowloading the snapshot file. Try again");
		}
	}


	
	public void checkTimerTask(){
		// The status and percentage are refreshed before the LongRunningTask is built from this
		// command, so its first reading through getStatus and getPercentage is current.
		this.updateStatus();
		LongRunningTask timer = new LongRunningTask (this);
	}
	
	public void updateStatus(){
		String percentageStr;
		String activeStr;

		try{
			//check percentage
			responseBody = connection.doGet(this.PATH + "/CLIHandler?action=getStatus&lrtIndex=" + this.lrtIndex);

			JSONArray eventArray = JSONArray.parse(responseBody.toString());
			JSONObject event = null;
			Iterator iterator = eventArray.iterator();
			// only the first event holds the status of the task
			if (iterator.hasNext()) {
				Object drive = iterator.next();
				event = (JSONObject) drive;
				percentageStr =  (String)event.get("percentcomplete");
				activeStr =  (String)event.get("status");
				// Status "1" means the task is still running; the percentage is updated in both
				// branches.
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
		String strFormat = "";
		JSONObject object = null;
		// The logical library name is sent inside single quotes.
		String URL = "/CLIHandler?action=viewLogicalLibraryDetails&LogLibIdx=" + "'" + this.params.get("logicalLibrary") + "'"; 
		strFormat = String.format("%20s,%15s,%16s,%20s,%20s", "Name", "Type", "Max Cartridges", "Virtual I/O element address range", "Drive element address range");

		if (this.getResponseBody(URL, strFormat, false)){
			object = this.getJSONObject(responseBody);

			// getJSONObject sets returnStatus to 1 when parsing fails; in that case the object is
			// null and no row is printed.
			if (Gen4cli.returnStatus == 0){
				System.out.println(strFormat);
				String driveAdd1 = "";
				String driveAdd2 = "";
				String vio1 = "";
				String vio2 = "";

				// An empty element address is shown as 0, so an unset range prints as "0-0".
				driveAdd1 = ((String)object.get("firstdriveea")).isEmpty() ? "0" : (String)object.get("firstdriveea");
				driveAdd2 = ((String)object.get("lastdriveea")).isEmpty() ? "0" : (String)object.get("lastdriveea");			
				vio1 = ((String)object.get("firstvioea")).isEmpty() ? "0" : (String)object.get("firstvioea");
				vio2 = ((String)object.get("lastvioea")).isEmpty() ? "0" : (String)object.get("lastvioea");

				System.out.println(String.format("%20s,%15s,%16s,%20s,%20s", 
						(String)object.get("name"),
						UtilCLI.getMediaType((String)object.get("mediatype")),
						(String)object.get("maxcart"),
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
				
				JSONArray LLArray = JSONArray.parse(responseBody.toString());
		
				System.out.println(strFormat);
				String encryption = "";
				String volserChar = "";
		        String text = "";
	
				for (Object ll : LLArray) {
					JSONObject object = (JSONObject) ll;
					encryption = UtilCLI.getLLEncryption((String)object.get("encryption"));
					volserChar = "8";
					// Both "1" and "6" in sixcharvolser mean 6-character VOLSER reporting; any
					// other value is shown as 8.
					if (((String)object.get("sixcharvolser")).compareTo("1") == 0 
					 || ((String)object.get("sixcharvolser")).compareTo("6") == 0 ){
						volserChar = "6";
					}
					
					
					text = String.format("%20s,%15s,%20s,%25s,%10s,%17s,%15s,%20s", 
							(String)object.get("name"),
							UtilCLI.getMediaType((String)object.get("mediatype")),
							(String)object.get("cartassigned"),
							(String)object.get("viocartridges"),
							(String)object.get("drivers"), 
							encryption,
							(((String)object.get("hideloglibexportcart")).compareTo("1") == 0) ? "Hide" : "Show" ,
							volserChar
							);
					// The key is the name in lower case, so two libraries whose names differ only
					// in case keep only the row added last.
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
		String temp = "";
		// The stored flag hides exports, so it is inverted: TRUE (show) sends 0 and anything else
		// sends 1. This matches the "Hide" shown for "1" in viewLogicalLibrariesTask.
		if (this.params.get("value").toUpperCase().trim().compareTo("TRUE") == 0){
			temp = "0";
		}else{
			temp = "1";
		}

		String url	 = this.PATH + "/CLIHandler?action=showQueuedExports&llName=" + this.params.get("llName") + "&value=" + temp;
		if (this.getResponseBody(url, "", false)){
			this.printResultMessage("Queued exports flag  was updated successfully");
		}
	}

	

	/**
	 * This method modifies the 6 characteres flag for a logical library
	 */
	public void modifyVolserReportingTask(){
		String value = "";
		// Only "6" selects 6-character reporting (1); any other value selects 8 characters (0).
		if (this.params.get("value").trim().toUpperCase().compareTo("6") == 0 ){
			value = "1";
		}else{
			value = "0";
		}
		String url	 = this.PATH + "/CLIHandler?action=modifyVolserReporting&llName=" + this.params.get("llName") + "&value=" + value;
		if (this.getResponseBody(url, "", false)){
			this.printResultMessage("Volser Reporting flag  was updated successfully");
		}
	}


	/**
	 * This method updates the maximum VIO slots avilable in a logical library
	 */
	public void setMaximumVIOCartridgesTask() {
		String url	 = this.PATH + "/CLIHandler?action=getIoSlots&llName=&range=&what=numofiees&where=";
		if (this.getResponseBody(url, "", false)){
			JSONObject object = this.getJSONObject(responseBody);
			String numSlots = (String)object.get("numofiees");
			// Aborts when the library reports fewer than 16 I/O slots.
			if (Integer.parseInt(numSlots) < 16){
				System.out.println("*****ERROR: The number of IO slots is incorrect. ");
				Gen4cli.returnStatus = 1;
				return;
			}
			// The accepted range is from the current slot count up to 255 inclusive; with 16 slots
			// the valid values are 16 to 255.
			if (Integer.parseInt(this.params.get("range")) < Integer.parseInt(numSlots) || Integer.parseInt(this.params.get("range")) > 255){
				System.out.println("***** ERROR: Wrong value. Value must be between:  *****");
				System.out.println("*****  [" + Integer.parseInt(numSlots) + " -255]  *****");
				Gen4cli.returnStatus = 1;
			}else{
				url = this.PATH + "/CLIHandler?action=setMaxVIO&llName=" + this.params.get("llName")
									 + "&range=" + Integer.parseInt(this.params.get("range")); 
				if (this.getResponseBody(url, "", false)){
					this.printResultMessage("The MAX VIO was updated successfully");
				}
			}	
		}
	}
	

public boolean checkVIOStatus(){
	String url	 = this.PATH + "/CLIHandler?action=checkVIOStatus&what=VIOEnabled&where=";
	boolean status = false;

	if (this.getResponseBody(url, "", false)){
		JSONObject object = getJSONObject(responseBody);
		String statusStr =  (String)object.get("vioenabled");
		if (statusStr.compareTo("1") == 0){
			status = true;
		}
	}
	// False both when VIO is disabled and when the request fails, so the two cases cannot be told
	// apart.
	return status;
}

public void getVIOStatusTask(){
	boolean status = this.checkVIOStatus();
	System.out.println("VIO flag is : " + (status ? "Enabled": "Disabled"));
}



}
