package com.evvador.javax.jms.repository;

/**
 * This defines the qualified key used for identifying a Spazio
 * object inside the repository.
 */
public interface SpazioQueueSessionOperatorKey extends SpazioQueueSessionKey {
    /**
     * This adds the object handle on top of the session ID inherited from SpazioQueueSessionKey.
     */
    static final String _RCSID = "$Id: SpazioQueueSessionOperatorKey.java,v 1.4 2004/06/03 11:51:03 devuser1 Exp $";

    /**
     * Get the object handle for the current key. Each
     * Spazio item can be qualified with an handle.
     */
    public int getObjectHandle();
}
