/*
 * An unchecked Error carrying a message, thrown by CCSID when its conversion table cannot be
 * loaded.
 */
package com.evvador.spazio.jms;

class CCSIDInitializationError extends Error
{
	public CCSIDInitializationError(String msg)
	{
		super(msg);
	}
}
