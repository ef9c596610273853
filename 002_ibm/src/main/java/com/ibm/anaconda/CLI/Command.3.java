package com.ibm.anaconda.CLI;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.storage.anaconda.beans.Cartridge;
import com.ibm.storage.anaconda.beans.Drive;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.client.ClientProtocolException;

/**
 * Each task builds a CLIHandler URL from PATH. Only when getResponseBody returns true does it
 * parse responseBody and print comma-separated, fixed-width rows to standard output.
 */
public class Command {

	/**
	 * Shared by all instances; every request URL is this prefix followed by /CLIHandler.
	 */
	private static String PATH = "";

	private String responseBody = "";
	private boolean verbose = false;

	/**
	 * Stays null until set. Only viewDriveDetailsTask reads it.
	 */
	private Map<String, String> params = null;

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
		try {

			// Requires a specific format
			String URL = PATH + "/CLIHandler?action=viewDataCartridges";
			String strFormat = String.format("%15s,%20s,%15s,%25s,%26s,%20s,%30s", "Volume Serial", "Logical Library", "Element Address", "Media Type", "Location(F,C,R)", "Encryption", "Most Recent use");

			// Get body of the command
			if (getResponseBody(URL, strFormat, false)) {

				JSONArray driveArray = JSONArray.parse(responseBody.toString());

				System.out.println(strFormat);
				// Keyed by volser, and each key holds every row with that volser, so duplicate
				// volsers all print instead of overwriting each other.
				Map<String, List<String>> mapCart = new HashMap<String, List<String>>();

				for (Object drive : driveArray) {
					JSONObject object = (JSONObject) drive;

					String location = Cartridge.elementType.get(Integer.parseInt((String) object.get("type")));
					location += "(F" + (String) object.get("frame");
					location += ",C" + (String) object.get("column");
					location += ",R" + (String) object.get("row");
					// Tier is added as T even though the header lists only F, C and R. Frame 1,
					// column 2, row 3 and tier 0 give "(F1,C2,R3,T0)" after the element type name.
					location += ",T" + (String) object.get("tier") + ")";

					String volser = (String) object.get("volumetag");
					// Date Conversion
					Long timeSecs = Long.parseLong((String) object.get("lru_time"));
					String date = "0";
					// Zero or negative times show as Unknown. A missing or non-numeric lru_time
					// makes parseLong throw NumberFormatException, which the IOException handler
					// below does not catch.
					if (timeSecs > 0) {
						SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
						// lru_time is in seconds and Date takes milliseconds, so it is scaled by
						// 1000. For example, 1500000000 becomes 1500000000000. The text uses the
						// JVM's default time zone.
						date = sdf.format(new Date((timeSecs) * (1000)));
					} else {
						date = "Unknown";
					}
					// Every blank volser maps to the single key Unknown, so those cartridges are
					// grouped and printed together.
					if(volser.trim().isEmpty()) {
						volser = "Unknown";					
					}
					// The column widths must match strFormat above, or the header and the rows
					// misalign.
					String output = String.format("%15s,%20s,%15s,%25s,%26s,%20s,%30s", volser, getLogLib((String) object.get("libraryname")), (String) object.get("elementaddress"), Cartridge.elementMediaType.get(Integer.parseInt((String) object.get("mediatype"))), location, Cartridge.elementEncryption.get(Integer.parseInt((String) object.get("encryptstatus"))), date);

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
				// TreeMap orders volsers by case-sensitive String order, so uppercase sorts before
				// lowercase and Unknown falls among the U entries. Rows that share a volser keep
				// their response order.
				for (String str : treeMapCart.keySet()) {
					for (String element : treeMapCart.get(str)) {
						System.out.println(element);
					}
				}
			}
		} catch (IOException e) {
			// ClientProtocolException extends IOException, so protocol errors also land here. The
			// stack trace prints only in verbose mode.
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			if (verbose) {
				e.printStackTrace();
			}
		}
	}

	public void viewCleaningCartridgesTask() {
		try {

			// Requires a specific format
			String URL = PATH + "/CLIHandler?action=viewDataCartridges";
			String strFormat = String.format("%15s,%20s,%15s,%25s,%26s,%15s,%30s", "Volume Serial", "Logical Library", "Element Address", "Media Type", "Location(F,C,R)", "Cleans remaining", "Most Recent use");
			
			if (getResponseBody(URL, strFormat, false)) {
				JSONArray driveArray = JSONArray.parse(responseBody.toString());
				
				System.out.println(strFormat);
				Map<String, List<String>> mapCart = new HashMap<String, List<String>>();

				for (Object drive : driveArray) {
					JSONObject object = (JSONObject) drive;

					String location = Cartridge.elementType.get(Integer.parseInt((String) object.get("type")));
					location += "(F" + (String) object.get("frame");
					location += ",C" + (String) object.get("column");
					location += ",R" + (String) object.get("row");
					location += ",T" + (String) object.get("tier") + ")";
					
					String volser = (String) object.get("volumetag");
					// Date Conversion
					Long timeSecs = Long.parseLong((String) object.get("lru_time"));
					String date = "0";
					if (timeSecs > 0) {
						SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
						date = sdf.format(new Date((timeSecs) * (1000)));
					} else {
						// Non-positive times print this fixed text instead of Unknown, which is
						// what the data cartridge view prints.
						date = "31 December 1969 06:00:00";
					}
					
					// if its not a cleaning cartridge, skip
					if(!volser.trim().isEmpty() && volser.trim().substring(0,3).compareTo("CLN") == 0) {
						String output = String.format("%15s,%20s,%15s,%25s,%26s,%15s,%30s", volser, getLogLib((String) object.get("loglib")), (String) object.get("elementaddress"), Cartridge.elementMediaType.get(Integer.parseInt((String) object.get("mediatype"))), location, (String) object.get("clncart"), date);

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
	 * @return If IO is empty, returns a boolean true, else false. If empty, return code will be changed to 1.
	 */

	public boolean isIoEmpty() {
		boolean result = false;

		// param2 is left blank
		String URL = PATH + "/CLIHandler?action=viewIoStation&param1=1&param2=";

		// check if empty
		if (!getResponseBody(URL, "", false)) {
			// IO station is empty
			Gen4cli.returnStatus = 1;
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
			// This text is not printed here; it is only handed to getResponseBody. The table
			// header below is printed separately.
			String strFormat = "I/O Station Empty\nThere are no data or cleaning cartridges in any I/O station";

			if (getResponseBody(URL, strFormat, false)) {
				JSONArray driveArray = JSONArray.parse(responseBody.toString());
				
				System.out.println(String.format("%15s,%20s,%15s,%25s,%26s,%20s", "Volume Serial", "Logical Library", "Element Address", "Media Type", "Location(F,C,R)", "Encryption"));
				Map<String, List<String>> mapCart = new HashMap<String, List<String>>();
				for (Object drive : driveArray) {
					JSONObject object = (JSONObject) drive;

					String location = Cartridge.elementType.get(Integer.parseInt((String) object.get("type")));
					location += "(F" + (String) object.get("frame");
					location += ",C" + (String) object.get("column");
					location += ",R" + (String) object.get("row");
					location += ",T" + (String) object.get("tier") + ")";
					String volser = (String) object.get("volumetag");
					if(volser.trim().isEmpty()) {
						volser = "Unknown";					
					}
					// In this response the element address comes from the vea field, not
					// elementaddress.
					String output = String.format("%15s,%20s,%15s,%25s,%26s,%20s", volser, getLogLib((String) object.get("libraryname")), (String) object.get("vea"), Cartridge.elementMediaType.get(Integer.parseInt((String) object.get("mediatype"))), location, Cartridge.elementEncryption.get(Integer.parseInt((String) object.get("encryptstatus"))));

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

	public void viewDriveSummaryTask() {
		try {

			// Requires a specific format
			String URL = PATH + "/CLIHandler?action=viewDriveSummary";
			String strFormat = String.format("%15s,%20s,%16s,%16s,%12s,%15s,%18s,%16s,%8s", "Location(F,C,R)", "State", "Type", "Contents", "Firmware", "Serial", "WWWNN", "Element Address", "Logical Library");

			// Get body of the command
			if (getResponseBody(URL, strFormat, false)) {
				JSONArray driveArray = JSONArray.parse(responseBody.toString());
				
				System.out.println(strFormat);
				for (Object drive : driveArray) {
					JSONObject object = (JSONObject) drive;

					String location = (String) object.get("location");
					String type = UtilCLI.getDriveType((String) object.get("type"));
					String serialNumber = (String) object.get("serial");

					// Get just the serial number for the drive
					String temp = (String) object.get("serial");
					// Runs of whitespace are collapsed first so that double spaces do not create
					// empty tokens. The third token is kept, so "a  b   C123" gives "C123". Fewer
					// than three tokens throws ArrayIndexOutOfBoundsException.
					String[] driveids = temp.trim().replaceAll("\\s+", " ").split(" ");
					serialNumber = driveids[2];

					// wwnn is blanked when absent. Other fields passed to format as null print as
					// the text null.
					System.out.println(String.format("%15s,%20s,%16s,%16s,%12s,%15s,%18s,%16s,%8s", location, UtilCLI.getDriveState((String) object.get("state")), type, UtilCLI.getDriveContents((String) object.get("contents")), (String) object.get("firmware"), serialNumber, (String) object.get("wwnn") == null ? "" : (String) object.get("wwnn"), (String) object.get("elementaddress"), UtilCLI.getDriveLogicalLibrary((String) object.get("logicallibrary"))));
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
		// params starts null and must be set before this runs. Missing frame, column or row keys
		// are inserted as the text null.
		String URL = PATH + "/CLIHandler?action=viewDriveDetails" + "&frame=" + params.get("frame") + "&column=" + params.get("column") + "&row=" + params.get("row");
		// Only handed to getResponseBody. The rows below use their own %16s%20s layout.
		String strFormat = String.format("%25s\n%16s\n%16s\n%16s\n%16s\n%12s\n%8s\n%16s\n%15s\n%15s\n%15s\n%15s\n%16s\n%15s\n%15s\n%15s\n", "Location(F,C,R)", "State", "Type", "Logical Library", "Control path", "Contents", "Firmware", "WWNN", "Element Address", "Drive Display", "Port 0", "Loop ID", "WWPN", "Port 1", "Loop ID", "WWPN");

		// Get body of the command
		if (getResponseBody(URL, strFormat, false)) {
			JSONObject object = getJSONObject(responseBody);

			// Only the value 1 shows Enabled. Any other number shows Disabled, and non-numeric
			// text throws NumberFormatException.
			int isControlPath = Integer.parseInt((String) object.get("iscontrolpath"));
			String location = (String) object.get("location");
			System.out.println(String.format("%16s%20s", "Location(F,C,R)", location));
			System.out.println(String.format("%16s%20s", "State", UtilCLI.getDriveState((String) object.get("state"))));
			System.out.println(String.format("%16s%20s", "Type", UtilCLI.getDriveType((String) object.get("type"))));
			System.out.println(String.format("%16s%20s", "Logical Library", (String) object.get("logicallibrary")));
			System.out.println(String.format("%16s%20s", "Control Path", isControlPath == 1 ? "Enabled" : "Disabled"));
			System.out.println(String.format("%16s%20s", "Contents", UtilCLI.getDriveContents((String) object.get("contents"))));
			System.out.println(String.format("%16s%20s", "Firmware", (String) object.get("firmware")));
			System.out.println(String.format("%16s%20s", "WWNN", (String) object.get("wwnn")));
			System.out.println(String.format("%16s%20s", "Element Address", (String) object.get("elementaddress")));
			System.out.println(String.format("%16s%20s", "Drive Display", (String) object.get("drivedisplay")));
			// The Port 0 block reads the port1 fields and the Port 1 block reads the port2 fields.
			System.out.println(String.format("%16s", "Port 0"));
			System.out.println(String.format("%16s%20s", "Loop ID", (String) object.get("port1id") == null ? "" : (String) object.get("port1id")));
			System.out.println(String.format("%16s%20s", "WWPN", (String) object.get("port1wwpn") == null ? "" : (String) object.get("port1wwpn")));
			System.out.println(String.format("%16s", "Port 1"));
			System.out.println(String.format("%16s%20s", "Loop ID", (String) object.get("port2id") == null ? "" : (String) object.get("port2id")));
			System.out.println(String.format("%16s%20s", "WWPN", (String) object.get("port2wwpn") == null ? "" : (String) object.get("port2wwpn")));
		}
	}

	public void viewDriveVPDTask() {
		try {

			// Requires a specific format
			String URL = PATH + "/CLIHandler?action=viewDriveSummary";
			String strFormat = String.format("%16s,%16s,%16s,%16s,%15s", "Location(F,C,R)", "Drive Type", "Firmware Version", "Machine Type", "Serial number");

			// Get body of the command
			if (getResponseBody(URL, strFormat, false)) {
				JSONArray driveArray = JSONArray.parse(responseBody.toString());
				
				System.out.println(strFormat);
				for (Object drive : driveArray) {
					JSONObject object = (JSONObject) drive;

					String location = (String) object.get("location");
					String serialNumber = (String) object.get("serial");

					// Get just the serial number for the drive: its last 10 characters
					String temp = (String) object.get("serial");
					temp = temp.trim();
					// Keeps the last 10 characters of the trimmed serial, so "XYZ 0123456789"
					// gives "0123456789". A trimmed serial shorter than 10 characters makes
					// substring throw StringIndexOutOfBoundsException.
					serialNumber = temp.substring(temp.length() - 10, temp.length());

					System.out.println(String.format("%16s,%16s,%16s,%16s,%15s", location, UtilCLI.getDriveType((String) object.get("type")), (String) object.get("firmware"), Drive.driveMachineType.get(Integer.parseInt((String) object.get("type"))), serialNumber));
				}
			}
		} catch (IOException e) {
			System.out.println("****ERROR: There was a problem parsing the command response: " + e.getMessage() + " Class: " + e.getClass());
			if (verbose) {
				e.printStackTrace();
			}
		}
	}

	public void viewVolserRangesTask() {
		try {

			// Requires a specific format
			String URL = PATH + "/CLIHandler?action=viewVolserRanges";
			String strFormat = String.format("%27s,%12s,%12s,%12s", "Volser start - Volser end", "Logical Library", "Media Type", "Number of cartridges");

			// Get body of the command
			if (getResponseBody(URL, strFormat, false)) {
				Map<String, String> mapRanges = new HashMap<String, String>();
				JSONArray list = JSONArray.parse(responseBody.toString());
				
				System.out.println(strFormat);
				for (Object element : list) {
					JSONObject object = (JSONObject) element;

					String text = String.format("%27s,%12s,%12s,%12s", (String) object.get("volserRange"), (String) object.get("LogicalLibrary"), (String) object.get("mediaType"), (String) object.get("numberofcartridges"));
					// Keyed by volserRange, so a repeated range keeps only the row seen last.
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

	public void viewFibreChannelTask() {
		try {

			// Requires a specific format
			String URL = PATH + "/CLIHandler?action=viewDriveSummary";
			String strFormat = String.format("%15s,%15s,%15s,%15s,%15s,%15s,%15s,%15s,%15s,%15s", "Drive", "Location(F,C,R)", "Logical Library", "Type", "Port(1,2)", "Link Status", "Configured Link Speed", "Configured Topology", "Actual Link Speed", "Actual Topology");

			// Get body of the command
			if (getResponseBody(URL, strFormat, false)) {
				JSONArray list = JSONArray.parse(responseBody.toString());
				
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
					String text = String.format("%15s,%15s,%15s,%15s,%15s,%15s,%15s,%15s,%15s,%15s", (String) object.get("wwnn") == null ? "" : (String) object.get("wwnn"), (String) object.get("location"), (String) object.get("logicallibrary"), UtilCLI.getDriveType((String) object.get("type")), (String) object.get("port1wwpn") != null ? (String) object.get("port1wwpn") : "", (String) object.get("port1state") == null ? "" : (((String) object.get("port1state")).compareTo("0") == 0 ? "No light" : "Light Detected"), (String) object.get("port1speed") == null ? "" : UtilCLI.getSpeedPort((String) object.get("port1speed")), (String) object.get("port1topology") == null ? "" : UtilCLI.getTopologyPort((String) object.get("port1topology")), (String) object.get("port1speedactual") == null ? "" : UtilCLI.getSpeedPort((String) object.get("port1speedactual")), (String) object.get("port1topologyactual") == null ? "" : UtilCLI.getTopologyPort((String) object.get("port1topologyactual")));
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

	public void viewVolserRangesByLLTask() {
		try {
			// Requires a specific format
			String url = PATH + "/CLIHandler?action=viewVolserRangesByLL&param1=&param2";
			String strFormat = String.format("%12s,%12s,%12s", "Logical Library", "Cartridges", "Media Type");

			// Get body of the command
			if (getResponseBody(url, strFormat, false)) {
				JSONArray list = JSONArray.parse(responseBody.toString());
				
				System.out.println(strFormat);
				for (Object element : list) {
					JSONObject object = (JSONObject) element;
					// get and print info
					System.out.println(String.format("%25s,%15s,%15s", (String) object.get("name"), (String) object.get("cartridges"), (String) object.get("type")));
					// get and print sub info - ranges
					JSONArray ranges = JSONArray.parse(object.get("children").toString());
					for (Object range : ranges){
						JSONObject rangeJson = (JSONObject) range;
						// Casting null succeeds, so this check still skips null entries before
						// rangeJson is read.
						if(range != null){
							System.out.println(String.format("\t%25s,%15s", (String) rangeJson.get("volserRange"), (String) rangeJson.get("numberofcartridges")));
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
}
