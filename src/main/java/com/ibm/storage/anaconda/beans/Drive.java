/*
 * Describes one drive element by its frame/column/row location and a WWNN string, which the
 * constructor sets to empty. Two static lookup tables turn a numeric drive code into a subtype
 * name and into a machine type string. Both tables are keyed by the same codes, but the
 * machine-type table has extra entries, such as 0 and 0x305 through 0x30f, that the subtype table
 * lacks.
 */
package com.ibm.storage.anaconda.beans;

import java.util.HashMap;
import java.util.Map;

/**
 * The class is the data structure of a drive element.
 *
 */
public class Drive {
	private Map<String,String> location; //frame,column,row
	private String wwnn;
	// typedef val/string mapping 
	public static final HashMap<Integer,String> driveSubType = 
					new HashMap<Integer,String>() {
		private static final long serialVersionUID = 1L;
		{
			this.put(0x101,"LTO_IBM_1");
			this.put(0x102,"LTO_IBM_2");
			this.put(0x103,"LTO_IBM_3");
			this.put(0x104,"LTO_IBM_4");
			this.put(0x105,"LTO_IBM_5");
			this.put(0x106,"LTO_IBM_6");
			this.put(0x107,"LTO_IBM_7");
			this.put(0x108,"LTO_IBM_8");
			this.put(0x109,"LTO_IBM_8_SMF");
			this.put(0x10A,"LTO_IBM_9");
			this.put(0x10B,"LTO_IBM_9_SMF");
			this.put(0x10C,"LTO_IBM_9_SAS");
			this.put(0x10D,"LTO_IBM_10");
			this.put(0x10E,"LTO_IBM_10_SMF");
			this.put(0x10F,"LTO_IBM_10_SAS");
			this.put(0x110,"LTO_IBM_11");
			this.put(0x111,"LTO_IBM_11_SMF");
			this.put(0x112,"LTO_IBM_11_SAS");
			this.put(0x113,"LTO_IBM_ERASE");
			this.put(0x114,"LTO_IBM_ERASE_SMF");
			this.put(0x115,"LTO_IBM_ERASE_SAS");
			this.put(0x201,"DLT_QTM_1");
			this.put(0x301,"JAG_IBM_1");
			this.put(0x302,"JAG_IBM_2");
			this.put(0x303,"JAG_IBM_3");
			this.put(0x304,"JAG_IBM_4");
			this.put(0x5001,"CPORT_IBM_1");
		}
	};
	// typedef val/string mapping 
	public static final HashMap<Integer,String> driveMachineType = 
					new HashMap<Integer,String>() {
		private static final long serialVersionUID = 1L;
		{
			this.put(0,"");
			this.put(0x101,"3588");
			this.put(0x102,"3588");
			this.put(0x103,"3588");
			this.put(0x104,"3588");
			this.put(0x105,"3588-F5C");
			this.put(0x106,"3588-F6C");
			this.put(0x107,"3588-F7C");
			this.put(0x108,"3588-F8C");
			this.put(0x109,"3588-F8S");
			this.put(0x10a,"3588-F9C");
			this.put(0x10b,"3588-F9S");
			this.put(0x10c,"3588-S9C");
			this.put(0x10d,"3588-F0C");
			this.put(0x10e,"3588-F0S");
			this.put(0x10f,"3588-S0C");
			this.put(0x110,"3588-F1C");
			this.put(0x111,"3588-F1S");
			this.put(0x112,"3588-S1C");
			this.put(0x113,"8588-F9C");
			this.put(0x114,"8588-F9S");
			this.put(0x115,"8588-S9C");
			this.put(0x201,"DLT_QTM_1");
			this.put(0x301,"3592");
			this.put(0x302,"3592");
			this.put(0x303,"3592");
			this.put(0x304,"03592E07");
			this.put(0x305,"03592EH7");
			this.put(0x306,"03592E08");
			this.put(0x307,"03592EH8");
			this.put(0x308,"0359255F");
			this.put(0x309,"0359255E");
			this.put(0x30a,"0359260F");
			this.put(0x30b,"0359260E");
			this.put(0x30c,"0359260S");
			this.put(0x30d,"0359270F");
			this.put(0x30e,"0359270E");
			this.put(0x30f,"0359270S");
			this.put(0x5001,"CPORT_IBM_1");
		}
	};	
	
	/**
	 * No tier key is stored, unlike the cartridge location map.
	 */
	public Drive(String frame, String column, String row) {
		this.location = new HashMap<String,String>();
		this.location.put("frame", frame);
		this.location.put("column",column);
		this.location.put("row",row);
		this.wwnn = "";
	}
	
}
