package com.evvador.spazio.jms.repository;

import com.evvador.javax.jms.repository.SpazioObjectKey;
import com.evvador.spazio.jms.SPInternalErrorException;

import java.lang.reflect.Constructor;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * Abstract class of the general Spazio repository key
 * 
 * 
 */
public abstract class SPObjectKey implements SpazioObjectKey {
    static final String _RCSID = "$Id: SPObjectKey.java,v 1.9 2004/06/03 12:21:07 devuser Exp $";

    /** Logger object */
    private static Logger log = Logger.getLogger(SPObjectKey.class);

    /** Used to get class objects from the signature character */
    private static HashMap classes = new HashMap();

    private static HashMap constructors = new HashMap();

    /**
     * Subclasses register under their signature; the class must have a public constructor taking a
     * single String, or this throws NoSuchMethodException and nothing is registered for that
     * signature.
     */
    protected static void addToClasses(String signature, Class cls) throws SecurityException, NoSuchMethodException {
        classes.put(signature, cls);
        Constructor constr = cls.getConstructor(new Class[] { String.class });
        constructors.put(signature, constr);
    }

    /**
     * Builds the key of the class registered under the signature from its full ID.
     */
    static SPObjectKey newKey(String signature, String fullID) throws SPInternalErrorException {
        Constructor constr = (Constructor) constructors.get(signature);
        if (constr == null) {
            throw new SPInternalErrorException("No key class for '" + fullID + "'");
        }
        try {
            return (SPObjectKey) constr.newInstance(new Object[] { fullID });
        } catch (Exception e) {
            throw new SPInternalErrorException("Wrong key '" + fullID + "'", e);
        }
    }

    abstract public String getFullID();

    abstract public char getSignature();

    abstract String getValue();

    /**
     * Method which code the input string into the URL format, also encoding "." and "_".
     */
    static String encode(String decStr) {
        // The URLEncoder default leaves '.' and '_' unescaped, but they act as separators in coded
        // keys, so they are escaped by hand afterwards, e.g. "a.b" becomes "a%2eb".
        String enc1 = URLEncoder.encode(decStr);
        StringBuffer enc2 = new StringBuffer(enc1.length());
        for (int i=0; i<enc1.length(); i++) {
            char curChar = enc1.charAt(i);
            if ((curChar=='.') || (curChar=='_')) { // ora vogliamo veramente codificare anche "." e "_"
                enc2.append("%");
                enc2.append(Integer.toHexString(curChar));
            } else {
                enc2.append(curChar);
            }
        }
        return enc2.toString();
    }

    /**
     * Method which decode the input string into the normal text format
     */
    static String decode(String encStr) {
        // URLDecoder also undoes the hand-made "%2e" and "%5f" escapes, since hex digits are
        // case-insensitive.
        return URLDecoder.decode(encStr);
    }

    /**
     * Clone this object.
     * 
     * @return A copy of this object, or null if cloning is not supported.
     */
    public Object clone() {
        try {
            // Shallow copy; callers must handle a null result.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            log.error("clone() failed", e);
            return null;
        }
    }

}
