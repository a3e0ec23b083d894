/*
 * Declares one callback that takes a string key and value and may reject the pair with
 * InvalidSelectorException.
 */
package com.evvador.spazio.jms;

import javax.jms.InvalidSelectorException;

/** Interface to define the <code>setProperty</code> method.
  *
  */
public interface ISetProperty
{
	static final String _RCSID = "$Id: ISetProperty.java,v 1.3 2004/06/03 11:55:30 dev01 Exp $";

	void setProperty(String key, String value) throws InvalidSelectorException;
}
