package com.evvador.javax.jms;

import com.evvador.javax.jms.repository.SpazioObjectKey;

import java.io.Serializable;
import java.util.Properties;

import javax.jms.JMSException;

/**
 * SpazioPersistentObject is the interface base for objects that can be stored as
 * an entry of the JMSRepository only with a get or put. Put must be done explicitly, either
 * by getting with SpazioPersistentObject.getProperties() and doing setProperty() without an 
 * update, or by calling SpazioPersistentObject.update(). However, 
 * there is a restriction that prevents updating during incoherent transmission. 
 * update() can only be done after authenticated transmission and out of transaction.
 * <br> An explicit remove is always needed to clean up the JMSRepository that is not deleted 
 * at session closure. The objects inheriting from this interface are:
 *    - SpazioPersistentQueueSession
 *    - SpazioPersistentQueueSessionOperator
 *    - SpazioFileBookmark
 * <br> To maintain properties there are three possible ways:
 *    - get() puts the properties in a temporary vector, setProperty() changes the 
 *      temp vector but doesn't update the JMSRepository, then update() puts the 
 *      changes in the JMSRepository
 *    - get() puts the properties in the JMSRepository, setProperty() changes JMSRepository
 *      without any possibility to rollback the changes, it is always going to be updated
 *    - get() from the JMSRepository, setProperty() on the temp or in JMSrepository and 
 *      then update() before rollback or commit
 *
 */

public interface SpazioPersistentObject extends Serializable {
    /**
     * Changes stay local until update() or a setProperty that writes through. update() is only
     * allowed after authenticated transmission and outside a transaction. Entries survive session
     * close until remove() is called. isUpToDate reports whether the local copy matches the
     * repository. getProperty returns null for a missing name, and setProperty returns null when
     * there was no previous value.
     */
    public static final String _RCSID = "$Id: SpazioPersistentObject.java,v 1.7 2004/06/03 11:45:16 dev02 Exp $";

    /**
     * Returns key of this SpazioPersistentObjet .
     *
     * @exception JMSException if JMS fails to return the key
     *                         due to some internal error.
     * @see com.evvador.javax.jms.repository.SpazioObjectKey
     */
    public SpazioObjectKey getKey() throws JMSException;    
    
    /**
     * Gets the property asscociated with this name
     * @param name   the key of the property
     * @return the property, null if the property does not exist
     * @exception JMSException If getting the property is failed
     *                         due to some JMS error.
     */
    public String getProperty(String name) throws JMSException;

    /**
     * Sets the property to the specified value.
     * @param name      the key of the property
     * @param value     the new value of the property
     * @return null if the property does not already exist
     *         the previous value of the property, otherwide
     * @exception JMSException If setting the property is failed
     *                         due to some JMS error
     */
    public String setProperty(String name, String value) throws JMSException;

    /**
     * Gets the properties associated with this object.
     * @return the properties associated with this object
     * @exception JMSException If getting the properties is failed
     *                         due to some JMS error.
     */
    public Properties getProperties() throws JMSException;

    /**
     * Deletes properties
     * @exception throws JMSException      If removing the properties is failed
     *                         due to some JMS error.
     */
   public void remove() throws JMSException;

   /**
    * Updates the JMSRepository with current properties
    * @exception throws JMSException      If updating the properties is failed
    *                         due to some JMS error.
    */
   public void update() throws JMSException;
   
   /**
    * Wheher the properties match with the properties in the Jms Repository or not
    * @return true if properties are same in both places, false if not
    */
   public boolean isUpToDate();

   /**
    * set the update flag
    * @param flag true if properties are same in both places, false if not
    */
   public void setUpToDate(boolean flag);   
   
}  // End of SpazioPersistentObject
