/*
 * JMS illegal-state exception for unsupported operations; it can record the class, method and
 * reason, which toString formats.
 */
package com.evvador.spazio.jms;

  public class SPMethodNotSupportedException extends javax.jms.IllegalStateException { 
  static final String _RCSID= "$Id: SPMethodNotSupportedException.java,v 1.8 2004/06/03 12:00:25 dev02 Exp $" ; 
  private Class unsupportedClass = null ; 
  private String unsupportedMethod=null ;
  private String reason = null ; 
  
  public SPMethodNotSupportedException(Class theClass,String theMethod) { 
    this(theClass,theMethod,"","") ; 
  }
  public SPMethodNotSupportedException(Class theClass,String theMethod,String reason,String errorCode) { 
    super(reason,errorCode) ; 
    unsupportedClass = theClass ; 
    unsupportedMethod = theMethod ; 
    this.reason = reason ; 
  } 
  public SPMethodNotSupportedException() { 
    super("") ; 
  } 
  /**
   * With the no-argument constructor the method stays null and the generic text is used; otherwise
   * a method getX with reason r gives getX() not supported: 'r', prefixed with the class when one
   * is set.
   */
  public String toString() {
    if (unsupportedMethod==null) 
      return "Method not supported" ; 
    return  (unsupportedClass==null?"":unsupportedClass+".") +
      unsupportedMethod+"() not supported: '"+this.reason+"'" ; 
  }
  
  public Class getUnsupportedClass()
  {
    return unsupportedClass;
  }
  
  public String getUnsupportedMethod()
  {
    return unsupportedMethod;
  }
}
