/*
 * Builds the file selector area over ids 1 to 999, with fixed sub-areas at ids 400, 10 and 500,
 * each made read-only once set.
 */
package com.evvador.spazio.jms;

/**
 * 
 * Composed InfoArea for SPFILE
 *
 * 
 */
public class SPFileInfoArea extends SPSelectorArea 
{
	static final String _RCSID = "$Id: SPFileInfoArea.java,v 1.14 2007/11/23 08:31:54 dev3 Exp $";
	
	public SPFileInfoArea()
	{
		super(1, 999);
		super.set(400, new SPAS400InfoArea());
		setReadOnly(400, true);
		super.set(10, new SPHostInfoArea());
		setReadOnly(10, true);
		super.set(500, new SPMiniInfoArea());
		setReadOnly(500, true);
	}
	
	
	/**
	 * Refills any of the three sub-areas that the superclass clone left null. Each slot is
	 * unlocked only long enough to set it and is then made read-only again.
	 */
	public Object clone() throws CloneNotSupportedException{
		SPSelectorArea clone = (SPSelectorArea)super.clone();
		if (clone.get(400)==null) {
			clone.setReadOnly (400, false);
			clone.set(400, new SPAS400InfoArea());
			clone.setReadOnly(400, true);
		}
		if (clone.get(10)==null) {
			clone.setReadOnly (10, false);
			clone.set(10, new SPHostInfoArea());			
			clone.setReadOnly(10, true);
		}
		if (clone.get(500)==null) {
			clone.setReadOnly (500, false);
			clone.set(500, new SPMiniInfoArea());			
			clone.setReadOnly(500, true);
		}
		
		return clone;
	}

}
