package com.evvador.spazio.struct;

import java.lang.reflect.Field;

/**
 * SPFSIZE
 * Spazio File size info
 * <p>
 * Spazio File size info (Spazio Framework extension).
 *
 * @undocumented
 */
public class SPFSIZE extends SpazioStruct
{
		/** <i>private use only</i>
		 * @undocumented
		 */
		static final String _RCSID = "$Id: SPFSIZE.java,v 1.8 2004/06/03 12:36:40 devuser1 Exp $";

		/** serializable.
		 */
		public static final long serialVersionUID = 200303181037L;

		/**
		 * This holds the initial values compared against by isDefaultValue.
		 */
		private static SPFSIZE defInstance = new SPFSIZE();
		
		/** Structure Identifier.
		 */
		public String StructId = "FSIZ";

		/** Structure Version.
		 */
		public int Version = 400;

		/** file
		 * 'Blocks' number
		 */
		public int BlockNum = 0;

		/** file's number of records
		 */
		public int RecordNum = 0;

		/** stored file length
		 */
		public long RealFileLen = 0;

		/** input file data length
		 */
		public long OrigFileLen = 0;
		
		/**
		 * Init fields mapping.
		 */
		static {
			initFields(SPFSIZE.class);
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
				return isDefaultValue(defInstance, fld, value);
		}
}
