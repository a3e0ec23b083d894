package com.evvador.spazio.struct;

import java.lang.reflect.Field;

/**
 * Error Descriptor.
 * <p>
 * <i>internal use only</i>
 *
 * @undocumented
 */
public class SPErrDesc extends SpazioStruct
{
		/** <i>private use only</i>
		 * @undocumented
		 */
		static final String _RCSID = "$Id: SPErrDesc.java,v 1.3 2004/06/03 12:36:40 devuser1 Exp $";

		/** serializable.
		 */
		public static final long serialVersionUID = 20030828102000L;

		/**
		 * reason code
		 */
		public int ReasonCode = 0;
		/**
		 * error description
		 */
		public String Description = null;

		/**
		 * Init fields mapping.
		 */
		static {
			initFields(SPErrDesc.class);
		}
		/**
		 * Check default values 
		 * @param fld field descriptor
		 * @param value field value
		 * @return true if field value is the default value
		 * @throws IllegalAccessException
		 */
		protected boolean isDefaultValue(Field fld, Object value) throws IllegalAccessException
		{
			// int fields default to 0 and String fields default to null; all other field types are
			// never treated as default.
			if (fld.getType().equals(int.class)) {
				return ((Integer)value).intValue() == 0;
			}
			else if (fld.getType().equals(String.class)) {
				return value == null;
			}
			else {
				return false;
			}
		}
}
