package com.evvador.spazio.struct;

/**
 * Class SPTsItem<br>
 * Elemento di un temporary storage.
 */
public class SPTsItem extends SpazioStruct {

  static final String _RCSID = "$Id: SPTsItem.java,v 1.4 2004/06/03 12:38:40 dev01 Exp $";

  /**
   * Changing this value breaks deserialization of previously serialized SPTsItem instances.
   */
  public static final long serialVersionUID = 20040119143000L;

  static {
    // Registers the single values field at class load. This class has no defInstance and does not
    // override isDefaultValue.
    initFields(SPTsItem.class);
  }

/**************************************************************
 * Struct field definition<br>
 *************************************************************/

  /** Lista dei valori del temporary storage (in corrispondenza delle colonne ritornate
   */
  public Object[] values;
}
