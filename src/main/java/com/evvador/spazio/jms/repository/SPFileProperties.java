package com.evvador.spazio.jms.repository;

import com.evvador.spazio.jms.SPMessageDesc;
import com.evvador.spazio.struct.SPFFMT;
import com.evvador.spazio.struct.SPMFID;
import com.evvador.spazio.struct.SpazioStruct;

/**
 * File Properties: field names are option dependent.
 */
public class SPFileProperties extends SPReflectedProperties {
    final static String _RCSID = "$Id: SPFileProperties.java,v 1.3 2004/06/03 12:17:29 devuser1 Exp $";

    // Actually used parts of Reflected Objects
    protected SPMessageDesc	spMessageDesc = null;
    /**
     * Both structs are taken from the message descriptor, so they are the descriptor's own objects
     * as returned by its getters.
     */
    protected SPFFMT		spFFmt = null;
    protected SPMFID		spMFid = null;

    /**
     * Structure to get FOPENX parameter from "plain" expression.
     */
    public static class FOPx_PARAMS extends SpazioStruct {
	    /**
	     * Filled through the "JMS_EVVADOR_FOPx_" property prefix.
	     */
	    public int Options;
    }
	protected FOPx_PARAMS fopxParams = new FOPx_PARAMS();

    protected static final String STR_FOPx		= "JMS_EVVADOR_FOPx_";
	protected static final String STR_SPFFMT 	= "JMS_EVVADOR_SPFFMT_";
	protected static final String STR_SPMDESC   = "JMS_EVVADOR_SPMDESC_";
    
    public SPFileProperties(SPMessageDesc mdesc) {
  		super();
    	this.spMessageDesc = mdesc;
    	// mdesc must not be null; the constructor dereferences it right away.
    	this.spFFmt = spMessageDesc.getFileFmt();
    	this.spMFid = spMessageDesc.getFileFid();
    }

    public SPFFMT getSpFFmt() {
		return spFFmt;
	}


	public SPMessageDesc getSpMessageDesc() {
		return spMessageDesc;
	}


	public SPMFID getSpMFid() {
		return spMFid;
	}


	/**
	 * @return the FOPx parameters
	 */
	public FOPx_PARAMS getFopxParams() {
		return fopxParams;
	}


}
