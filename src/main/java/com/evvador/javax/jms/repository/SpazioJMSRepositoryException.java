package com.evvador.javax.jms.repository;

import com.evvador.spazio.jms.SPInternalErrorException;

/**
 * This is the base class for any exception occurring on Spazio JMS repositories.
 * Exceptions represent fatal errors occurring on low level management
 * of persistent repositories. They are descending from Spazio JMS internal
 * errore, so they are similar fatal events on API backend.
 */
public class SpazioJMSRepositoryException extends SPInternalErrorException {
   /**
    * Because this extends SPInternalErrorException, callers that catch internal errors also catch
    * every repository failure.
    */
   static final String _RCSID = "$Id: SpazioJMSRepositoryException.java,v 1.6 2004/06/10 12:44:23 devuser1 Exp $";

    /**
     * The constructor.
     *
     * @param message   information about the error found.
     */
    public SpazioJMSRepositoryException(String message) {
		// Message-only form; no linked exception is set.
		super(message);
    }
    
    /**
     * The extended constructor.
     *
     * @param ex	the source exception.
     */
    public SpazioJMSRepositoryException(Exception ex) {
		// The message is ex.toString(), so a null ex throws NullPointerException here before any
		// link is made. The original exception stays reachable through the linked exception.
		super(ex.toString());
    	setLinkedException(ex);
    }
}
