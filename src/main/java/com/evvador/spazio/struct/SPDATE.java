package com.evvador.spazio.struct;

import java.lang.reflect.Field;
import java.text.ParseException;

/**
 * SPDATE
 * Spazio Date
 * <p>
 * Spazio Date (Spazio Framework extension).
 *
 * @undocumented
 */
public class SPDATE extends SpazioStruct implements IStringSerializable
{
		/** <i>private use only</i>
		 * @undocumented
		 */
		static final String _RCSID = "$Id: SPDATE.java,v 1.11 2004/06/03 12:36:40 devuser1 Exp $";

		/** serializable.
		 */
		public static final long serialVersionUID = 200303181037L;

		/** Date
		 */
		public String Date = "";
		/** Time
		 */
		public String Time = "";
		/** TimeZone
		 */
		public String TZ = "";

		private final static char SEPARATOR = '-';
		/**
		 * Init fields mapping.
		 */
		static {
			initFields(SPDATE.class);
		}
		/**
		 * Check default values 
		 * @param fld field descriptor
		 * @param value field value
		 * @return true if field value is an empty string
		 */
		protected boolean isDefaultValue(Field fld, Object value)
		{
				// This assumes every mapped field is a String; a null field value would throw
				// NullPointerException here.
				return ((String)value).equals("");
		}
		 
		/**
		 * Only equals is overridden; hashCode is inherited.
		 */
		public boolean equals(Object obj)
		{
				if (!(obj instanceof SPDATE)) {
					return false;
				}
				else if (this == obj) {
					return true;
				}
				final SPDATE objDate = (SPDATE)obj;
				
				return strEquals(Date, objDate.Date) &&
					strEquals(Time, objDate.Time) &&
					strEquals(TZ, objDate.TZ);
		}
		private boolean strEquals(String s1, String s2)
		{
				if (s1 == s2) {
					return true;
				}
				else if (s1 == null && s2 != null) {
					return false;
				}
				else if (s1 != null && s2 == null) {
					return false;
				}
				return s1.equals(s2);
		}
		/**
		 * Set value from string
		 * 
		 * @param value date string
		 * @throws ParseException
		 */
		public void setString(String value) throws ParseException {
			// The text format is Date-Time-TZ split at the first two '-'. For example "d-t-z-x"
			// gives TZ "z-x", so Date and Time must not contain '-'.
			if (value == null) {
				throw new ParseException("Invalid null SPDATA value", 0);
			}
			else {
				int sepPos = value.indexOf(SEPARATOR);
				if (sepPos < 0) {
					throw new ParseException("Invalid SPDATA value '"+ value + "'", 0);
				}
				else {
					// Date is assigned before the second separator is checked, so a failed parse
					// can leave Date changed.
					Date = value.substring(0, sepPos);
					value = value.substring(sepPos + 1);
				}
				int sepPos1 = value.indexOf(SEPARATOR);
				if (sepPos1 < 0) {
					throw new ParseException("Invalid SPDATA value '"+ value + "'", sepPos);
				}
				else {
					Time = value.substring(0, sepPos1);
					TZ = value.substring(sepPos1 + 1);
				}
			}
		}
		/**
		 * Return struct value in string form. 
		 */
		public String getString()
		{
				// Empty fields give "--", which setString parses back to three empty strings.
				return Date + SEPARATOR + Time + SEPARATOR + TZ;
		}
}
