/*
 * Turns a JNDI Reference whose class name is SPQueue into a new SPQueue built from the URL text in
 * its first address; any other object, class name or a null first address yields null, so JNDI
 * treats it as not handled here.
 */
package com.evvador.spazio.jms;

import java.net.URL;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

/**
 * JNDI ObjectFactory handling SPQueue objects.
 */
public class SPQueueFactoryJNDI implements ObjectFactory
{
	static final String _RCSID = "$Id: SPQueueFactoryJNDI.java,v 1.12 2004/06/03 12:09:41 cu0021 Exp $";

	@Override
	public Object getObjectInstance(
		Object obj,
		Name name,
		Context nameCtx,
		Hashtable environment)
		throws Exception
	{
		if (!(obj instanceof Reference))
			return null;

		//obj must be a Reference of SPQueue
		Reference ref = (Reference) obj;
        
		if (!ref.getClassName().equals(SPQueue.class.getName()))
			return null;

		RefAddr addr = ref.get(0);
		if (addr == null)
			return null;
        
		// With a null context the address must hold a full URL; passing the handler lets it parse
		// a protocol the JVM has no built-in handler for.
		URL url = new URL(null,addr.getContent().toString(),SPURLStreamHandler.getInstance());
		return new SPQueue(url);			     
	}
}
