package com.evvador.javax.jms.repository;

/**
 * This defines the set of methods used for managing specific Spazio
 * Transaction Paths on persistent repositories.
 * The kind of keyed object handled by these methods is <b>SPTransaction</b>
 * which type represent at all time the available transaction queues opened
 * on current QueueManager.
 */




public interface SpazioJMSTransactedRepository extends SpazioJMSRepository {

	/**
	 * commit() and rollback() close what begin() opened, so every begin() needs exactly one of
	 * them.
	 */
	static final String _RCSID = "$Id: SpazioJMSTransactedRepository.java,v 1.3 2004/06/03 11:48:54 devuser1 Exp $";

    /**
     * Enter a Spazio native transaction inside the repository.
     * It generates keys to be used any time that there's the
     * need to access the open transaction scope.
     * Supposing the owner of a key may disappear, therefore the hierarchy
     * of keys strategy must collapse down to the simplest way of
     * identify the transaction to use.
     *
     * @exception SpazioJMSRepositoryException   generated for any environment serious problem.
     */
    public void begin() throws SpazioJMSRepositoryException;

    /**
     * Exit a Spazio native transaction inside the repository.
     * This method clean-up any possible bridge existing over
     * transaction data.
     *
     * @exception SpazioJMSRepositoryException   generated for any environment serious problem.
     */
    public void commit() throws SpazioJMSRepositoryException;

    /**
     * Exit a Spazio native transaction inside the repository.
     * This method clean-up any possible bridge existing over
     * transaction data.
     *
     * @exception SpazioJMSRepositoryException   generated for any environment serious problem.
     */
    public void rollback() throws SpazioJMSRepositoryException;
}
