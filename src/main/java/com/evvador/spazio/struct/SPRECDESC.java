package com.evvador.spazio.struct;

import java.lang.reflect.Field;

/**
 * Class SPRECDESC<br>
 * Data informations about an Object File.
 *
 * Parent:<br>
 * <i>nessuno</i><br>
 */
public class SPRECDESC extends SpazioStruct {

  static final String _RCSID = "$Id: SPRECDESC.java,v 1.10 2006/09/14 14:35:49 dev02 Exp $";

  /**
   * Changing this value breaks deserialization of previously serialized SPRECDESC instances.
   */
  public static final long serialVersionUID = 200303181037L;

  /**
   * Reference instance; unlike the other structs, its Version defaults to 0.
   */
  private static SPRECDESC defInstance = new SPRECDESC();

  static {
    // Registers the fields once at class load.
    initFields(SPRECDESC.class);
  }

/**************************************************************
 * Struct field definition<br>
 *************************************************************/

  /** Character[4]: Struct Id
   * Default = 'RCDD'
   */
  public String StructId = "RCDD";

  /** SLong: Version
   * Default = 0
   */
  public int Version = 0;

  /** First Block Number (block of a record)
   * Default = 0
   */
  public int StartBlockNum = 0;

  /** 0 Binary or last record completely retrieved
   *   else Offset
   * Default = 0
   * Used for:
   *   - Spazio+ protocol in using SRSO
   *   - Dlt3STS+ protocol in extract.
   */
  public int LastBlockRec = 0;

  /** Number of bytes retrieved (on last record)
   * Default = 0
   */
  public long LastBlockByte = 0;

  /** Start block offset
   * Default = 0
   */
  public int StartBlockOffset = 0;

  /** End block number (block of the last record)
   * Default = 0
   */
  public int EndBlockNum = 0;

  /** Last record offset
   * Default = 0
   */
  public int EndRecOffset = 0;

/**************************************************************
 * Metodi di utility<br>
 *************************************************************/

  protected boolean isDefaultValue(Field fld, Object object)
      throws java.lang.IllegalAccessException {
    // Compares against defInstance, where all positions are 0.
    return isDefaultValue(defInstance, fld, object);
  }

  /**
   * Copia in questa struttura la posizione iniziale contenuta nello SPINITPOS.
   */
  public void updateInitPos(SPINITPOS fileInitPos) {
    // The names do not match one to one: LastBlock becomes StartBlockNum, StartRecOffset becomes
    // StartBlockOffset, and EndRecBlockNum becomes EndBlockNum. Only these six position values are
    // copied; MsgFileId, IntNum and LastFullyProcRec are not. A null argument throws
    // NullPointerException on this first read.
    StartBlockNum = fileInitPos.LastBlock;
    LastBlockRec = fileInitPos.LastBlockRec;
    LastBlockByte = fileInitPos.LastBlockByte;
  
    StartBlockOffset = fileInitPos.StartRecOffset;
    EndBlockNum = fileInitPos.EndRecBlockNum;
    EndRecOffset = fileInitPos.EndRecOffset;
  }
}
