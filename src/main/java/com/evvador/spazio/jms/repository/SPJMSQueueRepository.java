package com.evvador.spazio.jms.repository;

import com.evvador.javax.jms.SpazioQueueSession;
import com.evvador.javax.jms.repository.SpazioDuplicateKeysException;
import com.evvador.javax.jms.repository.SpazioFileBookmarkKey;
import com.evvador.javax.jms.repository.SpazioIllegalRepositoryConfigException;
import com.evvador.javax.jms.repository.SpazioJMSRepository;
import com.evvador.javax.jms.repository.SpazioJMSRepositoryException;
import com.evvador.javax.jms.repository.SpazioKeyNotFoundException;
import com.evvador.javax.jms.repository.SpazioObjectKey;
import com.evvador.spazio.jms.SPInternalErrorException;
import com.evvador.spazio.jms.SPQueueConnectionFactory;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.log4j.Logger;

/**
 * This class is the JMS implementation of the Spazio repository. 
 * 
 */
public class SPJMSQueueRepository extends SPRepository implements SpazioJMSRepository {
    static final String _RCSID = "$Id: SPJMSQueueRepository.java,v 1.7 2006/01/23 17:04:39 devuser Exp $";

    /** Defines the property used for session-file identification */
    private    static final String  SESSION_QUEUE_FILE_KEY_PROPERTY = "JMS_EVVADOR_SPMDESC_CorrelId";
    /** Defines the property used for bookmark identification values */
    private    static final String  BOOKMARK_KEY_PROPERTY = "JMS_EVVADOR_SPMDESC_Description";
    /** Defines the character used as a delimiter for browsing properties */
    private    static final String  PROP_TERMINATOR = "\n";
    /** Defines the root of SpazioObjectKeys tree */
    private    static final String  ROOT = "R";
    /** Name of the queue used as repository */
    private String queueName;

    /** reference on the Connection factory */
    private QueueConnectionFactory factory = null;

    /** JMS QueueConnection */
    private QueueConnection conn = null;

    /** The JMS Queue to use*/
    private Queue queue = null;

    /** JMS QueueSession*/
    private QueueSession sess = null;

    private static final Logger log = Logger.getLogger(SPJMSQueueRepository.class);



    /**
     * Inner class for implementation of the Map.Entry iterface
     */
    public class Entry implements  Map.Entry {

	/** object key */
	private SpazioObjectKey key;
	/** object properties */
	private Properties value;


	/**
	 * Entry constructor
	 * @param newKey entry key
	 * @param newValue entry value
	 */
	public Entry(SpazioObjectKey newKey, Properties newValue) {
	    key = newKey;
	    value = newValue;
	}


	/**
	 * Returns the key component of this entry
	 */	
	public Object getKey() {
	    return key;
	}



	/**
	 * Returns the value component of this entry.
	 */
	public Object getValue() {
	    return value;
	}




	/**
	 * Replaces the value component of this entry with the specified value.
	 * @param newValue the value of a generic object
	 */
	public Object setValue(Object newValue) {
	    Object oldValue = value;

	    value = (Properties) newValue; 
	    return oldValue;
	}
    }

    /**
     * Browsers go through getQueueSession() so a session closed underneath is replaced first; a
     * SpazioQueueSession gets its own message browser, any other session the plain JMS browser.
     */
    private QueueBrowser createBrowser(Queue queue, String selector) throws JMSException {
        QueueSession sess = getQueueSession();
        if (sess instanceof SpazioQueueSession) {
            return ((SpazioQueueSession) sess).createMessageBrowser(queue, selector);
        }
        return sess.createBrowser(queue, selector);
    }

    /**
     * Probes the shared session by opening and closing a throwaway receiver. If that fails, the
     * old session is closed and a new non-transacted, auto-acknowledge session replaces the field
     * on the same connection, so callers must use the returned session rather than a reference
     * they cached.
     */
    private QueueSession getQueueSession() throws JMSException {
        QueueReceiver rcv = null;
        try {
            rcv = sess.createReceiver(queue);
            rcv.close();
        }catch (JMSException e) {
            //Se la Receiver non riesce ad essere creata probabilmente il client è stato chiuso
            //Questo implica che ora occorre creare una nuovo QueueSession sullo stesso QueueConnection
            try {
                // A failure closing the dead session is only logged, so it never prevents the
                // replacement session from being created.
                sess.close();
            } catch (JMSException e1) {
                log.error("Error closing session object '" + sess + "'", e1);
            }
            sess = conn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
        }
        return sess;
    }

    /**
     * With a selector, a receiver only consumes messages matching it; delete() relies on this to
     * remove a single message by JMSMessageID.
     */
    private QueueReceiver createReceiver(Queue queue, String selector) throws JMSException {
        QueueSession sess = getQueueSession();
        if (sess instanceof SpazioQueueSession) {
            return ((SpazioQueueSession) sess).createMessageReceiver(queue, selector);
        }
        return sess.createReceiver(queue, selector);
    }

    private QueueBrowser createBrowser(Queue queue) throws JMSException {
        QueueSession sess = getQueueSession();
        if (sess instanceof SpazioQueueSession) {
            return ((SpazioQueueSession) sess).createMessageBrowser(queue);
        }
        return sess.createBrowser(queue);
    }

    private QueueReceiver createReceiver(Queue queue) throws JMSException {
        QueueSession sess = getQueueSession();
        if (sess instanceof SpazioQueueSession) {
            return ((SpazioQueueSession) sess).createMessageReceiver(queue);
        }
        return sess.createReceiver(queue);
    }


    /**
     * Creates a new instance of this class.
     * 
     * @exception JMSException
     *                Thrown if JMS fails to initialize because of a JMS system error.
     */
    public SPJMSQueueRepository() throws JMSException {
    }




    /**
     * Inserts a new entry for the specified key in this repository.
     * 
     * @param key
     *            key with which the specified properties are to be associated
     * @param objectProperties
     *            properties to be associated with the specified key
     * @throws SpazioJMSRepositoryException
     *             if it was not possible to execute the operation
     * @throws SpazioDuplicateKeysException
     *             if an entry with the same key already exists
     */
    public void insert(SpazioObjectKey key, Properties objectProperties) throws SpazioJMSRepositoryException {

        QueueSender sender = null;
        QueueBrowser browser = null;

        Enumeration nav = null;
        try {
            // Without a configured factory the queue is null, so this must run before any JMS
            // call.
            checkContext();

            //controlla se la sessione è aperta
            QueueSession session = getQueueSession();

            // check if there is an other message with same id
            boolean isPresent = searchMessage(key) == null ? false : true;
            // Keys are unique: a second insert for the same key fails rather than adding a second
            // message that searchMessage could pick up.
            if (isPresent) {
                throw new SpazioDuplicateKeysException(key);
            }

            sender = session.createSender(queue);
            TextMessage outMsg = session.createTextMessage();

            // The correlation property holds the coded key, e.g. "R.s_12" for session 12; for a
            // bookmark it holds the parent's code, and the bookmark is told apart by its
            // description property.
            outMsg.setStringProperty(SESSION_QUEUE_FILE_KEY_PROPERTY, getCodeKey(key));


            if (key instanceof SpazioFileBookmarkKey) {
                // The ".b_" prefix must match the comparison in searchMessage and the "b_" lookup
                // in newSPObjectKey.
                outMsg.setStringProperty(BOOKMARK_KEY_PROPERTY, ".b_" + ((SpazioFileBookmarkKey) key).getID());
            }


            // write body
            outMsg.setText(prepareBodyStr(key, objectProperties));
            sender.send(outMsg);

        }catch (SpazioJMSRepositoryException sjre) {
            // Rethrown as-is so a SpazioDuplicateKeysException is not wrapped by the JMSException
            // branch below.
            throw sjre;

        }catch (JMSException e) {
            throw new SpazioJMSRepositoryException(e);
        }
        finally { 
            try {
                if (browser != null) {
                    browser.close();
                }
                if (sender != null) {
                    sender.close();
                }
            }catch (JMSException e) {
                throw new SpazioJMSRepositoryException(e);
            }
        }
    }

    private void checkContext() throws SpazioIllegalRepositoryConfigException {
        if (factory == null) {
            throw new SpazioIllegalRepositoryConfigException("Spazio JMS Repository not yet configured: setContext() not called");
        }
    }



    /**
     * Returns the properties to which the specified key is mapped, or null if this repository contains no entity with that key.
     * 
     * @param key
     *            key whose associated properties are to be returned
     * @return the properties to which this repository maps the specified key, or null if the repository contains no entity object for this key.
     * @throws SpazioJMSRepositoryException
     *             if it was not possible to execute the operation
     */
    public Properties get(SpazioObjectKey key) throws SpazioJMSRepositoryException {
        try {
            checkContext();
            //controlla se la sessione è aperta
            getQueueSession();
            String bodyMsg = searchMessageBody(key);
            if (bodyMsg == null) {
                return null;
            }

            // Retrieve the properties from body message
            Properties props = extractProperties(bodyMsg);

            return props;
        }catch (JMSException exc) {
            if (!(exc instanceof SpazioJMSRepositoryException)) {
                throw new SpazioJMSRepositoryException(exc); 
            }else { 
                throw (SpazioJMSRepositoryException) exc;
            }
        }
    }


    /**
     * Returns all the entries directly below the specified parent key.
     * 
     * @param parentKey
     *            object key
     * @return ArrayList
     * @exception SpazioJMSRepositoryException
     */
    public List entries(SpazioObjectKey parentKey) throws SpazioJMSRepositoryException {
        return entries(parentKey, null);
    }


    /**
     * Returns all the keys directly below the specified parent key.
     * 
     * @param parentKey
     *            object key
     * @return ArrayList
     * @exception SpazioJMSRepositoryException
     */
    public List keys(SpazioObjectKey parentKey) throws SpazioJMSRepositoryException {
        return keys(parentKey, null);
    }

    /**
     * Removes the mapping for this key from this repository if present.
     * 
     * @param key
     *            key whose mapping is to be removed from the map
     * @throws SpazioJMSRepositoryException
     *             if it was not possible to execute the operation
     * @throws SpazioKeyNotFoundException
     *             if the key is not found
     * @see #update(SpazioObjectKey, Properties)
     * @see #get(SpazioObjectKey)
     */
    public void delete(SpazioObjectKey key) throws SpazioJMSRepositoryException {

        // look up the message stored for this key
        Message msg = searchMessage(key);
        // The message is found by browsing first, then consumed by its JMSMessageID, so only that
        // one message is removed.
        if (msg == null) {
            throw new SpazioKeyNotFoundException(key);
        }

        // delete message
        QueueReceiver rcv = null;
        try {
            rcv = createReceiver(queue, "JMSMessageID='" + msg.getJMSMessageID() + "'");
            msg = rcv.receiveNoWait();
            // The message may have been consumed by another receiver between the browse and the
            // receive; that case is also reported as a missing key.
            if (msg == null) {
                throw new SpazioKeyNotFoundException(key);                    		
            }
        } catch (JMSException e) {
            throw new SpazioJMSRepositoryException(e);
        } finally {
            try {
                if (rcv != null) {
                    rcv.close();
                }
            } catch (JMSException e) {
                throw new SpazioJMSRepositoryException(e);
            }
        }

    }


    /**
     * Removes all mappings from the repository.
     * 
     * @throws SpazioJMSRepositoryException
     *             if it was not possible to execute the operation
     */
    public void erase() throws SpazioJMSRepositoryException {
        QueueReceiver receiver = null;
        try {
            // Consumes every message on the queue until none is immediately available; messages
            // arriving after the loop ends are kept.
            receiver = createReceiver(queue);
            while (receiver.receiveNoWait() != null);
        } catch (JMSException e) {
            throw new SpazioJMSRepositoryException(e);
        } finally {
          try {
            if (receiver != null) {
              receiver.close();
            }
          } catch (JMSException e) {
            throw new SpazioJMSRepositoryException(e);
          }
        }
    }



    /**
     * Replaces the properties with the specified properties for the specified key in this repository. If the repository previously contained a mapping for this key,
     * the old properties is replaced by the specified propierties.
     * 
     * @param key
     *            key with which the specified properties is to be associated
     * @param objectProperties
     *            properties to be associated with the specified key
     * @throws SpazioJMSRepositoryException
     *             if it was not possible to execute the operation
     * @throws SpazioKeyNotFoundException
     *             if the key is not found
     */
    public void update(SpazioObjectKey key, Properties objectProperties) throws SpazioJMSRepositoryException {
        QueueSender sender = null;
        try {
            checkContext();
            //controlla se la sessione è aperta
            QueueSession session = getQueueSession();

            // check if there is a message to update
            Message message = searchMessage(key);
            // The explicit check lets update() report a missing key before delete() throws the
            // same exception itself.
            if (message == null) {
                throw new SpazioKeyNotFoundException(key);
            }

            // update message
            delete(key);

            sender = session.createSender(queue);
            TextMessage outMsg = session.createTextMessage();
            outMsg.setStringProperty(SESSION_QUEUE_FILE_KEY_PROPERTY, getCodeKey(key));
            if (key instanceof SpazioFileBookmarkKey) 
            {
                outMsg.setStringProperty(BOOKMARK_KEY_PROPERTY, ".b_" + ((SpazioFileBookmarkKey) key).getID());
            }

            outMsg.setText(prepareBodyStr(key, objectProperties));

            sender.send(outMsg); 

        }catch (JMSException exc) {
            if (!(exc instanceof SpazioJMSRepositoryException)) {
                throw new SpazioJMSRepositoryException(exc); 
            }else { 
                throw (SpazioJMSRepositoryException) exc;
            }
        }
        finally {
            try {
                if (sender != null) {
                    sender.close();
                }
            }catch (JMSException e) {
                throw new SpazioJMSRepositoryException(e);
            }
        }
    }


    /**
     * Returns a List of Entry objects for the specified key, containing the objectkeys starting with  
     * parentKey and the properties valued with selectionKey.
     * 
     * @param parentKey  object key
     * @param selection  object properties 
     * @return a list of Entry objects 
     * @exception  SpazioJMSRepositoryException is thrown if an error occurred
     */
    public List entries(SpazioObjectKey parentKey, Properties selection) throws SpazioJMSRepositoryException {
        try {

            // controlla se il contesto è OK
            checkContext();


            List childrenList = new ArrayList();
            HashMap elements = getAllMessages();

            Set set = elements.entrySet();
            Iterator iterator  = set.iterator();

            while (iterator.hasNext()) {
                Map.Entry entries = (Map.Entry) iterator.next();
                String key = (String) entries.getKey();
                Properties props = (Properties) entries.getValue();
                // Only direct children match; e.g. under parent "R.s_12", "R.s_12.f_3" matches but
                // "R.s_12.f_3.b_1" does not.
                if (isValidKey(key, getCodeKey(parentKey))) {
                    // A null selection means no property filter; a non-null one requires every
                    // selected pair to match exactly.
                    if (selection == null) {
                        childrenList.add(new Entry(newSPObjectKey(key), props));
                    } else {
                        if (isValidProperties(props, selection)) {
                            childrenList.add(new Entry(newSPObjectKey(key), props));
                        }
                    }
                }  
            }            
            return childrenList;
        }catch (SpazioJMSRepositoryException sjre) {
            throw sjre;
        }catch (JMSException e) {
            throw new SpazioJMSRepositoryException(e);
        }
    }



    /**
     * Returns a list with keys of the elements stored in the map and starting with parentKey.
     * 
     * @param parentKey the key from which to start the selection
     * @param selection properties 
     * @return a list of keys starting with a parentKey
     * @exception SpazioJMSRepositoryException is thrown if an error occurred
     * @see SpazioJMSRepository
     */
    public List keys(SpazioObjectKey parentKey, Properties selection) throws SpazioJMSRepositoryException {
        List childrenKeys = new ArrayList();
        try {
            checkContext();
            HashMap elements = getAllMessages();

            Set set = elements.entrySet();
            Iterator iterator  = set.iterator();

            while (iterator.hasNext()) {
                Map.Entry entries = (Map.Entry) iterator.next();
                String key = (String) entries.getKey();
                if (isValidKey(key, getCodeKey(parentKey))) {
                    if (selection == null) {
                        childrenKeys.add(newSPObjectKey(key));
                    } else {
                        Properties props = (Properties) entries.getValue();
                        if (isValidProperties(props, selection)) {
                            childrenKeys.add(newSPObjectKey(key));
                        }
                    }
                }
            }

            return childrenKeys;
        }catch (JMSException exc) {
            if (!(exc instanceof SpazioJMSRepositoryException)) {
                throw new SpazioJMSRepositoryException(exc); 
            }else { 
                throw (SpazioJMSRepositoryException) exc;
            }
        }
    }






    /**
     * Set the context used by the Repository
     * 
     * @param facts
     *            the context to be used by the repository
     * @throws SpazioJMSRepositoryException
     *             if it was not possible to execute the operation
     */
    public void setContext(QueueConnectionFactory facts) throws SpazioJMSRepositoryException {
        // The factory is stored before the type check, so after a rejected factory checkContext()
        // no longer fails even though no connection exists.
        factory = facts;
        if (factory instanceof SPQueueConnectionFactory) {
            queueName = ((SPQueueConnectionFactory) factory).getRepositoryConfig();
            try {
                conn = factory.createQueueConnection();
                sess = conn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
                // The connection is started so that browsers and receivers can deliver messages.
                conn.start();
                queue = sess.createQueue(queueName);
            } catch (JMSException e) {
                throw new SpazioJMSRepositoryException(e);
            }                
        } else {
            throw new SpazioIllegalRepositoryConfigException("Factory '" + facts + "' is not yet supported");
        }
    } 



    /**
     * Private method which returns a hashmap object containing the whole elements contained in the queue.
     * @return hashmap  objects<key, paramList> retrieved from the queue
     * @exception SpazioJMSRepositoryException is thrown if an error occurred
     */
    private HashMap getAllMessages() throws SpazioJMSRepositoryException {
        // Results are keyed by the coded key plus the encoded bookmark description, so two
        // messages with the same combined key keep only the last browsed.
        HashMap elements = new HashMap();
        QueueBrowser browser = null;
        Enumeration nav = null;
        try {
            checkContext();
            TextMessage inMsg;
            Properties props;
            //controlla se la sessione è aperta
            QueueSession session = getQueueSession(); 
            // validate all messages...
            browser = createBrowser(queue);
            nav = browser.getEnumeration();
            String keyMsg;
            while (nav.hasMoreElements()) {
                inMsg = (TextMessage) nav.nextElement();
                props = extractProperties(inMsg.getText());
                // the part of the bookmark value after the first "_" is encoded
                String descrVal = inMsg.getStringProperty(BOOKMARK_KEY_PROPERTY);
                // Assumes every stored message carries the description property; a null value here
                // would throw.
                if (descrVal.length()>0) {
                    int pos = descrVal.indexOf('_');
                    String prefix = descrVal.substring(0, pos+1);
                    String suffix = descrVal.substring(pos+1);
                    // Only the part after the first "_" is encoded, e.g. ".b_my.mark" becomes
                    // ".b_my%2emark", so dots in a bookmark ID cannot be mistaken for key
                    // separators in isValidKey.
                    suffix = SPObjectKey.encode(suffix);
                    descrVal = prefix + suffix;
                }
                keyMsg = inMsg.getStringProperty(SESSION_QUEUE_FILE_KEY_PROPERTY) + descrVal;
                elements.put(keyMsg, props);
            }
            return elements;
        }catch (JMSException exc) {
            if (!(exc instanceof SpazioJMSRepositoryException)) {
                throw new SpazioJMSRepositoryException(exc); 
            }else { 
                throw (SpazioJMSRepositoryException) exc;
            }
        }
        finally {
            try {
                if (browser != null) {
                    browser.close();
                }
            }catch (JMSException e) {
                throw new SpazioJMSRepositoryException(e);
            }
        }
    }


    /**
     * Private method which changes a key object and its properties into a string. In this implementation terminator
     * character is '\n'.
     * 
     * @param key object key
     * @param prop object properties
     * @returns a string object containing all properties in the form: "key1=value1\nkey2=value2\n..."
     */
    private String prepareBodyStr(SpazioObjectKey key, Properties prop) {
        String keyName, keyValue;
        StringBuffer bodyMsg = new StringBuffer("");
        if (prop != null) {
            Iterator iter = prop.keySet().iterator();
            while (iter.hasNext()) {
                keyName = (String) iter.next();		
                bodyMsg.append(keyName + "=");
                keyValue = (String) prop.get(keyName);
                // Values containing '\n' would be split into separate lines on reading, and a null
                // value is written as the text "null".
                bodyMsg.append(keyValue + PROP_TERMINATOR);
            }
        }
        return bodyMsg.toString();
    }


    /**
     * Private method which form a Properties object from an input string messageBody that must be in the form string1=value1\nstring2=value2\n....
     * In this implementation terminator character is '\n'.
     * 
     * @returns a Properties retrieved from the input string messageBody (in the form string1=value1\nstring2=value2\n....)
     * @exception JMSException is thrown if an error occurred
     */
    private Properties extractProperties(String messageBody) throws JMSException {
        Properties props = new Properties();
        StringTokenizer body = new StringTokenizer(messageBody,PROP_TERMINATOR);
        while (body.hasMoreTokens()) {
            String bodyToken = body.nextToken();
            String keyProp = "", valueProp = "";
            // Lines without '=' or starting with '=' are skipped; only the first '=' splits, so
            // values may contain '='.
            if (bodyToken.indexOf('=') > 0) { 
                keyProp = bodyToken.substring(0, bodyToken.indexOf('='));
                valueProp = bodyToken.substring(bodyToken.indexOf('=')+1, bodyToken.length());
                props.put(keyProp, valueProp);
            }            
        }
        return props;
    }


    /*
     * Private method which returns the coded String for the specified key: ROOT for a null key, the code of the
     * parent for a bookmark key, ROOT + "." + full ID otherwise.
     */
    private String getCodeKey(SpazioObjectKey key) {
        // A null key stands for the tree root, so listing with a null parent returns top-level
        // entries.
        if (key == null) {
            return ROOT;   
        } else if (key instanceof SpazioFileBookmarkKey) {
            return getCodeKey(key.getParent());
        } else {
            return ROOT + "." + key.getFullID();
        }
    }


    /**
     * Private method which indicates if entryKey is a direct child of parentKey.
     * 
     * @param entryKey the coded key to check
     * @param parentKey the coded parent key
     * @return a boolean value indicating whether entryKey is a direct child of parentKey
     */
    private boolean isValidKey(String entryKey, String parentKey) {
        if (entryKey == null || parentKey == null) {
            return false;
        } else if  ( entryKey.indexOf(parentKey + ".") != 0 ||  entryKey.equals(parentKey) 
                || entryKey.substring(parentKey.length() + 1, entryKey.length()).indexOf(".") != -1 ) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Private method which indicates if the properties contain all the values of the selection.
     * 
     * @param prop whose  key must be check
     * @param selection  has its own properties
     * @return a boolean value indicating whether the key is in the property or not
     */
    private boolean isValidProperties(Properties prop, Properties selection) {
        // A null selection here means no match, unlike in entries() and keys(), which check for
        // null before calling this.
        if (prop == null || selection == null) {
            return false;
        }
        boolean isValid = true;            	
        Set elements = selection.entrySet();
        Iterator iterator  = elements.iterator();

        while (iterator.hasNext()) {
            Map.Entry entries = (Map.Entry) iterator.next();
            String key = (String) entries.getKey();
            String val = (String) entries.getValue();
            String propVal = prop.getProperty(key);

            if (propVal == null || !propVal.equals(val)) {
                return false;
            }
        }
        return isValid;
    }


    /**
     * Private method which creates new object object.
     * 
     * @param key the key used to retrieve coded key and creates the SpazioObjectKey object
     * 
     * @returns a SpazioObjectKey object created from retrieved key
     * @exception SPInternalErrorException is thrown if an error occurred
     */
    private SpazioObjectKey newSPObjectKey(String key) throws SPInternalErrorException {
        // Each signature is matched by its first occurrence anywhere in the coded key, and the
        // most specific type found wins: bookmark, then file, operator, user, session. Positions
        // must be above 1 to lie past the "R." root prefix.
        int sessID = key.indexOf("s_");
        int operID = key.indexOf("q_");
        int fileID = key.indexOf("f_");
        int bookID = key.indexOf("b_");
        int userID = key.indexOf("u_");

        if (bookID > 1) {
            // The text from the "s_" marker onward is passed on, so every non-null result here
            // assumes the key contains a session part.
            SPFileBookmarkKey book = new SPFileBookmarkKey(key.substring(sessID, key.length()));
            return book;
        }

        if (fileID > 1) {
            SPFileKey file = new SPFileKey(key.substring(sessID, key.length()));
            return file;
        }

        if (operID > 1) {
            SPQueueSessionOperatorKey operator = new SPQueueSessionOperatorKey(key.substring(sessID, key.length()));
            return operator;
        }

        if (userID > 1) {
            SPUserObjectKey user = new SPUserObjectKey(key.substring(sessID, key.length()));
            return user;
        }

        if (sessID > 1) {
            SPPersistentQueueSessionKey session = new SPPersistentQueueSessionKey(key.substring(sessID, key.length()));
            return session;
        }
        // A key with none of the known markers yields null, which callers add to their lists as
        // is.
        return null;

    }


    /**
     * Private method which searches message.
     * 
     * @param key id to filter messages
     * 
     * @returns the message object
     * @exception SpazioJMSRepositoryException is thrown if an error occurred
     */
    private Message searchMessage(SpazioObjectKey key) throws SpazioJMSRepositoryException {
        QueueBrowser browser = null;
        Enumeration nav = null;
        try {
            // controlla se la sessione è aperta
            QueueSession session = getQueueSession();

            // The selector quotes the coded key in single quotes; a key containing a quote would
            // break it.
            browser = createBrowser(queue, SESSION_QUEUE_FILE_KEY_PROPERTY + "='" + getCodeKey(key) + "'");
            nav = browser.getEnumeration();

            if (!nav.hasMoreElements()) return null;

            boolean found = false;
            TextMessage inMsg = null;
            String book;
            while (!found && nav.hasMoreElements()) {
                inMsg = (TextMessage) nav.nextElement();
                book = inMsg.getStringProperty(BOOKMARK_KEY_PROPERTY);
                if (key instanceof SpazioFileBookmarkKey) {
                    found = book.equals(".b_" + ((SpazioFileBookmarkKey) key).getID()); // bookmark found
                } else {
                    // A non-bookmark key matches only the message with a blank description, as the
                    // bookmark children share its correlation value.
                    if (book.trim().equals("")) found = true; // parent found
                }
            }
            if (found) {
                // body is read while the browser is still open
                inMsg.getText();
                return inMsg;
            }
            return null;

        } catch (JMSException exc) {
            throw new SpazioJMSRepositoryException(exc);
        } finally {
            try {
                if (browser != null) {
                    browser.close();
                }
            }catch (JMSException e) {
                throw new SpazioJMSRepositoryException(e);
            }
        }

    }


    /**
     * Private method which searches a message body for a certain object key.
     * 
     * @param key to retrieve the object message body
     * 
     * @returns the message body object
     * 
     * @exception JMSException is thrown if an error occurred
     */
    private String searchMessageBody(SpazioObjectKey key) throws JMSException {
        TextMessage msg = (TextMessage) searchMessage(key);
        if (msg == null) {
            return null;
        }
        return msg.getText();
    }


    /**
     * Release repository's resources.
     * 
     * @throws SpazioJMSRepositoryException
     *           in case of JMSException
     */
    public void shutdown() throws SpazioJMSRepositoryException {
      try {
        // The session is closed before the connection.
        if (sess != null) sess.close();
        if (conn != null) conn.close();
      } catch (JMSException e) {
        throw new SpazioJMSRepositoryException(e);
      }
    }

}
