package com.evvador.spazio.api;

/**
 * Constant fields of the API, like SPC; com.evvador.javax.jms.SPR extends it.
 */
public interface SPR
{
  /**
   * Version-control identification string; nothing in this interface reads it.
   */
  public static final String _RCSID = "$Id: SPR.java $";

} // End of SPR
