package com.evvador.spazio.struct;

import java.lang.reflect.Field;

/**
 *
 * Filtro di selezione (per impostarlo occorre riempire la COUNT) Version 400
 *
 * Costruisce un set di selezione per la lstobj e la struttura di ritorno
 * creata dalla wrapper
 *
 */
public class SPOPFLT extends SpazioStruct implements Cloneable {

  static final String _RCSID = "$Id: SPOPFLT.java,v 1.10 2007/10/19 14:42:18 dev02 Exp $";

  /**
   * Changing this value breaks deserialization of previously serialized SPOPFLT instances.
   */
  public static final long serialVersionUID = 200303181037L;

  /**
   * Reference instance for isDefaultValue. Its ReadFlag is 0, so a filter left at its default
   * reads as MREAD.
   */
  private static SPOPFLT defInstance = new SPOPFLT();

  static {
    // Registers the fields once at class load.
    initFields(SPOPFLT.class);
  }

/**************************************************************
 * Struct field definition<br>
 *************************************************************/

  /** Character[4]: Struct Id
   * Default = 'GMFL'
   */
  public String StructId = "GMFL";

  /** SLong: Version
   * Default = 400
   */
  public int Version = 400;

  /** Message file id
   */
  public byte[] MsgFileId = new byte[24];

  /** Integer[2]: Iternal number
   */
  public byte[] IntNum = new byte[8];

  /** Filter on CorrelId
   */
  public byte[] CorrelId = new byte[24];

  /** Filter on sender
   */
  public String Sender = "";

  /** Filter on user class
   */
  public String UClass = "";

  /** Filter: MREAD(0), MUNREAD(1) or MALL(2) message ReadFlag
   */
  public int ReadFlag = 0;

/**************************************************************
 * Metodi di utility<br>
 *************************************************************/

  protected boolean isDefaultValue(Field fld, Object object)
    throws java.lang.IllegalAccessException {
    // A filter field equal to defInstance's value counts as default, for example an empty Sender
    // or an all-zero CorrelId.
    return isDefaultValue(defInstance, fld, object);
  }

  public Object clone() throws CloneNotSupportedException {
    // super.clone shares the three byte arrays; each one is reallocated and copied below, so
    // changing a clone's filter never changes the original.
    SPOPFLT gmfl = (SPOPFLT)super.clone();
    gmfl.MsgFileId = new byte[MsgFileId.length];
    gmfl.IntNum = new byte[IntNum.length];
    gmfl.CorrelId = new byte[CorrelId.length];
    // The copies use the source array lengths, so arrays of a length other than the declared 24, 8
    // and 24 are still copied in full.
    System.arraycopy(MsgFileId, 0, gmfl.MsgFileId, 0, MsgFileId.length);
    System.arraycopy(IntNum, 0, gmfl.IntNum, 0, IntNum.length);
    System.arraycopy(CorrelId, 0, gmfl.CorrelId, 0, CorrelId.length);
    return gmfl;
  }
}
