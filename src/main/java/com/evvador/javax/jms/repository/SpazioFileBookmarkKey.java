package com.evvador.javax.jms.repository;

/**
 * This defines the qualified key used for identifying a file 
 * bookmark item inside the repository.
 */
public interface SpazioFileBookmarkKey extends SpazioFileKey, SpazioUserObjectKey {
    /**
     * This declares no members of its own; it only joins the file key and user object key
     * hierarchies.
     */
    static final String _RCSID = "$Id: SpazioFileBookmarkKey.java,v 1.4 2004/06/03 11:48:54 devuser1 Exp $";

}
