package com.ibm.storage.anaconda.beans;

import java.util.HashMap;
import java.util.Map;

public class Drive {
	
	// frame, column, row
	private Map<String, String> location = new HashMap<String, String>();
	private String wwnn = "";
	
	/**
	 * Keys are exactly "frame", "column" and "row"; lookups must use these strings.
	 */
	public Drive(String frame, String column, String row){
		this.location.put("frame", frame);
		this.location.put("column", column);
		this.location.put("row", row);
	}
	

	
	
    /**
     * Keys are numeric, so 0x303 and 0x0303 are the same key. Codes absent here, such as 0x0109 or
     * 0x0305, give null from get.
     */
    public static final HashMap<Integer, String> driveSubType = new HashMap<Integer, String>() {
        // The double-brace initializer makes an anonymous HashMap subclass, which is Serializable
        // and so declares its own serialVersionUID.
        private static final long serialVersionUID = 1L;

        {
            put(0x0101, "LTO_IBM_1");
            put(0x0102, "LTO_IBM_2");
            put(0x0103, "LTO_IBM_3");
            put(0x0104, "LTO_IBM_4");
            put(0x0105, "LTO_IBM_5");
            put(0x0106, "LTO_IBM_6");
            put(0x0107, "LTO_IBM_7");
            put(0x0108, "LTO_IBM_8");

            put(0x0201, "DLT_QTM_1");

            put(0x0301, "JAG_IBM_1");
            put(0x0302, "JAG_IBM_2");
            put(0x303, "JAG_IBM_3");
            put(0x304, "JAG_IBM_4");

            put(0x5001, "CPORT_IBM_1");

        }};

        /**
         * Several codes share one value, e.g. 0x0101 through 0x0104 all give "3588".
         */
        public static final HashMap<Integer, String> driveMachineType = new HashMap<Integer, String>() {
        private static final long serialVersionUID = 1L;

        {
            put(00, "");
            put(0x0101, "3588");
            put(0x0102, "3588");
            put(0x0103, "3588");
            put(0x0104, "3588");
            put(0x0105, "ULTRIUM-TD5");
            put(0x0106, "ULTRIUM-TD6");
            put(0x0107, "ULTRIUM-TD7");
            put(0x0108, "3588-F8C");
            put(0x0109, "3588-F8S");

            put(0x0201, "DLT_QTM_1");

            put(0x0301, "3592");
            put(0x0302, "3592");
            put(0x0303, "3592");
            put(0x0304, "03592E07");
            put(0x0305, "03592EH7");
            put(0x0306, "03592E08");
            put(0x0307, "03592EH8");
            put(0x0308, "0359255F");
            put(0x0309, "0359255E");
            put(0x030A, "0359260F");
            put(0x030B, "0359260E");

            put(0x5001, "CPORT_IBM_1");

        }};


}
