package com.evvador.spazio.jms.repository;

import com.evvador.spazio.struct.SPOBJRST2;
import com.evvador.spazio.struct.SPQID;
import com.evvador.spazio.struct.SpazioStruct;

/**
 * Represents the properties of a sender / receiver / queue browser.
 */
public class SPQueueSessionOperatorProperties extends SPReflectedProperties {

  static final String _RCSID = "$Id: SPQueueSessionOperatorProperties.java,v 1.9 2006/11/30 16:34:51 devuser3 Exp $";

  /**
   * The QOPE parameters of a call to <b>XDQOPEN</b> for input or output.
   */
  public static class QOPE_PARAMS extends SpazioStruct {

    public QOPE_PARAMS() {
    }

    /**
     * The input options for XDQOPEN (see constants)
     */
    public int Options;

    /**
     * The name of the sender or target queue.
     */
    public String Sender;

    /**
     * The code page count.
     */
    public int CodePage;

    /**
     * The objects list to return on next call to XDQIN (see constants).
     */
    public int ListObjType;

    /**
     * The SQL-like selector associated to the operator.
     */
    public String Selector;

    /**
     * The number of messages to prefetch.
     */
    public int prefetchedRecordNumber = 0;

    /**
     * Maximum number of multi-message records used by SPQueueSender (full serial) only.
     */
    public int outputNumRecords = 0;
    /**
     * Output buffer size used by SPQueueSender (full serial) only.
     */
    public int outputBufferSize = 0;

    /**
     * Indicates whether input messages are buffered by the session.
     */
    public boolean isInputBuffered = false;

    /**
     * Indicates whether output messages are buffered by the session.
     */
    public boolean isOutputBuffered = false;

  } // End of SPQueueSessionOperatorProperties.QOPE_PARAMS

  /**
   * The Security parameters of a call to <b>XDQOPEN</b> for input or output.
   */

  public static class SECURITY_PARAMS extends SpazioStruct {

    /**
     * Security settings exported under the JMS_EVVADOR_DSSP_ prefix.
     */
    public SECURITY_PARAMS() {
    }


    public boolean secure;
    public String Rfc2253dn;
    public String VirtCode;

  }

  /**
   * The SPQID parameters.
   */
  protected SPQID spQId = new SPQID();

  /**
   * The SPOBJRST2 parameters.
   */
  protected SPOBJRST2 spObjRst2 = new SPOBJRST2();

  /**
   * The QOPE parameters.
   */
  protected QOPE_PARAMS qopeParams = new SPQueueSessionOperatorProperties.QOPE_PARAMS();


  /**
   * The  Security  parameters.
   */
  protected SECURITY_PARAMS securityParams = new SECURITY_PARAMS();

  /**
   * Constructs a <code>SPQueueSessionOperatorProperties</code> for an internally initialized <code>SPQueueSessionOperator</code>
   */
  public SPQueueSessionOperatorProperties() {
    super();

    // Prefixes map to the structures by position. Subclasses may call init again and replace this
    // list.
    init(new String[]{"JMS_EVVADOR_SPQID_", "JMS_EVVADOR_SPOBJRST2_", "JMS_EVVADOR_QOPE_", "JMS_EVVADOR_DSSP_"},
            new SpazioStruct[]{spQId, spObjRst2, qopeParams, securityParams});
  }


  /**
   * Returns the set of QOPE parameters.
   */
  public QOPE_PARAMS getQopeParams() {
    return qopeParams;
  }

  /**
   * Returns the set of SPOBJRST2 parameters.
   */
  public SPOBJRST2 getSpObjRst2() {
    return spObjRst2;
  }

  /**
   * Returns the set of SPQID parameters.
   */
  public SPQID getSpQId() {
    return spQId;
  }


  public SECURITY_PARAMS getSecurityParams() {
    return securityParams;
  }

}
