package com.evvador.spazio.jms.repository;

import com.evvador.javax.jms.repository.SpazioQueueSessionKey;
import com.evvador.spazio.jms.SPInternalErrorException;

/**
 * Represents a queue session key whose Id is a persistent value.
 */
public class SPPersistentQueueSessionKey extends SPQueueSessionKey implements SpazioQueueSessionKey {

  static final String _RCSID = "$Id: SPPersistentQueueSessionKey.java,v 1.8 2004/06/03 12:21:07 devuser1 Exp $";

  /**
   * Constructs the key for the provided session value.
   */
  public SPPersistentQueueSessionKey(int id) {
    super(id);
  }

  /**
   * Constructs the persistent key from another session key.
   */
  public SPPersistentQueueSessionKey(SpazioQueueSessionKey key) {
    this(key.getSessionID());
  }

  /**
   * Parses up to eight hex digits into a signed int. Eight digits starting above '7' are two's
   * complement negatives, for example "ffffffff" gives 0x100000000 - 0xffffffff = 1, returned as
   * -1. More than eight digits throws.
   */
  private static int parseHex(String hexValue) throws SPInternalErrorException {
    if (hexValue.length() > 8)
      throw new SPInternalErrorException("Overflow parsing hex value '" + hexValue + "'");
    if ((hexValue.length() >= 8) && (hexValue.charAt(0) > '7')) {
      long value = 0x100000000L - Long.parseLong(hexValue, 16);
      return (int) -value;
    }
    else
      return Integer.parseInt(hexValue, 16);
  }

  /**
   * Constructs the persistent key taking the serialized string as parameter.
   */
  public SPPersistentQueueSessionKey(String valueStr) throws SPInternalErrorException {
    // Drops the two leading characters, the "s_" written by getFullID, and parses the rest as hex.
    super(parseHex(valueStr.substring(2)));
  }

  /**
   * Compares this queue session key to the specified object.
   * The result is <code>true</code> if and only if the argument is not <code>null</code>,
   * and it represents the same object handle as this object.
   *
   * @param obj the object to compare this with.
   * @return <code>true</code> if the objects are the same, <code>false</code> otherwise.
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object obj) {
    // Only another persistent key with the same session ID is equal.
    return (obj != null) && (obj instanceof SPPersistentQueueSessionKey) && (((SPPersistentQueueSessionKey) obj).sessionID == sessionID);
  }

  public String toString() {
    // The session ID is printed in hex, the same form parseHex reads back.
    return "SPSessionKey (SessionID=" + Integer.toHexString(sessionID) + ")";
  }

  // --- REPOSITORY SyntheticObject methods ---

  /**
   * Returns the complete ID
   */
  public String getFullID() {
    // Hex form, so a negative ID round-trips through the string constructor.
    return "s_" + Integer.toHexString(sessionID);
  }

}
