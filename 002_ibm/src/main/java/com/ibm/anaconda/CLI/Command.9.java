package com.ibm.anaconda.CLI;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Each task builds one or more CLIHandler request URLs from params and sends them through
 * getResponseBody. Parameter keys are case-sensitive and differ by task: upper case in calibration
 * and discover, lower or camel case elsewhere.
 */
public class Command
{
	/**
	 * Shared by all instances as the prefix of every request URL.
	 */
	private static String PATH = "";
	private String responseBody = "";
	private boolean status = false;
    private boolean verbose = false;
    
    /**
     * Starts out null, and every task reads it, so it must be assigned before any task method
     * runs.
     */
    private Map< String, String> params = null;
	
	public void startCalibrationTask() {
		String library = "";
		String frame = "";
		String column = "";
		String row = "";
		String io = "";
		String accessor = "";
		
		// The presence of LIBRARY sends library=1 whatever its value. Any parameter that is absent
		// is sent as an empty value, and shuttle is always empty.
		if (params.containsKey("LIBRARY"))
			library = "1";	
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
		
		String url = PATH+"/CLIHandler?action=startCalibration&library="+library+"&frame="+frame+
					 "&column="+column+"&row="+row+"&io="+io+"&accessor="+accessor+"&shuttle=";		
		
		if (getResponseBody(url, "", false))
			printResultMessage("Calibration has started");
	}
	
	
	public void startDiscoverHWTask() {
		String overwrite = "0";
		HashMap < String, String > mapFrames = new HashMap < String, String >();
		
		// Only the presence of OVERWRITE matters, not its value.
		if (params.containsKey("OVERWRITE"))
			overwrite = "255";	
		String list = params.get("list");
		
		String[] listArray = list.split(",");
		
		// Frames 1 to 18 default to "0", and each frame named in the list is switched to "1". For
		// example, a list of "3,5" sends f3=1 and f5=1, with every other fN=0. Names outside 1 to
		// 18 are put in the map but never sent.
		for (int i = 1; i <= 18; i++)
			mapFrames.put(i +"","0");		
		for (int i = 0; i < listArray.length; i++)
			if (listArray[i].compareToIgnoreCase("OVERWRITE") != 0)
				mapFrames.put(listArray[i] +"","1");
		
		// The list must contain at least two comma-separated entries, or the process exits with -1
		// before any request is sent.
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

		String url = PATH+"/CLIHandler?action=startInventory&library="+params.get("library")+
				"&audit="+params.get("audit")+"&frame="+params.get("frame");	
		if (getResponseBody(url, "", false))
			printResultMessage("Inventory has started");
	}
	
	public void testMoveSlotTask() {
		// A missing or non-numeric retry value throws NumberFormatException before any request is
		// sent.
		Integer retries = Integer.parseInt(params.get("retry"));		

		String url = PATH+"/CLIHandler?action=slotMove&command="+params.get("command")+"&frameidx="+params.get("frameIdx")+
				"&column="+params.get("columnIdx")+"&rowidx="+params.get("rowIdx")+"&tier="+params.get("tier")+
				"&type="+params.get("type")+"&gripper="+params.get("gripper")+"&accessor="+params.get("accessor");		
		if (getResponseBody(url, "", false)) 
			printResultMessage("The test was successful");
		
		// The first attempt is followed by at most retries further attempts while
		// Gen4cli.returnStatus stays 1. For example, retry=2 allows up to 3 requests.
		while (Gen4cli.returnStatus == 1 && retries > 0) {
			retries--;
			System.out.println("Retrying...");
			if (getResponseBody(url, "", false)) 
				printResultMessage("The test was successful");
		}
	}
	
	public void createLLTask() {

		String url = PATH+"/CLIHandler?action=createLL&index=0&mediaType="+params.get("mediaType")+
				"&name="+params.get("name")+"&null=";	
		String name = params.get("name");
		String max = getMaxCarts();
		
		// The steps run in order: check that the max cart count is above zero, create the library,
		// look up its index by name, set max carts, then set the encryption method. A failure at
		// most steps sets returnStatus to 1 and prints the error line.
		if (Integer.parseInt(max) > 0)
			if (getResponseBody(url, "", false)) {
				// The name is wrapped in single quotes in this lookup, unlike in the create
				// request.
				url = PATH+"/CLIHandler?action=viewLogicalLibraryDetails&LogLibIdx='"+params.get("name")+"'";		
				if (getResponseBody(url, "", false)) {
					JSONObject object = getJSONObject(responseBody);
					if (Gen4cli.returnStatus == 0) {
						// An empty loglibidx is normalised to "0", and "0" is treated as "no
						// library found".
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
		String url = PATH+"/CLIHandler?action=viewLogicalLibraryDetails&LogLibIdx='"+params.get("name")+"'";		
		if (getResponseBody(url, "", false)) {
			JSONObject object = getJSONObject(responseBody);
			if (Gen4cli.returnStatus == 0) {
				String index = ((String)object.get("loglibidx")).isEmpty()?"0":(String)object.get("loglibidx");
				if (index.compareTo("0") != 0) {
					// Each of frame, column and row is padded to two digits. For example, frame 1,
					// column 2, row 3 gives "010203". Values of 100 or more widen the field, and
					// non-numeric input throws NumberFormatException.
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
		
		String location = String.format("%02d%02d%02d",Integer.parseInt(params.get("frame")),
														Integer.parseInt(params.get("column")),
														Integer.parseInt(params.get("row")));
		// Unassignment reuses the assignDriveToLL action with 255 for both ll and controlPath.
		String url = PATH+"/CLIHandler?action=assignDriveToLL&ll="+255+"&controlPath="+255+"&location="+location;								
		if (getResponseBody(url, "", false))
				printResultMessage("The drive was unassigned successfully");
		
	}
	
	public void startLibraryVerifyTask() {
		
    	String url = PATH+"/CLIHandler?action=startLibraryVerify&io=1&dt=0&do=0&sf=0&sc=0&sr=0&ef=0&ec=0&er=0&a=0";
    	
    	try {
	    	if (getResponseBody(url, "", false)) {
	    		
	    		String status = "0";
	        	url = PATH+"/CLIHandler?action=statusLibraryVerify";
	        	JSONArray statusArray = null;
	        	JSONObject object = null;    	
	        	
	        	// Waits 3 s before the first status poll, then polls every 3 s.
	        	Thread.sleep(3000);
	        	//We wait until the test is in progress
	        	while((Integer.parseInt(status) == 0)) {
	        		if (getResponseBody(url, "", false)) {  
	                    try {
	        				statusArray = (JSONArray)JSONArray.parse(responseBody.toString());
	        			} catch (IOException e) {
	        				System.out.println("****ERROR: There was a problem parsing the command response: "+e.getMessage()+" Class: "+e.getClass());
	        			}
	                  object = (JSONObject)statusArray.get(0);
	                  status = (String)object.get("status");
	                  System.out.print("..");
		        	  Thread.sleep(3000);
	        		}
		        }
	        	System.out.println("Library verify - IO stations -  has started...");
	        	System.out.print("Library verify in progress ...");

	        	//Wait until the test has finished and says to open IO doors
	        	while(!(Integer.parseInt(status) == 4)) {
	        		if (getResponseBody(url, "", false)) {  
	                    try {
	        				statusArray = (JSONArray)JSONArray.parse(responseBody.toString());
	        			} catch (IOException e) {
	        				System.out.println("****ERROR: There was a problem parsing the command response: "+e.getMessage()+" Class: "+e.getClass());
	        			}
	                  object = (JSONObject)statusArray.get(0);
	                  status = (String)object.get("status");
	                  System.out.print("..");
		        	  Thread.sleep(3000);
	        		}
		        }
	        	System.out.print("..Done!");
	        	System.out.println("\nNext step:  OPEN all IO doors , and then use \"continueLibraryVerify\" command to continue the test.");
	    	}
    	} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}	
	
	public void statusLibraryVerifyTask() {
		
    	String url = PATH+"/CLIHandler?action=statusLibraryVerify";
    	getResponseBody(url, "", false);
	}	
	
	public void continueLibraryVerifyTask() {
		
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
    		Thread.sleep(3000);
    		// Keeps polling while status is 1 or 4. Status 5 means the doors must now be closed,
    		// status 3 or any other value is a failure, and status 7 lists the doors in the wrong
    		// state.
    		while((Integer.parseInt(status) == 1) || (Integer.parseInt(status) == 4)) {
    			if (getResponseBody(url, "", false)) {  
    				try {
    					statusArray = (JSONArray)JSONArray.parse(responseBody.toString());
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
    	System.out.print("..Done!");
    	if(Integer.parseInt(status) == 5) {
    		System.out.println("\nNext step: CLOSE all IO doors, and then use \"continueCloseLibraryVerify\" command to continue the test.");
    	} else if(Integer.parseInt(status) == 3)
    		System.out.println("****ERROR: The test has FAILED. Please, restart the test using \"startLibraryVerify\" command.");		
    	else if(Integer.parseInt(status) == 7) {
    		System.out.println("****ERROR: There are doors detected as closed when should be opened. Doors are: ");
    		JSONArray errorArray = null;
    		JSONObject obj = null;
    		String msg;
    		try {
    			errorArray = (JSONArray)JSONArray.parse(responseBody.toString());
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    		int i = 0;
    		String io1;
    		String io2;
    		// Each array element is one frame, numbered from its position plus one. In this branch
    		// a door value of "1" is reported as closed. Frames with neither door at "1" are not
    		// printed.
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
    		// Keeps polling while status is 1 or 5. Unlike the other wait loops, it prints and
    		// sleeps 3 s even when the request fails.
    		while((Integer.parseInt(status) == 1) || (Integer.parseInt(status) == 5)) {
    			if (getResponseBody(url, "", false)) {  
    				try {
    					statusArray = (JSONArray)JSONArray.parse(responseBody.toString());
    				} catch (IOException e) {
    					System.out.println("****ERROR: There was a problem parsing the command response: "+e.getMessage()+" Class: "+e.getClass());
						if (verbose)
							e.printStackTrace();
    				}				
    				object = (JSONObject)statusArray.get(0);
    				status = (String)object.get("status");
    			}
    			System.out.print("..");
    			Thread.sleep(3000);
    		}		
    	} catch (InterruptedException e1) {
    		e1.printStackTrace();						
    	}

    	// Status 0 or 2 means success. Status 3 prints a failure without exiting, and status 6
    	// lists the doors. Statuses 10 to 14 and any other value exit the process with code 1.
    	if((Integer.parseInt(status) == 2) || (Integer.parseInt(status) == 0))
    		System.out.println("The test has been completed successfully.");
    	else if(Integer.parseInt(status) == 3)
    		System.out.println("****ERROR: The test has FAILED. Please, restart the test using \"startLibraryVerify\" command.");
    	else if(Integer.parseInt(status) == 6) {
    		System.out.println("****ERROR: There are doors detected as opened when should be closed. Doors are: ");
    		JSONArray errorArray = null;
    		JSONObject obj = null;
    		String msg;
    		try {
    			errorArray = (JSONArray)JSONArray.parse(responseBody.toString());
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
    			// In this branch a door value of "1" is reported as opened, the reverse of the
    			// wording used for status 7.
    			if((io1.compareTo("1") == 0) || (io2.compareTo("1") == 0)) {
    				msg = "Frame: "+(i+1)+" Upper IO station: ";
    				msg += (Integer.parseInt(io1) == 1? "opened" : "closed");
    				msg += " Lower IO station: ";
    				msg += (Integer.parseInt(io2) == 1? "opened" : "closed");			

    				System.out.println(msg);
    			}
    			i++;
    		}
    	} else if(Integer.parseInt(status) == 10) {
    		System.out.println("****ERROR: The test has FAILED. There was an error during PUT TO IO test. Please, restart the test using \"startLibraryVerify\" command.");							
    		System.exit(1);
    	} else if(Integer.parseInt(status) == 11) {
    		System.out.println("****ERROR: The test has FAILED. There was an error during PUT TO STORAGE FROM IO test. Please, restart the test using \"startLibraryVerify\" command.");							
    		System.exit(1);
    	} else if(Integer.parseInt(status) == 12) {
    		System.out.println("****ERROR: The test has FAILED. There was an error during MOTION test. Please, restart the test using \"startLibraryVerify\" command.");							
    		System.exit(1);
    	} else if(Integer.parseInt(status) == 13) {
    		System.out.println("****ERROR: The test has FAILED. There was an error during GRIPPER test. Please, restart the test using \"startLibraryVerify\" command.");							
    		System.exit(1);
    	} else if(Integer.parseInt(status) == 14) {
    		System.out.println("****ERROR: The test has FAILED. There was an error during SCANNER test. Please, restart the test using \"startLibraryVerify\" command.");							
    		System.exit(1);
    	} else {
    		System.out.println("****ERROR: The test has FAILED. The error code is: "+Integer.parseInt(status)+". Please, restart the test using \"startLibraryVerify\" command.");							
    		System.exit(1);
    	}									
	}
	
	public void setStorageSlotStatusTask() {
				
		String url = PATH+"/CLIHandler?action=setStorageSlotStatus&action="+params.get("action")+
				"&frame="+params.get("frame")+"&col="+params.get("col")+"&row="+params.get("row")+"&value="+0;
		if (getResponseBody(url, "", false)) {
			String status = "";
			// An action value of "4" is reported as online. Any other value is reported as
			// offline.
			status = (params.get("action").compareToIgnoreCase("4") == 0? "online" : "offline");
			printResultMessage("Storage Slot was set "+status);
		}
	}
	
	public void viewOfflineComponentsTask() {
		try {			
	    	String URL = PATH+"/CLIHandler?action=viewOfflineComponents&param1=3&param2=";		
	    	String frame;
	    	String column;
	    	String row;
	    	String strFormat;
	    	JSONArray cartArray;
	    	JSONObject object;
	    	// Several entries can share the same location, so each one is printed once, keyed on a
	    	// string such as "F1C2R3".
	    	Map < String, String> noRepeated = new HashMap < String, String>();
	    	strFormat = String.format("%8s,%8s,%8s,%12s","Frame","Column","Row","Status");
	    	if (getResponseBody(URL, strFormat, false)) {
	    		cartArray = (JSONArray)JSONArray.parse(responseBody.toString());
	    		// The header is printed only when the request succeeds.
	    		System.out.println(strFormat);
	    		for (Object cart: cartArray) {
	    			object = (JSONObject)cart;
	    			frame = (String)object.get("frame");
	    			column = (String)object.get("column");
	    			row = (String)object.get("row");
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
		String url = PATH+"/CLIHandler?action=getFWVersion";		
		if (getResponseBody(url, "", false)) {
			
			JSONArray array = null;
			try {
				array = (JSONArray)JSONArray.parse(responseBody.toString());
			} catch (IOException e) {
				System.out.println("****ERROR: There was a problem parsing the command response: "+e.getMessage()+" Class: "+e.getClass());
				if (verbose)
					e.printStackTrace();
			}
			// Only the first array element is read.
			JSONObject object = (JSONObject) array.get(0);
			System.out.println("Firmware Version: "+object.get("firmwareVersion"));
		}
		
	}
	
	public void setSerialNumberTask() {
		
		String url = PATH+"/CLIHandler?action=setSerialNumber&lframe="+params.get("frameIndex")+"&number="+
					 params.get("numberFrames")+"&serial="+params.get("serial");		
		if (getResponseBody(url, "", false)) 
			printResultMessage("The serial number has been set correctly.");
	}
}
