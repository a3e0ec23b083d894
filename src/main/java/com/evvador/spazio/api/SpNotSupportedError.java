package com.evvador.spazio.api;

/**
 * Exception thrown for invocations of not supported API 
 */
public class SpNotSupportedError extends SpError
{
    static final String _RCSID = "$Id: SpNotSupportedError.java,v 1.8 2004/06/03 12:32:41 devel1 Exp $";
    public static final long serialVersionUID = 200306031445L;
	/**
	 * Create a new SpNotSupportedError without a detailed message.
	 * @see #getMessage()
	 */    
      public SpNotSupportedError () {}    
	/**
	 * Create a new SpNotSupportedError with the specified detailed message.
	 * @param message             the detailed message
	 * @see #getMessage()
	 */    
      public SpNotSupportedError (String message) 
      {
         // Being an Error, it escapes callers that catch only SpException.
         super (message);
     }
}
