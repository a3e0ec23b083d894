/*
 * Keeps a Properties set in step with a repository record stored under one key. create inserts the
 * record, resume merges the saved copy into the in-memory properties, and update writes them back
 * only when setProperty has cleared upToDate since the last save. suspend saves and marks the
 * object inactive, and remove deletes the record. With a null repository, create, update, resume
 * and remove return at once and leave both flags untouched, but suspend still clears active.
 */
package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioPersistentObject;
import com.evvador.javax.jms.repository.SpazioDuplicateKeysException;
import com.evvador.javax.jms.repository.SpazioJMSRepository;
import com.evvador.javax.jms.repository.SpazioJMSRepositoryException;
import com.evvador.javax.jms.repository.SpazioKeyNotFoundException;
import com.evvador.javax.jms.repository.SpazioObjectKey;

import java.util.Properties;

import javax.jms.JMSException;

/**
 * The Class SPPersistentObject.
 */
public class SPPersistentObject implements SpazioPersistentObject {
  static final String _RCSID =
      "$Id: SPPersistentObject.java,v 1.9 2004/06/09 14:44:36 dev02 Exp $";
  
  protected SpazioObjectKey key;
  protected SpazioJMSRepository rep;
  /**
   * Held by reference, not copied: getProperties hands out this same object, and changes made
   * through it do not clear upToDate.
   */
  protected Properties props;
  private boolean active;
  /**
   * False until a create, resume or update succeeds; setProperty clears it.
   */
  private boolean upToDate;
  
  
  /**
   * Instantiates a new SP persistent object.
   * 
   * @param rep the rep
   * @param key the key
   * @param props the props
   * @throws SpazioJMSRepositoryException
   */
  public SPPersistentObject(SpazioJMSRepository rep, SpazioObjectKey key,
      Properties props) throws SpazioJMSRepositoryException {
    this.key = key;
    this.rep = rep;
    this.props = props;
  }
  
  
  /* (non-Javadoc)
   * @see com.evvador.javax.jms.SpazioPersistentObject#getKey()
   */
  public SpazioObjectKey getKey() throws JMSException {
    return key;
  }
  
  /* (non-Javadoc)
   * @see com.evvador.javax.jms.SpazioPersistentObject#getProperty(java.lang.String)
   */
  public String getProperty(String propName) throws JMSException {
    return props.getProperty(propName);
  }
  
  /* (non-Javadoc)
   * @see com.evvador.javax.jms.SpazioPersistentObject#getProperties()
   */
  public Properties getProperties() throws JMSException {
    return props;
  }
  
  
  /* (non-Javadoc)
   * @see com.evvador.javax.jms.SpazioPersistentObject#create()
   */
  public void create()
  throws SpazioDuplicateKeysException, SpazioJMSRepositoryException {
    if (rep == null)
      return;
    // A failed insert throws before the flags are set, so the object stays inactive.
    rep.insert(key, props);
    active = true;
    upToDate = true;
  }
    
  /* (non-Javadoc)
   * @see com.evvador.javax.jms.SpazioPersistentObject#update()
   */
  public void update()
  throws SPInternalErrorException  {
    if (rep == null)
      return;
    // Skips the write when nothing has changed through setProperty since the last save.
    if (upToDate)
      return;
    rep.update(key, props);
    upToDate = true;
  }
  
  /* (non-Javadoc)
   * @see com.evvador.javax.jms.SpazioPersistentObject#resume()
   */
  public void resume()
  throws SpazioJMSRepositoryException, SpazioKeyNotFoundException {
    if (rep == null)
      return;
    Properties savedProps = rep.get(key);
    // A missing record is an error rather than an empty result.
    if (savedProps == null)
      throw new SpazioKeyNotFoundException(key);
    // Merges rather than replaces: saved values win for keys present in both, and keys held only
    // in memory survive.
    props.putAll(savedProps);
    active = true;
    upToDate = true;
  }
  
  /* (non-Javadoc)
   * @see com.evvador.javax.jms.SpazioPersistentObject#isActive()
   */
  public boolean isActive() {
    return active;
  }

  
  /* (non-Javadoc)
   * @see com.evvador.javax.jms.SpazioPersistentObject#suspend()
   */
  public void suspend()
  throws SPInternalErrorException {
    // Saves pending changes first, so the stored record reflects the state at suspension.
    update();
    this.active = false;
  }

  
  /* (non-Javadoc)
   * @see com.evvador.javax.jms.SpazioPersistentObject#remove()
   */
  public void remove()
  throws SpazioJMSRepositoryException  {
    if (rep == null)
      return;
    rep.delete(key);
    // upToDate is left as it was.
    this.active = false;
  }


  /* (non-Javadoc)
   * @see com.evvador.javax.jms.SpazioPersistentObject#isUpToDate()
   */
  public boolean isUpToDate() {
    return upToDate;
  }


  /* (non-Javadoc)
   * @see com.evvador.javax.jms.SpazioPersistentObject#setUpToDate(boolean)
   */
  public void setUpToDate(boolean upToDate) {
    this.upToDate = upToDate;
  }


  /* (non-Javadoc)
   * @see com.evvador.javax.jms.SpazioPersistentObject#setProperty(java.lang.String, java.lang.String)
   */
  public String setProperty(String propName, String value)
  throws JMSException {
    this.upToDate = false;
    // Returns the previous value for the name, or null if it had none.
    return (String)props.setProperty(propName, value);
  }
}
