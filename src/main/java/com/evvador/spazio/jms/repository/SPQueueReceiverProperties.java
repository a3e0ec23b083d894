package com.evvador.spazio.jms.repository;

import com.evvador.spazio.jms.SPOpFlt;
import com.evvador.spazio.struct.SPOPFLT;
import com.evvador.spazio.struct.SpazioStruct;

/**
 * Represents the properties of a <code>SPQueueReceiver</code> instance.
 */
public class SPQueueReceiverProperties extends SPQueueSessionOperatorProperties {

  static final String _RCSID = "$Id: SPQueueReceiverProperties.java,v 1.6 2004/07/02 08:02:38 devuser1 Exp $";

  /**
   * Filter parameters, exported under the JMS_EVVADOR_SPOPFLT_ prefix.
   */
  private SPOpFlt spOpFlt = new SPOpFlt();

  /**
   * Constructs a <code>SPQueueReceiverProperties</code> for an internally initialized <code>SPQueueReceiver</code>
   */
  public SPQueueReceiverProperties() {
    super();

    // Calling init again replaces the structure list from the parent constructor. The parent's
    // structures are repeated so they stay exported.
    init(new String[]{"JMS_EVVADOR_SPQID_", "JMS_EVVADOR_SPOBJRST2_", "JMS_EVVADOR_QOPE_", "JMS_EVVADOR_DSSP_", "JMS_EVVADOR_SPOPFLT_"},
            new SpazioStruct[]{spQId, spObjRst2, qopeParams, securityParams, spOpFlt},
            new Class[]{spQId.getClass(), spObjRst2.getClass(), qopeParams.getClass(), securityParams.getClass(), SPOPFLT.class}, true);
  }

  /**
   * Returns the set of SPOPFLT parameters.
   */
  public SPOpFlt getSpOpFlt() {
    return spOpFlt;
  }

}
