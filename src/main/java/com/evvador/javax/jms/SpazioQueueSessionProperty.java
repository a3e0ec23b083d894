/*
 * Collects literal key names in two groups, the JMS_SPSESDESC_ keys and the JMS_CONN_ keys. As
 * interface fields, all of them are implicitly public, static and final.
 */
package com.evvador.javax.jms;

public interface SpazioQueueSessionProperty {
    
    static final String _RCSID = "$Id: SpazioQueueSessionProperty.java,v 1.4 2004/06/07 14:42:29 dev01 Exp $";
    
    /**
     * Each value is the literal key name; these keys lack the EVVADOR segment used in
     * SpazioProperty.
     */
    static final String TRANS_ID            = "JMS_SPSESDESC_Transid";
    static final String JOB_NAME            = "JMS_SPSESDESC_JobName";
    /**
     * OrigQMName is spelled differently from the OrigQMgrName key in SpazioProperty, so the two
     * never name the same property.
     */
    static final String ORIG_QMGR_NAME      = "JMS_SPSESDESC_OrigQMName";
    static final String ELABORATION_CODE    = "JMS_SPSESDESC_ElabCode";
    static final String USERID              = "JMS_SPSESDESC_UserId";
    static final String GROUP               = "JMS_SPSESDESC_Group";
    static final String TIMEOUT             = "JMS_SPSESDESC_Timeout";
    
    static final String ADDRESS_TYPE            = "JMS_CONN_AddrType";
    static final String OPTIONS                 = "JMS_CONN_Options";
    static final String QMGR_NAME               = "JMS_CONN_QMgrName";
    static final String JMS_ACKNOWLEDGE         = "JMS_CONN_JmsAcknowledge";
    static final String JMS_TRANSACTED          = "JMS_CONN_JmsTransacted";    
}
