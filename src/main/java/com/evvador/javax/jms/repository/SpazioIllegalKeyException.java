package com.evvador.javax.jms.repository;

/**
 * While loading or creating a new object in persistent repository
 * its key couldn't be enforced as a legal one. The key could be wrongly
 * described, or over a bad remote connection, or accessed by an unauthorized
 * caller.
 */
public class SpazioIllegalKeyException extends SpazioJMSRepositoryException {
    static final String _RCSID = "$Id: SpazioIllegalKeyException.java,v 1.1 2004/06/09 13:04:38 devuser1 Exp $";

    /**
     * The constructor.
     *
     * @param key   the illegal key, possibly null.
     */
    public SpazioIllegalKeyException(SpazioObjectKey key) {
	// The key may be null here, and it gets a separate message instead of being concatenated as
	// "null".
	super(key == null ? "Illegal NULL key" : "Key '" + key + "' is not a legal object");
    }
}
