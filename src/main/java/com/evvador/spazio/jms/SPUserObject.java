/*
 * Repository-backed user object whose properties come from a caller's Properties.
 */
package com.evvador.spazio.jms;

import com.evvador.javax.jms.repository.SpazioJMSRepositoryException;
import com.evvador.javax.jms.repository.SpazioUserObject;
import com.evvador.spazio.jms.repository.SPUserObjectKey;
import com.evvador.spazio.jms.repository.SPUserObjectProperties;

import java.util.Properties;

public class SPUserObject extends SPPersistentObject implements SpazioUserObject {
    static final String _RCSID = "$Id: SPUserObject.java,v 1.3 2004/06/03 12:17:12 cu0021 Exp $";

    /**
     * Null goes to the superclass. Every entry of props is then copied into a new
     * SPUserObjectProperties held in the inherited props field.
     */
    public SPUserObject(SPPersistentQueueSession sess, SPUserObjectKey key, Properties props) throws SpazioJMSRepositoryException {
        super(sess.getRepository(), key, null);
        SPUserObjectProperties newProps = new SPUserObjectProperties();
        newProps.putAll(props);
        this.props = newProps;
    }
}
