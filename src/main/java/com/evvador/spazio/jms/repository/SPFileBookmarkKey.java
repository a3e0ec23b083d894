package com.evvador.spazio.jms.repository;

import com.evvador.javax.jms.repository.SpazioFileBookmarkKey;
import com.evvador.javax.jms.repository.SpazioObjectKey;
import com.evvador.spazio.jms.SPInternalErrorException;

/**
 * This class implements the SpazioFileBookmarkKey interface mapping
 * the file bookmark handle to a string ID.
 */
public class SPFileBookmarkKey extends SPFileKey implements SpazioFileBookmarkKey {
    final static String _RCSID = "$Id: SPFileBookmarkKey.java,v 1.8 2004/06/03 12:17:30 devuser1 Exp $";
    
    public final static char SIGNATURE = 'b';

    private String bookmarkID;

    /**
     * Basic constructor.
     */
    public SPFileBookmarkKey(SPFileKey parentKey, String id) {
        super(parentKey);
        bookmarkID = id;
    }
    
    /**
     * Creates a new instance from a FullID.
     * 
     * @param valueStr - The FullID
     * @throws SPInternalErrorException If the FullID format is wrong
     * @see SPSessionKey
     */
    public SPFileBookmarkKey(String valueStr) throws SPInternalErrorException {
		super(valueStr.substring(0, valueStr.lastIndexOf('.')));
        // The id starts after the last '_', so an encoded id must contain no '_'; decode()
        // reverses the encode() used in getFullID().
        int pos = valueStr.lastIndexOf('_');
        bookmarkID = valueStr.substring(pos + 1);
        bookmarkID = decode(bookmarkID);
    }
        
    /**
     * @return The FileBookmark ID
     */
    public String getID() {
        return bookmarkID;
    }

    /**
     * @return The FileBookmark ID
     */
    public String getValue() {
        return bookmarkID;
    }

    /**
     * @return The Key character signature. Used in 'GetOpenKeys()' method and in
     *         the mapping of the Key into a FullID.
     */
    public char getSignature() {
        return SIGNATURE;
    }

    /**
     * @return The FullID, which has a "<file-full-id>.<signature>_<encoded-bookmark-id>" format
     */
    public String getFullID() { 
        return super.getFullID() + "." + SIGNATURE + "_" + encode(bookmarkID);
    }
    
	/**
     * @return The Message Key in a readable way
     */
    public String toString() {
        return "SPFileBookmarkKey" + " (SessionID=" + Integer.toHexString(sessionID) + ", HObj=" + operatorID + ", MsgID=" + hFile + ", Bookmark=" + bookmarkID + ")";
    }
   
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
    	// Uses only the file handle, not the bookmark id; equal keys still hash alike, and
    	// bookmarks of one file share a hash.
    	return super.hashCode() + this.hFile;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
    	// Assumes super.equals has already rejected objects of other classes before the cast.
    	return super.equals(obj) 
    		&& (((SPFileBookmarkKey)obj).bookmarkID.equals(bookmarkID));
    }

	/**
	 * The parent is the file key rebuilt from this key's session, operator and file handle,
	 * without the bookmark.
	 */
	public SpazioObjectKey getParent() {
        return new SPFileKey(
            	getSessionID(), 
            	getOperatorType(),
            	getObjectHandle(),
            	getFileHandle()
            );
	}
}
