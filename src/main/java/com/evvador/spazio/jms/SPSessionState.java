package com.evvador.spazio.jms;

import javax.jms.JMSException;

/**
 * A class for representing the various
 * states of an SPQueueSession.
 * This class extends SPState with the states:
 * <UL>
 * <LI>COMMITTED</LI>
 * <LI>ROLLEDBACK</LI>
 * </UL>
 *
 */
class SPSessionState extends SPState {
    static final String _RCSID = "$Id: SPSessionState.java,v 1.9 2004/06/03 12:17:12 cu0021 Exp $";
    
    public static final int COMMITTED = 3;
    public static final int ROLLEDBACK = 4;
    
    /**
     * Indexed by state value, so slots 0 to 2 stay empty here; their names come from SPState
     * through the fallback in getValueString.
     */
    private static String[] stateString = { 
        "",
        "",
        "",
        "COMMITTED",
        "ROLLEDBACK"
    };

    public SPSessionState(String owner, int initial) {
        super(owner,initial);
    }
    
    public SPSessionState(String owner) {
        super(owner);
    }
    
    /** Gets the text string for a numeric value.
     * @param value Numeric value.
     * @return Text string.
     */
    public String getValueString(int value) {
        // Values 3 and 4 are looked up locally, and every other value is passed to SPState, so the
        // table here never needs the base names.
        if (value >= COMMITTED && value <= ROLLEDBACK)
            return stateString[value];
        return super.getValueString(value);
    }
    
    /** 
     * Throws an JMSException if the session is not opened.
     * @throws JMSException Thrown if the session is not in
     * an OPENED, COMMITTED or ROLLEDBACK state.
     */
    public void checkOpened() throws JMSException {
        // A session that has just committed or rolled back still counts as open; any other value
        // falls back to the base check, which rejects only CLOSED.
        switch (value)  {
            case COMMITTED:
            case ROLLEDBACK: return;
            default: super.checkOpened();
        }
    }
    
}
