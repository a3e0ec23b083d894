package com.evvador.spazio.jms;

import org.apache.log4j.Logger;

/**
 * The <code>SPConnectionState</code> manages the state of the connection.
 * Only register the states that will be used.
 * 
 */
class SPConnectionState extends SPState {
	static final String _RCSID =
	"$Id: SPConnectionState.java,v 1.10 2004/06/03 11:55:30 devuser Exp $";
	private static Logger log = Logger.getLogger(SPConnectionState.class);
	// Spazio specific values
	public static final int STOPPED = 3;
	/**
	 * The values start at 3 because codes 0 to 2 belong to the base state class. They also serve
	 * directly as indexes into stateString.
	 */
	public static final int STARTED = 4;
	public static final int STOPPING = 5;

	/** Textual renderings of the -state value */
	private static String[] stateString = {
		// Primal state
		"", "", "",
		// Spazio specific values
		"STOPPED", "STARTED", "STOPPING" };

	/**
	 * Construct client connection state.
	 *
	 * @param owner Connection name.
	 */
	public SPConnectionState(String owner) {
		super(owner);
	}

	/**
	 * Construct client connection state.
	 *
	 * @param owner  	Connection name.
	 * @param initial  	Initial state.
	 */
	public SPConnectionState(String owner, int initial) {
		super(owner, initial);
	}

	/**
	 * Return textual description of specified state code.
	 *
	 * @param code 	State code.
	 * @return the value string
	 */
	public synchronized String getValueString(int code) {
		// Only codes 3 to 5 are looked up here, so a new state must get a code above STOPPING and
		// the bound must be raised with it. Any other code goes to the base class.
		if ((code > 2) && (code <= STOPPING)) {
			return stateString[code];
		}
		return super.getValueString(code);
	}

	/**
	 * Check if connection is started.
	 *
	 * @return true if the connection is started.
	 */
	public synchronized boolean isStarted() {
		return isValue(STARTED);
	}

	/**
	 * Check if connection is stopped.
	 *
	 * @return true if the connection is stopped or stopping.
	 */
	public synchronized boolean isStopped() {
		// A connection that is still stopping already counts as stopped, so callers treat it as
		// not delivering.
		return (isValue(STOPPED) || isValue(STOPPING));
	}
	
} // End <code>SPConnectionState</code> declaration
