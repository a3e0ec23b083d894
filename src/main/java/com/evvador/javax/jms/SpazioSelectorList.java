/*
 * A List type adding selCodeIterator, which returns a further Iterator.
 */
package com.evvador.javax.jms;

import java.util.Iterator;
import java.util.List;

public interface SpazioSelectorList extends List {

	static final String _RCSID = "$Id: SpazioSelectorList.java,v 1.12 2004/06/03 11:45:16 dev01 Exp $";
	
	public Iterator selCodeIterator();
}
