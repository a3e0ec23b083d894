package com.evvador.spazio.struct;

import java.lang.reflect.Field;

/**
 * SPFCLOO
 * Spazio Gateway close/delete file options
 * <p>
 * Spazio Gateway close/delete file options (Spazio Framework extension).
 *
 * @undocumented
 */
public class SPFCLOO extends SpazioStruct
{
		/** <i>private use only</i>
		 * @undocumented
		 */
		static final String _RCSID = "$Id: SPFCLOO.java,v 1.9 2004/06/03 12:36:40 devuser1 Exp $";

		/** serializable.
		 */
		public static final long serialVersionUID = 200303181037L;

		/**
		 * A fresh instance holds the field initial values that isDefaultValue compares against. It
		 * must be created after the instance field initializers, which already run inside the
		 * constructor.
		 */
		private static SPFCLOO defInstance = new SPFCLOO();
		
		/** Structure Identifier.
		 */
		public String StructId = "FCOP";

		/** Structure Version.
		 */
		public int Version = 400;

		/** close/delete options.
		 */
		public int Options = 0;

		/**
		 * This has no javadoc; like the other counters it starts at zero.
		 */
		public int LogUserReasonCode = 0;
		
		/** FLogUser return code
		 */
		public int FLogUserRetCode = 0;
		
		/** FLogUser reason code
		 */
		public int FLogUserReasonCode = 0;
		
		/** file Blocks number
		 */
		public int BlockNum = 0;
		
		/** input file length (bytes)
		 */
		public long OrigFileLen = 0;
		
		/** stored file length (bytes)
		 */
		public long RealFileLen = 0;
		
		/** length (bytes) of file system area
		 */
		public long SystemAreaLen = -1;
		
		/** length (bytes) of file user area
		 */
		public long UserAreaLen = -1;

		/**
		 * Init fields mapping.
		 */
		static {
			initFields(SPFCLOO.class);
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
				// A field is default when it equals the same field of defInstance, so changing an
				// initializer also changes what counts as default.
				return isDefaultValue(defInstance, fld, value);
		}
}
