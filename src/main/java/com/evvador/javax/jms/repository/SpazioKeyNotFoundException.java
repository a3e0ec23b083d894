package com.evvador.javax.jms.repository;

/**
 * This exception is generated when working with a qualified key on 
 * repository.
 * An access success if the key is not currently inside the collection
 * of persistent data. This case can be also simply an error situation.
 */

public class SpazioKeyNotFoundException extends SpazioJMSRepositoryException {
   /**
    * Raised when a lookup finds no entry. Some callers treat it as an ordinary outcome rather than
    * a failure.
    */
   static final String _RCSID = "$Id: SpazioKeyNotFoundException.java,v 1.4 2004/06/03 11:51:03 devuser1 Exp $";

	/**
	 * The constructor.
	 *
	 * @param key   full path of the not found key in repository.
	 */
	public SpazioKeyNotFoundException(SpazioObjectKey key) {
		// A null key appears as the text "null" in the message.
		super("Key '" + key + "' not found in Spazio JMS repository");
	}
}
