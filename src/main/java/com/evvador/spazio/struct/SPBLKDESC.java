package com.evvador.spazio.struct;

import java.lang.reflect.Field;

/**
 * Java Bean representation of the MQ SPAZIO C data structure DSPBLKDESC.
 */
public class SPBLKDESC extends SpazioStruct {

	/**
	 * CVS Header.
	 */
	static final String _RCSID = "$Id: SPBLKDESC.java,v 1.0 2004/06/03 12:36:40 devuser1 Exp $";

	/**
	 * Serial UID.
	 */
	public static final long serialVersionUID = 200303181037L;

	/**
	 * Default instance for all default fields.
	 */
	private static SPBLKDESC defInstance = new SPBLKDESC();

	/**
	 * QUE block descriptor.
	 */
	public String StructId;

	/**
	 * Descriptor version.
	 */
	public int Version;

	/**
	 * Records number in block.
	 */
	public int LastBlockRec;

	/**
	 * Exact bytes number of block.
	 */
	public long LastBlockByte;

	/**
	 * Previous block length.
	 */
	public int OrigBlockLen;

	//
	// Static block.
	//

	/**
	 * Initialize the fields and constants of this class.
	 */
	static {
		// Registers the public fields with the base class once per class load; the shared default
		// instance above is built during this same initialization.
		initFields(SPBLKDESC.class);
	}

	//
	// Constructors.
	//

	/**
	 * Empty constructor.
	 */
	public SPBLKDESC() {
		// These constructor values define what counts as default, because isDefaultValue compares
		// against a fresh instance built by this constructor.
		StructId = "BLKD";
		Version = 400;
		LastBlockRec = 0;
		LastBlockByte = 0;
		OrigBlockLen = 0;
	}

	//
	// Protected methods.
	//

	/**
	 * Returns true if the given field has a default value.
	 *
	 * @param fld Result of getField().
	 * @param value Result of invoking get() on the field.
	 * @return True if the given field has a default value.
	 */
	protected boolean isDefaultValue(Field fld, Object value)
		throws IllegalAccessException {

		// Delegates to the base comparison against defInstance, so changing a constructor value
		// changes which fields are treated as default.
		return isDefaultValue(defInstance, fld, value);
	}
} //class SPBLKDESC
