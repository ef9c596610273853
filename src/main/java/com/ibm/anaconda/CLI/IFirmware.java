/*
 * Groups constants shared by firmware commands: two opposite boolean library flags, a field
 * delimiter, string codes for drive code-load reset types, and three enums. Each enum pairs a name
 * with a fixed integer code and returns that code both as a number and as its decimal string.
 */
package com.ibm.anaconda.CLI;

public interface IFirmware
{
    /**
     * DIAMONDBACK_LIB and ANACONDA_LIB hold opposite values, so one boolean can record either
     * choice.
     */
    public final static boolean DIAMONDBACK_LIB = false;
    public final static boolean ANACONDA_LIB    = true;
    public static final String  DELIMIT_FIELD   = "|";
    public static final String  DRIVE_CODELOAD_RESET_TYPE_IMMEDIATE = "0";
    public static final String  DRIVE_CODELOAD_RESET_TYPE_UNLOAD    = "1";
    public static final String  DRIVE_CODELOAD_RESET_TYPE_MANUAL    = "2";
    

    public enum DRV_ENC_SCRATCH
    {
        BARCODE_DEFAULT        (0),    // default
        NO_POLICY_NO_ENC       (1),    // no scratch policy, no encryption
        NO_POLICY_ENC          (2),    // no scratch policy, encryption enabled
        POLICY_REQ             (3),    // scratch policy required (no encryption)
        ENC_NEVER              (4),    // encryption never
        ENC_ALWAYS             (5),    // encryption always
        INTERNAL_SELECTIVE     (6),    // library managed MP disqualify
        INTERNAL_ENABLED       (7);    // library managed encryption always

        private int method = 0;

        DRV_ENC_SCRATCH(int method)
        {
            this.method = method;
        }

        /**
         * getValue renders the code in decimal, so INTERNAL_ENABLED yields "7" while getIntValue
         * yields 7.
         */
        public String getValue()
        {
            return String.valueOf(method);
        }
        public int getIntValue()
        {
            return method;
        }

    }

    public enum DRV_ENC_SCSI
    {
        DEFAULT                (0),
        SHOW                   (1),
        HIDE                   (2),
        /**
         * DEFAULT_SETTING uses 255 instead of continuing the 0 to 2 sequence, so its string is
         * "255".
         */
        DEFAULT_SETTING        (255);  // Default to Barcode Scratch Setting.

        private int method = 0;

        DRV_ENC_SCSI(int method)
        {
            this.method = method;
        }

        public String getValue()
        {
            return String.valueOf(method);
        }
        public int getIntValue()
        {
            return method;
        }

    }

    /**
     * ENC_KEY_PATH codes start at 1, not 0, and getState returns the code as a string, so LIB
     * gives "6".
     */
    public enum ENC_KEY_PATH
    {
        METHOD            (1),
        SYS               (2),
        APP               (3),
        APP_T10           (4),
        ANY               (5),
        LIB               (6);

        /**
         * Every constant passes its own value to the constructor, so this initial 1 is always
         * overwritten.
         */
        private int option = 1;

        ENC_KEY_PATH(int option)
        {
            this.option = option;
        }
        public String getState() {
            return String.valueOf(option);
        }
        public int getIntState() {
            return option;
        }
    }

}
