package com.evvador.javax.jms.repository;

/**
 * This defines the qualified key used for identifying a file 
 * inside the repository.
 */
public interface SpazioFileKey extends SpazioQueueSessionOperatorKey {
    /**
     * The file handle adds one more level of qualification on top of the session and object
     * handles.
     */
    static final String _RCSID = "$Id: SpazioFileKey.java,v 1.4 2004/06/03 11:48:54 devuser1 Exp $";

    /**
     * Get the file handle for the current key.
     *
     * @return the current file handle taken from the key.
     */
    public int getFileHandle();
}
