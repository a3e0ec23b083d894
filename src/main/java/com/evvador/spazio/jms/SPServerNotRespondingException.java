package com.evvador.spazio.jms;

import com.evvador.spazio.api.SpApiException;

/** Thrown when the spooler is not responding. */

public class SPServerNotRespondingException extends SPServerException {
    static final String _RCSID = "$Id: SPServerNotRespondingException.java,v 1.3 2004/06/03 12:17:12 cu0021 Exp $";

    /**
     * Constructor.
     * @param inExc SpApiException
     */
    public SPServerNotRespondingException(SpApiException inExc) {
        // Wraps the spooler API exception unchanged; the not-responding condition is carried only
        // by this subclass type.
        super(inExc);
    }

}
