package com.ibm.anaconda.CLI;
import com.ibm.json.java.JSONObject;
import com.ibm.storage.anaconda.beans.Cartridge;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs CLI tasks by building CLIHandler request URLs under PATH. The task methods read params,
 * which must be set before they run; a null map throws NullPointerException.
 */
public class Command {
	
	private static String PATH = "";
	private String responseBody = "";	
	private boolean verbose = false;
	private Map<String, String> params = null;
	
	/**
	 * This method obtains the max number of cartridges that will be manipulated.
	 */
	public String getMaxCarts(){
        String URL= PATH + "/CLIHandler?action=checkVIOStatus&what=(NumLTOStEAMax+NumJagStEAMax) as max&where=";
        int maxCarts = 0;
		String MAX_ASSIGN_CARTS = "0";
		
		if(getResponseBody(URL, "", false)){
			// responseBody is parsed as it stands after getResponseBody returns, so the request
			// must run first.
			JSONObject object = getJSONObject(responseBody);
			String jag = (String)object.get("max");
			maxCarts = Integer.parseInt(jag);
			// Returns the reported maximum plus one, so "34" gives "35". The result stays "0" if
			// the request fails. A missing or non-numeric "max" throws NumberFormatException.
			MAX_ASSIGN_CARTS = ""+(maxCarts+1);
		}

		return MAX_ASSIGN_CARTS;
	}
	
	/**
	 * This method updates the advanced encryption settings of a logical library.
	 */
	public void modifyAdvancedEncSettingsTask(){
        // Parameter values are appended as they are, and a key absent from params appears as the
        // text "null".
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
		BufferedReader br = null;
		StringBuilder data = new StringBuilder();
		Map<Cartridge, String> cartridges = new HashMap<Cartridge,String>();
		String line = null;
		try 
		{
			br = new BufferedReader(new FileReader(params.get("filename")));
			line = br.readLine();
			String[] temp;
			while (line != null) 
			{	
				// String.split drops trailing empty fields, so a line ending in commas counts
				// fewer fields and may match another format. An empty line gives one field and is
				// reported as a wrong format.
				temp = line.split(",");
				if(temp.length == 5)
				{
					String col, tier;
					// replace removes every occurrence of the letter, not only a leading one: " C4
					// " becomes "4".
					col = temp[1].trim().replace("C", "");
					tier = temp[3].trim().replace("T", "");
					Cartridge c = new Cartridge(temp[0].trim().replace("F", ""),col,temp[2].trim().replace("R", ""),tier);
					// Column and tier both "0" mark an IEE cartridge, and any other position is
					// STE. The three-field form below forces both to "0" and is always IEE.
					if(col.compareTo("0") == 0 && tier.compareTo("0") == 0)
						c.setType(UtilCLI.IEE_TYPE);
					else
						c.setType(UtilCLI.STE_TYPE);
					cartridges.put(c, temp[4].trim());
		        }
				else if(temp.length == 3)
				{		
					Cartridge c = new Cartridge(temp[0].trim().replace("F", ""),"0",temp[1].trim().replace("R", ""),"0");	
					c.setType(UtilCLI.IEE_TYPE);
					cartridges.put(c, temp[2].trim());
		        }
				else if (temp.length == 4)
				{					
					String col = temp[1].trim().replace("C", "");
					Cartridge c = new Cartridge(temp[0].trim().replace("F", ""),col,temp[2].trim().replace("R", ""),"0");
					c.setType(UtilCLI.DTE_TYPE);
				}
				else if (temp.length == 2)
				{
					Cartridge c = new Cartridge(temp[0].trim());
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
			// A read error stops parsing, but the lines already parsed are still assigned below.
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
		// HashMap iteration order is unspecified, so cartridges are not assigned in file order.
		// Each one has its own try, so a failure is printed and the loop goes on to the next.
		for (Cartridge c : cartridges.keySet()) 
		{			
	        // A null column or tier is sent as an empty value. Frame and row are appended as they
	        // are.
	        String URL= PATH + "/CLIHandler?action=assignDataCartridges&frameSrc="+c.getLocation().get("frame")+"&columnSrc="+(c.getLocation().get("column")==null? "" : c.getLocation().get("column"))+"&rowSrc="+c.getLocation().get("row")+"&tierSrc="+(c.getLocation().get("tier")==null? "" : c.getLocation().get("tier"))+"&type="+c.getType()+"&ll="+cartridges.get(c);
	        try
			{
		        if(getResponseBody(URL, "", true))
				{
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
		BufferedReader br = null;
		StringBuilder data = new StringBuilder();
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
				// Unlike the one-by-one task, position fields are taken as typed without stripping
				// F, C, R or T, and the destination comes from llName rather than the file. An
				// empty line splits into one empty field and is looked up as a VOLSER.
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
						// Builds the bulk token from the looked-up location. Frame 1, column 2,
						// row 3 and tier 0 give "F1C2R3T0T" followed by the type.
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
		
		int MAX_ASSIGN_CARTS = 35;
        // Only full batches of 35 are sent in this loop and the remainder goes in one request
        // after it. For 80 cartridges, loops is 2, covering indexes 0 to 69, and the last 10
        // follow. No request is sent for an empty list.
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
        	// Drops the trailing comma. A full batch always has 35 entries, so the string is never
        	// empty here.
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
        
		// position counts the cartridges already batched, so missing is always below 35. An exact
		// multiple of 35 gives 0 and skips the final request.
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
		BufferedReader br = null;
		StringBuilder data = new StringBuilder();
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
					// The logical library name is stored wrapped in single quotes.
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
						// VOLSER lines are rebuilt with F, C, R and T prefixes, while lines giving
						// a position keep their fields exactly as typed.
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

		int MAX_ASSIGN_CARTS = 35;
        // Same batching as the single-library bulk task: full batches of 35 here, and the
        // remainder after the loop.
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
        String URL= PATH + "/CLIHandler?action=getVolserData&volser="+volser+"&table=";
        boolean result = false;
        if(getResponseBody(URL, "", false)){
			JSONObject object = getJSONObject(responseBody);
			// The outcome comes from the static Gen4cli.returnStatus, not from the parsed object.
			// The cartridge is filled only when it is 0. Otherwise it is left as it was and false
			// is returned.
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
		// A name made only of whitespace counts as empty after trim and becomes "Unassigned". A
		// null obj throws NullPointerException.
		String library = obj.toString().trim();
		if(library.isEmpty())
			return "Unassigned";
		else return library;
	}
}
