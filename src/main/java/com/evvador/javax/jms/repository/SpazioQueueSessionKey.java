package com.evvador.javax.jms.repository;

/**
 * This defines the qualified key used for identifying a Spazio
 * object inside the repository.
 */
public interface SpazioQueueSessionKey extends SpazioObjectKey {
    /**
     * The session ID is part of the key, so resetting a session yields different keys for the same
     * objects.
     */
    static final String _RCSID = "$Id: SpazioQueueSessionKey.java,v 1.3 2004/06/03 11:51:03 devuser1 Exp $";

    /**
     * Get the session handle for the current key.
     * When something gone wrong with a Spazio session the operator
     * is allowed to reset it. Therefore the session handle is
     * an element of the key
     */
    public int getSessionID();
}
