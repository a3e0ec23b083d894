/*
 * Abstract pool base that turns on auto clean-up only when asked to, and sets the inherited log
 * field to this class's logger.
 */
package com.evvador.spazio.jms;

import com.evvador.spazio.api.ObjectPool;

import org.apache.log4j.Logger;

abstract class SPObjectPool extends ObjectPool  {
  static final String _RCSID=  "$Id: SPObjectPool.java,v 1.8 2004/06/03 12:00:26 dev02 Exp $" ;
  protected SPObjectPool(boolean autoCleanUp)  {
    if (autoCleanUp)
    	setAutoCleanUp(autoCleanUp);
    log = Logger.getLogger(SPObjectPool.class)  ; 
  } 
  
  
}
