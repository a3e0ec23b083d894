package com.evvador.spazio.struct;

import java.lang.reflect.Field;

/**
 * Classe SPLSTO<br>
 * Strutture dati per la LSTOBJ in versione 1 - Generalmente ritornate in una
 * struct dalle chiamate JAVA per la LSTOBJ
 *
 * Parent:<br>
 * <i>nessuno</i><br>
 */
public class SPLSTO extends SpazioStruct {

  static final String _RCSID = "$Id: SPLSTO.java,v 1.13 2004/06/03 12:36:41 dev01 Exp $";

  /**
   * Changing this value breaks deserialization of previously serialized SPLSTO instances.
   */
  public static final long serialVersionUID = 200308131210L;

  /**
   * Reference instance used by isDefaultValue; it is built with the no-argument constructor, so
   * its Version is 502.
   */
  private static SPLSTO defInstance = new SPLSTO();

  static {
    // Registers this class's fields with the base struct at class load, after defInstance has been
    // built.
    initFields(SPLSTO.class);
  }

  /**
   * Field initializers have already run when this body starts, so most assignments here only
   * repeat those defaults. DestFileName is the exception: it has no initializer and becomes ""
   * only here.
   */
  public SPLSTO() {
    /*
Nome campo	Tipo	Def.	Descrizione
StructId	Char	"MLOP"
Version	Long	502
MsgFileId	Char[24]	Binario	Message File Id.
IntNum	Int[2]	Binario	Internal Message number
CorrelId	Buff24	Binario	Correlation Identifier
Sender	Char[24]	Vuoto	Sender (message origin)
UClass	Char[24]	Vuoto	Message user class
Options	Long	0	Bit per opzioni:
1: Putting date used
2: Getting date used
StartPut	DateTime	0	Start put date
EndPut	DateTime	0	End put date
StartGet	DateTime	0	Start get date
EndGet	DateTime	0	End get date
TsQName	Char[40] Nome coda di temporanea
     */
    // SPLSTO.Structid
    StructId = "MLOP";

    // SPLSTO.Version
    Version = 502;

    // SPLSTO.MsgFileId
    MsgFileId = new byte[24];
    // SPLSTO.IntNum
    IntNum = new byte[8];
    // SPLSTO.CorrelId
    CorrelId = new byte[24];

    // SPLSTO.Sender
    Sender = "";

    // SPLSTO.UClass
    UClass = "";

    // SPLSTO.Options
    Options = 0;

    // SPLSTO.StartPut;
    StartPut = new SPDATE();

    // SPLSTO.EndPut;
    EndPut = new SPDATE();

    // SPLSTO.StartGet;
    StartGet = new SPDATE();

    // SPLSTO.EndGet;
    EndGet = new SPDATE();

    // SPLSTO.TsQName
    TsQName = "";

    // Setting DestFileName to "" is wrapped so that no Throwable can escape the constructor.
    try {
      // SPLSTO.DestFileName
      DestFileName = "";
    }
    catch(Throwable thr) {
      // Non dovrebbe mai accadere
    }
  }

  /**
   * @param useDestFileName true se serve il campo DestFileName
   */
  public SPLSTO(boolean useDestFileName) {
    // Calls the superclass constructor, not this(), so the body of the no-argument constructor is
    // skipped and DestFileName stays null.
    super();
    // Version becomes 522 only when DestFileName is requested; otherwise it keeps the initializer
    // value 502.
    if (useDestFileName) {
      // Setto dinamicamente la versione nel caso in cui serva il campo DestFileName
      Version = 522;
    }
  }

/**************************************************************
 * Struct field definition<br>
 *************************************************************/

  /** Character[4]: Struct Id
   * Default = 'MLOP'
   */
  public String StructId = "MLOP";

  /** SLong: Version
   * Default = 502
   */
  public int Version = 502;

  /** Character[24]: Message file ID
   * Default = binary zero
   */
  public byte[] MsgFileId = new byte[24];

  /** Integer[2]: Internal number
   * Default = binary zero
   */
  public byte[] IntNum = new byte[8];

  /** Field CorrellId of the message
   * Default = binary zero
   */
  public byte[] CorrelId = new byte[24];

  /** Field Sender of the message
   * Default = ""
   */
  public String Sender = "";

  /** Field UClass of the message
   * Default = ""
   */
  public String UClass = "";

  /** Options for list generation
   * Default = 0
   * Values: m416OTS3SST = 0x00000001
   *         m416DTS3SST = 0x00000002
   *         m420OTS3SST = 0x00000001
   *         m420DTS3SST = 0x00000002
   *         m420SPI3SST = 0x00000004 (Bit7)
   * Bit 5,6 Reserved
   */
  public int Options = 0;

  /** StartPut SDATE structure
   */
  public SPDATE StartPut = new SPDATE();

  /** EndPut SDATE structure
   */
  public SPDATE EndPut = new SPDATE();

  /** StartGet SDATE structure
   */
  public SPDATE StartGet = new SPDATE();

  /** EndGet SDATE structure
   */
  public SPDATE EndGet = new SPDATE();

  /** TsQName
   */
  public String TsQName = "";

  /** DestFileName
   */
  public String DestFileName;

/**
 * Non utilizzati
 */
  public int ObjNum;
  /**
   * The fields ObjNum through WindLst have no initializer and start at 0.
   */
  public int ObjLstAddr;
  public int Reserved;
  public int HandLst;
  public int WindLst;

/**************************************************************
 * Metodi di utility<br>
 *************************************************************/

  protected boolean isDefaultValue(Field fld, Object object)
      throws java.lang.IllegalAccessException {
    return isDefaultValue(defInstance, fld, object);
  }
}
