package com.evvador.spazio.jms;

import com.evvador.spazio.api.SpApiException;

/** Thrown when the spooler is not active. */

public class SPServerNotActiveException extends SPServerException {
    static final String _RCSID = "$Id: SPServerNotActiveException.java,v 1.3 2004/06/03 12:17:12 cu0021 Exp $";

    /**
     * Constructor.
     * @param inExc SpApiException
     */
    public SPServerNotActiveException(SpApiException inExc) {
        // Wraps the spooler API exception unchanged; the not-active condition is carried only by
        // this subclass type.
        super(inExc);
    }

}
