package com.evvador.spazio.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The pool of conversation threads the RMI gateway hands its drivers from. */
public class ObjectPoolTest {

  @Test
  public void idleThreadsExpireAgainAfterThePoolEmptied() throws Exception {
    ThreadApiPooledFactory pool = new ThreadApiPooledFactory();
    // Two rounds, so the second checks that idle threads still expire after the pool has been
    // emptied once.
    for (int round = 1; round <= 2; round++) {
      pool.getRealInstance().release();
      // This waits at most 50 × 100 ms = 5 s for the idle thread to go.
      for (int i = 0; i < 50 && pool.getActualPoolSize() > 0; i++)
        Thread.sleep(100);
      assertEquals("idle thread left after round " + round, 0, pool.getActualPoolSize());
    }
  }
}
