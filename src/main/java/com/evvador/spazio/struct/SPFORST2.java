package com.evvador.spazio.struct;

import java.lang.reflect.Field;

/**
 * SPFORST2
 * Spazio file OpenRead struct
 * <p>
 * Spazio file OpenRead struct (Spazio Framework extension).
 *
 * @undocumented
 */
public class SPFORST2 extends SpazioStruct implements Cloneable
{
		/** <i>private use only</i>
		 * @undocumented
		 */
		static final String _RCSID = "$Id: SPFORST2.java,v 1.13 2007/10/30 15:27:23 devuser2 Exp $";

		/** serializable.
		 */
		public static final long serialVersionUID = 20040121161900L;

		/**
		 * A pristine instance is used as the default reference; its zero-filled id arrays are the
		 * default array contents.
		 */
		private static SPFORST2 defInstance = new SPFORST2();
		
		/** Structure Identifier.
		 */
		public String StructId = "RSFO";

		/** Structure Version.
		 */
		public int Version = 400;

		/** the file unique identifier
		 */
		public byte[] MsgFileId = new byte[24];

		/** the file internal identifier number
		 */
		public byte[] IntNum = new byte[8];

		/** last block
		 */
		public int LastBlock = 0;

		/** last block record
		 */
		public int LastBlockRec = 0;

		/** last block byte
		 */
		public long LastBlockByte = 0;

		/** orig. length of file content, bytes
		 */
		public long OrigLen = 0;

		/** length of file data, bytes
		 */
		public long RealLen = 0;

		/** file flags
		 */
		public int FileFlags = 0;

		/** close options
		 */
		public int CloseOptions = 0;

		/** close error code
		 */
		public int CloseErrorCode = 0;

		/**
		 * Init fields mapping.
		 */
		static {
			initFields(SPFORST2.class);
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
		/**
		 * Clone.
		 * 
		 * @return SPFORST2.
		 */
		public Object clone() throws CloneNotSupportedException
		{
				// super.clone copies fields shallowly, so the byte arrays are replaced with
				// copies; otherwise the clone would share them with the original.
				SPFORST2 copy = (SPFORST2)super.clone();
				
				copy.MsgFileId = new byte[MsgFileId.length];
				copy.IntNum = new byte[IntNum.length];

				System.arraycopy(MsgFileId, 0, copy.MsgFileId, 0, MsgFileId.length);
				System.arraycopy(IntNum, 0, copy.IntNum, 0, IntNum.length);

				return copy;
		}
}
