/*
 * Lets a queue receiver survive suspension by pairing it with an SPPersistentObject that keeps its
 * properties in the connection's repository under the receiver's key. A new receiver takes its
 * prefetch count and input buffering from the session's connection parameters and creates the
 * repository record at once. A restored receiver is rebuilt from its key alone. resume then merges
 * the saved properties, reapplies them, reopens the receiver and positions each file recorded
 * under the key at its LASTPOS bookmark. flush forces a save, while update saves only after a
 * change.
 */
package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioPersistentQueueReceiver;
import com.evvador.javax.jms.repository.SpazioJMSRepository;
import com.evvador.spazio.jms.repository.SPFileKey;
import com.evvador.spazio.jms.repository.SPQueueSessionOperatorKey;
import com.evvador.spazio.struct.MQHOBJ;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.jms.JMSException;

import org.apache.log4j.Logger;

/**
 * The Class SPPersistentQueueReceiver.
 */
public class SPPersistentQueueReceiver extends SPQueueReceiver implements
    SpazioPersistentQueueReceiver {
  static final String _RCSID =
      "$Id: SPPersistentQueueReceiver.java,v 1.16 2007/06/25 17:45:11 dev04 Exp $";

  private static Logger log = Logger.getLogger(SPPersistentQueueReceiver.class);
  private SPPersistentObject perObj = null;

  /**
   * Instantiates a new SP persistent queue receiver.
   * 
   * @param session
   * @param queue
   * @param selector
   * @param sender
   * @param userProps
   * @throws JMSException 
   */
  public SPPersistentQueueReceiver(SPQueueSession session, SPQueue queue,
      String selector, String sender, Properties userProps) throws JMSException {

    super(session, queue, selector, sender, userProps);
    // Set after the superclass constructor runs and before the repository record is created.
    this.params.prefetchedRecordNumber = session.connParams.prefetchedRecordNumber;
    this.params.isInputBuffered = session.connParams.inputBuffered;
    this.perObj =
        new SPPersistentObject(session.getConnection().getRepository(), this.key,
            this.getProperties());
    this.perObj.create();
  }

  /**
   * Instantiates a new SP persistent queue receiver. Rebuilds the object's state
   * from the SPQueueSessionKey
   * 
   * @param session
   * @param key
   * @throws JMSException 
   */
  public SPPersistentQueueReceiver(SPQueueSession session,
      SPQueueSessionOperatorKey key) throws JMSException {
    super(session);
    this.key = key;
    this.perObj =
        new SPPersistentObject(session.getConnection().getRepository(), key,
            this.getProperties());
    // Gives the restored receiver its own new MQHOBJ before resume reopens it.
    this.spHQueue = new MQHOBJ();
  }

  /**
   * Rebuilds and opens the objects mapping the already opened files
   * 
   * @throws JMSException
   */
  private void restartFiles() throws JMSException {
    SpazioJMSRepository repository =
        getSession().getConnection().getRepository();
    List fileKeyList = repository.keys(key);
    Iterator iter = fileKeyList.iterator();
    while (iter.hasNext()) {
      SPFileKey fileKey = (SPFileKey)iter.next();
      SPInternalFile file =
          SPInternalFile.restartWithFOPI(this, fileKey);
      // A file listed in the repository that can no longer be restarted stops resume with an error
      // naming the key and the queue.
      if (file == null) {
        throw new SPInternalErrorException(
                "Cannot restart input file (key=" + fileKey +
                "): file does not exist any more in queue '" +
                getQueue().getQueueName() + "'");
      }
      file.setJMSDestination(queue);
      // Resets without initialisation, then moves to the position stored under the LASTPOS
      // bookmark.
      file.resetNoInit();
      file.reset(file.getBookmark("LASTPOS"));
    }

  }

  /* (non-Javadoc)
   * @see com.evvador.javax.jms.SpazioPersistentObject#suspend()
   */
  public void suspend() throws JMSException {
    super.suspend();
    // Suspends the receiver first, then saves changed properties and marks the object inactive.
    this.perObj.suspend();
  }

  /* (non-Javadoc)
   * @see com.evvador.javax.jms.SpazioPersistentObject#resume()
   */
  public void resume() throws JMSException {

    // Resume persistent properties
    perObj.resume();

    // Adjust already existing properties
    this.propertiesChanged();

    // Reopens only after the properties have been reapplied, and before the files are restarted.
    this.open(true);

    this.restartFiles();

    this.updateActivityTime();

  }

  /* (non-Javadoc)
   * @see com.evvador.spazio.jms.SPQueueReceiver#close()
   */
  public void close() throws JMSException {
    // Returns early for an already closed receiver, skipping both the close and the repository
    // removal.
    if (state.isClosed()) {
      if (log.isDebugEnabled()) {
        log.debug("Ignoring CLOSE on '" + this + "'");
      }
      return;
    }
    super.close();
    perObj.remove();
  }

  /* (non-Javadoc)
   * @see com.evvador.javax.jms.SpazioPersistentObject#isUpToDate()
   */
  public boolean isUpToDate() {
    return this.perObj.isUpToDate();
  }

  /* (non-Javadoc)
   * @see com.evvador.javax.jms.SpazioPersistentObject#setUpToDate(boolean)
   */
  public void setUpToDate(boolean upToDate) {
    this.perObj.setUpToDate(upToDate);
  }

  /* (non-Javadoc)
   * @see com.evvador.javax.jms.SpazioPersistentObject#update()
   */
  public void update() throws JMSException {
    perObj.update();
  }

  /* (non-Javadoc)
   * @see com.evvador.javax.jms.SpazioPersistentQueueReceiver#flush()
   */
  public void flush() throws JMSException {
    // Clearing upToDate first makes update write even when no property changed, whereas a plain
    // update would skip the write.
    this.setUpToDate(false);
    perObj.update();
  }

  /* (non-Javadoc)
   * @see com.evvador.javax.jms.SpazioPersistentObject#remove()
   */
  public void remove() throws JMSException {
    perObj.remove();
  }

  /* (non-Javadoc)
   * @see com.evvador.javax.jms.SpazioPersistentObject#setProperty(java.lang.String, java.lang.String)
   */
  public String setProperty(String propName, String value)
      throws JMSException {
    // Routed through the wrapper, so the change clears upToDate and the next update or flush
    // writes it.
    return perObj.setProperty(propName, value);
  }

}
