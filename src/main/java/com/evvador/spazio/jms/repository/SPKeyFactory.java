package com.evvador.spazio.jms.repository;

import com.evvador.javax.jms.repository.SpazioObjectKey;
import com.evvador.spazio.jms.SPInternalErrorException;

/**
 * Turns the full ID of a repository key back into a key of its class. The class is
 * found through the registry of <code>SPObjectKey</code>, by the signature of the
 * last part of the full ID: "s_2a.q_r7.f_42" gives a <code>SPFileKey</code>.
 */
public class SPKeyFactory {

  static {
    // The registry is filled when the class loads, so it is complete before any getNewKey call can
    // run.
    try {
      // Queue session keys are rebuilt as SPPersistentQueueSessionKey, not as their own class.
      SPObjectKey.addToClasses("" + SPQueueSessionKey.SIGNATURE, SPPersistentQueueSessionKey.class);
      SPObjectKey.addToClasses("" + SPQueueSessionOperatorKey.SIGNATURE, SPQueueSessionOperatorKey.class);
      SPObjectKey.addToClasses("" + SPFileKey.SIGNATURE, SPFileKey.class);
      SPObjectKey.addToClasses("" + SPFileBookmarkKey.SIGNATURE, SPFileBookmarkKey.class);
      SPObjectKey.addToClasses("" + SPUserObjectKey.SIGNATURE, SPUserObjectKey.class);
    } catch (NoSuchMethodException e) {
      // A failed registration aborts class loading, and then no key can be rebuilt.
      throw new ExceptionInInitializerError(e);
    }
  }

  /**
   * Returns the key whose full ID is given.
   *
   * @param fullID the full ID of the key, as given by <code>getFullID()</code>
   * @throws SPInternalErrorException if the full ID is not one of a known key
   */
  public static SpazioObjectKey getNewKey(String fullID) throws SPInternalErrorException {
    // For "s_2a.q_r7.f_42", pos is 10, so the signature is "f". With no dot, pos is 0.
    int pos = fullID.lastIndexOf('.') + 1;
    // Only the first character of the last part acts as the signature, and the whole full ID goes
    // to the key.
    return SPObjectKey.newKey(fullID.substring(pos, Math.min(pos + 1, fullID.length())), fullID);
  }
}
