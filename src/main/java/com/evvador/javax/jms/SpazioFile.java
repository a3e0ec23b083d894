package com.evvador.javax.jms;

import javax.jms.JMSException;

/**
 * The <CODE>SpazioFile</CODE> interface is the base interface that is inherited
 * by other interfaces of different file types (internal...). 
 * <br>It is inherited from SpazioMessage.
 */

public interface SpazioFile extends SpazioMessage {
    /**
     * The int returned here is a bit mask built from the SpazioCodePage constants, so callers
     * should test it with bitwise AND rather than compare for equality.
     */
    public static final String _RCSID = "$Id: SpazioFile.java,v 1.19 2004/06/10 12:44:22 dev02 Exp $";

    /**
     * Returns the code page of this file.
     *
     * @return the code page of this file.
     *
     * @exception JMSException if System problems.
     *
     * @see SpazioCodePage for different possible values.
     *
     */

    public int getSpazioCodePage() throws JMSException;

} // End of SpazioFile
