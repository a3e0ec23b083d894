package com.evvador.spazio.api;

/**
 * Notifica di violazione di assertion.
 * 
 * Viene generata quando la condizione di assertion e' falsa.
 * 
 */
public class SpAssertionFailedError extends SpError {

  static final String _RCSID = "$Id: SpAssertionFailedError.java,v 1.10 2004/06/03 12:32:41 devuser2 Exp $";

  /** ver Java Serialization */
  public static final long serialVersionUID = 200306031445L;

  /**
   * Assertion error with no message.
   */
  public SpAssertionFailedError() {
    super();
  }

  /**
   * Costruttore, con messaggio.
   * 
   * @param message : Messaggio di errore
   */
  public SpAssertionFailedError(String message) {
    // Used when an assertion condition is false; message is the description of the failed check.
    super(message);
  }
  
}
