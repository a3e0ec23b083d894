package com.evvador.javax.jms.repository;

/**
 * This defines the qualified key used for identifying a Spazio
 * object inside the repository.
 */
public interface SpazioObjectKey extends Cloneable {
    /**
     * ROOT is null, so passing ROOT as a parent means passing null, and implementations must
     * accept a null parent as the top of the tree.
     */
    static final String _RCSID = "$Id: SpazioObjectKey.java,v 1.7 2004/06/10 12:44:23 devuser1 Exp $";

    /**
     * The root key can be used as the parent for a very high
     * level of tree path.
     */
    public static final SpazioObjectKey ROOT = null;
    
    /**
     * Get the unique ID used for storing
     * the object item in its repository.
     * This ID value is used for indexing objects in repository.
     * It must be unique at least inside the local Spazio JMS Context
     * (like a queue manager).
     * The ID is usually, but is not required to be, based on the following
     * scheme:
     * {className}::{globalPrefix}-{classPrefix}:{mainHandle}
     * 
     * where:
     * <br/>_className_ is the name of the class extending this object.
     * <br/>_globalPrefix_ is a different value for any queue manager.
     * <br/>_classPrefix_ is defining a pool of objects of this class into the qmgr. Examples:
     * <ul>
     * <li/>...
     * <li/>_Q_ for local or shared queues (any usage)
     * <li/>_UCL_ for user classes;
     * </ul>
     * and mainHandle is the handle for the given object.
     * 
     * @return the full path for this key.
     */
	public String getFullID();

	/**
	 * Obtain the upper level of the key, supposing that
	 * it can be addressed by using a key too.
	 * Therefore the request for this object point to higher
	 * level on a tree hierarchy of keys, usually accessed inside
	 * a transaction bracket.
	 */
    public SpazioObjectKey getParent();
    /**
     * hashCode and equals are redeclared so that implementations compare keys by value;
     * repositories index entries by key.
     */
    public int hashCode();
    public boolean equals(Object o);
    
    /**
     * Makes a clone of the current key, preserving
     * its internal hierarchy structure.
     *
     * @return the clone key built for the current object.
     */
    public Object clone();
}
