package com.evvador.javax.jms;

/***************************************************************************
 * Property names for SpazioQueueSession, SpazioQueueSender, SpazioQueueReceiver,
 * SpazioQueueBrowser and SpazioUBytesMessage.
 * 
 * These property names should only be used in 
 * SpazioQueueSessionOperator.getProperty(String name) and
 * SpazioQueueSessionOperator.setProperty(String name, String value).
 */

public interface SPQueueSessionOperatorProperty {
    /**
     * This is a version tag only; no property lookup uses it.
     */
    public static final String _RCSID = "$Id: SPQueueSessionOperatorProperty.java,v 1.4 2004/06/07 14:42:29 dev02 Exp $";
    
    /**
     * The string values, not the field names, are the keys passed to getProperty and setProperty.
     * Changing a value means properties already set or stored under the old string are no longer
     * found.
     */
    public static final String OPTIONS = "JMS_QOPE_Options";
    public static final String SENDER = "JMS_QOPE_Sender";
    /**
     * The JMS_SPOBJRST2_ prefix groups these two keys apart from the JMS_QOPE_ and JMS_SPQID_
     * keys.
     */
    public static final String RST_LAST_HANDLE = "JMS_SPOBJRST2_LastHandle";
    public static final String RST_NUM_ITEMS = "JMS_SPOBJRST2_ItemNum";
    /**
     * The queue name and address type are paired. The address type takes a SpazioAddrType code
     * written as a string.
     */
    public static final String QUEUE_NAME = "JMS_SPQID_QName";    
    public static final String QUEUE_ADDRESS_TYPE = "JMS_SPQID_AddrType";
}
