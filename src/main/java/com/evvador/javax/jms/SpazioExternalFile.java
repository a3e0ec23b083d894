package com.evvador.javax.jms;

import javax.jms.JMSException;

/**
 *<CODE>SpazioExternalFile</CODE> interface is used to send a file as a JMS
 * Message, which involves the transmission of an indicator of a file held in the
 * SP2 filesystem.
 * <br>It extends <CODE>SpazioFile</CODE>.
 *
 */

public interface SpazioExternalFile extends SpazioFile {
    /**
     * The message carries only a file name, not the file contents.
     */
    public static final String _RCSID = "$Id: SpazioExternalFile.java,v 1.17 2004/06/10 12:44:22 dev02 Exp $";

    /**
     * Gets the name of the external file
     * @exception JMSException if a JMS error occurs
     *
     */
    public String getExternalFileName() throws JMSException;
 
    /**
     * Sets the name of the external file.
     * @param fileName  the name of the external file
     * @exception JMSException if a JMS error occurs
     *
     */
    public void setExternalFileName(String fileName) throws JMSException;
}
