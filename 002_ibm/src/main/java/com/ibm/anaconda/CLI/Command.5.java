package com.ibm.anaconda.CLI;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.storage.anaconda.beans.DriveEncrypted;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

	/**
	 * Primary command class.
	 *
	 * The command reaches the Anaconda web service and prints the result of the
	 * command in the STDOUT device.
	 *
	 */
	public class Command {
		/** Anaconda web context */
		private static String PATH = "";

		/**
		 * Shared by every request method and overwritten by each call, so each method must read it
		 * right after its own request.
		 */
		private String responseBody = "";

		/**
		 * Every task calls doGet on this, so it has to be set before any task runs.
		 */
		private Connection connection = null;

	    /** Used for verbose mode */
	    private boolean verbose = false;

		/**
		 * Collection of the parameters to process the command invoked by the user.
		 */
		private Map<String, String> params = null;

		/**
		 * Check the advanced encryption settings in the user input file
		 *
		 * @param filename
		 *            Name and path of the input file
		 * @return Map<Integer LineNumber, DriveEncrypted Advanced Settings>
		 */

		private Map<Integer, DriveEncrypted> checkAdvancedEncSettings(String filename) {

			// Once false, the process exits at the end of the same line, so the flag never carries
			// over to a later line.
			boolean rc = true;
			DriveEncrypted d = null;

			// Keyed by line number, so two lines naming the same logical library both stay in the
			// map. Blank lines add no entry.
			Map<Integer, DriveEncrypted> listEncrypted = new HashMap<Integer, DriveEncrypted>();

			try {
				BufferedReader in = new BufferedReader(new FileReader(params.get("filename")));

				String line;
				int i = 0;
				while ((line = in.readLine()) != null) {
					// The counter rises before the blank check, so map keys match physical file
					// lines. With a blank second line, the entries are keyed 1 and 3.
					i++;
					if (line.trim().length() != 0) {
						// String.split drops trailing empty fields, so a line such as "a,b,c,d,"
						// gives four fields and fails the five-field check below. A fifth empty
						// field is therefore rejected here rather than reaching the key path
						// parse.
						String[] fields = line.split(",");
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
						// The first malformed line ends the process, and later lines are not read.
						System.exit(-1);
					}
					 
					String llName = fields[0].trim(); 
					String advancedMethod = fields[1].trim().toUpperCase();  
					String advancedPolicy = fields[2].trim();  
					String density = fields[3].trim();  
					String keyPath = fields[4].trim();  
					// Parsed only for the range check. The original keyPath text is what gets
					// stored.
					int key = Integer.parseInt(keyPath); 

					// The value is compared after toUpperCase, so "true" and "True" are accepted
					// as well.
					if (advancedMethod.compareTo("TRUE") == 0|| advancedMethod.compareTo("FALSE") == 0) {
						 
					} else {
						System.out.println("***** ERROR: " + advancedMethod
								+ " is not a valid value for the Advanced Method parameter [true, false] *****");
						rc = false;
					}
					
					// Only "TRUE" becomes "1". An invalid method also becomes "0" here, but rc is
					// already false, so it is never stored.
					if (advancedMethod.compareTo("TRUE") == 0) {
						advancedMethod = "1";
					}
					else {
						advancedMethod = "0";
					}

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

					// All three value checks run before this point, so every problem on a line is
					// reported together. Any bad line ends the process with -1 and no partial map
					// is returned.
					if (rc == false) {
						System.exit(-1);
					} else {
						// Create a DriveEncrypted object with the advanced settings for each line
						d = createDriveAdvancedSettings(llName, advancedMethod, advancedPolicy,density, keyPath); 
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
			// Only the logical library name and the advanced settings are filled here. The normal
			// settings stay empty until getDriveEncryptedSettings adds them.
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
			// Mutates and returns the same DriveEncrypted that was passed in, adding the normal
			// settings read from the service.
			try {
				responseBody = connection
						.doGet(PATH + "/CLIHandler?action=getDriveEncrypted&llName=" + llName);
				// This is a plain substring test, so any body containing "exception" or "error"
				// anywhere, even inside a field value, counts as a failure. The error test comes
				// before the empty-data test.
				if (responseBody.contains("exception") || responseBody.contains("error")) {
					handleException(responseBody, false);
					System.exit(-1);
				}
				if (responseBody.contains("Empty data set")) {
					System.out.println("***There are no encryption settings for Logical Library: "
							+llName+"*****");
					System.exit(-1);
				}

				JSONArray driveArray = JSONArray.parse(responseBody.toString());
				// Only the first element is used. Any further entries in the array are ignored.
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
			try {
				String URL = PATH + "/CLIHandler?action=viewNodeCards";
				// The header uses the same widths as each row, so the comma-separated columns line
				// up.
				String strFormat = String.format(
						"%35s,%25s,%16s,%16s,%25s", 
					    "Card name", "Location", "Part number", "Serial number","Firmware version");
				if (getResponseBody(URL,strFormat,false )) {
					// Parsing reads the responseBody field rather than a returned value.
					JSONArray driveArray = JSONArray.parse(responseBody.toString());
					Iterator<Object> iter = driveArray.iterator();
					System.out.println(strFormat);
					while (iter.hasNext()) {
						Object ll = iter.next();
						JSONObject drive = (JSONObject) ll;
						// The same nodeidx supplies both the card name and its location.
						String location = UtilCLI.getLocationNodeCard((String)drive.get("nodeidx")); 
						System.out.println(
								String.format("%35s,%25s,%16s,%16s,%25s", 
										UtilCLI.getNodeCardName((String)drive.get("nodeidx")), //logical name
										location,
										(String)drive.get("nodepartnumber"),
										(String)drive.get("nodeserialnumber"),
										(String)drive.get("firmwareversion")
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

			String nodeList = params.get("nodeList");
			// Card names are turned into node ids before they go into the URL.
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
			try {
				responseBody = connection
						.doGet("/CLIHandler?action=viewSystemSummary");
				if (responseBody.contains("exception") || responseBody.contains("error")) {
					handleException(responseBody, false);
					return;
				}
				// Empty data ends the process with -1, while a service error only returns.
				if (responseBody.contains("Empty data set")) { 
					System.out.println("<Empty>"); 
					System.exit(-1);
					return; 
				}

				JSONArray frameArray = JSONArray.parse(responseBody.toString());
				Iterator<Object> iterFrame = frameArray.iterator();

				int idxFrame = 0;
				int totalStorageSlots=0; 
				int totalCartridges=0;
				int totalIOSlots=0; 
				int totalIOCartridges = 0;
				int totalDrives=0;
				int totalFrames=0;
				
				while (iterFrame.hasNext()) { // Iterate over the frames
					// idxFrame is 1-based, so it equals the array size only on the last element.
					// The accessor line is printed once, using the last frame's accsr1status.
					idxFrame++;					
					totalFrames++;
					Object frame = iterFrame.next();
					JSONObject f = (JSONObject) frame;
					System.out.println(String.format("%26s%16s", "Frame:", (String) f.get("frameidx"))); 

					// A missing accsr1status counts as severity 0.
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

					System.out.println(String.format("%26s%16s", "Data Cartridges:", (String)f.get("cartused")));
					// cartused, maxslot and maxdrive must be present and numeric because they feed
					// the totals.
					totalCartridges += Integer.parseInt( (String)f.get("cartused") );

					System.out.println(String.format("%26s%16s", "Storage Slots:", (String) f.get("maxslot")));
					totalStorageSlots += Integer.parseInt( (String)f.get("maxslot") );

					System.out.println(String.format("%26s%16s", "Drives:", (String) f.get("maxdrive")));
					totalDrives += Integer.parseInt( (String)f.get("maxdrive") );

					// A missing or empty magazine value counts as 0, which suppresses that IO door
					// block below.
					int upper = (f.get("upmagazine")!= null && !((String) f.get("upmagazine")).isEmpty() ? 
	                          Integer.parseInt(f.get("upmagazine").toString())   : 0);

					int lower = (f.get("lowmagazine")!= null && !((String) f.get("lowmagazine")).isEmpty() ? 
	                          Integer.parseInt(f.get("lowmagazine").toString())   : 0);
				 
					String upperIOCartridges = "0"; 
					String lowerIOCartridges = "0"; 
					String upperIOSlots = ""; 
					String lowerIOSlots = "";
					String medType="";

					// The LTO count wins when it is above zero. The JAG count is used only when
					// LTO is zero. With upLTO "0" and upJAG "12", the result is "12".
					String upLTO = (f.get("upiocarlto") != null ? f.get("upiocarlto").toString() : "0");
					String upJAG = (f.get("upiocarjag") != null ? f.get("upiocarjag").toString() : "0");
					if (Integer.parseInt(upLTO) > 0 )
						upperIOCartridges = upLTO;
					else
						if (Integer.parseInt(upJAG) > 0 )
							upperIOCartridges = upJAG;

					// IO cartridges are added to the total even when the frame has no upper
					// magazine.
					totalIOCartridges += Integer.parseInt(upperIOCartridges);

					String lowLTO = (f.get("lowiocarlto") != null ? f.get("lowiocarlto").toString() : "0");
					String lowJAG = (f.get("lowiocarjag") != null ? f.get("lowiocarjag").toString() : "0");
					if (Integer.parseInt(lowLTO) > 0 )
						lowerIOCartridges = lowLTO;
					else
						if (Integer.parseInt(lowJAG) > 0 )
							lowerIOCartridges = lowJAG;
					totalIOCartridges += Integer.parseInt(lowerIOCartridges);

					// Magazine code 1 means 18 slots of LTO and code 3 means 16 slots of 3592. A
					// frame with upper 1 and lower 3 adds 34 to the IO slot total.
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

					// medType is shared with the upper door. The upper block has already printed
					// its value before it is overwritten here.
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

					System.out.println(String.format("%26s%16s", "MTM:", (String) f.get("col3info")));

					System.out.println(String.format("%26s%16s", "S/N:", (String) f.get("serialnumber")));

					System.out.println("-------------------------------------------------------------------");
				} // end while 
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
			try {
				responseBody = connection
						.doGet("/CLIHandler?action=viewSystemSummary");
				if (responseBody.contains("exception") || responseBody.contains("error")) {
					handleException(responseBody, false);
					return;
				}
				if (responseBody.contains("Empty data set")) { 
					System.out.println("<Empty>"); 
					// Unlike the other summary views, empty data is reported with status 0 and the
					// process keeps running.
					Gen4cli.returnStatus = 0;
				}
				else {
					JSONArray frameArray = JSONArray.parse(responseBody.toString());
					// Parsed only for the last-frame test. The frame itself is matched by exact
					// text against frameidx, so "01" does not select frame "1".
					int idFrame = Integer.parseInt(params.get("frame"));
					Iterator<Object> iterFrame = frameArray.iterator();
					while (iterFrame.hasNext()) { // Iterate over the frames 
						Object frame = iterFrame.next();
						JSONObject f = (JSONObject) frame;
						
						if ((((String) f.get("frameidx")).compareTo(params.get("frame")) )  == 0) { 
							System.out.println(String.format("%26s%16s", "Frame:", (String) f.get("frameidx"))); 
	
							int accessorSeverity = (f.get("accsr1status") != null ? Integer.parseInt(f.get("accsr1status").toString())   : 0);

							//Show the accessor status in the last frame
							if (idFrame == frameArray.size() ) { // Library level information
								System.out.println( 
										String.format("%26s%16s", "Accessors:", getAccessorStatus(accessorSeverity)) );
							}
							        
							System.out.println(String.format("%26s%16s", "State:",  //From the main door state
									UtilCLI.getDoorState((String)f.get("maindoorstate")))); 
	
							System.out.println(String.format("%26s%16s", "Media Type:", 
									UtilCLI.getMediaType((String) f.get("frametype")))); 
	
							System.out.println(String.format("%26s%16s", "Data Cartridges:", (String)f.get("cartused"))); 
	
							System.out.println(String.format("%26s%16s", "Storage Slots:", (String) f.get("maxslot")));
	
							System.out.println(String.format("%26s%16s", "Drives:", (String) f.get("maxdrive")));
	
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
	
							System.out.println(String.format("%26s%16s", "MTM:", (String) f.get("col3info"))); 
	
							System.out.println(String.format("%26s%16s", "S/N:", (String) f.get("serialnumber"))); 
	
							// Stops at the first frame that matches. If no frame matches, nothing
							// is printed and returnStatus is left unchanged.
							return;
						}
					} // end while
				}
			} catch (IOException e) {
				System.out.println("****ERROR: There was a problem parsing the command response: " + 
						e.getMessage() + " Class: " + e.getClass()	);
				// A parse failure is reported to the caller through status 1.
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

				JSONArray frameArray = JSONArray.parse(responseBody.toString());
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

					// col3info is split by position: characters 0 to 3 give the machine type and 4
					// to 6 the model, so it must be at least 7 characters long. "ABCDxyz" yields
					// "ABCD" and "xyz".
					System.out.println(String.format("%15s,%20s,%10s,%20s,%10s",  
							"Frame " + (String) f.get("frameidx"), 
							((String) f.get("col3info")).substring(0,4),			
							((String) f.get("col3info")).substring(4,7),			 
							(String) f.get("serialnumber"),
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


} // Command class
