package com.evvador.spazio.api;

/**
 * Superclass of all errors that may happen in the Spazio API package.
 */

public class SpError extends java.lang.Error
{
    static final String _RCSID = "$Id: SpError.java,v 1.10 2004/06/03 12:32:42 devel1 Exp $";
        /**
         * Unchecked because it extends java.lang.Error, so API methods can throw it without
         * declaring it and callers are not forced to catch it.
         */
        public static final long serialVersionUID = 200306031445L;


	/**
	 * Create a new SpError without a detailed message.
	 * @see #getMessage()
	 */    
     public SpError () { } 

	/**
	 * Create a new SpError with the specified detailed message.
	 *
	 * @param message             the detailed message
	 * @see #getMessage()
	 */    

     public SpError (String message) 
	 {
            super (message);
     }
}
