package com.evvador.spazio.jms.utility;

import com.evvador.spazio.struct.MQLONG;

/**
 * Class for the Spfe queue selector
 *
 */
public class QueueSelectorList {

	static final String _RCSID = "$Id: QueueSelectorList.java,v 1.1 2007/05/28 13:36:59 devuser1 Exp $";

	/**
	 * The array of selectors
	 */
	private int[] selectors = null;

	/**
	 * The count of integer selectors found
	 */
	private MQLONG intAttrCount = null;

	/**
	 * The length of the char selectors found
	 */
	private MQLONG charAttrLen = null;

	/**
	 * The sequence format of the selectors
	 */
	private String formatSelector = null;

	/**
	 * The same MQLONG instance is returned each time and is passed straight to QLST.
	 */
	public MQLONG getCharAttrLen() {
		return charAttrLen;
	}

	public void setCharAttrLen(MQLONG attrLen) {
		charAttrLen = attrLen;
	}

	public String getFormatSelector() {
		return formatSelector;
	}

	public void setFormatSelector(String formatSelector) {
		this.formatSelector = formatSelector;
	}

	public MQLONG getIntAttrCount() {
		return intAttrCount;
	}

	public void setIntAttrCount(MQLONG attrCount) {
		intAttrCount = attrCount;
	}

	public int[] getSelectors() {
		return selectors;
	}

	public void setSelectors(int[] selectors) {
		this.selectors = selectors;
	}

}
