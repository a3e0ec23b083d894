package com.evvador.javax.jms;

/**
 * The <CODE>javax.jms.QueueSender</CODE> interface completed by
 * the Spazio Systems package that implements
 * <CODE>SpazioPersistentQueueSessionOperator</CODE>.
 * SpazioPersistentQueueSender objects are persistent if they are
 * created by SpazioPersistentQueueSession objects.
 * They can be stored in the repository. They are saved when session
 * is saved and, if they have an ID, they can survive a session failure
 * and be reconnected by persistent objects metods.
 *
 * <PRE>
 *     SpazioPersistentQueueSender qs = (SpazioPersistentQueueSender)SpazioQueueSession.createSender(user_dest);
 *     ...
 *
 *     Properties prop = new Properties();
 *     prop.setProperty(SpazioQueueSenderProperty.CMP, "true");
 *     qs.setProperty(SpazioQueueSenderProperty.TRANSACTIONAL, "true");
 *     qs.setProperty(SpazioQueueSenderProperty.DESTINATION, "<i>destination_user</i>");
 *     qs.setProperty(SpazioProperty.ID, "id01");
 * </PRE>
 * SpazioPersistentQueueSession will save the qs object properties
 * on the Spazio Systems JMSManager  (stored as user
 * object in the repository). At the end of the session
 * similar instructions could be
 * <PRE>
 *     ...
 *     session.close();
 *     session.save();
 * </PRE>
 *
 * When a new session is active the STORED properties of the qs
 *  object can be retrieved:
 * <PRE>
 *     SpazioPersistentQueueSender qs = (SpazioPersistentQueueSender)SpazioQueueSession.getQueueSender("id01");
 *     ...
 *     qs.get()
 *     ...
 * </PRE>
 *
 * <I>To be done</I>. <I>Also for Persistent Receiver and Browser</I>
 * <CODE>SpazioPersistentQueueSession.getQueueSender()</CODE> will
 * return a SpazioQueueSender wich is created according to the
 * InServicePolicy.
 *  
 * <br><br>See:
 * <a href="SpazioQueueBrowser.html">SpazioQueueBrowser</a>
 * <a href="SpazioQueueSession.html">SpazioQueueSession</a>
 * <a href="SpazioQueueReceiver.html">SpazioQueueReceiver</a>
 * <a href="SpazioQueueSender.html">SpazioQueueSender</a>
 *
 */

public interface SpazioPersistentQueueSender  extends SpazioQueueSender, SpazioPersistentQueueSessionOperator {
    /**
     * Senders share the session ident. When several are created, an index is added to the hashkey
     * so that their keys never collide.
     */
    public static final String _RCSID = "$Id: SpazioPersistentQueueSender.java,v 1.6 2004/06/03 11:45:16 dev02 Exp $";

}  // End of SpazioPersistentQueueSender
