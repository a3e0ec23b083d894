package com.evvador.javax.jms;

import com.evvador.javax.jms.repository.SpazioDuplicateKeysException;
import com.evvador.javax.jms.repository.SpazioJMSRepositoryException;
import com.evvador.javax.jms.repository.SpazioKeyNotFoundException;
import com.evvador.javax.jms.repository.SpazioUserObject;

import java.util.List;
import java.util.Properties;

import javax.jms.InvalidDestinationException;
import javax.jms.InvalidSelectorException;
import javax.jms.JMSException;
import javax.jms.Queue;

/**
 * The JMSRepository is table of strings (values) access by an hashkey. The hashkey is a string 
 * that may correspond or not to an java object. It is made of two parts, the ident and the 
 * group, with a separator. Some objects inherit from SpazioPersistentObject that 
 * define key, properties and remove. Other can be directly accessed by get(), put() 
 * and remove() on JMSRepository. A put() with hashkey of existing properties adds 
 * them to the existing ones, a properties with same name is retrieved.
 * SpazioPersistentQueue* can be stored by SpazioPersistentQueueSession in the JMSRepository.
 * It is important to notice that at the end of the session they must be deleted from the
 * JMSRepository calling remove() or be updated by update(). The functions 
 * createSender(), createReceiver(), createBrowser(), getQueueSender(), getQueueReceiver() 
 * and getQueueBrowser() can allow to force a vector of properties on the created object 
 * (the ones of the get are still kept if SENDER, RECEIVER or BROWSER of SpazioSession is
 * used). The creating ones, create a new HashKey, the get ones use the hashkey
 * given on set. The vector of properties is stored in the JMSRepository, the object
 * only maintains one temporary copy used to do the updates to the JMSRepository.
 * <br> The table bellow give the group for the associated hashkey:
 * <br><pre>
 *    Interface                         Type                 hashkey
 *    SpazioPersistentQueueSession        Session                XFS/SES.identifier
 *    SpazioPersistentQueueSender         SpazioQueueSender      XFS/SND.identifier
 *    SpazioPersistentQueueReceiver       SpazioQueueReceiver    XFS/RCV.identifier
 *    SpazioPersistentQueueBrowser        SpazioQueueBrowser     XFS/BRW.identifier
 *    SpazioFileBookmark                  bookmark             {filename}.CFN.id
 * </pre>
 * for catalogue of schedules (supervisor)
 *    SpazioPersistentQueueSession        Session                XFS/SES.identifier
 *    SpazioPersistentQueueSender         SpazioQueueSender      C3912_<dest>.hostname
 *    SpazioPersistentQueueReceiver       SpazioQueueReceiver    C3912_<dest>.hostname
 *    SpazioPersistentQueueBrowser        SpazioQueueBrowser     
 *    SpazioFileBookmark                  bookmark             
 * <br><br>
 * As soon as a persistent object is stored in the JMSRepository, it can be retrieved by a get to
 * it with its key before closing its session. For this reason, in the end of a session, 
 * the persistent receivers and senders must be stored in the JMSRepository by 
 * setStatus(PERSISTENT) or should be removed by remove().
 * <br> Persistent Queue operators (Sender, Receiver and Browser) and their session have the same
 * ident: SpazioPersistentQueueSession.getIdent(). If many are created an index is also added to
 * the hashkey so that they never conflict.
 * <br>
 * <PRE>
 *     SpazioPersistentQueueSession session = (SpazioPersistentQueueSession)connection.createQueueSession();
 *     SpazioQueueSender sender = session.createPersistentSender();
 *     sender.setPrioStrictMode(false);
 *     sender.setFileType("FIXREC");
 *     ...
 * </PRE>
 *
 * SpazioPersistentQueueSession is connected to a SpazioConnection object
 * that is directly associated with a network connection to the Spazio Systems JMSManager.
 * Each SpazioPersistentQueueSession is assigned a sessionID (i.e. registered at the 
 * SpazioConnection of the JMSManager) at creation time, and is used as unique identifier 
 * of the session in the Spazio Systems JMSManager.
 *
 * <br><br>See: 
 *			<a href="SpazioPersistentQueueSessionOperator.html">SpazioPersistentQueueSessionOperator</a>
 *			<a href="SpazioUserObject.html">SpazioUserObject</a>
 *			<a href="SpazioPersistentQueueSender.html">SpazioPersistentQueueSender</a>
 *			<a href="SpazioPersistentQueueReceiver.html">SpazioPersistentQueueReceiver</a>
 *			<a href="SpazioPersistentQueueBrowser.html">SpazioPersistentQueueBrowser</a>
 *
 */

public interface SpazioPersistentQueueSession extends SpazioQueueSession, SpazioPersistentObject {
    /**
     * This field hides the _RCSID of both parents, which would otherwise make an unqualified
     * reference ambiguous. At session end, each persistent operator must be made persistent or
     * removed, because stored entries outlive the session. createUserObject fails on a duplicate
     * key, getUserObject never creates an object, and deleteUserObject fails on a missing key.
     * While the session is suspended, only status or create requests are accepted.
     */
    public static final String _RCSID = "$Id: SpazioPersistentQueueSession.java,v 1.15 2004/06/10 06:46:52 dev02 Exp $";

    /*----------------------------------------------------------------------
     * Functions
     *----------------------------------------------------------------------*/
    
   /**
    * Sets flag on session freeze (status or create is asked inside, other ones are 
    * rejected).
    * @exception JMSException if some problem
    */
   public void suspend() throws JMSException;

   /**
    * Does a release of the suspend
    * @exception JMSException if some problem
    */
   public void resume() throws JMSException;

    /*----------------------------------------------------------------------
     * Creating Senders and Receivers
     *----------------------------------------------------------------------*/

   /**
    * Returns list of persistent senders based on a set of properties.
    * @param prop Specifies that the list of persistent senders from an end point 
    *             defined by these properties or from property envelops
    * @return list of persistent senders
    * @exception JMSException if a JMS error occurs.
    */
   public List senders(Properties prop) throws JMSException;

   /**
    * Returns list of persistent receivers based on a set of properties.
    * @param prop Specifies that the list of persistent receivers from an end point 
    *             defined by these properties or from property envelops
    * @return list of persistent receivers
    * @exception JMSException if a JMS error occurs.
    */
   public List receivers(Properties prop) throws JMSException;
   
    /**
     * Creates a SpazioQueueSender object to send messages to the
     * given queue of a default Spazio Systems JMSManager.
     *
     * @param queue the Queue to which to send to.
     * @param properties JMSRepositoryProperties associated with sender
     *
     * @return the created SpazioQueueSender object.
     *
     * @exception InvalidDestinationException  queue is null or it does
     *                                         not reference a concrete queue.
     * @exception JMSException           if session is inactive or it fails
     *                                         to create a sender due to some
     *                                         internal error.
     *
     * @see Queue
     *
     */

    public SpazioPersistentQueueSender createSender(Queue queue, Properties properties) 
                                        throws InvalidDestinationException, JMSException;

    /**
     * Creates a SpazioQueueReceiver object used to receive messages that
     * are sent to a queue that resides in a default queuemanager.
     *
     * @param queue the Queue to access.
     * @param properties JMSRepositoryProperties associated with receiver
     *
     * @return the created SpazioQueueReceiver object.
     *
     * @exception InvalidDestinationException  queue is null or it does
     *                                         not reference a concrete queue.
     * @exception JMSException           if session is inactive or it fails
     *                                         to create a receiver due to some
     *                                         internal error.
     *
     * @see Queue
     *
     */

    public SpazioPersistentQueueReceiver createReceiver(Queue queue, Properties properties) 
                                             throws InvalidDestinationException, JMSException;

    /**
     * Creates a SpazioQueueReceiver object used to receive messages
     * selected by selector that  are sent to a queue that resides in
     * a default queuemanager.
     *
     * @param queue the Queue to access.
     * @param selector selection criteria of the message selector
     * @param properties JMSRepositoryProperties associated with receiver
     *
     * @return the created SpazioQueueReceiver object.
     *
     * @exception InvalidDestinationException  queue is null or it does
     *                                         not reference a concrete queue.
     * @exception InvalidSelectorException     if selector is malformed.
     * @exception JMSException           if session is inactive or it fails
     *                                         to create a receiver due to some
     *                                         internal error.
     *
     * @see Queue
     *
     */

    public SpazioPersistentQueueReceiver createReceiver(Queue queue, String selector, Properties properties) 
                                             throws InvalidDestinationException, InvalidSelectorException,
                                                       JMSException;
    
    /**
     * Creates a SpazioUserObject object to linked to a name.
     * @param key setting value
     *
     * @return the created SpazioUserObject object.
     *
     * @exception SpazioDuplicateKeysException if obejct with same name's already exists
     * @exception JMSException           if session is inactive or it fails
     *                                         to create a user object due to some
     *                                         internal error.
     *
     * @see SpazioUserObject
     *
     */
    public SpazioUserObject createUserObject(String key) throws SpazioDuplicateKeysException, SpazioJMSRepositoryException;

    /**
     * Gets existing SpazioUserObject object. No creation if does not exists
     * @param key key name of the user object
     * @return the existing SpazioUserObject object.
     *
     * @exception SpazioKeyNotFoundException if object does not exists
     * @exception JMSException           if session is inactive or it fails
     *                                         to get a user object due to some
     *                                         internal error.
     *
     * @see SpazioUserObject
     *
     */
    public SpazioUserObject getUserObject(String key) throws SpazioKeyNotFoundException, SpazioJMSRepositoryException;

    /**
     * Gets all existing SpazioUserObjects 
     * @return the list of SpazioUserObject object.
     *
     * @exception JMSException           if session is inactive or it fails
     *                                         to get a user object due to some
     *                                         internal error.
     *
     * @see SpazioUserObject
     *
     */
    public List userObjects() throws SpazioJMSRepositoryException;
    
    /**
     * Gets all userobject that checks the properties (same as USERPROP 
     * in RPS file)
     * @param properties   the properties that must match
     * @return the list of SpazioUserObject object.
     *
     * @exception JMSException           if session is inactive or it fails
     *                                         to get a user object due to some
     *                                         internal error.
     *
     * @see SpazioUserObject
     *
     */
    public List userObjects(Properties properties) throws SpazioJMSRepositoryException;
    
    /**
     * Removes  the SpazioUserObject object.
     * @param key key name of the user object
     *
     * @exception SpazioKeyNotFoundException if key does not exists
     * @exception JMSException           if session is inactive or it fails
     *                                         to delete a user object due to some
     *                                         internal error.
     *
     * @see SpazioUserObject
     *
     */
    public void deleteUserObject(String key) throws SpazioKeyNotFoundException, SpazioJMSRepositoryException;

} // End of SpazioPersistentQueueSession
