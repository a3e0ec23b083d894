package com.evvador.spazio.struct;

import java.lang.reflect.Field;

/**
 * Class SPINITPOS<br>
 * Start position information in Object Files<br>
 *
 * Parent:<br>
 * <i>nessuno</i><br> 
 */
public class SPINITPOS extends SpazioStruct {

  /**
   * Revision marker string kept as a class constant; nothing in this class reads it.
   */
  static final String _RCSID = "$Id: SPINITPOS.java,v 1.10 2007/10/30 15:27:23 dev02 Exp $";

  /**
   * Changing this value makes previously serialized SPINITPOS instances fail to deserialize.
   */
  public static final long serialVersionUID = 200303181037L;

  /**
   * Reference instance holding the field-initializer defaults, used by isDefaultValue to compare
   * against. It is created before the static block below runs, because static initializers execute
   * in textual order.
   */
  private static SPINITPOS defInstance = new SPINITPOS();

  static {
    // Registers this class's fields with the base struct once, when the class is loaded.
    initFields(SPINITPOS.class);
  }

/**************************************************************
 * Struct field definition<br>
 *************************************************************/

  /** Character[4]: Struct Id
   * Default = 'FPOS'
   */
  public String StructId = "FPOS";

  /** SLong: Version
   * Default = 400
   */
  public int Version = 400;

  /** Character[24]: Message file ID
   * Default = binary zero
   */
  public byte[] MsgFileId = new byte[24];

  /** Integer[2]: Internal number
   * Default = binary zero
   */
  public byte[] IntNum = new byte[8];

  /** Long: Last block record number in previous processing
   * Default = 0
   */
  public int LastBlock = 0;

  /** Short: Last record block number in previous processing
   * Default = 0
   */
  public int LastBlockRec = 0;

  /** Integer4: Last byte of last record block in previous processing
   * Default = 0
   */
  public long LastBlockByte = 0;

  /** Field not used in SR and SRP, used by COMET
   * Default = 0
   */
  public int LastFullyProcRec = 0;

  /** Offset of start block record
   * Default = 0
   */
  public int StartRecOffset = 0;

  /** Number of end block record
   * Default = 0
   */
  public int EndRecBlockNum = 0;

  /** Offset of last record
   * Default = 0
   */
  public int EndRecOffset = 0;

/**************************************************************
 * Metodi di utility<br>
 *************************************************************/

  protected boolean isDefaultValue(Field fld, Object object)
    throws java.lang.IllegalAccessException {
    // A field counts as default when it matches the value held by the untouched defInstance.
    return isDefaultValue(defInstance, fld, object);
  }

  public Object clone() throws CloneNotSupportedException {
    // super.clone copies field by field, so the arrays would still be shared with the original.
    // The lines below give the copy its own buffers.
    SPINITPOS spInitPos = (SPINITPOS)super.clone();
    spInitPos.MsgFileId = new byte[MsgFileId.length];
    spInitPos.IntNum = new byte[IntNum.length];
    // Strings and ints need no copying; only the two byte arrays are mutable and are duplicated
    // here.
    System.arraycopy(MsgFileId, 0, spInitPos.MsgFileId, 0, MsgFileId.length);
    System.arraycopy(IntNum, 0, spInitPos.IntNum, 0, IntNum.length);
    return spInitPos;
  }
}
