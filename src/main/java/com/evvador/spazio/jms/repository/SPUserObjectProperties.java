/*
 * Properties subclass whose two constructors both set "class" to its own class name in its own
 * table, so that entry overrides any "class" value in the defaults.
 */
package com.evvador.spazio.jms.repository;

import java.util.Properties;


public class SPUserObjectProperties extends Properties {

	static final String _RCSID = "$Id: SPUserObjectProperties.java,v 1.3 2004/06/03 12:25:07 jdoe Exp $";

	public SPUserObjectProperties() {

		super(); 
		init();
	}

	public SPUserObjectProperties(Properties defaults) {

		super(defaults);
		init();
	}

	private void init() {

		setProperty("class", SPUserObjectProperties.class.getName());
	}

}
