package com.evvador.spazio.struct;

import java.lang.reflect.Field;

/**
 * Class SPUCLDESC<br>
 * Descrittore di una user class.
 */
public class SPUCLDESC extends SpazioStruct {

  static final String _RCSID = "$Id: SPUCLDESC.java,v 1.4 2004/06/03 12:38:40 dev01 Exp $";

  /**
   * Changing this value breaks deserialization of previously serialized SPUCLDESC instances.
   */
  public static final long serialVersionUID = 200404010946L;

  /**
   * Reference instance with UClassType 1 and both expiry values at 8760.
   */
  private static SPUCLDESC defInstance = new SPUCLDESC();

  static {
    // Registers the fields once at class load.
    initFields(SPUCLDESC.class);
  }

/**************************************************************
 * Struct field definition<br>
 *************************************************************/

  /** Character[4]: Struct Id
   * Default = 'UCLA'
   */
  public String StructId = "UCLA";

  /** SLong: Version
   * Default = 410
   */
  public int Version = 410;

  /** UClassName
   * Default = ""
  */
  public String UClassName = "";

  /** UClassDescription
   * Default = ""
  */
  public String UClassDescription = "";

  /** UClassType
   * Default = 1
  */
  public int UClassType = 1;

  /** QSetName
   * Default = ""
  */
  public String QSetName = "";

  /** ObjSetName
   * Default = ""
  */
  public String ObjSetName = "";

  /** ExpiryAfterPut
   * Default = 8760
  */
  public int ExpiryAfterPut = 8760;

  /** ExpiryAfterGet
   * Default = 8760
  */
  public int ExpiryAfterGet = 8760;

  /** DeletionMod
   * Default = 0
  */
  public int DeletionMod = 0;

/**************************************************************
 * Metodi di utility<br>
 *************************************************************/

  protected boolean isDefaultValue(Field fld, Object object)
    throws java.lang.IllegalAccessException {
    // Expiry values other than 8760 are reported as non-default, because the comparison is made
    // against defInstance.
    return isDefaultValue(defInstance, fld, object);
  }
}
