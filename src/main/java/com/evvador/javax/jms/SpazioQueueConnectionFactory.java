/*
 * Declares two factory methods taking a SpazioIdentity that return SpazioQueueConnection, so
 * callers need no cast from QueueConnection.
 */
package com.evvador.javax.jms;

import javax.jms.JMSException;
import javax.jms.QueueConnectionFactory;

public interface SpazioQueueConnectionFactory extends QueueConnectionFactory {
	
	public SpazioQueueConnection createQueueConnection(SpazioIdentity spi) throws JMSException;
	public SpazioQueueConnection createConnection(SpazioIdentity spi) throws JMSException;	
}
