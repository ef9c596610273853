package com.ibm.anaconda.CLI;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.storage.anaconda.beans.Cartridge;
import com.ibm.storage.anaconda.beans.VolserRange;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * This class is responsible for handling the different tasks to be executed in the CLI.
 */
public class Command {
	private static String PATH="";
	private String responseBody = "";
	private Connection connection = null;
	private boolean verbose = false;
	private Map<String, String> params = null;

  	//Command: destage, prestage
  	private boolean checkInlineParamsPreDestage(String param, Map<Cartridge, String> cartridges, boolean isPrestage){
  		boolean result = false;

  		// Only a comma-separated VOLSER list is handled; a parameter containing "." adds nothing
  		// and returns false.
  		if (!param.contains(".")){ //VOLSERs separated by ","
  			//Save the cartridges in the volser table
  			//Trim the volser to avoid spaces
  			//Validate the volsers are correct
  			String[] volsers = param.split(",");
  			for(int i=0; i < volsers.length; i++) {
	      		Cartridge c = new Cartridge(volsers[i].trim());
				if (getVolserDataTask(volsers[i].trim(), "", c)){
					if(isPrestage){
						// Prestage accepts only cartridges whose location tier is 3 or higher; the
						// tier string must parse as an int, or NumberFormatException is thrown.
						if (Integer.parseInt((String)c.getLocation().get("tier")) >= 3)
							cartridges.put(c, "");
						else //Validate the cartridge is in tier 3 or above - Prestage command
							System.out.println("Tier = " + (String)c.getLocation().get("tier") + " for VOLSER " + c.getVolser() + "  Prestage command requires cartridges in Tier >= 3");
					}
					else{
						// Destage accepts only cartridges in tier 0; any other tier is reported
						// and skipped.
						if (Integer.parseInt((String)c.getLocation().get("tier")) == 0)
							cartridges.put(c, "");
						else //Validate the cartridge is in tier 0 - Destage command
							System.out.println("Tier = " + (String)c.getLocation().get("tier") + " for VOLSER " + c.getVolser() + " Destage command requires cartridges in Tier = 0");
					}					
				}
				else
					System.out.println("****ERROR: VOLSER " + volsers[i].trim() + " cannot be found in Storage location");
  			}
      		// True when the map holds any cartridge, including entries the caller put there before
      		// this call.
      		if (cartridges.size() > 0)
      			result = true;
  		}

      	return result;
	}	
	
	public void viewUsersTask(){
		try {
			String URL = "/CLIHandler?action=viewUsers";
			String strFormat = String.format("%20s,%5s,%15s,%15s,%25s,%40s","Name"," Locked", "State", "Role", "Email", "Last login");
			if (getResponseBody(URL,strFormat,false) ){
				//Sort the output
				Map<String, String> mapObjects = new HashMap<String, String>();

				//Parse the response
				JSONArray objectsArray = (JSONArray) JSONArray.parse(responseBody.toString());

				System.out.println(strFormat);
				for(Object ll:objectsArray){
        			JSONObject object = (JSONObject) ll;
					// lastlogin is in seconds and Date takes milliseconds, so 1 becomes 1000 ms.
					// Zero or less prints an empty date.
					Long timeSecs = Long.parseLong((String)object.get("lastlogin"));
				    String date = "0";
					if (timeSecs > 0)
						date = new SimpleDateFormat("EEEE, MMMM d, yyyy, hh:mm:ss a z").format(new Date(timeSecs*1000));
				    else
				    	date = "";

					String connect = "Disconnected";
					// One session shows "Connected ", three show "Connected (3)".
					Integer sessions = Integer.parseInt((String)object.get("activesessions"));
					if (sessions > 0){
						connect = "Connected ";
						if (sessions > 1)
							connect += "("+sessions+")";
					}

					// The Locked column is empty when active is "1" and "Yes" for any other value.
					String text = String.format("%20s,%5s,%15s,%15s,%25s,%40s",(String)object.get("username"),(((String)object.get("active")).compareTo("1") == 0)?"":"Yes",connect,(String)object.get("rolename"),(String)object.get("email"),date);
					// Keys are lower-cased usernames, so names differing only in case keep only
					// the last row.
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

	public void viewRolesTask(){
		try {
			String URL = "/CLIHandler?action=viewRoles";
			String strFormat = String.format("%20s,%10s","Role", "Mapped users");
			if (getResponseBody(URL,strFormat,false) ){
				//Sort the output
				Map<String, String> mapObjects = new HashMap<String, String>();

				//Parse the response
				JSONArray objectsArray = (JSONArray) JSONArray.parse(responseBody.toString());

				System.out.println(strFormat);
				for(Object ll:objectsArray){
        			JSONObject object = (JSONObject) ll;
					String text = String.format("%20s,%10s",(String)object.get("name"),(String)object.get("users"));
					mapObjects.put(((String)object.get("name")).toLowerCase(), text);
				}
				
				//Sort keys
				List<String> keys = new ArrayList<String>(mapObjects.keySet());
				Collections.sort(keys, new Comparator<String>() {
				     public int compare(String role1, String role2) {
				    	 ArrayList<String> presetRoles = new ArrayList<String>();
				    	 presetRoles.add("administrator");
				    	 presetRoles.add("superuser");
				    	 presetRoles.add("service");
				    	 presetRoles.add("monitor");
				    	 if (presetRoles.contains(role1) || presetRoles.contains(role2))
							return 0;
					     return role1.compareTo(role2);
				     }
				});

				// The preset roles print first in this fixed order, and the remaining roles follow
				// in the order of keys.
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

	public void viewRolePermissionsTask(){
		try {
			String URL = "/CLIHandler?action=viewRolePermissions&id=&name="+params.get("role");
			String strFormat = String.format("%35s,%15s","Action", "Access Level");
			if (getResponseBody(URL,"",false) ){
				JSONArray objectsArray = (JSONArray) JSONArray.parse(responseBody.toString());
				System.out.println(strFormat);
				for(Object ll:objectsArray){
        			JSONObject object = (JSONObject) ll;
					String text = String.format("%35s,%15s",(String)object.get("task"),UtilCLI.getAccessLevel((String)object.get("accesslevel")));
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
	
	public void setRolePermissionsTask(){
		BufferedReader br = null;
		try {			
			//Action,Access
			String URL = "/CLIHandler?action=getPagesAccess";
			br = new BufferedReader(new FileReader(params.get("filename")));
			if (getResponseBody(URL,"",false) ){	
				JSONArray objectsArray = (JSONArray) JSONArray.parse(responseBody.toString());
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
					// Only lines with exactly two fields whose page name is known are used; page
					// names match case-insensitively.
					if (temp.length == 2){
						String pageName = temp[0].trim();
						if( pagesName.containsKey(pageName.toLowerCase())){
							String accessLevel = UtilCLI.getAccessLevelID(temp[1].trim().toUpperCase());
							newPermissions += pagesName.get(pageName.toLowerCase())+","+accessLevel+",";
						}
					}
					line = br.readLine();
				}
				br.close();
				// Drops the trailing comma: "3,1,7,2," becomes "3,1,7,2". With no matching line
				// the string is empty, and substring(0, -1) throws
				// StringIndexOutOfBoundsException, which the IOException handler does not catch.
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

	public void setLibraryTimeTask(){
		Date actual = new Date();
		// Whole seconds since the epoch; the milliseconds are truncated.
		long secs = actual.getTime()/1000;
		
		// The JVM default zone is sent by its ID, as in "Europe/Paris".
		TimeZone tz = Calendar.getInstance().getTimeZone();		//Obtain the system default
		
		String url = PATH+"/CLIHandler?action=setLibraryTime&secs="+secs+"&timezone="+tz.getID();
		if (getResponseBody(url,"",false) ){
			printResultMessage("The library date and time were updated successfully to " + actual.toString() + ", time zone: "+tz.getID());
		}
	}

  	public void setNMADetectionTask(){
		String flag = params.get("nma");
		int value = 0;
		// Only "true" in any case, with surrounding spaces, sets 1; every other value sends 0.
		if (flag.trim().toUpperCase().compareTo("TRUE") == 0)
			value = 1;
		
		String url = PATH+"/CLIHandler?action=setNMADetection&nma="+value;		
		if (getResponseBody(url,"",false) ){
			printResultMessage("The NMA detection flag was updated successfully");
		}
	}

	public void viewSnapshotsTask(){
		String URL = PATH+"/CLIHandler?action=viewSnapshots";
		try {
			responseBody = connection.doGet(URL);
			// A body containing "exception" is treated as no snapshots. Otherwise it has the form
			// "snapshots=[a,b]" and is numbered from 1.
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

	public void modifyFibreChannelSettings(){
		// settings is "speed,topology"; both ports get the same values, and fewer than two fields
		// throws ArrayIndexOutOfBoundsException.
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

	public void setDrivePortsIDTask(){
		// ids is "port1ID,port2ID" and needs at least two fields.
		String[] settings = params.get("ids").split(",");
		String url = PATH+"/CLIHandler?action=setDrivePortsID&frame="+params.get("frame")+"&column="+params.get("column")+"&row="+params.get("row")
		+ "&port1ID="+settings[0]+"&port2ID="+settings[1];
		if (getResponseBody(url,"",false) ){
			printResultMessage("The ports IDs were updated successfully");
		}
	}

	//Encrypt policy for BEP use
	public void createBEPTask(){
		boolean rc = false;
		String url = "";
		String klm2 = "";

		//Validate KLM1 and, if given, KLM2
		if (validateIndexKLM(params.get("klm1"))) {
			rc = true;
			// An invalid KLM2 leaves rc true and klm2 empty, so the policy is created with an
			// empty klm2.
			if (params.containsKey("klm2")) {
				//Check if KLM2 index exists
				if (validateIndexKLM(params.get("klm2"))) {
					rc = true;
					klm2 = params.get("klm2");
				}
			}
		}

		if (!rc){
			System.out.println("****ERROR: The KLM index(es) are invalid");
			System.exit(-1);
		}

		//First check the library media type and the media type for BEP
		if (rc){		
			// The logical library index is wrapped in single quotes in this request only.
			url = PATH+"/CLIHandler?action=viewLogicalLibraryDetails"
					+"&LogLibIdx='"+params.get("logicalLibrary")+"'";
			
			if (getResponseBody(url,"",false) ){
				JSONObject object = getJSONObject(responseBody);
				// Media type is checked only when returnStatus is still 0 after the response is
				// read; both sides are compared as ints.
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
		boolean result = true;
		try {
			String URL = "/CLIHandler?action=viewCEP";
			if (getResponseBody(URL,"",false) ){
				JSONArray CEPArray = (JSONArray) JSONArray.parse(responseBody.toString());
				for(Object cep:CEPArray){
					JSONObject object = (JSONObject) cep;
					// String.compareTo gives lexicographic order, so VOLSERs are compared
					// character by character. The new range is rejected if its start equals an
					// existing start or end, falls inside an existing range, or if its end equals
					// an existing start. For example, with A00000-A00099 stored, a start of A00050
					// is rejected.
					if (start.compareTo((String)object.get("volserstart")) == 0
						|| start.compareTo((String)object.get("volserstart")) > 0 && start.compareTo((String)object.get("volserend")) <= 0
						|| start.compareTo((String)object.get("volserend")) == 0
						|| end.compareTo((String)object.get("volserstart")) == 0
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

    public void viewCEPTask(){
		try {
			String URL = "/CLIHandler?action=viewCEP";
			String strFormat = String.format("%8s,%12s,%12s,%18s,%12s,%8s,%8s,%5s","Index", "Volser Start", "Volser End", "Logical Library", "Media Type","KLM1","KLM2","BEP");
			if (getResponseBody(URL,strFormat,false) ){
				JSONArray CEPArray = (JSONArray) JSONArray.parse(responseBody.toString());
				System.out.println(strFormat);
				for(Object cep:CEPArray){
        			JSONObject object = (JSONObject) cep;
					String text = String.format("%8s,%12s,%12s,%18s,%12s,%8s,%8s,%5s",
						(String)object.get("volserrangeidx"),
						(String)object.get("volserstart"),
						(String)object.get("volserend"),
						(String)object.get("name"),
						UtilCLI.getMediaType((String)object.get("mediatype")),
						(String)object.get("klm_1"),
						(String)object.get("klm_2"),
						(String)object.get("bep_enabled")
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
		boolean result = false;
		try {
			String URL = "/CLIHandler?action=viewCEP";
			if (getResponseBody(URL,"",false) ){
				JSONArray CEPArray = (JSONArray) JSONArray.parse(responseBody.toString());
				for(Object cep:CEPArray){
					JSONObject object = (JSONObject) cep;
					String indexTable = object.get("volserrangeidx").toString();
					// Exact string match, so "01" does not match "1".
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
		boolean rc = false;
		String url = "";
		String bep = "";		
		VolserRange vr = null;
		
		//Check index for CEP
		if (validateIndexCEP(params.get("index"))) {
			vr = getVRByIndex(params.get("index").toString());
			if (vr != null)
				rc = true;

			//If KLM1 is set then validate KLM1
			if (params.containsKey("KLM1")) {
				if (validateIndexKLM(params.get("KLM1"))) {
					rc = true;
					vr.setKLM1(params.get("KLM1"));
				}else
					rc = false;
			}

			//If KLM2 is set then validate KLM2
			if (rc) {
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
					// Only the exact string "TRUE" gives 1; any other value, including "true",
					// gives 0.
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
		String url = "";

		// An unknown index exits with -1. A known index whose range cannot be loaded only prints a
		// message.
		if (validateIndexCEP(params.get("index"))){
			VolserRange vr = getVRByIndex(params.get("index").toString());
			if (vr != null){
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
}
