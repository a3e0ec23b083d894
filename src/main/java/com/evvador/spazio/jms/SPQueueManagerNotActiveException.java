package com.evvador.spazio.jms;

import com.evvador.spazio.api.SpApiException;

/** Thrown when the queue manager is not active. */

public class SPQueueManagerNotActiveException extends SPServerException {

    /**
     * Constructor.
     * @param inExc SpApiException
     */
    public SPQueueManagerNotActiveException(SpApiException inExc) {
        // The SpApiException goes to SPServerException unchanged; this class adds only its own
        // type.
        super(inExc);
    }

}
