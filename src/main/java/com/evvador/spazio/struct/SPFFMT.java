package com.evvador.spazio.struct;

import java.lang.reflect.Field;

/**
 * SPFFMT
 * Spazio File Format
 * <p>
 * Spazio File Format (Spazio Framework extension).
 *
 * @undocumented
 */
public class SPFFMT extends SpazioStruct
{
		/** <i>private use only</i>
		 * @undocumented
		 */
		static final String _RCSID = "$Id: SPFFMT.java,v 1.12 2004/06/03 12:36:40 devuser1 Exp $";

		/** serializable.
		 */
		public static final long serialVersionUID = 200303181037L;

		/**
		 * This holds the initial values below, used as the default reference for each field.
		 */
		private static SPFFMT defInstance = new SPFFMT();
		
		public String StructId = "FFMT";
		
		public int Version = 410;
		
		public int FileType = 4;
		
		/**
		 * These initial values double as the defaults compared in isDefaultValue, so changing one
		 * changes which values count as default.
		 */
		public int RecordLen = 32756;
		
		public int BlockLen = 70000;
		
		public int MoveType = 2;
		
		public int EorEofType = 0;
		
		/**
		 * Init fields mapping.
		 */
		static {
			initFields(SPFFMT.class);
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
