package com.evvador.spazio.jms.repository;

import com.evvador.javax.jms.repository.SpazioJMSRepository;
import com.evvador.javax.jms.repository.SpazioJMSRepositoryException;
import com.evvador.javax.jms.repository.SpazioObjectKey;
import com.evvador.spazio.jms.SPQueueConnectionFactory;

import javax.jms.QueueConnectionFactory;

/**
 * The repository entity. A repository collects objects representing Spazio/JMS entities. A repository contains:
 * - a list of ready objectHandles. - a list of busy objectHandles. - a set of data structures that describe the
 * objectHandle. The implementing class defines the specific data structures kept in the repository.
 */
public abstract class SPRepository implements SpazioJMSRepository {

	/**
	 * Revision identifier kept as a constant.
	 */
	static final String _RCSID = "$Id: SPRepository.java,v 1.7 2004/06/03 12:25:07 devuser1 Exp $";

	/**
	 * The underlying connection factory context.
	 */
	private SPQueueConnectionFactory context = null;

	/**
	 * Acquires an object from the repository. The caller gets an object lock.
	 *
	 * @param key The key of the object to acquire.
	 * @param wait If not true the call fails if the lock is not acquired. If true 	waits until the lock is acquired.
   * @return true if the lock of the object has been acquired
	 */
	public boolean lock(SpazioObjectKey key, boolean wait) throws SpazioJMSRepositoryException {
		// Always reports the lock as acquired, so no caller ever waits or fails here.
		return true;
	}

	/**
	 * Releases all locks acquired by the caller.
	 */
	public void unlockAll() throws SpazioJMSRepositoryException {
	}

	/**
	 * Associates the specified underlying repository context to this Spazio JMS repository.
	 *
	 * @param context The context of the underlying repository.
	 */
	public void setContext(QueueConnectionFactory context) throws SpazioJMSRepositoryException {
		// Any other QueueConnectionFactory type throws ClassCastException.
		this.context = (SPQueueConnectionFactory) context;
	}

	/**
	 * Returns the underlying repository context.
	 */
	public SPQueueConnectionFactory getContext() throws SpazioJMSRepositoryException {
		// Null until setContext is called.
		return context;
	}

	/**
	 * De-initializes the repository.
	 */
	public void shutdown() throws SpazioJMSRepositoryException {
	}
}
