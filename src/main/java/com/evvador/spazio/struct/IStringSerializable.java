package com.evvador.spazio.struct;

import java.text.ParseException;

/**
 * Serializable interface expose as string.
 */
public interface IStringSerializable
{
		/** <i>private use only</i>
		 * @undocumented 
		 */
		public static final String _RCSID = "$Id: IStringSerializable.java,v 1.2 2004/06/03 12:36:40 devuser1 Exp $";

		/**
		 * getString and setString are expected to round-trip the struct's value as text.
		 */
		public String getString();
		public void setString(String value)
			throws ParseException;
}
