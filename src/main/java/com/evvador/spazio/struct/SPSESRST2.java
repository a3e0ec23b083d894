package com.evvador.spazio.struct;

import java.lang.reflect.Field;

/**
 * Class SPSESRST2<br>
 * Parametri per la riservazione di sessioni memorizzati in una temp. queue.<br>
 *
 * @see SPRESPAR2
 */
public class SPSESRST2 extends SpazioStruct {

  static final String _RCSID = "$Id: SPSESRST2.java,v 1.10 2004/06/03 12:38:40 dev01 Exp $";

  /**
   * Changing this value breaks deserialization of previously serialized SPSESRST2 instances.
   */
  public static final long serialVersionUID = 200303181037L;

  /**
   * Reference instance with LastHandle 0, ItemNum 0 and TsQName "".
   */
  private static SPSESRST2 defInstance = new SPSESRST2();

  static {
    // Registers the fields at class load.
    initFields(SPSESRST2.class);
  }

/**************************************************************
 * Struct field definition<br>
 *************************************************************/

  /** Character[4]: Struct Id
   * Default = 'RESS'
   */
  public String StructId = "RESS";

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
   * Construct a SPSESRST2 with default value.
   */
  public SPSESRST2() {

    // The field initializers run after this call, so each instance starts at the defaults.
    super();
  }

/**************************************************************
 * Metodi di utility<br>
 *************************************************************/

  protected boolean isDefaultValue(Field fld, Object object)
    throws java.lang.IllegalAccessException {
    // Compares against defInstance; fields matching those defaults are treated as default.
    return isDefaultValue(defInstance, fld, object);
  }
}
