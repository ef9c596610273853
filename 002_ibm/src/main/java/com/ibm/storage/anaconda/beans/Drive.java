package com.ibm.storage.anaconda.beans;

import java.util.HashMap;
import java.util.Map;

public class Drive
{
  private Map<String,String> location = new HashMap<String,String>();

  @SuppressWarnings("unused")
  private String wwnn = "";

  /**
   * Each argument is stored unchanged under its fixed key.
   */
  public Drive(String frame, String column, String row)
  {
    this.location.put("frame", frame);
    this.location.put("column", column);
    this.location.put("row", row);
  }

  /**
   * Double-brace initialization builds an anonymous HashMap subclass, hence its serialVersionUID;
   * final fixes only the reference, not the contents.
   */
  public final static HashMap<Integer, String> driveSubType = new HashMap<Integer, String>(){
    private static final long serialVersionUID = 1L;
  {
    put(0x101, "LTO_IBM_1");
    put(0x102, "LTO_IBM_2");
    put(0x103, "LTO_IBM_3");
    put(0x104, "LTO_IBM_4");
    put(0x105, "LTO_IBM_5");
    put(0x106, "LTO_IBM_6");
    put(0x107, "LTO_IBM_7");
    put(0x201, "DLT_QTM_1");
    put(0x301, "JAG_IBM_1");
    put(0x302, "JAG_IBM_2");
    put(0x303, "JAG_IBM_3");
    put(0x304, "JAG_IBM_4");
    put(0x5001, "CPORT_IBM_1");
  }};

  /**
   * Keys follow the driveSubType codes, but 0x305 to 0x307 appear only here, so driveSubType.get
   * returns null for them.
   */
  public final static HashMap<Integer, String> driveMachineType = new HashMap<Integer, String>(){
    private static final long serialVersionUID = 1L;
  {
    put(0x00, "");
    put(0x101, "3588");
    put(0x102, "3588");
    put(0x103, "3588");
    put(0x104, "3588");
    put(0x105, "ULTRIUM-TD5");
    put(0x106, "ULTRIUM-TD6");
    put(0x107, "ULTRIUM-TD7");
    put(0x201, "DLT_QTM_1");
    put(0x301, "3592");
    put(0x302, "3592");
    put(0x303, "3592");
    put(0x304, "03592E07");
    put(0x305, "03592EH7");
    put(0x306, "03592E08");
    put(0x307, "03592EH8");
    put(0x5001, "CPORT_IBM_1");
  }};

}
