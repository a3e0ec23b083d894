package com.evvador.javax.jms;

import javax.jms.TextMessage;

/**This is the JMS type for messages which body is just a string.
 * Currently we don't use this type when accessing Spazio native
 * messages, just configurations, request template items, program lines.
 *
 */
public interface SpazioTextMessage extends SpazioMessage, TextMessage {
	/**
	 * This type only carries configurations, request template items and program lines, never
	 * native Spazio messages.
	 */
	static final String _RCSID = "$Id: SpazioTextMessage.java,v 1.10 2004/06/03 11:45:17 devuser1 Exp $";
    
}
