package com.evvador.javax.jms.repository;

/**
 * This defines the qualified key used for identifying a Spazio
 * object inside the repository.
 */
public interface SpazioUserObjectKey extends SpazioQueueSessionKey {
    /**
     * The user ID is a string, unlike the integer handles used by the other key types.
     */
    static final String _RCSID = "$Id: SpazioUserObjectKey.java,v 1.4 2004/06/10 12:44:23 devuser1 Exp $";

    /**
     * Get the default part of a user object key.
     * A user key can be defined for any type of Spazio JMS object.
     * Example of keyed objects: Spazio Files, Spazio Queues.
     *
     * @return the user ID taken from the key.
     */
    public String getID();
}
