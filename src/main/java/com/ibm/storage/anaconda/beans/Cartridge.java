/*
 * Holds the status of one cartridge element in a library: a frame/column/row/tier location map, a
 * volser, a VEA string, a type and two derived location strings. Each constructor fills some of
 * the identifiers and sets the rest to empty strings. setType then builds FCRTT and FCRTTL from
 * the current location string and logical library name, so setLL or the five-argument constructor
 * must run before setType for the name to appear in FCRTTL. The static maps turn numeric codes for
 * media type, encryption state and element type into display strings.
 */
package com.ibm.storage.anaconda.beans;

import java.util.HashMap;
import java.util.Map;

/**
 * The class is the data structure of a cartridge element status.
 *
 */
public class Cartridge {
	private String logicalLibraryName;
	/**
	 * Keys used throughout are "frame", "column", "row" and "tier"; getLocation hands out this
	 * same map, so changes made by callers show up here.
	 */
	private Map<String,String> location; //frame,column,row,tier
	private String volser;
	private String VEA;
	
	private String type;
	/**
	 * Starts as the plain concatenation of the four location parts, e.g. "F1"+"C2"+"R3"+"T0" gives
	 * "F1C2R3T0"; setType appends to it and setFCRTTForBulk replaces it.
	 */
	private String FCRTT; // format F,C,R,T
	private String FCRTTL; 
	// typedef val/string mapping 
	public static final HashMap<Integer,String> elementMediaType = 
			new HashMap<Integer,String>() {
		private static final long serialVersionUID = 1L;
		{
			this.put(0,"");
			this.put(1,"LTO");
			this.put(2,"");
			this.put(3,"3592");
		}
	};
	
	public static final HashMap<Integer,String> elementEncryption = 
			new HashMap<Integer,String>() {
		private static final long serialVersionUID = 1L;
		{
			this.put(0,"Unknown");
			this.put(1,"Not Encrypted");
			this.put(2,"Encrypted");
		}
	};
	
	// typedef val/string mapping 
	public static final HashMap<Integer,String> elementType = 
			new HashMap<Integer,String>() {
		private static final long serialVersionUID = 1L;
		{
			this.put(0,"");
			this.put(1,"Gripper");
			this.put(2,"Slot");
			this.put(3,"I/O Slot");
			this.put(4,"Drive");
			this.put(5,"Shuttle");
			this.put(6,"");
			this.put(7,"");
			this.put(8,"Cleaning");
		}
	};
	
	public Cartridge() {
		this.logicalLibraryName = "";
		this.location = new HashMap<String,String>();
		this.volser = "";
		this.VEA = "";
		this.type = "";
		this.FCRTT = "";
		this.FCRTTL = "";
	}
	
	public Cartridge(String frame, String column, String row, String tier) {
		this.logicalLibraryName = "";
		this.location = new HashMap<String,String>();
		this.location.put("frame", frame);
		this.location.put("column",column);
		this.location.put("row",row);
		this.location.put("tier",tier);
		this.volser = "";
		this.VEA = "";
		this.type = "";
		this.FCRTT = frame + column + row + tier;
		this.FCRTTL = "";
	}
	
	public Cartridge(String frame, String column, String row, String tier, String llName) {
		this.logicalLibraryName = llName;
		this.location = new HashMap<String,String>();
		this.location.put("frame", frame);
		this.location.put("column",column);
		this.location.put("row",row);
		this.location.put("tier",tier);
		this.volser = "";
		this.VEA = "";
		this.type = "";
		this.FCRTT = frame + column + row + tier;
		this.FCRTTL = "";
	}
	
	public Cartridge(String volser) {
		this.logicalLibraryName = "";
		this.location = new HashMap<String,String>();
		this.volser = volser;
		this.location.put("frame", "");
		this.location.put("column","");
		this.location.put("row","");
		this.location.put("tier","");
		this.VEA = "";
		this.type = "";
		this.FCRTT = "";
		this.FCRTTL = "";
	}
	
	/**
	 * Unlike the volser constructor, this one leaves the location map with no keys, so
	 * getLocation().get("frame") returns null for such a cartridge.
	 */
	public Cartridge(String vea, String ll) {
		this.logicalLibraryName = ll;
		this.location = new HashMap<String,String>();
		this.volser = "";
		this.VEA = vea;
		this.type = "";
		this.FCRTT = "";
		this.FCRTTL = "";
	}
	
	/**
	 * Appends rather than replaces, so a second call adds another "T" suffix. Example: FCRTT
	 * "F1C2R3T0", type "2" and library name "5" give FCRTT "F1C2R3T0T2" and FCRTTL
	 * "F'1C'2R'3T'0T'2L5".
	 */
	public void setType(String newType) {
		this.type = newType;
		String s = this.FCRTT;
		this.FCRTT = s + "T" + newType;
		this.FCRTTL = this.getFCRTTForBulk() + "L" + this.getLL();
	}
	public String getType() {
		return this.type;
	}
	
	public void setLL(String ll) {
		this.logicalLibraryName = ll;
	}
	public Map<String,String> getLocation() {
		return this.location;
	}
	public String getFCRTT() {
		return this.FCRTT;
	}
	public void setFCRTTForBulk(String newLoc) {
		this.FCRTT = newLoc;
	}
	/**
	 * Puts an apostrophe after every F, C, R and T anywhere in the string, including any such
	 * letters inside the location values; FCRTT itself is left unchanged.
	 */
	public String getFCRTTForBulk() {
		String tmp = this.FCRTT;
		tmp = this.FCRTT.replace("F","F'").replace("C","C'").replace("R","R'").replace("T", "T'");
		return tmp;
		
	}
	public String getFCRTTL() {
		return this.FCRTTL;
	}
	public String getLL() {
		return this.logicalLibraryName;
	}
	public String getVolser() {
		return this.volser;
	}
	public void setVolser(String volser) {
		this.volser = volser;
	}
	/**
	 * Only the map is updated; FCRTT and FCRTTL keep whatever values they had before.
	 */
	public void setLocation(String frame, String column, String row, String tier) {
		this.location.put("frame", frame);
		this.location.put("column",column);
		this.location.put("row",row);
		this.location.put("tier",tier);
	}
	public void setVEA(String vea) {
		this.VEA = vea;
	}
	public String getVEA() {
		return this.VEA;
	}
}
