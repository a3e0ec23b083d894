package com.evvador.spazio.struct;

/**
 * MQHOBJ
 * Object handle.
 * <p>
 * <i>internal use only</i>
 *
 * @undocumented
 */
public class MQHOBJ extends MQLONG
{
		/** <i>private use only</i>
		 * @undocumented 
		 */
		static final String _RCSID = "$Id: MQHOBJ.java,v 1.6 2004/06/03 12:36:40 devuser1 Exp $";

		/** serializable.
		 */
		public static final long serialVersionUID = 200303181037L;

		/**
		 * Init fields mapping.
		 */
		static {
			// MQHOBJ registers its own mapping even though it adds no fields to MQLONG.
			initFields(MQHOBJ.class);
		}
}
