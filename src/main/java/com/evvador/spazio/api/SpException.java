package com.evvador.spazio.api;

/**
 * Superclass of all errors or anomalies that will naturally and logically
 * be managed in an application (checked exceptions). 
 */
public class SpException extends java.lang.Exception
{
    static final String _RCSID = "$Id: SpException.java,v 1.10 2004/06/03 12:32:41 devel1 Exp $";
        /**
         * Checked, so every API method that throws it must declare it and callers must handle or
         * rethrow it.
         */
        public static final long serialVersionUID = 200306031445L;

	/**
	 * Create a new SpException without a detailed message.
	 *
	 * @see #getMessage()
	 */    
      public SpException ()
    {}

	/**
	 * Create a new SpException with the specified detailed message.
	 * 
	 * @param message             the detailed message
	 * @see #getMessage()
	 */    
      public SpException (String message)
    {
      super (message);
    }

}
