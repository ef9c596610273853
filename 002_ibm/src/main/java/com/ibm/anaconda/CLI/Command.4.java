package com.ibm.anaconda.CLI;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.storage.anaconda.beans.VolserRange;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Builds CLIHandler request URLs from params, sends them and prints results. Failures set
 * Gen4cli.returnStatus to 1 or exit the process.
 */
public class Command {

	public enum VOLSER_ACTION {CREATE, MODIFY, REASSIGN, DELETE};

	/**
	 * Prefixed to the CLIHandler paths built by the task methods.
	 */
	private static String PATH = "";

	private String responseBody = "";

	private Connection connection = null;

	private int lrtIndex = -1;

	private int percentage = 0;
	
	private boolean verbose = false;

	private Map<String, String> params = null;


	public void createVolserRangesTask() {

		String url = "";
		Map<Integer, VolserRange> VRs = new HashMap<Integer, VolserRange>();

		if (!validateCreateVolserRangesFile(VRs)){
			Gen4cli.returnStatus = 1;
			return;
		}

		try {

			for (int idx = 1; idx <= VRs.keySet().size(); idx++) {
				url = 	PATH+"/CLIHandler?action=createVolserRanges" +
				"&loglibName="+VRs.get(idx).getNameLL()+
				"&start="+VRs.get(idx).getStart()+"&end="+VRs.get(idx).getEnd()+
				"&media="+VRs.get(idx).getMediaType()+
				"&enable="+VRs.get(idx).getEnableNew()+
				"&op="+VOLSER_ACTION.CREATE;

				if ( getResponseBody(url, "", true)) {

					JSONObject responseObj = JSONObject.parse(responseBody);

					// A nonzero Gen4cli.returnStatus suppresses the success message for this and
					// every later range, but their requests are still sent.
					if (Gen4cli.returnStatus== 0 && ((Long)responseObj.get("returnCode")) == 0) {
						long lrtIndex = (Long)responseObj.get("returnCode");

						if (lrtIndex != 0) {
							System.out.println("This is a Long Running Task, the completed percentage will be shown:");
							System.out.println("LTRIDX = " + lrtIndex);
							this.lrtIndex = (int) lrtIndex;
							updateStatus();
							while (percentage != 100);						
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


	public void modifyVolserRangeTask() {

		String url = "";
		Map<Integer, VolserRange> VRs = new HashMap<Integer, VolserRange>();

		// Unlike create, a bad file ends the process with -1 instead of setting returnStatus.
		if (!validateCreateVolserRangesFile(VRs)){
			System.exit(-1);
		}

		for (Integer volser : VRs.keySet()) {			

			url = 	PATH+"/CLIHandler?action=modifyVolserRange&LL="+VRs.get(volser).getNameLL()+
			"&start="+VRs.get(volser).getStart()+"&end="+VRs.get(volser).getEnd()+
			"&mediaType="+VRs.get(volser).getMediaType()+"&enable="+VRs.get(volser).getEnableNew()+
			"&volserAction="+VOLSER_ACTION.MODIFY;	

			try {

				responseBody = connection.doGet(url);

				JSONObject responseObj;
				responseObj = JSONObject.parse(responseBody);
				// Any response containing "exception" or "error" is handed to handleException
				// before returnCode is read, but it must still parse as JSON first.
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

				// Delete lines are LL,start,end, while VolserRange takes start and end first.
				// Blank lines are not skipped here, so a blank line has one field and ends the
				// process.
				if (temp.length == 3){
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

		// Closing runs after a read error too; ranges read before the error are still deleted
		// below.
		try{
			if (br != null)
				br.close();
		}catch (IOException ioe) {
			System.out.println("****ERROR: There was a problem reading the file: "
					+ ioe.getMessage() + " Class: " + ioe.getClass());
			if (verbose)
				ioe.printStackTrace();
		}

		for (VolserRange vs : VRs.values()) {
			url = PATH+"/CLIHandler?action=deleteVolserRanges&LL="
			+ vs.getNameLL() + "&start=" + vs.getStart()
			+ "&end=" + vs.getEnd() + "&mediaType=&xy=" + "&op="+VOLSER_ACTION.DELETE;

			try {
				if (getResponseBody(url, "", true)) {
					JSONObject responseObj;
					responseObj = JSONObject.parse(responseBody);

					if (((Long)responseObj.get("returnCode")) == 0) {

						long lrtIndex = (Long)responseObj.get("returnCode");

						if (lrtIndex != 0) {
							System.out.println("This is a Long Running Task, the completed percentage will be shown:");
							String sT = (String) responseObj.get("lrtIndex");
							this.lrtIndex = Integer.parseInt(sT);
							updateStatus();
							while (percentage != 100);						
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

	public void resetDriveTask() {

		String url =PATH+ "/CLIHandler?action=resetDrive&frameDrive="
				+ params.get("frame") + "&columnDrive=" + params.get("column")
				+ "&rowDrive=" + params.get("row");

		if ( getResponseBody(url, "", false)) {
			printResultMessage("The drive was reset successfully");
		}
	}

	public void cleanDriveTask() {

		String url =PATH+ "/CLIHandler?action=cleanDrive&frameDrive="
				+ params.get("frame") + "&columnDrive=" + params.get("column")
				+ "&rowDrive=" + params.get("row");		
		if ( getResponseBody(url, "", false)) {
			printResultMessage("The drive was cleaned successfully");
		}
	}

	public void createKeyLabelMappingTask() {

		// Index "0" matches no existing mapping, so any label already in use is rejected.
		if(!validateKeyFrom("0", params.get("keyLabelFrom"))){
			System.out.println("****ERROR: The name for Map From Key label already exists.");
			Gen4cli.returnStatus = 1;
			return;
		}

		// WRAPPED-DEFAULT always sends keyLabelTo as "0", whatever the user gave. keyModeFrom must
		// be present or compareTo throws.
		if (params.get("keyModeFrom").compareTo("WRAPPED-DEFAULT") == 0)
			params.put("keyLabelTo", "0");

		String url =PATH + "/CLIHandler?action=createKeyLabelMapping&idx=0"+
				"&keyLabelFrom="+ params.get("keyLabelFrom") +
				"&keyModeFrom="+UtilCLI.getKeyMode(params.get("keyModeFrom"))+
				"&keyLabelTo="+params.get("keyLabelTo") +
				"&keyModeTo="+"0";
		if ( getResponseBody(url, "", false)) {
			System.out.println("The Key Label Mapping was created successfully");
		}		
	}

	public void editKeyLabelMappingTask() {
		String idx = params.get("index").toString();

		if ( ! validateIndexKLM(idx) )
		{
			System.out.println("****ERROR: The key label was not found.");
			Gen4cli.returnStatus = 1;
			return;
		}

		if(!validateKeyFrom(idx, params.get("keyLabelFrom"))){
			System.out.println("****ERROR: The name for Map From Key label already exists.");
			Gen4cli.returnStatus = 1;
			return;
		}

		if (params.get("keyModeFrom").compareTo("WRAPPED-DEFAULT") == 0)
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

	public void deleteKeyLabelMappingTask() {

		String idx = params.get("index").toString();

		if ( ! validateIndexKLM(idx) )
		{
			System.out.println("****ERROR: The key label was not found.");
			Gen4cli.returnStatus = 1;
			return;
		}

		// Delete identifies the mapping by idx alone; the other fields are sent empty.
		String url =PATH + "/CLIHandler?action=deleteKeyLabelMapping&idx="+idx+
				"&keyLabelFrom="+
				"&keyModeFrom="+
				"&keyLabelTo="+
				"&keyModeTo=";

		if ( getResponseBody(url, "", false)) {
			System.out.println("The Key Label Mapping was deleted successfully");
		}	

	}


	private boolean validateKeyFrom(String idx, String param){

		boolean rc = true;

		try{

			String URL = "/CLIHandler?action=viewKeyLabelMapping";

			if ( getResponseBody(URL, "", false)) {
				JSONArray jsonArray = JSONArray.parse(responseBody.toString());

				Iterator iterator = jsonArray.iterator();
				while (iterator.hasNext())
				{
					JSONObject keyLabelMapping = (JSONObject)iterator.next();
					// A label equal to this one, ignoring case, rejects the request only when it
					// belongs to another index; a match on the same index stops the search.
					// Editing a mapping without changing its label therefore passes, and create
					// checks against index "0".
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

		// If the lookup fails or throws IOException, rc stays true and the label is accepted.
		return rc;
	}

	public boolean validateIndexKLM(String idx) {

		// False unless a mapping with this index is found, so a failed lookup is treated as "not
		// found".
		boolean rc = false;

		try {

			String URL = "/CLIHandler?action=viewKeyLabelMapping";

			if ( getResponseBody(URL, "", false)) {
				JSONArray jsonArray = JSONArray.parse(responseBody.toString());

				Iterator iterator = jsonArray.iterator();
				while (iterator.hasNext())
				{
					JSONObject keyLabelMapping = (JSONObject)iterator.next();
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

	public void viewKLMTask() {

		try{

			String URL = "/CLIHandler?action=viewKeyLabelMapping";
			// The same header is passed to getResponseBody and printed before the rows.
			String strFormat = String.format("%10s,%25s,%25s,%25s","Index","Map From Key Label",
					"Key Mode ","Map To Key Label");

			if ( getResponseBody(URL,strFormat, false)) 
			{

				JSONArray jsonArray = JSONArray.parse(responseBody.toString());

				System.out.println(strFormat);

				for( Object keyLabelMappings : jsonArray)
				{
					JSONObject keyLabelMapping = (JSONObject)keyLabelMappings;

					System.out.println(String.format("%10s,%25s,%25s,%25s",(String)keyLabelMapping.get("keylabelmapidx"),
							(String)keyLabelMapping.get("fromkeylabel"),
							UtilCLI.getKeyModeStr((String)keyLabelMapping.get("keymode")),
							(String)keyLabelMapping.get("tokeylabel")));
				}
			}
		} catch (IOException eioe) {
			System.out.println("****ERROR: There was a problem parsing the command response: "
					+ eioe.getMessage() + " Class: " + eioe.getClass());
			if (verbose)
				eioe.printStackTrace();
		}
	}

	private boolean validateCreateVolserRangesFile(Map<Integer, VolserRange> VR){

		boolean rc = true;
		int index = 1;

		BufferedReader br;

		try {

			br = new BufferedReader(new FileReader(params.get("filename")));

			String line = "";
			while ((line = br.readLine()) != null) {
				// Blank or whitespace-only lines are skipped and do not use an index.
				if (line.trim().length()==0){
					continue;
				}
				String[] temp = line.split(",");
				// Exactly five fields are needed; a trailing comma with nothing after it is
				// dropped by split, giving four fields.
				if (temp.length != 5){
					System.out.println("***** ERROR: Wrong number of parameters. *****");
					System.out.println("             starRange,endRange,LL name, media Type " +
							"[LTO,DLT,3592], Enable [true/false]. *****");
					System.out.println("             [startRange,endRange] are the only " +
							"values that cannot be changed. You must included all the parameters event " +
							"if they are not changing.*****");
					Gen4cli.returnStatus = 1;
					return false; 
				}	        

				String startRange = temp[0].trim().toUpperCase();
				String endRange = temp[1].trim().toUpperCase();
				String LL = temp[2].trim();
				String media = temp[3].trim().toUpperCase();
				String enableNew = temp[4].trim().toUpperCase();

				if (startRange.length() != 6 || endRange.length() != 6){
					System.out.println("***** ERROR: Ranges (" + startRange + " - " + endRange + ") has to be only 6 characters long *****");
					rc = false;
				}

				// Both bounds are 6 characters and uppercased here, so string order matches
				// position by position, e.g. "AB0010" sorts before "AB0100" because '0' < '1' at
				// the fourth character.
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

				// rc never returns to true once a line fails, so every line after the first bad
				// one is checked and reported but not stored, and the method returns false.
				if (rc==true){
					// The server takes the enable flag as "1" or "0", not true/false.
					String enable = enableNew.compareTo("TRUE") == 0 ? "1" : "0";
					VR.put(index, new VolserRange(startRange, endRange, LL, enable, ""+UtilCLI.getMediaTypeInt(media)));
					// Keys start at 1 and grow only for stored lines, so they run 1..n with no
					// gaps; createVolserRangesTask depends on this by looping idx from 1 to the
					// map size.
					index++;
				}
			}
			br.close();
		} catch (FileNotFoundException fnfe) {
			System.out.println("***** ERROR: " + fnfe.getMessage() + " Class: " + fnfe.getClass() +" *****");
			if (verbose)
				fnfe.printStackTrace();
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
}
