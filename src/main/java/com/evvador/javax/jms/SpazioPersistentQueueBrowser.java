package com.evvador.javax.jms;

/**
 * The <CODE>javax.jms.SpazioQueueBrowser</CODE> interface completed by
 * the Spazio Systems package that implements
 * <CODE>SpazioPersistentQueueSessionOperator</CODE>.
 * SpazioPersistentQueueBrowser objects are persistent if they are
 * created by SpazioPersistentQueueSession objects.
 * They can be stored in the repository. They are saved when session
 * is saved and, if they have an ID, they can survive a session failure
 * and be reconnected by persistent objects metods.
 *
 * <PRE>
 *     SpazioPersistentQueueBrowser qb = (SpazioPersistentQueueBrowser)SpazioQueueSession.createBrowser(user_dest);
 *     ...
 *
 *     Properties prop = new Properties();
 *     prop.setProperty(SpazioQueueSenderProperty.CMP, "true");
 *     qb.setProperty(SpazioQueueBrowserProperty.MESSAGES_SELECTOR, "USER="<i>destination_user</i>");
 *     qb.setProperty(SpazioProperty.ID, "id01");
 * </PRE>
 * SpazioPersistentQueueSession will save the qb object properties
 * on the Spazio Systems JMSManager  (stored as user
 * object in the repository). At the end of the session
 * similar instructions could be
 * <PRE>
 *     ...
 *     session.close();
 *     session.save();
 * </PRE>
 *
 * When a new session is active the STORED properties of the qb
 *  object can be retrieved:
 * <PRE>
 *     SpazioPersistentQueueBrowser qb = (SpazioPersistentQueueBrowser)SpazioQueueSession.getQueueBroser("id01");
 *     ...
 *     qb.get()
 *     ...
 * </PRE>
 *
 * <I>To be done</I>. <I>Also for Persistent Sender and Receiver</I>
 * <CODE>SpazioPersistentQueueSession.getQueueBrowser()</CODE> will
 * return a SpazioQueueBrowser wich is created according to the
 * InServicePolicy.
 *
 * <br><br>See:
 * <a href="SpazioQueueBrowser.html">SpazioQueueBrowser</a>
 * <a href="SpazioQueueSession.html">SpazioQueueSession</a>
 * <a href="SpazioQueueReceiver.html">SpazioQueueReceiver</a>
 * <a href="SpazioQueueSender.html">SpazioQueueSender</a>
 *
 */

public interface SpazioPersistentQueueBrowser  extends SpazioQueueBrowser, SpazioPersistentQueueSessionOperator {
    /**
     * This adds no members and inherits the persistence rules, so browser properties must be saved
     * or removed at session end like any other operator's.
     */
    public static final String _RCSID = "$Id: SpazioPersistentQueueBrowser.java,v 1.1 2005/11/04 17:30:55 dev04 Exp $";

}  // End of SpazioPersistentQueueBrowser
