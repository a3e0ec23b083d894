package com.evvador.javax.jms.repository;

import com.evvador.javax.jms.SpazioPersistentObject;

/**
 * This defines a user defined Spazio object which can be
 * persisted inside the repository.
 */
public interface SpazioUserObject extends SpazioPersistentObject {
    /**
     * A marker type that adds nothing to SpazioPersistentObject; it only tags user objects stored
     * in the repository.
     */
    static final String _RCSID = "$Id: SpazioUserObject.java,v 1.4 2004/06/03 11:51:03 devuser1 Exp $";


}
