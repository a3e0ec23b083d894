package com.evvador.javax.jms;

/*****************************************************************************
 * Address types (for example system address or local loop)
 * of the SpazioFTPQueueReceiver and SpazioFTPQueueSender properties. See
 * SpazioFTPQueueSessionOperatorProperty.
 */

public interface SpazioAddrType {
    public static final String _RCSID = "$Id: SpazioAddrType.java,v 1.10 2004/06/03 09:04:38 dev02 Exp $";

    /**
     * These are plain codes, not bits. SP2 is 0, the external gateways take 11 to 15 and SP1MINI
     * takes 101, so the codes must not be ORed or tested with a mask.
     */
    public static final int SP2 = 0;
    public static final int MQI = 11;
    public static final int MSMQ = 12;
    public static final int FTP = 13;
    public static final int CONNDIRECT = 14;
    public static final int NETVIEW = 15;
    public static final int SP1MINI = 101;

}
