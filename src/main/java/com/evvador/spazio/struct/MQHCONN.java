package com.evvador.spazio.struct;

/**
 * MQHCONN
 * Connection handle.
 *
 * @undocumented
 */
public class MQHCONN extends MQLONG
{
		/** <i>private use only</i>
		 * @undocumented 
		 */
		static final String _RCSID = "$Id: MQHCONN.java,v 1.5 2004/06/03 12:36:41 devuser1 Exp $";

		/**
		 * serializable.
		 */
		public static final long serialVersionUID = 200303200900L;

		/**
		 * Init fields mapping.
		 */
		static {
			// Each subclass registers its own field mapping in its static initializer; MQHCONN
			// adds no fields beyond value.
			initFields(MQHCONN.class);
		}
}
