package com.evvador.spazio.api;

import java.util.TimerTask;

/** this task actually do the ObjectPool cleanup */
class CleanUpTask
    extends TimerTask
{
    /** handler to the pool for cleanup operation */
    private ObjectPool pool;

    /** standard constructor */
    CleanUpTask(ObjectPool p) {
	// The pool is held for the task's whole lifetime; cleanup runs on the Timer thread, not on the
	// caller's thread.
	pool = p;
    }

    /** this is the method executed when the task is run */
    public void run() {
	// Cleanup the pool. This shall not clean active resources,
	// but only free (and possibly locked) resources associated
	// with disconnected/dead socket objects, as orphans.
	pool.cleanUp(false);
    }
}
