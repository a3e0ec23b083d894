package com.evvador.spazio.jms;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * URL stream handler for SP URLs; it opens no connections.
 */

class SPURLStreamHandler extends URLStreamHandler {

    static final String _RCSID = "$Id: SPURLStreamHandler.java,v 1.7 2004/06/03 12:17:12 cu0021 Exp $";

    // singleton pattern
    private static SPURLStreamHandler singleton = new SPURLStreamHandler();

    /*
     * Disable instantiation.
     */
    private SPURLStreamHandler() {
    }

    /**
     * This is a null method: no connection is opened.
     */
    @Override
    protected URLConnection openConnection(URL u)  throws IOException {
    	// SP URLs only name destinations, so no stream is ever opened and callers get null.
    	return null;
    }

    public static SPURLStreamHandler getInstance() {
        return singleton;
    }
}
