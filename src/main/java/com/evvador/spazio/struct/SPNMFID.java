package com.evvador.spazio.struct;

import java.lang.reflect.Field;

/**
 * Class SPNMFID: Message file id
 * <br>it add a correl id to message file id
 * <br>used for spazio version 501, or higher
 *
 * @see SPMFID (old version of this struct)
 *
 */
public class SPNMFID extends SpazioStruct {

  static final String _RCSID = "$Id: SPNMFID.java,v 1.10 2004/06/03 12:38:40 dev01 Exp $";

  /**
   * Changing this value breaks deserialization of previously serialized SPNMFID instances.
   */
  public static final long serialVersionUID = 200303181037L;

  /**
   * Default reference instance. It differs from SPMFID by StructId "SFID" and the extra CorrelId
   * array, and UClass again defaults to null.
   */
  private static SPNMFID defInstance = new SPNMFID();

  static {
    // Registers the fields at class load, including CorrelId, which is declared last.
    initFields(SPNMFID.class);
  }

/**************************************************************
 * Struct field definition<br>
 *************************************************************/

  /** Character[4]: Struct Id
   * Default = 'SFID'
   */
  public String StructId = "SFID";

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

  /** CorreloId (if 'RQ' new generated, otherrwhise it refers to the assigned CorrelId
   */
  public byte[] CorrelId = new byte[24];

/**************************************************************
 * Metodi di utility<br>
 *************************************************************/

  protected boolean isDefaultValue(Field fld, Object object)
    throws java.lang.IllegalAccessException {
    // Compares against defInstance, so an all-zero 24-byte CorrelId reads as default.
    return isDefaultValue(defInstance, fld, object);
  }
}
