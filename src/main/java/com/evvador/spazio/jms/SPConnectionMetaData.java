/*
 * Answers connection metadata with a fixed JMS API version of 1.1 and provider name and version
 * numbers taken from Version constants; listing JMSX property names is unsupported.
 */
package com.evvador.spazio.jms;

import java.util.Enumeration;

import javax.jms.ConnectionMetaData;
import javax.jms.JMSException;

public class SPConnectionMetaData implements ConnectionMetaData {
	static final String _RCSID =
		"$Id: SPConnectionMetaData.java,v 1.10 2004/06/03 11:55:30 devuser Exp $";
	private static Version ver = Version.getInstance();

	public String getJMSVersion() throws JMSException {
		return "1.1";
	}

	public int getJMSMajorVersion() throws JMSException {
		return 1;
	}

	public int getJMSMinorVersion() throws JMSException {
		return 1;
	}

	public String getJMSProviderName() throws JMSException {
		return Version.PROVIDER_NAME;
	}

	/**
	 * Joins the major, minor and micro numbers with dots, so 2, 0 and 5 give "2.0.5".
	 */
	public String getProviderVersion() throws JMSException {
		return Version.IMPL_MAJOR + "." +
				Version.IMPL_MINOR + "." +
				Version.IMPL_MICRO;
	}

	public int getProviderMajorVersion() throws JMSException {
		return Version.IMPL_MAJOR;
	}

	public int getProviderMinorVersion() throws JMSException {
		return Version.IMPL_MINOR;
	}

	public Enumeration getJMSXPropertyNames() throws JMSException {
		throw new SPMethodNotSupportedException();
	}

}
