package com.ibm.anaconda.CLI;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.storage.anaconda.beans.Cartridge;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class Command {
	
	/**
	 * Prefix for every request path. Being empty, each request starts with /CLIHandler.
	 */
	private static String PATH="";

	private String responseBody = "";
    private Connection connection = null;
	
	private boolean verbose = false;
	private Map<String, String> params = null;
	
	

	/*
	 * This function sets VIO status to ENABLED/DISABLED
	 */
	public void setVIOStatusTask() {
		
		String value = "";
		
		//All IO station bins should be empty
		if(!isIoEmpty()) {
			System.out.println("****ERROR: There are cartridges in IO station(s). The command cannot be executed.");
			System.exit(-1);
		}
	
		// params must contain vioStatus. The match ignores case, so "enabled" and "Enabled" both
		// send 1.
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
			responseBody = connection.doGet(url);
			// The response counts as failed if it contains "exception" or "error" anywhere; the
			// match is case-sensitive.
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
	
	public String getAccessorStatus(int severity){
		
		String status 			= "";

		// Only codes 3 and 4 are online. Codes 0 and 1 give MINOR_WARNING; 2, 5 and any other
		// value give ERROR. For example, 4 returns "OK - Online" and 7 returns "ERROR - Offline".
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
	

	public String getGripperStatus(int inStatus){
		
		String status 			= "";			

		// Only 0 is online. For example, 1 returns "ERROR - Offline".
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
	
    public enum accessorStatus {
        /**
         * Accessor status OK
         */
        OK,       
        /**
         * Accessor status Minor or Warning
         */
        MINOR_WARNING,        
        /**
         * Accessor status Error
         */
        ERROR;        
    }
	
	/*
	 * This function implements the task of ejecting the cartridge from a drive to Storage
	 */
	public void moveFromDriveTask() {
		
		//moveFromDrive - moves the Cartridge in a drive to storage
		String url = PATH+ "/CLIHandler?action=moveFromDrive&frameDrive="+params.get("frameDrive") +
				"&columnDrive="+params.get("columnDrive") + "&rowDrive="+params.get("rowDrive")+"&tierDrive=0&srcType=4";
		// The destination is given by destType=2 (storage), with all its coordinates sent as 0.
		url += "&frame=0&column=0&row=0&tier=0&destType=2";
		if(getResponseBody(url,"",false)) {
			printResultMessage("The cartridge was ejected successfully");
		}
	}

	/*
	 * This function implements the task of moving a cartridge from IO to Storage
	 */
	public void moveFromIoTask() {
		String url ="", frame="",column="", row="", tier="";
		if(params.containsKey("volser")) {
			Cartridge c = new Cartridge(params.get("volser"));
			if(getVolserDataTask(params.get("volser"), "",c)) {
				frame = c.getLocation().get("frame");
				column = c.getLocation().get("column");
				row = c.getLocation().get("row");
				tier = c.getLocation().get("tier");
				url="good";
				// Only a cartridge of type 3 (an IO station slot) can be moved from IO. Any other
				// type clears the URL, and the process exits with -1.
				if(Integer.parseInt(c.getType()) != 3)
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
			// Column and tier are always sent as 0, so only frame and row identify the IO slot.
			url = PATH+ "/CLIHandler?action=unassignDataCartridges&frameSrc="+frame +
					"&columnSrc="+"0" + "&rowSrc="+row+"&tierSrc="+"0&type=3";

			if(getResponseBody(url,"",false)) {
				printResultMessage("The cartridge was moved successfully");
			}
		} else{
			// This branch is also reached when the volser lookup itself fails.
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

        // The parameter count picks the mode: 7 means the source is looked up by volser, 9 means
        // an explicit location without tier and 10 one with tier. Any other count adds no source
        // fields to the URL.
        switch(params.size()) {
        	case 7: {
        		//By volser
				Cartridge c = new Cartridge(params.get("volser"));
				if (getVolserDataTask(params.get("volser"), "",c)) {
					url += "&frame=" + c.getLocation().get("frame");
					url += "&column=" + c.getLocation().get("column");
					url += "&row=" + c.getLocation().get("row");
					url += "&tier=" + c.getLocation().get("tier");

					url += "&typeSrc=2"   ;

					// A volser found anywhere but storage (type 2) clears the URL, so the
					// not-found branch below reports it.
					if(Integer.parseInt(c.getType()) != 2)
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
		String line="", row ="", column="",frame="",tier="";
		String[] temp;
		// HashMap iteration order is unspecified, so cartridges are not guaranteed to be moved in
		// file order.
		Map<Cartridge, String> cartridges = new HashMap();

		BufferedReader br=null;

		// The file is read only when the inline check returns false.
		if(!checkInlineParamsPreDestage(params.get("filename"), cartridges,true)) {

			br = new BufferedReader(new FileReader(params.get("filename")));
			try {
				StringBuilder sb = new StringBuilder();
				line = br.readLine();

				while (line != null) {
					// Each line is either one volser or four fields, with the letter prefixes
					// stripped. For example, "F1,C2,R3,T4" gives frame 1, column 2, row 3, tier 4.
					temp = line.split(",");
					if (temp.length == 4) {
						tier = temp[3].trim().replace("T", "");
						// Prestage accepts only tier 3 or higher. A non-numeric tier throws
						// NumberFormatException, which ends the whole command after the reader is
						// closed.
						if (Integer.parseInt(tier) >= 3) {
							frame = temp[0].trim().replace("F", "");
							column = temp[0].trim().replace("C", "");
							row = temp[0].trim().replace("R", "");
							cartridges.put(new Cartridge(temp[0].trim().replace("F", ""), temp[1].trim().replace("C", ""), temp[2].trim().replace("R", ""), temp[3].trim().replace("T", "")), "");
						} else {
							System.out.println("Tier = " + temp[3].trim().replace("T", "") + "  Prestage command requires cartridges in Tier >= 3");
						}
					} else {
						if (temp.length == 1) {
							Cartridge c = new Cartridge(temp[0].trim());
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

		// One request per cartridge. A failed request only skips its success message, and the loop
		// goes on to the next cartridge.
		for(Cartridge c :cartridges.keySet()) {
			String url = PATH + "/CLIHandler?action=prestageDataCartridges&frameSrc=" + c.getLocation().get("frame") + "&columnSrc=" + c.getLocation().get("column") + "&rowSrc=" + c.getLocation().get("row") + "&tierSrc=" + c.getLocation().get("tier");
			url += "&srcType=2"; //Source is storage
			url += "&frameDst=0&columnDst=0&rowDst=0&tierDst=0&destType=2"; //Destination is Storage, i.e. the PRESTAGE operation is done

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
						// Tier is compared as text, so only exactly "0" passes. For example, "00"
						// is rejected.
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

		String URL = PATH + "/CLIHandler?action=viewDriveSummary";
		if(getResponseBody(URL,"",false)) {

			try {
				// The summary is a JSON array of drive objects carrying "location" and "contents".
				JSONArray driveArray = (JSONArray) JSONArray.parse(responseBody.toString());
				for (Object drive: driveArray){
					JSONObject object = (JSONObject) drive;
					String location = (String) object.get("location");
					String contents = UtilCLI.getDriveContents((String)object.get("contents"));

					if(contents.compareTo("Empty")==0){ //Skip the empty drive
						continue;
					}
					//Move the cartridge to storage
					String[] position = location.replace("F","").replace("C","").replace("R","").split(",");
					String url = PATH+ "/CLIHandler?action=moveFromAllDrives&frameDrive="+position[0] +
							"&columnDrive="+position[1] + "&rowDrive="+position[2]+"&tierDrive=0&srcType=4";
					url += "&frame=0&column=0&row=0&tierDest=0&destType=2";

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
		String line="", url ="";
		String[] temp;

		Map<Cartridge, String> cartridges = new HashMap();

		BufferedReader br=null;

		if(!checkInlineParams(params.get("filename"), cartridges)) {

			br = new BufferedReader(new FileReader(params.get("filename")));
			try {
				StringBuilder sb = new StringBuilder();
				line = br.readLine();
				Cartridge c = null;

				while (line != null) {
					temp = line.split(",");
					// Four fields name a storage slot (type 2). Three fields name an IO slot (type
					// 3), where only frame and row are kept and the middle field is ignored. A
					// single field is a volser whose type comes from the lookup.
					if (temp.length == 4) {
						//Storage location
						c = new Cartridge(temp[0].trim().replace("F", ""), temp[1].trim().replace("C", ""),
								temp[2].trim().replace("R", ""), temp[3].trim().replace("T", ""));
						c.setType("2");
						cartridges.put(c, "");
					} else {
						if (temp.length == 3) {
							//IO station location
							c = new Cartridge(temp[0].trim().replace("F", ""), null,
									temp[2].trim().replace("R", ""), null);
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
			// Cartridges read from four- or three-field lines get their type set explicitly.
			// Volser entries carry the type filled in by the lookup.
			int type = Integer.parseInt(c.getType());
			// checkVIOStatus is queried once per cartridge. With VIO enabled, both storage (2) and
			// IO (3) sources go through removeDataCartridges, and a missing column or tier is sent
			// as 0. With VIO disabled, only storage cartridges are moved, with IO as the
			// destination (destType=3).
			if(checkVIOStatus() && (type == 2 || type == 3)) {
				//The VIO is enabled and the type of the cartridge is valid
				url = PATH + "/CLIHandler?action=removeDataCartridges&frameSrc=" +
						c.getLocation().get("frame")  ;

				url += "&columnSrc=" + (c.getLocation().get("column") == null? "0": c.getLocation().get("column"));
				url += "&rowSrc=" + c.getLocation().get("row");
				url += "&tierSrc=" + (c.getLocation().get("tier") == null? "0": c.getLocation().get("tier"));
				url += "&type=" + Integer.parseInt(c.getType());
			}
			else if(Integer.parseInt(c.getType()) == 2) {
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
	

	private boolean checkInlineParams(String param, Map<Cartridge, String> cartridges) {
		boolean result = false;
		int i=0;
		Cartridge c=null;


		//if this is not a file parameter but just volsers
		if(!param.contains(".")) {
			String[] volsers = param.split(",");
			for(i=0; i < volsers.length; i++) {
				c = new Cartridge(volsers[i].trim());
				if (getVolserDataTask(volsers[i].trim(), "", c)) {
					// The map value holds the volser used for the lookup.
					cartridges.put(c, volsers[i].trim());
				} else {
					System.out.println("****ERROR: Cartridge " + volsers[i].trim() + " cannot be found.\n");
				}
			}
		} else {
			return result;
		}

		// True only if at least one volser was found. Otherwise the caller opens the same value as
		// a file.
		if(cartridges.size() > 0)
			result = true;

		return result;
	}
	

}
