package com.evvador.javax.jms.repository;

/**
 * A repository and/or its context created got some wrong configurations
 * parameters on it, like wrong directory name or invalid JMS context,
 * and couldn't be properly used for persistent data.
 */

public class SpazioIllegalRepositoryConfigException extends SpazioJMSRepositoryException {
    static final String _RCSID = "$Id: SpazioIllegalRepositoryConfigException.java,v 1.6 2004/06/03 11:48:54 devuser1 Exp $";

    /**
     * The constructor.
     *
     * @param message   information about the error found.
     */
    public SpazioIllegalRepositoryConfigException(String message) {
	// Use this form when no exception caused the problem, only a detected wrong setting.
	super(message);
    }
    
    /**
     * The extended constructor.
     *
     * @param ex   exception that generates the illegal exception.
     */
    public SpazioIllegalRepositoryConfigException(Exception ex) {
		// The cause is passed up to the base class, which uses its text as the message and keeps
		// it as the linked exception.
		super(ex);
    }
}
