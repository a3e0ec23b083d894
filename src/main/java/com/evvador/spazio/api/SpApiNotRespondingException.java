package com.evvador.spazio.api;

/**
 * Gestisce l'errore di timeout per le API di Spazio, cioe' quando lo spazio
 * non risponde dopo il tempo atteso.
 * 
 */
public class SpApiNotRespondingException extends SpApiFailedException {

  /*
   * Revision Control String
   */
  static final String _RCSID = "$Id: SpApiNotRespondingException.java,v 1.3 2004/06/03 12:32:40 devuser2 Exp $";

  public SpApiNotRespondingException(String spApiName, long timeout) {
    // Reason 0, so no ReasonCode appears in the message. The timeout is given in ms and shown in
    // seconds, e.g. 2500 -> "2.5 sec".
    super(0, spApiName, spApiName+" not responding after " + (timeout) / 1000.0 + " sec");
  }


}
