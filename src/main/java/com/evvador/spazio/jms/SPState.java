package com.evvador.spazio.jms;

import javax.jms.JMSException;

import org.apache.log4j.Logger;

/**
 * A class for representing the various
 * states of an object.
 * 
 * The possible states are:
 * <UL>
 * <LI>CLOSING</LI>
 * <LI>CLOSED</LI>
 * <LI>OPENED</LI>
 * </UL>
 *
 */
class SPState {
    static final String _RCSID = "$Id: SPState.java,v 1.9 2004/06/03 12:17:12 cu0021 Exp $";
    
    /**
     * Owner and transition logging run only at debug level, so state strings are not built in
     * normal operation.
     */
    private static Logger log = Logger.getLogger(SPState.class);
    
    /** Unknown state value. */
    public static final int NULL = -1;
    /** Closed state value. */
    public static final int CLOSED = 0;
    /** Closing state value. */
    public static final int CLOSING = 1;
    /** Opened state value. */
    public static final int OPENED = 2;
    
    /**
     * Indexed directly by state value, so CLOSED, CLOSING and OPENED must stay 0, 1 and 2 in this
     * order.
     */
    private static String[] stateString = { 
        "CLOSED",
        "CLOSING",
        "OPENED"
    };
    
    /** Value of the state. */
    protected int value = NULL;
    protected String owner = null;
    
    /** 
     * Creates a new state with no value.
     */
    public SPState(String owner) {
        this.owner = owner;
    }
    
    /** 
     * Creates a new state with the specified initial value.
     * @param initial Initial value.
     */
    public SPState(String owner,int initial) {
        // Unlike the single-argument constructor, this one logs the starting value, for example
        // "session: OPENED".
        this.owner = owner;
        value = initial;
        if (log.isDebugEnabled())
            log.debug(""+owner+": "+getValueString());
    }
    
    /** Sets the state value and wakes up the threads waiting on this state.
     * @param value Numeric value.
     */
    public synchronized void setValue(int value) {
        // Logs old and new value before the change, for example "conn: OPENED ==> CLOSING".
        if (log.isDebugEnabled())
            log.debug(""+owner+": "+getValueString()+" ==> "+getValueString(value));
        this.value = value;
        // Wakes every thread waiting on this object's monitor so each can recheck the new value.
        notifyAll();
    }
    
    /** Gets the state value.
     * @return Numeric value.
     */
    public int getValue() {
        return value;
    }

    /** Gets the text string for a numeric value.
     * @param value Numeric value.
     * @return Text string.
     */
    public String getValueString(int value) {
        // NULL maps to an empty string; any value above 2 that is not NULL throws
        // ArrayIndexOutOfBoundsException.
        return value == NULL? "" : stateString[value];
    }
    
    /** Gets the text string for the state value.
     * @return Text string.
     */
    public String getValueString() {
        return getValueString(value);
    }
    
    /** Returns a string representation of the state.
     * @return String representation.
     */
    public String toString() {
        return owner+" ["+getValueString()+"]";
    }
    
    /** 
     * Throws an IllegalStateException if the object is closed.
     * @throws JMSException Thrown if the object is closed.
     */
    public void checkOpened() throws JMSException {
        // Only CLOSED is rejected; CLOSING, OPENED and NULL all pass.
        switch (value) {
            case CLOSED: throw new javax.jms.IllegalStateException("Cannot perform operations on a closed object");
            default:
        }
    }

    /** 
     * Checks if the state matches the specified state.
     * @param value Test state.
     * @return <TT>true</TT> if the state matches the specified state.
     */
    public boolean isValue(int value) {
        return this.value == value;
    }
    
    /** 
     * Checks if the state is "opened".
     * @return <TT>true</TT> if the state is "opened".
     */
    public boolean isOpened() {
        // Any value other than CLOSED counts as opened, including CLOSING and the initial NULL.
        return !isClosed();
    }

    /** 
     * Checks if the state is "closed".
     * @return <TT>true</TT> if the state is "closed".
     */
    public boolean isClosed() {
        return value == CLOSED;
    }
    
}
