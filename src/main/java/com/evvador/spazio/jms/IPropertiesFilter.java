package com.evvador.spazio.jms;

import java.util.Properties;

/** Implements a filter on message user properties.
  *
  */
public interface IPropertiesFilter
{
	/**
	 * Revision identifier string kept in the compiled class.
	 */
	static final String _RCSID = "$Id: IPropertiesFilter.java,v 1.3 2004/06/03 11:55:30 dev01 Exp $";

	/** Called for an incoming message in order to filter it.
	  *
	  * @param props The user properties serialized inside the message.
	  * @return true will accept the message, false otherwise.
	  */
	boolean accept(Properties props);
}
