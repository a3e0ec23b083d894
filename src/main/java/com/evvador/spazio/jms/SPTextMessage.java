package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioTextMessage;

import java.io.UnsupportedEncodingException;

import javax.jms.JMSException;
import javax.jms.Message;

/**
 * Message carries a text String as payload.
 */

public class SPTextMessage extends SPMessage implements SpazioTextMessage {

    static final String _RCSID = "$Id: SPTextMessage.java,v 1.16 2004/06/03 12:17:12 cu0021 Exp $";

    /**
     * Stamps the descriptor properties every outgoing text message carries; the charset id is 2 on
     * z/OS sessions and 1 elsewhere.
     */
    private void initProperties() throws JMSException {
	// MsgModality = 0
	setIntProperty("JMS_EVVADOR_SPMDESC_MsgModality", 0);
	// Format = SPSTR
	setStringProperty("JMS_EVVADOR_SPMDESC_Format", "SPSTR");
	// CodedCharSetId is set according to OS
	setIntProperty("JMS_EVVADOR_SPMDESC_CodedCharSetId", session.isZOS() ? 2 : 1);
	// CodePage is the connection factory CodePage
	setIntProperty("JMS_EVVADOR_SPMDESC_CodePage", session.getConnection().getFactory().getCodePage());
    }

    protected SPTextMessage() {
    }

    /**
     * Creates a message for the session and performs proper initialisations.
     */
    public SPTextMessage(SPQueueSession session) throws JMSException {
	// The properties are set after super(session) because setIntProperty needs the session the
	// superclass stores.
	super(session);
	initProperties();
    }

    /**
     * Browse/receive message initializer
     */
    public SPTextMessage(SPQueueSessionOperator sessionOp) throws JMSException {
        // Received or browsed messages skip initProperties, so their descriptor properties stay as
        // the server sent them.
        super(sessionOp.getSession());
	this.receiver = sessionOp;
    }

    /**
     * Creates a message for the session from a template message.
     *
     * @param session the owning session
     * @param template the template message
     */
    public SPTextMessage(SPQueueSession session, Message template) throws JMSException {
        super(session, template);
	initProperties();
    }

    /**
     * Set the text of the message, using the message encoding
     *
     * @param text the message text
     */
    public void setText(String text) throws JMSException {
	updateActivityTime();
	try {
	    // The text is kept as bytes in the message encoding; a null text throws
	    // NullPointerException here.
	    body = text.getBytes(getEncoding());
	} catch (UnsupportedEncodingException exc) {
	    throw new SPInternalErrorException(exc.toString());
	}
    }

    /**
     * Gets the received message text
     *
     * @return String the message text
     */
    public String getText() throws JMSException {

	updateActivityTime();
	try {
            // A browsed message may arrive without its body, so it is fetched on first read before
            // decoding.
            if (isBrowse() && body == null) {
                browseWithMGET();
            }
            // The bytes are decoded with the same encoding setText used, so text round-trips
            // unchanged.
            return new String(body, getEncoding());
	} catch (UnsupportedEncodingException exc) {
	    throw new SPInternalErrorException(exc.toString());
	}
    }
}
