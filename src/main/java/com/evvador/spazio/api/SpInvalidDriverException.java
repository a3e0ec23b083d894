package com.evvador.spazio.api;

/** 
 * Exception thrown when an API method is attempted with a blocked (invalid)
 * proxy/RemoteDriver object.
 */          
public class SpInvalidDriverException extends SpApiFailedException 
{
    static final String _RCSID = "$Id: SpInvalidDriverException.java,v 1.2 2004/06/03 12:32:41 devel1 Exp $";

    public SpInvalidDriverException (String spApi)
    {
    	// Code 0 is used for every blocked-driver failure, so only the API name tells two of them
    	// apart.
    	super (0, spApi, "Current driver is blocked and thus invalid for API invocation");
    }
}
