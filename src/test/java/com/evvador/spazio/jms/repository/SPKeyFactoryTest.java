/*
 * Checks that SPKeyFactory.getNewKey rebuilds each of five key kinds, all nested from one session
 * key, from its getFullID string into an object of the same class that is equal and gives the same
 * full ID.
 */
package com.evvador.spazio.jms.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.evvador.spazio.jms.SPInternalErrorException;

import org.junit.Test;

/**
 * SPKeyFactory turns the full ID of each kind of key back into an equal key.
 */
public class SPKeyFactoryTest {

  @Test
  public void everyKeyKindComesBack() throws Exception {
    SPPersistentQueueSessionKey session = new SPPersistentQueueSessionKey(0x2a);
    SPQueueSessionOperatorKey operator =
        new SPQueueSessionOperatorKey(session, SPQueueSessionOperatorKey.TYPE_RECEIVER, 7);
    SPFileKey file = new SPFileKey(operator, 42);
    // Bookmark and user-object names contain dots and underscores, which the round trip through
    // the full ID has to keep intact.
    SPObjectKey[] keys = { session, operator, file,
        new SPFileBookmarkKey(file, "mark.one_2"), new SPUserObjectKey(session, "user.obj_1") };
    for (SPObjectKey key : keys) {
      Object back = SPKeyFactory.getNewKey(key.getFullID());
      assertEquals(key.getClass(), back.getClass());
      assertEquals(key, back);
      assertEquals(key.getFullID(), ((SPObjectKey) back).getFullID());
    }
  }

  @Test(expected = SPInternalErrorException.class)
  public void unknownIdIsRefused() throws Exception {
    // This ID is refused with SPInternalErrorException instead of yielding a key.
    SPKeyFactory.getNewKey("s_2a.x_1");
  }
}
