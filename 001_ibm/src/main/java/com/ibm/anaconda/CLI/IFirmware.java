package com.ibm.anaconda.CLI;

public interface IFirmware {
	// drive firmware upload
	final static String DRIVE_CODELOAD_RESET_TYPE_IMMEDIATE	= "0";
	final static String DRIVE_CODELOAD_RESET_TYPE_UNLOAD	= "1";
	final static String DRIVE_CODELOAD_RESET_TYPE_MANUAL	= "2";

	final static String DELIMIT_FIELD = "|";
	
	// Drive SCSI encryption
	public enum DRV_ENC_SCSI {
		DEFAULT (0),
		SHOW (1),
		HIDE (2),
		DEFAULT_SETTING (255);
		
		private int method = 0;
		DRV_ENC_SCSI(int method) {
			this.method = method;
		}	
		
		public String getValue() {
			return String.valueOf(method);
		}
		
		public int getIntValue() {
			return method;
		}
	}
	
	// Drive scratch encryption
	public enum DRV_ENC_SCRATCH {
		BARCODE_DEFAULT (0),
		NO_POLICY_NO_ENC (1),
		NO_POLICY_ENC (2),
		POLICY_REQ (3),
		ENC_NEVER (4),
		ENC_ALWAYS (5), 
		INTERNAL_SELECTIVE (6),
		INTERNAL_ENABLED (7);
		
		private int method = 0;
		DRV_ENC_SCRATCH(int method) {
			this.method = method;
		}

		public String getValue() {
			return String.valueOf(method);
		}
		
		public int getIntValue() {
			return method;
		}
	}
	
	// Encryption key path
	public enum ENC_KEY_PATH {
		METHOD(1), SYS(2), APP(3), APP_T10(4), ANY(5), LIB(6);

		private int option = 1;

		ENC_KEY_PATH(int option) {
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
