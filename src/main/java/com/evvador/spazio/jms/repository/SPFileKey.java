package com.evvador.spazio.jms.repository;

import com.evvador.javax.jms.repository.SpazioFileKey;
import com.evvador.javax.jms.repository.SpazioObjectKey;
import com.evvador.spazio.jms.SPInternalErrorException;

/**
 * This class implements the SpazioFileKey interface mapping
 * the file handle to a file ID.
 */
public class SPFileKey extends SPQueueSessionOperatorKey implements SpazioFileKey {
    final static String _RCSID = "$Id: SPFileKey.java,v 1.8 2004/06/03 12:17:30 devuser1 Exp $";
    
    public final static char SIGNATURE = 'f';

    /**
     * Public and mutable; changing it after the key is used in a hash collection makes it
     * unreachable there.
     */
    public int hFile;

    /**
     * Basic constructor.
     */
    public SPFileKey(SPQueueSessionOperatorKey parentKey, int hFile) {
        super(parentKey);
        this.hFile = hFile;
    }

    /**
     * copy constructor
     * @param key
     */
    public SPFileKey(SPFileKey key) {
       // Copies the parent ids through the SPQueueSessionOperatorKey constructor and then copies
       // the file handle.
       this(key, key.getFileHandle());
    }    

    /**
     * Creates a new instance from a FullID.
     * 
     * @param valueStr - The FullID
     * @throws SPInternalErrorException If the FullID format is wrong
     * @see SPMessageKey
     */
    public SPFileKey(String valueStr) throws SPInternalErrorException {
        // Example: "<session>.<obj>.f_42" gives parent "<session>.<obj>" and hFile 42; a
        // non-numeric tail throws NumberFormatException.
        super(valueStr.substring(0, valueStr.lastIndexOf('.')));

		int pos = valueStr.lastIndexOf('_');
        String myValue = valueStr.substring(pos + 1);
        hFile = Integer.parseInt(myValue);
    }

    /**
     * Creates a new instance from the session type, operator type,
     * operator handle and file handle. All the prefix of a File
     * Handle IS of a 'Spazio' element.
     * @param sessionStrID - The session type ID
     * @param operatorType - The operator type ID
     * @param operatorStrID - The operator handle. It should be a 16-bit integer (extra-bit leading bit shall be 0).
     * @param fileStrID - The file handle. It should be a 16-bit integer (extra-bit leading bit shall be 0).
     */
    public SPFileKey(int sessionStrID, char operatorType, int operatorStrID, int fileStrID) {
    	this(
            new SPQueueSessionOperatorKey(sessionStrID, operatorType, operatorStrID),
            fileStrID);
    }
        
    /**
     * @return The File handle
     */
    public int getFileHandle() {
        return hFile;
    }

    /**
     * @return The File handle
     */
    public String getValue() {
        return "" + hFile;
    }

    /**
     * @return The Key character signature. Used in 'GetOpenKeys()' method and in
     *         the mapping of the Key into a FullID.
     */
    public char getSignature() {
        return SIGNATURE;
    }

    /**
     * @return The FullID, which has a "<sessionid>.<objecthandle>.<signature>_<number>" format
     */
    public String getFullID() {
        // The '.' and '_' separators here are what the String constructor splits on; numeric
        // handles contain neither.
        return super.getFullID() + "." + SIGNATURE + "_" + hFile;
    }
    
	/**
     * @return The Message Key in a readable way
     */
    public String toString() {
        return "SPOperatorKey" + " (SessionID=" + Integer.toHexString(sessionID) + ", HObj=" + operatorID + ", MsgID=" + hFile + ")";
    }
   
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
    	// Adds the file handle to the operator key hash, so keys that differ only in handle
    	// usually hash differently.
    	return super.hashCode() + this.hFile;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
    	// The cast assumes super.equals returns false for objects that are not SPFileKey.
    	return super.equals(obj) && (((SPFileKey)obj).hFile == hFile);
    }

	public SpazioObjectKey getParent() {
        return new SPQueueSessionOperatorKey(
            	getSessionID(), 
            	getOperatorType(),
            	getObjectHandle());
	}
}
