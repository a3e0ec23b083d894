package com.evvador.spazio.struct;

import java.lang.reflect.Field;

/**
 * MQLONG
 * 32bit discrete value
 * <p>
 * The generic type-definition of value (32 bit).<br />
 * This type may be used also as a constant when a 32 bit integer value may be involved.
 *
 * @undocumented
 */
public class MQLONG extends SpazioStruct
{
		/** <i>private use only</i>
		 * @undocumented
		 */
		static final String _RCSID = "$Id: MQLONG.java,v 1.10 2004/06/03 12:36:40 devuser1 Exp $";

		/** serializable.
		 */
		public static final long serialVersionUID = 200303181037L;

		/** value
		 */
		public int value = 0;

		/**
		 * Init fields mapping.
		 */
		static {
			initFields(MQLONG.class);
		}
		/** Use for constant
		 */
		public MQLONG(int value) {
			this.value = value;
		}
		/** Default constructor
		 */
		public MQLONG() {
		}
		/**
		 * Check default values, accepting both long and int values.
		 * @param fld field descriptor
		 * @param value field value
		 * @return true if field value is the default value
		 * @throws IllegalAccessException
		 */
		protected boolean isDefaultValue(Field fld, Object value) throws IllegalAccessException
		{
				// Both Long and Integer zero count as default; any other type is never treated as
				// default.
				if (value instanceof Long) {
					return ((Long)value).longValue() == 0;
				}
				else if (value instanceof Integer) {
					return ((Integer)value).intValue() == 0;
				}
				return false;
		}
		 
		/** Return the strict int value.
		 * @return int value.
		 */
		public int hashCode() {
	    // The hash is the value itself, consistent with equals comparing only value.
	    return (int)value;
		}
		/**
		 * Equal if instance are a MQLONG with same value
		 */
		public boolean equals(Object obj) {
			// Subclasses compare equal to each other, so an MQHOBJ and an MQHCONN with the same
			// value are equal.
			return obj != null && obj instanceof MQLONG && ((MQLONG)obj).value == value;
		}
}
