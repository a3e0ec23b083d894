/*
 * Keeps a queue session and its senders, receivers, browsers and user objects in the connection's
 * repository, so the session can be suspended, resumed and its operators rebuilt. Resume
 * reconnects the session but does not restore operators. Each listing method first restarts stored
 * operators not yet live, then returns the live ones. A restarted flag, once set, skips that work
 * until suspend clears it. Suspend, resume and close lock the connection, and close deletes the
 * session's stored operators, their file records and its own record.
 */
package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioPersistentQueueReceiver;
import com.evvador.javax.jms.SpazioPersistentQueueSender;
import com.evvador.javax.jms.SpazioPersistentQueueSession;
import com.evvador.javax.jms.repository.SpazioDuplicateKeysException;
import com.evvador.javax.jms.repository.SpazioFileKey;
import com.evvador.javax.jms.repository.SpazioJMSRepository;
import com.evvador.javax.jms.repository.SpazioJMSRepositoryException;
import com.evvador.javax.jms.repository.SpazioKeyNotFoundException;
import com.evvador.javax.jms.repository.SpazioObjectKey;
import com.evvador.javax.jms.repository.SpazioQueueSessionKey;
import com.evvador.javax.jms.repository.SpazioQueueSessionOperatorKey;
import com.evvador.javax.jms.repository.SpazioUserObject;
import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.jms.repository.SPPersistentQueueSessionKey;
import com.evvador.spazio.jms.repository.SPQueueBrowserProperties;
import com.evvador.spazio.jms.repository.SPQueueReceiverProperties;
import com.evvador.spazio.jms.repository.SPQueueSenderProperties;
import com.evvador.spazio.jms.repository.SPQueueSessionKey;
import com.evvador.spazio.jms.repository.SPQueueSessionOperatorKey;
import com.evvador.spazio.jms.repository.SPUserObjectKey;
import com.evvador.spazio.jms.repository.SPUserObjectProperties;
import com.evvador.spazio.struct.SPTsItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;

import org.apache.log4j.Logger;

public class SPPersistentQueueSession extends SPQueueSession implements SpazioPersistentQueueSession {
	static final String _RCSID = "$Id: SPPersistentQueueSession.java,v 1.47 2007/02/08 13:07:53 dev01 Exp $";
	private SPPersistentObject perObj = null;

	private static Logger log = Logger.getLogger(SPPersistentQueueSession.class);

	private SpazioJMSRepository repository = null;

	/**
	 * Set once an unfiltered sender restart finishes; cleared by suspend().
	 */
	private boolean sendersRestarted;

	private boolean receiversRestarted;

	/**
	 * Set only by an unfiltered browser restart; cleared by suspend().
	 */
	private boolean browsersRestarted;

	public SPPersistentQueueSession(SPQueueConnection conn, int ack, Properties userProps) throws JMSException {
		super(conn, ack, true);

		repository = conn.getRepository();

		if ( userProps != null ) {
			properties.putAll(userProps);
		}
		
		// User properties are merged in before create(), so they are stored with the new record.
		perObj = new SPPersistentObject(repository, key, properties);
		perObj.create();
	}

	/**
	 * Restore constructor: wraps an existing key without connecting or creating a record; resume()
	 * opens the session.
	 */
	public SPPersistentQueueSession(SPQueueConnection conn, SpazioQueueSessionKey sessionID) throws JMSException {
		this.connection = conn;
		this.repository = conn.getRepository();
		this.key = sessionID;
		this.perObj = new SPPersistentObject(conn.getRepository(), key, properties);
	}

	public int getAcknowledgeMode() {
		return connParams.JmsAcknowledge;
	}

	/**
	 * Clears the session's ts queue and wraps API failures as JMSException; suspend and close call
	 * it before closing.
	 */
	private void cleanUp() throws JMSException {
		try {
			cleanUpTs(spSesRst2.TsQName);
		} catch ( SpApiFailedException e ) {
			throw SPExceptionFactory.getException("Cannot cleanup ts '" + spSesRst2.TsQName + "'", e);
		}
	}

	/**
	 * Senders come from the session's ts queue rather than the repository. Items 1 through ItemNum
	 * are read as two Integers each. Each item whose second value matches the tested code yields a
	 * key built from the session key, 's' and the first value. The flag is set only after the
	 * loop, so a failure leaves it clear and a later call retries. Senders that are already live
	 * are skipped by restartSender.
	 */
	private void restartSenders() throws JMSException {
		if ( sendersRestarted ) {
			return;
		}
		
		SPTsItem item;
		for (int i=1; i<=spSesRst2.ItemNum; i++) {
			item = new SPTsItem();
			
			try {
				api.TsReadUnpacked(spHConn, spSesRst2.TsQName, i, "ii", item);
			} catch ( SpApiFailedException e ) {
				throw SPExceptionFactory.getException(e);
			}
			/* A sender */
			if ( ((Integer)item.values[1]).intValue() == 1 ) {
				SPQueueSessionOperatorKey key = new SPQueueSessionOperatorKey((SPQueueSessionKey)
						this.key, 's', ((Integer)item.values[0]).intValue());
				restartSender(key);
			}
		}

		sendersRestarted = true;
	}

	/**
	 * Asks the repository for keys under this session filtered by a "class" entry plus the
	 * selection, which must not be null because putAll reads it. Selection entries are added last,
	 * so a "class" key in the selection replaces the default.
	 */
	private void restartSenders(Properties selection) throws JMSException {
		if ( sendersRestarted ) {
			return;
		}
			
		Properties select = new Properties();
		select.setProperty("class", SPQueueSenderProperties.class.getName());
		select.putAll(selection);

		List keyList = repository.keys(key, select);
		Iterator iter = keyList.iterator();
		while ( iter.hasNext() ) {
			SPQueueSessionOperatorKey key = (SPQueueSessionOperatorKey) iter.next();
			restartSender(key);
		}
	}

	private void restartReceivers() throws JMSException {
		restartReceivers(null);
	}

	/**
	 * Same repository lookup for receivers; a null selection leaves the class entry alone.
	 */
	private void restartReceivers(Properties selection) throws JMSException {
		if ( receiversRestarted ) {
			return;
		}

		Properties select = new Properties();
		select.setProperty("class", SPQueueReceiverProperties.class.getName());
		if ( selection != null ) {
			select.putAll(selection);
		}

		List keyList = repository.keys(key, select);
		Iterator iter = keyList.iterator();
		while ( iter.hasNext() ) {
			SPQueueSessionOperatorKey key = (SPQueueSessionOperatorKey) iter.next();
			restartReceiver(key);
		}
	}

	private void restartBrowsers() throws JMSException {
		restartBrowsers(null);
	}
	
	/**
	 * Only an unfiltered run sets the flag, so after a filtered restart a later full listing still
	 * restarts the rest.
	 */
	private void restartBrowsers(Properties selection) throws JMSException {
		if ( browsersRestarted ) {
			return;
		}
		
		if ( log.isDebugEnabled() ) {
			log.debug("Restarting browsers");
		}

		Properties select = new Properties();
		select.setProperty("class", SPQueueBrowserProperties.class.getName());
		if ( selection != null ) {
			select.putAll(selection);
		}

		List keyList = repository.keys(key, select);
		Iterator iter = keyList.iterator();
		while ( iter.hasNext() ) {
			SPQueueSessionOperatorKey key = (SPQueueSessionOperatorKey) iter.next();
			restartBrowser(key);
		}
		
		if ( selection == null ) {
			browsersRestarted = true;
		}
	}

	/**
	 * Keys already in operatorList are skipped. The finally block registers the browser whenever
	 * it reached the opened state, even if resume() then threw, and the exception still
	 * propagates.
	 */
	private void restartBrowser(SPQueueSessionOperatorKey key) throws JMSException {
		if ( hasOperator(key) ) {
			return;
		}
		
		if ( log.isDebugEnabled() ) {
			log.debug("Restarting browser with key '" + key + "'");
		}

		SPPersistentQueueBrowser queueBrowser = new SPPersistentQueueBrowser(this, key);
		
		try {
			queueBrowser.resume();
		} finally {
			if (queueBrowser.state.isOpened() ) {
				SPQueueSessionOperatorKey operKey = (SPQueueSessionOperatorKey) queueBrowser.getKey();
				setLastUniqueOperatorId(operKey.getObjectHandle());
				operatorList.put(operKey, queueBrowser);
			}
		}
	}

	/**
	 * Same pattern as restartBrowser, but the handle is not recorded as the last unique operator
	 * id.
	 */
	private void restartSender(SPQueueSessionOperatorKey key) throws JMSException {
		if ( hasOperator(key) ) {
			return;
		}

		SPPersistentQueueSender queueSender = new SPPersistentQueueSender(this, key);
		
		try {
			queueSender.resume();
		} finally {
			if (queueSender.state.isOpened()) {
				operatorList.put(queueSender.getKey(), queueSender);
			}
		}
	}
	
	private void restartReceiver(SPQueueSessionOperatorKey key) throws JMSException {
		if ( hasOperator(key) ) {
			return;
		}

		SPPersistentQueueReceiver queueReceiver = new SPPersistentQueueReceiver(this, key);
		
		try {
			queueReceiver.resume();
		} finally {
			if (queueReceiver.state.isOpened() ) {
				SPQueueSessionOperatorKey operKey = (SPQueueSessionOperatorKey) queueReceiver.getKey();
				setLastUniqueOperatorId(operKey.getObjectHandle());
				operatorList.put(operKey, queueReceiver);
			}
		}
	}

	/**
	 * Closed state is checked before and again inside the connection lock, so a close that wins
	 * the lock turns this into a no-op.
	 */
	public void suspend() throws JMSException {
		if ( state.isClosed() ) {
			log.warn("Trying to suspend session '" + getKey() + "' that is closed. Skipping");
			return;
		} else {
			synchronized (connection) {
				if ( state.isClosed() ) {
					if ( log.isDebugEnabled() ) {
						log.debug("Trying to suspend session '" + getKey() + "' that is closed. Skipping");
					}

					return;
				}

				updateActivityTime();
				// The ts queue is cleared before closing; the record is then marked out of date
				// and suspended, not removed.
				cleanUp();

				closeLogical(true);
				closePhysical(true);
				perObj.setUpToDate(false);
				perObj.suspend();
				
				// With the flags cleared, the next listing after resume restarts operators again.
				sendersRestarted = false;
				receiversRestarted = false;
				browsersRestarted = false;
			}
		}
	}
	
	public void flush() throws JMSException {
		perObj.setUpToDate(false);
		perObj.update();
	}

	/**
	 * Returns at once if the persistent object is already active; otherwise it resumes the record,
	 * reconnects and registers with the connection. On a JMSException, the session is physically
	 * closed only if it reached the opened state. Errors from that close are only logged, and the
	 * original exception is rethrown.
	 */
	public void resume() throws JMSException {
		try {
			synchronized ( connection ) {
				updateActivityTime();
				if ( perObj.isActive() ) {
					return;
				} else {
					perObj.resume();
					connect(true, false);
					connection.insertSession(this);
					state.setValue(2);
					connection.addActiveSession(this);
				}
			}
		} catch ( JMSException e ) {
			log.error("Error RESUMING session '" + this + "': " + e );
			
			if ( ! state.isOpened() ) {
				if ( log.isDebugEnabled() ) {
					log.debug("Avoiding disconnection since connect failed");
				}
			} else {
				if ( log.isDebugEnabled() ) {
					log.debug("Forcing CLOSE on session '" + this + "'");
				}
				
				try {
					closePhysical(false, 1);
				} catch ( JMSException e1 ) {
					log.warn("Error CLOSING session '" + this + "': " + e1 );
				}
			}
			
			throw e;
		}
	}

	/**
	 * Uses the same double check as suspend. After the superclass close, every key the repository
	 * lists under the session is deleted, and each operator key's file keys go first. A null key
	 * stops the loop with an internal error.
	 */
	public void close() throws JMSException {
		if ( state.isClosed() ) {
			if ( log.isDebugEnabled() ) {
				log.debug("Trying to close session '" + getKey() + "' that is already closed. Skipping");
			}
			return;
		}
		
		synchronized (connection) {
			if ( state.isClosed() ) {
				return;
			}
			
			cleanUp();
			super.close();
			
			List operList	= repository.keys(key);				
			Iterator iter 	= operList.iterator();
			while ( iter.hasNext() ) {
				Object item = iter.next();
				if ( item == null ) {
					throw new SPInternalErrorException("NULL item found in Reposity key listing");
				} else {
					if ( item instanceof SpazioQueueSessionOperatorKey ) {
						SpazioQueueSessionOperatorKey key = (SpazioQueueSessionOperatorKey )	item;
						List fileList = repository.keys(key);
						Iterator iter1 = fileList.iterator();
						while ( iter1.hasNext() ) {
							SpazioFileKey fileKey = (SpazioFileKey) iter1.next();
							repository.delete(fileKey);
						}
					}
					repository.delete((SpazioObjectKey) item);
				}
			}

			/* Clean up all content */
			perObj.remove();
		}
	}


	/**
	 * Passes "UNKNOWN" as the destination name; newQueueSender below always builds a persistent
	 * sender, so the cast holds.
	 */
	public SpazioPersistentQueueSender createSender(Queue queue, Properties userProps) throws JMSException {
		return (SpazioPersistentQueueSender) newQueueSender(queue, "UNKNOWN", userProps);
	}


	QueueReceiver newQueueReceiver(Queue queue, String selector, String conn) throws JMSException {
		return newQueueReceiver(queue, selector, conn, null);
	}

	/**
	 * Applies the connection's prefetch count and input buffering, then registers the receiver and
	 * records its handle as the last unique operator id.
	 */
	QueueReceiver newQueueReceiver(Queue queue, String selector, String conn, Properties userProps) throws JMSException {
		SPQueueReceiver receiver = new SPPersistentQueueReceiver(this, (SPQueue) queue, selector, conn, userProps);
		SPQueueSessionOperatorKey operKey = (SPQueueSessionOperatorKey) receiver.getKey(); 
		
		receiver.setPrefetchedRecordNumber(connParams.prefetchedRecordNumber);
		receiver.setInputBuffered(connParams.inputBuffered);
		
		operatorList.put(operKey, receiver);
		setLastUniqueOperatorId(operKey.getObjectHandle());

		return receiver;
	}

	QueueSender newQueueSender(Queue queue, String connDest) throws JMSException {
		return newQueueSender(queue, connDest, null);
	}

	/**
	 * Output settings come from the connection params; on this sender, setOutputNumRecords also
	 * flags its record out of date.
	 */
	QueueSender newQueueSender(Queue queue, String connDest, Properties userProps) throws JMSException {
		SPQueueSender queueSender = new SPPersistentQueueSender(this, (SPQueue) queue, connDest, userProps);
		
		queueSender.setOutputNumRecords(connParams.outputNumRecords);
		queueSender.setOutputBufferSize(connParams.outputBufferSize);
		queueSender.setOutputBuffered(connParams.outputBuffered);
		
		operatorList.put(queueSender.getKey(), queueSender);
		
		return queueSender;
	}

	QueueBrowser newQueueBrowser(Queue queue, String selector,
			String destName, int listObjType) throws JMSException {
		// Passes an empty id to the five-argument form.
		return newQueueBrowser(queue, selector, "", destName, listObjType);
	}

	QueueBrowser newQueueBrowser(Queue queue, String selector, String id, String destName, int listObjType) throws JMSException {
		SPQueueBrowser browser = new SPPersistentQueueBrowser(this, (SPQueue) queue, selector, id, destName, listObjType);
		SPQueueSessionOperatorKey operKey = (SPQueueSessionOperatorKey) browser.getKey(); 

		browser.setPrefetchedRecordNumber(connParams.prefetchedRecordNumber);
		browser.setInputBuffered(connParams.inputBuffered);

		operatorList.put(operKey, browser);
		setLastUniqueOperatorId(operKey.getObjectHandle());

		if ( log.isDebugEnabled() ) {
			log.debug("Creating browser '" + operKey + "'");
		}

		return browser;
	}
	
	
	public SpazioPersistentQueueReceiver createReceiver(Queue queue, Properties userProps) throws JMSException {
		return (SpazioPersistentQueueReceiver) newQueueReceiver(queue, null, "UNKNOWN", userProps);
	}

	public SpazioPersistentQueueReceiver createReceiver(Queue queue, String selector, Properties userProps) throws JMSException {
		return (SpazioPersistentQueueReceiver) newQueueReceiver(queue, selector, "UNKNOWN", userProps);
	}

	public List senders() throws JMSException {
		restartSenders();
		
		return super.senders();
	}
	
	/**
	 * Restarts matching stored senders, then filters the live ones; both steps read the selection.
	 * Example: selection {type=A} keeps a sender with type=A and drops one with type=B or with no
	 * type.
	 */
	public List senders(Properties selection) throws JMSException {
		restartSenders(selection);
		return operators(SPQueueSender.class, new SPPropertiesSelectionFilter(selection));
	}

	public List receivers() throws JMSException {
		restartReceivers();
		
		return super.receivers();
	}
	
	public List receivers(Properties selection) throws JMSException {
		restartReceivers(selection);
		return operators(SPQueueReceiver.class, new SPPropertiesSelectionFilter(selection));
	}

	public List browsers() throws JMSException {
		restartBrowsers();
		
		return super.browsers();
	}

	public List browsers(Properties selection) throws JMSException {
		restartBrowsers(selection);
		return operators(SPQueueBrowser.class, new SPPropertiesSelectionFilter(selection));
	}

	/**
	 * Overrides the key type so the session is stored under a persistent session key.
	 */
	protected void setKey(int sessionId) throws SPInternalErrorException {
		key = new SPPersistentQueueSessionKey(sessionId);
	}

	public SpazioJMSRepository getRepository() {
		return repository;
	}

	public boolean isUpToDate() {
		return perObj.isUpToDate();
	}

	public void remove() throws JMSException {
		perObj.remove();
	}

	public void setUpToDate(boolean upToDate) {
		perObj.setUpToDate(upToDate);
	}

	public void update() throws JMSException {
		perObj.update();
	}

	/**
	 * The key joins the session key and id. The object starts with empty properties, and create()
	 * stores it.
	 */
	public SpazioUserObject createUserObject(String id) throws SpazioDuplicateKeysException, SpazioJMSRepositoryException {
		SPUserObjectKey	uKey = new SPUserObjectKey(key, id);
		SPUserObject uObj = new SPUserObject(this, uKey, new Properties());

		uObj.create();
		return uObj;
	}

	public String setProperty(String propName, String value) throws JMSException {
		return perObj.setProperty(propName, value);
	}

	/**
	 * Deletes only the repository record; this method does not touch SPUserObject instances
	 * already handed out.
	 */
	public void deleteUserObject(String id) throws SpazioKeyNotFoundException, SpazioJMSRepositoryException {
		SPUserObjectKey key = new SPUserObjectKey(this.key, id);
		repository.delete(key);
	}

	public List userObjects() throws SpazioJMSRepositoryException {
		return userObjects(null);
	}

	/**
	 * Wraps each matching repository entry (key to Properties) in a new SPUserObject; the list is
	 * empty, not null, when nothing matches.
	 */
	public List userObjects(Properties selection) throws SpazioJMSRepositoryException {
		Properties sel = new Properties();
		sel.setProperty("class", SPUserObjectProperties.class.getName());
		if ( selection != null ) {
			sel.putAll(selection);			
		}
		
		List entries = repository.entries(key, sel);
		
		ArrayList outList = new ArrayList();
		Iterator iter = entries.iterator();
		while ( iter.hasNext() ) {
			Map.Entry entry = (Map.Entry) iter.next();
			
			SPUserObject uObj = new SPUserObject(this, (SPUserObjectKey)entry.getKey(), (Properties) entry.getValue());
			outList.add(uObj);
		}
		
		return outList;
	}

	/**
	 * Returns null rather than throwing when the repository gives no properties for the id.
	 */
	public SpazioUserObject getUserObject(String id) throws SpazioKeyNotFoundException, SpazioJMSRepositoryException {
		SPUserObjectKey	key = new SPUserObjectKey(this.key, id);
		
		Properties props = repository.get(key);
		if ( props != null ) {
			return new SPUserObject(this, key, props);
		}

		return null;
	}

}
