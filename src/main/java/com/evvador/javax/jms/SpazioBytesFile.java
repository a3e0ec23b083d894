package com.evvador.javax.jms;

import javax.jms.BytesMessage;
import javax.jms.JMSException;

/**
 * A <CODE>SpazioBytesFile</CODE> is used to send
 * a file containing a stream of uninterpreted bytes. It inherits
 * <CODE>javax.jms.BytesMessage</CODE>.
 *
 */

public interface SpazioBytesFile extends SpazioInternalFile, BytesMessage {
    /**
     * The interface combines SpazioInternalFile with BytesMessage. getBodyLength returns a long,
     * so a file body larger than Integer.MAX_VALUE bytes can still be reported.
     */
    public static final String _RCSID = "$Id: SpazioBytesFile.java,v 1.13 2004/06/03 10:29:34 dev02 Exp $";

    /**
     * Returns the length of the Spazio Systems
     * internal byte file.
     *
     * @return the number of bytes composing this message body.
     *
     * @exception JMSException if system problems.
     *
     */

    public long getBodyLength() throws JMSException;

} // End of SpazioBytesFile
