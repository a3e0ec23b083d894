package com.evvador.javax.jms;

import javax.jms.Message;

/**
 * The <CODE>SpazioMessage</CODE> interface is implemented by all JMS Spazio
 * messages. It is inherited from <CODE>javax.jms.Message</CODE>.
*/

public interface SpazioMessage extends Message, Cloneable {
    /**
     * clone is redeclared as public so that callers can clone through this interface; Object.clone
     * is protected. An implementation may still throw CloneNotSupportedException.
     */
    public static final String _RCSID = "$Id: SpazioMessage.java,v 1.25 2004/06/03 10:30:23 dev02 Exp $";

    /**
     * Creates a clone of this message.
     *
     * @return a clone of this message.
     *
     * @exception CloneNotSupportedException this type of messages cannot be
     *                                       cloned.
     */

    public Object clone() throws CloneNotSupportedException;

} // End of SpazioMessage
