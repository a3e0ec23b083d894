package com.evvador.spazio.jms.repository;

import com.evvador.spazio.struct.SPSESDESC;
import com.evvador.spazio.struct.SPSESRST2;
import com.evvador.spazio.struct.SpazioStruct;

/**
 * Represents the connection parameters of a SPQueueConnection.<br>
 * It encapsulates:
 * - a <code>CONN_PARAMS</code> object to represent the XDKSPSV call parameters.
 * - a <code>SPSESDESC</code> object representing the session descriptors of the XDQOPEN call.
 * - a <code>SPSESRST2</code> object representing the session context restore info of the XDQOPEN call.
 */
public class SPQueueSessionProperties extends SPReflectedProperties {

  static final String _RCSID = "$Id: SPQueueSessionProperties.java,v 1.5 2006/11/30 16:35:03 devuser3 Exp $";

  /**
   * Represents the XDKSPSV call parameters.
   */
  public static class CONN_PARAMS extends SpazioStruct {

    /**
     * Each public field becomes a property named by prefix plus field name.
     */
    public CONN_PARAMS() {
    }

    /**
     * Indicates the call options.
     */
    public int Options;

    /**
     * Indicates the JMS acknowledge mode for the session.
     */
    public int JmsAcknowledge;

    /**
     * Indicates whether the transaction is transacted.
     */
    public boolean Transacted;

    /**
     * The name of the queue manager.
     */
    public String QMgrName;

    /**
     * The address type .
     */
    public int AddrType;

    /**
     * The transaction acknowledge mode at session level.
     */
    public int SpazioAcknowledgeMode;

    /**
     * The transaction acknowledge timeout.
     */
    public long SpazioAcknowledgeTimeout;

    /**
     * Level of details returned by SPWait
     */
    public int ReceiveInfoLevel = 262144;

    /**
     * Level of details returned by SPRequest to fill SPDSSP.
     */
    public int SendInfoLevel = 524288;

    /**
     * Maximum number of messages prefetched per operator flushed by SPWait.
     */
    public int prefetchedRecordNumber = 0;
    /**
     * Maximum buffer size used by SPQueueReceiver (full serial) only.
     */
    public int inputBufferSize = 0;


    /**
     * Maximum number of multi-message records used by SPQueueSender (full serial) only.
     */
    public int outputNumRecords = 0;
    /**
     * Output buffer size used by SPQueueSender (full serial) only.
     */
    public int outputBufferSize = 0;

    /**
     * Indicates whether honouring the SPWAIT_BUFFERED option
     */
    public boolean inputBuffered = false;

    /**
     * Indicates whether honouring the SPWAIT_BUFFERED option
     */
    public boolean outputBuffered = false;
  }

  private SPSESDESC spSesDesc = new SPSESDESC();
  private SPSESRST2 spSesRst2 = new SPSESRST2();
  private CONN_PARAMS connParams = new CONN_PARAMS();

  /**
   * Constructs a <code>SPQueueSessionProperties</code> for an internally initialized <code>SPQueueConnection</code>
   */
  public SPQueueSessionProperties() {
    super();
    // Prefixes map to the structures by position, so the two arrays must keep the same order.
    init(new String[]{"JMS_EVVADOR_SPSESDESC_", "JMS_EVVADOR_SPSESRST2_", "JMS_EVVADOR_CONN_"},
            new SpazioStruct[]{spSesDesc, spSesRst2, connParams});
  }

  /**
   * Returns the set of call parameters of the <code>SPRequest</code> function.
   */
  public CONN_PARAMS getConnParams() {
    return connParams;
  }

  /**
   * Returns the set of SPSESDESC parameters.
   */
  public SPSESDESC getSpSesDesc() {
    return spSesDesc;
  }

  /**
   * Returns the set of SPSESRST2 parameters.
   */
  public SPSESRST2 getSpSesRst2() {
    return spSesRst2;
  }

}
