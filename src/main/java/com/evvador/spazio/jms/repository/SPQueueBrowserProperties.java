package com.evvador.spazio.jms.repository;

/**
 * Represents the properties of a <code>SPQueueBrowser</code> instance.
 */
public class SPQueueBrowserProperties extends SPQueueSessionOperatorProperties {

  static final String _RCSID = "$Id: SPQueueBrowserProperties.java,v 1.1 2005/11/04 17:35:26 devuser2 Exp $";

  /**
   * Constructs a <code>SPQueueSessionOperatorProperties</code> for an internally initialized <code>SPQueueBrowser</code>
   */
  public SPQueueBrowserProperties() {
    // Holds exactly the structures of its parent, with no extra fields.
    super();
  }
}
