package com.evvador.spazio.struct;

import java.lang.reflect.Field;

/**
 * Descriptor of the session opened with a connection handle
 */
public class SPSESDESC extends SpazioStruct {

  static final String _RCSID = "$Id: SPSESDESC.java,v 1.10 2004/06/03 12:38:40 dev01 Exp $";

  /**
   * Changing this value breaks deserialization of previously serialized SPSESDESC instances.
   */
  public static final long serialVersionUID = 200303181037L;

  /**
   * Reference instance with Session 0, TimeOut 0 and all names empty.
   */
  private static SPSESDESC defInstance = new SPSESDESC();

  static {
    // Registers the fields once at class load.
    initFields(SPSESDESC.class);
  }

/**************************************************************
 * Struct field definition<br>
 *************************************************************/

  /** Character[4]: Struct Id
   * Default = 'SESD'
   */
  public String StructId = "SESD";

  /** SLong: Version
   * Default = 400
   */
  public int Version = 400;

  /** Character[48]: QMgr name
   * Default = ""
   */
  public String QMgrName = "";

  /** Server session
   * Default = 0
   */
  public int Session = 0;

  /** Hexadecimal session
   * Default = ""
   */
  public String HexSession = "";

  /** Default time out for put/get operations
   * Default = 0 (60 seconds)
   */
  public int TimeOut = 0;

  /** Group name
   * Default = ""
   */
  public String Group = "";

  /** Psw
   * Default = ""
   */
  public String Psw = "";

  /** Character[8] UserId
   * Default = ""
   */
  public String UserId = "";

  /** ElabCode
   * Default = ""
   */
  public String ElabCode = "";

  /** Character[48]:OrigQMgrName
   * Default = ""
   */
  public String OrigQMgrName = "";

  /** Character[24]: OrigJobName
   * Default = ""
   */
  public String JobName = "";

  /** Character[12]: OrigTransId
   * Default = ""
   */
  public String TransId = "";

  /** Character[32]: Free
   * Default = ""
   */
  public String Free = "";

/**************************************************************
 * Costruttore<br>
 *************************************************************/

  /**
   * Construct a SPSESDESC with default value.
   */
  public SPSESDESC() {
  }

/**************************************************************
 * Metodi di utility<br>
 *************************************************************/

  protected boolean isDefaultValue(Field fld, Object object)
    throws java.lang.IllegalAccessException {
    // Compares against defInstance, so TimeOut 0, documented as the 60-second default, counts as a
    // default value.
    return isDefaultValue(defInstance, fld, object);
  }
}
