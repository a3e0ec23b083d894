/*
 * Marks a property name that resolves to no field; because it extends SPPropertyException,
 * catching that type also catches this one.
 */
package com.evvador.spazio.jms;

public class SPNoSuchPropertyException extends SPPropertyException { 
  static final String _RCSID= "$Id: SPNoSuchPropertyException.java,v 1.8 2004/06/03 12:00:26 dev02 Exp $" ; 

  public SPNoSuchPropertyException(String property,Exception linkedExc) { 
    super(property,linkedExc)   ;    
  }
  
  public SPNoSuchPropertyException(String property ) { 
    super(property)   ;    
  }
}
