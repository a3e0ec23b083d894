package com.evvador.javax.jms;

/**
 * The <CODE>javax.jms.QueueReceiver</CODE> interface completed by
 * the Spazio Systems package that implements
 * <CODE>SpazioPersistentQueueSessionOperator</CODE>.
 * SpazioPersistentQueueReceiver objects are persistent if they are
 * created by SpazioPersistentQueueSession objects.
 * They can be stored in the repository. They are saved when session
 * is saved and, if they have an ID, they can survive a session failure
 * and be reconnected by persistent objects metods.
 *
 * <PRE>
 *     SpazioPersistentQueueReceiver qr = (SpazioPersistentQueueReceiver)SpazioQueueSession.createReceiver(user_dest);
 *     ...
 *
 *     Properties prop = new Properties();
 *     prop.setProperty(SpazioQueueSenderProperty.CMP, "true");
 *     qr.setProperty(SpazioQueueReceiverProperty.SYSTEM, "implicite");
 *     qr.setProperty(SpazioQueueReceiverProperty.USER, "implicite");
 *     qr.setProperty(SpazioQueueReceiverProperty.MESSAGES_SELECTOR, "");
 *     qr.setProperty(SpazioQueueReceiverProperty.FETCH_SIZE, "1");
 *     qr.setProperty(SpazioQueueReceiverProperty.WAIT_TIMEOUT, "default");
 *     qr.setProperty(SpazioQueueReceiverProperty.RECEIVE_PROXY, "");
 *     qr.setProperty(SpazioProperty.ID, "id01");
 * </PRE>
 * SpazioPersistentQueueSession will save the qr object properties
 * on the Spazio Systems JMSManager  (stored as user
 * object in the repository). At the end of the session
 * similar instructions could be
 * <PRE>
 *     ...
 *     session.close();
 *     session.save();
 * </PRE>
 *
 * When a new session is active the STORED properties of the qr
 *  object can be retrieved:
 * <PRE>
 *     SpazioPersistentQueueReceiver qr = (SpazioPersistentQueueReceiver)SpazioQueueSession.getQueueReceiver("id01");
 *     ...
 *     qr.get()
 *     ...
 * </PRE>
 *
 * <I>To be done</I>. <I>Also for Persistent Sender and Browser</I>
 * <CODE>SpazioPersistentQueueSession.getQueueReceiver()</CODE> will
 * return a SpazioQueueReceiver wich is created according to the
 * InServicePolicy.
 *
 * <br><br>See:
 * <a href="SpazioQueueBrowser.html">SpazioQueueBrowser</a>
 * <a href="SpazioQueueSession.html">SpazioQueueSession</a>
 * <a href="SpazioQueueReceiver.html">SpazioQueueReceiver</a>
 * <a href="SpazioQueueSender.html">SpazioQueueSender</a>
 *
 */

public interface SpazioPersistentQueueReceiver extends SpazioQueueReceiver, SpazioPersistentQueueSessionOperator {
    /**
     * A receiver with an ID can be retrieved after a session failure. If it is neither updated nor
     * removed, its entry remains in the repository.
     */
    public static final String _RCSID = "$Id: SpazioPersistentQueueReceiver.java,v 1.5 2004/06/03 11:45:16 dev02 Exp $";

}  // End of SpazioPersistentQueueReceiver
