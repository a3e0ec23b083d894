/*
 * Wraps a given SpApiException in its own SPServerException subtype, so callers can catch this
 * case by type apart from other server exceptions.
 */
package com.evvador.spazio.jms;

import com.evvador.spazio.api.SpApiException;

public class ZALDEDORServerNotActiveException extends SPServerException
{
    static final String _RCSID = "$Id: ZALDEDORServerNotActiveException.java,v 1.1 2005/11/04 17:51:37 userB Exp $";



    public ZALDEDORServerNotActiveException(SpApiException inExc)
    {
        super(inExc);
    }



}
