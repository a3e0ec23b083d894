package com.evvador.spazio.api;

/**
 * Gestisce gli errori Severi per le API di Spazio, estendendo SpApiException.
 * Il CompCode ha valore MQCC_FAILED.
 * 
 */
public class SpApiFailedException extends SpApiException {

	/**
	 * Revision Control String
	 */
	static final String _RCSID = "$Id: SpApiFailedException.java,v 1.12 2004/06/03 12:32:42 devuser2 Exp $";

  public static final long serialVersionUID = 200306031445L;

  /**
	 * Immette il Reason code, e setta il CompCode a
	 * MQCC_FAILED.
	 */
	public SpApiFailedException(int reason) {
		super(reason);
		// Set after the super call, so it overrides the default 0.
		this.CompCode=MQCC_FAILED;
	}

	/**
	 * Immette il Reason code, setta il CompCode a MQCC_FAILED e
	 * il nome della Spazio API che ha generato l'eccezione.
	 * 
	 * @param reason :
	 *            ReasonCode relativo all'errore.
	 * @param api :
	 *            nome dell'API che ha generato l'eccezione.
	 */
	public SpApiFailedException(int reason, String api) {
		super(reason, api);
		this.CompCode=MQCC_FAILED;
	}

	/**
	 * Immette il Reason code, setta il CompCode a MQCC_FAILED
	 * e il nome della Spazio API che ha generato l'eccezione. Inoltre immette
	 * una descrizione addizionale dell'errore (reasonString)
	 */
	public SpApiFailedException(int reason, String api, String reasonString) {
		super(reason, api, reasonString);
		this.CompCode=MQCC_FAILED;
	}

  /** Wraps another exception, copying its details if it is an SpApiException */
  public SpApiFailedException(Throwable innerExc) {
    // CompCode comes from the wrapped exception if it is an SpApiException; otherwise it stays 0,
    // not MQCC_FAILED.
    super(innerExc);
  }
}
