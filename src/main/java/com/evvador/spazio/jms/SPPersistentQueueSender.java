/*
 * Keeps a queue sender's settings in the connection repository through an SPPersistentObject, so
 * the sender can be suspended and later rebuilt from its key. The first constructor builds a new
 * sender and creates its record. The second only rebuilds the queue handle from a key, and
 * resume() must follow to reopen the sender and its files. Suspend keeps the record, while close
 * deletes it.
 */
package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioPersistentQueueSender;
import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.jms.repository.SPFileKey;
import com.evvador.spazio.jms.repository.SPQueueSessionOperatorKey;
import com.evvador.spazio.struct.MQHCONN;
import com.evvador.spazio.struct.MQHOBJ;
import com.evvador.spazio.struct.SPTsItem;

import java.util.Properties;

import javax.jms.JMSException;

import org.apache.log4j.Logger;

public class SPPersistentQueueSender extends SPQueueSender implements SpazioPersistentQueueSender {
	static final String _RCSID = "$Id: SPPersistentQueueSender.java,v 1.17 2007/04/13 09:56:04 dev01 Exp $";

	private static Logger log = Logger.getLogger(SPPersistentQueueSender.class);
	
	private SPPersistentObject perObj = null;
	
	public SPPersistentQueueSender(SPQueueSession session, SPQueue queue, String sender, Properties userProps) throws JMSException {
		super(session, queue, sender, userProps);

		// Only this constructor calls create(); the restore constructor below attaches to the
		// record under the given key.
		perObj = new SPPersistentObject(session.getConnection().getRepository(), key, getProperties());
		perObj.create();
	}

	public SPPersistentQueueSender(SPQueueSession session, SPQueueSessionOperatorKey key) throws JMSException {
		super(session);
		this.key = key;

		perObj = new SPPersistentObject(session.getConnection().getRepository(), key, getProperties());	
		// The queue handle comes from the key; nothing is opened until resume().
		spHQueue = new MQHOBJ();
		spHQueue.value = key.getObjectHandle();
	}
	
	public void resume() throws JMSException {
		perObj.resume();

		/* Set down as it was during creation time */
		propertiesChanged();
		
		/* Resume main operator */
		open(true);
		
		// Files are restarted only after the sender itself is reopened, since each one is
		// restarted against this sender.
		restartFiles();
		updateActivityTime();
	}
	
	public void suspend() throws JMSException {
		// The ts queue is cleared first, and the record is suspended rather than removed, so
		// resume() can rebuild from it.
		cleanUp();
		
		super.suspend();
		perObj.suspend();
	}

	private void cleanUp() throws JMSException {
		try {
			session.cleanUpTs(spObjRst.TsQName);
		} catch ( SpApiFailedException e ) {
			throw SPExceptionFactory.getException("Cannot clean-up ts '" + spObjRst.TsQName + "'", e);
		}
	}
	
	/**
	 * Reads items 1 through ItemNum of the ts queue, each unpacked as two Integers. Each item
	 * whose second value matches the tested code is restarted as a file, using this sender's key
	 * and the first value as its handle. The first API failure stops the loop.
	 */
	private void restartFiles() throws JMSException {
		SPTsItem tsItem;
		
		for ( int i = 1; i <= spObjRst.ItemNum; i++ ) {
			tsItem = new SPTsItem();
			try {
				MQHCONN hConn = session.getSpHConn();
				api.TsReadUnpacked(hConn, spObjRst.TsQName, i, "ii", tsItem);
				/* A file */
				if ( ((Integer)tsItem.values[1]).intValue() == 11 ) {
					MQHOBJ	spHFile;
					spHFile = new MQHOBJ();
					spHFile.value = ((Integer)tsItem.values[0]).intValue();
					
					SPFileKey fileKey = new SPFileKey((SPQueueSessionOperatorKey)key, spHFile.value);
					SPInternalFile.restartWithFOPO(this, fileKey);
				}
			} catch ( SpApiFailedException e ) {
				throw SPExceptionFactory.getException("Cannot open files in restart mode", e);
			}
		}
	}

	public void close() throws JMSException {
		if ( state.isClosed() ) {
			if ( log.isDebugEnabled() ){
				log.debug("Ignoring CLOSE on '" + this + "'");
			}
			return;
		} else {
			// A repeated close returns early above. Here the record is deleted after the
			// superclass close, so no record is left to resume from.
			cleanUp();
			super.close();
			perObj.remove();
		}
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
	 * Clears the up-to-date flag before writing, whereas update() leaves the flag as it is.
	 */
	public void flush() throws JMSException {
		setUpToDate(false);
		perObj.update();
	}

	public String setProperty(String propName, String value) throws JMSException {
		return perObj.setProperty(propName, value);
	}
	
	/**
	 * Sets the number of successive formatted puts for the Sender on the 
	 * <code>Queue</code>.
	 *  
	 * @param numrec The number of records.
	 */ 
	public void setOutputNumRecords(int numrec) {
		// Also flags the record as out of date; the two buffer setters below change params alone.
		super.setOutputNumRecords(numrec);
		perObj.setUpToDate(false);
	}

	/**
	 * Sets the maximum output buffer size, in bytes (i.e. chunk of memory used 
	 * for buffered output).
	 * 
	 * @param size The buffer size in bytes.
	 */
	public void setOutputBufferSize(int size) {
		params.outputBufferSize = size;
	}

	/**
	 * Enables buffering of outgoing messages (when set to <code>false</code> - 
	 * disables buffering).
	 * 
	 * @param bool When set <code>true</code> bufferization is enabled.
	 */
	public void setOutputBuffered(boolean bool) {
		params.isOutputBuffered = bool;
	}
}
