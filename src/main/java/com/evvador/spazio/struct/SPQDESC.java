package com.evvador.spazio.struct;

import java.lang.reflect.Field;

/**
 * Class SPQDESC<br>
 * Struct containing queue descriptor.
 *
 * Usata in V2 dalla ReqCreate per mettere nella UserArea un QSelMap
 */
public class SPQDESC extends SpazioStruct {

  /**
   * Changing this value breaks deserialization of previously serialized SPQDESC instances.
   */
  public static final long serialVersionUID = 200303181037L;

  static final String _RCSID = "$Id: SPQDESC.java,v 1.12 2004/06/03 12:38:40 dev01 Exp $";

  /**
   * Reference instance carrying the queue defaults. These include QType 1, DefPriority 5,
   * MaxMsgQDepth -1, MaxMsgLen 32000, MaxFileQDepth -1, MaxFileLen 2, Shareability 1,
   * DefInputOpenOption 2, DefinitionType 1 and "SYSP" for both user classes.
   */
  private static SPQDESC defInstance = new SPQDESC();

  static {
    // Registers the fields at class load; this runs after defInstance is built.
    initFields(SPQDESC.class);
  }

/**************************************************************
 * Struct field definition<br>
 *************************************************************/

  /** Character[4]: Struct Id
   * Default = 'QATT'
   */
  public String StructId = "QATT"; // ICCAtt V1

  /** SLong: Version
   * Default = 400
   */
  public int Version = 400; // ICCAtt V1

  /** Queue Name (unqualified)
   * Default = ""
   */
  public String QName = "";    // Character[48]

  /** SLong QAddrType: Queue address type
   * Default = 0
   * QAddrType = 0: MQSeries
   *             1: Immediate
   */
  public int AddrType = 0;

  /** SLong IndexType: Type of index in the queue
   * Default = 0
   * IndexType = 0: none
   *             1: message id.
   *             2: correlation id
   */
  public int IndexType = 0;

  /** Queue type (Memory or Permanent)
   * Default = 1
   * QType = 0: Memory
   *         1: Permanent
   */
  public int QType = 1;

  /** Description of the queue
   * Default = ""
   */
  public String QDescription = ""; // Character[64]

  /** Storage class name for permanent queues
   * Default = ""
   */
  public String StorageClass = ""; // Character[8]

  /** Password to get messages
   * Default = ""
   */
  public String ReadPsw = "";      // Character[8]

  /** Password to put messages
   * Default = ""
   */
  public String WritePsw = "";     // Character[8]

  /** Password to MQSet attributes on the queue
   * Default = ""
   */
  public String SetPsw = "";       // Character[8]

  /** Inhibit or allow get (T/F)
   * Default = 0
   */
  public int InhibitGet = 0;       // SLong

  /** Inhibit or allow put (T/F)
   * Default = 0
   */
  public int InhibitPut = 0;       // SLong

  /** Default priority of messages put on queue (0 - 9)
   * Default = 5
   */
  public int DefPriority = 5;      // SLong

  /** Default persistence of message put on queue
   * Default = 0
   */
  public int DefPersistence = 0;   // SLong

  /** Maximum number of messages in queue, -1, 0 = unlimited
   * Default = -1
   */
  public int MaxMsgQDepth = -1;    // SLong

  /** Max length of message in bytes
   * Default = 32000
   */
  public int MaxMsgLen = 32000;

  /** Maximum number of files in queue
   * Default = -1
   */
  public int MaxFileQDepth = -1;   // SLong

  /** Max length of file in bytes (units: 1Kb/hour)
   * Default = 2 L
   */
  public long MaxFileLen = 2L;     // longLong

  /** Shareability
   * Default = 1
   */
  public int Shareability = 1;     // SLong

  /** Default input options for opening of queue
   * Default = 2
   */
  public int DefInputOpenOption = 2;// SLong

  /** Harden get backout
   * Default = 0
   */
  public int HardenGetBackout = 0; // SLong

  /** Message delivery sequence
   * Default = 0
   */
  public int MsgDeliverySeq = 0;   // SLong

  /** Retention Interval
   * Default = 0
   */
  public int RetentionInterval = 0;// SLong;

  /** QDefinitionType
   * Default = 1
   */
  public int DefinitionType = 1;   // SLong

  /** QUsage: Transmit queue flag
   * Default = 0
   */
  public int Usage = 0;

  /** Trigger initiation queue name
   * Default = ""
   */
  public String InitiationQName = ""; // Character[48]

  /** Trigger control
   * Default = 0
   */
  public int TriggerControl = 0;    // SLong

  /** Trigger type
   * Default = 0
   */
  public int TriggerType = 0;       // SLong

  /** Trigger message priority
   * Default = 0
   */
  public int TriggerPriority = 0;   // SLong

  /** Trigger depth
   * Default = 0
   */
  public int TriggerDepth = 0;      // SLong

  /** Trigger data
   * Default = ""
   */
  public String TriggerData = "";   // Character[64]

  /** Remote queue name
   * Default = ""
   */
  public String RemoteQName = "";   // Character[48]

  /** SLong RemoteQAddrType
   * Default = 0
   */
  public int RemoteAddrType = 0;

  /** Remote queue manager name
   * Default = ""
   */
  public String RemoteQMgrName = ""; // Character[48]

  /** SLong RemoteQType
   * Default = 0
   */
  public int RemoteQType = 0;

  /** Remote queue password
   * Default = ""
   */
  public String RemoteQPsw = "";     // Character[8]

  /** UserId related to remote queue
   * Default = ""
   */
  public String RemoteUserId = "";   // Character[16]

  /** Pasword related to remote queue
   * Default = ""
   */
  public String RemoteUserPassword = ""; // Character[16]

  /** Transmit queue name
   * Default = ""
   */
  public String XmitQName = "";      // Character[48]

  /** Delivery mode
   * Default = 0
   */
  public int DeliveryMode = 0;       // SLong

  /** Based queue definition: Name of queue
   * Default = ""
   */
  public String BaseQName = "";      // Character[48]

  /** User class associated to the queue
   * Default = "SYSP"
   */
  public String DefFileUClass = "SYSP"; // Character[24]

  /** Default User class for message opened on the queue
   * Default = "SYSP"
   */
  public String DefMsgUClass = "SYSP"; // Character[24]

  /** User flags
   * Default = 0
   */
  public int UserFlags = 0;          // Slong

  /** Queue flags
   * Defaylt = 0
   */
  public int QueueFlags = 0;         // SLong;

  /** Transport class name for messages
   * Default = ""
   */
  public String MsgTranspName = "";  // Character[12]

  /** Transport class name for files
   * Default = ""
   */
  public String FileTranspName = ""; // Character[12]

  /** Transport class for messages
   * Default = ""
   */
  public String TranspClass = "";    // Character[12]

  /** Restart interval
   * Default = 0
   */
  public int RestartInterval = 0;    // SLong

  /** Max retry
   * Default = 0
   */
  public int MaxRetry = 0;           // SLong

  /** Max time to send block of files (in 1/100 sec)
   * Default = 0
   */
  public int MaxDeliveryTime = 0;     // SLong

  /** Delivery start time
   * Default = ""
   */
  public String DeliveryStartTime = ""; // Character[4]

  /** Delivery end time
   * Default = ""
   */
  public String DeliveryEndTime = ""; // Character[4]

  /** Transmission option
   * Default = 0
   */
  public int XmitOpt = 0;            // SLong

  /** Sync level
   * Default = 0
   */
  public int SyncLevel = 0;          // SLong

  /** Message timeout (1/100 sec)
   * Default = 0
   */
  public int MsgTimeOut = 0;         // SLong

  /** File timeout (1/100 sec)
   * Default = 0
   */
  public int FileTimeOut = 0;        // SLong

  /** Message timeout
   * Default = 0
   */
  public int MsgTransportParall = 0; // SLong

  /** File timeout
   * Default = 0
   */
  public int FileTransportParall = 0;// SLong

  /** Priority
   * Default = 0
   */
  public int TranspPriority = 0;     // SLong

  /** Fail event name
   * Default = ""
   */
  public String FailEventName = "";  // Character[24]

  /** Fail event group name
   * Default = ""
   */
  public String FailEventGroupName = ""; // Character[8]

  /** Sucess event name
   * Default = ""
   */
  public String SuccEventName = "";  // Character[24]

  /** Success event group name
   * Default = ""
   */
  public String SuccEventGroupName = ""; // Character[8]

  /** Length of user area
   * Default = 0
   */
  public int UserAreaLen = 0;

  /** Queue user area binary (bytem max 8k)
   * Default = PMQBYTEDEF
   */
  public byte[] UserArea = PMQBYTEDEF;   // Byte[8k]

/**************************************************************
 * Costruttore<br>
 *************************************************************/

  /**
   * Construct a SPQDESC with default value.
   */
  public SPQDESC() {
  }

/**************************************************************
 * Metodi di utility<br>
 *************************************************************/

  protected boolean isDefaultValue(Field fld, Object object)
    throws java.lang.IllegalAccessException {
    // Compares each field with defInstance. A queue described only by QName keeps every other
    // field at default, UserArea included, which starts as the inherited PMQBYTEDEF reference.
    // Changing any initializer changes which values count as default.
    return isDefaultValue(defInstance, fld, object);
  }
}
