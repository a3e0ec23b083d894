package com.evvador.spazio.api;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Gestisce gli errori estendendo SpException.
 * 
 * Viene generata quando una chiamata a una API non ritorna
 * NO-ERR.
 * 
 */
public class SpApiException extends SpException {

  static final String _RCSID = "$Id: SpApiException.java,v 1.33 2006/01/23 16:12:04 devuser2 Exp $";

  /** ver Java Serialization */
  public static final long serialVersionUID = 20030828103600L;

  public static final int MQCC_WARNING = 1;
  public static final int MQCC_FAILED = 2;
  public static final int MQCC_ACKFAILURE = 3;
  public static final int MQCC_PAST_FAILED = 4;

  public final static String API_UNKNOWN = null;

  /** The Completion code associated to the error */
  protected int CompCode;

  /** The Reason code associated to the error */
  protected int Reason;

  /** Reason description associated to the error */
  protected String ReasonString = null;

  /** The Spazio API that generated the exception */
  protected String SpApi = API_UNKNOWN;

  /**
   * Own cause field. It is printed explicitly only on Java 1.3, where Throwable has no chaining.
   */
  protected Throwable cause = null;

  public static String javaVersion = System.getProperty("java.version");

  /**
   * True for versions starting "1.3", e.g. "1.3.1_02".
   */
  public static boolean isJava13 = (javaVersion.indexOf("1.3") == 0);

  /**
   * Copies API name, codes and text from a wrapped SpApiException. For other throwables,
   * getMessage reports the cause.
   */
  public SpApiException(Throwable innerExc) {
    this.cause = innerExc;
    if (innerExc instanceof SpApiException) {
      SpApiException spInnerExc = (SpApiException) innerExc;
      this.SpApi = spInnerExc.SpApi;
      this.CompCode = spInnerExc.CompCode;
      this.Reason = spInnerExc.Reason;
      this.ReasonString = spInnerExc.ReasonString;
    }
  }

  /**
   * Immette il Reason code.
   */
  public SpApiException(int reason) {
    Reason = reason;
  }

  /**
   * Immette il Reason code e il nome della Spazio API che ha
   * generato l'eccezione.
   */
  public SpApiException(int reason, String SpApiName) {
    this( (reason));
    this.SpApi = SpApiName;
  }

  /**
   * Immette il Reason code e il nome della Spazio API che ha
   * generato l'eccezione. Inoltre immette una descrizione addizionale
   * dell'errore (reasonString)
   */
  public SpApiException(int reason, String SpApiName, String reasonString) {
    this(reason, SpApiName);
    // Blank text is ignored, so ReasonString stays null. A null reasonString throws
    // NullPointerException.
    if (reasonString.trim().length() > 0) {
      this.ReasonString = reasonString;
    }
  }

  public int getCompCode() {
    return CompCode;
  }

  public int getReason() {
    return Reason;
  }

  public String toString() {
    return getClass().getName() + ": " + getMessage();
  }

  public void printStackTrace(PrintWriter s) {
    super.printStackTrace(s);
    if (cause != null && isJava13) {
      s.print("Caused by: ");
      cause.printStackTrace(s);
    }
  }

  public void printStackTrace(PrintStream s) {
    super.printStackTrace(s);
    if (cause != null && isJava13) {
      s.print("Caused by: ");
      cause.printStackTrace(s);
    }
  }

  public String getMessage() {
    // Compared by reference with API_UNKNOWN, which is null.
    if (SpApi == API_UNKNOWN && cause != null) {
      return cause.getClass().getName() + ": " + cause.getMessage();
    }
    String reasonString = getReasonString();
    if (SpApi != API_UNKNOWN) {
      // Example: "Spazio API 'put' failed: CompCode=2 ReasonCode=2033 (text)". ReasonCode is
      // omitted when it is 0.
      return "Spazio API '" + SpApi + "' failed: " + "CompCode=" +
      CompCode + ( (Reason != 0) ? (" ReasonCode=" + Reason) : "") +
      ( (reasonString == null) ? "" : (" (" + reasonString + ")"));
    }
    // No API name and no cause: empty message.
    return "";
  }

  public String getLocalizedMessage() {
    return getMessage();
  }
  
  /** return the ReasonString, this field is not automatically filled */
  public String getReasonString() {
    return ReasonString;
  }
  
  public String getSpApi() {
    return SpApi;
  }

  public Throwable getCause() {
    return cause;
  }


}
