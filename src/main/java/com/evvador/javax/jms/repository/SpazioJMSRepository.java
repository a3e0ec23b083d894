package com.evvador.javax.jms.repository;

import com.evvador.spazio.jms.repository.SPFileSystemRepository;
import com.evvador.spazio.jms.repository.SPTransientRepository;

import java.util.List;
import java.util.Properties;

import javax.jms.QueueConnectionFactory;

/**
 * This defines the standard methods provided by the persistent Spazio
 * repository.
 * Currently we have two actual implementations for this class:
 * &nbsp;
 * SPFileSystemRepository Implements persistent informations
 *   inside a plain FileSystem collection of files;
 * SPTransientRepository Implements temporary informations
 *   inside a plain Map table (usually used for testing
 *   and dummy work).
 */
public interface SpazioJMSRepository {

    /**
     * FILE_SYSTEM and TRANSIENT hold class names, not instances, so a factory can pick an
     * implementation by name. Resolving them needs both implementation classes on the classpath.
     */
    static final String _RCSID = "$Id: SpazioJMSRepository.java,v 1.8 2004/06/10 12:44:23 devuser1 Exp $";

    /** This string id the name of the class which implements
     * the FileSystem type of repository.
     */
    static final String FILE_SYSTEM = SPFileSystemRepository.class.getName();

    /** This string id the name of the class which implements
     * the naive internal Map based type of repository.
     */
    static final String TRANSIENT = SPTransientRepository.class.getName();
    
    /**
     * Add a new entry inside the repository.
     * <br/>It uses a properties set for describing the indexed item.
     * <br/>The key can be expressed also using a rich format and parameters.
     * A complete parameters list is:
     * <ul>
     * <li/>local: true or false, meant for distributed/shared repository
     * where handling objects can be local, or shared among different clients.<br/>
     * With local objects we can't share work with: setProgram, xxxMsgTransaction
     * <li/>...Info: a generic info about the object content
     * <li/>....
     * </ul>
     *
     * @param key   the key for accessing the item.
     * @param info   the data to store for the item.
     * @exception SpazioDuplicateKeysException   generated if key for new item already exists.
     * @exception SpazioJMSRepositoryException   generated for any environment serious problem.
     */
    public void insert(SpazioObjectKey key, Properties info) throws SpazioDuplicateKeysException, SpazioJMSRepositoryException;

    /**
     * Update existing properties info for an already existing entry.
     * The entry keep the same key and content, just the properties
     * values are overwritten on the current ones.
     *
     * @param key   full path key for accessing the item.
     * @param info   the updated data for the item.
     * @exception SpazioKeyNotFoundException   generated if key for new item not exists.
     * @exception SpazioJMSRepositoryException   generated for any environment serious problem.
     */
    public void update(SpazioObjectKey key, Properties info) throws SpazioKeyNotFoundException, SpazioJMSRepositoryException;

    /**
     * Get the content of a single entry.
     *
     * @param key   full path key for accessing the item.
     * @return the list of properties values currently existing on the entry.
     * @exception SpazioKeyNotFoundException   generated if key for new item not exists.
     * @exception SpazioJMSRepositoryException   generated for any environment serious problem.
     */
    public Properties get(SpazioObjectKey key) throws SpazioKeyNotFoundException, SpazioJMSRepositoryException;
    
    /**
     * Get the content of the searching group.
     *
     * @param base   base path of the searched keys.
     * @return the list of keys matching the given base.
     * @exception SpazioKeyNotFoundException   generated if key for new item not exists.
     * @exception SpazioJMSRepositoryException   generated for any environment serious problem.
     */
    public List entries(SpazioObjectKey base) throws SpazioKeyNotFoundException, SpazioJMSRepositoryException;
    
    /**
     * Get the content of the searching group, filtered by the given
     * filtering information.
     *
     * @param key   the key for accessing the item.
     * @param filter   the filter to apply to returned objects.
     * @return the list of keys matching the given base and filters.
     * @exception SpazioKeyNotFoundException   generated if key for new item not exists.
     * @exception SpazioJMSRepositoryException   generated for any environment serious problem.
     */
    public List entries(SpazioObjectKey key, Properties filter) throws SpazioKeyNotFoundException, SpazioJMSRepositoryException;

    /**
     * Get the full path keys list for the searching group, identified by the given base key.
     *
     * @param base   base path of the searched keys.
     * @return the list of full keys matching the given base.
     * @exception SpazioKeyNotFoundException   generated if key for new item not exists.
     * @exception SpazioJMSRepositoryException   generated for any environment serious problem.
     */
    public List keys(SpazioObjectKey base) throws SpazioKeyNotFoundException, SpazioJMSRepositoryException;

    /**
     * Get the full path key for the group, identified by the given base key, and
     * filtered by given criterias.
     *
     * @param base   base path of the searched keys.
     * @param filter   the filter to apply to keys search.
     * @return the list of full keys matching the given base and criteria.
     * @exception SpazioKeyNotFoundException   generated if key for new item not exists.
     * @exception SpazioJMSRepositoryException   generated for any environment serious problem.
     */
    public List keys(SpazioObjectKey base, Properties filter) throws SpazioKeyNotFoundException, SpazioJMSRepositoryException;

    /**
     * Delete information for an existing entry,
     *
     * @param key   the key for accessing the item.
     * @exception SpazioKeyNotFoundException   generated if key for new item not exists.
     * @exception SpazioJMSRepositoryException   generated for any environment serious problem.
     */
    public void delete(SpazioObjectKey key) throws SpazioKeyNotFoundException, SpazioJMSRepositoryException;

    /**
     * Erase the content of the entire repository. The erase
     * operation can be long, depending on implementation.
     *
     * @exception SpazioJMSRepositoryException   generated for any environment serious problem.
     */
    public void erase() throws SpazioJMSRepositoryException;

    /**
     * Set a new JMS context on the repository.
     * The context can be changed at any moment pointing by this way
     * to a new JMS context instead to the current one.
     *
     * @param qcf   the JMS context to set for the repository.
     * @exception SpazioJMSRepositoryException   generated for any environment serious problem.
     */
    public void setContext(QueueConnectionFactory qcf) throws SpazioJMSRepositoryException;
    
    /**
     * Activate a lock an the given entry. This kind of lock set is an explicit one
     * invoked by caller in order to prevent access to the entry. It depends on
     * the way this entry is marked for lock and maybe to a greater level in the
     * hierarchy structure.
     * <br/>Example: the entry could be only a directory at some level in the hierarchy.
     * In such a case the directory is a virtual entry on which we don't need a real
     * keyed object to perform lock and all objects inside the directory are locked
     * in a reentrant way by the lock on the directory itself.
     * <br/>Operations like insert(), update(), delete() are automatically locking
     * the target entry before their operation, and releases automatically the lock
     * set when their work has been done.
     * <br/>The lock set using this method is instead needed when we're updating two or more
     * keyed objects together (by distinct operations), or defining a locked stack, like
     * necessary when writing files in a directory (leaving at the end the directory
     * locked until certain operations with files have been done). This method can be
     * used for setting and releasing locks in a more "stateful" way.
     * <br/>In case the entry is locked by another process and the wait parameter has been
     * set to true, the call will block until the entry is free and it locks it, or it will
     * simply fail if the parameter is set to false.
     *
     * @param key   the full-path key for accessing the object.
     * @param doWait   if the method is blocking (nicer locking) or fails (fastest locking).
     * @return the result of the entry locking. true means success, false is a fail lock.
     * @exception SpazioJMSRepositoryException   generated for any environment serious problem.
     */
    public boolean lock(SpazioObjectKey key, boolean doWait) throws SpazioJMSRepositoryException;
    
    /**
     * Release any possible lock set on the entries. This method is instead
     * needed when closure of some operations leaving locks in a not
     * consistent state, like closing of ">save" program without and
     * before a ">saveend" command. 
     *
     * @exception SpazioJMSRepositoryException   generated for any environment serious problem.
     */
    public void unlockAll() throws SpazioJMSRepositoryException;
    
    /** Shutdown the persistent repository. This method call is required
     * at the bottom of the program, also if it it's currently no action
     * is required for this method in a real implementation.
     *
     * @exception SpazioJMSRepositoryException   generated if some work is not completed (ex.: pax empty).
     */
    public void shutdown() throws SpazioJMSRepositoryException;


}
