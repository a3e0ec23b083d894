/*
 * Supplies one shared URLStreamHandler instance, created when the class loads, whose
 * openConnection returns null for any URL instead of a connection; the private constructor leaves
 * getInstance as the only way to obtain it.
 */
package com.evvador.spazio.jms;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

// MANCA LA IMPLEMENTAZIONE DI URL STREAM HANDLER

/**
 * This handler does nothing in practice.
 *
 */
class SPQueueURLStreamHandler extends URLStreamHandler {
    static final String _RCSID = "$Id: SPQueueURLStreamHandler.java,v 1.9 2004/06/03 12:11:59 userA Exp $";


    private static SPQueueURLStreamHandler singleton = new SPQueueURLStreamHandler();

    private SPQueueURLStreamHandler()
    {
    }


    protected URLConnection openConnection(URL u) throws IOException {

        return null;
    }




    public static SPQueueURLStreamHandler getInstance() {
        return singleton;
    }
}
