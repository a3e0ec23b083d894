/*
 * Matches Properties against a selection captured at construction: every selected key must be
 * present with an equal value, so an empty selection accepts everything. Example: {type=A} accepts
 * {type=A, x=1} and rejects {type=B} or {x=1}.
 */
package com.evvador.spazio.jms;

import java.util.Properties;

public class SPPropertiesSelectionFilter implements IPropertiesFilter {
	static final String _RCSID = "$Id: SPPropertiesSelectionFilter.java,v 1.3 2004/06/03 12:09:41 dev02 Exp $";
	private Object[] selProps = null;
	private Object[] selValues = null;

	public SPPropertiesSelectionFilter(Properties selection) {
		selProps = selection.keySet().toArray();
		selValues = new Object[selProps.length];

		for ( int i = 0; i < selProps.length; i++ ) {
			selValues[i] = selection.getProperty((String) selProps[i]);
		}
	}
	
	public boolean accept(Properties props) {
		for ( int i = 0; i < selProps.length; i++ ) {
			if ( ! props.containsKey(selProps[i]) ) {
				return false;
			}

			if ( ! props.getProperty((String) selProps[i]).equals(selValues[i]) ) {
				return false;
			}
		}
		
		return true;
	}
}
