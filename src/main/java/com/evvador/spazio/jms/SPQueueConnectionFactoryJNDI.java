package com.evvador.spazio.jms;

import java.net.URL;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;

import org.apache.log4j.Logger;

/**
 * An SPQueueConnectionFactoryJNDI object is used to create
 * SPQueueConnectionFactory objects with the properties indicated by a given
 * reference.
 * Implementation detail:
 *   the reference uses the URL format retrieved from 
 *   SPQueueConnectionFactory#getURL();
 * 
 * @see com.evvador.spazio.jms.SPQueueConnection
 * @see com.evvador.spazio.jms.SPQueueConnectionFactory
 * @see javax.jms.QueueConnectionFactory
 * @see com.evvador.spazio.jms.SPQueueConnectionFactory#getURL()
 */
public class SPQueueConnectionFactoryJNDI implements ObjectFactory {
	static final String _RCSID = "$Id: SPQueueConnectionFactoryJNDI.java,v 1.11 2004/06/03 12:09:41 dev02 Exp $";
	private static Logger log = Logger.getLogger(SPQueueConnectionFactoryJNDI.class);
	
    private static Hashtable singleConnFactories = new Hashtable();

	public SPQueueConnectionFactoryJNDI() {
		super();
	}
    /**
     * @see javax.naming.spi.ObjectFactory#getObjectInstance(java.lang.Object, javax.naming.Name, javax.naming.Context, java.util.Hashtable)
     */
    public Object getObjectInstance(Object obj, Name name, Context nameCtx,
                                    Hashtable environment) throws Exception {
		// Objects that are not References return null, as the ObjectFactory contract requires, so
		// the naming service can try other factories.
		if (!(obj instanceof Reference))
			return null;
        Reference ref = (Reference) obj;
		// Only the first address is read. It is expected to be the string "URL" address written by
		// SPQueueConnectionFactory.getReference, otherwise the cast fails.
		StringRefAddr refAddr = (StringRefAddr) ref.get(0);
		// The address holds the factory URL, so rebuild the Connection Factory from it
		URL url = new URL(null,(String) refAddr.getContent(),SPURLStreamHandler.getInstance());
		// Each lookup builds a new factory from the URL query parameters. Only settings that the
		// URL carries survive the round trip.
		return new SPQueueConnectionFactory(url);
    }
}
