package com.evvador.spazio.jms.repository;

import com.evvador.javax.jms.repository.SpazioObjectKey;
import com.evvador.javax.jms.repository.SpazioQueueSessionKey;

/**
 * Represents the key for a queue session object.
 */
public class SPQueueSessionKey extends SPObjectKey implements SpazioQueueSessionKey {

  /**
   * Revision identifier kept as a constant.
   */
  static final String _RCSID = "$Id: SPQueueSessionKey.java,v 1.6 2004/06/03 12:21:07 devuser1 Exp $";

  /**
   * Queue session signature.
   */
  public final static char SIGNATURE = 's';

  /**
   * Session ID.
   */
  protected int sessionID;

  /**
   * Constructs the key associated with the <code>sessionID</code> value.
   */
  public SPQueueSessionKey(int sessionID) {
    super();
    this.sessionID = sessionID;
  }

  public char getSignature() {
    return SIGNATURE;
  }

  public int getSessionID() {
    return sessionID;
  }

  public void setSessionID(int sessionID) {
    this.sessionID = sessionID;
  }

  public String getValue() {
    // Decimal here, while the persistent subclass writes hex in its full ID.
    return "" + sessionID;
  }

  /**
   * Returns the hashCode for this object.
   *
   * @return the hashCode of the underlying session ID.
   * @see java.lang.Integer#hashCode()
   */
  public int hashCode() {
    // The hash is the session ID itself, which fits equals comparing only that ID.
    return sessionID;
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
    // Subclass instances also pass this check, so the comparison is not symmetric with the
    // subclass equals.
    return (obj != null) && (obj instanceof SPQueueSessionKey) && (((SPQueueSessionKey) obj).sessionID == sessionID);
  }

  // -------------------------------------------------------------------------
  // --------------------------- REPOSITORY KEY NESTING ----------------------
  // -------------------------------------------------------------------------

  /**
   * Returns the complete key ID for this key
   */
  public String getFullID() {
    // For example session 42 gives "s_42".
    return getSignature() + "_" + getValue();
  }

  /**
   * Returns the parent of this key or <code>null</code> if no parent is defined.
   */
  public SpazioObjectKey getParent() {
    // A session key is at the top of the nesting.
    return null;
  }

}
