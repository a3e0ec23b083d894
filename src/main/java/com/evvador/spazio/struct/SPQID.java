package com.evvador.spazio.struct;

import java.lang.reflect.Field;

/**
 * Struct containing the identity of the queue in od to open it via MQOpen
 */
public class SPQID extends SpazioStruct {

  static final String _RCSID = "$Id: SPQID.java,v 1.9 2004/06/03 12:38:40 dev01 Exp $";

  /**
   * Changing this value breaks deserialization of previously serialized SPQID instances.
   */
  public static final long serialVersionUID = 200303181037L;

  /**
   * Reference instance with QName "", AddrType 0 and empty passwords, used by isDefaultValue.
   */
  private static SPQID defInstance = new SPQID();

  static {
    // Registers the fields once at class load.
    initFields(SPQID.class);
  }
/**************************************************************
 * Struct field definition<br>
 *************************************************************/

  /** Character[4]: Struct Id
   * Default = 'SQID'
   */
  public String StructId = "SQID";

  /** SLong: Version
   * Default = 400
   */
  public int Version = 400;

  /** Queue name (completely qualified)
   * Default = ""
   */
  public String QName = "";

  /** Reserved
   * Default = ""
   */
  public String Reserved1 = "";

  /** Queue address type
   * Default = 0 (SPOATMQS)
   */
  public int AddrType = 0;

 /** Password to get
   * Default = ""
   */
  public String ReadPsw = "";

  /** Password to write
   * Default = ""
   */
  public String WritePsw = "";

  /** Password to set local attributes on the queue
  * Default = ""
  */
  public String SetPsw = "";

/**************************************************************
 * Costruttore<br>
 *************************************************************/

  /**
   * Construct a SPQID with default value.
   */
  public SPQID() {
  }

/**************************************************************
 * Metodi di utility<br>
 *************************************************************/

  protected boolean isDefaultValue(Field fld, Object object)
    throws java.lang.IllegalAccessException {
    // Only fields that differ from defInstance, for example a non-empty QName, count as
    // non-default.
    return isDefaultValue(defInstance, fld, object);
  }
}
