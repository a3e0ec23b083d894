package com.evvador.spazio.api;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;

import org.apache.log4j.Logger;

/**
 * Generic class for ObjectPool managing.
 * Each thread can check-out (allocate) an object from the pool. The maximum number of
 * objects in the pool can be set with the method setMaxPoolSize( int size).
 * Any object in the pool not recently used is expired, i.e. closed and deleted from the pool. The age of an
 * object can be set with method setObjectExpirationTime( long timeout). The object pool (and all its resources)
 * can be purged with method release().
 *
 */
public abstract class ObjectPool
{
    /**
     * Version-control identification string; no code path here reads it.
     */
    static final String _RCSID = "$Id: ObjectPool.java,v 1.17 2008/12/09 11:28:55 dev01 Exp $";

    /**
     * A negative value turns idle expiry off; setCleanUp and cleanUp test for >= 0 to enable it.
     */
    public static final long DEFAULT_OBJECT_EXPIRATION_TIMEOUT = -1 /* msec. */;					/* unlocked objects expiration timeout in milliseconds. Default = -1 (no expiration timeout)*/
    /**
     * A negative value turns orphan recovery off for checked-out objects.
     */
    public static final long DEFAULT_OBJECT_ORPHAN_TIMEOUT = -1 /* msec. */;					    /* locked objects expiration timeout in milliseconds. Default = -1 (no orphan timeout)*/
    public static final int DEFAULT_MAX_POOL_SIZE = 64 * 1024; /* Default limit for max pool size */
    /**
     * Also sets the random back-off range when the pool is full: up to a fifth of this, 6000 ms at
     * the default.
     */
    public static final long DEFAULT_MAX_POOL_WAIT_TIMEOUT = 30 * 1000 /* msec. */;				/* Max ObjectPool wait time in milliseconds*/

    private long objectExpirationTimeout = DEFAULT_OBJECT_EXPIRATION_TIMEOUT; /* unlocked object expiration timeout in milliseconds*/
    private long objectOrphanTimeout = DEFAULT_OBJECT_ORPHAN_TIMEOUT; /* Locked object orphan timeout in milliseconds. This is a safety timeout */
    private int maxPoolSize = DEFAULT_MAX_POOL_SIZE; /* maximum ObjectPool size (number of objects). */
    private long maxPoolWaitTimeout = DEFAULT_MAX_POOL_WAIT_TIMEOUT; /* maximum waiting time when the pool is full. Use -1 for no waiting */

    /**
     * Timer period derived in setCleanUp, a tenth of the smaller enabled timeout with a 1000 ms
     * floor.
     */
    private long minCleanUpInterval;

    /**
     * Key is the object, value is its checkout time in milliseconds.
     */
    private HashMap locked;		/* contains in use objects pooled */
    /**
     * Key is the object, value is when it was last checked in, used for idle expiry.
     */
    private HashMap unlocked; 	/* contains released objects pooled */

    /**
     * The counters are kept by hand next to the maps: actualPoolSize should equal used plus
     * available.
     */
    private int actualPoolSize = 0; /* actual pool size */
    private int actualUsedObjects = 0; /* objects in use */
    private int actualAvailableObjects = 0; /* available objects */

    private Random rnd;

    protected Logger log = Logger.getLogger( ObjectPool.class );

    private Timer cleanUpTimer = null;

    protected boolean autoCleanUp = true;

    /**
     * Called under the pool lock when there is room; an exception thrown here reaches the caller
     * of checkOut.
     */
    protected abstract Object create() throws Exception;

    protected abstract boolean validate( Object object );

    protected abstract long getLastActivityTime( Object object );

    protected abstract void expire( Object object );

    /**
     * Called only on a valid orphan; returning false expires the object.
     */
    protected abstract boolean fixup( Object object );

    /**
     * Turning auto cleanup on restarts the timer so it picks up the current timeouts; turning it
     * off leaves any running timer in place.
     */
    protected void setAutoCleanUp( boolean ac ){
    	autoCleanUp = ac;

    	if ( autoCleanUp ){
    		if (log.isDebugEnabled()) log.debug("Setting autoCleanUp");
    		cancelCleanUp();
    		setCleanUp();
    	}
    	else {
    		if (log.isDebugEnabled()) log.debug("Setting manual cleanUp");
    	}

    }

    /**
     * Auto cleanup starts off, so no timer runs until a subclass enables it.
     */
    protected ObjectPool( )
    {
    	rnd = new Random ( new Date().getTime() );

    	locked = new HashMap();
    	unlocked = new HashMap();

    	autoCleanUp = false;

    }

    private void log(){
    	if ( log.isDebugEnabled() ) {
    		log.debug ( "[log] ObjectPool '"+this.toString()+"' details: " +
    				" idleTimeout=" + this.objectExpirationTimeout + " msec" +
    				",  waitTimeout=" + this.maxPoolWaitTimeout + " msec" +
    				", orphanTimeout = " + this.objectOrphanTimeout + " msec" +
    				", maxSize=" + this.maxPoolSize + " objects" +
    				", maxRetry=" + this.maxPoolWaitTimeout + " msec" );
    	}
    }

    private synchronized void cancelCleanUp(){
    	if (cleanUpTimer != null) {
    		cleanUpTimer.cancel();
    		cleanUpTimer = null;
    	}

    }

    /**
     * Takes the smaller of the two enabled timeouts; for example expiration 60000 and orphan 20000
     * gives 20000, then 2000 ms between runs.
     */
    private synchronized void setCleanUp()
    {
    	if (!autoCleanUp)
    		return;

    	// -1 here means neither timeout is enabled.
    	minCleanUpInterval = -1;
    	if ( objectExpirationTimeout >= 0 )
    		minCleanUpInterval = objectExpirationTimeout;

    	if ( minCleanUpInterval < 0 || ( objectOrphanTimeout >= 0 && objectOrphanTimeout < minCleanUpInterval) )
    		minCleanUpInterval = objectOrphanTimeout;

    	/* check if re-use timer if any */
    	if ( cleanUpTimer != null ){

    		/* check if we can stop timer (empty pool)*/
    		if ( actualPoolSize <= 0 &&  actualAvailableObjects <= 0 ){
    			// The timer is cancelled and the field cleared, so a later call schedules a new one.
    			cancelCleanUp();
    			return;
    		}
    	}
    	else if ( minCleanUpInterval < 0 )
    		return; /* no need for a new timer */



    	if ( cleanUpTimer == null ) {

    		// Daemon thread, so the timer does not keep the JVM running.
    		cleanUpTimer = new Timer( this.getClass().getName() + " timer #" + this.hashCode(), true );

    		// Example: a 5000 ms timeout gives 500, raised to the 1000 ms floor.
    		minCleanUpInterval = minCleanUpInterval / 10;	/* run ten times per timeout, at least one second apart */
    		if ( minCleanUpInterval <= 1000 )
    			minCleanUpInterval = 1000;

    		CleanUpTask cleanupTask = new CleanUpTask(this);
    		cleanUpTimer.schedule(cleanupTask, minCleanUpInterval, minCleanUpInterval );
    	}

    }

    protected Object checkOut() throws Exception
    {
    	return _checkOut( System.currentTimeMillis(), false );
    }

    /**
     * Waits on the pool monitor, so a checkIn or fixup notify can end the sleep early; startWait
     * is kept so the overall wait limit still holds.
     */
    private Object _checkOutWait( long startWait, long sleepTime ) throws Exception {

    	if ( sleepTime > 0   )
    		synchronized (this) {
    			this.wait( sleepTime );
			}

    	return _checkOut( startWait, true );
    }

    /**
     * doCleanup is true only on retries, so manual cleanup runs only once the pool has been found
     * full.
     */
    private Object _checkOut( long startWait, boolean doCleanup ) throws Exception
    {
    	Object object = null;
    	Object result;
    	/*
    	 * Manual cleanup when the automatic one is disabled
    	 */
    	if (doCleanup && !autoCleanUp) {
    		if (log.isDebugEnabled())
    			log.debug("Manual cleaning up the pool");
    		cleanUp(false);
    	}

    	try {
        	log.debug("BEGIN" );

    		long now = System.currentTimeMillis();

    		/* Create a temp list of keys to be deleted */
    		ArrayList expiredList = new ArrayList();

    		/* Inspect unlocked elements */

    		synchronized (this) {

    			// The first valid idle object is returned; expired or invalid ones are collected
    			// and removed outside the lock.
    			if ( unlocked.size() > 0 ){
    				Iterator keyIterator =  unlocked.keySet().iterator();
    				while ( keyIterator.hasNext() ){
    					object = keyIterator.next();

    					/* Check if the object is expired */

    					if ( objectExpirationTimeout >= 0 && (now - (Long) unlocked.get(object) ) > objectExpirationTimeout ) {
    						/* It's expired  => delete it */
    						expiredList.add( object );
    						continue;
    					}

    					if ( validate( object ) ) {
    						if (log.isDebugEnabled()) log.debug ("Getting object " + object + " from pool");

    						unlocked.remove( object );
    						actualAvailableObjects--;

    						locked.put( object,  new Long ( now ) );	    	/* Record checkout time */
    						actualUsedObjects++;

    						logStatus("checkOut");

    						/* return immediately */
    						return object;
    					}
    					else {
    						if (log.isDebugEnabled()) log.debug ("Pooled object "+object+" is no more valid => marked as expired");
    						/* Object is no more valid. Schedule for deletion */
    						expiredList.add( object );
    					}
    				}
    			}
			}

    		/* Delete any expired or invalid (expired) item */

    		Iterator expiredIterator = expiredList.iterator();
    		while ( expiredIterator.hasNext() ){
    			object = expiredIterator.next();

    			if (log.isDebugEnabled()) log.debug ("Object " + object + " has expired");

    			unlocked.remove( object );
    			actualAvailableObjects--;

    			expire( object );
    			actualPoolSize--;
    			object = null;
    		}

    		if ( object != null ) {
    			/* should never happen: every inspected object was either returned or expired */
    			return null;
    		}

    		if ( actualPoolSize >= maxPoolSize ){

    			// The limit is measured from the first attempt, so retries do not extend it.
    			if ( ( now - startWait ) >= maxPoolWaitTimeout )
    				throw new Exception( "ObjectPool is full (" + maxPoolSize + " objects)" );

    			// A random delay spreads out threads that retry at the same time.
    			long sleep = rnd.nextInt( (int) maxPoolWaitTimeout / 5 );

    			if (log.isDebugEnabled()) log.debug ("ObjectPool is full (" + maxPoolSize + " objects). Retry after " + sleep + " msec" );

    			object = _checkOutWait( startWait, sleep );
    			return object;
    		}

    		/* none: but we have room to create one */
    		synchronized (this) {

    			// The pool lock is held while create runs, so a slow create blocks checkIn and
    			// other checkouts.
    			object = create();

    			locked.put( object,  new Long ( now ) );	    	/* Record checkout time */

    			actualPoolSize++;
        		actualUsedObjects++;

    			setCleanUp(); /* restart the timer stopped on an empty pool */

    			if (log.isDebugEnabled()) log.debug ("Created new object "+object);
    			
    			logStatus("checkOut");


    			result =  object;
			}

    	} finally {
        	log.debug("RETURN ==> " + ( object == null ? "null" : object.toString() ) );
    	}


		return result;

    }

    /**
     * Checking in an object that is not checked out only logs, so a repeated checkIn does not
     * count twice.
     */
    protected synchronized void checkIn(Object object )
    {
    	if (log.isDebugEnabled())
    		log.debug("Object: " + object );
    	if (locked.get( object ) != null){
    		//Remove the object from the locked pool
    		actualUsedObjects--;
	    	locked.remove( object );
	    	//Put it in the unlocked pool
	    	unlocked.put( object,  new Long ( System.currentTimeMillis() ) ); /* Change last usage time*/
	    	actualAvailableObjects++;
	    	// Wakes one thread waiting in _checkOutWait.
	    	this.notify();
    	}
    	else
    		if (log.isDebugEnabled())
    			log.debug("Object already checked-in in available pool list");

    	logStatus( "checkIn" );

    }

	private void logStatus ( String funcName )
	{
		if (log.isDebugEnabled())
		{
			log.debug( "[" + funcName + "] "
					+ "ObjectPool status: "
					+"ActualSize="+actualPoolSize+" objects, "
					+"MaxSize="+maxPoolSize+" objects, "
					+"Available="+actualAvailableObjects+" objects, "
					+"InUse="+actualUsedObjects+" objects");
		}
	}

    /**
     * With all set, every idle and checked-out object is expired whatever its age; release uses
     * this.
     */
    public synchronized void cleanUp( boolean all )
    {
    	log.debug("cleanUp started" + (all?" on ALL objects":"") );

    	long now = System.currentTimeMillis();

    	/* Clean unlocked (available) objects */

    	if ( this.objectExpirationTimeout >= 0 || all ) {
    		log.debug( "unlocked objects expiration check" );

    		Iterator iterator = unlocked.keySet().iterator();
    		ArrayList expired = new ArrayList();

    		while ( iterator.hasNext() ) {
    			Object object =  iterator.next();
    			/* check if IDLE timeout is expired */

    			if (!all && ( (now - ( (Long) unlocked.get(object) ) ) <= objectExpirationTimeout ) )
    				continue;

    			expired.add( object );
    		}

    		iterator = expired.iterator();

    		while ( iterator.hasNext() ) {
    			Object object =  iterator.next();
    			if (log.isDebugEnabled())
    				log.debug("Object '"+object+"' is expired ==> remove from pool" );

    			unlocked.remove( object );
    			// Idle objects leave the pool for good, so size and available count both go down.
    			actualPoolSize--;
        		actualAvailableObjects--;
    			expire ( object );
    			object = null;
    		}
    	}

    	/* Clean locked objects */

    	if ( this.objectOrphanTimeout >= 0 || all ) {

    		log.debug( "locked orphan objects check" );

    		Iterator iterator = locked.keySet().iterator();
    		ArrayList expired = new ArrayList();

    		while ( iterator.hasNext() ) {
    			Object object =  iterator.next();

    			/* check if orphan timeout is expired. */
    			long lastActivityTime = getLastActivityTime( object );

    			if ( !all && ( ( now - lastActivityTime ) <= objectOrphanTimeout ) )
    				continue;

    			expired.add( object );
    		}

    		iterator = expired.iterator();

    		/* Put back object in unlocked pool */

    		while ( iterator.hasNext() ) {
    			Object object =  iterator.next();

    			if (log.isDebugEnabled())
    				log.debug("Object '"+object+"' is orphan ==> fixup" );

    			locked.remove( object ); 		/* remove from locked pool */
        		actualUsedObjects--;
    			// Size goes down here and back up only if the object is re-pooled, so the count
    			// stays right on every path.
    			actualPoolSize--;

    			boolean isValid = validate ( object );

    			// fixup is called only when validate succeeds.
    			boolean isFixed = isValid && fixup ( object );

    			if ( !isValid || !isFixed )  {

    				if (log.isDebugEnabled())
    	    			log.debug("Object '"+object+"' is still invalid ==> expiry" );

    				expire ( object );
    			}
    			else {
    				// During a full purge even repaired orphans are expired, not returned to the
    				// pool.
    				if ( all ) {
    					expire ( object );
    				}
    				else {
    					if (log.isDebugEnabled())
    		    			log.debug("Object '"+object+"' is fixed ==> re-inserting in pool" );

    					unlocked.put( object,  new Long ( System.currentTimeMillis() ) ); /* Change last usage time*/
       	        		actualAvailableObjects++;
    	    			actualPoolSize++;
	    				this.notify();
    				}
				}
    			object = null;
    		}

    	}

    	// Re-checks the timer after the pool has changed, so it can stop once the pool is empty.
    	setCleanUp(); /* Adjust timer */

    	log.debug("cleanUp completed");

    	logStatus("cleanUp");

    }

    /* ==============================================================*/
    /* Getter & Setter */
    /* ==============================================================*/

	public long getObjectExpirationTime()
	{
		return objectExpirationTimeout;
	}

	/**
	 * Restarts the cleanup timer so its period follows the new timeout.
	 */
	public void setObjectExpirationTime( long timeout )
	{
		objectExpirationTimeout = timeout;
		cancelCleanUp();
		setCleanUp();
		log();
	}

    public int getActualPoolSize()
	{
		return actualPoolSize;
	}

    public int getActualAvailableObjects()
	{
		return actualAvailableObjects;
	}

    public int getActualUsedObjects()
	{
		return actualUsedObjects;
	}

	public long getMaxPoolWaitTime()
	{
		return maxPoolWaitTimeout;
	}

	/**
	 * Does not touch the timer; it only affects checkOut waiting.
	 */
	public void setMaxPoolWaitTime( long timeout )
	{
		maxPoolWaitTimeout = timeout;

		log();
	}

	public int getMaxPoolSize()
	{
		return maxPoolSize;
	}

	/**
	 * Lowering this does not remove existing objects; new creation just waits until the size drops
	 * below it.
	 */
	public void setMaxPoolSize( int size )
	{
		maxPoolSize = size;

		log();

	}

	public long getObjectOrphanTimeout() {
		return objectOrphanTimeout;
	}

	public void setObjectOrphanTimeout(long orphanTimeout) {
		this.objectOrphanTimeout = orphanTimeout;
		cancelCleanUp();
		setCleanUp();
		log();
	}

    /**
     * Expires every object, checked out or not, then stops the timer.
     */
    public synchronized void release()
	{
    	cleanUp( true );

		if ( cleanUpTimer != null ) /* cancel timer if any */
			cleanUpTimer.cancel();

	}

    /**
     * Purges the pool if it is collected without a call to release.
     */
    @Override
    protected void finalize() throws Throwable
    {
    	release();
    	super.finalize();
    }

}
