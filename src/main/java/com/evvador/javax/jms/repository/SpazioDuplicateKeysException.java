package com.evvador.javax.jms.repository;

/**
 * While loading or creating or entering a new object in persistent repository
 * its key was found to be already present in the submitted table.
 */

public class SpazioDuplicateKeysException extends SpazioJMSRepositoryException {
    static final String _RCSID = "$Id: SpazioDuplicateKeysException.java,v 1.4 2004/06/03 11:48:54 devuser1 Exp $";

    /**
     * The constructor.
     *
     * @param key   the key for which found a duplication.
     */
    public SpazioDuplicateKeysException(SpazioObjectKey key) {
	// A null key is concatenated as the text "null"; only SpazioIllegalKeyException gives null its
	// own message.
	super("Duplicate key '" + key + "' on Spazio JMS repository");
    }
}
