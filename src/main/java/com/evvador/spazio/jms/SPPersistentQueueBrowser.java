/*
 * Lets a queue browser survive suspension by pairing it with an SPPersistentObject that stores its
 * properties in the connection's repository under the browser's key. The first constructor creates
 * the repository record at once. The second only rebuilds the key and wrapper; resume then loads
 * the saved properties, recomputes the list options, reopens the browser and reopens each file
 * recorded under the key. Enumerations it returns are SPPersistentQueueEnumeration instances built
 * from the current list type and list options. close deletes the repository record after closing
 * the browser.
 */
package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioPersistentQueueBrowser;
import com.evvador.javax.jms.repository.SpazioJMSRepository;
import com.evvador.spazio.jms.repository.SPFileKey;
import com.evvador.spazio.jms.repository.SPQueueSessionOperatorKey;
import com.evvador.spazio.jms.utility.Encoding;
import com.evvador.spazio.struct.SPLSTO;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.jms.JMSException;

import org.apache.log4j.Logger;

/**
 * The Class SPPersistentQueueBrowser.
 */
public class SPPersistentQueueBrowser extends SPQueueBrowser implements
    SpazioPersistentQueueBrowser {
  static final String _RCSID =
      "$Id: SPPersistentQueueBrowser.java 3977 2010-02-08 08:27:53Z dev01 $";

  private static Logger log = Logger.getLogger(SPPersistentQueueBrowser.class);
  private SPPersistentObject perObj = null;

  /**
   * Instantiates a new SP persistent queue browser.
   * 
   * @param session
   * @param queue
   * @param selector
   * @param id
   * @param sender
   * @param listObjType
   * @throws JMSException 
   */
  public SPPersistentQueueBrowser(SPQueueSession session, SPQueue queue,
      String selector, String id, String sender, int listObjType)
      throws JMSException {
    super(session, queue, selector, id, 8, sender, listObjType);
    this.perObj =
        new SPPersistentObject(session.getConnection().getRepository(), this.key,
            this.getProperties());
    // Writes the initial record, so a browser built this way is already active in the repository.
    this.perObj.create();
  }

  /**
   * Instantiates a new SP persistent queue browser by restoring its state from
   * the SPqueueSessionKey.
   * 
   * @param session The session.
   * @param key the key.
   * @throws JMSException 
   */
  public SPPersistentQueueBrowser(SPQueueSession session,
      SPQueueSessionOperatorKey key) throws JMSException {
    super(session);
    this.key = key;
    // No repository read happens here; only resume merges in the stored properties.
    this.perObj =
        new SPPersistentObject(session.getConnection().getRepository(), key,
            this.getProperties());
  }

  /*
   * (non-Javadoc)
   * 
   * @see javax.jms.QueueBrowser#getEnumeration()
   */
  public Enumeration getEnumeration() throws JMSException {
    updateActivityTime();
    // Built from spLstOpt as last set by propertiesChanged, and registered through
    // openedQueueEnumeration before being returned.
    SPPersistentQueueEnumeration nav =
        new SPPersistentQueueEnumeration(this, params.ListObjType, spLstOpt);
    openedQueueEnumeration(nav);
    return nav;
  }

  /**
   * Rebuilds and opens the objects mapping the already opened files
   * 
   * @throws JMSException
   */
  private void restartFiles() throws JMSException {
    SpazioJMSRepository repository =
        getSession().getConnection().getRepository();
    // Each key listed under the browser's key identifies a file recorded as already opened by this
    // browser.
    List fileKeyList = repository.keys(key);
    Iterator iter = fileKeyList.iterator();
    while (iter.hasNext()) {
      SPFileKey fileKey = (SPFileKey)iter.next();
      SPInternalFile file =
          SPInternalFile.restartWithFOPI(this, fileKey);
      opened(file);
      
      if (file == null) {
        throw new SPInternalErrorException(
                "Cannot restart input file (key=" + fileKey +
                "): file does not exist any more in queue '" + 
                getQueue().getQueueName() + "'");
      }
      
      // Restored files get the same browse, persistent and destination settings that
      // SPPersistentQueueEnumeration gives newly listed files.
      file.setBrowseMode();
      file.setPersistent();
      file.setJMSDestination(queue);
    }
  }

  
  /* (non-Javadoc)
   * @see com.evvador.spazio.jms.SPQueueBrowser#propertiesChanged()
   */
  protected void propertiesChanged()
  throws JMSException {
    super.propertiesChanged();
    // A null, empty or blank selector, such as "  ", gives an unfiltered SPLSTO; any other text
    // goes to SPLstOpt together with the session's target encoding.
    if (params.Selector == null || params.Selector.trim().equals(""))
      spLstOpt = new SPLSTO();
    else
      spLstOpt = new SPLstOpt(params.Selector, Encoding.getTargetEncoding(session));
  }

  
  /* (non-Javadoc)
   * @see com.evvador.javax.jms.SpazioPersistentObject#suspend()
   */
  public void suspend() throws JMSException {
    super.suspend();
    // Suspends the browser first, then saves the properties if they changed and marks the object
    // inactive.
    perObj.suspend();
  }

  
  /* (non-Javadoc)
   * @see com.evvador.javax.jms.SpazioPersistentObject#resume()
   */
  public void resume() throws JMSException  {
    // Order matters: the properties are merged before propertiesChanged derives list options from
    // them, and the browser is opened before its files are restarted.
    perObj.resume();
    propertiesChanged();
    open(true);
    restartFiles();
    updateActivityTime();
  }


  /* (non-Javadoc)
   * @see com.evvador.spazio.jms.SPQueueBrowser#close()
   */
  public void close() throws JMSException {
    // Returns early for an already closed browser, skipping both the close and the record removal.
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
    return perObj.isUpToDate();
  }

  
  /* (non-Javadoc)
   * @see com.evvador.javax.jms.SpazioPersistentObject#setUpToDate(boolean)
   */
  public void setUpToDate(boolean upToDate) {
    perObj.setUpToDate(upToDate);
  }

  /* (non-Javadoc)
   * @see com.evvador.javax.jms.SpazioPersistentObject#update()
   */
  public void update() throws JMSException {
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
    // Goes through the wrapper, so the change clears upToDate and is written by the next update.
    return perObj.setProperty(propName, value);
  }
}
