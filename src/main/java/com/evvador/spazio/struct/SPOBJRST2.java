package com.evvador.spazio.struct;

import java.lang.reflect.Field;

/**
 * Class SPOBJRST2<br>
 * Parametri per la riservazione di un oggetto memorizzati in una temp. queue.<br>
 *
 * Parent:<br>
 * <i>SPRESPAR2</i><br>
 *
 * @see SPRESPAR2
 */
public class SPOBJRST2 extends SpazioStruct {

  static final String _RCSID = "$Id: SPOBJRST2.java,v 1.10 2004/06/03 12:38:40 dev01 Exp $";

  /**
   * Changing this value breaks deserialization of previously serialized SPOBJRST2 instances.
   */
  public static final long serialVersionUID = 200303181037L;

  /**
   * Reference instance with LastHandle and ItemNum at 0 and TsQName "", used by isDefaultValue.
   */
  private static SPOBJRST2 defInstance = new SPOBJRST2();

  static {
    // Registers the fields once, when the class is loaded.
    initFields(SPOBJRST2.class);
  }

/**************************************************************
 * Struct field definition<br>
 *************************************************************/

  /** Character[4]: Struct Id
   * Default = 'REOB'
   */
  public String StructId = "REOB";

  /** SLong: Version
   * Default = 402
   */
  public int Version = 402;

  /** Last handle assigned.
   * Default = 0
   */
  public int LastHandle = 0;

  /** Items in the queue
   * Default = 0
   */
  public int ItemNum = 0;

  /** TS name queue
   * Default = ""
   */
  public String TsQName = "";  // refers to char[48]

/**************************************************************
 * Costruttore<br>
 *************************************************************/

  /**
   * Costruisce un SPOBJRST2.<br>
   * Definisce i valori di default, istanzia tutta la struttura dati
   * (Blocco, riferimento, campi)<br>
   */
  public SPOBJRST2() {

    // The field initializers run after this call and before the constructor returns, so every new
    // instance starts at the documented defaults.
    super();
  }

/**************************************************************
 * Metodi di utility<br>
 *************************************************************/

  protected boolean isDefaultValue(Field fld, Object object)
    throws java.lang.IllegalAccessException {
    // Compares against defInstance; any change to the initializers above changes what counts as
    // default.
    return isDefaultValue(defInstance, fld, object);
  }
}
