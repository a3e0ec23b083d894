package com.evvador.spazio.struct;

import java.lang.reflect.Field;

/**
 * Java Bean representation of the MQ SPAZIO C data structure DSPDQLID.
 */
public class SPDQLID extends SpazioStruct {

	/**
	 * CVS Header.
	 */
	static final String _RCSID = "$Id: $";

	/**
	 * Serial UID.
	 */
	public static final long serialVersionUID = 201506041035L;

	/**
	 * Default instance for all default fields.
	 */
	private static SPDQLID defInstance = new SPDQLID();

	/**
	 * Descriptor's identifier.
	 */
	public String StructId;

	/**
	 * Struct version.
	 */
	public int Version;

	/**
	 * DQL type.
	 */
	public int DQLType;

	/**
	 * DQL name.
	 */
	public String DQLName;

	/**
	 * M151 extractions Q name.
	 */
	public String TsQName;

	/**
	 * M151 extractions start from 'n' object.
	 */
	public int StartItem;

	/**
	 * M153 usage password.
	 */
	public String UsagePsw;

	/**
	 * Name of the TS/Q for M151 partial error recovery as M153.
	 */
	public String TsQNameErr;

	//
	// Static block.
	//

	/**
	 * Initialize the fields and constants of this class.
	 */
	static {
		// Runs after defInstance is created, since static initializers execute in textual order.
		initFields(SPDQLID.class);
	}

	//
	// Constructors.
	//

	/**
	 * Empty constructor.
	 */
	public SPDQLID() {
		// These constructor values define the defaults that isDefaultValue compares against
		// through defInstance.
		StructId = "DQLI";
		Version = 402;
		DQLType = 0;
		DQLName = "";
		TsQName = "";
		StartItem = 0;
		UsagePsw = "";
		TsQNameErr = "";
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

		// Fields are compared with the values of a freshly constructed instance, so the empty
		// strings and zeros set in the constructor count as default.
		return isDefaultValue(defInstance, fld, value);
	}
} //class SPDQLID
