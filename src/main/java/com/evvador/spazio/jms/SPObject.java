/*
 * Abstract serializable base that turns a subclass's bean properties into URL query parameters and
 * back. Bean introspection runs at construction and again after deserialization, because the
 * logger, descriptors and map are transient. getURLParameters reads every String or primitive
 * property through its getter. setURLParameters parses name=value pairs and applies them through
 * the setters found in the map.
 */
package com.evvador.spazio.jms;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Base class for Spazio Classes
 */

abstract class SPObject implements Serializable 
{
	static final String _RCSID=  "$Id: SPObject.java,v 1.11 2006/05/18 15:18:18 dev02 Exp $" ;
	
	protected transient Logger log = null;
	protected transient PropertyDescriptor[] props = null;
	protected transient HashMap propsMap = null;
	
	protected SPObject() {
		initProps();
	}

	/**
	 * Rebuilds the transient state that default deserialization leaves null.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		initProps();
	}

	private void initProps() {
		try {
			log = Logger.getLogger(getClass());
			props = Introspector.getBeanInfo(getClass()).getPropertyDescriptors();
			// Only String and primitive properties enter the map, so setURLParameters accepts only
			// those names.
			propsMap = new HashMap(props.length);
			for (int i = 0; i < props.length; i++) {
				Class cls = props[i].getPropertyType();
				if (cls.equals(String.class) || cls.isPrimitive())
					propsMap.put(props[i].getName(), props[i]);
			}
		}
		catch (IntrospectionException e) { log.error(e); }
	}

	/*
		Util. method to create URL string
	*/
	String getURLParameters() throws Exception
	{
		StringBuffer outAddrBuff = new StringBuffer();

		boolean first=true;
		for (int i = 0; i < props.length; i++) {
			Class cls = props[i].getPropertyType();
			try {
				if (cls.equals(String.class) || cls.isPrimitive()) {
					// A null value is skipped entirely, with no name or separator written; for
					// example, host "a b" and port 80 give host=a+b&port=80, in the order the
					// descriptors are returned.
					Object value = props[i].getReadMethod().invoke(this, (Object[]) null);

					if (value != null) {
						if (first)
							first = false;
						else
							outAddrBuff.append("&");
						outAddrBuff.append(props[i].getName());
						outAddrBuff.append("=");
						if (cls.isPrimitive())
							outAddrBuff.append(value);
						else {
							if (value instanceof String)
								value = URLEncoder.encode((String)value);
							outAddrBuff.append(value);
						}
					}
				}
			}
			catch (Exception e) {
				log.error("An error has occurred while processing property '"+props[i].getName()+"'", e);
				// The error is logged with the property name and rethrown unchanged.
				throw e;
			}
		}

		return outAddrBuff.toString();
	}

	public abstract URL getURL();

	
	
	void setURLParameters(String queryString) throws MalformedURLException
	{
		// A null or empty query leaves every property untouched.
		if (queryString == null || queryString.length() == 0)
			return;

		/* Decode each parameters */
		StringTokenizer tok = new StringTokenizer(queryString, "&");

		while (tok.hasMoreTokens()) {
			String param = tok.nextToken();

			// Splits at the first equals sign, so a value may itself contain =; a token without
			// one is rejected.
			int pos = param.indexOf('=');
			if (pos < 0)
				throw new MalformedURLException("Invalid assignment '"+param+"' in URL");
			String name = param.substring(0, pos);
			String value = param.substring(pos+1);
			
			PropertyDescriptor prop = null;
			prop = (PropertyDescriptor)propsMap.get(name);
			if (prop == null)
				throw new MalformedURLException("Unkown property '"+name+"'");
			else {
				try {
					Object propVal = null;
					Class propType = prop.getPropertyType();
					// Only String, int, long and boolean types are converted, and other primitive
					// types in the map are rejected here. A number that fails to parse, or a
					// property with no setter, becomes MalformedURLException through the catch
					// below.
					if (propType.equals(String.class))
						propVal = URLDecoder.decode(value);
					else if (propType.equals(int.class))
						propVal = new Integer(value);
					else if (propType.equals(long.class))
						propVal = new Long(value);
					else if (propType.equals(boolean.class))
						propVal = new Boolean(value);
					else
						throw new MalformedURLException("Unhandled property type '"+propType+"'");
					prop.getWriteMethod().invoke(this, propVal);
				}
				catch (Exception e) {
					throw new MalformedURLException("Cannot access property '" + name + "': "+e);
				}
			}
		}
	}
	
}
