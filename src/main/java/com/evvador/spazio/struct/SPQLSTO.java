package com.evvador.spazio.struct;

import java.lang.reflect.Field;

/**
 * Class SPQLSTO<br>
 * Opzioni per la lista delle code.
 */
public class SPQLSTO extends SpazioStruct {

  static final String _RCSID = "$Id: SPQLSTO.java,v 1.1 2005/05/30 15:59:01 dev03 Exp $";

  /**
   * Changing this value breaks deserialization of previously serialized SPQLSTO instances.
   */
  public static final long serialVersionUID = 200504181210L;

  /**
   * Reference instance with QPattern "", AddrType 0 and both handles 0.
   */
  private static SPQLSTO defInstance = new SPQLSTO();

  static {
    // Registers the fields at class load.
    initFields(SPQLSTO.class);
  }

/**************************************************************
 * Struct field definition<br>
 *************************************************************/

  /** Character[4]: Struct Id
   * Default = 'QLOP'
   */
  public String StructId = "QLOP";

  /** SLong: Version
   * Default = 402
   */
  public int Version = 402;

  /** Queue pattern
   * Default = ""
   */
  public String QPattern = "";     // Character[48]

  /** Address type:
   * Default = 0
   * Values: 0  "MQS"
   *         1  "INT"
   *         .. "RID"
   */
  public int AddrType = 0;

  /** Not used
   * Default = 0
   */
  public int Options = 0;

  /** Temporary TS name
   * Default = ""
   */
  public String TsQName = "";      // Character[48]

  /** List handle
   * Default = 0
   */
  public int HandLst = 0;

  /** Windows handle
   * Default = 0
   */
  public int WindLst = 0;

/**************************************************************
 * Metodi di utility<br>
 *************************************************************/

  protected boolean isDefaultValue(Field fld, Object object)
    throws java.lang.IllegalAccessException {
    // Compares against defInstance, so zero handles and an empty TsQName read as default.
    return isDefaultValue(defInstance, fld, object);
  }
}
