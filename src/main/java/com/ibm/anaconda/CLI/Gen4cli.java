/*
 * Parses the command line of a web-interface client for a tape library, opens an HTTP or HTTPS
 * session, logs in, and runs one library action through a Command object. main registers every
 * option on a jopt-simple OptionParser. setOptions turns the parsed OptionSet into static boolean
 * action flags and string entries in the shared paramsList map, and it exits with status 1 on the
 * first input it rejects. The constructor builds a Connection from the ip, username and password
 * fields, logs in, and calls callTask, which hands paramsList and the connection to a new Command
 * and runs the first action whose flag is true. For --batch, batchTask re-parses each line of a
 * file with the same parser and repeats setOptions and callTask over the one connection, first
 * clearing flags and map with resetActions.
 */
package com.ibm.anaconda.CLI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import joptsimple.OptionException;
import joptsimple.OptionParser;
import joptsimple.OptionSet;

import org.apache.http.client.ClientProtocolException;

/**
 * Keeps all run state in static fields so that main, setOptions and the check helpers can fill it
 * before any instance exists. The single instance, created in main, owns the Connection and
 * Command and runs the task from its private constructor, so main is the only entry point.
 */
public class Gen4cli {
	private static String PATH = "web";

	/**
	 * Action flags. setOptions sets each one when its option is present, resetActions clears it
	 * before each batch line, and callTask tests it in a fixed if-else order. Several flags can be
	 * true at once, but only the first one in that order runs, while the parameters of all of them
	 * still land in paramsList.
	 */
	private static boolean codeupdate = false;
	private static boolean driveCodeUpdate = false;
	private static boolean downloadLog = false;
	private static boolean assignDataCartridges = false;
	private static boolean bulkAssignDataCartridges = false;
	private static boolean bulkAssignDataCartridgesByLL = false;
	private static boolean viewDataCartridges = false;
	private static boolean viewDriveSummary = false;
	private static boolean viewDriveDetails = false;
	private static boolean viewLogicalLibraries = false;
	private static boolean viewLogicalLibraryDetails = false;
	private static boolean moveToDrive = false;
	private static boolean moveFromIo = false;
	private static boolean moveFromDrive = false;
	private static boolean checkTimer = false;
	private static boolean createVolserRanges = false;
	private static boolean modifyVolserRange = false;
	private static boolean resetDrive = false;
	private static boolean moveFromAllDrives = false;
	private static boolean prestageDataCartridges = false;
	private static boolean destageDataCartridges = false;
	private static boolean removeDataCartridges = false;
	private static boolean viewVolserRanges = false;
	private static boolean viewNodeCards = false;
	private static boolean viewVolserRangesByLL = false;
	private static boolean resetNodeCards = false;
	private static boolean version = false;
	private static boolean viewSystemSummary = false;
	private static boolean viewSystemSummaryDetails = false;
	private static boolean deleteVolserRanges = false;
	private static boolean createKeyLabelMapping = false;
	private static boolean editKeyLabelMapping = false;
	private static boolean deleteKeyLabelMapping = false;
	private static boolean viewKeyLabelMapping = false;
	private static boolean setMaximumVIOCartridges = false;
	private static boolean downloadPropertiesFile = false;
	private static boolean showQueuedExports = false;
	private static boolean modifyVolserReporting = false;
	private static boolean modifyAdvancedEncSettings = false;
	private static boolean getVIOStatus = false;
	private static boolean setVIOStatus = false;
	private static boolean viewIoStation = false;
	private static boolean viewLibraryVPD = false;
	private static boolean viewCleaningCartridges = false;
	private static boolean viewFibreChannel = false;
	private static boolean viewDriveVPD = false;
	private static boolean viewRoles = false;
	private static boolean viewRolePermissions = false;
	private static boolean setRolePermissions = false;
	private static boolean sendMessage = false;
	private static boolean cleanDrive = false;
	private static boolean viewUsers = false;
	private static boolean setLibraryTime = false;
	private static boolean setNMADetection = false;
	private static boolean viewSnapshots = false;
	private static boolean downloadSnapshot = false;
	private static boolean modifyFibreChannelSettings = false;
	private static boolean setDrivePortsID = false;
	private static boolean createBEP = false;
	private static boolean modifyBEP = false;
	private static boolean deleteBEP = false;
	private static boolean viewBEP = false;
	private static boolean saveConfiguration = false;
	private static boolean restoreConfiguration = false;
	private static boolean setAutoEjectCleaningCarts = false;
	private static boolean viewAccessor = false;

	private static boolean viewStorageCapacity = false;
	private static boolean viewDrivePod = false;
	private static boolean viewEventTable = false;
	/**
	 * Set by --batch. The callTask branch for this flag calls batchTask, which opens the file
	 * stored under the paramsList key batchfile.
	 */
	private static boolean batch = false;
	/**
	 * True only while batchTask is looping over file lines. The tail of callTask reads it to
	 * decide whether to keep the connection open after a line, and it still closes and exits if
	 * that line left returnStatus at 1.
	 */
	private static boolean batchRunning = false;
	private static boolean setScannerSpeed = false;
	private static boolean installLicensedFunction = false;
	private static boolean setSSL = false;
	private static boolean setBaseWWNN = false;
	private static boolean enableSSH = false;
	private static boolean disableSSH = false;
	/**
	 * Set by -v or --verbose. It adds timestamped INFO lines and stack traces to the output.
	 * resetActions clears it, so in a batch each line must carry -v itself to stay verbose.
	 */
	private static boolean verbose = false;
	private static boolean downloadDrivesLog = false;
	private static boolean startDiscoverHW = false;
	private static boolean startCalibration = false;
	private static boolean startInventory = false;
	private static boolean testMoveSlot = false;
	private static boolean createLL = false;
	private static boolean assignDriveToLL = false;
	private static boolean unassignDrive = false;

	// Library Verify
	private static boolean startLibraryVerify = false;
	private static boolean statusLibraryVerify = false;
	private static boolean continueLibraryVerify = false;
	private static boolean continueCloseLibraryVerify = false;
	// Storage Slot Status
	private static boolean setStorageSlotStatus = false;
	// Set Online
	private static boolean setSlotOnline = false;
	// Set Offline
	private static boolean setSlotOffline = false;
	// View Offline componentes
	private static boolean viewOfflineComponents = false;
	// View Advanced Encryption Settings
	private static boolean viewAdvancedEncryptionSettings = false;
	// New Fw version GET
	private static boolean getFWVersion = false;
	// Set Serial Number
	private static boolean setSerialNumber = false;
	// Send PMR
	private static boolean sendPMR = false;

	// Sleep
	private static boolean setSleep = false;
	// Library Backup Configuration
	private static boolean libraryBackup = false;

	// Library Restore Configuration
	private static boolean libraryRestore = false;

	// Set SSL for EKM
	private static boolean setSSLForEKM = false;

	// Web Interface CLI using SSL
	private static boolean ssl = false;

	/**
	 * Set by --deleteLL once the name is non-empty. callTask then runs deleteLLTask with the name
	 * stored under the key name.
	 */
	private static boolean deleteLL = false;

	/**
	 * The constructor reads these once to build the Connection. setOptions copies them from -u, -p
	 * and -ip, and also into paramsList, so the Command sees them too.
	 */
	private static String username = "";
	private static String password = "";
	private static String filename = "";
	private static String ip = "";
	/**
	 * Hold the last -f, -c and -r values copied by whichever option check ran last. The same
	 * values also go into paramsList under frame, column and row.
	 */
	private static String frame = "";
	private static String column = "";
	private static String row = "";

	// Create User
	private static boolean setCreateUser = false;

	/**
	 * Static, so batchTask can re-parse each file line with exactly the options that main
	 * registered.
	 */
	private static OptionParser parser;
	/**
	 * Current parse result. batchTask replaces it per line, and every has or valueOf call in
	 * setOptions and the check helpers reads whichever set is current.
	 */
	private static OptionSet options;
	/**
	 * Filled only by --viewLogicalLibraryDetails and mirrored into paramsList as logicalLibrary.
	 */
	private static String logicalLibrary = "";

	// Designates a source [FCRT] or
	// volser
	private static String moveSourceOption = "";
	/**
	 * Keeps main's raw argument array; only main assigns it.
	 */
	private static String[] argsGlobal;

	/**
	 * Exit code for the process. callTask sets it to 1 in its catch blocks, resetActions resets it
	 * to 0, and the tail of callTask passes it to System.exit. The backup path also reads it after
	 * enabling SSH to decide whether to go on.
	 */
	public static int returnStatus = 0;

	// Params list
	static Map<String, String> paramsList = new HashMap<String, String>();

	String url = "";
	String page = "";

	/**
	 * The connection is created once in the constructor. A new Command is built on every callTask,
	 * so each batch line gets a fresh Command that shares the one logged-in Connection.
	 */
	Command command = null;
	Connection connection = null;

	/**
	 * Connects, logs in and runs the selected task, all from the constructor. It depends on main
	 * having run setOptions first, because it reads the static ssl, verbose, ip, username and
	 * password. Any failure to connect or log in prints a message and exits with 1 before callTask
	 * is reached.
	 */
	private Gen4cli() throws ClientProtocolException, IOException {

		// Built from the static fields set by -ip, -u and -p. When an option is absent its field
		// stays as the empty string.
		connection = new Connection(ip, username, password);

		boolean connected = false;

		// For SSL
		if (ssl)
			connected = connection.openHttps();
		else
			// For not SSL
			connected = connection.openHttp();

		// openHttps or openHttp, chosen by --ssl, reports whether a connection was made. Only a
		// successful one goes on to performLogin.
		if (connected) {
			if (verbose)
				System.out.println(getDateTime() + ":: INFO :: Connection established");
			// USING LOGIN / PASSWORD
			if (connection.performLogin()) {
				// The verbose and plain branches differ only in wording and the timestamp prefix;
				// both paths exit with 1 on failure.
				if (verbose)
					System.out.println(getDateTime() + ":: INFO :: Login successful");
			} else {
				if (verbose)
					System.out.println(getDateTime() + ":: INFO :: Could not login. Try again");
				else
					System.out.println("There was a problem with the login. Please try again");
				// A failed login ends the process here, so callTask only ever runs with a
				// logged-in connection.
				System.exit(1);
			}
		} else {
			if (verbose)
				System.out.println(getDateTime() + ":: INFO :: Connection refused. Please try again.");
			else
				System.out.println("Connection refused. Please try again.");

			System.exit(1);
		}

		// All task dispatch, result reporting and the final logout and exit happen inside
		// callTask, so constructing the object is the whole run.
		callTask();
	}

	/**
	 * Entry point. It registers the options, parses the arguments, validates them through
	 * setOptions, answers --version locally, then connects and runs the task by constructing
	 * Gen4cli. Option errors print the message and the help text and exit with 1. Protocol and I/O
	 * errors from the connection print a message and exit with 1.
	 */
	public static void main(String[] args) throws ClientProtocolException, IOException {

		// Stored before parsing so the raw arguments remain available after the parse.
		argsGlobal = args;

		try {
			// An anonymous OptionParser subclass whose instance initializer registers every
			// option. Because the same parser object is reused by batchTask, batch lines accept
			// exactly these options and no others.
			parser = new OptionParser() {
				{
					// acceptsAll makes h and ? synonyms, so the has("?") test in setOptions also
					// fires for -h.
					acceptsAll(Arrays.asList("h", "?"), "Show Help");
					acceptsAll(Arrays.asList("v", "verbose"), "Verbose");
					// -u, -p and -ip each take one required string. setOptions copies them into
					// the static connection fields used by the constructor.
					accepts("u", "Required if security is enabled").withRequiredArg().ofType(String.class).describedAs("Username");
					accepts("p", "Required if security is enabled").withRequiredArg().ofType(String.class).describedAs("Password");
					accepts("ip", "Required if security is enabled").withRequiredArg().ofType(String.class).describedAs("IPAddress");

					accepts("d", "OPTIONAL: Enables additional debug logging"); // OPTIONAL
					accepts("BEP", "OPTIONAL: Sets the BEP flag for a given CEP ")
							.withRequiredArg().ofType(String.class).describedAs("BEP");

					// Update Drive
					accepts("l", "Required if driveCodeUpdate is selected").withRequiredArg().ofType(String.class).describedAs("DriveLocations");
					// Both -l and -reset are optional for the parser. setOptions makes them
					// mandatory only when --driveCodeUpdate is present.
					accepts("reset", "Required if driveCodeUpdate is selected").withRequiredArg().ofType(String.class).describedAs("ResetOption");

					// Possible actions for TS3500
					accepts("codeUpdate", "ACTION: Updates the library firmware").withRequiredArg().ofType(File.class).describedAs("Firmware");
					// Like --codeUpdate, it is typed as File. setOptions keeps only its toString
					// form, under the paramsList key filename.
					accepts("driveCodeUpdate", "ACTION: Updates drives firmware").withRequiredArg().ofType(File.class).describedAs("Firmware");
					accepts("downloadLog", "ACTION: Downloads library log");
					// The list is stored unchanged under the key list, with no format check here.
					accepts("downloadDrivesLog", "ACTION: Downloads drives log. Location: F1C1R1,F1C2R2... or ALL").withRequiredArg().ofType(String.class)
							.describedAs("Location");
					accepts("downloadPropertiesFile", "ACTION: Downloads Properties File");
					accepts("checkTimer", "ACTION: Shows the progress of the running long task until it ends");
					// The comma-separated node list is stored whole under nodeList; the names are
					// not checked here.
					accepts("resetNodeCards", "ACTION: Reset all specified node cards (multiples must be separated by commas without spaces)").withRequiredArg()
							.ofType(String.class).describedAs("ALL,ALLLCA,ALLACC,ALLSMC,ALLXYC,ALLPLUS,XYCPLUS,ACCPLUS,LCAPLUS,XYA,XYB,OPC1,SMC[2-16],ACCA,ACCB,LCA[1-31],LCAB[1-31]");
					accepts("resetDrive", "ACTION: Power cycle the drive at the given frame, column and row");
					accepts("createVolserRanges", "ACTION: Create new volser ranges specified within file").withRequiredArg().ofType(File.class).describedAs("Filename");
					accepts("modifyVolserRanges", "ACTION: Modifies  volser ranges specified within file").withRequiredArg().ofType(File.class).describedAs("FileName");
					accepts("assignDataCartridges", "ACTION: Assign the data cartridges specified within file").withRequiredArg().ofType(File.class).describedAs("Filename");
					// The value is either a volser or a comma-separated F, C, R and optional T
					// location, which checkMoveToDriveOption splits. The destination drive comes
					// from -f, -c and -r through checkDriveArgs.
					accepts("moveToDrive", "ACTION: Move the specified cartridge to a drive").withRequiredArg().ofType(String.class).describedAs("Location (F,C,R,[T for HD libraries])");
					accepts("moveFromDrive", "ACTION: Move a cartridge from the specified drive");
					accepts("moveFromAllDrives", "ACTION: Demount all full drives");
					// checkIOArgs treats a value containing a comma as an F#,R# location and any
					// other value as a volser.
					accepts("moveFromIo", "ACTION: Move the specified cartridge from the I/O station to storage").withRequiredArg().ofType(String.class).describedAs("VOLSER or F#,R#");
					accepts("prestageDataCartridges", "ACTION: Prestage the data cartridges specified within file").withRequiredArg().ofType(File.class).describedAs("Filename");
					accepts("destageDataCartridges", "ACTION: Destage the data cartridges specified within file").withRequiredArg().ofType(File.class).describedAs("Filename");
					accepts("removeDataCartridges", "ACTION: Remove the data cartridges specified within file").withRequiredArg().ofType(File.class).describedAs("Filename");
					accepts("deleteVolserRanges", "ACTION: Remove all the Volser Ranges specified within file").withRequiredArg().ofType(File.class).describedAs("Filename");
					// checkKLMArgs accepts two or three comma-separated fields. Two are allowed
					// only when the mode is Wrapped-Default.
					accepts("createKeyLabelMapping", "ACTION: Creates a Key Label Mapping with the specified arguments").withRequiredArg().ofType(String.class)
							.describedAs("KeyLabelFrom, KeyMode [Wrapped-Hash,Wrapped-Default,Wrapped-Clear,Direct-Default Set,Direct-Specific], KeyLabelTo");
					accepts("editKeyLabelMapping", "ACTION: Updates the Key Label Mapping specified by index, with the given parameters. Use viewKeyLabelMapping before to get the index").withRequiredArg().ofType(String.class)
							.describedAs("Index,KeyLabelFrom, KeyMode, KeyLabelTo");
					accepts("deleteKeyLabelMapping", "ACTION: Deletes the Key Label Mapping specified by index. Use viewKeyLabelMapping before to get the index").withRequiredArg().ofType(String.class)
							.describedAs("Index");
					// The help text states a range of 32 to 255, but checkMaxVIOParams enforces
					// only the upper bound of 255.
					accepts("setMaximumVIOCartridges", "ACTION: Update the number of Virtual I/O slots for the logical library. Value must be between 32 and 255. Parameters need to be inside quotation marks: \"[LL name],[Value]\"").withRequiredArg().ofType(String.class)
							.describedAs("Logical Library Name, Value");
					accepts("showQueuedExports", "ACTION: Set flag to Show/Hide (true, false) queued exports. Parameters need to be inside quotation marks: \"[LL name],[TRUE/FALSE]\"").withRequiredArg().ofType(String.class)
							.describedAs("Logical Library Name, [TRUE/FALSE]");
					accepts("modifyVolserReporting", "ACTION: Modifies Volser Reporting value (6 or 8). Parameters need to be inside quotation marks: \"[LL name],[6/8]\"").withRequiredArg().ofType(String.class)
							.describedAs("Logical Library Name, [6/8]");
					// validateAdvancedSettings expects five fields: the logical library name, TRUE
					// or FALSE, a policy in 0..7, a density code in 0..2, and a key path of 1, 2,
					// 3, 4 or 6.
					accepts("modifyAdvancedEncSettings", "ACTION: Modifies Advanced Encryption Settings of Logical Libraries with the specified parameters. Parameters are ").withRequiredArg().ofType(String.class)
							.describedAs("Parameters");
					accepts("setVIOStatus", "ACTION: Set VIO status (Enabled/Disabled)").withRequiredArg().ofType(String.class)
							.describedAs("Status");
					accepts("cleanDrive", "ACTION: Cleans the drive at the given frame, column and row");
					accepts("setRolePermissions", "ACTION: Modifies  permissions for a given role").withRequiredArg().ofType(File.class).describedAs("FileName");

					accepts("setLibraryTime", "ACTION: Set System data and time");
					accepts("setNMADetection", "ACTION: Set NMA detection flag [TRUE/FALSE]").withRequiredArg().ofType(String.class).describedAs("[TRUE/FALSE]");
					accepts("downloadSnapshot", "ACTION: Download a given snapthos. Use first \"viewSnapshots\". The parameter is the index of the file").withRequiredArg().ofType(String.class).describedAs("File index shown in \"viewSnapshots\" command.");
					// Its value is checked by checkFibreParams. setOptions also requires -f, -c
					// and -r for the drive.
					accepts("modifyFibreChannelSettings", "ACTION: Sets ports speed and topology for the given drive").withRequiredArg()
							.ofType(String.class).describedAs("[Speed ,Topology] -f [frame] -c [column] -r [row].\n For Speed valid values are: Auto,1,2,4,8. The values are in Gb/s.\nFor Topology valid values are: Auto-L,L,N,Auto-N");
					accepts("setDrivePortsID", "ACTION: Set Drive Port 1 and Port 2 IDs").withRequiredArg().ofType(String.class).describedAs("IDs [Port1ID,Port2ID]  -f [frame] -c [column] -r [row]");
					// checkCEPParams needs five or six fields. The sixth, KLM2, is optional and is
					// stored under klm2 without a check.
					accepts("createBEP", "ACTION: Create Cartridge encryption policy").withRequiredArg()
							.ofType(String.class).describedAs("volser Start, volser End, Logical Lib, media Type, KLM1, KLM2");

					accepts("modifyBEP", "ACTION: Updates a Cartridge encryption policy").withRequiredArg().ofType(String.class)
							.describedAs("Index, [KLM1] [KLM2] [BEP]");

					accepts("deleteBEP", "ACTION: Deletes a Cartridge encryption policy").withRequiredArg()
							.ofType(String.class).describedAs("Index");

					accepts("saveConfiguration", "ACTION: Run a library DB backup");
					accepts("restoreConfiguration", "ACTION: Run a library DB restore with the given file").withRequiredArg()
							.ofType(String.class).describedAs("File");
					accepts("setAutoEjectCleaningCarts", "ACTION: Set auto eject flag for cleaning cartridges (Enabled/Disabled)").withRequiredArg()
							.ofType(String.class).describedAs("Status");
					// Split on commas: the first field becomes filename and the second llName. Any
					// further fields are ignored.
					accepts("bulkAssignDataCartridges", "ACTION: Assign all the data cartridges specified within file to the given logical library").withRequiredArg()
							.ofType(String.class).describedAs("Filename, LL Name");
					accepts("bulkAssignDataCartridgesByLL", "ACTION: Assign  data cartridges  within file to a Logical library specific for each cartridge").withRequiredArg()
							.ofType(String.class).describedAs("Filename");
					// setOptions accepts 0, or a multiple of 10 from 30 to 100.
					accepts("setScannerSpeed", "ACTION: Set scanner speed [30%-100%]").withRequiredArg().ofType(String.class).describedAs("Speed in multiples of 10. i.e: 30,40..,100 and 0 for nominal speed");
					accepts("setSSL", "ACTION: Set SSL enabled/disabled").withRequiredArg().ofType(String.class).describedAs("Enabled/disabled");
					// Parsed as hexadecimal in setOptions and range-checked unless -no is also
					// given.
					accepts("setBaseWWNN", "ACTION: Set the WWNN").withRequiredArg().ofType(String.class).describedAs("WWN");

					/* Library Verify Logic */
					accepts("startLibraryVerify", "ACTION: Starts library verify for IO stations");
					// The library-verify options take no value; each only sets its flag and adds
					// nothing to paramsList.
					accepts("statusLibraryVerify", "ACTION: Shows the status of library verify");
					accepts("continueLibraryVerify", "ACTION: Close IO doors library verify ");
					accepts("continueCloseLibraryVerify", "ACTION: Close IO doors library verify ");
					/* End Library Verify */

					// Set slot online
					accepts("setSlotOnline", "ACTION: Sets online a given slot:  -f -c -r");

					// Set slot offline
					accepts("setSlotOffline", "ACTION: Sets offline a given slot: -f -c -r");
					// Expects exactly four comma-separated fields. The fourth is turned into an
					// action code in setOptions.
					accepts("setStorageSlotStatus", "ACTION: Sets a given storage slot online or offline").withRequiredArg().ofType(String.class).describedAs("Frame,Column,Row,[ON/OFF]");

					// Send PMR
					accepts("sendPMR", "ACTION: Sends a Call Home PMR:  -id -pmr [optional]");

					// Set SSL for EKM
					accepts("setSSLForEKM", "ACTION: Sets SSL flag to Enable / Disable for a given EKM (ip)")
							.withRequiredArg()
							.ofType(String.class).describedAs("IP for EKM");
					// Set Create User
					accepts("setCreateUser", "ACTION: Create a new user").withRequiredArg().ofType(String.class).describedAs("name,email,password,role");

					// Possible actions for TS3500
					accepts("viewBEP", "ACTION:  View all cartridge encryption policies");
					// The view options take no value unless stated. Each sets one flag that
					// callTask maps to a view task on Command.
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
					accepts("viewIoStation", "ACTION: View all cartridges in I/O stations");
					accepts("viewLibraryVPD", "ACTION: View the library VPD information");
					accepts("viewCleaningCartridges", "ACTION: View all cleaning cartridges");
					accepts("viewFibreChannel", "ACTION: View the fibre channel settings");
					accepts("viewDriveVPD", "ACTION: View the drive VPD information");
					accepts("viewUsers", "ACTION: View the list of users");
					accepts("viewRoles", "ACTION: View the list of roles");
					accepts("viewRolePermissions", "ACTION: View the current permissions for the given role").withRequiredArg().ofType(String.class).describedAs("Role");
					accepts("viewSnapshots", "ACTION: View the list of available snapshots ");
					accepts("viewAccessor", "ACTION: View accessor status and usage statistics");
					accepts("viewOfflineComponents", "ACTION: View offline components");
					accepts("viewAdvancedEncryptionSettings", "ACTION: View Advanced Encryption settings for a given logical library").withRequiredArg().ofType(String.class).describedAs("Logical Library Name");
					// setOptions requires exactly two fields: install or uninstall, then the key.
					accepts("installLicensedFunction", "ACTION: Install/uninstall a licensed function given by key. Parameters: [install,uninstall],[key]").withRequiredArg().ofType(String.class).describedAs("[flag,key]");

					accepts("sendMessage", "ACTION: Set debug message");
					accepts("enableSSH", "ACTION: Enables SSH port");
					accepts("disableSSH", "ACTION: Disables SSH port");

					// setOptions only searches the value for OVERWRITE. The whole string, frame
					// list included, is passed under the key list.
					accepts("startDiscoverHW", "ACTION: Starts discover HW command").withRequiredArg().ofType(String.class).describedAs("[OVERWRITE optional], List of frame indexes where DH will run.Example: OVERWRITE,2,3,4");

					accepts("startInventory", "ACTION: Starts inventory command");

					// setOptions turns the component and its qualifier into upper-case keys:
					// LIBRARY or SHUTTLE alone, FRAME with an index, DRIVE with an FCR location,
					// IO with frame and station indexes, or ACCESSOR with 1 or 2.
					accepts("startCalibration", "ACTION: Starts calibration command").withRequiredArg().ofType(String.class)
							.describedAs("LIBRARY,FRAME,DRIVE,IO,ACCESSOR,SHUTTLE. For frame we need to include the frame index: FRAME,1 . For Drive we need to include the location of the drive:  DRIVE,F1C1R1. For accessor we need to include 1 for Accessor A and 2 for Accesor B: ACCESSOR,1");

					// setOptions needs four fields plus --retry. The second field is a packed F,
					// C, R, T, T location that is split into five indexes.
					accepts("testMoveSlot", "ACTION: Performs a PUT / GET operation to the given location. Parameters: [PUT/GET],FCRTT,[GRIPPER_1/GRIPPER_2]")
							.withRequiredArg().ofType(String.class).describedAs("Parameters");

					// Only LTO and JAG map to nonzero media type codes. Any other media name is
					// stored as 0 without an error.
					accepts("createLL", "ACTION: Creates a new LL with the given name. Parametes: [LLName],MediaType[LTO, JAG]")
							.withRequiredArg()
							.ofType(String.class).describedAs("Parameters");

					accepts("deleteLL", "ACTION: Deletes an existing LL with the given name. Parametes: [LLName]")
							.withRequiredArg()
							.ofType(String.class).describedAs("Parameters");
					accepts("assignDriveToLL", "ACTION: Assign a drive to a given LL. Parameters: [LLName],[FCR - Drive Location]").withRequiredArg()
							.ofType(String.class).describedAs("Parameters");
					accepts("getFWVersion", "ACTION: Shows current Firmware version");
					accepts("setSerialNumber", "ACTION: Set Serial Number for L Frame.").withRequiredArg()
							.ofType(String.class).describedAs("[L frame Index],[Number Frames],[Serial Number]");

					accepts("setSleep", "ACTION: Sleep thread for given seconds").withRequiredArg()
							.ofType(String.class).describedAs("seconds");

					accepts("unassignDrive", "ACTION: Unssign a drive,[FCR - Drive Location]").withRequiredArg()
							.ofType(String.class).describedAs("Parameters");
					accepts("viewStorageCapacity", "ACTION: View accessor status and usage statistics");
					accepts("viewDrivePod", "ACTION: View accessor status and usage statistics");
					accepts("viewEventTable", "ACTION: View accessor status and usage statistics");
					// Each line of the file is parsed as a separate command line by batchTask,
					// using this same parser.
					accepts("batch", "ACTION: Execute actions specified within file").withRequiredArg().ofType(File.class).describedAs("Filename");
					// Handled in main before any connection is made, so it needs no credentials or
					// address.
					accepts("version", "ACTION: Show the current version of the Gen 4 TS3500 Web Interface CLI program");

					// OPTIONAL PARAMETERS
					accepts("f", "OPTIONAL: Designates a frame") // OPT
							.withRequiredArg().ofType(String.class).describedAs("Frame");

					// -f, -c and -r are shared by many actions. Each action that uses them copies
					// them into paramsList itself, under keys that vary by action.
					accepts("c", "OPTIONAL: Designates a column") // OPT
							.withRequiredArg().ofType(String.class).describedAs("Column");

					accepts("r", "OPTIONAL: Designates a row") // OPT
							.withRequiredArg().ofType(String.class).describedAs("Row");

					// Only --sendPMR reads -id and requires it.
					accepts("id", "Designates the event id").withRequiredArg().ofType(String.class).describedAs("ID");

					accepts("pmr", "Designates a PMR id, if there is an error sending it, this parameter will not be used").withRequiredArg().ofType(String.class).describedAs("PMR");
					// --library, --audit and --frame must all appear together with
					// --startInventory, which turns each into a code.
					accepts("library", "OPTIONAL: Option for startInventory. Possible values are [SINGLE, NO].")
							.withRequiredArg().ofType(String.class).describedAs("taret node");

					// FIRST maps to code 0; any other value maps to 1.
					accepts("audit", "OPTIONAL: Option for startInventory. Possible values are [FIRST, ALL]")
							.withRequiredArg().ofType(String.class).describedAs("taret node");
					// ALL maps to 0; any other value is passed on unchanged as the frame index.
					accepts("frame", "OPTIONAL: Option for startInventory. Possible values are [ALL, # ( frame index)]")
							.withRequiredArg().ofType(String.class).describedAs("taret node");

					// This option and the ones after it up to --data take a value with no check
					// and are copied into paramsList under the same key, where the sendMessage
					// task can read them.
					accepts("targetNode", "OPTIONAL: Designates a target node")
							.withRequiredArg()
							.ofType(String.class).describedAs("taret node");

					accepts("targetTask", "OPTIONAL: Designates a target task")
							.withRequiredArg()
							.ofType(String.class).describedAs("target task");
					accepts("sourceNode", "OPTIONAL: Designates a source node")
							.withRequiredArg()
							.ofType(String.class).describedAs("source node");
					accepts("sourceTask", "OPTIONAL: Designates a source task")
							.withRequiredArg()
							.ofType(String.class).describedAs("source task");
					accepts("msgType", "OPTIONAL: Designates a msg type") // OPTIONAL
							.withRequiredArg()
							.ofType(String.class).describedAs("msg type");
					accepts("control", "OPTIONAL: Designates a control") // OPTIONAL
							.withRequiredArg()
							.ofType(String.class).describedAs("control");

					accepts("msgKey", "OPTIONAL: Designates a msg key")
							.withRequiredArg()
							.ofType(String.class).describedAs("msg key");
					// Shares the paramsList key index with --downloadSnapshot,
					// --deleteKeyLabelMapping and the BEP options. Whichever of these setOptions
					// handles last sets the stored value.
					accepts("index", "OPTIONAL: Designates a index")
							.withRequiredArg()
							.ofType(String.class).describedAs("index");

					accepts("flowControl", "OPTIONAL: Designates a flow control")
							.withRequiredArg()
							.ofType(String.class).describedAs("flow control");
					accepts("dataSize", "OPTIONAL: Designates a data size [0-32]")
							.withRequiredArg()
							.ofType(String.class).describedAs("data size");
					accepts("data", "OPTIONAL: Designates a data")
							.withRequiredArg()
							.ofType(String.class).describedAs("data");

					accepts("role", "OPTIONAL: Designates a role")
							.withRequiredArg()
							.ofType(String.class).describedAs("role");

					// --BEP, --KLM1 and --KLM2 are read only by --modifyBEP, which needs at least
					// one of them.
					accepts("KLM1", "OPTIONAL: Sets the new KLM1 for a given CEP ") // KLM1
							.withRequiredArg().ofType(String.class).describedAs("KLM1");
					accepts("KLM2", "OPTIONAL: Sets the new KLM2 for a given CEP ") // KLM2
							.withRequiredArg().ofType(String.class).describedAs("KLM2");
					// Read only by --setSSLForEKM, for which it is mandatory.
					accepts("EKM", "OPTIONAL: IP for the EKM ")
							.withRequiredArg().ofType(String.class).describedAs("EKM");
					// Using SSL connection.
					accepts("ssl", "OPTIONAL: Use a HTTPS connection");

					// Retry for command execution
					accepts("retry", "OPTIONAL: Retries for a failed command") // OPTIONAL
							.withRequiredArg()
							.ofType(String.class).describedAs("Retries");

					// allow any hex string in setBaseWWNN
					accepts("no", "OPTIONAL: flag to allow any hex string for setBaseWWNN");
				}
			};

			// Throws OptionException for an unknown option or a missing required value. The first
			// catch below reports it and prints the help text.
			options = parser.parse(args);

			// May call System.exit itself, with 0 after printing help or with 1 on a rejected
			// value. Reaching the next line means every checked option passed.
			setOptions();

			// Show Version
			if (version) {
				// Answered before new Gen4cli(), so no connection or login is attempted and no
				// action flag is acted on.
				System.out.println("CLI GEN 4 Version: 1.24");
				System.out.println("Build: 05/26/2016");
				System.exit(0);
			}

			// The constructor connects, logs in and runs the task, and on the normal path it ends
			// the process through System.exit inside callTask.
			new Gen4cli();

		} catch (OptionException oe) {
			// Option errors print the parser's message, then the help text from UtilCLI.getHelp(),
			// then exit with 1.
			System.out.println("***** ERROR: " + oe.getMessage() + " *****");
			try {
				// Printing the help can itself throw IOException; that case is reported in the
				// nested catch and still exits with 1.
				UtilCLI.getHelp().printHelpOn(System.out);
				System.exit(1);
			} catch (IOException ioe) {
				System.out.println("***** ERROR: " + ioe.getMessage() + " *****");
				if (verbose)
					ioe.printStackTrace();
				System.exit(1);
			}
		} catch (ClientProtocolException cpe) {
			// A ClientProtocolException is also an IOException, so this catch must come before the
			// broader IOException catch below.
			System.out.println("***** ERROR: " + cpe.getMessage() + " *****");
			if (verbose)
				cpe.printStackTrace();
			System.exit(1);
		} catch (IOException ioe) {
			// Covers I/O failures from setOptions' help printing and from connection setup in the
			// constructor. The stack trace is printed only in verbose mode.
			System.out.println("***** ERROR: " + ioe.getMessage() + " *****");
			System.out.println("Response Body: Not available");
			if (verbose)
				ioe.printStackTrace();
			System.exit(1);

		}
	}

	/**
	 * Sets the options. Performs some additional checks on user's input
	 *
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	private static void setOptions() throws IOException {

		// help
		if (options.has("?")) {
			// Help wins over every other option: it is printed and the process exits with 0 before
			// anything else is read.
			UtilCLI.getHelp().printHelpOn(System.out);
			System.exit(0);
		}

		// Read only by the constructor to choose openHttps over openHttp. resetActions does not
		// clear it, but by then the connection is already open.
		if (options.has("ssl"))
			ssl = true;
		// set verbose
		if (options.has("v") || options.has("verbose")) {
			// Also placed in paramsList as the string true, so the Command can see verbose mode
			// through its parameters.
			verbose = true;
			paramsList.put("verbose", "true");
		}

		// set username
		if (options.has("u")) {
			// The username, password and ip are kept both in static fields for the Connection and
			// in paramsList for the Command.
			username = options.valueOf("u").toString();
			paramsList.put("username", username);
		}

		// set password
		if (options.has("p")) {
			password = options.valueOf("p").toString();
			paramsList.put("password", password);
		}

		// set ip
		if (options.has("ip")) {
			ip = options.valueOf("ip").toString();
			paramsList.put("ip", ip);
		}

		// set BATCH
		if (options.has("batch")) {
			// batchTask reads the file name back from paramsList under batchfile, rather than from
			// a field.
			batch = true;
			paramsList.put("batchfile", options.valueOf("batch").toString());
		}

		// From here through --data, values are copied with no validation. Each is put only when
		// present, so an absent option leaves its key missing rather than empty.
		if (options.has("targetNode")) {
			paramsList.put("targetNode", options.valueOf("targetNode").toString());
		}

		if (options.has("targetTask")) {
			paramsList.put("targetTask", options.valueOf("targetTask").toString());
		}

		if (options.has("sourceNode")) {
			paramsList.put("sourceNode", options.valueOf("sourceNode").toString());
		}

		if (options.has("sourceTask")) {
			paramsList.put("sourceTask", options.valueOf("sourceTask").toString());
		}

		if (options.has("msgType")) {
			paramsList.put("msgType", options.valueOf("msgType").toString());
		}

		if (options.has("control")) {
			paramsList.put("control", options.valueOf("control").toString());
		}

		if (options.has("msgKey")) {
			paramsList.put("msgKey", options.valueOf("msgKey").toString());
		}

		if (options.has("index")) {
			paramsList.put("index", options.valueOf("index").toString());
		}

		if (options.has("flowControl")) {
			paramsList.put("flowControl", options.valueOf("flowControl").toString());
		}

		if (options.has("dataSize")) {
			paramsList.put("dataSize", options.valueOf("dataSize").toString());
		}

		if (options.has("data")) {
			paramsList.put("data", options.valueOf("data").toString());
		}

		// Sets only the flag; the sendMessage task takes its inputs from the pass-through keys
		// copied above.
		if (options.has("sendMessage")) {
			sendMessage = true;

		}

		if (options.has("saveConfiguration")) {
			// --saveConfiguration sets libraryBackup. callTask runs that flag as enable SSH, run
			// the backup, then disable SSH.
			libraryBackup = true;

		}

		if (options.has("restoreConfiguration")) {
			// Sets libraryRestore, and stores the file under filename, which any later file-taking
			// option in this method would overwrite.
			libraryRestore = true;
			paramsList.put("filename", options.valueOf("restoreConfiguration").toString());

		}

		// set codeUpdate
		if (options.has("codeUpdate")) {
			// Stores the firmware path under filename. Several file-taking options share that key,
			// so only the one handled last keeps its path.
			codeupdate = true;
			filename = options.valueOf("codeUpdate").toString();
			paramsList.put("filename", filename);
		}

		// set driveCodeUpdate
		if (options.has("driveCodeUpdate")) {
			// Needs both -l and -reset. The drive list goes under list and the reset mode,
			// upper-cased, under reset.
			driveCodeUpdate = true;
			filename = options.valueOf("driveCodeUpdate").toString();
			paramsList.put("filename", filename);

			// Exits with 1 if -l is missing, so the Command never receives a drive firmware
			// request without a drive list.
			if (options.has("l")) {
				paramsList.put("list", options.valueOf("l").toString());
			} else {
				System.out.println("***** ERROR: -l option is missing *****");
				System.exit(1);
			}

			// A missing -reset is rejected the same way as a missing -l.
			if (options.has("reset")) {
				String reset = options.valueOf("reset").toString();

				// The reset mode is matched case-insensitively against IMMEDIATE, UNLOAD and
				// MANUAL, and stored upper-cased, as getTypeReset compares it.
				if (reset.toUpperCase().compareTo("IMMEDIATE") != 0 && reset.toUpperCase().compareTo("UNLOAD") != 0 && reset.toUpperCase().compareTo("MANUAL") != 0) {
					System.out.println("***** ERROR: reset option is invalid. Valid values are: IMMEDIATE, UNLOAD and MANUAL *****");
					System.exit(1);
				}

				paramsList.put("reset", reset.toUpperCase());
			} else {
				System.out.println("***** ERROR: -reset option is missing *****");
				System.exit(1);
			}

		}

		// set checkTimer
		if (options.has("checkTimer")) {
			// --checkTimer takes no value; callTask runs checkTimerTask for it.
			checkTimer = true;
		}

		// set Delete Volser Ranges
		if (options.has("deleteVolserRanges")) {
			// The file is stored under filename, like the other file-based actions.
			deleteVolserRanges = true;
			filename = options.valueOf("deleteVolserRanges").toString();
			paramsList.put("filename", filename);
		}

		// set downlaodLog
		if (options.has("downloadLog")) {
			downloadLog = true;
		}

		// Set Download Properties file
		if (options.has("downloadPropertiesFile")) {
			downloadPropertiesFile = true;
		}

		// Download Snapshot
		if (options.has("downloadSnapshot")) {
			// The index is validated with Integer.parseInt and stored as the original string. For
			// example, 3 is stored as "3", while "x3" exits with 1.
			downloadSnapshot = true;
			String index = options.valueOf("downloadSnapshot").toString();

			try {
				Integer.parseInt(index);
				paramsList.put("index", index);
			} catch (NumberFormatException e) {
				System.out.println("**** ERROR: The index is not a valid value");
				System.exit(1);
			}

		}

		// set downlaodDrivesLog
		if (options.has("downloadDrivesLog")) {
			// The drive list is stored unchanged under list, the same key that -l uses for
			// --driveCodeUpdate.
			downloadDrivesLog = true;
			paramsList.put("list", options.valueOf("downloadDrivesLog").toString());
		}

		// set setRolePermissions
		if (options.has("setRolePermissions")) {
			// Requires -role. The permissions file goes under filename and the role name under
			// role.
			setRolePermissions = true;
			paramsList.put("filename", options.valueOf("setRolePermissions").toString());
			if (options.has("role"))
				paramsList.put("role", options.valueOf("role").toString());
			else {
				System.out.println("***** ERROR: -role option must be included *****");
				System.exit(1);
			}

		}

		// set resetNodeCards
		if (options.has("resetNodeCards")) {
			// The node list is passed unchanged under nodeList.
			resetNodeCards = true;
			paramsList.put("nodeList", options.valueOf("resetNodeCards").toString());
		}

		// set createVolserRanges
		if (options.has("createVolserRanges")) {
			// The volser range file is stored under filename.
			createVolserRanges = true;
			filename = options.valueOf("createVolserRanges").toString();
			paramsList.put("filename", filename);
		}

		// set resetDrive
		if (options.has("resetDrive")) {
			// resetDrive, cleanDrive, setSlotOffline and setSlotOnline share this check: all three
			// of -f, -c and -r must be present or the process exits with 1.
			resetDrive = true;
			if (!options.has("f") || !options.has("c") || !options.has("r")) {
				System.out.println("***** ERROR: Frame, Column and Row number must be included *****");
				System.exit(1);
			} else {
				frame = options.valueOf("f").toString();
				paramsList.put("frame", frame);

				column = options.valueOf("c").toString();
				paramsList.put("column", column);

				row = options.valueOf("r").toString();
				paramsList.put("row", row);
			}

		}

		// Clean Drive
		if (options.has("cleanDrive")) {
			// Same frame, column and row requirement as --resetDrive, and the values are stored
			// under the same keys.
			cleanDrive = true;
			if (!options.has("f") || !options.has("c") || !options.has("r")) {
				System.out.println("***** ERROR: Frame, Column and Row number must be included *****");
				System.exit(1);
			} else {
				frame = options.valueOf("f").toString();
				paramsList.put("frame", frame);

				column = options.valueOf("c").toString();
				paramsList.put("column", column);

				row = options.valueOf("r").toString();
				paramsList.put("row", row);
			}

		}

		// Assign Data Cartridges
		if (options.has("assignDataCartridges")) {
			// The cartridge file is stored under filename.
			assignDataCartridges = true;
			filename = options.valueOf("assignDataCartridges").toString();
			paramsList.put("filename", filename);
		}

		// Move Cartridges To Drive
		if (options.has("moveToDrive")) {
			// Two location sets are filled. The source from the option value goes under frame,
			// column, row and tier, or under volser. The destination drive from -f, -c and -r goes
			// under frameDrive, columnDrive and rowDrive.
			moveToDrive = true;

			moveSourceOption = options.valueOf("moveToDrive").toString();

			// Runs first so a bad source format exits before the drive arguments are checked.
			checkMoveToDriveOption(moveSourceOption, paramsList);

			// if -f, -c, -r is not found in the command options, check
			// moveSourceList
			checkDriveArgs(paramsList);
		}

		// Move Cartridges From Drive
		if (options.has("moveFromDrive")) {
			moveFromDrive = true;

			// Uses only -f, -c and -r; checkDriveArgs exits with 1 if any of them is missing.
			checkDriveArgs(paramsList);
		}

		// Move Cartridges From IO
		if (options.has("moveFromIo")) {
			moveFromIo = true;
			// checkIOArgs puts either frame and row or volser into paramsList.
			checkIOArgs(paramsList);
		}

		// Move-All Data Cartridges From Drive
		if (options.has("moveFromAllDrives")) {
			// Takes no value; callTask runs moveFromAllDrivesTask.
			moveFromAllDrives = true;
		}

		// Prestage Data Cartridges
		if (options.has("prestageDataCartridges")) {
			// Prestage, destage and remove each store their file under filename.
			prestageDataCartridges = true;
			filename = options.valueOf("prestageDataCartridges").toString();
			paramsList.put("filename", filename);

		}

		// Destage Data Cartridges
		if (options.has("destageDataCartridges")) {
			destageDataCartridges = true;
			filename = options.valueOf("destageDataCartridges").toString();
			paramsList.put("filename", filename);
		}

		// Remove Data Cartridges
		if (options.has("removeDataCartridges")) {
			removeDataCartridges = true;
			filename = options.valueOf("removeDataCartridges").toString();
			paramsList.put("filename", filename);
		}

		// Create Key Label Mapping
		if (options.has("createKeyLabelMapping")) {
			createKeyLabelMapping = true;
			// checkKLMArgs validates the field count and key mode, and writes keyLabelFrom,
			// keyModeFrom and possibly keyLabelTo.
			checkKLMArgs((String) options.valueOf("createKeyLabelMapping"), paramsList);

		}

		// Edit Key Label Mapping
		if (options.has("editKeyLabelMapping")) {
			editKeyLabelMapping = true;
			// Same as create, with a leading index field that is stored under index.
			checkKLMArgsEdit((String) options.valueOf("editKeyLabelMapping"), paramsList);

		}

		// Delete Key Label Mapping
		if (options.has("deleteKeyLabelMapping")) {
			deleteKeyLabelMapping = true;
			// The index is not checked here; the help tells the user to read it from
			// viewKeyLabelMapping first.
			paramsList.put("index", options.valueOf("deleteKeyLabelMapping")
					.toString());
		}

		// Set Maximum VIO
		if (options.has("setMaximumVIOCartridges")) {
			setMaximumVIOCartridges = true;
			// checkMaxVIOParams reads the option value itself through the static options.
			checkMaxVIOParams(paramsList);
		}

		// Set Modify Volser Range
		if (options.has("modifyVolserRanges")) {
			// Stores the range file under filename, with no further parsing here.
			modifyVolserRange = true;

			filename = options.valueOf("modifyVolserRanges").toString();
			paramsList.put("filename", filename);
		}

		// Set Show/Hide Queued Exports
		if (options.has("showQueuedExports")) {
			showQueuedExports = true;
			// checkFlagParams uses the option name both to read the value and to choose which
			// second field is allowed: TRUE or FALSE here.
			checkFlagParams(paramsList, "showQueuedExports");
		}

		// Set Modify Volser Reporting
		if (options.has("modifyVolserReporting")) {
			modifyVolserReporting = true;
			// Same helper; for this option the second field must be 6 or 8.
			checkFlagParams(paramsList, "modifyVolserReporting");
		}

		// Set Modify Advanced Encryption Settings
		if (options.has("modifyAdvancedEncSettings")) {
			modifyAdvancedEncSettings = true;
			// validateAdvancedSettings writes llName, advancedMethod, advancedPolicy, density and
			// keyPath, or exits with 1.
			validateAdvancedSettings(paramsList, options.valueOf("modifyAdvancedEncSettings").toString());
		}

		// Set VIO Status
		if (options.has("setVIOStatus")) {
			setVIOStatus = true;
			// The status text is stored unchanged under vioStatus, without a check.
			paramsList.put("vioStatus", options.valueOf("setVIOStatus").toString());
		}

		// Set Library Set library Date TIME
		if (options.has("setLibraryTime")) {
			// Takes no value; callTask runs setLibraryTime.
			setLibraryTime = true;
		}

		// Modify Fibre Channel Settings
		if (options.has("modifyFibreChannelSettings")) {
			modifyFibreChannelSettings = true;
			// The settings string is stored before the drive location is checked. It is validated
			// afterwards by checkFibreParams, which exits with 1 on a bad value.
			paramsList.put("settings", options.valueOf("modifyFibreChannelSettings").toString());
			if (!options.has("f") || !options.has("c") || !options.has("r")) {
				System.out.println("***** ERROR: Frame, Column and Row number must be included *****");
				System.exit(1);
			} else {
				frame = options.valueOf("f").toString();
				paramsList.put("frame", frame);

				column = options.valueOf("c").toString();
				paramsList.put("column", column);

				row = options.valueOf("r").toString();
				paramsList.put("row", row);
			}

			// +++++ Set Fibre Channel Parameters
			checkFibreParams(options.valueOf("modifyFibreChannelSettings").toString());
		}



		// Set Drive Ports ID
		if (options.has("setDrivePortsID")) {
			setDrivePortsID = true;
			// The raw ID pair is stored under ids first. checkPortsIDs then exits with 1 unless
			// both IDs are digits in 0..127.
			paramsList.put("ids", options.valueOf("setDrivePortsID").toString());

			if (!options.has("f") || !options.has("c") || !options.has("r")) {
				System.out.println("***** ERROR: Frame, Column and Row number must be included *****");
				System.exit(1);
			} else {
				frame = options.valueOf("f").toString();
				paramsList.put("frame", frame);

				column = options.valueOf("c").toString();
				paramsList.put("column", column);

				row = options.valueOf("r").toString();
				paramsList.put("row", row);
			}

			// +++++ Set IDs
			checkPortsIDs(options.valueOf("setDrivePortsID").toString());
		}

		// Create CEP
		if (options.has("createBEP")) {
			createBEP = true;
			// checkCEPParams either fills volserStart, volserEnd, logicalLibrary, mediaType and
			// klm1, or exits with 1.
			checkCEPParams(paramsList, options.valueOf("createBEP")
					.toString());
		}

		// Edit CEP
		if (options.has("modifyBEP")) {
			modifyBEP = true;
			// The index of the policy to change goes under index. At least one of --BEP, --KLM1 or
			// --KLM2 must say what changes.
			paramsList.put("index", options.valueOf("modifyBEP").toString());

			// The empty then-branch is the accepted case. Only the else-branch acts, listing the
			// three choices and exiting with 1.
			if (options.has("BEP") || options.has("KLM1")
					|| options.has("KLM2")) {

			} else {
				System.out
						.println("****ERROR: There are missing parameters. At least one of these parameters must be included: ");
				System.out.println("\t\t\tBEP:  [True/False]");
				System.out.println("\t\t\tKLM1: index taken from viewKeyLabelMapping");
				System.out.println("\t\t\tKLM2: index taken from viewKeyLabelMapping");
				System.exit(1);
			}

			// --BEP must be TRUE or FALSE in any case and is stored upper-cased. For example,
			// "true" is stored as "TRUE", while "yes" exits with 1.
			if (options.has("BEP")) {
				if (options.valueOf("BEP").toString().toUpperCase().compareTo("TRUE") == 0
						|| options.valueOf("BEP").toString().toUpperCase()
								.compareTo("FALSE") == 0)

					paramsList.put("BEP", options.valueOf("BEP").toString().toUpperCase());
				else {
					System.out.println("****ERROR: Wrong value. BEP parameter valid values are: ");
					System.out.println("\t\t\tBEP:  [True/False]");
					System.exit(1);
				}
			}

			// KLM1 and KLM2 are stored unchanged; their meaning as indexes is only stated in the
			// help text.
			if (options.has("KLM1"))
				paramsList.put("KLM1", options.valueOf("KLM1").toString());

			if (options.has("KLM2"))
				paramsList.put("KLM2", options.valueOf("KLM2").toString());

		}

		// Delete CEP
		if (options.has("deleteBEP")) {
			deleteBEP = true;
			paramsList.put("index", options.valueOf("deleteBEP").toString());
		}

		// Set Auto Eject Cleaning Cartridges
		if (options.has("setAutoEjectCleaningCarts")) {
			setAutoEjectCleaningCarts = true;
			// The flag text is stored unchanged under flag, with no check here.
			paramsList.put("flag", options.valueOf("setAutoEjectCleaningCarts").toString());
		}

		// Set Bulk Assign Data Cartridges
		if (options.has("bulkAssignDataCartridges")) {
			bulkAssignDataCartridges = true;

			// A value without a comma gives a one-element array, which the length test below
			// rejects.
			String[] input = options.valueOf("bulkAssignDataCartridges")
					.toString().split(",");

			// Two fields are the minimum. For example, "carts.txt,LL1" gives filename carts.txt
			// and llName LL1, and a third field would be ignored.
			if (input.length < 2) {
				System.out.println("****ERROR: Missing parameters:  [filename],[logical library Name]");
				System.exit(1);
			}

			paramsList.put("filename", input[0]);
			paramsList.put("llName", input[1]);

		}

		// Set Bulk Assign Data Cartridges By LL
		if (options.has("bulkAssignDataCartridgesByLL")) {
			bulkAssignDataCartridgesByLL = true;
			// Only the file is given; each cartridge's logical library is expected inside it.
			paramsList.put("filename", options.valueOf("bulkAssignDataCartridgesByLL").toString());
		}

		// Set Scanner Speed
		if (options.has("setScannerSpeed")) {
			setScannerSpeed = true;
			// Parsed before the range check. A value that is not an integer throws
			// NumberFormatException out of this method rather than reaching the error message
			// below.
			Integer speed = Integer.parseInt(options.valueOf("setScannerSpeed").toString());
			// Accepts 0 or a multiple of 10 from 30 to 100. For example, 50 passes and 45 fails,
			// because 45 % 10 is 5.
			if ((speed >= 30 && speed <= 100 && speed % 10 == 0) || speed == 0)
				paramsList.put("speed", options.valueOf("setScannerSpeed").toString());
			else {
				System.out.println("***** ERROR: " + speed + " is not a valid value for  Scanner speed *****");
				System.out.println("***** Valid values are: 0,30,40,50,60,70,80,90 and 100 *****");
				System.exit(1);
			}
		}

		// Set SSL enable/disable
		if (options.has("setSSL")) {
			setSSL = true;
			// Compared upper-cased but stored as typed, so "enabled" is stored as "enabled".
			String flag = options.valueOf("setSSL").toString();

			if (flag.toUpperCase().compareTo("ENABLED") != 0
					&& flag.toUpperCase().compareTo("DISABLED") != 0) {
				System.out.println("***** ERROR: " + flag + " is not a valid value for setSSL *****");
				System.out.println("***** Valid values are: ENABLED, DISABLED *****");
				System.exit(1);
			} else
				paramsList.put("flag", flag);
		}

		// Set SSL enable/disable for EKM
		if (options.has("setSSLForEKM")) {
			setSSLForEKM = true;

			// The EKM address is required before the flag is checked, so a missing -EKM is
			// reported first.
			if (!options.has("EKM")) {
				System.out.println("***** ERROR: EKM paramer is missing *****");
				System.out.println("***** --setSSLForEKM [ENABLED/DISABLED] -EKM [IP] *****");
				System.exit(1);
			} else
				paramsList.put("ekm", options.valueOf("EKM").toString());

			// The value of --setSSLForEKM is the ENABLED or DISABLED flag; the EKM address comes
			// from the separate -EKM option.
			String flag = options.valueOf("setSSLForEKM").toString();

			if (flag.toUpperCase().compareTo("ENABLED") != 0
					&& flag.toUpperCase().compareTo("DISABLED") != 0) {
				System.out.println("***** ERROR: " + flag + " is not a valid value for setSSL *****");
				System.out.println("***** Valid values are: ENABLED, DISABLED *****");
				System.exit(1);
			} else
				paramsList.put("flag", flag);
		}

		// Set the Base WWNN
		if (options.has("setBaseWWNN")) {
			setBaseWWNN = true;

			String wwnn = options.valueOf("setBaseWWNN").toString();

			// Stays 0 when the text is not valid hexadecimal, because the catch below is empty.
			// Since 0 lies outside both accepted ranges, such input is rejected unless -no is
			// given.
			Integer value = 0;

			try {
				// Parsed as base 16 into an int. For example, "60450000" becomes 0x60450000, which
				// falls in the first range below.
				value = Integer.parseInt(wwnn, 16);
			} catch (NumberFormatException e) {
			}

			// With -no, the only check is that the text is 8 characters long. No hexadecimal check
			// is applied, and it is stored as typed.
			if (options.has("no")) {
				if (wwnn.length() == 8) {
					paramsList.put("wwnn", wwnn);
				} else {
					System.out.println("***** ERROR: " + wwnn + " is not a valid value for Base WWNN *****");
					System.exit(1);
				}
			} else {

				// The number must fall in 0x60440000..0x6047FFFF or 0x630F0000..0x630F3FFF. The
				// stored value is the original text, not the parsed number.
				if (((value >= 0x60440000) && (value <= 0x6047FFFF))
						|| ((value >= 0x630F0000) && (value <= 0x630F3FFF))) {
					paramsList
							.put("wwnn", wwnn);
				} else {
					System.out.println("***** ERROR: " + wwnn + " is not a valid value for Base WWNN *****");
					System.out.println("***** Valid values are in Hexadecimal abd within these ranges: 60440000 to 6047FFFF and 630F0000 to 630F3FFF*****");
					System.exit(1);
				}
			}
		}

		if (options.has("setCreateUser")) {

		}

		/* Library Verify */
		if (options.has("startLibraryVerify")) {
			// The four library-verify options only set flags; callTask runs the first of them that
			// is true.
			startLibraryVerify = true;
		}

		if (options.has("statusLibraryVerify")) {
			statusLibraryVerify = true;
		}

		if (options.has("continueLibraryVerify")) {
			continueLibraryVerify = true;
		}

		if (options.has("continueCloseLibraryVerify")) {
			continueCloseLibraryVerify = true;
		}

		// Set Storage Slot Status
		if (options.has("setStorageSlotStatus")) {
			setStorageSlotStatus = true;
			// Splits frame, column, row and ON or OFF. For example, "1,2,3,on" stores frame 1, col
			// 2, row 3 and action "4".
			String param = options.valueOf("setStorageSlotStatus").toString();
			String[] list = param.split(",");

			if (list.length == 4) {
				paramsList.put("frame", list[0]);
				paramsList.put("col", list[1]);
				paramsList.put("row", list[2]);
				// Only ON, matched case-insensitively, gives "4". Any other fourth field, OFF or
				// not, gives "5".
				paramsList.put("action", list[3].compareToIgnoreCase("ON") == 0 ? "4" : "5");
			} else {
				System.out.println("***** ERROR: " + param + ". List of parameters is incompleted. *****");
				System.out.println("***** Required parameters are: frame,column,row,[ON/OFF] *****");
				System.exit(1);
			}

		}

		// Set Slot Offline
		if (options.has("setSlotOffline")) {
			// Both slot actions take their location from -f, -c and -r, not from the option value.
			setSlotOffline = true;

			if (!options.has("f") || !options.has("c") || !options.has("r")) {
				System.out.println("***** ERROR: Frame, Column and Row number must be included *****");
				System.exit(1);
			} else {
				frame = options.valueOf("f").toString();
				paramsList.put("frame", frame);

				column = options.valueOf("c").toString();
				paramsList.put("column", column);

				row = options.valueOf("r").toString();
				paramsList.put("row", row);
			}

		}

		// Set Slot Online
		if (options.has("setSlotOnline")) {
			setSlotOnline = true;

			if (!options.has("f") || !options.has("c") || !options.has("r")) {
				System.out.println("***** ERROR: Frame, Column and Row number must be included *****");
				System.exit(1);
			} else {
				frame = options.valueOf("f").toString();
				paramsList.put("frame", frame);

				column = options.valueOf("c").toString();
				paramsList.put("column", column);

				row = options.valueOf("r").toString();
				paramsList.put("row", row);
			}

		}

		// GET Firmware version
		if (options.has("getFWVersion")) {
			getFWVersion = true;
		}

		// Send PMR
		if (options.has("sendPMR")) {
			// -id is mandatory. -pmr is optional and defaults to "0" when absent.
			sendPMR = true;

			if (options.has("id"))
				paramsList.put("id", options.valueOf("id").toString());
			else {
				System.out.println("***** ERROR: ID parameter must be included *****");
				System.exit(1);
			}

			// The default "0" guarantees the pmr key is always present when sendPMR runs.
			if (options.has("pmr"))
				paramsList.put("pmr", options.valueOf("pmr").toString());
			else
				paramsList.put("pmr", "0");

		}

		if (options.has("viewStorageCapacity")) {
			viewStorageCapacity = true;
		}

		if (options.has("viewDrivePod")) {
			viewDrivePod = true;
		}

		if (options.has("viewEventTable")) {
			viewEventTable = true;
		}

		// Set SLeep
		if (options.has("setSleep")) {
			setSleep = true;

			// The seconds value is stored as given, with no numeric check here.
			paramsList.put("seconds", options.valueOf("setSleep").toString());

		}

		// Install Licensed Function
		if (options.has("installLicensedFunction")) {
			installLicensedFunction = true;

			// Split on commas. For example, "install, abc123" gives flag "1" and key "ABC123"
			// after trimming and upper-casing.
			String input = options.valueOf("installLicensedFunction").toString();

			String[] list = input.split(",");

			// Exactly two fields are accepted; both fewer and more exit with 1.
			if (list.length < 2 || list.length > 2) {
				System.out.println("***** ERROR:  Wrong parameters *****");
				System.out.println("***** Valid values are: [install/uninstall],[key] *****");
				System.exit(1);
			}

			if (list[0].trim().toUpperCase().compareTo("INSTALL") != 0
					&& list[0].trim().toUpperCase().compareTo("UNINSTALL") != 0) {
				System.out.println("***** ERROR: " + list[0] + " is not a valid value for the first parameter *****");
				System.out.println("***** Valid values are: install/uninstall *****");
				System.exit(1);
			}

			else {
				// 1 to install, 0 to uninstall
				paramsList.put("flag", list[0].trim().toUpperCase().compareTo("INSTALL") == 0 ? "1" : "0");
				// Only the key is upper-cased and trimmed; the flag has already become "1" or "0".
				paramsList.put("key", list[1].trim().toUpperCase());
			}

		}

		if (options.has("enableSSH")) {
			// Stand-alone SSH actions. callTask runs them with a second argument of true, whereas
			// the backup and restore paths pass false.
			enableSSH = true;
		}

		if (options.has("disableSSH")) {
			disableSSH = true;
		}

		if (options.has("startCalibration")) {
			startCalibration = true;

			// The first field names the component. How many more fields are read depends on that
			// name.
			String component = options.valueOf("startCalibration").toString();

			String[] list = component.split(",");

			// A lone field is accepted only as LIBRARY or SHUTTLE, stored upper-cased with the
			// value "1". For example, "library" stores LIBRARY=1.
			if (list.length == 1) {
				if (list[0].compareToIgnoreCase("LIBRARY") != 0 && list[0].compareToIgnoreCase("SHUTTLE") != 0) {
					System.out.println("***** ERROR: " + list[0]
							+ " is not a valid value for the first parameter. It must be just one value. *****");
					System.out
							.println("***** Valid values are: LIBRARY,FRAME[index],DRIVE[location],IO[frameIndex,IOIndex],ACCESSOR[1=A,2=B],SHUTTLE *****");
					System.exit(1);
				} else
					paramsList.put(list[0].toUpperCase(), "1");

			} else if (list[0].compareToIgnoreCase("FRAME") == 0) {
				// FRAME,2 stores FRAME=2. The index is not checked, and a missing second field
				// throws ArrayIndexOutOfBoundsException.
				paramsList.put(list[0].toUpperCase(), list[1]);
			} else if (list[0].compareToIgnoreCase("DRIVE") == 0) {
				// Turns an FCR location into three parts. For example, "F1C2R3" loses the F to
				// give "1C2R3", C becomes a comma to give "1,2R3", and R becomes a comma to give
				// "1,2,3", so FRAME=1, COLUMN=2, ROW=3.
				String drive = list[1];
				drive = drive.replace("F", "");
				drive = drive.replace("C", ",");
				drive = drive.replace("R", ",");

				String[] location = drive.split(",");

				paramsList.put("FRAME", location[0]);
				paramsList.put("COLUMN", location[1]);
				paramsList.put("ROW", location[2]);
			} else if (list[0].compareToIgnoreCase("ACCESSOR") == 0)
				paramsList.put(list[0].toUpperCase(), list[1]);
			else if (list[0].compareToIgnoreCase("IO") == 0) {
				// IO,frame,station stores FRAME from the second field and IO from the third.
				paramsList.put("IO", list[2]);
				paramsList.put("FRAME", list[1]);
			} else {
				System.out.println("***** ERROR: " + list[0] + " is not a valid value for the first parameter *****");
				System.out
						.println("***** Valid values are: LIBRARY,FRAME[index],DRIVE[location],IO[Frameindex,IOIndex],ACCESSOR[1=A,2=B],SHUTTLE *****");
				System.exit(1);
			}

		}

		if (options.has("startDiscoverHW")) {
			startDiscoverHW = true;
			String list = options.valueOf("startDiscoverHW").toString();

			// OVERWRITE is found as an upper-cased substring anywhere in the value. When found,
			// the key OVERWRITE is set to "255"; otherwise that key is absent.
			if (list.toUpperCase().contains("OVERWRITE")) {
				paramsList.put("OVERWRITE", "255");
			}

			// The full text, including any OVERWRITE token, goes under list, so the task receives
			// it unsplit.
			paramsList.put("list", list);
		}

		if (options.has("startInventory")) {
			startInventory = true;

			// All three of --library, --audit and --frame are required; otherwise the process
			// exits with 1.
			if (options.has("library") && options.has("audit") && options.has("frame")) {
				// SINGLE maps to 0 and anything else to 1. For example, --library NO --audit ALL
				// --frame 2 stores library 1, audit 1 and frame 2.
				paramsList.put("library", options.valueOf("library").toString().compareToIgnoreCase("SINGLE") == 0 ? "0" : "1");
				paramsList.put("audit", options.valueOf("audit").toString().compareToIgnoreCase("FIRST") == 0 ? "0" : "1");
				// ALL, matched case-insensitively, becomes 0. Any other text is passed through
				// unchanged as the frame index.
				paramsList.put("frame", options.valueOf("frame").toString().compareToIgnoreCase("ALL") == 0 ? "0" : options.valueOf("frame")
						.toString());
			} else {
				System.out.println("***** ERROR: There are missing parameters *****");
				System.out.println("***** \"startInventory\" requires --library [SINGLE, NO] --audit [FIRST, ALL] --frame [ALL, frameIdx]*****");
				System.exit(1);
			}
		}

		if (options.has("testMoveSlot")) {
			testMoveSlot = true;

			String[] list = options.valueOf("testMoveSlot").toString().split(",");

			// An absent --retry becomes the empty string, which the test below treats as missing.
			String retries = options.has("retry") ? options.valueOf("retry").toString() : "";

			// Needs four fields (command, location, gripper, accessor) and a non-empty --retry, or
			// the process exits with 1.
			if (list.length == 4 && !retries.isEmpty()) {
				paramsList.put("retry", retries);
				if ((list[0].compareToIgnoreCase("put") != 0 && list[0].compareToIgnoreCase("get") != 0)) {
					System.out.println("***** ERROR: There are missing parameters *****");
					System.out.println("***** --testMoveSlot [PUT/GET],FCRTT,[GRIPPER_1,GRIPPER_2]*****");
					System.exit(1);
				} else {
					// PUT maps to "2" and GET to "1".
					paramsList.put("command", list[0].compareToIgnoreCase("put") == 0 ? "2" : "1");

					// Unpacks the location into five numbers. For example, "F1C2R3T4T5" becomes
					// "F1,2R3T4T5", then "1,2R3T4T5", then "1,2,3T4T5", then "1,2,3,4,5". That
					// yields frameIdx 1, columnIdx 2, rowIdx 3, tier 4 and type 5.
					String location = list[1].replace("C", ",");

					location = location.replace("F", "");
					location = location.replace("R", ",");
					location = location.replace("T", ",");

					// A location with fewer than five parts throws ArrayIndexOutOfBoundsException
					// on the puts below.
					String[] index = location.split(",");

					paramsList.put("frameIdx", index[0]);
					paramsList.put("columnIdx", index[1]);
					paramsList.put("rowIdx", index[2]);
					paramsList.put("tier", index[3]);
					paramsList.put("type", index[4]);

					// GRIPPER_1 maps to 1 and anything else to 2. For the accessor, A maps to 1
					// and anything else to 2.
					paramsList.put("gripper", list[2].compareToIgnoreCase("GRIPPER_1") == 0 ? "1" : "2");
					paramsList.put("accessor", list[3].compareToIgnoreCase("A") == 0 ? "1" : "2");
				}
			} else {
				System.out.println("***** ERROR: There are missing parameters *****");
				System.out.println("***** --testMoveSlot [PUT/GET],FCRTT,[GRIPPER_1,GRIPPER_2] --retry [# of retries]*****");
				System.exit(1);
			}
		}

		if (options.has("createLL")) {
			createLL = true;

			// Exactly two fields: the name, then the media type.
			String[] list = options.valueOf("createLL").toString().split(",");

			if (list.length == 2) {

				String type = "0"; // 0 - Invalid, 1 LTO, 3 JAG
				paramsList.put("name", list[0]);

				// Matched case-insensitively, so "lto" gives 1.
				if (list[1].compareToIgnoreCase("LTO") == 0)
					type = "1";
				else if (list[1].compareToIgnoreCase("JAG") == 0)
					type = "3";

				paramsList.put("mediaType", type);
			} else {
				System.out.println("***** ERROR: There are missing parameters *****");
				System.out.println("***** --createLL  [LL Name],[MediaType]*****");
				System.out.println("***** Media Type values are: LTO , JAG*****");
				System.exit(1);
			}

		}

		if (options.has("deleteLL")) {
			deleteLL = true;

			String ll = options.valueOf("deleteLL").toString();

			// An empty value, as from --deleteLL "", exits with 1 instead of storing an empty
			// name.
			if (!ll.isEmpty())
				paramsList.put("name", ll);
			else {
				System.out.println("***** ERROR: There is a missing parameter *****");
				System.out.println("***** --deleteLL  [LL Name]*****");
				System.exit(1);
			}

		}

		if (options.has("assignDriveToLL")) {
			assignDriveToLL = true;

			// The first field is stored as the logical library name and the second as the drive
			// location.
			String[] list = options.valueOf("assignDriveToLL").toString().split(",");

			if (list.length == 2) {

				// Unpacks FCR. For example, "F1C2R3" becomes "F1,2R3", then "F1,2,3", then
				// "1,2,3", giving frame 1, column 2 and row 3.
				String[] location = list[1].replace("C", ",").replace("R", ",").replace("F", "").split(",");

				paramsList.put("name", list[0]);
				paramsList.put("frame", location[0]);
				paramsList.put("column", location[1]);
				paramsList.put("row", location[2]);
			} else {
				System.out.println("***** ERROR: There are missing parameters *****");
				System.out.println("***** --assignDriveToLL  FCR,[LL Name]*****");
				System.exit(1);
			}
		}

		if (options.has("unassignDrive")) {
			unassignDrive = true;

			String list = options.valueOf("unassignDrive").toString();

			if (!list.isEmpty()) {
				// Same FCR unpacking as for assignDriveToLL. A location with fewer than three
				// parts throws ArrayIndexOutOfBoundsException.
				String[] location = list.replace("C", ",").replace("R", ",").replace("F", "").split(",");

				paramsList.put("frame", location[0]);
				paramsList.put("column", location[1]);
				paramsList.put("row", location[2]);
			} else {
				System.out.println("***** ERROR: There are missing parameters *****");
				System.out.println("***** --unassignDrive  FCR*****");
				System.exit(1);
			}
		}

		if (options.has("setSerialNumber")) {
			setSerialNumber = true;

			String[] list = options.valueOf("setSerialNumber").toString().split(",");

			// Exactly three fields: the frame index, the number of frames and the serial number,
			// each stored unchanged.
			if (list.length == 3) {
				paramsList.put("frameIndex", list[0]);
				paramsList.put("numberFrames", list[1]);
				paramsList.put("serial", list[2]);
			} else {
				System.out.println("***** ERROR: There are missing parameters *****");
				System.out.println("***** --setSerialNumber  [L frame index],[number frames],[serial number for L frame]*****");
				System.exit(1);
			}
		}

		// Possible actions for TS3500
		if (options.has("viewBEP")) {
			viewBEP = true;
		}

		// view Volser Ranges
		if (options.has("viewVolserRanges")) {
			viewVolserRanges = true;
		}

		// Possible actions for TS3500
		if (options.has("viewDataCartridges")) {
			viewDataCartridges = true;
		}

		// Possible actions for TS3500
		if (options.has("viewDriveSummary")) {
			viewDriveSummary = true;
		}

		// Possible actions for TS3500
		if (options.has("viewDriveDetails")) {
			viewDriveDetails = true;

			// Exits only when all three of -f, -c and -r are absent; any subset that is present is
			// stored, and the missing keys are left out.
			if (!options.has("f") && !options.has("c") && !options.has("r")) {
				System.out.println("***** ERROR: Frame, Column and Row number must be included *****");
				System.exit(1);
			}

			if (options.has("f")) {
				frame = options.valueOf("f").toString();
				paramsList.put("frame", frame);
			}

			if (options.has("c")) {
				column = options.valueOf("c").toString();
				paramsList.put("column", column);
			}

			if (options.has("r")) {
				row = options.valueOf("r").toString();
				paramsList.put("row", row);
			}

		}

		// Possible actions for TS3500
		if (options.has("viewLogicalLibraries")) {
			viewLogicalLibraries = true;
		}

		// Possible actions for TS3500
		if (options.has("viewLogicalLibraryDetails")) {
			viewLogicalLibraryDetails = true;
			// Stored both in the static logicalLibrary field and under the paramsList key
			// logicalLibrary.
			logicalLibrary = options.valueOf("viewLogicalLibraryDetails").toString();
			paramsList.put("logicalLibrary", logicalLibrary);
		}

		// Possible actions for TS3500
		if (options.has("viewNodeCards")) {
			viewNodeCards = true;
		}

		// Possible actions for TS3500
		if (options.has("version")) {
			// --version is already handled in main. This assignment matters only in a batch line,
			// where callTask's version branch does nothing.
			version = true;
		}

		// view system summary
		if (options.has("viewSystemSummary")) {
			viewSystemSummary = true;
		}

		// view KLM
		if (options.has("viewKeyLabelMapping")) {
			viewKeyLabelMapping = true;
		}

		// view Volser Ranges by LL
		if (options.has("viewVolserRangesByLL")) {
			viewVolserRangesByLL = true;
		}

		// get VIO status
		if (options.has("getVIOStatus")) {
			getVIOStatus = true;
		}

		// view system summary for the specified frame
		if (options.has("viewSystemSummaryDetails")) {
			viewSystemSummaryDetails = true;
			// The frame value is stored under frame, the same key several location options use.
			paramsList.put("frame", options.valueOf("viewSystemSummaryDetails").toString());
		}

		// view IO station
		if (options.has("viewIoStation")) {
			viewIoStation = true;
		}

		// view library VPD
		if (options.has("viewLibraryVPD")) {
			viewLibraryVPD = true;
		}

		// view cleaning cartridges
		if (options.has("viewCleaningCartridges")) {
			viewCleaningCartridges = true;
		}

		// view Fibre Channel
		if (options.has("viewFibreChannel")) {
			viewFibreChannel = true;
		}

		// view Drives VPD
		if (options.has("viewDriveVPD")) {
			viewDriveVPD = true;
		}

		// view Users
		if (options.has("viewUsers")) {
			viewUsers = true;
		}

		// view Roles
		if (options.has("viewRoles")) {
			viewRoles = true;
		}

		// view Role Permissions
		if (options.has("viewRolePermissions")) {
			viewRolePermissions = true;
			// The role name is passed under role, the key that --setRolePermissions also uses.
			paramsList.put("role", options.valueOf("viewRolePermissions").toString());
		}

		// view Snapshots
		if (options.has("viewSnapshots")) {
			viewSnapshots = true;
		}

		// Set NMA detection
		if (options.has("setNMADetection")) {
			setNMADetection = true;

			// Stored before validation; an invalid value still exits with 1 below, so it never
			// reaches the task.
			String value = options.valueOf("setNMADetection").toString();
			paramsList.put("nma", value);

			// TRUE or FALSE, trimmed and in any case, is accepted. The stored value keeps its
			// original text.
			if (value.trim().toUpperCase().compareTo("TRUE") != 0
					&& value.trim().toUpperCase().compareTo("FALSE") != 0) {
				System.out.println("***** ERROR: " + value + " is not a valid value for  NMA flag [true, false] *****");
				System.exit(1);
			}

		}

		// view Accessors
		if (options.has("viewAccessor")) {
			viewAccessor = true;
		}

		// view Offline components
		if (options.has("viewOfflineComponents")) {
			viewOfflineComponents = true;
		}

		// view Advanced Encryption Settings
		if (options.has("viewAdvancedEncryptionSettings")) {
			// An empty name exits with 1. Unlike most options here, the flag is set only after the
			// value passes.
			String ll = options.valueOf("viewAdvancedEncryptionSettings").toString();
			if (!ll.isEmpty()){
				viewAdvancedEncryptionSettings = true;
				paramsList.put("llName", ll);
			}
			else{
				System.out.println("***** ERROR: Parameter missing: Logical Library name *****");
				System.exit(1);
			}
		}

		// For create user
		if (options.has("setCreateUser")) {
			// The four fields go under name, email, password and role. The password key replaces
			// the login password stored earlier in paramsList, but the static password field used
			// for the connection is unchanged.
			setCreateUser = true;
			String[] list = options.valueOf("setCreateUser").toString().split(",");

			// The value needs exactly four fields: name,email,password,role.
			if (list.length == 4) {
				paramsList.put("name", list[0].trim());
				paramsList.put("email", list[1].trim());
				paramsList.put("password", list[2].trim());
				paramsList.put("role", list[3].trim());
			} else {
				System.out.println("***** ERROR: Wrong number of parameters. *****");
				System.out.println("***** --setCreateUser [name],[email],[password],[role] *****");
				System.exit(1);
			}
		}

	}

	/**
	 * Validates a BEP definition of five or six comma-separated fields. It prints every failed
	 * check before exiting with 1, so the user sees all problems at once. For example,
	 * "abc000,abc999,LL1,lto,1" passes and stores ABC000, ABC999, LL1, LTO and 1.
	 */
	private static void checkCEPParams(Map<String, String> paramsList,
			String CEPParams) {

		String[] fields = CEPParams.split(",");
		String startRange = "";
		String endRange = "";
		String mediaType = "";
		String logicalLibrary = "";
		String klm1 = "";

		boolean rc = true;

		// Any other field count prints the expected list and exits without reaching the checks
		// below.
		if (fields.length != 5 && fields.length != 6) {
			System.out.println("***** ERROR: There are missing parameters:");
			System.out.println("***** \t\tVOLSER start");
			System.out.println("***** \t\tVOLSER end");
			System.out.println("***** \t\tLogLib name");
			System.out.println("***** \t\tMedia type (LTO,3592)");
			System.out.println("***** \t\tKLM 1 index");
			System.out.println("***** \t\tKLM 2 index (optional)");

			System.exit(1);
		} else {

			// For volserRnages
			startRange = fields[0].trim().toUpperCase();
			// The range ends and media type are upper-cased before comparison; the logical library
			// name keeps its case.
			endRange = fields[1].trim().toUpperCase();
			logicalLibrary = fields[2].trim();
			mediaType = fields[3].trim().toUpperCase();
			klm1 = fields[4].trim().toUpperCase();

			// Both range ends must be exactly 6 characters after trimming.
			if (startRange.length() != 6 || endRange.length() != 6) {
				System.out.println("***** ERROR: Ranges (" + startRange + " - "
						+ endRange + ") has to be only 6 characters long *****");
				rc = false;
			}
			// Compares the ends as strings, character by character. For example, "ABC999" comes
			// before "ABD000", so that pair passes.
			if (startRange.compareTo(endRange) > 0) {
				System.out
						.println("***** ERROR: Starting range is greater than ending range ("
								+ startRange + " - " + endRange + ") *****");
				rc = false;
			}
			if (logicalLibrary.isEmpty()) {
				System.out.println("***** ERROR: " + logicalLibrary
						+ " not a valid logical library *****");
				rc = false;
			}
			// Only LTO and 3592 are accepted as media types.
			if (mediaType.compareTo("LTO") != 0
					&& mediaType.compareTo("3592") != 0) {
				System.out.println("***** ERROR: " + mediaType
						+ " not a valid media type [LTO, 3592] *****");
				rc = false;
			}

			if (klm1.isEmpty()) {
				System.out.println("***** ERROR: " + klm1
						+ " not a valid value *****");
				rc = false;
			}

			// klm2 is stored even when a check above has failed; in that case the process exits
			// below before the task runs.
			if (fields.length == 6) {
				paramsList.put("klm2", fields[5].trim());
			}

			// The required keys are written only when every check passed.
			if (rc) {
				paramsList.put("volserStart", startRange);
				paramsList.put("volserEnd", endRange);
				paramsList.put("logicalLibrary", logicalLibrary);
				paramsList.put("mediaType", mediaType);
				paramsList.put("klm1", klm1);
			} else
				System.exit(1);
		}
	}

	// ****************************************************************************
	//
	// Sets Drive Ports ID
	//
	// ****************************************************************************
	private static void checkPortsIDs(String str) {

		// Needs exactly two comma-separated port IDs. Each must be all digits and within 0..127;
		// for example, "5,127" passes, while "5,128" and "-1,5" fail.
		String[] fields = str.split(",");
		if (fields.length != 2) {
			System.out.println("***** ERROR: Wrong number of parameters. *****");
			System.out.println("             [Port 1 ID, Port 2 ID]\n");
			System.out.println("      Accepted values are in the range [0,127] \n");
			System.exit(1);
		} else {
			// Check for only numbers
			String regex = "[0-9]+";

			// The digit regex runs first, so parseInt sees only digit strings.
			if (!fields[0].matches(regex) || !fields[1].matches(regex)
					|| Integer.parseInt(fields[0]) < 0
					|| Integer.parseInt(fields[0]) > 127
					|| Integer.parseInt(fields[1]) < 0
					|| Integer.parseInt(fields[1]) > 127) {
				System.out.println("***** ERROR: Wrong values for parameters. *****");
				System.out.println("             [Port 1 ID, Port 2 ID]\n");
				System.out.println("      Accepted values are in the range [0,127]: \n");
				System.exit(1);
			}
		}
	}

	private static void checkFibreParams(String strParams) {

		// Needs exactly two fields: port speed, then port topology.
		String[] fields = strParams.split(",");
		int totalFields = 2;
		if (fields.length != totalFields) {
			System.out.println("***** ERROR: Wrong number of parameters. *****");
			System.out.println("             [Port Speed, Port Topology]");
			System.out.println("      where:\nPort1 Speed, Port2 Speed (Gb/s):\n \t\t\t\t\t\t\tAuto\n\t\t\t\t\t\t\t1\n\t\t\t\t\t\t\t2\n\t\t\t\t\t\t\t4\n\t\t\t\t\t\t\t8\nPort1 Topology,Port2 Topology:\n\t\t\t\t\t\t\tAuto-L\n\t\t\t\t\t\t\tL\n\t\t\t\t\t\t\tN\n\t\t\t\t\t\t\tAuto-N\n");

			System.exit(1);
		} else {
			// Speed must be AUTO, 1, 2, 4 or 8, and topology AUTO-L, L, N or AUTO-N, compared
			// upper-cased. The string itself was already stored by setOptions before this check.
			if ((fields[0].toUpperCase().compareTo("AUTO") != 0
					&& fields[0].toUpperCase().compareTo("1") != 0
					&& fields[0].toUpperCase().compareTo("2") != 0
					&& fields[0].toUpperCase().compareTo("4") != 0 && fields[0].toUpperCase().compareTo("8") != 0)
					|| (fields[1].toUpperCase().compareTo("AUTO-L") != 0)
					&& fields[1].toUpperCase().compareTo("L") != 0
					&& fields[1].toUpperCase().compareTo("N") != 0
					&& fields[1].toUpperCase().compareTo("AUTO-N") != 0) {
				System.out.println("***** ERROR: Wrong values. *****");
				System.out.println("             [Port Speed, Port Topology]");
				System.out.println("      where:\nPort1 Speed, Port2 Speed (Gb/s):\n \t\t\t\t\t\t\tAuto\n\t\t\t\t\t\t\t1\n\t\t\t\t\t\t\t2\n\t\t\t\t\t\t\t4\n\t\t\t\t\t\t\t8\nPort1 Topology,Port2 Topology:\n\t\t\t\t\t\t\tAuto-L\n\t\t\t\t\t\t\tL\n\t\t\t\t\t\t\tN\n\t\t\t\t\t\t\tAuto-N\n");

				System.exit(1);
			}
		}

	}

	/**
	 * Validates the five-field advanced encryption string and, only if every check passes, writes
	 * its parts into params. TRUE or FALSE becomes "1" or "0". For example, "LL1,true,2,1,6"
	 * stores advancedMethod 1, advancedPolicy 2, density 1 and keyPath 6.
	 */
	private static void validateAdvancedSettings(Map<String, String> params,
			String strParams) {

		boolean rc = true;

		// A blank or whitespace-only value exits with 1 through the final else branch.
		if (strParams.trim().length() != 0) {
			String[] fields = strParams.split(",");

			// A wrong field count exits here, so the indexes 0..4 below are always in range.
			if (fields.length != 5) {
				System.out.println("***** ERROR: Wrong number of parameters. *****");
				System.out.println("\t\t\tLogical Library Name");
				System.out
						.println("\t\t\tAdvanced Method: [TRUE / FALSE]\n"
								+ "\t\t\tAdvanced Policy: \n"
								+ "\t\t\t\tNo advanced setting\t\t\t= 0\n"
								+ "\t\t\t\tDon't Encrypt if No policy\t\t= 1\n"
								+ "\t\t\t\tEncrypt if no policy\t\t\t= 2\n"
								+ "\t\t\t\tPolicy required\t\t\t\t= 3\n"
								+ "\t\t\t\tNever encrypt ( policy override)\t= 4\n"
								+ "\t\t\t\tAlways encrypt ( policy overrride)\t= 5\n"
								+ "\t\t\t\tInternal Label - Selective Encryption\t= 6\n"
								+ "\t\t\t\tInternal Label - Encrypt All\t\t= 7\n"
								+ "\t\t\tDensity code: \n"
								+ "\t\t\t\tNo advanced setting\t\t\t= 0\n"
								+ "\t\t\t\tShows Encryption\t\t\t= 1\n"
								+ "\t\t\t\tMasks Encryption\t\t\t= 2\n"
								+ "\t\t\tKey Path:\n"
								+ "\t\t\t\tNo advanced setting\t\t\t= 1\n"
								+ "\t\t\t\tSystem\t\t\t\t\t= 2\n"
								+ "\t\t\t\tApplication (IBM)\t\t\t= 3\n"
								+ "\t\t\t\tApplication (T10)\t\t\t= 4\n"
								+ "\t\t\t\tLibrary\t\t\t\t\t= 6\n");
				System.out
						.println("Advanced Policy [0-7], Density code [0-2], KeyPath[1,2,3,4,6].*****");
				System.exit(1);
			}

			String llName = fields[0].trim();
			String advancedMethod = fields[1].trim().toUpperCase();
			String advancedPolicy = fields[2].trim();
			String density = fields[3].trim();
			String keyPath = fields[4].trim();
			// Parsed before any check. A key path that is not an integer throws
			// NumberFormatException rather than reaching the error message.
			int key = Integer.parseInt(keyPath);

			// Any case of TRUE or FALSE is accepted because the value was upper-cased above.
			if (advancedMethod.compareTo("TRUE") != 0
					&& advancedMethod.compareTo("FALSE") != 0) {
				System.out
						.println("***** ERROR: "
								+ advancedMethod
								+ " is not a valid value for the Advanced Method parameter [true, false] *****");
				rc = false;
			} else if (advancedMethod.compareTo("TRUE") == 0) {
				advancedMethod = "1";
			} else
				advancedMethod = "0";

			// Policy must be 0..7 and density 0..2. Each failure prints its own table and clears
			// rc, so several errors can be shown in one run.
			if (Integer.parseInt(advancedPolicy) < 0
					|| Integer.parseInt(advancedPolicy) > 7) {
				System.out
						.println("***** ERROR: Advanced Policy has to be a value between 0 and 7  *****");
				System.out
						.println(String
								.format("Advanced Policy:\n%40s = 0\n%40s = 1\n%40s = 2\n%40s = 3\n%40s = 4\n%40s = 5\n%40s = 6\n%40s = 7\n",
										"No advanced setting",
										"Don't Encrypt if No policy",
										"Encrypt if no policy",
										"Policy required",
										"Never encrypt ( policy override)",
										"Always encrypt ( policy overrride)",
										"Internal Label - Selective Encryption",
										"Internal Label - Encrypt All"));

				rc = false;
			}

			if (Integer.parseInt(density) < 0
					|| Integer.parseInt(density) > 2) {
				System.out
						.println("***** ERROR: Density code has to be a value between 0 and 2  *****");
				System.out
						.println(String
								.format("Density code:\n%40s = 0\n%40s = 1\n%40s = 2\n",
										"No advanced setting",
										"Shows Encryption", "Masks Encryption"));

				rc = false;
			}
			// The empty then-branch is the accepted case: only key path values 1, 2, 3, 4 and 6
			// pass.
			if (key == 1 || key == 2 || key == 3 || key == 4 || key == 6) {

			} else {
				System.out
						.println("***** ERROR: Key path possible values are:  *****");
				System.out
						.println(String
								.format("Key Path:\n%40s = 1\n%40s = 2\n%40s = 3\n%40s = 4\n%40s = 6\n",
										"No advanced setting", "System",
										"Application (IBM)",
										"Application (T10)", "Library"));

				rc = false;
			}

			// Nothing is written to params unless every field passed.
			if (!rc)
				System.exit(1);
			else {
				params.put("llName", llName);
				params.put("advancedMethod", advancedMethod);
				params.put("advancedPolicy", advancedPolicy);
				params.put("density", density);
				params.put("keyPath", keyPath);
			}
		} else {
			System.out.println("**** ERROR: Empty string *******");
			System.exit(1);
		}
	}

	/**
	 * Shared check for the two "LL name,value" options. It reads the value through the static
	 * options and uses commandStr to pick the allowed second field. For example, "LL1,true" under
	 * showQueuedExports stores llName LL1 and value TRUE.
	 */
	private static void checkFlagParams(Map<String, String> paramsList,
			String commandStr) {

		// Reads the option named by commandStr directly, so the caller must pass a name that is
		// present in options.
		String line = options.valueOf(commandStr).toString();

		if (line.trim().length() != 0) {
			String[] fields = line.split(",");
			if (fields.length != 2) {
				System.out.println("***** ERROR: Wrong number of parameters. *****");
				System.out
						.println("             Parameters need to be inside quotation marks: \"[LL name],[Value]\". *****");
				System.exit(1);
			}

			// An empty name, as from ",TRUE", exits with 1.
			String logicalLibrary = fields[0].trim();
			// Upper-cased here, so the stored value is always upper case.
			String value = fields[1].trim().toUpperCase();
			if (logicalLibrary.isEmpty()) {
				System.out.println("***** ERROR: " + logicalLibrary
						+ " not a valid logical library *****");
				System.exit(1);
			} else {
				paramsList.put("llName", logicalLibrary);
			}

			// TRUE or FALSE is allowed for showQueuedExports, and 6 or 8 for
			// modifyVolserReporting.
			if (commandStr.compareTo("showQueuedExports") == 0) {
				if (value.isEmpty()
						|| (value.toUpperCase().trim().compareTo("TRUE") != 0 && value
								.toUpperCase().trim().compareTo("FALSE") != 0)) {
					System.out.println("***** ERROR: " + value
							+ " not a valid value *****");
					System.out
							.println("Parameters need to be inside quotation marks: \"[LL name],[TRUE/FALSE]\"");
					System.exit(1);
				} else {
					paramsList.put("value", value);
				}

			} else if (commandStr.compareTo("modifyVolserReporting") == 0) {

				if (value.isEmpty()
						|| (value.toUpperCase().trim().compareTo("6") != 0 && value
								.toUpperCase().trim().compareTo("8") != 0)) {
					System.out.println("***** ERROR: " + value
							+ " not a valid value *****");
					System.out
							.println("Parameters need to be inside quotation marks: \"[LL name],[6/8]\"");
					System.exit(1);
				} else {
					paramsList.put("value", value);
				}
			}

		} else {
			System.out.println("***** ERROR: Wrong number of parameters. *****");
			System.out
					.println("Parameters need to be inside quotation marks: \"LL name, value\". *****");
			System.exit(1);
		}

	}

	/**
	 * Parses "index,start,end,LL name,media type" from the option modifyVolserRange. It writes
	 * index, start, end, llName and mediaType into paramsList. Wrong field counts, range ends that
	 * are not 6 characters, or an empty name or media type exit with 1. When start sorts after
	 * end, an error is printed and those three keys are not written, but checking continues.
	 */
	private static void checkVolserRangeParams(Map<String, String> paramsList) {

		String line = options.valueOf("modifyVolserRange").toString();

		if (line.trim().length() != 0) {
			String[] fields = line.split(",");
			if (fields.length != 5) {
				System.out.println("***** ERROR: Wrong number of parameters. *****");
				System.out
						.println("             index,starRange,endRange,LL name, media Type [LTO,3592]. *****");
				System.exit(1);
			}

			String index = fields[0].trim().toUpperCase();
			String startRange = fields[1].trim().toUpperCase();
			String endRange = fields[2].trim().toUpperCase();
			String logicalLibrary = fields[3].trim();
			String mediaType = fields[4].trim().toUpperCase();

			if (startRange.length() != 6 || endRange.length() != 6) {
				System.out.println("***** ERROR: Ranges (" + startRange + " - "
						+ endRange + ") has to be only 6 characters long *****");
				System.exit(1);
			}
			if (startRange.compareTo(endRange) > 0) {
				System.out
						.println("***** ERROR: Starting range is greater than ending range ("
								+ startRange
								+ " - "
								+ endRange
								+ ") *****");
			} else {
				paramsList.put("index", index);
				paramsList.put("start", startRange);
				paramsList.put("end", endRange);
			}
			if (logicalLibrary.isEmpty()) {
				System.out.println("***** ERROR: " + logicalLibrary
						+ " not a valid logical library *****");
				System.exit(1);
			} else {
				paramsList.put("llName", logicalLibrary);
			}
			if (mediaType.isEmpty()) {
				System.out.println("***** ERROR: " + mediaType
						+ " not a valid media type [LTO, 3592] *****");
				System.exit(1);
			} else {
				paramsList.put("mediaType", mediaType);
			}

		} else {
			System.out.println("***** ERROR: Wrong number of parameters. *****");
			System.out
					.println("             index,starRange,endRange,LL name, media Type [LTO,3592]. *****");
			System.exit(1);
		}

	}

	/**
	 * Validates "LL name,value" for the maximum VIO count. It writes into the static paramsList;
	 * the argument is that same map at its one call site. For example, "LL1,64" stores llName LL1
	 * and range 64, while "LL1,300" exits with 1.
	 */
	private static void checkMaxVIOParams(Map<String, String> paramsList2) {

		String maxvioparams = options.valueOf("setMaximumVIOCartridges")
				.toString();

		// A value with no comma exits with the missing-parameters message.
		if (maxvioparams.contains(",")) {
			String[] params = maxvioparams.split(",");

			if (params.length == 2) {
				paramsList.put("llName", params[0].trim());

				// Only the upper bound of 255 is enforced. A value that is not a number throws
				// NumberFormatException here.
				if (Integer.parseInt(params[1].trim()) > 255) {

					System.out
							.println("***** ERROR: Wrong value. Parameters need to be inside quotation marks: \"[LL name],[Value]\"  *****");
					System.out
							.println("***** where Value must be <= 255  *****");
					System.exit(1);
				} else
					paramsList.put("range", params[1].trim());
			} else {
				System.out
						.println("***** ERROR: Missing parameters (need to be inside quotation marks ): \"[LL name],[Value]\"  *****");
				System.exit(1);
			}

		} else {
			System.out
					.println("***** ERROR: Missing parameters (need to be inside quotation marks ): \"[LL name],[Value]\"  *****");
			System.exit(1);
		}
	}

	/**
	 * Chooses between an I/O station location and a volser by looking for a comma. For example,
	 * "F1,R12" stores frame 1 and row 12, while "ABC123" is stored as volser.
	 */
	private static void checkIOArgs(Map<String, String> paramsList) {
		String volser = options.valueOf("moveFromIo").toString();

		if (volser.contains(",")) {
			// The location must be F followed by one or two digits, a comma, then R followed by
			// one or two digits. Anything else containing a comma exits with 1.
			if (!volser.matches("^F\\d\\d?,R\\d\\d?$")) {
				System.out
						.println("***** ERROR: Cartridge locations in I/O must be in the form "
								+ "F#,R# where # is a number *****");
				System.exit(1);
			}

			String[] params = volser.split(",");

			// substring(1) drops the leading letter; the regex above guarantees the letter is
			// there.
			paramsList.put("frame", params[0].substring(1, params[0].length()));
			paramsList.put("row", params[1].substring(1, params[1].length()));

		} else {
			paramsList.put("volser", volser);
		}

	}

	/**
	 * Validates "KeyLabelFrom,KeyMode[,KeyLabelTo]". The mode must be one of five names, compared
	 * upper-cased, while keyModeFrom is stored as typed. A two-field value is allowed only for
	 * WRAPPED-DEFAULT, and a three-field value with that mode has its keyLabelTo cleared to empty.
	 */
	private static void checkKLMArgs(String paramsString,
			Map<String, String> paramsList) {

		if (paramsString.contains(",")) {
			String[] params = paramsString.split(",");

			// Two or three fields; any other count exits with 1.
			if (params.length == 3 || params.length == 2) {
				paramsList.put("keyLabelFrom", params[0].trim());
				paramsList.put("keyModeFrom", params[1].trim());

				String modeFrom = params[1].trim().toUpperCase();

				if (params.length == 3) {
					paramsList.put("keyLabelTo", params[2].trim());
					// With WRAPPED-DEFAULT a supplied third field is ignored: a note is printed
					// and keyLabelTo is replaced by the empty string.
					if (modeFrom.compareTo("WRAPPED-DEFAULT") == 0) {
						System.out
								.println("***** NOTE: KeyLabelTo will be ignored.  *****");
						System.out
								.println("*****       When using WRAPPED-DEFAULT keyLabelTo is disabled  *****");
						System.out
								.println("********************************************************************");

						paramsList.put("keyLabelTo", "");
					}
				} else {
					// With only two fields, any mode other than WRAPPED-DEFAULT is missing its
					// KeyLabelTo and exits with 1.
					if (modeFrom.compareTo("WRAPPED-DEFAULT") != 0) {
						System.out
								.println("***** ERROR: Missing parameter:  *****");
						System.out
								.println("*****       [KeyLabelFrom,KeyMode,KeyLabelTo]  *****");
						System.exit(1);
					}
				}

				// The mode is checked after the field-count rules, so an unknown mode with two
				// fields fails on the missing-parameter check first.
				if (modeFrom.compareTo("WRAPPED-HASH") != 0
						&& modeFrom.compareTo("WRAPPED-DEFAULT") != 0
						&& modeFrom.compareTo("WRAPPED-CLEAR") != 0
						&& modeFrom.compareTo("DIRECT-DEFAULT-SET") != 0
						&& modeFrom.compareTo("DIRECT-SPECIFIC") != 0) {
					System.out
							.println("***** ERROR: KLM parameter: Key Mode  not allowed. Mode types accepted are:  *****");
					System.out
							.println("*****        [Wrapped-Hash, Wrapped-Default, Wrapped-Clear, Direct-Default-Set,Direct-Specific]  *****");
					System.exit(1);
				}
			} else {
				System.out
						.println("***** ERROR: KLM parameters in wrong format. Required parameters should be separated by comma:  *****");
				System.out
						.println("*****        [KeyLabelFrom,KeyMode,KeyLabelTo]  *****");
				System.exit(1);
			}
		} else {
			System.out
					.println("***** ERROR: KLM parameters in wrong format. Required parameters should be separated by comma: *****");
			System.out
					.println("*****        [KeyLabelFrom,KeyMode,KeyLabelTo]  *****");
			System.exit(1);
		}
	}

	/**
	 * Same rules as checkKLMArgs, shifted by one leading index field, which is stored under index.
	 * It accepts three or four fields in total; for example, "2,lab1,WRAPPED-HASH,lab2" stores
	 * index 2, keyLabelFrom lab1, keyModeFrom WRAPPED-HASH and keyLabelTo lab2.
	 */
	private static void checkKLMArgsEdit(String paramsString,
			Map<String, String> paramsList) {

		if (paramsString.contains(",")) {
			String[] params = paramsString.split(",");

			// The field positions are shifted by one compared with checkKLMArgs, so the mode is
			// read from params[2].
			if (params.length == 4 || params.length == 3) {
				paramsList.put("index", params[0].trim());
				paramsList.put("keyLabelFrom", params[1].trim());
				paramsList.put("keyModeFrom", params[2].trim());

				String modeFrom = params[2].trim().toUpperCase();

				if (params.length == 4) {
					paramsList.put("keyLabelTo", params[3].trim());
					if (modeFrom.compareTo("WRAPPED-DEFAULT") == 0) {
						System.out
								.println("***** NOTE: KeyLabelTo will be ignored.  *****");
						System.out
								.println("*****       When using WRAPPED-DEFAULT keyLabelTo is disabled  *****");
						System.out
								.println("********************************************************************");

						paramsList.put("keyLabelTo", "");
					}
				} else {
					if (modeFrom.compareTo("WRAPPED-DEFAULT") != 0) {
						System.out
								.println("***** ERROR: Missing parameter:  *****");
						System.out
								.println("*****       [Index,KeyLabelFrom,KeyMode,KeyLabelTo]  *****");
						System.exit(1);
					}
				}

				if (modeFrom.compareTo("WRAPPED-HASH") != 0
						&& modeFrom.compareTo("WRAPPED-DEFAULT") != 0
						&& modeFrom.compareTo("WRAPPED-CLEAR") != 0
						&& modeFrom.compareTo("DIRECT-DEFAULT-SET") != 0
						&& modeFrom.compareTo("DIRECT-SPECIFIC") != 0) {
					System.out
							.println("***** ERROR: KLM parameter: Key Mode  not allowed. Mode types accepted are:  *****");
					System.out
							.println("*****        [Index,Wrapped-Hash, Wrapped-Default, Wrapped-Clear, Direct-Default-Set,Direct-Specific]  *****");
					System.exit(1);
				}
			} else {
				System.out
						.println("***** ERROR: KLM parameters in wrong format. Required parameters should be separated by comma:  *****");
				System.out
						.println("*****        [Index,KeyLabelFrom,KeyMode,KeyLabelTo]  *****");
				System.exit(1);
			}
		} else {
			System.out
					.println("***** ERROR: KLM parameters in wrong format. Required parameters should be separated by comma: *****");
			System.out
					.println("*****        [Index,KeyLabelFrom,KeyMode,KeyLabelTo]  *****");
			System.exit(1);
		}
	}

	/**
	 * Copies the drive location from -f, -c and -r into list under frameDrive, columnDrive and
	 * rowDrive. When they are not all present and -w is absent, it prints the help text and exits
	 * with 1.
	 */
	private static void checkDriveArgs(Map<String, String> list) {
		String rowDrive = "";
		String columnDrive = "";
		String frameDrive = "";

		// All three of -r, -f and -c are needed. The values are stored under keys separate from
		// the move source's frame, column and row.
		if (options.has("r") && options.has("f") && options.has("c")) {
			if (!options.has("w")) {
				rowDrive = options.valueOf("r").toString();
				frameDrive = options.valueOf("f").toString();
				columnDrive = options.valueOf("c").toString();

				list.put("frameDrive", frameDrive);
				list.put("columnDrive", columnDrive);
				list.put("rowDrive", rowDrive);

			} else {
				System.out
						.println("***** ERROR: Options ['f','c','r'] and ['w'] can not be used together *****");
			}
		} else if (!options.has("w")) {
			// The help text is printed before exiting; a failure while printing it is reported and
			// the exit still happens.
			System.out
					.println("***** ERROR: Option ['f','c','r'] or ['w'] is required *****");
			try {
				UtilCLI.getHelp().printHelpOn(System.out);
			} catch (IOException e) {
				System.out.println("***** ERROR: IOException *****");
				if (verbose)
					e.printStackTrace();
			}
			System.exit(1);
		}
	}

	// -------------------------- CHECK MOVE TO DRIVE OPTION -------------------
	//
	// --------------------------------------------------------------------------
	private static void checkMoveToDriveOption(String parameter,
			Map<String, String> list) {
		// Splits a move source into either a location or a volser. For example, "F1,C2,R3,T4"
		// stores frame 1, column 2, row 3 and tier 4, while "ABC123" is stored as volser. Two
		// fields, or five or more, exit with 1.
		String[] fields = parameter.split(",");

		// Cases 4 and 3 share one body; the tier is read only when there is a fourth field.
		switch (fields.length) {
		case 4:
		case 3:
			// Only the first field is checked against F plus one or two digits. The others just
			// lose their first character below, whatever it is.
			if (!fields[0].matches("^F\\d\\d?") || fields.length <= 1) {
				System.out
						.println("****ERROR: Wrong format for location: [F0,C1,R2] or [F0,C1,R2,T3] for HD libraries*****");
				System.exit(1);
			}
			// substring(1) drops the F, C, R or T prefix. For example, "C12" gives "12".
			list.put("frame", fields[0].substring(1, fields[0].length()));
			list.put("column", fields[1].substring(1, fields[1].length()));
			list.put("row", fields[2].substring(1, fields[2].length()));

			if (fields.length > 3) {
				list.put("tier", fields[3].substring(1, fields[3].length()));
			}

			break;
		// A single field with no comma is taken as a volser.
		case 1:
			list.put("volser", fields[0]);
			break;
		default:
			System.out.println("****ERROR: Wrong format. Valid options are: *****");
			System.out.println("**** location [FCR] or [FCRT]                  *****");
			System.out.println("**** Volser                                    *****");
			System.exit(1);
		}

	}

	// ****************************************************************************
	//
	// Send all of the parameters necessary to the command object to perform the
	// task.
	//
	// ****************************************************************************
	private void callTask() {
		// Runs exactly one task. It creates a Command, gives it paramsList and the connection,
		// then walks an if-else chain in a fixed order and calls the task for the first true flag.
		// Afterwards it logs out, closes and exits with returnStatus, unless a batch is running
		// and the task succeeded. For a batch, this method is re-entered once per file line from
		// batchTask.
		try {
			// A new Command per call, so a batch line does not see the name set for the previous
			// line.
			command = new Command();

			// paramsList is a static field initialized at declaration, so it is not null in any
			// path shown here.
			if (paramsList != null) {
				command.setParams(paramsList);
			} else
				System.out.println("Error: list of parameters is null");

			// connection is assigned in the constructor before the first callTask, so the else
			// branch runs only if it was never set.
			if (connection != null)
				command.setConnection(connection);
			else {
				if (verbose)
					System.out.println(getDateTime() + ":: INFO :: ERROR: Connection is dead");
				else
					System.out.println("**** ERROR: Connection is dead");

				System.exit(1);
			}

			// The order of this chain sets precedence. If two action flags are set, for example
			// --codeUpdate with --viewDriveSummary, only the one that comes first here runs.
			if (codeupdate) {
				command.setName("codeupdate");
				command.libraryFirmwareUpdateTask();
			}

			else if (driveCodeUpdate) {
				command.setName("driveCodeUpdate");
				command.driveFirmwareUpdateTask();
			}

			else if (restoreConfiguration) {
				command.setName("restoreConfiguration");
				command.restoreConfigurationTask();
			}

			else if (checkTimer) {
				command.setName("checkTimer");
				command.checkTimerTask();
			}

			else if (downloadLog) {
				command.setName("downloadLog");
				command.downloadLogTask();
			} else if (downloadPropertiesFile) {
				command.setName("downloadPropertiesFile");
				command.downloadPropertiesFileTask();
			} else if (downloadSnapshot) {
				command.setName("downloadSnapshot");
				command.downloadSnapshotTask();
			} else if (saveConfiguration) {
				command.setName("saveConfiguration");
				command.saveConfigurationTask();
			} else if (resetDrive) {
				command.setName("resetDrive");
				command.resetDriveTask();
			}

			else if (cleanDrive) {
				command.setName("cleanDrive");
				command.cleanDriveTask();
			}

			else if (assignDataCartridges) {
				command.setName("assignDataCartridges");
				command.assignDataCartridgesTask();
			}

			else if (moveToDrive) {
				command.setName("moveToDrive");
				command.moveToDriveTask();
			}

			else if (moveFromDrive) {
				command.setName("moveFromDrive");
				command.moveFromDriveTask();
			}

			else if (moveFromIo) {
				command.setName("moveFromIo");
				command.moveFromIoTask();
			}

			else if (moveFromAllDrives) {
				command.setName("moveFromAllDrives");
				command.moveFromAllDrivesTask();
			}

			else if (prestageDataCartridges) {
				command.setName("prestageDataCartridges");
				command.prestageDataCartridgesTask();
			}

			else if (destageDataCartridges) {
				command.setName("destageDataCartridges");
				command.destageDataCartridgesTask();
			}

			else if (removeDataCartridges) {
				command.setName("removeDataCartridges");
				command.removeDataCartridgesTask();
			}

			else if (createVolserRanges) {
				command.setName("createVolserRanges");
				command.createVolserRangesTask();
			}

			else if (modifyVolserRange) {
				command.setName("modifyVolserRange");
				command.modifyVolserRangeTask();
			}

			else if (resetNodeCards) {
				command.setName("resetNodeCards");
				command.resetNodeCardsTask();
			}

			else if (deleteVolserRanges) {
				command.setName("deleteVolserRanges");
				command.deleteVolserRangesTask();
			}

			else if (createKeyLabelMapping) {
				command.setName("createKeyLabelMapping");
				command.createKeyLabelMappingTask();
			}

			else if (editKeyLabelMapping) {
				command.setName("editKeyLabelMapping");
				command.editKeyLabelMappingTask();
			}

			else if (deleteKeyLabelMapping) {
				command.setName("deleteKeyLabelMapping");
				command.deleteKeyLabelMappingTask();
			}

			else if (setMaximumVIOCartridges) {
				command.setName("setMaximumVIOCartridges");
				command.setMaximumVIOCartridgesTask();
			}

			else if (showQueuedExports) {
				command.setName("showQueuedExports");
				command.showQueuedExportsTask();
			}

			else if (modifyVolserReporting) {
				command.setName("modifyVolserReporting");
				command.modifyVolserReportingTask();
			}

			else if (modifyAdvancedEncSettings) {
				command.setName("modifyAdvancedEncSettings");
				command.modifyAdvancedEncSettingsTask();
			}

			else if (setVIOStatus) {
				command.setName("setVIOStatus");
				command.setVIOStatusTask();
			}

			else if (setRolePermissions) {
				command.setName("setRolePermissions");
				command.setRolePermissionsTask();
			}

			else if (setLibraryTime) {
				command.setName("setLibraryTime");
				command.setLibraryTimeTask();
			}

			else if (setNMADetection) {
				command.setName("setNMADetection");
				command.setNMADetectionTask();
			}

			else if (modifyFibreChannelSettings) {
				command.setName("modifyFibreChannelSettings");
				command.modifyFibreChannelSettings();
			}

			else if (setDrivePortsID) {
				command.setName("setDrivePortsID");
				command.setDrivePortsIDTask();
			}

			else if (createBEP) {
				command.setName("createBEP");
				command.createBEPTask();
			}

			else if (modifyBEP) {
				command.setName("modifyBEP");
				command.editCEPTask();
			}

			else if (deleteBEP) {
				command.setName("deleteBEP");
				command.deleteCEPTask();
			}

			else if (setAutoEjectCleaningCarts) {
				command.setName("setAutoEjectCleaningCarts");
				command.setAutoEjectCleaningCartsTask();
			}

			else if (bulkAssignDataCartridges) {
				command.setName("bulkAssignDataCartridges");
				command.assignBulkDataCartridgesTask();

			}

			else if (bulkAssignDataCartridgesByLL) {
				command.setName("bulkAssignDataCartridgesByLL");
				command.assignBulkDataCartridgesByLLTask();

			}

			else if (setScannerSpeed) {
				command.setName("setScannerSpeed");
				command.setScannerSpeedTask();

			}

			else if (setSSL) {
				command.setName("setSSL");
				command.setSSLTask();

			}

			else if (setBaseWWNN) {
				command.setName("setBaseWWNN");
				command.setBaseWWNNTask();

			}

			else if (viewBEP) {
				command.setName("viewBEP");
				command.viewCEPTask();
			}

			else if (viewDataCartridges) {
				command.setName("viewDataCartridges");
				command.viewDataCartridgesTask();
			}

			else if (viewDriveSummary) {
				command.setName("viewDriveSummary");
				command.viewDriveSummaryTask();
			}

			else if (viewDriveDetails) {
				command.setName("viewDriveDetails");
				command.viewDriveDetailsTask();
			}

			else if (viewLogicalLibraries) {
				command.setName("viewLogicalLibraries");
				command.viewLogicalLibrariesTask();
			}

			else if (viewLogicalLibraryDetails) {
				command.setName("viewLogicalLibraryDetails");
				command.viewLogicalLibraryDetailsTask();
			}

			else if (viewVolserRanges) {
				command.setName("viewVolserRanges");
				command.viewVolserRangesTask();
			}

			else if (viewVolserRangesByLL) {
				command.setName("viewVolserRangesByLL");
				command.viewVolserRangesByLLTask();
			}

			else if (viewNodeCards) {
				command.setName("viewNodeCards");
				command.viewNodeCardsTask();
			}

			else if (installLicensedFunction) {
				command.setName("installLicensedFunction");
				command.installLicensedFunctionTask();
			}

			// if -version is chosen
			else if (version) {
			}

			else if (batch) {
				// batchTask runs each file line through a nested callTask. When it returns,
				// batchRunning is false again, so this outer call does the final logout, close and
				// exit.
				command.setName("batch");
				batchTask();
			}

			else if (viewSystemSummary) {
				command.setName("viewSystemSummary");
				command.viewSystemSummary();
			}

			else if (viewKeyLabelMapping) {
				command.setName("viewKeyLabelMapping");
				command.viewKLMTask();
			}

			// View VIO Status
			else if (getVIOStatus) {
				command.setName("getVIOStatus");
				command.getVIOStatusTask();
			}

			else if (viewSystemSummaryDetails) {
				command.setName("viewSystemSummaryDetails");
				command.viewSystemSummaryDetailsTask();
			}

			else if (viewIoStation) {
				command.setName("viewIoStation");
				command.viewIoStationTask();
			}

			else if (viewLibraryVPD) {
				command.setName("viewLibraryVPD");
				command.viewLibraryVPDTask();
			}

			else if (viewCleaningCartridges) {
				command.setName("viewCleaningCartridges");
				command.viewCleaningCartridgesTask();
			}

			else if (viewFibreChannel) {
				command.setName("viewFibreChannel");
				command.viewFibreChannelTask();
			}

			else if (viewDriveVPD) {
				command.setName("viewDriveVPD");
				command.viewDriveVPDTask();
			}

			else if (viewUsers) {
				command.setName("viewUsers");
				command.viewUsersTask();
			}

			else if (viewRoles) {
				command.setName("viewRoles");
				command.viewRolesTask();
			}

			else if (viewRolePermissions) {
				command.setName("viewRolePermissions");
				command.viewRolePermissionsTask();
			}

			else if (viewSnapshots) {
				command.setName("viewSnapshots");
				command.viewSnapshotsTask();
			}

			else if (viewAccessor) {
				command.setName("viewAccessor");
				command.viewAccessorTask();
			}

			else if (viewStorageCapacity) {
				command.setName("viewStorageCapacity");
				command.viewStorageCapacityTask();
			}

			else if (viewDrivePod) {
				command.setName("viewDrivePod");
				command.viewDrivePodTask();
			}

			else if (viewEventTable) {
				command.setName("viewEventTable");
				command.viewEventTableTask();
			}

			else if (sendMessage) {
				command.setName("sendMessage");
				command.sendMessageTask();
			}

			else if (enableSSH) {
				// The second argument is true for these stand-alone SSH actions and false when SSH
				// is toggled around a backup or restore.
				command.setName("enableSSH");
				command.sendEnableSSHTask(true, true);
			}

			else if (disableSSH) {
				command.setName("disableSSH");
				command.sendEnableSSHTask(false, true);
			}

			else if (downloadDrivesLog) {
				command.setName("downloadDrivesLog");
				command.downloadDrivesLogTask();
			}

			else if (startCalibration) {
				command.setName("startCalibration");
				command.startCalibrationTask();
			}

			else if (startDiscoverHW) {
				command.setName("startDiscoverHW");
				command.startDiscoverHWTask();
			}

			else if (startInventory) {
				command.setName("startInventory");
				command.startInventoryTask();
			}

			else if (testMoveSlot) {
				command.setName("testMoveSlot");
				command.testMoveSlotTask();
			}

			else if (createLL) {
				command.setName("createLL");
				command.createLLTask();
			}

			else if (deleteLL) {
				command.setName("deleteLL");
				command.deleteLLTask();
			}

			else if (assignDriveToLL) {
				command.setName("assignDriveToLL");
				command.assignDriveToLLTask();
			}

			/* Library Verify Logic */
			else if (startLibraryVerify) {
				command.setName("startLibraryVerify");
				command.startLibraryVerifyTask();
			}

			else if (statusLibraryVerify) {
				command.setName("statusLibraryVerify");
				command.statusLibraryVerifyTask();
			}

			else if (continueLibraryVerify) {
				command.setName("continueLibraryVerify");
				command.continueLibraryVerifyTask();
			}

			else if (continueCloseLibraryVerify) {
				command.setName("continueCloseLibraryVerify");
				command.continueCloseLibraryVerifyTask();
			}

			// Set Storage Slot Status
			else if (setStorageSlotStatus) {
				command.setName("setStorageSlotStatus");
				command.setStorageSlotStatusTask();
			}

			// Set Slot Online
			else if (setSlotOnline) {
				command.setName("setSlotOnline");
				command.setSlotOnlineTask();
			}

			// Set Slot Offline
			else if (setSlotOffline) {
				command.setName("setSlotOffline");
				command.setSlotOfflineTask();
			}

			// Offline Components
			else if (viewOfflineComponents) {
				command.setName("viewOfflineComponents");
				command.viewOfflineComponentsTask();
			}

			// View Advanced Encryption Settings
			else if (viewAdvancedEncryptionSettings) {
				command.setName("viewAdvancedEncryptionSettings");
				command.viewAdvancedEncryptionSettingsTask();
			}

			// Get FW Version
			else if (getFWVersion) {
				command.setName("getFWVersion");
				command.getFWVersionTask();
			}

			// Set Serial Number
			else if (setSerialNumber) {
				command.setName("setSerialNumber");
				command.setSerialNumberTask();
			}

			// Send PMR
			else if (sendPMR) {
				command.setName("sendPMR");
				command.sendPMRTask();
			}

			// If setSleep
			else if (setSleep) {
				command.setName("setSleep");
				command.setSleep();
			}

			// If libraryBackup
			else if (libraryBackup) {
				// The backup runs inside a window where SSH is enabled. It and the disable step
				// are skipped when returnStatus is 1 after the enable call.
				command.setName("enableSSH");
				command.sendEnableSSHTask(true, false);

				// If SSH enabled is successfull
				if (returnStatus != 1) {
					// Run only after the SSH enable step. The disable call afterwards closes the
					// window again.
					command.setName("libraryBackup");
					command.libraryBackupTask();

					command.setName("disableSSH");
					command.sendEnableSSHTask(false, false);
				}

			}

			// If libraryRestore
			else if (libraryRestore) {
				// Unlike the backup path, the restore and disable steps run without checking
				// returnStatus after the enable.
				command.setName("enableSSH");
				command.sendEnableSSHTask(true, false);

				command.setName("libraryRestore");
				command.libraryRestoreTask();

				command.setName("disableSSH");
				command.sendEnableSSHTask(false, false);
			}

			// Set SSL for EKM
			else if (setSSLForEKM) {
				command.setName("setSSLForEKM");
				command.setSSLForEKMTask();
			}

			// Unassign Drive
			else if (unassignDrive) {
				command.setName("unassignDrive");
				command.unassignDriveTask();
			}

			// Set Create User

			else if (setCreateUser) {
				command.setName("setCreateUser");
				command.setCreateUserTask();
			}

			else {
				// Reached when no action flag is set, including a batch line with no action
				// option. The process logs out, closes and exits with 1, which also ends the
				// batch.
				if (verbose)
					System.out.println(getDateTime() + ":: ERROR :: Command cannot be found.");
				else
					System.out.println("***** ERROR: Command cannot be found. *******");

				command.logout();
				connection.close();
				System.exit(1);
			}

			// These two messages only print in verbose mode and report returnStatus as it stands
			// after the task.
			if (returnStatus == 1 && verbose) {
				System.out.println(getDateTime() + ":: INFO :: There was an exception in the command execution.");
			}
			
			if (returnStatus == 0  && verbose) {
				System.out.println(getDateTime() + ":: INFO :: " + command.getName() + " is done.");
			}

		} catch (ClientProtocolException e) {
			// Each catch sets returnStatus to 1, which forces the close-and-exit at the end even
			// during a batch.
			returnStatus = 1;
			System.out.println("****ERROR: ClientProtocolException: " + e.getMessage() + " Class: "
					+ e.getClass() + " *****");

			if (verbose)
				e.printStackTrace();

		} catch (IOException e) {
			returnStatus = 1;
			System.out.println("****ERROR: IOException: " + e.getMessage() + " Class: "
					+ e.getClass() + " *****");
			if (verbose)
				e.printStackTrace();
		} catch (Exception e) {
			// Catches any other exception from the tasks. Its stack trace is printed even without
			// verbose mode.
			returnStatus = 1;
			System.out.println("****ERROR: Exception: " + e.getMessage() + " Class: "
					+ e.getClass() + " *****");
			e.printStackTrace();
		}

		// Only closing the connection if was not running in batch mode
		if (!batchRunning || returnStatus==1) {
			// Outside a batch this always runs. Within a batch it runs only after a failed line,
			// which stops the remaining lines.
			command.logout();
			connection.close();
			if(verbose)
				System.out.println(getDateTime() + ":: INFO :: Connection is closed");

			// Ends the process with the task's status: 0 on success, 1 on a caught failure.
			System.exit(returnStatus);
		}

	}

	/**
	 * Returns the last-modified time of the code source location, from the class's protection
	 * domain, as Date.toString text. An empty string is returned when the location cannot be
	 * turned into a URI.
	 */
	public String getVersion() {
		String result = "";

		try {
			// The code source location is a jar file or a classes directory; lastModified is read
			// from whichever it is.
			File jarFile = new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
			result = new Date(jarFile.lastModified()) + "";
		} catch (URISyntaxException e) {
		}

		return result;
	}

	/**
	 * Formats the current local time as yyyy/MM/dd HH:mm:ss, for example 2024/01/05 09:07:03, for
	 * the prefix of verbose messages. A new formatter is built on every call.
	 */
	public static String getDateTime() {

		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date = new Date();
		return dateFormat.format(date);
	}

	/**
	 * Runs each line of the batch file as if it were a separate command line: reset state, parse
	 * the line with the shared parser, validate with setOptions, then run it with callTask on the
	 * already open connection. A line that fails, or that names no action, makes callTask close
	 * the connection and exit, ending the batch.
	 */
	private void batchTask() {

		if (verbose)
			System.out.println("Excuting all actions within " + paramsList.get("batchfile") + " at " + getDateTime());

		// Set before the first line runs, so the nested callTask calls leave the connection open
		// between lines. It is cleared after the last line, so the logout and close run once at
		// the end.
		batchRunning = true;

		// Read before resetActions clears paramsList on the first line, so the file name survives
		// the reset.
		String file = paramsList.get("batchfile");

		try {
			// FileReader uses the platform default charset. A missing file goes to the
			// FileNotFoundException catch and exits with 1.
			BufferedReader in = new BufferedReader(new FileReader(file));

			String line;

			// Lines run strictly in file order, each to completion before the next is read.
			while ((line = in.readLine()) != null) {

				// Reset all task
				resetActions();

				// Split on runs of whitespace, so quoted values containing spaces are not kept
				// together. Leading whitespace on a line gives an empty first token.
				String[] arg = line.split("\\s+");

				// Get parse and set options again
				options = parser.parse(arg);
				// The same checks as a normal run. A rejected option in any line calls System.exit
				// and ends the whole batch.
				setOptions();

				// Re-enters callTask; batchRunning keeps it from closing the connection unless
				// this line failed.
				callTask();

				System.out.println("------------------------------");
			}

			in.close();
			// Cleared only after the last line, so the outer callTask that called batchTask closes
			// the connection and exits.
			batchRunning = false;

		} catch (FileNotFoundException fnfe) {
			System.out.println("***** ERROR: " + fnfe.getMessage() + " *****");
			System.exit(1);
		} catch (IOException ioe) {
			System.out.println("***** ERROR: " + ioe.getMessage() + " *****");
			System.exit(1);
		}
	}

	/**
	 * Clears every action flag, verbose, batch, returnStatus, paramsList and command before the
	 * next batch line is parsed. Without this, flags from earlier lines would stay true, and
	 * callTask would keep running the first one again. ssl, username, password, ip and the
	 * connection itself are left as they are.
	 */
	private void resetActions() {
		codeupdate = false;
		driveCodeUpdate = false;
		downloadLog = false;
		assignDataCartridges = false;
		bulkAssignDataCartridges = false;
		bulkAssignDataCartridgesByLL = false;
		viewDataCartridges = false;
		viewDriveSummary = false;
		viewDriveDetails = false;
		viewLogicalLibraries = false;
		viewLogicalLibraryDetails = false;
		moveToDrive = false;
		moveFromIo = false;
		moveFromDrive = false;
		checkTimer = false;
		createVolserRanges = false;
		modifyVolserRange = false;
		resetDrive = false;
		moveFromAllDrives = false;
		prestageDataCartridges = false;
		destageDataCartridges = false;
		removeDataCartridges = false;
		viewVolserRanges = false;
		viewNodeCards = false;
		viewVolserRangesByLL = false;
		resetNodeCards = false;
		version = false;
		viewSystemSummary = false;
		viewSystemSummaryDetails = false;
		deleteVolserRanges = false;
		createKeyLabelMapping = false;
		editKeyLabelMapping = false;
		deleteKeyLabelMapping = false;
		viewKeyLabelMapping = false;
		setMaximumVIOCartridges = false;
		downloadPropertiesFile = false;
		showQueuedExports = false;
		modifyVolserReporting = false;
		modifyAdvancedEncSettings = false;
		getVIOStatus = false;
		setVIOStatus = false;
		viewIoStation = false;
		viewLibraryVPD = false;
		viewCleaningCartridges = false;
		viewFibreChannel = false;
		viewDriveVPD = false;
		viewRoles = false;
		viewRolePermissions = false;
		setRolePermissions = false;
		sendMessage = false;
		cleanDrive = false;
		viewUsers = false;
		setLibraryTime = false;
		setNMADetection = false;
		viewSnapshots = false;
		downloadSnapshot = false;
		modifyFibreChannelSettings = false;
		setDrivePortsID = false;
		createBEP = false;
		modifyBEP = false;
		deleteBEP = false;
		viewBEP = false;
		saveConfiguration = false;
		restoreConfiguration = false;
		setAutoEjectCleaningCarts = false;
		viewAccessor = false;
		// Cleared with the action flags, so verbose output in a batch depends on each line's own
		// -v.
		verbose = false;
		batch = false;
		setScannerSpeed = false;
		setSSL = false;
		installLicensedFunction = false;
		setBaseWWNN = false;
		enableSSH = false;
		disableSSH = false;
		downloadDrivesLog = false;
		startDiscoverHW = false;
		startCalibration = false;
		startInventory = false;
		testMoveSlot = false;
		createLL = false;
		assignDriveToLL = false;
		setStorageSlotStatus = false;
		getFWVersion = false;
		setSerialNumber = false;
		setSlotOnline = false;
		setSlotOffline = false;
		viewAdvancedEncryptionSettings = false;
		setSleep = false;
		setCreateUser = false;
		startLibraryVerify = false;
		statusLibraryVerify = false;
		continueLibraryVerify = false;
		continueCloseLibraryVerify = false;
		unassignDrive = false;
		deleteLL = false;
		sendPMR = false;
		setSSLForEKM = false;
		libraryBackup = false;
		libraryRestore = false;
		viewOfflineComponents = false;
		viewStorageCapacity = false;
		viewDrivePod = false;
		viewEventTable = false;

		// Starts each line from success, so one line's status does not carry over to the next.
		returnStatus = 0;
		// Empties the shared map, including the login entries and batchfile. batchTask has already
		// read the file name, and the connection stays open.
		paramsList.clear();
		// Dropped here; callTask creates a new Command for the next line.
		command = null;
	}

}
