package com.evvador.spazio.struct;

import java.lang.reflect.Field;

/**
 * Class SPMFID: message file id
 * <br>block of three fields used to address messages
 * <br>used for spazio version 501, or higher
 *
 * @see SPNMFID (new version of this struct)
 *
 */
public class SPMFID extends SpazioStruct {

  static final String _RCSID = "$Id: SPMFID.java,v 1.9 2004/06/03 12:38:40 dev01 Exp $";

  /**
   * Changing this value breaks deserialization of previously serialized SPMFID instances.
   */
  public static final long serialVersionUID = 200303181037L;

  /**
   * Default reference instance. UClass has no initializer, so null is its default value.
   */
  private static SPMFID defInstance = new SPMFID();

  static {
    // Registers the fields once at class load.
    initFields(SPMFID.class);
  }

/**************************************************************
 * Struct field definition<br>
 *************************************************************/

  /** Character[4]: Struct Id
   * Default = 'SMID'
   */
  public String StructId = "SMID";

  /** SLong: Version
   * Default = 400
   */
  public int Version = 400;

  /** MessageFile type
   * Default = 0
   * Values: 0x0 -> Message file
   *         0x4 -> Context Message
   *         0x8 -> History Message file
   */
  public int MFType = 0;

  /** Message file id
   */
  public byte[] MsgFileId = new byte[24];

  /** Integer[2]
   */
  public byte[] IntNum = new byte[8];

  /** Message user class
   */
  public String UClass;

/**************************************************************
 * Metodi di utility<br>
 *************************************************************/

  protected boolean isDefaultValue(Field fld, Object object)
    throws java.lang.IllegalAccessException {
    // Compares the field with the same field of defInstance, so MFType 0, Version 400 and the
    // zero-filled arrays read as default.
    return isDefaultValue(defInstance, fld, object);
  }
}
