package com.evvador.spazio.jms;

import com.evvador.spazio.api.SpApiException;

import java.io.IOException;

/**
 * SPApiFailedIOException class
 *
 */
public class SPApiFailedIOException extends IOException {
    static final String _RCSID = "$Id: SPApiFailedIOException.java,v 1.3 2004/06/03 11:55:29 dev02 Exp $";
    /**
     * Keeps the Spazio exception with the IOException so callers can read it after the stream
     * layer.
     */
    private SpApiException spazioException;

    /**
     * SPApiFailedIOException c'tor
     *
     * @param s a <code>String</code>
     * @param spExc a <code>SpApiException</code>
     */
    public SPApiFailedIOException(String s, SpApiException spExc) {
        super(s);
        spazioException = spExc;
    }

    /**
     * Gets the spazioException
     *
     * @return a <code>SpApiException</code>
     */
    public SpApiException getSpazioException() {
        return spazioException;
    }
}
