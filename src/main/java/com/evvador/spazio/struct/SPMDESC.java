package com.evvador.spazio.struct;

import java.lang.reflect.Field;

/**
 * Class SPMDESC<br>
 */
public class SPMDESC extends SpazioStruct {

  static final String _RCSID = "$Id: SPMDESC.java,v 1.15 2004/06/03 12:36:40 dev01 Exp $";

  /**
   * Changing this value breaks deserialization of previously serialized SPMDESC instances.
   */
  public static final long serialVersionUID = 200303181037L;

  /**
   * Reference instance holding the defaults listed below; isDefaultValue compares against it.
   * Among those defaults are Priority 5, MsgModality 32, UClass "SYSP" and Encoding 1, and the
   * comparison depends on them.
   */
  private static SPMDESC defInstance = new SPMDESC();

  static {
    // Registers the fields at class load; this runs after defInstance exists, because static
    // initializers execute in textual order.
    initFields(SPMDESC.class);
  }

/**************************************************************
 * Struct field definition<br>
 *************************************************************/

  /** Character[4]: Struct Id
   * Default = 'MD  '
   */
  public String StructId = "MD  ";

  /** SLong: Version
   * Default = 410
   */
  public int Version = 410;

  /** Character[24]: Ident. messaggio
   * Default = binary zero
   */
  public byte[] MsgFileId = new byte[24];

  /** Integer[2]: Internal number
   * Default = binary zero
   */
  public byte[] IntNum = new byte[8];

  /** Character[24]: Correlation identifier
   * Default = binary zero
   */
  public byte[] CorrelId = new byte[24];

  /** SLong: Message priority
   * Default = 5
   * Value: 0 - 9
   */
  public int Priority = 5;

  /** Slong: Persistence:
   * Default = 0
   * Value: 0 = PMQPST3PSM - Temporary (permanence not guaranteed)
   *        1 = PMQPST3ATP - Permanent
   */
  public int Persistence = 0;

  /** Slong: Modality:
   * Default = 32
   * Value: 1 = PMQBINARY - binary
   *        4 = PMQSTRING - string
   *       32 = PMQUNDEF  - undefined
   */
  public int MsgModality = 32;

  /** Character[24]: User class:
   * Default = "SYSP" per applicazioni di sistema, altrimenti vuoto
   */
  public String UClass = "SYSP";

  /** Character[11]: Putting date
   * Default = binary zero
   */
  public SPDATE PutDate = new SPDATE();

  /** Slong: Report generated:
   * Default = 0
   * Value: 0 = PMQRPT3NRE - none required
   *        1 = PMQRPT3COD - COD required
   *        2 = PMQRPT3POD - POD required
   */
  public int Report = 0;

  /** Slong: Message type:
   * Default = 0
   * Value:  0 = PMQMTP3NRQ - none required
   *         1 = PMQMTP3REQ - NOT GENERATED INTERNALLY
   *         2 = PMQMTP3RPL - to be used for messages with MsgModality PMQPROTOCOL
   *         8 = PMQMTP3REP - NOT GENERATED INTERNALLY
   */
  public int MsgType = 0;

  /** Character[24]: Sender (message origin):
   * Default = "" blank
   */
  public String Sender = "";

  /** Slong: Feedback:
   * Default = 0
   * Value:   0 = PMQFDB3NOR - none return
   *         1 = PMQFDB3COD - Confirm on Delivery required
   *         2 = PMQFDB3POD - Positive On Delivery required
   */
  public int Feedback = 0;

  /** Slong: Data codification:
   * Default = 1
   * Value: 0 = PMQENC3NAT - Hardware data representation option
   *        1 = PMQENC3NSC - Integer Little-Endian number
   *        2 = PMQENC3NIB - Integer Big-Endian number
   */
  public int Encoding = 1;

  /** Slong: Character set identifier
   * Default = 1
   * Value: 1 = PMQ7CHR3UTF - Unicode UTF-7 Specificata in ISO 10646-1 Annex F
   *        2 = PMQ8CHR3UTF - Unicode UTF-8 Specificata in ISO 10646-1 Annex R
   *        1200 = PMQNUCHR - Unicode UTF-16 Specificata in ISO 10646-1 /Annex Q
   *        1201 = PMQUFECHR - Unicode UTF-16 big-endian
   *        1208 = PMQCHRUTF - Unicode mapping con HLQ e Code Page
   *        65535 = PMQCSI3DEF - Unicode
   */
  public int CodedCharSetId = 1;

  /** Slong: Code Page
   * Default = 0
   * Value: 0 = PMQ7CHR3UTF - Unicode UTF-7 Specificata in ISO 10646-1 Annex F
   *        2 = PMQ8CHR3UTF - Unicode UTF-8 Specificata in ISO 10646-1 Annex R
   *        1200 = PMQNUCHR - Unicode UTF-16 Specificata in ISO 10646-1 /Annex Q
   *        1201 = PMQUFECHR - Unicode UTF-16 big-endian
   *        1208 = PMQCHRUTF - Unicode mapping con HLQ e Code Page
   *        65535 = PMQCSI3DEF - Unicode
   */
  public int CodePage = 0;

  /** Character[8]: Codified Format
   * Default = 8 blanks
   */
  public String Format = "        ";

  /** Slong: Backout counter
   * Default = 0
   */
  public int BackoutCount = 0;

  /** Character[48] ReplyToQueue
   * Default = ""
   */
  public String ReplyToQ = "";

  /** Slong ReplyTo address type:
   * Default = 0
   * Value: 0 = PMQAT3MQS - Address in MQSeries format
   *        1 = PMQAT3INT - Immediate Address
   */
  public int ReplyToQAddrType = 0;

  /** Character[8]: ReplyTo password
   * Default = "" - blank
   */
  public String ReplyToQWPsw = "";

  /** Character[48]: ReplyTo QMgr
   * Default = "" (blank)
   */
  public String ReplyToQMgrName = "";

  /** Character[12]: UserId
   * Default = "" (blank)
   */
  public String UserId = "";

  /** Character[32]: Accounting Token
   * Default = "" (blank)
   */
  public String AccountingToken = "";

  /** Character[32]: Identifier of the application that caused the putting
   * Default = "" (blank)
   */
  public String ApplIdentityData = "";

  /** Slong: Type of application that caused the putting:
   * Default = 0
   * Value: 0 = Not used
   *        1 = Not used
   *        2 = Not used
   *        3 = Not used
   *        4 = Batch with TM/CICS
   *        5 = TM/CICS application
   *        6 = AIX Cobol application
   *        7 = AIX Generic Process
   */
  public int PutApplType = 0;

  /** Character[32]: Application name that caused the putting
   * Default = "" (blank)
   */
  public String PutApplName = "";

  /** Character[32]: Information on the origin of the message
   * Default = "" (blank)
   */
  public String ApplOriginData = "";

  /** Character[48]: Name of the queue manager that originated the message
   * Default = "" (blank)
   */
  public String OrigQMgrName = "";

  /** Character[48]: Name of the queue of origin
   * Default = "" (blank)
   */
  public String OrigQName = "";

  /** Slong: Address type of the queue of origin:
   * Default = 0
   * Value: 0 = PMQAT3MQS - Address in MQSeries format
   *        1 = PMQAT3INT - Immediate Address
   */
  public int OrigAddrType = 0;

  /** Character[24]: Message user class of source queue
   * Default = "" (blank)
   */
  public String OrigUClass = "";

  /** Character[24]: File Id. of the source queue
   * Default = binary zero
   */
  public byte[] OrigMsgFileId = new byte[24];

  /** Integer[2]: Internal number
   * Default = binary zero
   */
  public byte[] OrigIntNum = new byte[8];

  /** Slong: Phase of delivery of the message
   * Default = 0
   */
  public int OrigAckLevel = 0;

  /** Character[64]: Message description
   * Default = "" (blank)
   */
  public String Description = "";

  /** Slong: Hours remaining to expiry
   * Default = 0
   */
  public int ExpiryAfterPut = 0;

  /** Slong: Hours remaining to expiry after
   * Default = 0
   */
  public int ExpiryAfterGet = 0;

  /** field not used (formerly Internal Session)
   * Default = 0
   */
  public int InternalSession = 0;

  /** Field not used (formerly Delivery interval)
   * Default = 0
   */
  public int MaxDeliveryInterval = 0;

  /** Dead Letter Queue altered the ExpiryAfterPut value, defines number of days
   * Default = 0
   */
  public int DQLItemNum = 0;

  /** DATE when queued the first time
   * Default = binary zero
   */
  public SPDATE FirstPutDate = new SPDATE();

  /** DATE that Expiry ocured
   * Default = binary zero
   */
  public SPDATE ExpiryDate = new SPDATE();

  /** Status of the message (if zero nothing changes during lifetime of message)
   * Default = 0
   * Value: 0x00000000 = PMQMST3REA Message can be lost
   *        0x00000001 = PMQMST3PUT Message written to the temporary queue
   *        0x00000002 = PMQMST3GET Message was committed for get
   *        0x00000004 = PMQMST3DLN Message read (perm statu persistence)
   *        0x00000008 = PMQMST3USE Message will not get stored away
   */
  public int Status = 0;

  /** Date of first read
   * Default = binary zero
   */
  public SPDATE FirstReadDate = new SPDATE();

  /** Date of last read
   * Default = binary zero
   */
  public SPDATE LastReadDate = new SPDATE();

  /** Temporary System Queue Name
   */
  public String TsQNameSystem;       // Character[40]

  /** Temporary User Queue Name
   */
  public String TsQNameUser;         // Character[40]

  /** SystemArea
   */
  public SelMap SystemArea = new SelMap();

  /** UserArea
   */
  public SelMap UserArea = new SelMap();

/**************************************************************
 * Metodi di utility<br>
 *************************************************************/

  protected boolean isDefaultValue(Field fld, Object object)
    throws java.lang.IllegalAccessException {
    // A field equal to its counterpart in defInstance is treated as default. Changing any
    // initializer above therefore also changes which values count as default. TsQNameSystem and
    // TsQNameUser have no initializer, so their default is null. SystemArea, UserArea and the
    // SPDATE fields are object references, and how they are compared is decided by the base class
    // overload.
    return isDefaultValue(defInstance, fld, object);
  }
}
