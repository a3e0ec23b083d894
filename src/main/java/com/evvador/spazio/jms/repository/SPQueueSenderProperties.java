package com.evvador.spazio.jms.repository;

/**
 * Represents the properties of a <code>SPQueueSender</code> instance.
 */
public class SPQueueSenderProperties extends SPQueueSessionOperatorProperties {

  /**
   * Constructs a <code>SPQueueSessionOperatorProperties</code> for an internally initialized <code>SPQueueSender</code>
   */
  public SPQueueSenderProperties() {
    // Holds exactly the structures of its parent, with no extra fields.
    super();
  }
}
