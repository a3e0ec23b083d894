package com.evvador.spazio.jms.repository;

import com.evvador.spazio.jms.SPExceptionFactory;
import com.evvador.spazio.jms.SPMessageDesc;
import com.evvador.spazio.struct.SPINITPOS;
import com.evvador.spazio.struct.SpazioStruct;

import javax.jms.JMSException;

/**
 * File Bookmark Properties: field names are option dependent.
 */
public class SPFileBookmarkProperties extends SPReflectedProperties {
    final static String _RCSID = "$Id: SPFileBookmarkProperties.java,v 1.8 2006/11/21 17:28:15 devuser2 Exp $";

    // Actually used parts of Reflected Objects
    private SPINITPOS spInitPos = null;
    
    /**
     * Holds buffered-reader state kept beside the file position so a bookmark can restore both.
     */
    public static class BUFFERED_INPUT_PARAMS extends SpazioStruct {
        public int inputBufferedPosition = 0;
        public int inputBufferedRecordIndex = 0;
    }
    private BUFFERED_INPUT_PARAMS bufferedInputParams = null;
    
	public static final String STR_SPINITPOS         	= "JMS_EVVADOR_SPINITPOS_";
	public static final String STR_BUFFERED_INPUT_PARAMS= "JMS_EVVADOR_BUFFERED_INPUT_PARAMS_";
    
    public SPFileBookmarkProperties() {
    	spInitPos = new SPINITPOS();
    	bufferedInputParams = new BUFFERED_INPUT_PARAMS();
    }
    
    public SPFileBookmarkProperties(SPMessageDesc mDesc, boolean keepInSynch) throws JMSException {
    	spInitPos = mDesc.getInitPos();
    	bufferedInputParams = new BUFFERED_INPUT_PARAMS();

    	// Unless kept in synch, work on a private copy of the position
    	try {
    		if (!keepInSynch) {
				// Without a private copy, later reads through mDesc would move the bookmark's
				// saved position.
				this.spInitPos = (SPINITPOS)spInitPos.clone();
    		}
		} catch (CloneNotSupportedException e) {
			throw SPExceptionFactory.getException("Cannot create a File Bookmark properties",e);
		}
		
    	
		// Maps each prefix to its struct so fields show as properties like
		// "JMS_EVVADOR_SPINITPOS_LastBlock".
		init(
			new String[] { 
				STR_SPINITPOS,
				STR_BUFFERED_INPUT_PARAMS
			},
			new SpazioStruct[] {
				spInitPos,
				bufferedInputParams
			},
			false
		);
        
    	// Only these fields are shown as properties; other struct fields stay hidden.
    	showProperties(
        	new String[] {
        		STR_SPINITPOS + "EndRecBlockNum",			//INITPOS.EndRecBlockNum
            	STR_SPINITPOS + "EndRecOffset",				//INITPOS.EndRecOffset
            	STR_SPINITPOS + "LastBlock",				//INITPOS.LastBlock
            	STR_SPINITPOS + "LastBlockByte",			//INITPOS.LastBlockByte
            	STR_SPINITPOS + "LastBlockRec",				//INITPOS.LastBlockRec
            	STR_SPINITPOS + "LastFullyProcRec",			//INITPOS.LastFullyProcRec
            	STR_SPINITPOS + "StartRecOffset",			//INITPOS.StartRecOffset
            	STR_BUFFERED_INPUT_PARAMS + "inputBufferedPosition",
            	STR_BUFFERED_INPUT_PARAMS + "inputBufferedRecordIndex"
        	}
        );
    	
    }

    /**
	 * @return the SPINITPOS structure
	 */
	public SPINITPOS getSpInitPos() {
		return spInitPos;
	}

	/**
     * Copies the current position from the message descriptor and stores the buffered position.
     */
    public void update(SPMessageDesc mDesc, int bufferedPosition) {
    	// Copies the fields into the existing struct, so it stays a separate object from mDesc's
    	// position.
    	spInitPos.copyFrom(mDesc.getInitPos());
    	// inputBufferedRecordIndex is not changed here.
    	bufferedInputParams.inputBufferedPosition = bufferedPosition;

    }

	public BUFFERED_INPUT_PARAMS getBufferedInputParams() {
		return bufferedInputParams;
	}

	/**
	 * Replaces the whole struct, but the one registered in init() stays the one exposed as
	 * properties.
	 */
	public void setInputBufferedPosition(BUFFERED_INPUT_PARAMS bufferedInputParams) {
		this.bufferedInputParams = bufferedInputParams;
	}

}
