package com.evvador.spazio.struct;

import java.lang.reflect.Field;

/**
 * SPGMO
 * Spazio Get Message Options
 * <p>
 * Spazio Get Message Options (Spazio Framework extension).
 *
 * @undocumented
 */
public class SPGMO extends SpazioStruct
{
		/** <i>private use only</i>
		 * @undocumented
		 */
		static final String _RCSID = "$Id: SPGMO.java,v 1.12 2006/03/22 23:04:05 devuser1 Exp $";

		/** serializable.
		 */
		public static final long serialVersionUID = 200503221158L;

		/**
		 * This holds the initial values compared against by isDefaultValue. The null fields, such
		 * as UserSelectors and TokenPath, default to null.
		 */
		private static SPGMO defInstance = new SPGMO();
		
		/** Structure Identifier.
		 */
		public String StructId = "GMO ";

		/** Structure Version.
		 */
		public int Version = 410;

		/** get options.
		 */
		public int Options = 0;

		/** maximum wait time
		 */
		public int MaxWaitTime = 0;

		/** desired code page
		 */
		public int CodePage = 0;

		/** DQL item number
		 */
		public int DQLItemNum = 0;

		/** TS Q to use
		 */
		public String TsQName = "";

		/** Number of UserSelectors
		 */
		public int UserSelCount = 0;
		
		/** user selectors
		 */
		public int[] UserSelectors = null;
		
		/** token file path
		 */
		public String TokenPath;
		
		/** token PIN
		 */
		public String Pin;
		
		/** data label
		 */
		public String Label;
		
		/** virtual code
		 */
		public String VirtCode;
		
		/**
		 * Init fields mapping.
		 */
		static {
			initFields(SPGMO.class);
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
				// UserSelCount is a separate field and is not tied to the UserSelectors array
				// length in this class.
				return isDefaultValue(defInstance, fld, value);
		}
}
