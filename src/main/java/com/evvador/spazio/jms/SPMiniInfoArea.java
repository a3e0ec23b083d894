/*
 * Selector area whose bounds are fixed at 2000 and 2999 through the parent constructor.
 */
package com.evvador.spazio.jms;

public class SPMiniInfoArea extends SPSelectorArea { 
  static final String _RCSID= "$Id: SPMiniInfoArea.java,v 1.11 2004/06/03 12:00:25 dev02 Exp $" ; 
  public SPMiniInfoArea() { 
    super(2000,2999) ; 
  }
}
