package com.evvador.spazio.jms.repository;

import com.evvador.javax.jms.repository.SpazioObjectKey;
import com.evvador.javax.jms.repository.SpazioQueueSessionOperatorKey;
import com.evvador.spazio.jms.SPInternalErrorException;

/**
 * Represents the persistent key for a queue session operator.
 */
public class SPQueueSessionOperatorKey extends SPPersistentQueueSessionKey implements SpazioQueueSessionOperatorKey {

  static final String _RCSID = "$Id: SPQueueSessionOperatorKey.java,v 1.7 2004/06/03 12:25:06 devuser1 Exp $";

  /**
   * Queue session operator signature.
   */
  public final static char SIGNATURE = 'q';

  /**
   * Indicates that the operator is a sender.
   */
  public final static char TYPE_SENDER = 's';

  /**
   * Indicates that the operator is a receiver.
   */
  public final static char TYPE_RECEIVER = 'r';

  /**
   * Indicates that the operator is a queue browser.
   */
  public final static char TYPE_BROWSER = 'b';

  /**
   * ID of the queue session operator.
   */
  protected int operatorID;

  /**
   * One of TYPE_SENDER, TYPE_RECEIVER or TYPE_BROWSER.
   */
  protected char operatorType;

  /**
   * Constructs the key for a queue session operator.
   *
   * @param parentKey    the parent key of the queue session operator.
   * @param operatorType the type of operator { TYPE_SENDER | TYPE_RECEIVER | TYPE_BROWSER }
   * @param sequence     the ID of the queue session operator.
   */
  public SPQueueSessionOperatorKey(SPQueueSessionKey parentKey, char operatorType, int sequence) {
    super(parentKey);
    this.operatorID = sequence;
    this.operatorType = operatorType;
  }

  public SPQueueSessionOperatorKey(SPQueueSessionOperatorKey key) {
    // Copies the session ID, type and operator ID from the given key.
    this(key, key.getOperatorType(), key.getObjectHandle());
  }

  public SPQueueSessionOperatorKey(String valueStr) throws SPInternalErrorException {
    // Expects the getFullID form, such as "s_2a.q_r7". The text before the last '.' is the session
    // part. The type is the single character after the last '_' and the decimal ID follows it. A
    // string with no '.' or a non-numeric ID throws at runtime.
    super(valueStr.substring(0, valueStr.lastIndexOf('.')));
    int pos = valueStr.lastIndexOf('_');
    operatorType = valueStr.charAt(pos + 1);
    String myValue = valueStr.substring(pos + 2);
    this.operatorID = Integer.parseInt(myValue);
  }

  /**
   * Constructs the key for a queue session operator.
   *
   * @param sessionStrID    the session ID of the queue session operator.
   * @param operatorType the type of operator { TYPE_SENDER | TYPE_RECEIVER | TYPE_BROWSER }
   * @param sequence     the ID of the queue session operator.
   */
  public SPQueueSessionOperatorKey(int sessionStrID, char operatorType, int sequence) {
    this(new SPQueueSessionKey(sessionStrID), operatorType, sequence);
  }

  public int getObjectHandle() {
    return operatorID;
  }

  public String getValue() {
    return "" + operatorID;
  }

  // -------------------------------------------------------------------------
  // --------------------------- REPOSITORY KEY NESTING ----------------------
  // -------------------------------------------------------------------------

  /**
   * Returns the complete key ID for this key
   */
  public String getFullID() {
    // For example session 0x2a, receiver 7 gives "s_2a.q_r7".
    return super.getFullID() + "." + SIGNATURE + "_" + operatorType + operatorID;
  }

  // ------------------------------------------------------------------
  // ------------------------ JAVA.LANG RELATED METHODS ---------------
  // ------------------------------------------------------------------

  /**
   * Returns a string representation of the object.
   *
   * @return a string representation of the object.
   */
  public String toString() {
    return "SPOperatorKey (SessionID=" + Integer.toHexString(sessionID) + ", Type='" + operatorType + ", HObj=" + operatorID + ")";
  }

  /**
   * Returns a hash code value for the object.
   *
   * @return a hash code value the underlying ID's.
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // A plain sum, so different keys can collide, which equals still tells apart.
    return sessionID + operatorType + operatorID;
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
    // super.equals already checks the session ID and the persistent key type.
    return super.equals(obj)
            && (obj instanceof SPQueueSessionOperatorKey)
            && (((SPQueueSessionOperatorKey) obj).operatorID == operatorID)
            && (((SPQueueSessionOperatorKey) obj).operatorType == operatorType);
  }

  /**
   * Returns the parent of this key or <code>null</code> if no parent is defined.
   */
  public SpazioObjectKey getParent() {
    // The parent is built fresh as a non-persistent session key.
    return new SPQueueSessionKey(getSessionID());
  }

  // ----------------------------------------------------------------------------
  // ------------------------ QUEUE SESSION OPERATOR KEY METHODS ----------------
  // ----------------------------------------------------------------------------

  /**
   * Returns the operator type of this QueueSessionOperator
   */
  public char getOperatorType() {
    return operatorType;
  }

}
