package com.evvador.spazio.api;

/**
 * Superclass of all errors that may happen in the Spazio API 
 * because of abnormal conditions or internal inconsistencies
 * that should be unmanageable by the application (runtime
 * exceptions).
 */
public class SpInternalError extends SpError
{
    static final String _RCSID = "$Id: SpInternalError.java,v 1.11 2004/06/03 12:32:42 devel1 Exp $";

    public static final long serialVersionUID = 200311211106L;

    private Exception apiException = null;
    
    public SpApiException getApiException ()
    {
        // Any cause that is not an SpApiException is kept for toString but hidden here, so this
        // returns null for it.
        return apiException instanceof SpApiException ? (SpApiException) apiException : null;
    }
    
	/**
	 * Create a new SpInternalError without a detailed message.
	 * 
	 * @see #getMessage()
	 */    
      public SpInternalError () { }
    
	/**
	 * Create a new SpInternalError with the specified detailed message.
	 * 
	 * @param message             the detailed message
	 * @see #getMessage()
	 */    
      public SpInternalError (String message) 
      {        
        super (message);
      }

	/**
	 * Create a new SpInternalError with the specified detailed message 
	 * and the caused API exception, if any.
	 * @see #getMessage()
	 */    
      public SpInternalError (String message, Exception apiExc) 
      {        
        super (message);
        apiException = apiExc;
      }

	/**
	 * @see java.lang.Object#toString()
	 */    
    public String toString ()
    {
    	// The cause is appended in brackets only when one was given; with no cause the text is the
    	// bare message.
    	return getMessage () + (apiException != null ? " [" + apiException.toString () + "]"
    	                                           : ""
    							   );
    }
}
