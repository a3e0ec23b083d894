/*
 * Bounded counting semaphore: the count starts at its maximum, acquire takes one permit and waits
 * at most once for the timeout, and release returns one without passing the maximum. delete marks
 * it deleted and wakes every waiter, after which acquire fails instead of blocking.
 */
package com.evvador.spazio.api;

import org.apache.log4j.Logger;

public class Semaphore {

  /**
   * Revision control String
   */
  static final String _RCSID = "$Id: Semaphore.java,v 1.3 2004/06/03 12:32:42 devuser2 Exp $";

  private static Logger log = Logger.getLogger(Semaphore.class);

  private int counter;
  private int maxCounter;
  private String id;
  private boolean deleted = false;
  /**
   * Set by delete; SemaphoreMap uses it to order dead semaphores.
   */
  private long deleteTimeMillis = 0;

  public Semaphore(String id) {
    this(id, 1);
  }

  public Semaphore(String id, int count) {
    if (count < 0) {
      throw new IllegalArgumentException(count + " < 0");
    }
    this.counter = count;
    this.maxCounter = count;
    this.id = id;
    log.debug("NEW  SEM[" + id + "] count=" + count);
  }

  public synchronized void release() {
    // Waiters exist only while the count is 0, so notify is needed only then; releases at the
    // maximum are ignored.
    if (counter == 0) {
      notify();
    }
    if (counter < maxCounter) {
      counter++;
    }
    log.debug("REL  SEM[" + id + "] count=" + counter);
  }

  public synchronized void releaseAll() {
    if (counter == 0) {
      notifyAll();
    }
    this.counter = maxCounter;
    log.debug("REL-ALL  SEM[" + id + "] count=" + counter);
  }

  public synchronized boolean acquire(long timeout) throws InterruptedException {
    if (deleted) {
      log.debug("ACQ-FAIL SEM[" + id + "] DELETED");
      return false;
    }
    log.debug("ACQ-REQ  SEM[" + id + "] count=" + counter);
    while (counter == 0) {
      // One wait per call: if the count is still 0 after waking, acquire returns false instead of
      // waiting again; a timeout of 0 waits until notified.
      wait(timeout);
      if (deleted) {
        log.debug("ACQ-FAIL SEM[" + id + "] DELETED");
        return false;
      }
      if (counter == 0) {
        log.debug("ACQ-FAIL SEM[" + id + "] count=" + counter);
        return false;
      }
    }
    counter--;
    log.debug("ACQ-OK   SEM[" + id + "] count=" + counter);
    return true;
  }

  public synchronized boolean delete() {
    checkDeleted("delete");
    // Allows at most one held permit, the caller's own; e.g. maximum 3 and count 1 means two
    // permits held, so it throws with 1 pending lock(s).
    if (counter < (maxCounter - 1)) {
      throw new IllegalStateException(
          "Cannot delete semaphore '" + id + "' : " +
          (maxCounter - 1 - counter) + " pending lock(s)");
    }
    deleted = true;
    log.debug("DEL  SEM[" + id + "] count=" + counter);
    // Waiters wake, see deleted and return false.
    releaseAll();
    this.deleteTimeMillis = System.currentTimeMillis();
    return true;
  }

  private void checkDeleted(String operation) {
    if (deleted) {
      throw new IllegalStateException("Cannot perform " + operation +
                                      ": semaphore '" + id + "' is deleted");
    }
  }

  public String getId() {
    return id;
  }

  public boolean isDeleted() {
    return deleted;
  }

  public long getDeleteTimeMillis() {
    return deleteTimeMillis;
  }

}
