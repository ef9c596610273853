package com.ibm.anaconda.CLI;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.storage.anaconda.beans.VolserRange;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

/**
 * Each *Task method sends one request, or a short sequence of requests, to CLIHandler on the node
 * and prints the outcome. Some tasks end the JVM with System.exit on bad input or when done.
 */
public class Command {

    //*****Command parameters
    private static String PATH = "";
    private String name = "";
    /**
     * Holds the body of the latest request. Each task parses it right after a successful
     * getResponseBody call, before the next request replaces it.
     */
    private String responseBody = "";
    private Connection connection = null;
    private boolean verbose = false;
    /**
     * Tasks read their arguments from this map by fixed keys such as "flag", "speed" and
     * "filename".
     */
    private Map<String, String> params = null;  // parameters or arguments for the command

    /**
     * Returns the first CEP entry whose volserrangeidx equals index exactly, or null when the
     * request fails, nothing matches, or the reply cannot be parsed.
     */
    private VolserRange getVRByIndex(String index){
        VolserRange vr = null;
        try{
            String URL = "/CLIHandler?action=viewCEP";
            if (getResponseBody(URL,"",false)){
                JSONArray CEPArray = JSONArray.parse(responseBody.toString());
                for (Object object : CEPArray) {
                    JSONObject cartridge = (JSONObject)object;
                    if (index.compareTo((String)cartridge.get("volserrangeidx"))==0){
                        // A non-numeric loglib raises NumberFormatException, which the IOException
                        // handler below does not catch.
                        vr = new VolserRange(Integer.parseInt((String)cartridge.get("loglib")),
                                             (String)cartridge.get("volserstart"),
                                             (String)cartridge.get("volserend"),
                                             (String)cartridge.get("mediatype"));
                        vr.setNameLL((String)cartridge.get("name"));
                        vr.setBEP((String)cartridge.get("bep_enabled"));
                        vr.setKLM1((String)cartridge.get("klm_1"));
                        vr.setKLM2((String)cartridge.get("klm_2"));
                        break;
                    }
                }
            }
        }catch (IOException e){
            System.out.println ("****ERROR: There was a problem parsing the command response: "+ e.getMessage() + " Class: " + e.getClass());
            if (verbose) e.printStackTrace();
        }
        return vr;
    }

    /*
    * Command to save the configuration to a file.
    */
    public void saveConfigurationTask() throws ClientProtocolException, IOException {
        // A failed download only prints a message. The method returns normally and the process
        // does not exit.
        if (!connection.doDownload("/DownloadServlet?type=Configuration","configuration")){
            System.out.println("\nThere was a problem dowloading the configuration file. Try again");
        }
    }

    /*
    * Command used to restore the configuration from a file.
    * 1. Validate if the file exists.
    * 2. Upload the file to the node.
    * 3. Send command to extract the file and restore the configuration.
  */
    public void restoreConfigurationTask(){
        System.out.println("Name: " + params.get("filename"));
        File f = new File(params.get("filename"));
        // A missing file prints a message and returns without ending the process.
        if (f.exists()){
            String name = f.getName();
            try{
                System.out.println(">>>Uploading file..");
                // The upload reply is kept in responseBody but is replaced by the restore request
                // below before it is read.
                this.responseBody = connection.doUpload("/FileUploadServlet", f);
                //*********Send command to ConfigurationDB to restore the file
                String URL = "/CLIHandler?action=restoreConfiguration&file=/mnt/scratch/" + name;
                if (getResponseBody(URL,"",true)){
                    JSONObject result = JSONObject.parse(responseBody);
                    //*****SenseKey value
                    Integer senseKey = Integer.parseInt(result.get("senseKey").toString());
                    // A senseKey of 0 or 1 counts as success. Only values above 1 end the process
                    // with exit code -1.
                    if (senseKey.intValue()>1){
                        System.out.println("***** ERROR: There was a problem in the comand execution. Return code = 1 *****");
                        System.out.println("***** Download logs for more information.");
                        System.exit(-1);
                    } else
                        System.out.println("The Configuration DB was restored successfully");
                }
            } catch (IOException e){
                System.out.println ("****ERROR: There was a problem parsing the command response: "+ e.getMessage() + " Class: " + e.getClass());
                if (verbose) e.printStackTrace();
            }
        } else
            //******Show error message. The file does not exist
            System.out.println("The file cannot be found. The command was cancelled.");
    }

    /*
     * Task to execute the command SetAutoEjectCleaningCarts in the node (enabled/disabled)
     * If the command was successfully executed, show a confirmation message.
     */
    public void setAutoEjectCleaningCartsTask(){
        String value = "";
        // Unlike setSSLTask, this match ignores case. Any value other than Enabled or Disabled
        // ends the process with exit code -1 before a request is sent.
        if (params.get("flag").toUpperCase().compareTo("ENABLED")==0)
            value="1";
        else
          if (params.get("flag").toUpperCase().compareTo("DISABLED")==0)
            value="0";
          else{
            System.out.println("*** ERROR: Parameter not valid. Value should be \"Enabled\" or \"Disabled\"");
            System.out.println("***************************************");
            System.exit(-1);
          }
        String url = PATH + "/CLIHandler?action=setAutoEjectClean&status=" + value;
        if (getResponseBody(url, "",false)){
            printResultMessage("The auto eject cleaning cartridges flag was set successfully");
        }
    }

    /*
    * Command to show the Accessor status.
    *
    */
    public void viewAccessorTask(){
        try{
            String URL = PATH + "/CLIHandler?action=viewAccessor&what=gripper1status&where=";
            String strFormat = String.format("%20s%15s","                 ,","Accessor A");
            if (getResponseBody(URL, strFormat,false)){
              JSONArray list = JSONArray.parse(responseBody.toString());
              // Each reply is read at element 0 only, so an empty array is not handled here.
              JSONObject accA = (JSONObject)list.get(0); //get just the element 0 (Accessor A)
              int gripper1 = Integer.parseInt(accA.get("gripper1status").toString());
              URL = PATH + "/CLIHandler?action=viewAccessor&what=gripper2status&where=";
              if (getResponseBody(URL, strFormat,false)){
                list = JSONArray.parse(responseBody.toString());
                accA = (JSONObject)list.get(0); //get just the element 0 (Accessor A)
                int gripper2 = Integer.parseInt(accA.get("gripper2status").toString());
                System.out.println("Availability");
                System.out.println(strFormat);
                // The accessor line shows the sum of both gripper statuses. For example,
                // gripper1=1 and gripper2=0 pass 1 to getGripperStatus.
                int accStatus = gripper1 + gripper2;
                System.out.println(String.format("%20s%15s","Accessor,", getGripperStatus(accStatus)));
                System.out.println(String.format("%20s%15s","Gripper 1,", getGripperStatus(gripper1)));
                System.out.println(String.format("%20s%15s","Gripper 2,", getGripperStatus(gripper2)));
                URL = PATH + "/CLIHandler?action=viewAccessorStats";
                // Usage statistics are printed only when both gripper status requests succeeded.
                if (getResponseBody(URL, strFormat,false)){
                    list = JSONArray.parse(responseBody.toString());
                    accA = (JSONObject)list.get(0); //get just the element 0 (Accessor A)
                    System.out.println("\nUsage Statistics");
                    System.out.println(String.format("%25s%25s","                 ,","Accessor A Component"));
                    System.out.println(String.format("%25s%25s","Pivots,",accA.get("totalnumberofgoodpivots").toString()));
                    System.out.println(String.format("%25s%25s","Gripper 1 gets,",accA.get("totalnumberofgoodpicks_1").toString()));
                    System.out.println(String.format("%25s%25s","Gripper 1 puts,",accA.get("totalnumberofgoodplaces_1").toString()));
                    System.out.println(String.format("%25s%25s","Gripper 2 gets,",accA.get("totalnumberofgoodpicks_2").toString()));
                    System.out.println(String.format("%25s%25s","Gripper 2 puts,",accA.get("totalnumberofgoodplaces_2").toString()));
                    System.out.println(String.format("%25s%25s","Bar code scans,",accA.get("numberofgoodscans").toString()));
                    System.out.println(String.format("%25s%25s","X travel (meters),",accA.get("xdistancetraveledmeters").toString()));
                    System.out.println(String.format("%25s%25s","Y travel (meters),",accA.get("ydistancetraveledmeters").toString()));
                }
              }
            }
            // Accessor B is queried even when the Accessor A requests failed. An IOException while
            // parsing Accessor A skips this block, because both share one try.
            URL = PATH + "/CLIHandler?action=viewAccessor&what=Gripper1Status&where=where AccessorIdx is 2";
            strFormat = String.format("%20s%15s","                 ,","Accessor B");
            if (getResponseBody(URL, strFormat,false)){
              JSONArray list = JSONArray.parse(responseBody.toString());
              JSONObject accB = (JSONObject)list.get(0); //get just the element 0 (Accessor B)
              int gripper1 = Integer.parseInt(accB.get("gripper1status").toString());
              URL = PATH + "/CLIHandler?action=viewAccessor&what=Gripper2Status&where=where AccessorIdx is 2";
              if (getResponseBody(URL, strFormat,false)){
                list = JSONArray.parse(responseBody.toString());
                accB = (JSONObject)list.get(0); //get just the element 0 (Accessor B)
                int gripper2 = Integer.parseInt(accB.get("gripper2status").toString());
                System.out.println("Availability");
                System.out.println(strFormat);
                int accStatus = gripper1 + gripper2;
                System.out.println(String.format("%20s%15s","Accessor,", getGripperStatus(accStatus)));
                System.out.println(String.format("%20s%15s","Gripper 1,", getGripperStatus(gripper1)));
                System.out.println(String.format("%20s%15s","Gripper 2,", getGripperStatus(gripper2)));
                URL = PATH + "/CLIHandler?action=viewAccessorStats&what=*&where=where AccessorIdx is 2";
                if (getResponseBody(URL, strFormat,false)){
                    list = JSONArray.parse(responseBody.toString());
                    accB = (JSONObject)list.get(0); //get just the element 0 (Accessor B)
                    System.out.println("\nUsage Statistics");
                    System.out.println(String.format("%25s%25s","                 ,","Accessor B Component"));
                    System.out.println(String.format("%25s%25s","Pivots,",accB.get("totalnumberofgoodpivots").toString()));
                    System.out.println(String.format("%25s%25s","Gripper 1 gets,",accB.get("totalnumberofgoodpicks_1").toString()));
                    System.out.println(String.format("%25s%25s","Gripper 1 puts,",accB.get("totalnumberofgoodplaces_1").toString()));
                    System.out.println(String.format("%25s%25s","Gripper 2 gets,",accB.get("totalnumberofgoodpicks_2").toString()));
                    System.out.println(String.format("%25s%25s","Gripper 2 puts,",accB.get("totalnumberofgoodplaces_2").toString()));
                    System.out.println(String.format("%25s%25s","Bar code scans,",accB.get("numberofgoodscans").toString()));
                    System.out.println(String.format("%25s%25s","X travel (meters),",accB.get("xdistancetraveledmeters").toString()));
                    System.out.println(String.format("%25s%25s","Y travel (meters),",accB.get("ydistancetraveledmeters").toString()));
                }
              }
          }
        } catch (IOException e) {
            System.out.println ("****ERROR: There was a problem parsing the command response: "+ e.getMessage() + " Class: " + e.getClass());
            if (verbose) e.printStackTrace();
        }
    }

    /*
    * Command to set the scanner speed
    */
    public void setScannerSpeedTask(){
        String speed = params.get("speed");
        String url = PATH + "/CLIHandler?action=setScannerSpeed&speed=" + speed;
        if (getResponseBody(url, "",false)){
            printResultMessage("The Scanner Speed was updated successfully");
        }
    }

    /*
    * Command to set the SSL protocol (enable or disable).
    */
    public void setSSLTask(){
        String value = params.get("flag");
        String flag = "0";
        // The match is exact and case-sensitive: only "ENABLED" sends 1. Any other value,
        // including "enabled", sends 0.
        if (value.compareTo("ENABLED")==0)
            flag = "1";
        String url = PATH + "/CLIHandler?action=setSSL&flag=" + flag;
        if (getResponseBody(url, "",false)){
            printResultMessage("The SSL flag was updated successfully");
            // The process ends only after a successful request. On failure the method returns
            // normally.
            System.exit(0);
        }
    }

    /*
    * Command to show the Storage Capacity of the library.
    */
    public void viewStorageCapacityTask(){
        String url = PATH + "/CLIHandler?action=viewStorageCapacity&param=" + "GET_STORAGE_CAPACITY";
        if (getResponseBody(url, "",false))
          System.out.println(responseBody);
    }

    public void viewDrivePodTask(){
        String url = PATH + "/CLIHandler?action=viewDrivesUtilization";
        if (getResponseBody(url, "",false))
              System.out.println(responseBody);
    }

    /*
    * Command to view all log events in the event table
    */
    public void viewEventTableTask(){
        String url = PATH + "/CLIHandler?action=viewEventTable";
        if (getResponseBody(url, "",false)){
            try{
                JSONArray driveArray = JSONArray.parse(responseBody.toString());
                for (Object drive : driveArray) {
                  JSONObject object = (JSONObject)drive;
                  System.out.println(object);
                }
            } catch (IOException e) {
                // Parse errors are printed here even when verbose is off.
                e.printStackTrace();
            }
        }
    }

    /*
     * Command to install or uninstall the licensed funcition
     */
    public void installLicensedFunctionTask(){
        String url = PATH + "/CLIHandler?action=installLicensedFunction&flag=" + params.get("flag") + "&key=" + params.get("key");
        if (getResponseBody(url, "",false)){
            // The message says "installed" only when flag is exactly "1". Any other value is
            // reported as uninstalled.
            String msg = (params.get("flag").compareTo("1")==0)? "installed" : "uninstalled";
            printResultMessage("The licensed feature was " + msg + " successfully");
        }
    }

    /*
    * Command to send a message to a task in the node
    */
    public void sendMessageTask(){
        //**********Initialize values
        String targetNode = "0";
        String targetTask = "0";
        String sourceNode = "0";
        String sourceTask = "0";
        String msgType = "0";
        String control = "0";
        String msgkey = "0";
        String index = "0";
        String flowControl = "0";
        String dataSize = "0";
        String data = "00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00";
        int size = 0;
        // The maps are refreshed before any symbolic name is looked up, so this call must stay
        // ahead of the NODE_TYPES, TASK_TYPES and MESSAGES_TYPES checks.
        UtilCLI.updateMaps();
        if (params.containsKey("targetNode")){
            if (UtilCLI.NODE_TYPES.containsKey(params.get("targetNode")))
                targetNode = UtilCLI.NODE_TYPES.get(params.get("targetNode"))+"";
            else
                try{
                    // The parse result is discarded. It only rejects values that are not hex,
                    // before hexStringToDecString is called. A symbolic name found in the map
                    // takes priority over reading the value as hex.
                    Integer.parseInt(params.get("targetNode"),16);
                    targetNode = UtilCLI.hexStringToDecString(params.get("targetNode"));
                }catch(Exception e){
                    System.out.println("***** ERROR: TargetNode value has no valid format. Valid format are Strings in node_id.h or a hex value like this: 47");
                    System.exit(-1);
                }
        }
        if (params.containsKey("targetTask")){
            if (UtilCLI.TASK_TYPES.containsKey(params.get("targetTask")))
                  targetTask = UtilCLI.TASK_TYPES.get(params.get("targetTask"))+"";
            else
                try{
                   Integer.parseInt(params.get("targetTask"),16);
                   targetTask = UtilCLI.hexStringToDecString( params.get("targetTask"));
                }catch(Exception e){
                    System.out.println("***** ERROR: targetTask value has no valid format. Valid format are Strings in task_id.h or a hex value like this: 47");
                    if (verbose) e.printStackTrace();
                    System.exit(-1);
                }
        }
        if (params.containsKey("sourceNode")){
            if (UtilCLI.NODE_TYPES.containsKey(params.get("sourceNode")))
                  sourceNode = UtilCLI.NODE_TYPES.get(params.get("sourceNode"))+"";
            else
                try{
                    Integer.parseInt(params.get("sourceNode"),16);
                    sourceNode = UtilCLI.hexStringToDecString(params.get("sourceNode"));
                }catch(Exception e){
                   System.out.println("***** ERROR: sourceNode value has no valid format. Valid format are Strings in node_id.h or a hex value like this: 47");
                   if (verbose) e.printStackTrace();
                   System.exit(-1);
                }
        }
        if (params.containsKey("sourceTask")){
            if (UtilCLI.TASK_TYPES.containsKey(params.get("sourceTask")))
                  sourceTask = UtilCLI.TASK_TYPES.get(params.get("sourceTask")) + "";
            else
                try{
                    Integer.parseInt(params.get("sourceTask"),16);
                    sourceTask = UtilCLI.hexStringToDecString(params.get("sourceTask"));
                }catch(Exception e){
                    System.out.println("***** ERROR: sourceTask value has no valid format. Valid format are Strings in task_id.h or a hex value like this: 47");
                    if (verbose) e.printStackTrace();
                    System.exit(-1);
                }
        }
        if (params.containsKey("msgType")){
            if (UtilCLI.MESSAGES_TYPES.containsKey(params.get("msgType")))
                  msgType = UtilCLI.MESSAGES_TYPES.get(params.get("msgType")) + "";
            else
                try{
                    Integer.parseInt(params.get("msgType"),16);
                    msgType = UtilCLI.hexStringToDecString(params.get("msgType"));
                }catch(Exception e){
                    System.out.println("***** ERROR: msgType value has no valid format. Valid format are Strings in task_id.h or a hex value like this: 47");
                    if (verbose) e.printStackTrace();
                    System.exit(-1);
                }
        }
        // Unlike the node, task and type values, control, msgkey and flowControl go to
        // hexStringToDecString without a prior hex check. The index value is always sent as "0".
        if (params.containsKey("control"))
            control = UtilCLI.hexStringToDecString(params.get("control"));
        if (params.containsKey("msgkey"))
            msgkey = UtilCLI.hexStringToDecString(params.get("msgkey"));
        if (params.containsKey("flowControl"))
            flowControl = UtilCLI.hexStringToDecString(params.get("flowControl"));
        if (params.containsKey("dataSize")){
            dataSize = params.get("dataSize");
            size = Integer.parseInt(dataSize);
        }
        if (params.containsKey("data")){
           data = params.get("data");
        }
        // Only the first size tokens of data are encoded, and extra tokens are ignored. For
        // example, dataSize=3 with data "0A FF 01 7E" sends three values joined by commas. A
        // dataSize larger than the token count indexes past the array.
        String[] messageBody = data.split(" ");
        // With the default dataSize of 0 the loop never runs, so the data parameter is sent empty.
        // The capacity given here is only an initial size.
        StringBuilder encodedMsg = new StringBuilder(size *2);
        for (int i=0; i< size; i++){
            encodedMsg.append(UtilCLI.hexStringToDecString(messageBody[i]));
            encodedMsg.append(",");
        }
        if(encodedMsg.length() > 0)
            encodedMsg.setLength(encodedMsg.length()-1); //remove last comma

        String url = PATH + "/CLIHandler?action=sendMessage&targetNode=" + targetNode + "&targetTask=" + targetTask + "&sourceNode="+sourceNode+"&sourceTask="+sourceTask + "&msgType=" + msgType + "&control=" + control + "&msgKey=" + msgkey + "&index=" + index + "&flowControl=" + flowControl + "&dataSize="+ dataSize+ "&data=" + encodedMsg.toString();
        if (getResponseBody(url, "",false)){
            printResultMessage("The message was send correctly");
        }
    }

    /*
    * Command to set Base WWNN.
    *
    */
    public void setBaseWWNNTask(){
        //******************Just send the command
        String wwnn = params.get("wwnn");
        String url = PATH + "/CLIHandler?action=setBaseWWNN&wwnn=" + wwnn;
        if (getResponseBody(url, "",false)){
            printResultMessage("The Base WWNN was set successfully");
        }
    }

    /* Command to enable or disable the SSH protocol in the library
      * Create the message to send to the task; flag selects enable or disable
      */
    public void sendEnableSSHTask(boolean flag, boolean maincommand){
        //**********Initialize values
        String control = "0";
        String msgkey = "0";
        String index = "0";
        String flowControl = "0";
        String dataSize = "0";
        String data = "00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00";
        int size = 0;
        // size is fixed at 0 here, so the loop never runs and the data parameter is always empty.
        // The encoding steps match sendMessageTask.
        String[] messageBody = data.split(" ");
        StringBuilder encodedMsg = new StringBuilder(size *2);
        for (int i=0; i< size; i++){
            encodedMsg.append(UtilCLI.hexStringToDecString(messageBody[i]));
            encodedMsg.append(",");
        }
        if(encodedMsg.length() > 0)
            encodedMsg.setLength(encodedMsg.length()-1); //remove last comma

        // The source node and task are fixed at hex 41 and 47. This method does not call
        // UtilCLI.updateMaps() itself, unlike sendMessageTask.
        String url = PATH + "/CLIHandler?action=sendMessage&targetNode=" + UtilCLI.NODE_TYPES.get("NODE_LCA_PLUS") + "&targetTask=" + UtilCLI.TASK_TYPES.get("TID_NWM") + "&sourceNode="+UtilCLI.hexStringToDecString("41")+"&sourceTask="+UtilCLI.hexStringToDecString("47");
        if (flag)
            url += "&msgType=" + UtilCLI.MESSAGES_TYPES.get("MT_NWM_ENABLE_SSH");
        else
            url = url + "&msgType=" + UtilCLI.MESSAGES_TYPES.get("MT_NWM_DISABLE_SSH");
        url  = url + "&control=" + control + "&msgKey=" + msgkey + "&index=" + index + "&flowControl=" + flowControl + "&dataSize="+ dataSize+ "&data=" + encodedMsg.toString();
        // maincommand only controls the confirmation text. The request is sent either way.
        if (getResponseBody(url, "",false)){
           // if the command call is from a main command, show correct messsage
           if(maincommand)
               printResultMessage("The message was send correctly");
        }
    }

    /*
    * Command to generate and download drives logs.
    */
    public void downloadDrivesLogTask() throws ClientProtocolException, IOException{
        String list = params.get("list");
        String url = PATH + "/CLIHandler?action=downloadDrivesLog";
        if (getResponseBody(url, "",false)){
            // get all the list of drives to download the logs
            if (list.compareTo("ALL")==0){
                list = "";
                // When "ALL" is given, the list is built from the keys of getDrivesTypes(true), so
                // the drive order follows HashMap iteration and is not defined. The match on "ALL"
                // is case-sensitive.
                HashMap<String,String> mapDrives = getDrivesTypes(true);
                for (String l : mapDrives.keySet())
                    list +=l+",";
                //remove last comma
                list = list.substring(0,list.length()-1);
            }
            // The order of these replacements matters: commas become "|" first, so the commas made
            // from C and R next stay inside one drive id. For example, "F1C2R3,F1C2R4" becomes
            // "1,2,3|1,2,4".
            list = list.replace(",", "|");
            list = list.replace("F","");//drop the F from the drive ids
            list = list.replace("C", ","); //C and R in the drive ids become separators
            list = list.replace("R", ",");
            // The download starts only after the downloadDrivesLog request succeeds.
            if (!connection.doDownload("/DownloadServlet?type=LogDrives&params={\"drivesId\":\""+list+"\"}","drivelog")){
                System.out.println("\nThere was a problem dowloading logs. Try again");
            }
        }
    }
}
