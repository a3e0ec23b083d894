package com.evvador.spazio.jms;

/**
 * Defines an arbitrary user information area as a destination selector. Arbitrary data
 * field can be used as criteria to select messages.
 */
public class SPUserArea extends SPSelectorArea {
    static final String _RCSID = "$Id: SPUserArea.java,v 1.16 2004/06/03 12:17:12 cu0021 Exp $";

    /**
     * Creates a destination selector.
     *
     */
    public SPUserArea()
    {
	// The selector range for user data is 5001 to 8191.
	super(5001,8191);
    }
}
