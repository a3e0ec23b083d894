package com.evvador.spazio.api;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Registry of semaphores; removed semaphores are kept in a list indexed by
 * deletion time and expired by a background cleaner.
 */
public class SemaphoreMap extends HashMap {

  static final String _RCSID = "$Id: SemaphoreMap.java,v 1.3 2008/05/02 08:07:33 devuser1 Exp $";
  private Logger log = Logger.getLogger(SemaphoreMap.class);

  public static final int START_CLEAN_LIMIT = 10;
  public static final long CLEAN_DELAY = 1000; // delay before the first run
  public static final long CLEAN_INTERVAL = 5000; // period between successive runs
  public static final long CLEAN_TIME = 100; // max time to spend in a cleaner run
  public static final long DEAD_SEM_TIMEOUT = 5000; // timeout to expire a dead semaphore

  private TreeMap deadList = new TreeMap();
  private Timer deadCleanTimer = null;

  /**
   * Removes from the registry dead semaphores older than DEAD_SEM_TIMEOUT. At most CLEAN_TIME ms
   * are spent per run, and the rest is left for later runs.
   */
  private class CleanTask extends TimerTask {
    public void run() {
      try {
        long startTime = System.currentTimeMillis();
        long expiryTime = startTime - DEAD_SEM_TIMEOUT;
        // Snapshot of the entries deleted before now - 5000 ms. headMap is taken without holding
        // the deadList lock.
        Object[] subSet = deadList.headMap(new Long(expiryTime)).values().toArray();

        log.debug("Expiring " + subSet.length +
                  " dead sempahores with deadTime <= " + expiryTime);
        for (int i = 0; (System.currentTimeMillis() - startTime) < CLEAN_TIME &&
             i < subSet.length; i++) {
          Semaphore deadSem = (Semaphore) subSet[i];
          String semId = deadSem.getId();
          long deadTime = deadSem.getDeleteTimeMillis();
          synchronized (deadList) {
            log.debug("Removing semaphore id = '" + semId + "' (deadTime=" +
                      deadTime + ")");
            // deadList is keyed by delete time, so two semaphores deleted in the same millisecond
            // overwrite each other.
            deadList.remove(new Long(deadTime));
          }
          synchronized (SemaphoreMap.this) {
            if (get(semId) == deadSem) {
              expire(semId);
            }
          }
        }
        checkTimer();
      }
      catch (Throwable t) {
        log.error(t);
        t.printStackTrace();
      }
    }
  }

  private synchronized void expire(Object key) {
    log.debug("Expiring semaphore id = '" + key + "'");
    // Called only while the key still maps to the dead semaphore, so a semaphore registered again
    // under the same id is kept.
    super.remove(key);
  }

  /**
   * Deletes the semaphore and parks it in deadList. Throws IllegalStateException from delete()
   * when locks are pending, before anything is removed.
   */
  public synchronized Object remove(Object key) {
    Semaphore sem = (Semaphore) get(key);
    if (sem == null) {
      return null;
    }
    // Short pause before deleting the semaphore
    try {
      // The 2 ms sleep makes delete times more likely to differ, since deadList is keyed by
      // millisecond.
      Thread.sleep(2);
    } catch (InterruptedException e) {
    }
    sem.delete();
    super.remove(key);
    synchronized (deadList) {
      deadList.put(new Long(sem.getDeleteTimeMillis()), sem);
    }
    checkTimer();
    return sem;
  }

  private void stopTimer() {
    if (deadCleanTimer == null) {
      return;
    }
    deadCleanTimer.cancel();
    log.debug("Cleaner stopped (" + deadCleanTimer + ")");
    deadCleanTimer = null;
  }

  private void startTimer() {
    if (deadCleanTimer != null) {
      return;
    }
    deadCleanTimer = new Timer();
    deadCleanTimer.schedule(new CleanTask(), CLEAN_DELAY, CLEAN_INTERVAL);
    log.debug("New cleaner started (" + deadCleanTimer + ")");
  }

  /**
   * The cleaner runs only once more than START_CLEAN_LIMIT (10) semaphores are dead, and stops
   * when none remain.
   */
  private void checkTimer() {
    synchronized (deadList) {
      int deadListSize = deadList.size();
      if (deadListSize == 0) {
        stopTimer();
      }
      if (deadList.size() > START_CLEAN_LIMIT) {
        startTimer();
      }
    }
  }

}
