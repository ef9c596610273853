/*
 * Supplies the lookup tables and text conversions that a command-line client for a media library
 * uses to move between user input, controller codes and display text. Three public name-to-number
 * maps, for message types, node cards and tasks, are filled by the createMap methods while the
 * class loads. updateMaps can widen them through checkFile, which reads #define lines from header
 * files, so a lookup of a name that only a header supplies must come after that call. The
 * remaining static methods are small translators, often in pairs such as getTopologyValue and
 * getTopologyPort, and getHelp builds the option parser that declares every action and argument.
 */
package com.ibm.anaconda.CLI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import joptsimple.OptionParser;

/**
 * Only static members are declared and no constructor is written, so Java supplies a public
 * no-argument one, and an instance reaches nothing that the class name does not already reach.
 * Apart from the three static maps and the three non-final type strings below, no member keeps
 * data between calls. Every method works from its arguments, the constants here, and the few
 * external types it names.
 */
public class UtilCLI 
{
	/**
	 * STE_TYPE, IEE_TYPE and DTE_TYPE are public and static but not final, so any code in the
	 * program may assign new text to them, and every later reader sees the change. They hold
	 * digits as String objects, so comparing them with input text calls for equals, because ==
	 * tests object identity. Because they are not final they also cannot be used as case labels in
	 * a switch.
	 */
	public static String STE_TYPE = "2";
	public static String IEE_TYPE = "3";
	public static String DTE_TYPE = "4";
	
	/**
	 * The single-media codes 1, 2 and 3 line up with getMediaType and getMediaTypeInt.
	 */
	public static final int LIBRARY_MEDIA_LTO_ONLY = 1;
	/**
	 * These three are compile-time int constants, which is why getMediaType can name them directly
	 * as case labels. Each code selects one kind of media, and getMediaTypeInt returns exactly
	 * these numbers for the three matching names.
	 */
	public static final int LIBRARY_MEDIA_DLT_ONLY = 2;
	public static final int LIBRARY_MEDIA_JAG_ONLY = 3;
	/**
	 * LIBRARY_MEDIA_DLT_LTO and LIBRARY_MEDIA_LTO_DLT both hold 9, so one switch cannot list both
	 * as separate cases, because Java rejects duplicate case labels. Code that receives 9 cannot
	 * tell which of the two names was meant, because the names differ only in word order.
	 */
	public static final int LIBRARY_MEDIA_DLT_LTO = 9;
	public static final int LIBRARY_MEDIA_LTO_DLT = 9;
	/**
	 * LIBRARY_MEDIA_JAG_LTO is 10, one above the shared 9. None of the combined codes 9, 10 and
	 * 255 has a case in getMediaType, so each comes back from it as "Unknown", just like any
	 * number it does not list.
	 */
	public static final int LIBRARY_MEDIA_JAG_LTO = 10;
	/**
	 * 255 is 0xFF, every bit of a single byte set, and the largest value an unsigned byte can
	 * carry. It is far from any single-media code, so a bitwise AND with 1, 2 or 3 always gives a
	 * non-zero result.
	 */
	public static final int LIBRARY_MEDIA_ALL = 255;
	
	/**
	 * Status codes reported for library verify. The values 8 and 9 have no name here.
	 */
	public static final int LIBVERIFY_STATUS_NOT_STARTED = 0;
	/**
	 * The library verify statuses are plain int constants with no text-conversion method in this
	 * class. Callers compare a reported number against these names directly, and any number
	 * outside 0 to 7 and 10 to 14 matches none of them.
	 */
	public static final int LIBVERIFY_STATUS_IN_PROGRESS = 1;
	public static final int LIBVERIFY_STATUS_COMPLETE = 2;
	public static final int LIBVERIFY_STATUS_FAILED = 3;
	public static final int LIBVERIFY_STATUS_NEED_IO_DOORS_OPEN = 4;
	public static final int LIBVERIFY_STATUS_NEED_IO_DOORS_CLOSE = 5;
	public static final int LIBVERIFY_STATUS_ERROR_IO_DOORS_OPEN = 6;
	public static final int LIBVERIFY_STATUS_ERROR_IO_DOORS_CLOSE = 7;
	public static final int LIBVERIFY_STATUS_ERROR_IO_PUT_TEST = 10;
	public static final int LIBVERIFY_STATUS_ERROR_IO_BACK_STORAGE_TEST = 11;
	public static final int LIBVERIFY_STATUS_ERROR_MOTION_TEST = 12;
	public static final int LIBVERIFY_STATUS_ERROR_GRIPPER_TEST = 13;
	public static final int LIBVERIFY_STATUS_ERROR_SCANNER_TEST = 14;

	/**
	 * Builds the name-to-code table for message types. Integer.decode reads the "0x" prefix as
	 * hex, so "0x020A" gives 522 and "0x00410001" gives 4259841. Codes up to 0xFFFF come in small
	 * groups. Longer codes share their upper 16 bits within a family; for example, every
	 * MT_CALIB_* value starts with 0x0071. Every value fits in a signed int. A literal above
	 * 0x7FFFFFFF would make decode throw while the class loads, and the class would then fail to
	 * initialise.
	 */
	private static Map<String, Integer> createMapMT()
	{
        // HashMap keeps no insertion order, so iterating MESSAGES_TYPES lists names in hash order,
        // not in the order of these put calls. put replaces the value of a key that is already
        // present. If a name appeared twice here, the later line would silently win, and the count
        // of entries would be one less than the count of put calls.
        Map<String, Integer> result = new HashMap<String, Integer>();
        // 0x0000 decodes to 0. A caller that unboxes a looked-up value into an int gets 0 both for
        // MT_ANY_MESSAGE and for nothing else, but get returns null, not 0, for a name the map
        // lacks. Unboxing that null into an int throws NullPointerException, so an unknown name
        // fails loudly rather than turning into message 0.
        result.put("MT_ANY_MESSAGE", Integer.decode("0x0000"));
        // Integer.decode returns an Integer built through Integer.valueOf, which reuses cached
        // objects from -128 to 127. Two lookups of a small code such as 0x0001 may therefore give
        // the same object, while large codes give separate objects. Comparing two looked-up values
        // with == is only dependable inside that cached range, so equals or unboxing is needed for
        // the long codes further down.
        result.put("MT_READY_SEND", Integer.decode("0x0001"));
        result.put("MT_RETURN_STATUS", Integer.decode("0x0002"));
        result.put("MT_SCSI_CDB", Integer.decode("0x0003"));
        result.put("MT_RETURN_WITH_SENSE", Integer.decode("0x0004"));
        result.put("MT_TAPE_ALERT", Integer.decode("0x0005"));
        result.put("MT_SCSI_VOLSER_SET", Integer.decode("0x0006"));
        // 0x0201 is 2 * 256 + 1 = 513. Every entry in the 0x02xx groups shares the high byte 0x02,
        // so masking one of their values with 0xFF00 always gives 0x0200 = 512, and the low byte
        // alone, here 0x01, tells the entries of one group apart.
        result.put("MT_CAN_ACTIVE_NODES", Integer.decode("0x0201"));
        result.put("MT_CAN_ACTIVE_NODES_GET", Integer.decode("0x0202"));
        result.put("MT_CAN_BUS_STATUS", Integer.decode("0x0203"));
        result.put("MT_CAN_BUS_STATUS_GET", Integer.decode("0x0204"));
        result.put("MT_CAN_CKSUM_ERRORS", Integer.decode("0x0205"));
        result.put("MT_CAN_CKSUM_ERRORS_GET", Integer.decode("0x0206"));
        result.put("MT_CAN_DUP_MSGS", Integer.decode("0x0207"));
        result.put("MT_CAN_DUP_MSGS_GET", Integer.decode("0x0208"));
        result.put("MT_CAN_MSG_ERROR", Integer.decode("0x0209"));
        result.put("MT_CAN_PACKETS_SENT", Integer.decode("0x020A"));
        result.put("MT_CAN_PACKETS_SENT_GET", Integer.decode("0x020B"));
        result.put("MT_CAN_RESET_BUS", Integer.decode("0x020C"));
        // This group starts at 0x0241 = 577, exactly 0x40 = 64 above 0x0201. The CAN, IDLE and LOG
        // groups begin at 0x0201, 0x0241 and 0x0281, so their starting values step by 64, and each
        // group has room for up to 64 consecutive codes before it would reach the next group's
        // start.
        result.put("MT_IDLE_NCINFO_SET", Integer.decode("0x0241"));
        result.put("MT_IDLE_RESET_CARD", Integer.decode("0x0242"));
        result.put("MT_IDLE_REZERO_TIME", Integer.decode("0x0243"));
        result.put("MT_IDLE_VERSION_GET", Integer.decode("0x0244"));
        result.put("MT_IDLE_VERSION_DATA", Integer.decode("0x0245"));
        result.put("MT_IDLE_FILE_SEND_START", Integer.decode("0x0246"));
        result.put("MT_IDLE_FILE_SEND_DATA", Integer.decode("0x0247"));
        result.put("MT_IDLE_NDLR", Integer.decode("0x0248"));
        result.put("MT_IDLE_ADC_GET", Integer.decode("0x0249"));
        result.put("MT_IDLE_ADC_DATA", Integer.decode("0x024A"));
        result.put("MT_IDLE_TIME_GET", Integer.decode("0x024B"));
        result.put("MT_IDLE_TIME_SET", Integer.decode("0x024C"));
        result.put("MT_IDLE_TIME_SET_SINGLE", Integer.decode("0x024D"));
        result.put("MT_IDLE_LOG_TIME_GET", Integer.decode("0x024E"));
        result.put("MT_IDLE_LOG_TIME_DATA", Integer.decode("0x024F"));
        result.put("MT_IDLE_VERSION_FAKE", Integer.decode("0x0250"));
        result.put("MT_IDLE_COPY_FILE_TO", Integer.decode("0x0251"));
        result.put("MT_IDLE_NCINFO_GET", Integer.decode("0x0252"));
        result.put("MT_IDLE_NCINFO_DATA", Integer.decode("0x0253"));
        result.put("MT_IDLE_TIME_DATA", Integer.decode("0x0254"));
        result.put("MT_IDLE_HEARTBEAT_TIME", Integer.decode("0x0255"));
        result.put("MT_IDLE_BYTE_POOL_SIZE_GET", Integer.decode("0x0256"));
        result.put("MT_IDLE_BYTE_POOL_SIZE_DATA", Integer.decode("0x0257"));
        result.put("MT_IDLE_WATCHDOG_TIMER_OFF", Integer.decode("0x0258"));
        result.put("MT_IDLE_ICT_POST_STATUS", Integer.decode("0x0259"));
        result.put("MT_IDLE_INIT_SMI_S", Integer.decode("0x025A"));
        result.put("MT_IDLE_FLASH_CORRUPT", Integer.decode("0x025B"));
        result.put("MT_IDLE_LOG_RTC_SYNCH", Integer.decode("0x025C"));
        result.put("MT_IDLE_LOG_RTC_DATA", Integer.decode("0x025D"));
        result.put("MT_IDLE_DIAG_DRV_COMPLICANCE_WRITE_ALL", Integer.decode("0x025E"));
        result.put("MT_IDLE_DIAG_START_DEMO_STORAGE", Integer.decode("0x025F"));
        result.put("MT_IDLE_DIAG_HALT_DEMO_STORAGE", Integer.decode("0x0260"));
        result.put("MT_DIAG_ENCODER", Integer.decode("0x0261"));
        result.put("MT_DIAG_ENCODER_DATA", Integer.decode("0x0262"));
        // 0x0281 is 512 + 129 = 641, and the LOG names from here to MT_LOG_GLOBAL_SIZE_GET climb
        // by one without a gap up to 0x02A1 = 673. That makes 33 consecutive codes, the longest
        // unbroken run among the 16-bit message types.
        result.put("MT_LOG_ERROR_SCS", Integer.decode("0x0281"));
        result.put("MT_LOG_DATA", Integer.decode("0x0282"));
        result.put("MT_LOG_ERROR", Integer.decode("0x0283"));
        result.put("MT_LOG_ERROR_DATA", Integer.decode("0x0284"));
        result.put("MT_LOG_ERROR_GET", Integer.decode("0x0285"));
        result.put("MT_LOG_MASK_IN", Integer.decode("0x0286"));
        result.put("MT_LOG_MASK_OUT", Integer.decode("0x0287"));
        result.put("MT_LOG_LOCAL_GET", Integer.decode("0x0288"));
        result.put("MT_LOG_CLEAR", Integer.decode("0x0289"));
        result.put("MT_LOG_SERVO_GET", Integer.decode("0x028A"));
        result.put("MT_LOG_SIZE", Integer.decode("0x028B"));
        result.put("MT_LOG_SIZE_GET", Integer.decode("0x028C"));
        result.put("MT_LOG_STATISTICS_DATA", Integer.decode("0x028D"));
        result.put("MT_LOG_STATISTICS_GET", Integer.decode("0x028E"));
        result.put("MT_LOG_HEC_HECQ", Integer.decode("0x028F"));
        result.put("MT_LOG_ERROR_DRIVE", Integer.decode("0x0290"));
        result.put("MT_LOG_NVRAM_DUMP_GET", Integer.decode("0x0291"));
        result.put("MT_LOG_STATE_GET", Integer.decode("0x0292"));
        result.put("MT_LOG_FATAL_EXCEPTION_GET", Integer.decode("0x0293"));
        result.put("MT_LOG_EXTENDED_ERROR", Integer.decode("0x0294"));
        result.put("MT_LOG_TIME", Integer.decode("0x0295"));
        result.put("MT_LOG_TIME_REQUEST", Integer.decode("0x0296"));
        result.put("MT_LOG_CUST_ERROR_LOG", Integer.decode("0x0297"));
        result.put("MT_LOG_DUMP_LOG_FILE", Integer.decode("0x0298"));
        result.put("MT_LOG_DUMP_STATUS_TYPE", Integer.decode("0x0299"));
        result.put("MT_LOG_SCSI", Integer.decode("0x029A"));
        result.put("MT_LOG_AUDIT", Integer.decode("0x029B"));
        result.put("MT_LOG_EVENT_VIO_GET", Integer.decode("0x029C"));
        result.put("MT_LOG_EVENT_ES_GET", Integer.decode("0x029D"));
        result.put("MT_LOG_ESDATA_GET", Integer.decode("0x029E"));
        result.put("MT_LOG_GLOBAL_INIT", Integer.decode("0x029F"));
        result.put("MT_LOG_GLOBAL_GET", Integer.decode("0x02A0"));
        result.put("MT_LOG_GLOBAL_SIZE_GET", Integer.decode("0x02A1"));
        // 0x03D0 is 3 * 256 + 208 = 976. This CODE group leaves holes: 0x03D5, 0x03D6, 0x03D8,
        // 0x03DA, 0x03DE and 0x03DF have no name in this map, and MT_CODE_LIB_VER_DATA_GEN4 jumps
        // ahead to 0x03F8 = 1016. Searching the map's values for one of the skipped numbers finds
        // no key.
        result.put("MT_CODE_LIBRARY_GET", Integer.decode("0x03D0"));
        result.put("MT_CODE_LIBRARY_DATA", Integer.decode("0x03D1"));
        result.put("MT_CNCU_UPDATE_VERIFY", Integer.decode("0x03D2"));
        result.put("MT_CODE_LIBRARY_PTR", Integer.decode("0x03D3"));
        result.put("MT_CNCU_UPDATE_DONE", Integer.decode("0x03D4"));
        result.put("MT_CODE_DRIVE_PTR", Integer.decode("0x03D7"));
        result.put("MT_CODE_DRIVE_DATA", Integer.decode("0x03D9"));
        result.put("MT_CODE_LIB_VER_SEND", Integer.decode("0x03DB"));
        result.put("MT_CODE_LIB_VER_DATA", Integer.decode("0x03DC"));
        result.put("MT_CODE_LIB_BURN_STATUS", Integer.decode("0x03DD"));
        result.put("MT_CODE_VPD_GET", Integer.decode("0x03E0"));
        result.put("MT_CODE_VPD_DATA", Integer.decode("0x03E1"));
        result.put("MT_CODE_VPD_SET", Integer.decode("0x03E2"));
        result.put("MT_CODE_VPD_FIELD_GET", Integer.decode("0x03E3"));
        result.put("MT_CODE_VPD_FIELD_DATA", Integer.decode("0x03E4"));
        result.put("MT_CODE_VPD_FIELD_SET", Integer.decode("0x03E5"));
        result.put("MT_CODE_NVRAM_DATA", Integer.decode("0x03E6"));
        result.put("MT_CODE_LIB_VER_DATA_GEN4", Integer.decode("0x03F8"));
        // 0x0401 is 4 * 256 + 1 = 1025. The high byte 0x04 is shared with the picker, scan, XY and
        // motor groups that follow, so the high byte alone does not separate these families. The
        // low byte starts a new block at 0x01, 0x41, 0x81 and 0xC1.
        result.put("MT_VPD_LIB_DATA", Integer.decode("0x0401"));
        result.put("MT_VPD_LIB_GET", Integer.decode("0x0402"));
        result.put("MT_VPD_LIB_SET", Integer.decode("0x0403"));
        // The picker codes run without a gap from 0x0441 = 1089 to 0x0456 = 1110, 22 consecutive
        // values. Adding a new picker name at 0x0457 would keep the run unbroken without touching
        // any other group.
        result.put("MT_PICKER_CAL_SENSOR", Integer.decode("0x0441"));
        result.put("MT_PICKER_EXT_SLOW_NC", Integer.decode("0x0442"));
        result.put("MT_PICKER_EXTEND", Integer.decode("0x0443"));
        result.put("MT_PICKER_EXTEND_CONT", Integer.decode("0x0444"));
        result.put("MT_PICKER_GET", Integer.decode("0x0445"));
        result.put("MT_PICKER_HOME", Integer.decode("0x0446"));
        result.put("MT_PICKER_PIVOT", Integer.decode("0x0447"));
        result.put("MT_PICKER_PUT", Integer.decode("0x0448"));
        result.put("MT_PICKER_RETRACT", Integer.decode("0x0449"));
        result.put("MT_PICKER_RETRACT_ALL", Integer.decode("0x044A"));
        result.put("MT_PICKER_STATUS", Integer.decode("0x044B"));
        result.put("MT_PICKER_STATUS_GET", Integer.decode("0x044C"));
        result.put("MT_PICKER_TRACE_ENABLE", Integer.decode("0x044D"));
        result.put("MT_PICKER_WAIT_FOR_DRV", Integer.decode("0x044E"));
        result.put("MT_PICKER_SET_EXT_DELAY", Integer.decode("0x044F"));
        result.put("MT_PICKER_SET_LOW_VEL", Integer.decode("0x0450"));
        result.put("MT_PICKER_STATE_DATA", Integer.decode("0x0451"));
        result.put("MT_PICKER_STATE_GET", Integer.decode("0x0452"));
        result.put("MT_PICKER_GRPR_SET", Integer.decode("0x0453"));
        result.put("MT_PICKER_MONITIOR_FOR_IMPACT", Integer.decode("0x0454"));
        result.put("MT_PICKER_GRIPPER2_FAILED", Integer.decode("0x0455"));
        result.put("MT_PICKER_CALIB_GRIPPER", Integer.decode("0x0456"));
        // The scan group begins at 0x0481 = 1153 and ends at 0x04A5 = 1189, with one hole noted
        // below.
        result.put("MT_SCAN_CELL_DATA", Integer.decode("0x0481"));
        result.put("MT_SCAN_COMMAND", Integer.decode("0x0482"));
        result.put("MT_SCAN_DISABLE", Integer.decode("0x0483"));
        result.put("MT_SCAN_ENABLE", Integer.decode("0x0484"));
        result.put("MT_SCAN_INITIALIZE", Integer.decode("0x0485"));
        result.put("MT_SCAN_ACTIVATE_MEMSEG_HW_TRIG_MODE", Integer.decode("0x0486"));
        result.put("MT_SCAN_DISABLE_ENABLE_SYMBOLOGY", Integer.decode("0x0487"));
        result.put("MT_SCAN_POWER_OFF", Integer.decode("0x0488"));
        result.put("MT_SCAN_POWER_ON", Integer.decode("0x0489"));
        result.put("MT_SCAN_RESPONSE", Integer.decode("0x048A"));
        result.put("MT_SCAN_TRIGGER", Integer.decode("0x048B"));
        result.put("MT_SCAN_XY_TRIGGER_TEST", Integer.decode("0x048C"));
        result.put("MT_SCAN_XY_TRIGGER_DATA", Integer.decode("0x048D"));
        result.put("MT_SCAN_DIAG", Integer.decode("0x048E"));
        result.put("MT_SCAN_XYC_TRIG_TEST", Integer.decode("0x048F"));
        result.put("MT_SCAN_TYPE_GET", Integer.decode("0x0490"));
        result.put("MT_SCAN_TYPE_DATA", Integer.decode("0x0491"));
        result.put("MT_SCAN_ELEMENT", Integer.decode("0x0492"));
        result.put("MT_SCAN_MULTIPLE_ELEMENTS", Integer.decode("0x0493"));
        result.put("MT_SCAN_SEND_COMMAND", Integer.decode("0x0494"));
        // 0x0495 = 1173 has no name here. MT_SCAN_SEND_COMMAND stops at 0x0494 and
        // MT_SCAN_OVER_AND_OVER resumes at 0x0496, so the scan run is consecutive on both sides of
        // that single hole.
        result.put("MT_SCAN_OVER_AND_OVER", Integer.decode("0x0496"));
        result.put("MT_SCAN_STOP_TEST", Integer.decode("0x0497"));
        result.put("MT_SCAN_SET_FILTER", Integer.decode("0x0498"));
        result.put("MT_SCAN_ACTIVATE_MEMSEG_MODE", Integer.decode("0x0499"));
        result.put("MT_SCAN_DECODE_ENABLE_DISABLE", Integer.decode("0x049A"));
        result.put("MT_SCAN_TOGGLE_LEVEL_AND_CONTINUOUS", Integer.decode("0x049B"));
        result.put("MT_SCAN_DATA", Integer.decode("0x049C"));
        result.put("MT_SCAN_MULTIPLE_IMAGES", Integer.decode("0x049D"));
        result.put("MT_SCAN_SET_OFFSETS", Integer.decode("0x049E"));
        result.put("MT_SCAN_GET_XANDY_OFFSET", Integer.decode("0x049F"));
        result.put("MT_SCAN_FID_CTR_FOUND", Integer.decode("0x04A0"));
        result.put("MT_SCAN_SET_LED_INTENSITY", Integer.decode("0x04A1"));
        result.put("MT_SCAN_CONFIG", Integer.decode("0x04A2"));
        result.put("MT_SCAN_VIDEO_SIGNAL_MODE", Integer.decode("0x04A3"));
        result.put("MT_SCAN_POWER_ON_AUX_LIGHT", Integer.decode("0x04A4"));
        result.put("MT_SCAN_POWER_OFF_AUX_LIGHT", Integer.decode("0x04A5"));
        // 0x04C1 is 1024 + 193 = 1217. The XY and motor names run from here to 0x04EA = 1258 with
        // several holes, and the group shares the high byte 0x04 with the picker and scan groups
        // above.
        result.put("MT_XY_REZERO", Integer.decode("0x04C1"));
        result.put("MT_XY_SYSTEM_NOT_CONFIGED", Integer.decode("0x04C2"));
        result.put("MT_XY_ACCEL_SET", Integer.decode("0x04C3"));
        result.put("MT_XY_FILTER_PARAM_SET", Integer.decode("0x04C4"));
        result.put("MT_XY_MOVE_ABSOLUTE", Integer.decode("0x04C5"));
        result.put("MT_XY_MOVE_ABSOLUTE_X", Integer.decode("0x04C6"));
        result.put("MT_XY_MOVE_ABSOLUTE_Y", Integer.decode("0x04C7"));
        result.put("MT_XY_MOVE_RELATIVE", Integer.decode("0x04C8"));
        result.put("MT_XY_MOVE_RELATIVE_X", Integer.decode("0x04C9"));
        result.put("MT_XY_MOVE_RELATIVE_Y", Integer.decode("0x04CA"));
        result.put("MT_XY_POSITION", Integer.decode("0x04CB"));
        result.put("MT_XY_POSITION_GET", Integer.decode("0x04CC"));
        result.put("MT_XY_POWER_ENABLE", Integer.decode("0x04CD"));
        result.put("MT_XY_POWER_DISABLE", Integer.decode("0x04CE"));
        result.put("MT_XY_SCAN_START", Integer.decode("0x04CF"));
        result.put("MT_XY_SPEED_SET", Integer.decode("0x04D0"));
        result.put("MT_XY_STATUS", Integer.decode("0x04D1"));
        result.put("MT_XY_STATUS_GET", Integer.decode("0x04D2"));
        result.put("MT_XY_MOTOR_IDLE", Integer.decode("0x04D3"));
        result.put("MT_XY_MOTOR_IDLE_X", Integer.decode("0x04D4"));
        result.put("MT_XY_MOTOR_IDLE_Y", Integer.decode("0x04D5"));
        result.put("MT_XY_IMPACT_ENCOUNTERED", Integer.decode("0x04D6"));
        // 0x04D7 and 0x04D8 have no name, so MT_XY_HOME_POS_SET jumps to 0x04D9. After
        // MT_MOTOR_LIMIT_FIND at 0x04DA, the values jump again to 0x04E1, leaving 0x04DB to 0x04E0
        // without a name.
        result.put("MT_XY_HOME_POS_SET", Integer.decode("0x04D9"));
        result.put("MT_MOTOR_LIMIT_FIND", Integer.decode("0x04DA"));
        result.put("MT_MOTOR_LIMIT_DATA", Integer.decode("0x04E1"));
        result.put("MT_MOTOR_LIMIT_SET", Integer.decode("0x04E2"));
        result.put("MT_MOTOR_MOVE_ABSOLUTE", Integer.decode("0x04E3"));
        result.put("MT_MOTOR_MOVE_RELATIVE", Integer.decode("0x04E4"));
        result.put("MT_MOTOR_SET_ACCEL", Integer.decode("0x04E5"));
        result.put("MT_MOTOR_SET_VELOCITY", Integer.decode("0x04E6"));
        result.put("MT_LIMIT_XY_DATA", Integer.decode("0x04E8"));
        result.put("MT_LIMIT_XY_GET", Integer.decode("0x04E9"));
        result.put("MT_LIMIT_XY_SET", Integer.decode("0x04EA"));
        // 0x0501 is 5 * 256 + 1 = 1281. The 0x05xx names mix several prefixes, including TM,
        // DEBUG, FRAME, INPUT, IO, LRT and MOTION, so the name prefix does not tell which value
        // range an entry lies in.
        result.put("MT_TM_TIME_DATA", Integer.decode("0x0501"));
        result.put("MT_TM_TIME_SET", Integer.decode("0x0502"));
        result.put("MT_DETECTING_HW", Integer.decode("0x0503"));
        result.put("MT_DEBUG_ERROR", Integer.decode("0x0504"));
        result.put("MT_DEBUG_DATA", Integer.decode("0x0505"));
        result.put("MT_FRAME_SERNO_DATA", Integer.decode("0x0506"));
        result.put("MT_FRAME_SERNO_GET", Integer.decode("0x0507"));
        result.put("MT_FRAME_COUNT_DATA", Integer.decode("0x0508"));
        result.put("MT_FRAME_MODIFIED", Integer.decode("0x0509"));
        result.put("MT_INPUT_DEBUG", Integer.decode("0x050A"));
        result.put("MT_INPUT_DEBUG_ERROR", Integer.decode("0x050B"));
        result.put("MT_INPUT_DISPLAY", Integer.decode("0x050C"));
        // 0x050D = 1293 has no name. MT_INPUT_DISPLAY at 0x050C is followed directly by
        // MT_INPUT_DRIVE at 0x050E. 0x0517, 0x051B and 0x051C are also skipped before the
        // upper-case-prefixed entries below.
        result.put("MT_INPUT_DRIVE", Integer.decode("0x050E"));
        result.put("MT_INPUT_DRIVE_ERROR", Integer.decode("0x050F"));
        result.put("MT_INPUT_FAN", Integer.decode("0x0510"));
        result.put("MT_INPUT_SCANNER", Integer.decode("0x0511"));
        result.put("MT_INPUT_SCANNER_ERROR", Integer.decode("0x0512"));
        result.put("MT_INPUT_SERVO", Integer.decode("0x0513"));
        result.put("MT_INPUT_X", Integer.decode("0x0514"));
        result.put("MT_INPUT_Y", Integer.decode("0x0515"));
        result.put("MT_INPUT_XY_TRIGGER", Integer.decode("0x0516"));
        result.put("MT_INPUT_MODEM", Integer.decode("0x0518"));
        result.put("MT_INPUT_MODEM_ERROR", Integer.decode("0x0519"));
        result.put("MT_INPUT_CAN", Integer.decode("0x051A"));
        // Integer.decode also accepts the upper-case "0X" prefix, so these entries parse the same
        // way as the lower-case ones. The same spelling in a header would be skipped by checkFile.
        result.put("MT_IO_LOCK_REQUEST_MULTI", Integer.decode("0X051D"));
        result.put("MT_IO_LED_STATUS_GET", Integer.decode("0X051E"));
        result.put("MT_IO_LED_STATUS", Integer.decode("0X051F"));
        result.put("MT_IO_DIAGNOSTIC", Integer.decode("0X0520"));
        result.put("MT_INPUT_ADT", Integer.decode("0X0521"));
        result.put("MT_INPUT_ADT_ERROR", Integer.decode("0X0522"));
        result.put("MT_LRT_NEW", Integer.decode("0X0523"));
        result.put("MT_LRT_UPDATE", Integer.decode("0X0524"));
        result.put("MT_LRT_PARENT_NEW", Integer.decode("0X0525"));
        // 0x0526 and 0x0527 are skipped before MT_MOTION_PAUSE at 0x0528. 0x052F and 0x0530 are
        // skipped before MT_REZERO at 0x0531, so consecutive put calls here do not always mean
        // consecutive values.
        result.put("MT_MOTION_PAUSE", Integer.decode("0X0528"));
        result.put("MT_MOVE_ABSOLUTE", Integer.decode("0X0529"));
        result.put("MT_MOVE_ABSOLUTE_X", Integer.decode("0X052A"));
        result.put("MT_MOVE_ABSOLUTE_Y", Integer.decode("0X052B"));
        result.put("MT_GRIPPER_TEST", Integer.decode("0X052C"));
        result.put("MT_MOTION_THREAD_CHECK", Integer.decode("0X052D"));
        result.put("MT_IO_LOCK_STATE_CHANGE", Integer.decode("0X052E"));
        result.put("MT_REZERO", Integer.decode("0X0531"));
        result.put("MT_REQUEUE", Integer.decode("0X0532"));
        result.put("MT_CCU_SRC_IMAGE_READY", Integer.decode("0X0533"));
        result.put("MT_LIBRARY_STATE_DATA", Integer.decode("0X0534"));
        result.put("MT_LIBRARY_STATE_GET", Integer.decode("0X0535"));
        result.put("MT_LIBRARY_SCSI_REDRIVE", Integer.decode("0X0536"));
        result.put("MT_TM_TIME_GET", Integer.decode("0X0537"));
        result.put("MT_TM_NTP_GET", Integer.decode("0X0538"));
        result.put("MT_TM_REFRESH", Integer.decode("0X0539"));
        // 0x06D6 = 1750 and 0x06D7 = 1751 sit just above the MT_NWM and MT_ETHERNET block, which
        // is put much further down and runs 0x06C1 to 0x06D4. 0x06D5 has no name. Because a
        // HashMap ignores put order, splitting one numeric range across two places in the method
        // changes no lookup.
        result.put("MT_NWM_ENABLE_SSH", Integer.decode("0x06D6"));
        result.put("MT_NWM_DISABLE_SSH", Integer.decode("0x06D7"));
        // 0x0780 is 7 * 256 + 128 = 1920. This group's low byte starts at 0x80 rather than 0x01,
        // so the CFG_CAR, SMC and SSM names fill 0x0780 to 0x079B, and the CAR names follow from
        // 0x07A0.
        result.put("MT_CFG_CAR_VPD_SET", Integer.decode("0x0780"));
        result.put("MT_CFG_CAR_VPD_GET", Integer.decode("0x0781"));
        result.put("MT_CFG_CAR_VPD_DATA", Integer.decode("0x0782"));
        result.put("MT_CFG_CAR_CONN_DATA_SET", Integer.decode("0x0783"));
        result.put("MT_CFG_CAR_CONN_DATA_GET", Integer.decode("0x0784"));
        result.put("MT_CFG_CAR_CONN_DATA", Integer.decode("0x0785"));
        result.put("MT_CFG_CAR_DEV_ID_TBL_SET", Integer.decode("0x0786"));
        result.put("MT_CFG_CAR_DEV_ID_TBL_GET", Integer.decode("0x0787"));
        result.put("MT_CFG_CAR_DEV_ID_TBL_DATA", Integer.decode("0x0788"));
        result.put("MT_CFG_SMC_LOGICAL_SET", Integer.decode("0x0789"));
        result.put("MT_CFG_SMC_SET_CONN_SN", Integer.decode("0x078A"));
        result.put("MT_SMC_PWR_CNTRL_CMD", Integer.decode("0x0790"));
        result.put("MT_SMC_BEACON_LED_SET", Integer.decode("0x0791"));
        result.put("MT_SMC_LED_SET", Integer.decode("0x0792"));
        result.put("MT_SSM_RESET_LOGS_AVAIL", Integer.decode("0x079B"));
        result.put("MT_CAR_STATUS_GET", Integer.decode("0x07A0"));
        result.put("MT_CAR_STATUS_DATA", Integer.decode("0x07A1"));
        result.put("MT_CAR_DEV_ID_TBL_PUT", Integer.decode("0x07A3"));
        result.put("MT_CAR_DEV_ID_TBL_GET", Integer.decode("0x07A4"));
        result.put("MT_CAR_DEV_ID_TBL_DATA", Integer.decode("0x07A5"));
        result.put("MT_CAR_DEV_ID_PUT", Integer.decode("0x07A6"));
        result.put("MT_CAR_DISCOVER_CMD", Integer.decode("0x07A7"));
        result.put("MT_CAR_CONTINUE_CMD", Integer.decode("0x07A8"));
        result.put("MT_CAR_DISTRIBUTE_CMD", Integer.decode("0x07A9"));
        result.put("MT_CAR_CONNECTION_DATA_PUT", Integer.decode("0x07AA"));
        result.put("MT_CAR_CONNECTION_DATA_GET", Integer.decode("0x07AB"));
        result.put("MT_CAR_PRIVATE_DATA", Integer.decode("0x07AC"));
        result.put("MT_CAR_IMAGE_PUT", Integer.decode("0x07AD"));
        result.put("MT_CAR_CART_METADATA_PUT", Integer.decode("0x07AE"));
        result.put("MT_CAR_CART_METADATA_GET", Integer.decode("0x07AF"));
        result.put("MT_CAR_DELIVER_CARTG_CMD", Integer.decode("0x07B0"));
        result.put("MT_CAR_GOTO_STN_CMD", Integer.decode("0x07B1"));
        result.put("MT_CAR_LOG_SIZE_GET", Integer.decode("0x07B2"));
        result.put("MT_CAR_LOG_SIZE_DATA", Integer.decode("0x07B3"));
        result.put("MT_CAR_LOG_GET", Integer.decode("0x07B4"));
        result.put("MT_CAR_LOG_DATA", Integer.decode("0x07B5"));
        result.put("MT_CAR_PRIVATE_DATA_GET", Integer.decode("0x07B6"));
        result.put("MT_CAR_PRIVATE_DATA_PUT", Integer.decode("0x07B7"));
        result.put("MT_CAR_VPD_GET", Integer.decode("0x07B8"));
        result.put("MT_CAR_VPD_DATA", Integer.decode("0x07B9"));
        result.put("MT_CAR_TIME_PUT", Integer.decode("0x07BA"));
        result.put("MT_CAR_TIME_GET", Integer.decode("0x07BB"));
        result.put("MT_CAR_MOVE_CAR_CMD", Integer.decode("0x07BC"));
        // 0x07BD = 7 * 256 + 189 = 1981 is the largest message code in the map that fits in 16
        // bits. Every code put after this line, except the NWM block at 0x06C1 to 0x06D4 and
        // MT_MESSAGE_LIMIT, is larger than 0xFFFF = 65535.
        result.put("MT_CAR_MOVE_SLOT_CMD", Integer.decode("0x07BD"));
        // From here on the codes use more than 16 bits. 0x00410001 is 65 * 65536 + 1 = 4259841,
        // well inside the int range.
        result.put("MT_XY_LIMIT_SET", Integer.decode("0x00410001"));
        // 0x00710001 is 0x71 * 65536 + 1 = 7405568 + 1 = 7405569. The upper 16 bits of each long
        // code equal, in many families, a value in TASK_TYPES: 0x71 is also TID_CAL_MANAGER, and
        // 0x41 above is TID_XY_CONTROL. Nothing in this class reads or relies on that equality, so
        // a new family can use any upper value without breaking a lookup.
        result.put("MT_CALIB_GO_HUNT", Integer.decode("0x00710001"));
        result.put("MT_CALIB_HUNT_STATUS", Integer.decode("0x00710002"));
        result.put("MT_CALIB_GO_HUNT_AGAIN", Integer.decode("0x00710003"));
        result.put("MT_CALIB_SENSOR_STATUS", Integer.decode("0x00710004"));
        result.put("MT_CALIB_FIND_SIDE", Integer.decode("0x00710005"));
        result.put("MT_CALIB_MEASURE_SIDE", Integer.decode("0x00710006"));
        result.put("MT_CALIB_MEASURE_SIDE_STATUS", Integer.decode("0x00710007"));
        result.put("MT_CALIB_FIND_SIDE_STATUS", Integer.decode("0x00710008"));
        result.put("MT_CALIB_SEND_PIVOT", Integer.decode("0x00710009"));
        result.put("MT_CALIB_FRAME_TOP_FIDS", Integer.decode("0x0071000A"));
        result.put("MT_CALIB_FRAME_BOT_FIDS", Integer.decode("0x0071000B"));
        result.put("MT_CALIB_COLUMN", Integer.decode("0x0071000C"));
        result.put("MT_CALIB_DRIVE", Integer.decode("0x0071000D"));
        result.put("MT_CALIB_FID_DATA", Integer.decode("0x0071000E"));
        result.put("MT_CALIB_FID_DATA_GET", Integer.decode("0x0071000F"));
        result.put("MT_CALIB_FID_DATA_SET", Integer.decode("0x00710010"));
        result.put("MT_CALIB_FRAME", Integer.decode("0x00710011"));
        result.put("MT_CALIB_FRAME_FRONT", Integer.decode("0x00710012"));
        result.put("MT_CALIB_FRAME_BACK", Integer.decode("0x00710013"));
        result.put("MT_CALIB_GRIPPERS", Integer.decode("0x00710014"));
        result.put("MT_CALIB_IO", Integer.decode("0x00710015"));
        result.put("MT_CALIB_LIBRARY", Integer.decode("0x00710016"));
        result.put("MT_CALIB_SCANNER", Integer.decode("0x00710017"));
        result.put("MT_CALIB_SENSOR_ON", Integer.decode("0x00710018"));
        result.put("MT_CALIB_SENSOR_OFF", Integer.decode("0x00710019"));
        result.put("MT_DETERMINE_GRIPPER_TYPES", Integer.decode("0x0071001A"));
        result.put("MT_CALIB_REQUIRED", Integer.decode("0x0071001B"));
        result.put("MT_CALIB_ACCESSOR", Integer.decode("0x0071001C"));
        result.put("MT_CALIB_SVC_BAY", Integer.decode("0x0071001D"));
        result.put("MT_CALIB_SVC_BAY_DRIVE_CELL", Integer.decode("0x0071001E"));
        result.put("MT_CALIB_ACCESSOR_OFFSET_GET", Integer.decode("0x0071001F"));
        result.put("MT_CALIB_ACCESSOR_OFFSET_SET", Integer.decode("0x00710020"));
        result.put("MT_CALIB_ACCESSOR_DATA", Integer.decode("0x00710021"));
        result.put("MT_CALIB_PERCENT_COMPLETE", Integer.decode("0x00710022"));
        result.put("MT_CALIB_TIME_REQUIRED", Integer.decode("0x00710023"));
        result.put("MT_CALIB_UPDATE_DATA", Integer.decode("0x00710024"));
        result.put("MT_CALIB_CHUNK", Integer.decode("0x00710025"));
        result.put("MT_CALIB_COMMIT", Integer.decode("0x00710026"));
        result.put("MT_CALIB_COMPLETE", Integer.decode("0x00710027"));
        result.put("MT_CALIB_STATION", Integer.decode("0x00710028"));
        result.put("MT_CALIB_FIND_COL_ARRAY", Integer.decode("0x00710029"));
        result.put("MT_CALIB_DISCOVER", Integer.decode("0x0071002A"));
        result.put("MT_CALIB_DISCOVER_DATA", Integer.decode("0x0071002B"));
        result.put("MT_CALIB_PRED_COL_FIDS", Integer.decode("0x0071002C"));
        result.put("MT_CALIB_START", Integer.decode("0x0071002D"));
        result.put("MT_CALIB_CELL", Integer.decode("0x0071002E"));
        // 0x00740001 is 0x74 * 65536 + 1 = 7602177. The low 16 bits restart at 1 in each family,
        // so two entries of different families can share the same low part, and only the whole
        // 32-bit value identifies a message.
        result.put("MT_CALLHOME_PMR_DATA", Integer.decode("0x00740001"));
        result.put("MT_CALLHOME_PMR_GET", Integer.decode("0x00740002"));
        result.put("MT_CALLHOME_DEBUG_RET", Integer.decode("0x00740003"));
        result.put("MT_CALLHOME_DEBUG_SET", Integer.decode("0x00740004"));
        result.put("MT_CALLHOME_ENABLE", Integer.decode("0x00740005"));
        result.put("MT_CALLHOME_HEARTBEAT", Integer.decode("0x00740006"));
        // 0x00750001 = 117 * 65536 + 1 = 7667713. The CLEAN family runs consecutively from 1 to
        // 0x0A, ten codes in all, and its upper part 0x75 matches TID_CLEAN_MANAGER.
        result.put("MT_CLEAN_CART_COUNTS", Integer.decode("0x00750001"));
        result.put("MT_CLEAN_DRV_COUNTS", Integer.decode("0x00750002"));
        result.put("MT_CLEAN_CART_COUNT_GET", Integer.decode("0x00750003"));
        result.put("MT_CLEAN_DRV_COUNT_GET", Integer.decode("0x00750004"));
        result.put("MT_CLEAN_EXPORT", Integer.decode("0x00750005"));
        result.put("MT_CLEAN_IMPORT", Integer.decode("0x00750006"));
        result.put("MT_CLEAN_REQUEST", Integer.decode("0x00750007"));
        result.put("MT_CLEAN_DIAG", Integer.decode("0x00750008"));
        result.put("MT_CLEAN_CLEAR_NVRAM", Integer.decode("0x00750009"));
        result.put("MT_CLEAN_TAP", Integer.decode("0x0075000A"));
        // 0x00760001 is 118 * 65536 + 1 = 7733249. The CFG family climbs one step per name up to
        // 0x00760087 = 7733383, and its upper part matches TID_CONFIG_MANAGER. A new CFG name
        // placed at 0x00760088 would continue the run.
        result.put("MT_CFG_ADD_DRIVE", Integer.decode("0x00760001"));
        result.put("MT_CFG_CHANGE", Integer.decode("0x00760002"));
        result.put("MT_CFG_EKM_SSL_SET", Integer.decode("0x00760003"));
        result.put("MT_CFG_LDAP_SSL_SET", Integer.decode("0x00760004"));
        result.put("MT_CFG_KERBEROS_SET", Integer.decode("0x00760005"));
        result.put("MT_CFG_COMPLETE", Integer.decode("0x00760006"));
        result.put("MT_CFG_IP_ADDRESS_SET", Integer.decode("0x00760007"));
        result.put("MT_CFG_DNS_SET", Integer.decode("0x00760008"));
        result.put("MT_CFG_DRIVE_DATA", Integer.decode("0x00760009"));
        result.put("MT_CFG_DRIVE_SET_ID", Integer.decode("0x0076000A"));
        result.put("MT_CFG_NTP_TZ_SET", Integer.decode("0x0076000B"));
        result.put("MT_CFG_DRV_HANDSHAKE", Integer.decode("0x0076000C"));
        result.put("MT_CFG_DRIVE", Integer.decode("0x0076000D"));
        result.put("MT_CFG_FRAME_DRIVES", Integer.decode("0x0076000E"));
        result.put("MT_CFG_LOGICAL_SET", Integer.decode("0x0076000F"));
        result.put("MT_CFG_PHYSICAL_SET", Integer.decode("0x00760010"));
        result.put("MT_CFG_EXPANSION_SET", Integer.decode("0x00760011"));
        result.put("MT_CFG_NODE_DATA", Integer.decode("0x00760012"));
        result.put("MT_CFG_NODE_GET", Integer.decode("0x00760013"));
        result.put("MT_CFG_SOFTLOAD_SET", Integer.decode("0x00760014"));
        result.put("MT_CFG_GRIPPER_DATA", Integer.decode("0x00760015"));
        result.put("MT_CFG_GRIPPER_GET", Integer.decode("0x00760016"));
        result.put("MT_CFG_GRIPPER_SET", Integer.decode("0x00760017"));
        result.put("MT_CFG_USER_SET", Integer.decode("0x00760018"));
        result.put("MT_CFG_GROUP_SET", Integer.decode("0x00760019"));
        result.put("MT_CFG_RTS_SET", Integer.decode("0x0076001A"));
        result.put("MT_CFG_WWNN_DATA", Integer.decode("0x0076001B"));
        result.put("MT_CFG_DISCOVER_HW_START", Integer.decode("0x0076001C"));
        result.put("MT_CFG_CH_IP_SET", Integer.decode("0x0076001D"));
        result.put("MT_CFG_CH_TIMEOUT_SET", Integer.decode("0x0076001E"));
        result.put("MT_CFG_CH_FLAG_SET", Integer.decode("0x0076001F"));
        result.put("MT_CFG_CH_CIN_PWD_SET", Integer.decode("0x00760020"));
        result.put("MT_CFG_CH_IGN_PWD_SET", Integer.decode("0x00760021"));
        result.put("MT_CFG_CH_PHONE_SET", Integer.decode("0x00760022"));
        result.put("MT_CFG_CH_IGNID_SET", Integer.decode("0x00760023"));
        result.put("MT_CFG_CH_CUSTNAME_SET", Integer.decode("0x00760024"));
        result.put("MT_CFG_SNMP_CS_SET", Integer.decode("0x00760025"));
        result.put("MT_CFG_SNMP_SET", Integer.decode("0x00760026"));
        result.put("MT_CFG_LTO_ENCRYPT_KEY_SET", Integer.decode("0x00760027"));
        result.put("MT_CFG_SMIS_ENABLE_SET", Integer.decode("0x00760028"));
        result.put("MT_CFG_DEEP_CELL_VALID_SET", Integer.decode("0x00760029"));
        result.put("MT_CFG_CAP_UTIL_LEVEL_SET", Integer.decode("0x0076002A"));
        result.put("MT_CFG_CH_AUTH_METH_SET", Integer.decode("0x0076002B"));
        result.put("MT_CFG_CH_IGNAC_SET", Integer.decode("0x0076002C"));
        result.put("MT_CFG_CH_IP_PORT_SET", Integer.decode("0x0076002D"));
        result.put("MT_CFG_CH_WTI_INST_SET", Integer.decode("0x0076002E"));
        result.put("MT_CFG_CH_WTI_PORT_SET", Integer.decode("0x0076002F"));
        result.put("MT_CFG_CPATH_FAIL_EXP_SET", Integer.decode("0x00760030"));
        result.put("MT_CFG_INSERT_SET", Integer.decode("0x00760031"));
        result.put("MT_CFG_LONG_SN_SET", Integer.decode("0x00760032"));
        result.put("MT_CFG_HANDSHAKE_STATUS_GET", Integer.decode("0x00760033"));
        result.put("MT_CFG_HANDSHAKE_STATUS", Integer.decode("0x00760034"));
        result.put("MT_CFG_SNMP_SMIB_ENBL_SET", Integer.decode("0x00760035"));
        result.put("MT_CFG_SNMP_AUTH_TRAP_SET", Integer.decode("0x00760036"));
        result.put("MT_CFG_SNMP_READ_STR_SET", Integer.decode("0x00760037"));
        result.put("MT_CFG_SNMP_WRITE_STR_SET", Integer.decode("0x00760038"));
        result.put("MT_CFG_SNMP_SYS_OWNER_SET", Integer.decode("0x00760039"));
        result.put("MT_CFG_SNMP_SYS_CONTACT_SET", Integer.decode("0x0076003A"));
        result.put("MT_CFG_SNMP_SYS_LOCATION_SET", Integer.decode("0x0076003B"));
        result.put("MT_CFG_RAS_NAME_SET", Integer.decode("0x0076003C"));
        result.put("MT_CFG_SNMP_SYS_ADDR_SET", Integer.decode("0x0076003D"));
        result.put("MT_CFG_SNMP_SYS_CITY_SET", Integer.decode("0x0076003E"));
        result.put("MT_CFG_SNMP_SYS_STATE_SET", Integer.decode("0x0076003F"));
        result.put("MT_CFG_SNMP_SYS_COUNTRY_SET", Integer.decode("0x00760040"));
        result.put("MT_CFG_CH_TRIG_SET", Integer.decode("0x00760041"));
        result.put("MT_CFG_CALLHOME_SET", Integer.decode("0x00760042"));
        result.put("MT_CFG_RAS_SET", Integer.decode("0x00760043"));
        result.put("MT_CFG_DRIVE_ID_SET", Integer.decode("0x00760044"));
        result.put("MT_CFG_PORT_BEHAVIOR_SET", Integer.decode("0x00760045"));
        result.put("MT_CFG_LOGLIB_NAME_SET", Integer.decode("0x00760046"));
        result.put("MT_CFG_LOGLIB_ADD", Integer.decode("0x00760047"));
        result.put("MT_CFG_LOGLIB_REMOVE", Integer.decode("0x00760048"));
        result.put("MT_CFG_ARH_DISCOVER_SET", Integer.decode("0x00760049"));
        result.put("MT_CFG_LOGLIB_VOLSER_REMOVE", Integer.decode("0x0076004A"));
        result.put("MT_CFG_LOGLIB_VOLSER_SET", Integer.decode("0x0076004B"));
        result.put("MT_CFG_DDA_SET", Integer.decode("0x0076004C"));
        result.put("MT_CFG_ALMS_FC_SET", Integer.decode("0x0076004D"));
        result.put("MT_CFG_DYN_PART_SET", Integer.decode("0x0076004E"));
        result.put("MT_CFG_STE_RANGE_SET", Integer.decode("0x0076004F"));
        result.put("MT_CFG_FRU_REPLACEMENT", Integer.decode("0x00760050"));
        result.put("MT_CFG_SIX_CHAR_SET", Integer.decode("0x00760051"));
        result.put("MT_CFG_SWITCHOVER_OCCURRED", Integer.decode("0x00760052"));
        result.put("MT_CFG_ACC_BNDRY_SET", Integer.decode("0x00760053"));
        result.put("MT_CFG_WEB_TIMEOUT_SET", Integer.decode("0x00760054"));
        result.put("MT_CFG_STAT_DATA_RESET", Integer.decode("0x00760055"));
        result.put("MT_CFG_PANEL_SECURITY_SET", Integer.decode("0x00760056"));
        result.put("MT_CFG_DRV_REKEY_SET", Integer.decode("0x00760057"));
        result.put("MT_CFG_DRIVE_ENCRYPT_FLAGS_SET", Integer.decode("0x00760058"));
        result.put("MT_CFG_KM_IP_DEST_SET", Integer.decode("0x00760059"));
        result.put("MT_CFG_VIEE_SET", Integer.decode("0x0076005A"));
        result.put("MT_CFG_VIEE_RANGE_SET", Integer.decode("0x0076005B"));
        result.put("MT_CFG_HIDE_LL_EXP_CART_SET", Integer.decode("0x0076005C"));
        result.put("MT_CFG_IO_HIGH_PUT_OFFSET", Integer.decode("0x0076005D"));
        result.put("MT_CFG_LDI_SPEED_SET", Integer.decode("0x0076005E"));
        result.put("MT_CFG_SNMP_IP_DEST_SET", Integer.decode("0x0076005F"));
        result.put("MT_CFG_DEEP_CELL_SET", Integer.decode("0x00760060"));
        result.put("MT_CFG_COD_SET", Integer.decode("0x00760061"));
        result.put("MT_CFG_XY_USE_LOW_GAIN", Integer.decode("0x00760062"));
        result.put("MT_CFG_XY_GET_LOW_GAIN", Integer.decode("0x00760063"));
        result.put("MT_CFG_FLOATING_HOMECELL_SET", Integer.decode("0x00760064"));
        result.put("MT_CFG_GO_NMA_ON_IMPACT_SET", Integer.decode("0x00760065"));
        result.put("MT_CFG_TSMC_SET", Integer.decode("0x00760066"));
        // The extra spaces after the comma on this and the next few lines are only layout. put
        // receives the same key and value as it would without them.
        result.put("MT_CFG_TSMC_HOST_DATA_SET",    Integer.decode("0x00760067"));
        result.put("MT_CFG_TSMC_HOST_NAME_SET",    Integer.decode("0x00760068"));
        result.put("MT_CFG_TSMC_LIB_DATA_SET",     Integer.decode("0x00760069"));
        result.put("MT_CFG_SCANNER_SPEED_SET",     Integer.decode("0x0076006A"));
        result.put("MT_CFG_DRV_EMULATION_SET",  Integer.decode("0x0076006B"));
        result.put("MT_CFG_KLM_SET", Integer.decode("0x0076006C"));
        result.put("MT_CFG_KEY_MGR_DATA_SET", Integer.decode("0x0076006D"));
        result.put("MT_CFG_FEATURE_SET", Integer.decode("0x0076006E"));
        result.put("MT_CFG_HDP_STN_SET", Integer.decode("0x0076006F"));
        result.put("MT_CFG_HDP_STN_GET", Integer.decode("0x00760070"));
        result.put("MT_CFG_HDP_STN_DATA", Integer.decode("0x00760071"));
        result.put("MT_CFG_AUTO_EJCT_EXP_CLN_SET", Integer.decode("0x00760072"));
        result.put("MT_CFG_ILL_REQ_ISC_SET", Integer.decode("0x00760073"));
        result.put("MT_CFG_ILL_REQ_ISC_GET", Integer.decode("0x00760074"));
        result.put("MT_CFG_LDAP_SET", Integer.decode("0x00760075"));
        result.put("MT_CFG_LL_ENCRYPTION_SET", Integer.decode("0x00760076"));
        result.put("MT_CFG_DISCOVER_XIO_START", Integer.decode("0x00760077"));
        result.put("MT_CFG_DISCOVER_SN_START", Integer.decode("0x00760078"));
        result.put("MT_CFG_SMTP_SET", Integer.decode("0x00760079"));
        result.put("MT_CFG_SMTP_DESTINATION_SET", Integer.decode("0x0076007A"));
        result.put("MT_CFG_SYSLOG_SET", Integer.decode("0x0076007B"));
        result.put("MT_CFG_ROLE_SET", Integer.decode("0x0076007C"));
        result.put("MT_CFG_VOLSER_RANGE_REASSIGN", Integer.decode("0x0076007D"));
        result.put("MT_CFG_EVENT_ACTIVE_SET", Integer.decode("0x0076007E"));
        result.put("MT_CFG_ETHERNET_PORT_ENABLED_SET", Integer.decode("0x0076007F"));
        result.put("MT_CFG_LIBRARY_WEB_DATA_SET", Integer.decode("0x00760080"));
        result.put("MT_CFG_DH_STATUS", Integer.decode("0x00760081"));
        result.put("MT_CFG_ACCESS_RULES_SET", Integer.decode("0x00760082"));
        result.put("MT_CFG_USER_VALIDATE", Integer.decode("0x00760083"));
        result.put("MT_CFG_WEBLOGIN_SET", Integer.decode("0x00760084"));
        result.put("MT_CFG_WEBLOGOUT_SET", Integer.decode("0x00760085"));
        result.put("MT_CFG_WEB_SSL_SET", Integer.decode("0x00760086"));
        result.put("MT_CFG_SSL_CERTIFICATE_SET", Integer.decode("0x00760087"));
        // 0x00770001 = 119 * 65536 + 1 = 7798785. The upper part 0x77 matches TID_DATA_MANAGER.
        // The DBM family after it uses 0x78, which matches TID_DB_MANAGER.
        result.put("MT_DATA_MGR_SYNC_LOG_GET", Integer.decode("0x00770001"));
        result.put("MT_DATA_MGR_SYNC_LOG_DATA", Integer.decode("0x00770002"));
        result.put("MT_DATA_MGR_QUEUE_STATS_GET", Integer.decode("0x00770003"));
        result.put("MT_DATA_MGR_QUEUE_STATS_DATA", Integer.decode("0x00770004"));
        result.put("MT_DATA_MGR_GENERATE_LOG_SMF94", Integer.decode("0x00770005"));
        result.put("MT_DATA_MGR_GENERATE_LOG_CS", Integer.decode("0x00770006"));
        result.put("MT_DATA_MGR_GENERATE_LOG_PS", Integer.decode("0x00770007"));
        result.put("MT_DATA_MGR_GENERATE_LOG_DS", Integer.decode("0x00770008"));
        result.put("MT_DBM_FILE_SYNC", Integer.decode("0x00780001"));
        result.put("MT_DBM_FILE_REQUEST_SYNC", Integer.decode("0x00780002"));
        result.put("MT_DBM_WRITE_THROUGH", Integer.decode("0x00780003"));
        result.put("MT_DBM_SEND_LAST_SYNC", Integer.decode("0x00780004"));
        // The door codes jump from 0x00790001 straight to 0x00790008, so low parts 2 to 7 of this
        // family have no name. 0x79 is also the value of TID_DOOR_HANDLER.
        result.put("MT_DOOR_NODE_ALIVE", Integer.decode("0x00790001"));
        result.put("MT_DOOR_SAFETY_TEST_START", Integer.decode("0x00790008"));
        result.put("MT_DOOR_SAFETY_TEST_END", Integer.decode("0x00790009"));
        result.put("MT_DOOR_SAFETY_STATUS", Integer.decode("0x0079000A"));
        result.put("MT_DOOR_IO_STN_UPDATE", Integer.decode("0x0079000B"));
        result.put("MT_DOOR_IO_CFG_GET", Integer.decode("0x0079000C"));
        result.put("MT_DOOR_IO_CFG_DATA", Integer.decode("0x0079000D"));
        result.put("MT_DOOR_EARLY_DETECT", Integer.decode("0x0079000E"));
        // 0x007A0001 = 122 * 65536 + 1 = 7995393. The ES family runs without a gap to 0x007A001A,
        // 26 codes.
        result.put("MT_ES_UPDATE_START", Integer.decode("0x007A0001"));
        result.put("MT_ES_UPDATE_END", Integer.decode("0x007A0002"));
        result.put("MT_ES_REFRESH", Integer.decode("0x007A0003"));
        result.put("MT_ES_UPDATE_ACCESS", Integer.decode("0x007A0004"));
        result.put("MT_ES_UPDATE_SENT", Integer.decode("0x007A0005"));
        result.put("MT_ES_AVAIL_PEAS_GET", Integer.decode("0x007A0006"));
        result.put("MT_ES_AVAIL_PEAS_DATA", Integer.decode("0x007A0007"));
        result.put("MT_ES_ALMS_LL_CTG_SET", Integer.decode("0x007A0008"));
        result.put("MT_ES_IES_STATE", Integer.decode("0x007A0009"));
        result.put("MT_ES_SYNC_REQUEST", Integer.decode("0x007A000A"));
        result.put("MT_ES_SYNC_START", Integer.decode("0x007A000B"));
        result.put("MT_ES_SB_FULL_STES_GET", Integer.decode("0x007A000C"));
        result.put("MT_ES_SB_FULL_STES_DATA", Integer.decode("0x007A000D"));
        result.put("MT_ES_IMPORT_GET", Integer.decode("0x007A000E"));
        result.put("MT_ES_IMPORT_DATA", Integer.decode("0x007A000F"));
        result.put("MT_ES_ASSOCIATE_VIEE", Integer.decode("0x007A0010"));
        result.put("MT_ES_IEE_GET", Integer.decode("0x007A0011"));
        result.put("MT_ES_IEE_DATA", Integer.decode("0x007A0012"));
        result.put("MT_ES_SAVE_INVENTORY", Integer.decode("0x007A0013"));
        // MT_KP_PAUSE is placed in the 0x007A family although its name does not start with MT_ES.
        // Only the value decides where an entry falls numerically, and lookups never look at the
        // prefix.
        result.put("MT_KP_PAUSE", Integer.decode("0x007A0014"));
        result.put("MT_ES_VEA_MOVE", Integer.decode("0x007A0015"));
        result.put("MT_ES_MOUNT_LAST_PEA", Integer.decode("0x007A0016"));
        result.put("MT_ES_UPDATE_CLEAR", Integer.decode("0x007A0017"));
        result.put("MT_ES_CHECKSUM_ES_DATA", Integer.decode("0x007A0018"));
        result.put("MT_ES_DIAG", Integer.decode("0x007A0019"));
        result.put("MT_ES_CAP_CHANGE_APPLY", Integer.decode("0x007A001A"));
        // 0x007B0001 = 123 * 65536 + 1 = 8060929, with upper part 0x7B equal to TID_HBM. No family
        // in this map uses 0x7C, the value of TID_ICCM, so the next family is 0x7D.
        result.put("MT_HBM_PRINT_NODE_TABLE", Integer.decode("0x007B0001"));
        result.put("MT_HBM_NODE_STATUS_GET", Integer.decode("0x007B0002"));
        result.put("MT_HBM_NODE_STATUS_DATA", Integer.decode("0x007B0003"));
        result.put("MT_IM_INVENTORY_FRAME", Integer.decode("0x007D0001"));
        result.put("MT_IM_INVENTORY_LIBRARY", Integer.decode("0x007D0002"));
        result.put("MT_IM_INVENTORY_FCRTT", Integer.decode("0x007D0003"));
        result.put("MT_KEY_PROXY_TEST", Integer.decode("0x007E0001"));
        result.put("MT_KEY_PATH_DATA", Integer.decode("0x007E0002"));
        result.put("MT_KEY_PATH_DATA_GET", Integer.decode("0x007E0003"));
        result.put("MT_KEY_PATH_DATA_SET", Integer.decode("0x007E0004"));
        result.put("MT_KEY_PROXY_DIAG", Integer.decode("0x007E0005"));
        result.put("MT_KEY_PROXY_TEST_RESULT", Integer.decode("0x007E0006"));
        // 0x007F0001 = 127 * 65536 + 1 = 8323073. In this DIAG family, 0x007F0017 and 0x007F001B
        // have no name, so MT_DIAG_SENSOR at 0x16 is followed by MT_DIAG_MOTOR at 0x18.
        result.put("MT_DIAG_DRV_LD_UNLD_RW", Integer.decode("0x007F0001"));
        result.put("MT_DIAG_IO_LOCK_TEST", Integer.decode("0x007F0002"));
        result.put("MT_DIAG_TEST_CAL_SENSOR", Integer.decode("0x007F0003"));
        result.put("MT_DIAG_LIBRARY_STOP", Integer.decode("0x007F0004"));
        result.put("MT_DIAG_PICKER_GET_PUT", Integer.decode("0x007F0005"));
        result.put("MT_DIAG_ALIGN_FRAME", Integer.decode("0x007F0006"));
        result.put("MT_DIAG_INTERFACE_CAN", Integer.decode("0x007F0007"));
        result.put("MT_DIAG_INTERFACE_DRIVE", Integer.decode("0x007F0008"));
        result.put("MT_DIAG_INTERFACE_SCAN", Integer.decode("0x007F0009"));
        result.put("MT_DIAG_LIBRARY", Integer.decode("0x007F000A"));
        result.put("MT_DIAG_MOTION_CELL", Integer.decode("0x007F000B"));
        result.put("MT_DIAG_MOTOR_PIVOT", Integer.decode("0x007F000C"));
        result.put("MT_DIAG_MOTOR_X", Integer.decode("0x007F000D"));
        result.put("MT_DIAG_MOTOR_Y", Integer.decode("0x007F000E"));
        result.put("MT_DIAG_MOTOR_Z", Integer.decode("0x007F000F"));
        result.put("MT_DIAG_POWER_I", Integer.decode("0x007F0010"));
        result.put("MT_DIAG_POWER_V", Integer.decode("0x007F0011"));
        result.put("MT_DIAG_TEST_ACCESSOR", Integer.decode("0x007F0012"));
        result.put("MT_DIAG_TEST_PICKER", Integer.decode("0x007F0013"));
        result.put("MT_DIAG_TEST_SCANNER", Integer.decode("0x007F0014"));
        result.put("MT_DIAG_VERIFY_INSTALL", Integer.decode("0x007F0015"));
        result.put("MT_DIAG_SENSOR", Integer.decode("0x007F0016"));
        result.put("MT_DIAG_MOTOR", Integer.decode("0x007F0018"));
        result.put("MT_DIAG_STATUS", Integer.decode("0x007F0019"));
        result.put("MT_DIAG_LIBRARY_ACTION", Integer.decode("0x007F001A"));
        result.put("MT_DIAG_PHYS_IO_DATA", Integer.decode("0x007F001C"));
        result.put("MT_DIAG_PHYS_IO_GET", Integer.decode("0x007F001D"));
        result.put("MT_DIAG_CONTINUE", Integer.decode("0x007F001E"));
        result.put("MT_DIAG_LIB_VERIFY_FAIL", Integer.decode("0x007F001F"));
        result.put("MT_DIAG_NEED_CARTRIDGE_TYPE", Integer.decode("0x007F0020"));
        result.put("MT_DIAG_DISPLAY_INFO", Integer.decode("0x007F0021"));
        // 0x00820001 = 130 * 65536 + 1 = 8519681, with upper part 0x82 equal to TID_MNCU. Compare
        // MT_CNCU_UPDATE_DONE at 0x03D4 and MT_MNCU_UPDATE_DONE here: similar names can sit in
        // entirely different value ranges.
        result.put("MT_MNCU_LIB_IMAGE_READY", Integer.decode("0x00820001"));
        result.put("MT_MNCU_LIB_VER_SEND", Integer.decode("0x00820002"));
        result.put("MT_MNCU_LIB_VER_DATA", Integer.decode("0x00820003"));
        result.put("MT_MNCU_UPDATE_READY", Integer.decode("0x00820004"));
        result.put("MT_MNCU_UPDATE_START", Integer.decode("0x00820005"));
        result.put("MT_MNCU_SYNC", Integer.decode("0x00820006"));
        result.put("MT_MNCU_UPDATE_DONE", Integer.decode("0x00820007"));
        result.put("MT_MCH_MOVE_ABSOLUTE", Integer.decode("0x00830001"));
        result.put("MT_MCH_MOVE_ABSOLUTE_X", Integer.decode("0x00830002"));
        result.put("MT_MCH_MOVE_ABSOLUTE_Y", Integer.decode("0x00830003"));
        result.put("MT_MCH_MOVE_RELATIVE", Integer.decode("0x00830004"));
        result.put("MT_MCH_MOVE_RELATIVE_X", Integer.decode("0x00830005"));
        result.put("MT_MCH_MOVE_RELATIVE_Y", Integer.decode("0x00830006"));
        result.put("MT_MCH_MOTOR_IDLE", Integer.decode("0x00830007"));
        result.put("MT_MCH_REZERO", Integer.decode("0x00830008"));
        result.put("MT_MCH_NMA", Integer.decode("0x00830009"));
        // 0x00870001 = 135 * 65536 + 1 = 8847361, the value of TID_NEGO_MANAGER shifted up by 16
        // bits and plus one.
        result.put("MT_NEGOTIATE", Integer.decode("0x00870001"));
        result.put("MT_NM_ACCESSOR_HEALTH_GET", Integer.decode("0x00870002"));
        result.put("MT_NM_ACCESSOR_HEALTH_DATA", Integer.decode("0x00870003"));
        result.put("MT_NM_SWITCHOVER", Integer.decode("0x00870004"));
        result.put("MT_NM_CHECK", Integer.decode("0x00870005"));
        // The 0x8C family is put before 0x8D and 0x8B. The map is filled in an arbitrary order
        // here, so this placement has no effect on get or containsKey.
        result.put("MT_OPS_THREAD_STAT_RQST", Integer.decode("0x008C0001"));
        result.put("MT_OPS_THREAD_STAT_DATA", Integer.decode("0x008C0002"));
        result.put("MT_OPS_CNCU_CODE_CHECK", Integer.decode("0x008C0003"));
        result.put("MT_OPS_CNCU_CODE_STATUS", Integer.decode("0x008C0004"));
        result.put("MT_SCAN_CONFIG_LABEL", Integer.decode("0x008D0001"));
        result.put("MT_RECOVER_CIP", Integer.decode("0x008B0001"));
        result.put("MT_RECOVER_WIP", Integer.decode("0x008B0002"));
        // The extra leading zeros do not change the value. "0x000006C1" decodes to 1729, the same
        // as "0x06C1".
        result.put("MT_NWM_GATEWAY_ACQUIRED", Integer.decode("0x000006C1"));
        result.put("MT_NWM_UPDATE", Integer.decode("0x000006C2"));
        result.put("MT_NWM_HAS_GATEWAY", Integer.decode("0x000006C3"));
        result.put("MT_NWM_HAS_GATEWAY_RESPONSE", Integer.decode("0x000006C4"));
        result.put("MT_NWM_PRIVILEGED_IP", Integer.decode("0x000006C5"));
        result.put("MT_ETHERNET_DIAG", Integer.decode("0x000006C6"));
        result.put("MT_ETHERNET_CONFIG", Integer.decode("0x000006C7"));
        result.put("MT_ETHERNET_IP_GET", Integer.decode("0x000006C8"));
        result.put("MT_ETHERNET_PING", Integer.decode("0x000006C9"));
        result.put("MT_ETHERNET_IP_DATA", Integer.decode("0x000006CA"));
        result.put("MT_ETHERNET_SPEED", Integer.decode("0x000006CB"));
        result.put("MT_ETHERNET_CONN_DENIED", Integer.decode("0x000006CC"));
        result.put("MT_ETHERNET_IPv6_GET", Integer.decode("0x000006CD"));
        result.put("MT_ETHERNET_IPv6_DATA", Integer.decode("0x000006CE"));
        result.put("MT_TCPIP_PPP_DATA", Integer.decode("0x000006CF"));
        result.put("MT_TCPIP_PPP_GET", Integer.decode("0x000006D0"));
        result.put("MT_NWM_DEBUG", Integer.decode("0x000006D1"));
        result.put("MT_NWM_SYSLOG_UPDATE_CONFIG", Integer.decode("0x000006D2"));
        result.put("MT_NWM_SYSLOG_TEST", Integer.decode("0x000006D3"));
        result.put("MT_NWM_DRV_LL_UPDATE", Integer.decode("0x000006D4"));
        // 0x00890001 = 137 * 65536 + 1 = 8978433. The POWER family runs without a gap to
        // 0x0089000F = 8978447, and a separate MT_POWER_MASTER_DEBUG uses upper part 0x8A.
        result.put("MT_POWER_AISLE", Integer.decode("0x00890001"));
        result.put("MT_POWER_AISLE_GET", Integer.decode("0x00890002"));
        result.put("MT_POWER_BUS_LOCK", Integer.decode("0x00890003"));
        result.put("MT_POWER_TRIGGER", Integer.decode("0x00890004"));
        result.put("MT_POWER_PS_DATA", Integer.decode("0x00890005"));
        result.put("MT_POWER_PS_GET", Integer.decode("0x00890006"));
        result.put("MT_POWER_PS_OFF", Integer.decode("0x00890007"));
        result.put("MT_POWER_PS_ON", Integer.decode("0x00890008"));
        result.put("MT_POWER_STATUS", Integer.decode("0x00890009"));
        result.put("MT_POWER_MONITOR_CONTROL", Integer.decode("0x0089000A"));
        result.put("MT_POWER_KILL_ACCESSOR", Integer.decode("0x0089000B"));
        result.put("MT_POWER_RESTORE_ACCESSOR", Integer.decode("0x0089000C"));
        result.put("MT_POWER_BUS_LOCK_GET", Integer.decode("0x0089000D"));
        result.put("MT_POWER_BUS_LOCK_DATA", Integer.decode("0x0089000E"));
        result.put("MT_POWER_DEBUG", Integer.decode("0x0089000F"));
        // 0x008F0001 = 143 * 65536 + 1 = 9371649. MT_STATUS_ and MT_SCM_ names share this one
        // family and continue the count without a gap up to 0x008F0021 = 9371681.
        result.put("MT_STATUS_DOOR", Integer.decode("0x008F0001"));
        result.put("MT_STATUS_DOOR_GET", Integer.decode("0x008F0002"));
        result.put("MT_STATUS_IO", Integer.decode("0x008F0003"));
        result.put("MT_STATUS_IO_GET", Integer.decode("0x008F0004"));
        result.put("MT_STATUS_MOTION", Integer.decode("0x008F0005"));
        result.put("MT_STATUS_NOT_READY", Integer.decode("0x008F0006"));
        result.put("MT_STATUS_NOWAIT", Integer.decode("0x008F0007"));
        result.put("MT_STATUS_READY", Integer.decode("0x008F0008"));
        result.put("MT_STATUS_READY_REQUEST", Integer.decode("0x008F0009"));
        result.put("MT_STATUS_WAIT", Integer.decode("0x008F000A"));
        result.put("MT_STATUS_CHECK", Integer.decode("0x008F000B"));
        result.put("MT_STATUS_NVRAM_CLEARED", Integer.decode("0x008F000C"));
        result.put("MT_STATUS_INSERT_LIMITED", Integer.decode("0x008F000D"));
        result.put("MT_STATUS_NOWAIT_GET", Integer.decode("0x008F000E"));
        result.put("MT_STATUS_NDLFU_START", Integer.decode("0x008F000F"));
        result.put("MT_STATUS_INVENTORY_DRIVE", Integer.decode("0x008F0010"));
        result.put("MT_SCM_IO_SCAN_DONE", Integer.decode("0x008F0011"));
        result.put("MT_SCM_SYNC_REQ", Integer.decode("0x008F0012"));
        result.put("MT_SCM_SYNC_DATA", Integer.decode("0x008F0013"));
        result.put("MT_SCM_SYNC_LAST_STARTED", Integer.decode("0x008F0014"));
        result.put("MT_SCM_SYNC_LAST_GOOD", Integer.decode("0x008F0015"));
        result.put("MT_SCM_DRIVE_LL_CDB_UPDATE", Integer.decode("0x008F0016"));
        result.put("MT_SCM_VOLSER_UPDATE", Integer.decode("0x008F0017"));
        result.put("MT_SCM_SYNC_LAST_STARTED_PEA_LIST", Integer.decode("0x008F0018"));
        result.put("MT_SCM_INV_ADJ_FRAMES", Integer.decode("0x008F0019"));
        result.put("MT_SCM_READY_START", Integer.decode("0x008F001A"));
        result.put("MT_SCM_DRIVE_STATUS", Integer.decode("0x008F001B"));
        result.put("MT_SCM_IO_LABEL_CHECK", Integer.decode("0x008F001C"));
        result.put("MT_SCM_ACCESSOR_SERVICE", Integer.decode("0x008F001D"));
        result.put("MT_SCM_DRIVE_SERVICE", Integer.decode("0x008F001E"));
        result.put("MT_SCM_STATUS_OFFLINE", Integer.decode("0x008F001F"));
        result.put("MT_SCM_MAINT_ONLINE", Integer.decode("0x008F0020"));
        result.put("MT_SCM_KPD_STATUS", Integer.decode("0x008F0021"));
        // 0x00900001 = 144 * 65536 + 1 = 9437185. MT_SMIS_PIPE at 0x00900005 sits in this family
        // although its prefix differs, as with MT_KP_PAUSE above.
        result.put("MT_SNMP_LIBRARY_TAPEALERT", Integer.decode("0x00900001"));
        result.put("MT_SNMP_LIBRARY_NON_TAPEALERT", Integer.decode("0x00900002"));
        result.put("MT_SNMP_DRIVE_TAPEALERT", Integer.decode("0x00900003"));
        result.put("MT_SNMP_MIB_II_TRAP", Integer.decode("0x00900004"));
        result.put("MT_SMIS_PIPE", Integer.decode("0x00900005"));
        result.put("MT_SNMP_AUDIT_TAPEALERT", Integer.decode("0x00900006"));
        result.put("MT_SNMP_TRAP_TIME_CHECK", Integer.decode("0x00900007"));
        // 0X00910001 decodes exactly like 0x00910001, to 145 * 65536 + 1 = 9502721, because decode
        // accepts either case of the prefix letter.
        result.put("MT_SMTP_UPDATE_CONFIGURATION", Integer.decode("0X00910001"));
        result.put("MT_SMTP_LIBRARY_TAPEALERT", Integer.decode("0X00910002"));
        result.put("MT_SMTP_DRIVE_TAPEALERT", Integer.decode("0X00910003"));
        result.put("MT_SMTP_AUDIT_TAPEALERT", Integer.decode("0X00910004"));
        result.put("MT_SMTP_TEST_EMAIL", Integer.decode("0X00910005"));
        result.put("MT_SMTP_TEST_SERVER", Integer.decode("0X00910006"));
        result.put("MT_SMTP_TEST_AUTH", Integer.decode("0X00910007"));
        result.put("MT_SMTP_SEND_EMAIL", Integer.decode("0X00910008"));
        result.put("MT_VIO_EXPORT_LIST_ADD", Integer.decode("0X00930001"));
        result.put("MT_VIO_EXPORT_LIST_REMOVE", Integer.decode("0X00930002"));
        // 0x00960001 = 150 * 65536 + 1 = 9830401, the TID_WIM value shifted up 16 bits plus one.
        // The WIM names run without a gap to 0x0096000A.
        result.put("MT_WIM_INPUT", Integer.decode("0x00960001"));
        result.put("MT_WIM_OUTPUT", Integer.decode("0x00960002"));
        result.put("MT_WIM_LRT_CAR_STATUS", Integer.decode("0x00960003"));
        result.put("MT_WIM_LRT_LIB_STATUS", Integer.decode("0x00960004"));
        result.put("MT_WIM_LRT_DRV_STATUS", Integer.decode("0x00960005"));
        result.put("MT_WIM_ACTIVE_USERS_GET", Integer.decode("0x00960006"));
        result.put("MT_WIM_ACTIVE_USERS", Integer.decode("0x00960007"));
        result.put("MT_WIM_FAKE_LRT_START", Integer.decode("0x00960008"));
        result.put("MT_WIM_TEST_MODE_SET", Integer.decode("0x00960009"));
        result.put("MT_WIM_KPD_PING", Integer.decode("0x0096000A"));
        result.put("MT_QUEUE_EMPTY", Integer.decode("0x00970001"));
        result.put("MT_QUEUE_EMPTY_INFORM", Integer.decode("0x00970002"));
        result.put("MT_WQM_QUEUE", Integer.decode("0x00970003"));
        result.put("MT_WQM_Q_CHECK_DATA", Integer.decode("0x00970004"));
        result.put("MT_WQM_Q_CHECK_GET", Integer.decode("0x00970005"));
        // 0x00980000 is 152 * 65536 = 9961472 exactly. MT_XAUTH_GET_MAX_RESP is the only code
        // above 0xFFFF whose low 16 bits are zero, so its family starts at 0 rather than 1.
        result.put("MT_XAUTH_GET_MAX_RESP", Integer.decode("0x00980000"));
        result.put("MT_XAUTH_GET_MAX_REQ", Integer.decode("0x00980001"));
        result.put("MT_XAUTH_REQ", Integer.decode("0x00980002"));
        result.put("MT_XAUTH_RESP", Integer.decode("0x00980003"));
        result.put("MT_XAUTH_INIT_REQ", Integer.decode("0x00980004"));
        result.put("MT_XAUTH_INIT_RESP", Integer.decode("0x00980005"));
        result.put("MT_XAUTH_ARB_REQ", Integer.decode("0x00980006"));
        result.put("MT_XAUTH_ARB_RESP", Integer.decode("0x00980007"));
        result.put("MT_SERVICE_PAUSE", Integer.decode("0x00980008"));
        result.put("MT_XAUTH_COMPL_REQ", Integer.decode("0x00980009"));
        result.put("MT_XAUTH_COMPL_RESP", Integer.decode("0x0098000A"));
        result.put("MT_XAUTH_SET_XAUTH_REQ", Integer.decode("0x0098000B"));
        result.put("MT_XAUTH_SET_XAUTH_RESP", Integer.decode("0x0098000C"));
        result.put("MT_PUSH_ACC", Integer.decode("0x0098000D"));
        result.put("MT_RESTORE_ACC", Integer.decode("0x0098000E"));
        result.put("MT_XAUTH_REZERO", Integer.decode("0x0098000F"));
        result.put("MT_XAUTH_REZERO_RESP", Integer.decode("0x00980010"));
        result.put("MT_DEMO_MESSAGE", Integer.decode("0x009A0001"));
        // The MSP family with upper part 0x85 is put after 0x9A. 0x00850001 = 133 * 65536 + 1 =
        // 8716289, which sits between the 0x83 and 0x87 families in numeric order.
        result.put("MT_MSP_INVENTORY", Integer.decode("0x00850001"));
        result.put("MT_MSP_REZERO", Integer.decode("0x00850002"));
        result.put("MT_MSP_DEBUG", Integer.decode("0x00850003"));
        result.put("MT_MSP_MOVE_TO_FROM_IO", Integer.decode("0x00850004"));
        result.put("MT_MSP_POSITION_TO_ELEMENT", Integer.decode("0x00850005"));
        result.put("MT_MSP_PHYSICAL_MOVE_COMMAND", Integer.decode("0x00850006"));
        result.put("MT_MSP_GRIPPER_TEST", Integer.decode("0x00850007"));
        result.put("MT_MSP_MOVE_ABSOLUTE", Integer.decode("0x00850008"));
        result.put("MT_MSP_MOTION_PAUSE", Integer.decode("0x00850009"));
        result.put("MT_POWER_MASTER_DEBUG", Integer.decode("0x008A0001"));
        // 0x00C00001 = 192 * 65536 + 1 = 12582913. The DRV family runs to 0x00C00084 = 12583044,
        // the largest code in the map and far below the int limit 2147483647. 0xC0 is also the
        // value of TID_DCP_1.
        result.put("MT_DRV_SCSI_CMD_IN", Integer.decode("0x00C00001"));
        result.put("MT_DRV_SET_PORT_ONLINE", Integer.decode("0x00C00002"));
        result.put("MT_DRV_SET_PORT_OFFLINE", Integer.decode("0x00C00003"));
        result.put("MT_DRV_KEY_REQUEST", Integer.decode("0x00C00004"));
        result.put("MT_DRV_KEY_REQUEST_PTR", Integer.decode("0x00C00005"));
        result.put("MT_DRV_KEY_DATA", Integer.decode("0x00C00006"));
        result.put("MT_DRV_KEY_DATA_PTR", Integer.decode("0x00C00007"));
        result.put("MT_DRV_ENCRYPTION_METHOD_SET", Integer.decode("0x00C00008"));
        result.put("MT_DRV_ENCRYPTION_METHOD_GET", Integer.decode("0x00C00009"));
        result.put("MT_DRV_ENCRYPTION_METHOD_DATA", Integer.decode("0x00C0000A"));
        result.put("MT_DRV_ENCRYPT_KEY_PATH_SET", Integer.decode("0x00C0000B"));
        result.put("MT_DRV_ENCRYPT_KEY_PATH_GET", Integer.decode("0x00C0000C"));
        result.put("MT_DRV_ENCRYPT_KEY_PATH_DATA", Integer.decode("0x00C0000D"));
        result.put("MT_DRV_REKEY_CARTRIDGE", Integer.decode("0x00C0000E"));
        result.put("MT_DRV_GET_DUMP_SIZE", Integer.decode("0x00C0000F"));
        result.put("MT_DRV_ENCRYPT_KEY_PATH_TEST", Integer.decode("0x00C00010"));
        result.put("MT_DRV_LICENSE_SUPPORTED_GET", Integer.decode("0x00C00011"));
        result.put("MT_DRV_LICENSE_SUPPORTED_DATA", Integer.decode("0x00C00012"));
        result.put("MT_DRV_CLEAN_REQUEST", Integer.decode("0x00C00013"));
        result.put("MT_DRV_CODE_UPDATE", Integer.decode("0x00C00014"));
        result.put("MT_DRV_CODE_SEND", Integer.decode("0x00C00015"));
        result.put("MT_DRV_DATA", Integer.decode("0x00C00016"));
        result.put("MT_DRV_DEVICE_ID_GET", Integer.decode("0x00C00017"));
        result.put("MT_DRV_DIAG_SELF_TEST", Integer.decode("0x00C00018"));
        result.put("MT_DRV_DIAG_HEAD_TEST", Integer.decode("0x00C00019"));
        result.put("MT_DRV_DIAG_MEDIA_TEST", Integer.decode("0x00C0001A"));
        result.put("MT_DRV_DIAG_LONG_RW_TST", Integer.decode("0x00C0001B"));
        result.put("MT_DRV_DIAG_SHRT_RW_TST", Integer.decode("0x00C0001C"));
        result.put("MT_DRV_DUMP_BUFFER", Integer.decode("0x00C0001D"));
        result.put("MT_DRV_DUMP_TAPE", Integer.decode("0x00C0001E"));
        result.put("MT_DRV_FMR_CREATE", Integer.decode("0x00C0001F"));
        result.put("MT_DRV_FMR_ERASE", Integer.decode("0x00C00020"));
        result.put("MT_DRV_FMR_UPDATE", Integer.decode("0x00C00021"));
        result.put("MT_DRV_FORCE_CHECK", Integer.decode("0x00C00022"));
        result.put("MT_DRV_GET_CART_LOADS", Integer.decode("0x00C00023"));
        result.put("MT_DRV_GET_CART_MEM", Integer.decode("0x00C00024"));
        result.put("MT_DRV_GET_DRV_INFO", Integer.decode("0x00C00025"));
        result.put("MT_DRV_GET_DRV_STATS", Integer.decode("0x00C00026"));
        result.put("MT_DRV_GET_DUMP", Integer.decode("0x00C00027"));
        result.put("MT_DRV_GET_ERR_LOG", Integer.decode("0x00C00028"));
        result.put("MT_DRV_GET_SCSI_LOG", Integer.decode("0x00C00029"));
        result.put("MT_DRV_GET_TEST_BUFFER", Integer.decode("0x00C0002A"));
        result.put("MT_DRV_GET_VPD", Integer.decode("0x00C0002B"));
        result.put("MT_DRV_INQUIRY", Integer.decode("0x00C0002C"));
        result.put("MT_DRV_LIBRARY_STATUS", Integer.decode("0x00C0002D"));
        result.put("MT_DRV_LIBRARY_UA", Integer.decode("0x00C0002E"));
        result.put("MT_DRV_LOGICAL_LIBRARY", Integer.decode("0x00C0002F"));
        result.put("MT_DRV_MAINT_READ_TAPE", Integer.decode("0x00C00030"));
        result.put("MT_DRV_MAINT_WRITE_TAPE", Integer.decode("0x00C00031"));
        result.put("MT_DRV_CODE_PTR", Integer.decode("0x00C00032"));
        result.put("MT_DRV_TRAP_SET", Integer.decode("0x00C00033"));
        result.put("MT_DRV_PRESENCE_CHECK", Integer.decode("0x00C00034"));
        result.put("MT_DRV_PRESENCE_STATUS", Integer.decode("0x00C00035"));
        result.put("MT_DRV_TRAP_CLEAR", Integer.decode("0x00C00036"));
        result.put("MT_DRV_RESET", Integer.decode("0x00C00037"));
        result.put("MT_DRV_REQUEST_SENSE", Integer.decode("0x00C00038"));
        result.put("MT_DRV_SCSI_WRAP_TEST", Integer.decode("0x00C00039"));
        result.put("MT_DRV_SND_ERR_LOG_CLR", Integer.decode("0x00C0003A"));
        result.put("MT_DRV_SND_TEST_BUFFER", Integer.decode("0x00C0003B"));
        result.put("MT_DRV_SND_VPD", Integer.decode("0x00C0003C"));
        result.put("MT_DRV_SET_OFFLINE", Integer.decode("0x00C0003D"));
        result.put("MT_DRV_SET_ONLINE", Integer.decode("0x00C0003E"));
        result.put("MT_DRV_SET_SERIAL_NUM", Integer.decode("0x00C0003F"));
        result.put("MT_DRV_STATE", Integer.decode("0x00C00040"));
        result.put("MT_DRV_STATUS", Integer.decode("0x00C00041"));
        result.put("MT_DRV_STATUS_BUS_SET", Integer.decode("0x00C00042"));
        result.put("MT_DRV_STATUS_REQUEST", Integer.decode("0x00C00043"));
        result.put("MT_DRV_PRESERVE_DUMP", Integer.decode("0x00C00044"));
        result.put("MT_DRV_UNLOAD_REQUEST", Integer.decode("0x00C00045"));
        result.put("MT_DRV_SCSI_ID_SET", Integer.decode("0x00C00046"));
        result.put("MT_DRV_DLT_DOOR_REQUEST", Integer.decode("0x00C00047"));
        result.put("MT_DRV_WWN_GET", Integer.decode("0x00C00048"));
        result.put("MT_DRV_DIAG_COMMAND", Integer.decode("0x00C00049"));
        result.put("MT_DRV_DCC_COMMAND", Integer.decode("0x00C0004A"));
        result.put("MT_DRV_DCC_VPD_GET", Integer.decode("0x00C0004B"));
        result.put("MT_DRV_FLASH_DUMP_CLEAR", Integer.decode("0x00C0004C"));
        result.put("MT_DRV_CANISTER_CHECK", Integer.decode("0x00C0004D"));
        result.put("MT_DRV_INTERFACE_TYPE_GET", Integer.decode("0x00C0004E"));
        result.put("MT_DRV_INTERFACE_TYPE_SET", Integer.decode("0x00C0004F"));
        result.put("MT_DRV_SERIAL_NUMBER_GET", Integer.decode("0x00C00050"));
        result.put("MT_DRV_LOG_SENSE_GET", Integer.decode("0x00C00051"));
        result.put("MT_DRV_HOLD_MOVE", Integer.decode("0x00C00052"));
        result.put("MT_DRV_INTERFACE_TYPE_DATA", Integer.decode("0x00C00053"));
        result.put("MT_DRV_POWER_CYCLE_RQST", Integer.decode("0x00C00054"));
        result.put("MT_DRV_TIME_SYNC_REQUEST", Integer.decode("0x00C00055"));
        result.put("MT_DRV_TIME_SYNC_DATA", Integer.decode("0x00C00056"));
        result.put("MT_DRV_SEND_VOLSER", Integer.decode("0x00C00057"));
        result.put("MT_DRV_SCSI_ID_GET", Integer.decode("0x00C00058"));
        result.put("MT_DRV_SCSI_ID_DATA", Integer.decode("0x00C00059"));
        result.put("MT_DRV_CANISTER_STATUS", Integer.decode("0x00C0005A"));
        result.put("MT_DRV_GET_CART_VOLSER", Integer.decode("0x00C0005B"));
        result.put("MT_DRV_GET_FIBRE_WWNN", Integer.decode("0x00C0005C"));
        result.put("MT_DRV_GET_FID_LOG", Integer.decode("0x00C0005D"));
        result.put("MT_DRV_GET_FC_STATUS", Integer.decode("0x00C0005E"));
        result.put("MT_DRV_FC_STATUS", Integer.decode("0x00C0005F"));
        result.put("MT_DRV_CONNECTED_STATE", Integer.decode("0x00C00060"));
        result.put("MT_DRV_CONNECTED_STATE_GET", Integer.decode("0x00C00061"));
        result.put("MT_DRV_READ_BUFFER", Integer.decode("0x00C00062"));
        result.put("MT_DRV_LUN1_TIMESTAMP_GET", Integer.decode("0x00C00063"));
        result.put("MT_DRV_LUN1_TIMESTAMP_DATA", Integer.decode("0x00C00064"));
        result.put("MT_DRV_TEXT_MSG_GET", Integer.decode("0x00C00065"));
        result.put("MT_DRV_TEXT_MSG_DATA", Integer.decode("0x00C00066"));
        result.put("MT_DRV_TAPE_ALERT_DATA", Integer.decode("0x00C00067"));
        result.put("MT_DRV_LUN1_CMD_PAUSE", Integer.decode("0x00C00068"));
        result.put("MT_DRV_LUN1_CMD_RESUME", Integer.decode("0x00C00069"));
        result.put("MT_DRV_FIRMWARE_RESET_HOLD", Integer.decode("0x00C0006A"));
        result.put("MT_DRV_CCSARS_GET", Integer.decode("0x00C0006B"));
        result.put("MT_DRV_CCSARS_DATA", Integer.decode("0x00C0006C"));
        result.put("MT_DRV_EMULATION_GET", Integer.decode("0x00C0006D"));
        result.put("MT_DRV_EMULATION_DATA", Integer.decode("0x00C0006E"));
        result.put("MT_DRV_EMULATION_SET", Integer.decode("0x00C0006F"));
        result.put("MT_DRV_ENABLE_LUN1", Integer.decode("0x00C00070"));
        result.put("MT_DRV_NOTIFY_DEVICE", Integer.decode("0x00C00071"));
        result.put("MT_DRV_ADT_RESPONSE", Integer.decode("0x00C00072"));
        result.put("MT_DRV_NOT_CONNECTED", Integer.decode("0x00C00073"));
        result.put("MT_DRV_START_CONNECTION", Integer.decode("0x00C00074"));
        result.put("MT_DRV_GET_VHF_DATA", Integer.decode("0x00C00075"));
        result.put("MT_DRV_SET_VHF_NOTIFICATION", Integer.decode("0x00C00076"));
        result.put("MT_DRV_COMMIT_LUN1", Integer.decode("0x00C00077"));
        result.put("MT_DRV_DISCONNECT", Integer.decode("0x00C00078"));
        result.put("MT_DRV_DISABLE_LUN1", Integer.decode("0x00C00079"));
        result.put("MT_DRV_COMMIT_LUN1_DISABLED", Integer.decode("0x00C0007A"));
        result.put("MT_DRV_COMMIT_LOOPID", Integer.decode("0x00C0007B"));
        result.put("MT_DRV_SET_LOOP_ID", Integer.decode("0x00C0007C"));
        result.put("MT_DRV_TUR", Integer.decode("0x00C0007D"));
        result.put("MT_DRV_SETUP", Integer.decode("0x00C0007E"));
        result.put("MT_DRV_COMMIT_SN", Integer.decode("0x00C0007F"));
        result.put("MT_DRV_DIAG_COMPLIANCE_WRITE", Integer.decode("0x00C00080"));
        result.put("MT_DRV_GET_DRV_IMAGE", Integer.decode("0x00C00081"));
        result.put("MT_DRV_SET_OFFLINE_COMMIT", Integer.decode("0x00C00082"));
        result.put("MT_DRV_LICENSE_SUPPORTED_SET", Integer.decode("0x00C00083"));
        result.put("MT_DRV_MODE_SENSE_GET", Integer.decode("0x00C00084"));
        // 0x009C0001 = 156 * 65536 + 1 = 10223617, with upper part 0x9C equal to TID_STATS.
        result.put("MT_STATS_UPDATE_STAT_DATA", Integer.decode("0x009C0001"));
        result.put("MT_STATS_UPDATE_STAT_DRV_DATA", Integer.decode("0x009C0002"));
        result.put("MT_STATS_UPDATE_CELL_STAT", Integer.decode("0x009C0003"));
        // 0x009D0001 = 157 * 65536 + 1 = 10289153. The two LIB_VERIFY codes use upper part 0x9D,
        // the value of TID_LIBRARY_VERIFY in TASK_TYPES.
        result.put("MT_LIB_VERIFY_START", Integer.decode("0x009D0001"));
        result.put("MT_LIB_VERIFY_CONTINUE", Integer.decode("0x009D0002"));
        // This is the only entry put as a plain int rather than a decoded hex string, and the only
        // negative message code.
        result.put("MT_MESSAGE_LIMIT", -1);
        // The map is returned as a plain, modifiable HashMap. That is what lets checkFile add
        // header entries to MESSAGES_TYPES later, and any code holding the public field can also
        // put or remove entries.
        return result;	
	}
	
	/**
	 * Name-to-id table for node cards. Several names share one id; for example, NODE_XYC_START and
	 * NODE_XYC_1 are both 0x11. So this map cannot be turned into a value-to-name table with one
	 * name per id.
	 */
	private static Map<String, Integer> createMapNT()
	{
        // Every id below fits in one byte, 0x00 to 0xFF. Because several names share an id, the
        // map has more keys than distinct values.
        Map<String, Integer> result = new HashMap<String, Integer>();
		result.put("NODE_NONE", Integer.decode("0x00"));
		// NODE_XYC_1 and NODE_XYC_2 are 0x11 = 17 and 0x12 = 18, the same numbers getNodeIdsByName
		// produces for "XYA" and "XYB". NODE_XYC itself is 0x10, one below the first numbered
		// card.
		result.put("NODE_XYC", Integer.decode("0x10"));
		result.put("NODE_XYC_START", Integer.decode("0x11"));
		result.put("NODE_XYC_1", Integer.decode("0x11"));
		result.put("NODE_XYC_2", Integer.decode("0x12"));
		result.put("NODE_XYC_END", Integer.decode("0x12"));
		// NODE_ACC_1 and NODE_ACC_2 are 0x31 = 49 and 0x32 = 50, matching the ids getNodeIdsByName
		// gives for "ACCA" and "ACCB". NODE_ACC_START and NODE_ACC_END repeat those two values.
		result.put("NODE_ACC", Integer.decode("0x30"));
		result.put("NODE_ACC_START", Integer.decode("0x31"));
		result.put("NODE_ACC_1", Integer.decode("0x31"));
		result.put("NODE_ACC_2", Integer.decode("0x32"));
		result.put("NODE_ACC_END", Integer.decode("0x32"));
		// NODE_LCA_A_n is 0x40 + n for n from 1 to 18, so NODE_LCA_A_18 is 0x52 = 82. NODE_LCA_END
		// is 0x5F = 95, which leaves 0x53 to 0x5E without a name here, although getNodeIdsByName
		// accepts LCA19 to LCA31 for those values.
		result.put("NODE_LCA_A", Integer.decode("0x40"));
		result.put("NODE_LCA_START", Integer.decode("0x41"));
		result.put("NODE_LCA_A_1", Integer.decode("0x41"));
		result.put("NODE_LCA_A_2", Integer.decode("0x42"));
		result.put("NODE_LCA_A_3", Integer.decode("0x43"));
		result.put("NODE_LCA_A_4", Integer.decode("0x44"));
		result.put("NODE_LCA_A_5", Integer.decode("0x45"));
		result.put("NODE_LCA_A_6", Integer.decode("0x46"));
		result.put("NODE_LCA_A_7", Integer.decode("0x47"));
		result.put("NODE_LCA_A_8", Integer.decode("0x48"));
		result.put("NODE_LCA_A_9", Integer.decode("0x49"));
		result.put("NODE_LCA_A_10", Integer.decode("0x4A"));
		result.put("NODE_LCA_A_11", Integer.decode("0x4B"));
		result.put("NODE_LCA_A_12", Integer.decode("0x4C"));
		result.put("NODE_LCA_A_13", Integer.decode("0x4D"));
		result.put("NODE_LCA_A_14", Integer.decode("0x4E"));
		result.put("NODE_LCA_A_15", Integer.decode("0x4F"));
		result.put("NODE_LCA_A_16", Integer.decode("0x50"));
		result.put("NODE_LCA_A_17", Integer.decode("0x51"));
		result.put("NODE_LCA_A_18", Integer.decode("0x52"));
		result.put("NODE_LCA_END", Integer.decode("0x5F"));
		// NODE_LCA_B_n is 0x60 + n for n from 1 to 18, so NODE_LCA_B_18 is 0x72 = 114, and
		// NODE_LCA_B_END is 0x7F = 127. NODE_LCA_B itself is 0x60, the same number
		// getNodeIdsByName gives for "SMC16".
		result.put("NODE_LCA_B", Integer.decode("0x60"));
		result.put("NODE_LCA_B_START", Integer.decode("0x61"));
		result.put("NODE_LCA_B_1", Integer.decode("0x61"));
		result.put("NODE_LCA_B_2", Integer.decode("0x62"));
		result.put("NODE_LCA_B_3", Integer.decode("0x63"));
		result.put("NODE_LCA_B_4", Integer.decode("0x64"));
		result.put("NODE_LCA_B_5", Integer.decode("0x65"));
		result.put("NODE_LCA_B_6", Integer.decode("0x66"));
		result.put("NODE_LCA_B_7", Integer.decode("0x67"));
		result.put("NODE_LCA_B_8", Integer.decode("0x68"));
		result.put("NODE_LCA_B_9", Integer.decode("0x69"));
		result.put("NODE_LCA_B_10", Integer.decode("0x6A"));
		result.put("NODE_LCA_B_11", Integer.decode("0x6B"));
		result.put("NODE_LCA_B_12", Integer.decode("0x6C"));
		result.put("NODE_LCA_B_13", Integer.decode("0x6D"));
		result.put("NODE_LCA_B_14", Integer.decode("0x6E"));
		result.put("NODE_LCA_B_15", Integer.decode("0x6F"));
		result.put("NODE_LCA_B_16", Integer.decode("0x70"));
		result.put("NODE_LCA_B_17", Integer.decode("0x71"));
		result.put("NODE_LCA_B_18", Integer.decode("0x72"));
		result.put("NODE_LCA_B_END", Integer.decode("0x7F"));
		// The PLUS and ALL entries lie between 0xEB = 235 and 0xFF = 255, above every single-card
		// id in the map. The ALL entries run 0xFB to 0xFF.
		result.put("NODE_XYC_PLUS", Integer.decode("0xEB"));
		result.put("NODE_ACC_PLUS", Integer.decode("0xED"));
		result.put("NODE_LCA_PLUS", Integer.decode("0xEE"));
		result.put("NODE_ALL_PLUS", Integer.decode("0xEF"));
		result.put("NODE_ALL_XYC", Integer.decode("0xFB"));
		result.put("NODE_ALL_ACC", Integer.decode("0xFD"));
		result.put("NODE_ALL_LCA", Integer.decode("0xFE"));
		// NODE_ALL is 0xFF = 255, the same decimal that getNodeIdsByName returns for "ALL" and the
		// value that getLocationNodeCard and getNodeCardName both label "ALL".
		result.put("NODE_ALL", Integer.decode("0xFF"));
        // As with the message map, this HashMap stays modifiable, so checkFile can add "#define
        // NODE_" names from node_id.h to it through updateMaps.
        return result;
	}
	
	
	/**
	 * Name-to-id table for tasks. The *_START and *_END entries repeat the ids of real tasks at
	 * the range edges; for example, TID_ACC_START and TID_PICKER_CONTROL are both 0x31. As with
	 * NODE_TYPES, look up by name, not by value.
	 */
	private static Map<String,Integer> createMapTT()
	{
        // Task ids also fit in one byte. Range markers share values with real tasks, so the number
        // of keys is larger than the number of distinct ids.
        Map<String, Integer> result = new HashMap<String, Integer>();
        result.put("TID_COMMON_GEN3_GEN4_START", Integer.decode("0x01"));
        result.put("TID_CAN_MANAGER", Integer.decode("0x01"));
        result.put("TID_CAN_RECEIVE", Integer.decode("0x02"));
        result.put("TID_CNCU", Integer.decode("0x03"));
        result.put("TID_DEBUG_MANAGER", Integer.decode("0x04"));
        result.put("TID_IDLE_DIAG", Integer.decode("0x05"));
        result.put("TID_LOG_MANAGER", Integer.decode("0x06"));
        result.put("TID_CAR_UPDATE", Integer.decode("0x17"));
        // An END marker need not equal the last real task before it. TID_COMMON_GEN3_GEN4_END is
        // 0x20 = 32 while the last task below it, TID_CAR_UPDATE, is 0x17 = 23, so ids 0x18 to
        // 0x1F are inside the range but have no name.
        result.put("TID_COMMON_GEN3_GEN4_END", Integer.decode("0x20"));
        result.put("TID_COMMON_CONTROL_NODE_START", Integer.decode("0x21"));
        result.put("TID_CIH", Integer.decode("0x21"));
        result.put("TID_FLASH_MANAGER", Integer.decode("0x22"));
        result.put("TID_VPD", Integer.decode("0x23"));
        result.put("TID_COMMON_CONTROL_NODE_END", Integer.decode("0x30"));
        result.put("TID_ACC_START", Integer.decode("0x31"));
        result.put("TID_PICKER_CONTROL", Integer.decode("0x31"));
        result.put("TID_SCAN_MSG_PROC", Integer.decode("0x32"));
        result.put("TID_ACC_END", Integer.decode("0x40"));
        result.put("TID_XYC_START", Integer.decode("0x41"));
        result.put("TID_XY_CONTROL", Integer.decode("0x41"));
        result.put("TID_X_MOTOR", Integer.decode("0x42"));
        result.put("TID_Y_MOTOR", Integer.decode("0x43"));
        result.put("TID_XYC_END", Integer.decode("0x50"));
        result.put("TID_OPC_START", Integer.decode("0x61"));
        result.put("TID_STATION_CMD_PROC", Integer.decode("0x67"));
        result.put("TID_ADT", Integer.decode("0x68"));
        result.put("TID_EXT_ADT", Integer.decode("0x69"));
        // TID_SHUTTLE_STN_MGR and TID_OPC_END both hold 0x70 = 112. Here the END marker coincides
        // with a real task, unlike the ACC and XYC ranges above, whose END values 0x40 and 0x50
        // name no task.
        result.put("TID_SHUTTLE_STN_MGR", Integer.decode("0x70"));
        result.put("TID_OPC_END", Integer.decode("0x70"));
        // TID_LCA_START_1 shares 0x71 with TID_CAL_MANAGER. From there the task ids climb by one
        // without a gap to TID_LIBRARY_VERIFY at 0x9D = 157, 45 consecutive ids. TID_LCA_END_1 at
        // 0xAF closes the range well after the last of them.
        result.put("TID_LCA_START_1", Integer.decode("0x71"));
        result.put("TID_CAL_MANAGER", Integer.decode("0x71"));
        result.put("TID_CAL_CH_A", Integer.decode("0x72"));
        result.put("TID_CAL_CH_B", Integer.decode("0x73"));
        result.put("TID_CALL_HOME_EVENT", Integer.decode("0x74"));
        result.put("TID_CLEAN_MANAGER", Integer.decode("0x75"));
        result.put("TID_CONFIG_MANAGER", Integer.decode("0x76"));
        result.put("TID_DATA_MANAGER", Integer.decode("0x77"));
        result.put("TID_DB_MANAGER", Integer.decode("0x78"));
        result.put("TID_DOOR_HANDLER", Integer.decode("0x79"));
        result.put("TID_ES_MASTER", Integer.decode("0x7A"));
        result.put("TID_HBM", Integer.decode("0x7B"));
        result.put("TID_ICCM", Integer.decode("0x7C"));
        result.put("TID_INV_MANAGER", Integer.decode("0x7D"));
        result.put("TID_KPM", Integer.decode("0x7E"));
        result.put("TID_LIBRARY_DIAG", Integer.decode("0x7F"));
        result.put("TID_LOG_INPUT", Integer.decode("0x80"));
        result.put("TID_LOG_OUTPUT", Integer.decode("0x81"));
        result.put("TID_MNCU", Integer.decode("0x82"));
        result.put("TID_MOTION_CH_A", Integer.decode("0x83"));
        result.put("TID_MOTION_CH_B", Integer.decode("0x84"));
        result.put("TID_MSP_A", Integer.decode("0x85"));
        result.put("TID_MSP_B", Integer.decode("0x86"));
        result.put("TID_NEGO_MANAGER", Integer.decode("0x87"));
        result.put("TID_NWM", Integer.decode("0x88"));
        result.put("TID_POWER_CONTROL", Integer.decode("0x89"));
        result.put("TID_POWER_MASTER", Integer.decode("0x8A"));
        result.put("TID_OSC_MANAGER", Integer.decode("0x8B"));
        result.put("TID_OPS_MANAGER", Integer.decode("0x8C"));
        result.put("TID_SCAN_CH_A", Integer.decode("0x8D"));
        result.put("TID_SCAN_CH_B", Integer.decode("0x8E"));
        result.put("TID_SCM", Integer.decode("0x8F"));
        result.put("TID_SNMP_MANAGER", Integer.decode("0x90"));
        result.put("TID_SNMP_REQ_MGR", Integer.decode("0x91"));
        result.put("TID_TIME_MANAGER", Integer.decode("0x92"));
        result.put("TID_VIO_MANAGER", Integer.decode("0x93"));
        result.put("TID_WEB_INPUT", Integer.decode("0x94"));
        result.put("TID_WEB_OUTPUT", Integer.decode("0x95"));
        result.put("TID_WIM", Integer.decode("0x96"));
        result.put("TID_WQM", Integer.decode("0x97"));
        result.put("TID_XAUTH", Integer.decode("0x98"));
        result.put("TID_ES_CACHE_MGR", Integer.decode("0x99"));
        result.put("TID_DEMO_MGR", Integer.decode("0x9A"));
        result.put("TID_SMTP_MGR", Integer.decode("0x9B"));
        result.put("TID_STATS", Integer.decode("0x9C"));
        result.put("TID_LIBRARY_VERIFY", Integer.decode("0x9D"));
        result.put("TID_LCA_END_1", Integer.decode("0xAF"));
        // The SRC range spans 0xB1 to 0xBC, twelve ids, and here both the START and END markers
        // coincide with real tasks, TID_SRC_ADT and TID_SRC_EXT_ADT.
        result.put("TID_SRC_START", Integer.decode("0xB1"));
        result.put("TID_SRC_ADT", Integer.decode("0xB1"));
        result.put("TID_SRC_CIH", Integer.decode("0xB2"));
        result.put("TID_SRC_CODE_UPDATE", Integer.decode("0xB3"));
        result.put("TID_SRC_OPS_MGR", Integer.decode("0xB4"));
        result.put("TID_SRC_MOTION_MGR", Integer.decode("0xB5"));
        result.put("TID_SRC_DEBUG_MGR", Integer.decode("0xB6"));
        result.put("TID_SRC_IDLE_DIAG", Integer.decode("0xB7"));
        result.put("TID_SRC_LOG_MANAGER", Integer.decode("0xB8"));
        result.put("TID_SRC_MTR_CTRL", Integer.decode("0xB9"));
        result.put("TID_SRC_FLASH_MANAGER", Integer.decode("0xBA"));
        result.put("TID_SRC_VPD_MGR", Integer.decode("0xBB"));
        result.put("TID_SRC_EXT_ADT", Integer.decode("0xBC"));
        result.put("TID_SRC_END", Integer.decode("0xBC"));
        // Four names share 0xC0 = 192: TID_LCA_START_2, TID_DCP_CPATH_START, TID_DCP_START and
        // TID_DCP_1. TID_DCP_n is 0xC0 + n - 1, so TID_DCP_16 is 0xCF = 207, which is also the
        // value of both DCP END markers.
        result.put("TID_LCA_START_2", Integer.decode("0xC0"));
        result.put("TID_DCP_CPATH_START", Integer.decode("0xC0"));
        result.put("TID_DCP_START", Integer.decode("0xC0"));
        result.put("TID_DCP_1", Integer.decode("0xC0"));
        result.put("TID_DCP_2", Integer.decode("0xC1"));
        result.put("TID_DCP_3", Integer.decode("0xC2"));
        result.put("TID_DCP_4", Integer.decode("0xC3"));
        result.put("TID_DCP_5", Integer.decode("0xC4"));
        result.put("TID_DCP_6", Integer.decode("0xC5"));
        result.put("TID_DCP_7", Integer.decode("0xC6"));
        result.put("TID_DCP_8", Integer.decode("0xC7"));
        result.put("TID_DCP_9", Integer.decode("0xC8"));
        result.put("TID_DCP_10", Integer.decode("0xC9"));
        result.put("TID_DCP_11", Integer.decode("0xCA"));
        result.put("TID_DCP_12", Integer.decode("0xCB"));
        result.put("TID_DCP_13", Integer.decode("0xCC"));
        result.put("TID_DCP_14", Integer.decode("0xCD"));
        result.put("TID_DCP_15", Integer.decode("0xCE"));
        result.put("TID_DCP_16", Integer.decode("0xCF"));
        result.put("TID_DCP_END", Integer.decode("0xCF"));
        result.put("TID_DCP_CPATH_END", Integer.decode("0xCF"));
        result.put("TID_LCA_END_2", Integer.decode("0xDF"));
        // TID_SCS at 0xE0 = 224 lies just past TID_LCA_END_2 at 0xDF = 223, and TID_END is 0xF0 =
        // 240.
        result.put("TID_SCS", Integer.decode("0xE0"));
        result.put("TID_END", Integer.decode("0xF0"));
        // TASK_NONE is 0xFF = 255 while NODE_NONE is 0x00, so the two maps use opposite ends of
        // the byte for their "none" entry. Its TASK_ prefix does not match the "#define TID_" text
        // that updateMaps passes for task_id.h, so a header line for TASK_NONE would be skipped.
        result.put("TASK_NONE", Integer.decode("0xFF"));

        // The returned HashMap stays modifiable so that checkFile can later add task names from
        // task_id.h.
        return result;		
	}
	
	/**
	 * These initializers run in textual order when the class loads, after the fields above. final
	 * fixes only the reference. updateMaps later adds entries to these same HashMap objects, so
	 * lookups made after that call see the merged content.
	 */
	public static final Map<String,Integer> MESSAGES_TYPES = createMapMT();
    /**
     * Keys are case-sensitive strings, so NODE_TYPES.get("node_all") returns null while
     * get("NODE_ALL") returns 255. Callers that take names from the user must match the upper-case
     * spelling used here.
     */
    public static final Map<String,Integer> NODE_TYPES = createMapNT();
    /**
     * HashMap gives no guarantee when one thread adds entries while another reads. updateMaps
     * therefore has to finish before any other thread starts looking names up in these three maps.
     */
    public static final Map<String,Integer> TASK_TYPES = createMapTT();
	
    
    
	/**
	 * Turns an encryption method code into display text. The input may be "n" or "n|rest", and
	 * only the part before the first "|" is used: "4|abc" gives "Library managed (Barcode)". A
	 * code with no case, such as 5, gives an empty string. A non-numeric first part, or input that
	 * starts with "|", makes parseInt throw NumberFormatException. null throws
	 * NullPointerException at the contains check.
	 */
	public static String getLLEncryption(String type)
	{  
		// value is always overwritten by one of the two parse calls below, so its starting 0 never
		// reaches the switch.
		String text = "";
		int value = 0;
		
		// The pipe test only picks which text to parse. Both paths end in a decimal parseInt, so
		// "2" and "2|x" both give 2 and then "System managed".
		if(type.contains("|"))
		{
			// split takes a regular expression, so the pipe must be escaped. An unescaped "|"
			// would split between every pair of characters.
			String method[] = type.split("\\|");
			// split drops trailing empty strings, so "4|" yields the single element "4" and gives
			// "Library managed (Barcode)". Text after the first pipe is never checked, even when
			// it holds more pipes.
			value = Integer.parseInt(method[0]);
		}
		else
		{
			// parseInt does not trim, so " 2" or "2 " throws NumberFormatException here. A leading
			// "+" is accepted, so "+6" gives "Library managed (Internal selective)".
			value = Integer.parseInt(type);
		}
		
		// Only 1 to 4 and 6 have text. 0, negatives and anything above 6 fall to the default and
		// return the same empty string that a missing case gives.
		switch (value) 
		{
		  case 1:  { text = "No"; break; }  
          case 2:  { text = "System managed" ; break;  }
	      case 3:  { text = "Application managed"; break;    }
	      case 4:  { text = "Library managed (Barcode)"; break; }
	      case 6:  { text ="Library managed (Internal selective)" ; break; }
	      default:  text = "";
		}
		// An empty result carries no hint of which code was received, so a caller that shows it
		// cannot tell 5 from 0 or from 99.
		return text;
	}
	
	
	/**
	 * Reverse of getTopologyValue: "0" to "3" give the four topology labels, and other numbers
	 * give "". The value is parsed as decimal, so non-numeric input throws NumberFormatException.
	 */
	public static String getTopologyPort(String value)
	{
		// result stays "" for any number the switch does not list, because the default branch
		// below does nothing.
		String result = "";
		
		// parseInt accepts a leading sign, so "+2" gives "N Port" and "-1" gives "". Hex text such
		// as "0x1" throws NumberFormatException.
		switch(Integer.parseInt(value))
		{
		case 0:
			result = "Auto (L Port)";
			break;
		case 1:
			result = "L Port";
			break;	
		case 2:
			result = "N Port";
			break;
		case 3:
			result = "Auto (N Port)";
		break;
		// The empty default adds nothing, so codes 4 and up and all negatives leave result as the
		// empty string set at the start.
		default:
		}
		
		// Round trip: getTopologyValue("auto-n") gives 3, and passing "3" here gives "Auto (N
		// Port)". The text shown differs from the text the user typed.
		return result;
		
	}
	
	/**
	 * Maps a decimal index to a port speed label, from 0 for Auto up to 5 for 10 Gb/s. Other
	 * numbers give "". The code is an index, not the speed itself: "3" means 4 Gb/s and "4" means
	 * 8 Gb/s.
	 */
	public static String getSpeedPort(String value)
	{
		// result stays "" for every number outside 0 to 5.
		String result = "";
		
		// The argument must be the index, not the speed the user typed. Passing "8" straight in
		// gives "", while getSpeedValue("8") first turns it into 4, which gives "8 Gb/s" here.
		switch(Integer.parseInt(value))
		{
		case 0: 
			result = "Auto";
			break;
		case 1:
			result = "1 Gb/s";
			break;	
		case 2:
			result = "2 Gb/s";
			break;
		case 3:
			result = "4 Gb/s";
			break;	
		case 4:
			result = "8 Gb/s";
			break;
		case 5:
			result = "10 Gb/s";
			break;	
		// No input of getSpeedValue produces index 5, so "10 Gb/s" here can only come from a code
		// received from elsewhere.
		default:
		}
		
		return result;
		
	}
	
	/**
	 * Maps a topology name, in any letter case, to the code that getTopologyPort decodes; "auto-n"
	 * gives 3. Any other text also returns 0, the code for AUTO-L, so the result alone cannot tell
	 * an unknown name from AUTO-L. null throws NullPointerException.
	 */
	public static int getTopologyValue(String input)
	{
		// value starts at 0, and that is the result whenever none of the four names matches,
		// including for empty text.
		int value = 0;
		
		// Each test upper-cases the input again and needs an exact match, so "auto-l " with a
		// trailing space matches nothing and returns 0, which here happens to equal the AUTO-L
		// code anyway.
		if(input.toUpperCase().compareTo("AUTO-L") == 0)
			value = 0;
		else if(input.toUpperCase().compareTo("L") == 0)
			value = 1;
		else if(input.toUpperCase().compareTo("N") == 0)
			value = 2;
		else if(input.toUpperCase().compareTo("AUTO-N") == 0)
			value = 3;

		
		// Example trace: "n" becomes "N", misses "AUTO-L" and "L", matches "N", and the method
		// returns 2.
		return value;
	}

	
	
	/**
	 * Maps the speed the user typed, in Gb/s, to the index that getSpeedPort decodes: "4" gives 3
	 * and "8" gives 4. Text with no branch returns 0, the same index as AUTO.
	 */
	public static int getSpeedValue(String input)
	{
		// value starts at 0, and that is the result for every input with no branch, including
		// "10", "16" and the empty string.
		int value = 0;
		
		// Upper-casing only matters for "auto". The digit strings are unchanged by it, so "4" maps
		// to 3 and "8" to 4 in either case. "4G" or " 4" falls through to 0.
		if(input.toUpperCase().compareTo("AUTO") == 0)
			value = 0;
		else if(input.toUpperCase().compareTo("1") == 0)
			value = 1;
		else if(input.toUpperCase().compareTo("2") == 0)
			value = 2;
		else if(input.toUpperCase().compareTo("4") == 0)
			value = 3;
		else if(input.toUpperCase().compareTo("8") == 0)
			value = 4;
		
		
		return value;
	}
	
	
	/**
	 * Maps a reset option name to the code string sent with a drive code update. Matching is exact
	 * and case-sensitive. Any other text, including "immediate", returns "0" just like IMMEDIATE.
	 * The three tests cannot overlap because the names differ, so their order does not matter.
	 */
	public static String getTypeReset(String name)
	{
		// result starts with the IMMEDIATE code, so any text that none of the three tests matches
		// returns it. The actual text of the three codes comes from IFirmware and is not decided
		// here.
		String result = IFirmware.DRIVE_CODELOAD_RESET_TYPE_IMMEDIATE;
		
		// null makes this first compareTo throw NullPointerException, before any of the three
		// tests can match.
		if( name.compareTo("IMMEDIATE") == 0)
			result = IFirmware.DRIVE_CODELOAD_RESET_TYPE_IMMEDIATE;
		
		if( name.compareTo("UNLOAD") == 0)
			result = IFirmware.DRIVE_CODELOAD_RESET_TYPE_UNLOAD;
		
		if( name.compareTo("MANUAL") == 0)
			result = IFirmware.DRIVE_CODELOAD_RESET_TYPE_MANUAL;		
		
		// Example: "UNLOAD" fails the first test, passes the second, and the third test cannot
		// undo that, so the UNLOAD code is returned.
		return result;
	}
	
	

	
	/**
	 * Turns a comma-separated list of node card names into a comma-separated list of decimal ids.
	 * Each name first maps to a two-digit hex string, and these strings are parsed in base 16 at
	 * the end, so "XYA,ACCB" gives "17,50". Names must match exactly, including case. Unknown
	 * names are dropped, duplicates are kept, and input order is preserved.
	 */
	public static String getNodeIdsByName(String string) 
	{
        // list holds two-digit hex text such as "2A", not numbers. The conversion to decimal waits
        // until the join after the loop.
        List<String> list = new ArrayList<String>();
        String returnList = "";

        // Only the whole string is trimmed, not each name. A space after a comma stops the next
        // name from matching, so it is skipped: "XYA, XYB" gives "17".
        String[] names = string.trim().split(",");
        // split keeps empty strings between commas, so "XYA,,XYB" yields an empty name in the
        // middle. It matches nothing and is dropped, giving "17,18".
        for (String name : names) 
        {
            // The chain tests names in order and stops at the first equals. The names are
            // distinct, so the order only affects how many comparisons each name costs, not the
            // result.
            if (name.equals("XYA"))         
            {
                // "11" is hex text. The join reads it in base 16 as 17, so "XYA" ends up as "17"
                // in the output.
                list.add("11");
            } 
            else if (name.equals("XYB"))    
            {
                list.add("12");
            } 
            else if (name.equals("OPC1"))   
            {
                // OPC1 and SMC2 to SMC15 take 0x21 to 0x2F, so SMCn here is 0x20 + n. SMC10
                // becomes 0x2A = 42 and SMC15 becomes 0x2F = 47.
                list.add("21");
            } 
            else if (name.equals("SMC2"))   
            {
                list.add("22");
            } 
            else if (name.equals("SMC3"))   
            {
                list.add("23");
            } 
            else if (name.equals("SMC4"))   
            {
                list.add("24");
            } 
            else if (name.equals("SMC5"))   
            {
                list.add("25");
            } 
            else if (name.equals("SMC6"))   
            {
                list.add("26");
            } 
            else if (name.equals("SMC7"))   
            {
                list.add("27");
            } 
            else if (name.equals("SMC8"))   
            {
                list.add("28");
            } 
            else if (name.equals("SMC9"))   
            {
                list.add("29");
            } 
            else if (name.equals("SMC10"))  
            {
                list.add("2A");
            } 
            else if (name.equals("SMC11"))  
            {
                list.add("2B");
            } 
            else if (name.equals("SMC12"))  
            {
                list.add("2C");
            } 
            else if (name.equals("SMC13"))  
            {
                list.add("2D");
            } 
            else if (name.equals("SMC14"))  
            {
                list.add("2E");
            } 
            else if (name.equals("SMC15"))  
            {
                list.add("2F");
            } 
            else if (name.equals("SMC16"))  
            {
                // SMC16 does not follow the 0x20 + n rule. It takes 0x60 = 96, and getNodeCardName
                // labels 0x60 "SMC 16".
                list.add("60");
            } 
            else if (name.equals("ACCA"))   
            {
                // ACCA and ACCB give 0x31 = 49 and 0x32 = 50, the same ids that
                // getLocationNodeCard and getNodeCardName label as accessor cards.
                list.add("31");
            } 
            else if (name.equals("ACCB"))   
            {
                list.add("32");
            } 
            else if (name.equals("LCA1"))   
            {
                // LCA1 to LCA31 give 0x41 to 0x5F, so LCAn is 0x40 + n. LCA10 becomes 0x4A = 74,
                // and LCA31 becomes 0x5F = 95.
                list.add("41");
            } 
            else if (name.equals("LCA2"))   
            {
                list.add("42");
            } 
            else if (name.equals("LCA3"))   
            {
                list.add("43");
            } 
            else if (name.equals("LCA4"))   
            {
                list.add("44");
            } 
            else if (name.equals("LCA5"))   
            {
                list.add("45");
            } 
            else if (name.equals("LCA6"))   
            {
                list.add("46");
            } 
            else if (name.equals("LCA7"))   
            {
                list.add("47");
            } 
            else if (name.equals("LCA8"))   
            {
                list.add("48");
            } 
            else if (name.equals("LCA9"))   
            {
                list.add("49");
            } 
            else if (name.equals("LCA10"))  
            {
                list.add("4A");
            } 
            else if (name.equals("LCA11"))  
            {
                list.add("4B");
            } 
            else if (name.equals("LCA12"))  
            {
                list.add("4C");
            } 
            else if (name.equals("LCA13"))  
            {
                list.add("4D");
            } 
            else if (name.equals("LCA14"))  
            {
                list.add("4E");
            } 
            else if (name.equals("LCA15"))  
            {
                list.add("4F");
            } 
            else if (name.equals("LCA16"))  
            {
                list.add("50");
            } 
            else if (name.equals("LCA17"))  
            {
                list.add("51");
            } 
            else if (name.equals("LCA18"))  
            {
                list.add("52");
            } 
            else if (name.equals("LCA19"))  
            {
                list.add("53");
            } 
            else if (name.equals("LCA20"))  
            {
                list.add("54");
            } 
            else if (name.equals("LCA21"))  
            {
                list.add("55");
            } 
            else if (name.equals("LCA22"))  
            {
                list.add("56");
            } 
            else if (name.equals("LCA23"))  
            {
                list.add("57");
            } 
            else if (name.equals("LCA24"))  
            {
                list.add("58");
            } 
            else if (name.equals("LCA25"))  
            {
                list.add("59");
            } 
            else if (name.equals("LCA26"))  
            {
                list.add("5A");
            } 
            else if (name.equals("LCA27"))  
            {
                list.add("5B");
            } 
            else if (name.equals("LCA28"))  
            {
                list.add("5C");
            } 
            else if (name.equals("LCA29"))  
            {
                list.add("5D");
            } 
            else if (name.equals("LCA30"))  
            {
                list.add("5E");
            } 
            else if (name.equals("LCA31"))  
            {
                list.add("5F");
            } 
            else if (name.equals("LCAB1"))  
            {
                // LCABn is 0x70 + n, so LCAB1 becomes 0x71 = 113, LCAB16 becomes 0x80 = 128 and
                // LCAB31 becomes 0x8F = 143.
                list.add("71");
            } 
            else if (name.equals("LCAB2"))  
            {
                list.add("72");
            } 
            else if (name.equals("LCAB3"))  
            {
                list.add("73");
            } 
            else if (name.equals("LCAB4"))  
            {
                list.add("74");
            } 
            else if (name.equals("LCAB5"))  
            {
                list.add("75");
            } 
            else if (name.equals("LCAB6"))  
            {
                list.add("76");
            } 
            else if (name.equals("LCAB7"))  
            {
                list.add("77");
            } 
            else if (name.equals("LCAB8"))  
            {
                list.add("78");
            } 
            else if (name.equals("LCAB9"))  
            {
                list.add("79");
            } 
            else if (name.equals("LCAB10"))
            {
                list.add("7A");
            } 
            else if (name.equals("LCAB11")) 
            {
                list.add("7B");
            } 
            else if (name.equals("LCAB12")) 
            {
                list.add("7C");
            } 
            else if (name.equals("LCAB13")) 
            {
                list.add("7D");
            } 
            else if (name.equals("LCAB14")) 
            {
                list.add("7E");
            } 
            else if (name.equals("LCAB15")) 
            {
                list.add("7F");
            } 
            else if (name.equals("LCAB16")) 
            {
                list.add("80");
            } 
            else if (name.equals("LCAB17")) 
            {
                list.add("81");
            } 
            else if (name.equals("LCAB18")) 
            {
                list.add("82");
            } 
            else if (name.equals("LCAB19")) 
            {
                list.add("83");
            } 
            else if (name.equals("LCAB20")) 
            {
                list.add("84");
            } 
            else if (name.equals("LCAB21")) 
            {
                list.add("85");
            } 
            else if (name.equals("LCAB22")) 
            {
                list.add("86");
            } 
            else if (name.equals("LCAB23")) 
            {
                list.add("87");
            } 
            else if (name.equals("LCAB24")) 
            {
                list.add("88");
            } 
            else if (name.equals("LCAB25")) 
            {
                list.add("89");
            } 
            else if (name.equals("LCAB26")) 
            {
                list.add("8A");
            } 
            else if (name.equals("LCAB27")) 
            {
                list.add("8B");
            } 
            else if (name.equals("LCAB28")) 
            {
                list.add("8C");
            } 
            else if (name.equals("LCAB29")) 
            {
                list.add("8D");
            } 
            else if (name.equals("LCAB30")) 
            {
                list.add("8E");
            } 
            else if (name.equals("LCAB31")) 
            {
                list.add("8F");
            } 
            else if (name.equals("XYCPLUS"))
            {
                // The PLUS and ALL names take 0xEB = 235 to 0xFF = 255. Every hex code in this
                // tail has a case in both getLocationNodeCard and getNodeCardName.
                list.add("EB");
            } 
            else if (name.equals("ACCPLUS"))
            {
                list.add("EC");
            }
            else if (name.equals("LCAPLUS"))
            {
                list.add("ED");
            } 
            else if (name.equals("ALLPLUS"))
            {
                list.add("EF");
            } 
            else if (name.equals("ALLXYC"))
            {
                list.add("FB");
            } 
            else if (name.equals("ALLSMC"))
            {
                list.add("FC");
            } 
            else if (name.equals("ALLACC"))
            {
                list.add("FD");
            } 
            else if (name.equals("ALLLCA"))
            {
                list.add("FE");
            } 
            else if (name.equals("ALL"))
            {
                list.add("FF"); 
            }
        }

        
        // returnList already holds "" from its declaration. Nothing is written to it before the
        // join below.
        returnList = "";
        
        // When no name matched, the JVM exits here and the method never returns to its caller. An
        // empty or all-unknown list therefore stops the whole CLI, not just this request.
        if (list.size() == 0)
        {
        	// This message goes to standard output, not standard error, just before the process
        	// ends.
        	System.out.println("There are no valid node cards to reset");
        	// On POSIX systems the exit status seen by the shell keeps only the low 8 bits, so -1
        	// shows up as 255.
        	System.exit(-1);  
        }
        
        
          // Every id except the last is followed by a comma, so the result has no trailing
          // separator. The list holds at least one entry here because of the exit above.
          for (int i = 0; i < list.size() - 1; i++) 
          { 
             // Each stored code is hex text, so "2A" (SMC10) is written out as 42 and "FF" (ALL)
             // as 255.
             returnList += Integer.parseInt(list.get(i), 16) + "," ;
          }
                     
          // This adds the last id with no trailing comma. With a single id the loop above runs
          // zero times and only this line writes text, so "ALL" gives "255". Example for two
          // names: "OPC1,LCAB2" stores "21" and "72", and the output is "33,114".
          returnList += Integer.parseInt(list.get(list.size() - 1 ), 16);
        
  
        // The output holds decimal ids in input order and may repeat an id, so "XYA,XYA" returns
        // "17,17".
        return returnList;
    }
	
	
/**
 * Maps a drive state code to its label. Codes 0 to 15 and 128 to 136 have labels; 16 to 127 and
 * anything outside these ranges give "". The input is parsed as decimal, so non-numeric text
 * throws NumberFormatException.
 */
public static String getDriveState(String strDriveState) 
{
	
	String state = "";
	// Parsing comes first, so bad input throws before any label is chosen. Decimal is assumed, so
	// "0x80" throws while "128" gives "DISCONNECTED".
	int driveState = Integer.parseInt(strDriveState);
	
	// Each test compares against one literal and the values are distinct, so the chain order only
	// affects speed. A switch on driveState would give the same results.
	if ((driveState == 0)) 
	{ 
		state = "ONLINE";
	} 
	else if ((driveState == 1)) 
	{ 
		state = "CLEANING";
	} 
	else if ((driveState == 2)) 
	{ 
		state = "LOADING";
	}
	else if ((driveState == 3)) 
	{ 
		state = "UNLOADING";
	}
	else if ((driveState == 4)) 
	{ 	
		state = "OTHER MEDIUM ACTIVITY";
	}
	else if ((driveState == 5)) 
	{ 
		state = "READING";
	}
	else if ((driveState == 6)) 
	{ 
		state = "WRITING";
	}
	else if ((driveState == 7)) 
	{ 
		state = "LOCATING";
	}
	else if ((driveState == 8)) 
	{ 
		state = "REWINDING";
	}
	else if ((driveState == 9)) 
	{ 
		state = "ERASING";
	}
	else if ((driveState == 10)) 
	{ 
		state = "FORMATTING";
	}
	else if ((driveState == 11)) 
	{ 
		state = "CALIBRATING";
	}
	else if ((driveState == 12)) 
	{ 
		state = "OTHER DT DEVICE_ACTIVITY";
	}
	else if ((driveState == 13)) 
	{ 
		state = "UPDATING MICROCODE";
	}
	else if ((driveState == 14)) 
	{ 
		state = "READING ENCRYPTED";
	}
	else if ((driveState == 15)) 
	{ 
		state = "WRITING ENCRYPTED";
	}
	else if ((driveState == 128)) 
	{
		// After 15 the labels resume at 128, which is 0x80, the value with only the top bit of a
		// byte set. 129 to 136 follow it one by one.
		state = "DISCONNECTED";
	} 
	else if ((driveState == 129)) 
	{ 
		state = "INITIALIZING";
	} 
	else if ((driveState == 130)) 
	{ 
		state = "READY";
	} 
	else if ((driveState == 131)) 
	{ 
		state = "UNLOADED";
	} 
	else if ((driveState == 132)) 
	{ 		
		state = "EMPTY";
	} 
	else if ((driveState == 133)) 
	{ 
		state = "OFFLINE";
	} 
	else if ((driveState == 134)) 
	{ 
		state = "RESET";
	}
	else if ((driveState == 135)) 
	{ 
		state = "RESTARTING";
	} 
	else if ((driveState == 136)) 
	{
		state = "RESET REQUIRED";
	}
	
	// state stays "" for every number that no branch names, such as 16, 127 or 137.
	return state;
	
}


/**
 * Maps a drive type code to its model name. The comparison is on the exact string, so "0257" or "
 * 257" gives "". null also gives "" without throwing, because the literal is the receiver of
 * equals. "0" explicitly gives "".
 */
public static String getDriveType(String driveType) 
{
	
	// This early return gives the same "" that the final else gives for unknown codes. The result
	// for "0" is therefore the same as for "999".
	if("0".equals(driveType)) 
	{ 
		return "";
	}
	else if("257".equals(driveType)) 
	{
		// 257 is 0x101, and the seven codes 257 to 263 run 0x101 to 0x107. The second group 769 to
		// 775 runs 0x301 to 0x307, so in both groups the low byte counts up from 1.
		return "LTO 1"; 
	} 
	else if("258".equals(driveType)) 
	{
		return "LTO 2"; 
	} 
	else if("259".equals(driveType)) 
	{
		return "LTO 3"; 
	} 
	else if("260".equals(driveType)) 
	{
		return "LTO 4"; 
	} 
	else if("261".equals(driveType)) 
	{
		return "LTO 5"; 
	} 
	else if("262".equals(driveType)) 
	{
		return "LTO 6"; 
	} 
	else if("263".equals(driveType)) 
	{
		return "LTO 7"; 
	}
	else if("769".equals(driveType)) 
	{
		// This group has seven codes from 769 to 775, one per model label. Its high byte is 3,
		// compared with 1 for the group above.
		return "3592-E01"; 
	}
	else if("770".equals(driveType)) 
	{
		return "3592-E05"; 
	}
	else if("771".equals(driveType)) 
	{
		return "3592-E06"; 
	}
	else if("772".equals(driveType)) 
	{
		return "3592-E07"; 
	}
	else if("773".equals(driveType)) 
	{
		return "3592-EH7"; 
	}
	else if("774".equals(driveType)) 
	{
		return "3592-E08";
	}
	else if("775".equals(driveType)) 
	{
		return "3592-EH8";
	}	
	else{
		// Any other text, including " 257" with a space or "0257" with a leading zero, reaches
		// this branch.
		return "";
	}
}


/**
 * Location label for a node card id. The id arrives as a decimal string and is compared against
 * hex case labels: "65" (0x41) and "113" (0x71) both give "Frame 1". This is the same decimal form
 * that getNodeIdsByName produces. Ids with no case give "Unknown", whereas getNodeCardName returns
 * "" for them.
 */
public static String getLocationNodeCard(String nodeIdx) 
{
	// parseInt reads base 10, so passing the hex form such as "4A" throws NumberFormatException
	// instead of matching 0x4A.
	int cardType = Integer.parseInt(nodeIdx);
	String nodeNameExtended = "";
	
	// The case labels are written in hex, but the switch compares ints, so decimal 74 read by
	// parseInt matches case 0x4A.
	switch (cardType) 
	{
		// 0x11 and 0x31 both give "Accessor A", and 0x12 and 0x32 both give "Accessor B". The
		// label alone does not say which kind of card an id names, and getNodeCardName supplies
		// that part.
		case 0x11:
			nodeNameExtended = "Accessor A"; 
			break;
		case 0x12:
			 nodeNameExtended = "Accessor B";
			 break;				 
		// For 0x21 to 0x2F the frame number is id - 0x20, so decimal 42, which is 0x2A, gives
		// "Frame 10". 0x21 gives "Frame 1".
		case 0x21:
		     nodeNameExtended = "Frame 1";
		     break;
		case 0x22:	
		     nodeNameExtended = "Frame 2";
		     break;
		case 0x23:	
		     nodeNameExtended = "Frame 3";
		     break;
		case 0x24:   
             nodeNameExtended = "Frame 4";
             break;
		case 0x25:   
		     nodeNameExtended = "Frame 5";
		     break;	
		case 0x26:   
		     nodeNameExtended = "Frame 6";
		     break;	
		case 0x27:   
		     nodeNameExtended = "Frame 7";
		     break;
		case 0x28:   
			 nodeNameExtended = "Frame 8";
			 break;		
		case 0x29:   
		     nodeNameExtended = "Frame 9";
		     break;
		case 0x2A:   
			 nodeNameExtended = "Frame 10";
			 break;
		case 0x2B:
			 nodeNameExtended = "Frame 11";
			 break;
		case 0x2C:   
			 nodeNameExtended = "Frame 12";
			 break;			 
		case 0x2D:   
		     nodeNameExtended = "Frame 13";
		     break;
		case 0x2E:   
		     nodeNameExtended = "Frame 14";
		     break;
		case 0x2F:   
		     nodeNameExtended = "Frame 15";
		     break;
		case 0x31:
			 nodeNameExtended = "Accessor A";
			 break;
		case 0x32:   
			 nodeNameExtended = "Accessor B";
		     break;		
		// For 0x41 to 0x5F the frame number is id - 0x40, so decimal 65 gives "Frame 1" and 0x5F =
		// 95 gives "Frame 31".
		case 0x41:  
			 nodeNameExtended = "Frame 1";
			 break;
		case 0x42:    
			 nodeNameExtended = "Frame 2";
			 break;		 
		case 0x43:    
			 nodeNameExtended = "Frame 3";
			 break;			 
		case 0x44:    
			 nodeNameExtended = "Frame 4";
			 break;
		case 0x45:    	
			 nodeNameExtended = "Frame 5";
			 break;
		case 0x46:	  
			 nodeNameExtended = "Frame 6";
			 break;
		case 0x47:	  
			 nodeNameExtended = "Frame 7";
			 break;
		case 0x48:	  
			 nodeNameExtended = "Frame 8";
			 break;
		case 0x49:	  
			 nodeNameExtended = "Frame 9";
			 break;
		case 0x4A:	  
			 nodeNameExtended = "Frame 10";
			 break;
		case 0x4B:	  
			 nodeNameExtended = "Frame 11";
			 break;
		case 0x4C:	  
			 nodeNameExtended = "Frame 12";
			 break;
		case 0x4D:	  
			 nodeNameExtended = "Frame 13";
			 break;
		case 0x4E:	  
			 nodeNameExtended = "Frame 14";
			 break;
		case 0x4F:	  
			 nodeNameExtended = "Frame 15";
			 break;
		case 0x50:	  
			 nodeNameExtended = "Frame 16";
			 break;	
		case 0x51:	  
			 nodeNameExtended = "Frame 17";
			 break;
		case 0x52:	  
			 nodeNameExtended = "Frame 18";
			 break;	
		case 0x53:	  
			 nodeNameExtended = "Frame 19";
			 break;	
		case 0x54:	  
			 nodeNameExtended = "Frame 20";
			 break;	
		case 0x55:	  
			 nodeNameExtended = "Frame 21";
			 break;	
		case 0x56:	  
			 nodeNameExtended = "Frame 22";
			 break;	
		case 0x57:	  
			 nodeNameExtended = "Frame 23";
			 break;	
		case 0x58:	  
			 nodeNameExtended = "Frame 24";
			 break;
		case 0x59:	  
			 nodeNameExtended = "Frame 25";
			 break;
		case 0x5A:	  
			 nodeNameExtended = "Frame 26";
			 break;
		case 0x5B:	  
			 nodeNameExtended = "Frame 27";
			 break;
		case 0x5C:	  
			 nodeNameExtended = "Frame 28";
			 break;
		case 0x5D:	  
			 nodeNameExtended = "Frame 29";
			 break;
		case 0x5E:	  
			 nodeNameExtended = "Frame 30";
			 break;
		case 0x5F:	  
			 nodeNameExtended = "Frame 31";
			 break;	
		// 0x60 = 96, the id getNodeIdsByName produces for SMC16, gives "Frame 16". That continues
		// the 0x21 to 0x2F frame run, which stops at Frame 15.
		case 0x60:	  
			 nodeNameExtended = "Frame 16";
			 break;
		// For 0x71 to 0x8F the frame number is id - 0x70, so decimal 113 gives "Frame 1" and 143,
		// which is 0x8F, gives "Frame 31".
		case 0x71:	  
			 nodeNameExtended = "Frame 1";
			 break;
		case 0x72: 
			 nodeNameExtended = "Frame 2";
			 break;
		case 0x73: 
			 nodeNameExtended = "Frame 3";
			 break;
		case 0x74: 	
			 nodeNameExtended = "Frame 4";
			 break;
		case 0x75: 	
			 nodeNameExtended = "Frame 5";
			 break;
		case 0x76: 	
			 nodeNameExtended = "Frame 6";
			 break;
		case 0x77: 	
			 nodeNameExtended = "Frame 7";
			 break;
		case 0x78: 	
			 nodeNameExtended = "Frame 8";
			 break;	
		case 0x79: 	
			 nodeNameExtended = "Frame 9";
			 break;		
		case 0x7A: 	
			 nodeNameExtended = "Frame 10";
			 break;		
		case 0x7B: 	
			 nodeNameExtended = "Frame 11";
			 break;	
		case 0x7C: 	
			 nodeNameExtended = "Frame 12";
			 break;	
		case 0x7D: 
			 nodeNameExtended = "Frame 13";
			 break;
		case 0x7E: 
			 nodeNameExtended = "Frame 14";
			 break;
		case 0x7F: 
			 nodeNameExtended = "Frame 15";
			 break;	
		case 0x80: 
			 nodeNameExtended = "Frame 16";
			 break;	
		case 0x81: 
			 nodeNameExtended = "Frame 17";
			 break;
		case 0x82: 
			 nodeNameExtended = "Frame 18";
			 break;	
		case 0x83: 
			 nodeNameExtended = "Frame 19";
			 break;	
		case 0x84: 
			 nodeNameExtended = "Frame 20";
			 break;	
		case 0x85: 
			 nodeNameExtended = "Frame 21";
			 break;	
		case 0x86: 
			 nodeNameExtended = "Frame 22";
			 break;	
		case 0x87: 
			 nodeNameExtended = "Frame 23";
			 break;	
		case 0x88: 
			 nodeNameExtended = "Frame 24";
			 break;
		case 0x89: 
			 nodeNameExtended = "Frame 25";
			 break;
		case 0x8A: 
			 nodeNameExtended = "Frame 26";
			 break;
		case 0x8B: 
			 nodeNameExtended = "Frame 27";
			 break;
		case 0x8C: 
			 nodeNameExtended = "Frame 28";
			 break;
		case 0x8D: 
			 nodeNameExtended = "Frame 29";
			 break;
		case 0x8E: 
			 nodeNameExtended = "Frame 30";
			 break;
		case 0x8F: 
			 nodeNameExtended = "Frame 31";
			 break;	 			 						 						 			 			 								 			 			 
		// The PLUS and ALL ids give group labels rather than a frame, since these ids do not stand
		// for one card position.
		case 0xEB:
			 nodeNameExtended = "XY Card PLUS";
			 break;
		case 0xEC:
			 nodeNameExtended = "Accessor Controller Card PLUS";
			 break;
		case 0xED:
			 nodeNameExtended = "LCA PLUS";
			 break;
		case 0xEF:
			 nodeNameExtended = "ALL PLUS";
			 break;	
		case 0xFB:
			 nodeNameExtended = "ALL XY Card";
			 break;
		case 0xFC:
			 nodeNameExtended = "ALL SMC";
			 break;
		case 0xFD:
			 nodeNameExtended = "ALL Accessor Controller Card";
			 break;
		case 0xFE:
			 nodeNameExtended = "ALL LCA";
			 break;
		case 0xFF:
			 nodeNameExtended = "ALL";
			 break;
		// Unlike getNodeCardName, which returns "" for an unknown id, this method returns the word
		// "Unknown". Callers that test for an empty result get different behaviour from the two
		// methods.
		default:
			 nodeNameExtended = "Unknown";
			 break;
	}	
	
	return nodeNameExtended;	
}

/**
 * Maps raw drive content to display text. null, blank text, "DRIVE EMPTY", "NO LABEL" and
 * "DAMAGED", in any letter case, all show as "Empty". Any other value is returned exactly as
 * given.
 */
public static String getDriveContents(String driveContent)		{

	// One shared label serves every "empty" case below, so changing the display word for empty
	// drives means changing only this value.
	String nlsValue = "Empty";
	
	// trim is used only for the blank test. " DRIVE EMPTY" with a leading space does not match the
	// phrase and is returned unchanged.
	if (driveContent == null || driveContent.trim().length() == 0 || "DRIVE EMPTY".equalsIgnoreCase(driveContent))
	{
		return nlsValue;
	}
	else if("NO LABEL".equalsIgnoreCase(driveContent)|| "DAMAGED".equalsIgnoreCase(driveContent))
	{
		return nlsValue;
	}
	else{
		return driveContent;
	}
}

/**
 * A null or blank logical library name shows as "Unassigned". Otherwise the name is returned
 * without trimming.
 */
public static String getDriveLogicalLibrary(String driveLogLib) 	
{
	// The && stops at the null test, so trim is never called on null. "  LL1 " passes the test and
	// is returned with its spaces.
	if (driveLogLib != null && driveLogLib.trim().length() > 0)
	{
		return driveLogLib;
	}
	else
	{
		// "Unassigned" is returned for null, "" and text made only of spaces or other characters
		// that trim removes.
		String nlsValue = "Unassigned";
		return nlsValue;
	}
}

/**
 * Maps a key mode name, in any letter case, to the decimal ordinal of Command.KeyMode. The value
 * sent depends on the order in which the enum declares its constants. Reordering KeyMode, or
 * inserting a constant into it, changes what every mode name turns into. Unknown names give "".
 * getKeyModeStr performs the reverse mapping.
 */
public static String getKeyMode(String strMode) 
{
	// mode stays "" when no name matches, so the caller cannot tell an unknown name from a failure
	// in any other way.
	String mode= "";
	
	// null throws NullPointerException at toUpperCase. The accepted names use hyphens while the
	// enum constants use underscores, so "wrapped_hash" gives "" and "wrapped-hash" gives the
	// ordinal of WRAPPED_HASH as decimal text.
	if((strMode.toUpperCase().compareTo("WRAPPED-HASH")) == 0)
		mode = Integer.toString(Command.KeyMode.WRAPPED_HASH.ordinal());
	else if((strMode.toUpperCase().compareTo("WRAPPED-DEFAULT")) == 0)
		mode = Integer.toString(Command.KeyMode.WRAPPED_DEFAULT.ordinal());
	else if((strMode.toUpperCase().compareTo("WRAPPED-CLEAR")) == 0)
		mode = Integer.toString(Command.KeyMode.WRAPPED_CLEAR.ordinal());
	else if((strMode.toUpperCase().compareTo("DIRECT-DEFAULT-SET")) == 0)
		mode = Integer.toString(Command.KeyMode.DIRECT_DEFAULT_SET.ordinal());
	else if((strMode.toUpperCase().compareTo("DIRECT-SPECIFIC")) == 0)
		mode = Integer.toString(Command.KeyMode.DIRECT_SPECIFIC.ordinal());
   
	// The result is decimal text, not an int. getKeyModeStr compares it back as text, so the pair
	// round-trips only with this exact form.
	return mode;
}

/**
 * Card name for a node id, given in decimal as for getLocationNodeCard: "34" (0x22) gives the SMC
 * 2 label. Every id from 0x41 to 0x5F gives "LCC A" and every id from 0x71 to 0x8F gives "LCC B",
 * with no frame number. Pair this with getLocationNodeCard to show where the card sits. Unknown
 * ids give "".
 */
public static String getNodeCardName(String nodeType) 
{
	// As in getLocationNodeCard, the text is read in base 10. Non-numeric input throws
	// NumberFormatException, and null throws as well.
	int cardType = Integer.parseInt(nodeType);
	// nodeNameExtended stays "" for any id that no case lists, since the default branch only
	// breaks.
	String nodeNameExtended = "";
	
	// The switch compares the decimal value parsed above against hex labels. For example "65"
	// matches case 0x41 and gives "LCC A".
	switch (cardType) 
	{
		case 0x11:
			nodeNameExtended = "XY Card A"; 
			break;
		case 0x12:
			 nodeNameExtended = "XY Card B";
			 break;
		case 0x21:
			nodeNameExtended = "Operator Panel Control 1"; 
			break;
		case 0x22:
			 nodeNameExtended = "SMC 2 ";
			 break;
		case 0x23:
			 nodeNameExtended = "SMC 3";
			 break;
		case 0x24:
			 nodeNameExtended = "SMC 4";
			 break;	
		case 0x25:
            nodeNameExtended = "SMC 5";
            break;
		case 0x26:
            nodeNameExtended = "SMC 6";
            break;
		case 0x27:
            nodeNameExtended = "SMC 7";
            break;
		case 0x28:
            nodeNameExtended = "SMC 8";
            break;
		case 0x29:
            nodeNameExtended = "SMC 9";
            break;
		case 0x2A:
            nodeNameExtended = "SMC 10";
            break;
		case 0x2B:
            nodeNameExtended = "SMC 11";
            break;
		case 0x2C:
            nodeNameExtended = "SMC 12";
            break;
		case 0x2D:
            nodeNameExtended = "SMC 13";
            break;
		case 0x2E:
            nodeNameExtended = "SMC 14";
            break;
		case 0x2F:
            nodeNameExtended = "SMC 15";
            break;
		case 0x31:
			nodeNameExtended = "Accessor Controller Card A"; 
			break;
		case 0x32:	
			nodeNameExtended = "Accessor Controller Card B";
			break;
		// Each id from 0x41 to 0x5F has its own case with the same body. A switch has no range
		// syntax, so adding an id to this block means adding another case.
		case 0x41:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x42:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x43:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x44:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x45:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x46:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x47:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x48:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x49:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x4A:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x4B:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x4C:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x4D:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x4E:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x4F:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x50:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x51:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x52:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x53:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x54:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x55:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x56:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x57:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x58:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x59:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x5A:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x5B:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x5C:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x5D:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x5E:
			nodeNameExtended = "LCC A"; 
			break;
		case 0x5F:
			nodeNameExtended = "LCC A"; 
			break;
		// 0x60 = 96 sits between the two LCC ranges and is the only id in this switch named "SMC
		// 16". getLocationNodeCard gives "Frame 16" for the same id.
		case 0x60:
			nodeNameExtended = "SMC 16";
			break;	
		// The LCC B block covers 0x71 to 0x8F, decimal 113 to 143, with the same label for each. A
		// frame number must come from getLocationNodeCard.
		case 0x71:
			nodeNameExtended = "LCC B"; 
			break;
		case 0x72:
			nodeNameExtended = "LCC B"; 
			break;
		case 0x73:
			nodeNameExtended = "LCC B"; 
			break;
		case 0x74:
			nodeNameExtended = "LCC B"; 
			break;
		case 0x75:
			nodeNameExtended = "LCC B"; 
			break;
		case 0x76:
			nodeNameExtended = "LCC B"; 
			break;
		case 0x77:
			nodeNameExtended = "LCC B"; 
			break;
		case 0x78:
			nodeNameExtended = "LCC B";
			break;	
		case 0x79:
			nodeNameExtended = "LCC B"; 
			break;
		case 0x7A:
			nodeNameExtended = "LCC B"; 
			break;
		case 0x7B:
			nodeNameExtended = "LCC B"; 
			break;
		case 0x7C:
			nodeNameExtended = "LCC B";
			break;
		case 0x7D:
			nodeNameExtended = "LCC B"; 
			break;						
		case 0x7E:
			nodeNameExtended = "LCC B"; 
			break;
		case 0x7F:
			nodeNameExtended = "LCC B"; 
			break;
		case 0x80:
			nodeNameExtended = "LCC B";
			break;
		case 0x81:
            nodeNameExtended = "LCC B";
            break;
		case 0x82: 
            nodeNameExtended = "LCC B";
            break;
		case 0x83:
            nodeNameExtended = "LCC B";
            break;
		case 0x84:
            nodeNameExtended = "LCC B";
            break;
		case 0x85:
            nodeNameExtended = "LCC B";
            break;
		case 0x86:
            nodeNameExtended = "LCC B";
            break;
		case 0x87:
            nodeNameExtended = "LCC B";
            break;
		case 0x88:
            nodeNameExtended = "LCC B";
            break;	
		case 0x89:
			nodeNameExtended = "LCC B";
			break;
		case 0x8A:
			nodeNameExtended = "LCC B";
			break;
		case 0x8B:
			nodeNameExtended = "LCC B";
			break;
		case 0x8C:
			nodeNameExtended = "LCC B";
			break;
		case 0x8D:
			nodeNameExtended = "LCC B";
			break;
		case 0x8E:
			nodeNameExtended = "LCC B";
			break;
		case 0x8F:
			nodeNameExtended = "LCC B";
			break;			
		// The PLUS and ALL labels here name card groups, and the same hex ids are accepted by
		// getNodeIdsByName as XYCPLUS, ACCPLUS, LCAPLUS, ALLPLUS and the ALL names.
		case 0xEB:
			nodeNameExtended = "XY Card PLUS";
			break;
		case 0xEC:
			nodeNameExtended = "Accessor Controller Card PLUS";
			break;
		case 0xED:
			nodeNameExtended = "LCC PLUS";
			break;
		case 0xEF:
			nodeNameExtended = "ALL PLUS";
			break;	
		case 0xFB:
			nodeNameExtended = "ALL XY Card";
			break;
		case 0xFC:
			nodeNameExtended = "ALL SMC";
			break;
		case 0xFD:
			nodeNameExtended = "ALL Accessor Controller Card";
			break;
		case 0xFE:
			nodeNameExtended = "ALL LCA";
			break;
		case 0xFF:
			nodeNameExtended = "ALL";
			break;
		// The default leaves "" in place, so ids such as 0x13, 0x30 or 0x90 return an empty name.
		default:
			break;
	}	
	
	return nodeNameExtended;	
}

/**
 * Maps a door state code to text. Negative or unknown codes give "Door Unknown", while non-numeric
 * input throws NumberFormatException.
 */
public static String getDoorState(String type)
{
   // parseInt runs before the switch, so "" or "open" throws NumberFormatException rather than
   // reaching the "Door Unknown" default.
   int value = Integer.parseInt(type);
   
   String mediaType = "";
   
   // Codes 0 to 3 have text. Every other parsed int, such as 4 or -1, gives "Door Unknown".
   switch (value) 
   {
     case 0: 
    	 mediaType = "Door Closed";
    	 break;
     case 1:
    	 mediaType = "Door Open";
    	 break;
     case 2:
    	 mediaType = "Door Early Open";
    	 break;
     case 3:
    	 mediaType = "Door Close Pending";
    	 break;
     default:
    	 mediaType = "Door Unknown";
    	 break;
     
   }
   
   return mediaType;
}

/**
 * Maps a media code to its name, using the same numbers as LIBRARY_MEDIA_LTO_ONLY,
 * LIBRARY_MEDIA_DLT_ONLY and LIBRARY_MEDIA_JAG_ONLY (1, 2 and 3). Any other code, including the
 * combined ones, gives "Unknown".
 */
public static String getMediaType(String type)
{
   // Decimal parsing means "01" is read as 1 and gives the first media name, while " 1" with a
   // space throws.
   int value = Integer.parseInt(type);
   
   String mediaType = "";
   
   // Case labels must be compile-time constants. That is why the final int fields can appear here,
   // while the non-final STE_TYPE strings could not.
   switch (value) 
   {
     case LIBRARY_MEDIA_LTO_ONLY: 
    	 mediaType = "LTO";
    	 break;
     case LIBRARY_MEDIA_DLT_ONLY:
    	 mediaType = "DLT";
    	 break;
     case LIBRARY_MEDIA_JAG_ONLY:
    	 mediaType = "3592";
    	 break;
     default:
    	 mediaType = "Unknown";
    	 break;
   }
   
   return mediaType;
}

/**
 * Reverse of getMediaType. Matching is case-sensitive, so "lto" gives -1, the result for any
 * unknown text.
 */
public static int getMediaTypeInt(String type)
{
 // value starts at 0, but every branch, including the final else, assigns it. 0 is therefore never
 // returned, and -1 marks an unknown name.
 int value = 0;
   
   // null throws NullPointerException at this first compareTo. Trailing spaces, as in "DLT ", give
   // -1.
   if(type.compareTo("LTO") == 0)
	   value = LIBRARY_MEDIA_LTO_ONLY;
   else if(type.compareTo("DLT") == 0)
	   value = LIBRARY_MEDIA_DLT_ONLY;
   else if(type.compareTo("3592") == 0)
	   value = LIBRARY_MEDIA_JAG_ONLY;
   else
	   value = -1;
   return value;
}

/**
 * Reverse of getKeyMode. Matching is on the exact decimal text of the ordinal, so "02" or " 2"
 * gives "". The result also depends on the declaration order of KeyMode.
 */
public static String getKeyModeStr(String intMode) 
{
	// mode stays "" when the text matches none of the five ordinals.
	String mode="";
	
	// Each test rebuilds the decimal text of one ordinal and needs an exact match. If KeyMode
	// declares WRAPPED_HASH first, "0" gives "Wrapped-Hash". null throws NullPointerException at
	// the first compareTo.
	if(intMode.compareTo(Integer.toString(Command.KeyMode.WRAPPED_HASH.ordinal())) == 0)
		mode = "Wrapped-Hash";
	else if(intMode.compareTo(Integer.toString(Command.KeyMode.WRAPPED_DEFAULT.ordinal())) == 0)
		mode = "Wrapped-Default";
	else if(intMode.compareTo(Integer.toString(Command.KeyMode.WRAPPED_CLEAR.ordinal())) == 0)
		mode = "Wrapped-Clear";
	else if(intMode.compareTo(Integer.toString(Command.KeyMode.DIRECT_DEFAULT_SET.ordinal())) == 0)
		mode = "Direct-Default-Set";
	else if(intMode.compareTo(Integer.toString(Command.KeyMode.DIRECT_SPECIFIC.ordinal())) == 0)
		mode = "Direct-Specific";
	
	return mode;
	
}

/**
 * Parses hex text with or without a "0x" prefix and returns it in decimal: "0x1F" and "1F" both
 * give "31". null, empty text, an upper-case "0X" prefix, or a value above 0x7FFFFFFF give null
 * rather than an exception. A leading minus sign is accepted, so "-1F" gives "-31".
 */
public static String hexStringToDecString(String num)
{
	// Both null and "" skip the parse and fall through to the final return null.
	if(num != null && num.length() > 0)
	{
		int number;

		// Example: "10x5" loses its inner "0x" and becomes "15", which is read as 0x15 = 21.
		// Upper- and lower-case digits both work, so "ff" and "FF" both give "255".
		try
		{
			// replaceFirst takes a regular expression, but "0x" contains no special characters. It
			// removes the first occurrence anywhere in the text, not only at the start.
			number = Integer.parseInt(num.replaceFirst("0x", ""), 16);
		}
		catch (NumberFormatException ex)
		{
			// "7FFFFFFF" is the largest accepted value and gives "2147483647". "80000000"
			// overflows int, lands here and returns null.
			return null;
		}

		// String.valueOf writes the int in decimal, so the caller gets back text in the same form
		// that decimal parsers elsewhere in this class accept.
		return String.valueOf(number);
	}

	// A caller must test for null before using the result. A bad number and an empty argument both
	// end with null, and the result does not say which one happened.
	return null;
}

/**
 * Maps an access level code to text. Only "0", "1" and "2" are recognised; anything else gives "".
 * getAccessLevelID performs the reverse mapping.
 */
public static String getAccessLevel(String access)
{
    // level stays "" unless the text is exactly "0", "1" or "2".
    String level = "";
	
	// null throws NullPointerException here. " 1" or "01" gives "", because matching is on exact
	// text rather than on a parsed number.
	if(access.compareTo("0") == 0)
		level = "No Access";
	else if(access.compareTo("1") == 0)
		level = "Read Only";
	else if(access.compareTo("2") == 0)
		level = "Modify";
	
	return level;
	
}

/**
 * Expects the upper-case form of the labels that getAccessLevel returns. "Read Only" as shown
 * there gives "", so callers must upper-case it first.
 */
public static String getAccessLevelID(String access)
{
	
	String level = "";
	
	// Only the three exact upper-case labels match. "Modify" gives "", while "MODIFY" gives "2".
	// null throws NullPointerException at the first compareTo.
	if(access.compareTo("NO ACCESS") == 0)
		level = "0";
	else if(access.compareTo("READ ONLY") == 0)
		level = "1";
	else if(access.compareTo("MODIFY") == 0)
		level = "2";
	
	return level;
	
}

/**
 * Builds a new parser on each call. The options are registered in an instance initializer of an
 * anonymous OptionParser subclass. An option declared with withRequiredArg must be followed by a
 * value. ofType(File.class) makes jopt-simple hand that value back as a File. The description
 * texts here are what the user sees in the help output.
 */
public static OptionParser getHelp()
{
	// The double braces create an anonymous subclass of OptionParser. The inner block runs while
	// that subclass is constructed, after OptionParser's own constructor, so every option is
	// registered before the parser is returned.
	OptionParser parserHelp = new OptionParser()
	{
		{
				  // "-h" and "-?" are two spellings of one option. Both show up as set when either
				  // is given.
				  acceptsAll(Arrays.asList("h", "?"), "Show Help");
				  // acceptsAll registers "v" and "verbose" as synonyms, so asking the parsed
				  // result about either name reports the same option.
				  acceptsAll(Arrays.asList("v", "verbose"), "Verbose");
                  // withRequiredArg means a value must follow the option. If "-u" is the last
                  // token, the parser rejects the command line with an OptionException instead of
                  // leaving the value empty.
                  accepts("u", "Required if security is enabled").withRequiredArg().ofType(String.class).describedAs("Username");
                  accepts("p", "Required if security is enabled").withRequiredArg().ofType(String.class).describedAs("Password");
                  // ofType(String.class) leaves the value as typed. The parser does not check that
                  // the address has any particular format.
                  accepts("ip", "Library IP").withRequiredArg().ofType(String.class).describedAs("IPAddress");
                  // -l and -reset are declared on their own. Their pairing with driveCodeUpdate is
                  // stated only in the help text, not enforced by the parser.
                  accepts("l", "Required if driveCodeUpdate is selected").withRequiredArg().ofType(String.class).describedAs("DriveLocations");
                  // The accepted reset words are listed only in the driveCodeUpdate text.
                  // getTypeReset is the method that maps IMMEDIATE, UNLOAD and MANUAL to codes.
                  accepts("reset", "Required if driveCodeUpdate is selected").withRequiredArg().ofType(String.class).describedAs("ResetOption");
                  // ofType(File.class) makes the parser build the File from the argument text.
                  // Building a File does not check that the path exists, so a wrong path only
                  // shows up when the file is opened.
                  accepts("codeUpdate", "ACTION: Updates the library firmware").withRequiredArg().ofType(File.class).describedAs("Firmware");		  
                  accepts("driveCodeUpdate", "ACTION: Updates drives firmware. [fileName] -l [location list: FCR,FCR..] -reset [IMMEDIATE, UNLOAD, MANUAL]").withRequiredArg().ofType(String.class).describedAs("File: Firmware, -l [locations list] -reset");
                  // Options with no withRequiredArg take no value. They act as flags whose
                  // presence is all the parsed result records.
                  accepts("downloadLog", "ACTION: Downloads library log");
                  accepts("downloadDrivesLog", "ACTION: Downloads drives logs. Location: F1C1R1,F1C2R2... or ALL").withRequiredArg().ofType(String.class).describedAs("[Location] or ALL");
                  // The describedAs list names the same words that getNodeIdsByName recognises.
                  // That method splits on commas without trimming each name, which is why the text
                  // here asks for no spaces.
                  accepts("resetNodeCards", "ACTION: Reset all specified node cards (multiples must be separated by commas without spaces)").withRequiredArg().ofType(String.class).describedAs("ALL,ALLLCA,ALLACC,ALLSMC,ALLXYC,ALLPLUS,XYCPLUS,ACCPLUS,LCAPLUS,XYA,XYB,OPC1,SMC[2-16],ACCA,ACCB,LCA[1-31],LCAB[1-31]");
                  // resetDrive takes no value of its own. The frame, column and row come from -f,
                  // -c and -r, which are declared below as separate options that the parser never
                  // requires.
                  accepts("resetDrive", "ACTION: Power cycle the drive at the given frame, column and row. Requires -f -c -r arguments");
                  accepts("createVolserRanges", "ACTION: Create new volser ranges specified within file").withRequiredArg().ofType(File.class).describedAs("Filename");
                  accepts("modifyVolserRanges", "ACTION: Modifies  volser ranges specified within file").withRequiredArg().ofType(File.class).describedAs("FileName");
                  accepts("assignDataCartridges", "ACTION: Assign the data cartridges specified within file").withRequiredArg().ofType(File.class).describedAs("Filename");
                  // The value of moveToDrive names the source cartridge position, while -f, -c and
                  // -r name the target drive. Both travel in one command line.
                  accepts("moveToDrive", "ACTION: Move the specified cartridge to a drive. Requires -f -c -r for drive location.").withRequiredArg().ofType(String.class).describedAs("Cartridge Location (F,C,R,[T for HD libraries])");
                  accepts("moveFromDrive", "ACTION: Move a cartridge from the specified drive. Requires -f -c -r for drive location.");
                  accepts("moveFromAllDrives", "ACTION: Demount all full drives");
                  accepts("prestageDataCartridges", "ACTION: Prestage the data cartridges specified within file").withRequiredArg().ofType(File.class).describedAs("Filename");
                  accepts("destageDataCartridges", "ACTION: Destage the data cartridges specified within file").withRequiredArg().ofType(File.class).describedAs("Filename");
                  accepts("removeDataCartridges", "ACTION: Remove the data cartridges specified within file").withRequiredArg().ofType(File.class).describedAs("Filename");
                  accepts("deleteVolserRanges", "ACTION: Remove all the Volser Ranges specified within file").withRequiredArg().ofType(File.class).describedAs(" Filename      ");
                  // The key mode words listed here are spelled with hyphens, as getKeyMode
                  // expects. getKeyMode ignores letter case but not the hyphens.
                  accepts("createKeyLabelMapping", "ACTION: Creates a Key Label Mapping with the specified arguments").withRequiredArg().ofType(String.class).describedAs("KeyLabelFrom, KeyMode [Wrapped-Hash,Wrapped-Default,Wrapped-Clear,Direct-Default Set,Direct-Specific], KeyLabelTo");
                  accepts("editKeyLabelMapping", "ACTION: Updates the Key Label Mapping specified by index, with the given parameters. Use viewKeyLabelMapping before to get the index").withRequiredArg().ofType(String.class).describedAs("Index,KeyLabelFrom, KeyMode, KeyLabelTo");
                  accepts("deleteKeyLabelMapping", "ACTION: Deletes the Key Label Mapping specified by index. Use viewKeyLabelMapping before to get the index").withRequiredArg().ofType(String.class).describedAs("Index");
                  // The 32 to 255 range is stated only in the description. The parser accepts any
                  // text as the value and does no numeric check.
                  accepts("setMaximumVIOCartridges", "ACTION: Update the number of Virtual I/O slots for the logical library. Value must be between 32 and 255. Parameters need to be inside quotation marks: \"[LL name],[Value]\"").withRequiredArg().ofType(String.class).describedAs("Logical Library Name, Value");
                  accepts("showQueuedExports", "ACTION: Set flag to Show/Hide (true, false) queued exports. Parameters need to be inside quotation marks: \"[LL name],[TRUE/FALSE]\"").withRequiredArg().ofType(String.class).describedAs("Logical Library Name, [TRUE/FALSE]");
                  accepts("modifyVolserReporting", "ACTION: Modifies Volser Reporting value (6 or 8). Parameters need to be inside quotation marks: \"[LL name],[6/8]\"").withRequiredArg().ofType(String.class).describedAs("Logical Library Name, [6/8]");
                  accepts("modifyAdvancedEncSettings", "ACTION: Modifies Advanced Encryption Settings of Logical Libraries with the specified parameters. Parameters are Logical Library name, Advanced Policy [0-7], Density code [0-2], KeyPath[1,2,3,4,6]").withRequiredArg().ofType(String.class).describedAs("Parameters");
                  accepts("cleanDrive", "ACTION: Cleans the drive at the given frame, column and row. Requires -f -c -r arguments");
                  accepts("setRolePermissions", "ACTION: Modifies  permissions for a given role. Use first viewRolePermissions").withRequiredArg().ofType(File.class).describedAs("FileName");
                  accepts("setLibraryTime", "ACTION: Set System date and time to the local date and time");
                  accepts("setNMADetection", "ACTION: Set NMA detection flag [TRUE/FALSE]").withRequiredArg().ofType(String.class).describedAs("[TRUE/FALSE]");
                  accepts("downloadSnapshot", "ACTION: Download a given snapthos. Use first \"viewSnapshots\". The parameter is the index of the file").withRequiredArg().ofType(String.class).describedAs("File index shown in \"viewSnapshots\" command.");
                  // The speed and topology words listed here are exactly those that getSpeedValue
                  // and getTopologyValue accept, ignoring letter case. Other words are mapped by
                  // those methods to 0 rather than refused.
                  accepts("modifyFibreChannelSettings", "ACTION: Sets ports speed and topology for the given drive").withRequiredArg().ofType(String.class).describedAs("[Speed ,Topology] -f [frame] -c [column] -r [row].\n For Speed valid values are: Auto,1,2,4,8. The values are in Gb/s.\nFor Topology valid values are: Auto-L,L,N,Auto-N");
                  accepts("setDrivePortsID", "ACTION: Set Drive Port 1 and Port 2 IDs").withRequiredArg().ofType(String.class).describedAs("IDs [Port1ID,Port2ID]  -f [frame] -c [column] -r [row]");                  
                  accepts("createBEP", "ACTION: Create Cartridge encryption policy").withRequiredArg().ofType(String.class).describedAs("volser Start, volser End, Logical Lib, media Type, KLM1, KLM2");
                  accepts("modifyBEP", "ACTION: Updates a Cartridge encryption policy").withRequiredArg().ofType(String.class).describedAs("Index, [KLM1] [KLM2] [BEP]");
                  accepts("deleteBEP", "ACTION: Deletes a Cartridge encryption policy").withRequiredArg().ofType(String.class).describedAs("Index");
                  accepts("saveConfiguration", "ACTION: Run a library DB backup");
                  accepts("restoreConfiguration", "ACTION: Run a library DB restore with the given file").withRequiredArg().ofType(String.class).describedAs("File");
                  accepts("setAutoEjectCleaningCarts", "ACTION: Set auto eject flag for cleaning cartridges (Enabled/Disabled)").withRequiredArg().ofType(String.class).describedAs("Status");
                  accepts("bulkAssignDataCartridges", "ACTION: Assign all the data cartridges specified within file to the given logical library").withRequiredArg().ofType(String.class).describedAs("Filename, LL Name");
                  accepts("bulkAssignDataCartridgesByLL", "ACTION: Assign  data cartridges  within file to a Logical library specific for each cartridge").withRequiredArg().ofType(String.class).describedAs("Filename");
                  // The speed value is declared as plain text. The parser checks neither that it
                  // is a multiple of 10 nor that it lies within the stated range.
                  accepts("setScannerSpeed", "ACTION: Set scanner speed [30%-100%]").withRequiredArg().ofType(String.class).describedAs("Speed in multiples of 10. i.e: 30,40..,100 and 0 for nominal speed");
                  accepts("setSSL", "ACTION: Set SSL enabled/disabled").withRequiredArg().ofType(String.class).describedAs("Enabled/disabled");
                  accepts("setSlotOnline", "ACTION: Sets online a given slot").withRequiredArg().ofType(String.class).describedAs("-f -c -r");
                  accepts("setSlotOffline", "ACTION: Sets offline a given slot").withRequiredArg().ofType(String.class).describedAs("-f -c -r");
                  accepts("startLibraryVerify", "ACTION: Starts library verify for IO stations");
                  accepts("continueLibraryVerify", "ACTION: Continue library verify for IO stations");
                  accepts("continueCloseLibraryVerify", "ACTION: Close IO doors library verify ");
                  accepts("setSSLForEKM", "ACTION: Sets SSL flag to Enable / Disable for a given EKM (ip)").withRequiredArg().ofType(String.class).describedAs("IP for EKM");
                  accepts("setCreateUser", "ACTION: Create a new user").withRequiredArg().ofType(String.class).describedAs("name,email,password,role");
                  accepts("viewBEP", "ACTION:  View all cartridge encryption policies");
                  accepts("viewDataCartridges", "ACTION:  View all data cartridges");
                  accepts("viewDriveSummary", "ACTION:  View all drives");
                  accepts("viewDriveDetails", "ACTION: View detailed information about a drive at the given frame and row");
                  accepts("viewLogicalLibraries", "ACTION: View all the logical library settings");
                  accepts("viewLogicalLibraryDetails", "ACTION:  View the detailed information about a given logical library").withRequiredArg().ofType(String.class).describedAs("Logical Library");
                  accepts("viewVolserRanges", "ACTION:  View all volser ranges in the physical library");
                  accepts("viewVolserRangesByLL", "ACTION:  View all volser ranges assigned to each logical library");
                  accepts("viewNodeCards", "ACTION: View the node card information");
                  accepts("viewSystemSummary", "ACTION: Views the physical library system summary");
                  accepts("viewKeyLabelMapping", "ACTION: Views all the stored key label mappings");
                  accepts("getVIOStatus", "ACTION: Views the actual VIO status (Enabled/Disabled)");
                  accepts("viewSystemSummaryDetails", "ACTION: View physical library system summary for the specified frame").withRequiredArg().ofType(String.class).describedAs("Frame");
                  accepts("viewIoStation","ACTION: View all cartridges in I/O stations");
                  accepts("viewLibraryVPD", "ACTION: View the library VPD information");
                  accepts("viewCleaningCartridges", "ACTION: View all cleaning cartridges");
                  accepts("viewFibreChannel", "ACTION: View the fibre channel settings");
                  accepts("viewDriveVPD","ACTION: View the drive VPD information");
                  accepts("viewUsers", "ACTION: View the list of users");
                  accepts("viewRoles", "ACTION: View the list of roles");
                  accepts("viewRolePermissions", "ACTION: View the current permissions for the given role").withRequiredArg().ofType(String.class).describedAs("Role");
                  accepts("viewSnapshots", "ACTION: View the list of available snapshots ");
                  accepts("viewAccessor", "ACTION: View accessor status and usage statistics");
                  accepts("viewAdvancedEncryptionSettings", "ACTION: View Advanced Encryption settings for a given logical library").withRequiredArg().ofType(String.class).describedAs("Logical Library Name");
                  accepts("viewOfflineComponents", "ACTION: View offline components");
                  // batch takes a File like the other file-based actions. Reading and running the
                  // actions it lists happens outside this parser.
                  accepts("batch", "ACTION: Execute actions specified within file").withRequiredArg().ofType(File.class).describedAs("Filename");
                  accepts("version", "ACTION: Show the current version of the Gen 4 TS4500 Web Interface CLI program");
                  // -f, -c and -r are shared by every action that needs a frame, column or row, so
                  // one parse serves them all.
                  accepts("f", "OPTIONAL: Designates a frame").withRequiredArg().ofType(String.class).describedAs("Frame");
                  // Like -f, this option is optional to the parser. Actions that need a column
                  // must themselves check whether it was given.
                  accepts("c", "OPTIONAL: Designates a column").withRequiredArg().ofType(String.class).describedAs("Column");
                  accepts("r", "OPTIONAL: Designates a row").withRequiredArg().ofType(String.class).describedAs("Row");
                  accepts("role", "OPTIONAL: Designates a role").withRequiredArg().ofType(String.class).describedAs("role");
                  // Option names are matched case-sensitively, so "-BEP" and "-bep" are different
                  // options, and only the spelling declared here is accepted.
                  accepts("BEP", "OPTIONAL: Sets the BEP flag for a given CEP ").withRequiredArg().ofType(String.class).describedAs("BEP");
                  accepts("KLM1", "OPTIONAL: Sets KLM1 for a given CEP").withRequiredArg().ofType(String.class).describedAs("KLM1");
                  accepts("KLM2", "OPTIONAL: Sets KLM2 for a given CEP ").withRequiredArg().ofType(String.class).describedAs("KLM2");
                  accepts("EKM", "OPTIONAL: IP for the EKM ").withRequiredArg().ofType(String.class).describedAs("EKM");

        }
	};
	// Each call returns a fresh parser. Options registered on one parser are not shared with any
	// other, so callers can keep or discard the result independently.
	return parserHelp;
}

/**
 * Merges "#define" lines from a C header into one of the lookup maps. A line counts only if it
 * begins with suffix after every run of whitespace has been turned into one space, so the
 * directive must start in the first column. For example, "#define MT_FOO (0x0123)" adds MT_FOO
 * with the value 291. A path that does not exist, or that names a directory, leaves the map
 * unchanged and raises nothing.
 */
public static void checkFile(String fileName, Map<String, Integer> map, String suffix)
{
	  // File only wraps the path text. Nothing is opened until the existence test below passes.
	  File file = new File(fileName); 
	
	  // A missing header is not an error. The map keeps the entries built in code, and the caller
	  // is not told whether a file was read.
	  if(file.exists() && !file.isDirectory())
	  { 
	  
		  // Both exceptions caught below are printed rather than rethrown, so checkFile never
		  // reports failure to its caller.
		  try
		  {
			  // FileReader decodes with the platform default charset. Names and hex values in the
			  // header are ASCII, so they read the same under any common default.
			  BufferedReader br = new BufferedReader(new FileReader(file));
			  String line;
		      // readLine strips the line terminator. A header saved with Windows line endings
		      // therefore gives the same lines as one with Unix endings.
		      while ((line = br.readLine()) != null) 
		      {
		    	  // Collapsing whitespace first lets "#define\tMT_X" and "#define   MT_X" both
		    	  // match the single-space suffix. A tab or space before "#define" becomes a
		    	  // leading space, and that line no longer matches.
		    	  line = line.replaceAll("\\s+"," ");
		    	  
			       // Example: "#define   MT_NEW\t0x10" collapses to "#define MT_NEW 0x10" and
			       // matches "#define MT_". "#define MTX 1" fails the test, because the suffix
			       // needs the underscore.
			       if(line.startsWith(suffix)) 
			       {
		                // After the split, index 0 holds "#define", index 1 the name and index 2
		                // the value. Tokens after index 2, such as a trailing comment, are
		                // ignored.
		                String [] parse = line.trim().split("\\s+");
		                
		                // A bare "#define NAME" with no value has only two tokens and is skipped.
		                if( parse.length >= 3)
		                {
		                  // Names already in the map keep their value. So the tables built in code
		                  // win over the header, and within one file the first definition of a
		                  // name wins over later ones.
		                  if(!map.containsKey(parse[1]))
		                  {
		      	            // This strips parentheses and a lower-case "0x", so "(0x024A)" becomes
		      	            // "024A". What remains is always read as base 16. A plain decimal "10"
		      	            // in the header is therefore stored as 16.
		      	            String hex = parse[2].replace("(", "").replace(")","").replace("0x", "");	      	              
		      	            
		      	            try
		      	            {
		      	            	  // The line is dropped without notice when parseInt cannot read
		      	            	  // the value. That happens for values above 0x7FFFFFFF, suffixes
		      	            	  // such as "U", an upper-case "0X" prefix (the X is not a hex
		      	            	  // digit) and symbolic expressions. A leading minus sign is
		      	            	  // accepted, so "-1" is stored as -1.
		      	            	  map.put(parse[1], Integer.parseInt(hex, 16));
		      	            }
		      	            catch(NumberFormatException ex)
		      	            {
		      	            	
		      	            }                  			       
		                  }
		                }
			       }
		        } 
		      br.close();
		   }
		   catch (FileNotFoundException exception)
		   {
			   // Read errors are printed and swallowed. Entries added before the failure stay in
			   // the map.
			   exception.printStackTrace();
		   } 
		   catch (IOException exception)
		   {
			   // A read error after some lines leaves the entries already added in the map. The
			   // map may then hold only part of the header, and the caller is not told.
			   exception.printStackTrace();
		   }
	  }	
}

/**
 * Maps an advanced policy code to text. Codes outside 1 to 7, including "0", fall back to "No
 * advanced setting". null throws NullPointerException.
 */
public static String getAdvancedSetting(String value)
{ 
	// The default text covers every value that none of the seven tests matches, including null
	// only in the sense that null throws before any test.
	String response ="No advanced setting";
    // Each test compares the text with getValue() of one DRV_ENC_SCRATCH constant. The chain stops
    // at the first match, so if two constants returned the same text, the earlier label would win.
    if(value.compareTo(IFirmware.DRV_ENC_SCRATCH.NO_POLICY_NO_ENC.getValue()) == 0)
        response = "Don't Encrypt if No policy";
    else if(value.compareTo(IFirmware.DRV_ENC_SCRATCH.NO_POLICY_ENC.getValue()) == 0)
        response = "Encrypt if no policy";	            
    else if(value.compareTo(IFirmware.DRV_ENC_SCRATCH.POLICY_REQ.getValue()) == 0)
        response = "Policy required";
    else if(value.compareTo(IFirmware.DRV_ENC_SCRATCH.ENC_NEVER.getValue()) == 0)
        response = "Never encrypt ( policy override)";
    else if(value.compareTo(IFirmware.DRV_ENC_SCRATCH.ENC_ALWAYS.getValue()) == 0)
        response = "Always encrypt ( policy overrride)";
	else if(value.compareTo(IFirmware.DRV_ENC_SCRATCH.INTERNAL_SELECTIVE.getValue()) == 0)
	    response = "Internal Label - Selective Encryption";
	else if(value.compareTo(IFirmware.DRV_ENC_SCRATCH.INTERNAL_ENABLED.getValue()) == 0)
		response = "Internal Label - Encrypt All";
		 	
	return response; 
}

/**
 * Only "1" and "2" have their own density text. Every other value, including "0", gives the
 * default.
 */
public static String getDensityCode(String value)
{
    String response ="No advanced setting";

    // Only two tests run, against the SHOW and HIDE values of DRV_ENC_SCSI. Any other text keeps
    // the default, and null throws NullPointerException at this compareTo.
    if(value.compareTo(IFirmware.DRV_ENC_SCSI.SHOW.getValue()) == 0)
    	response = "Shows Encryption";
    else if(value.compareTo(IFirmware.DRV_ENC_SCSI.HIDE.getValue()) == 0)
		response = "Masks Encryption";
	
    return response; 
}

/**
 * Maps a key path code to text. "1" and every unlisted code, such as "5", give "No advanced
 * setting".
 */
public static String getKeyPath(String value)
{
    String response ="No advanced setting";

    // This first chain may set "No advanced setting" or "System". The second chain below is a
    // separate if, so it runs afterwards in every case and can overwrite what this chain chose.
    if(value.compareTo(IFirmware.ENC_KEY_PATH.METHOD.getState()) == 0)
    	 response = "No advanced setting";
    else if(value.compareTo(IFirmware.ENC_KEY_PATH.SYS.getState()) == 0)
    	response = "System";

    // A value equal to the state of APP, APP_T10 or LIB takes that label here, whatever the first
    // chain set. A value matching only METHOD or SYS keeps the text the first chain gave it.
    if(value.compareTo(IFirmware.ENC_KEY_PATH.APP.getState()) == 0)
         response = "Application (IBM)";
    else if(value.compareTo(IFirmware.ENC_KEY_PATH.APP_T10.getState()) == 0)
         response = "Application (T10)";
    else if(value.compareTo(IFirmware.ENC_KEY_PATH.LIB.getState()) == 0)
          response = "Library";
	    
   return response; 
}

/**
 * Extends the three public maps with any extra names found in header files. The paths are
 * relative, so they resolve against the JVM's working directory. A header that is absent there is
 * skipped silently. Built-in entries are never replaced, so only names the code does not already
 * define can come from the headers.
 */
public static void updateMaps()
{
	// The three names carry no directory, so each file is looked for in the JVM's working
	// directory.
	String nodes = "node_id.h";
	String tasks = "task_id.h";
	String messages = "message_type.h";

	// Each suffix limits a header to one family of names. A message type written into node_id.h
	// therefore does not end up in MESSAGES_TYPES.
	checkFile(messages, MESSAGES_TYPES, "#define MT_");
	// Each call touches a different map, so the order of the three calls does not change the
	// outcome. Calling updateMaps a second time re-reads the files but adds nothing new, because
	// names already present are skipped.
	checkFile(nodes, NODE_TYPES, "#define NODE_");
	checkFile(tasks, TASK_TYPES, "#define TID_");
}
}
