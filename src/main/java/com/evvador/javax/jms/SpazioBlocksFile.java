package com.evvador.javax.jms;

import com.evvador.spazio.struct.MQLONG;
import com.evvador.spazio.struct.SPBLKDESC;

import javax.jms.JMSException;

/**
 * This is the interface to access to a binary file organized as a sequence of fixed dimension blocks. 
 * <br><p><i>See also {@link SpazioTextFile SpazioTextFile} and {@link SpazioRecordFile SpazioRecordFile}</i>.
 * <p>
 */

public interface SpazioBlocksFile extends SpazioInternalFile
{
   /**
    * The RCS keyword string is expanded by version control on checkout; it is a constant in the
    * interface, so every implementing class inherits it unless it declares its own.
    */
   public static final String _RCSID = "$Id: SpazioBlocksFile.java,v 1.13 2011/12/02 12:59:00 devuser1 Exp $";

 /* ---------------- PROTOTYPES OF JAVA-API METHODS FOR THIS INTERFACE ----------- */

	//--EXPORTED(true,SpFPBL,MQLONG,putBlock,SPBLKDESC,BlockDesc,MQLONG,BlockLen,mqType::pByte,Block,none,SpazioBlocksFile)
	 /**
	 * Writes at the end of a blocks-file a block of data. <br>
	  * @param blockDesc  is the record descriptor. In particular, if this parameter is not null and it is filled correctly, then it is used by the Spazio Server to report warnings and recover abnormal situations. It can also be used to restart the current operation from the last block written, specifying the "resume" flag (see {@link SPBLKDESC SPBLKDESC}).
	  * @param blockLen  the block dimension (regardless of the size defined for the blocks inside the file)
     * @param block  the block data 
     * @see SPBLKDESC SPBLKDESC
     * @see SpazioFile#getBlocksFile getBlocksFile
     */
   public void putBlock(SPBLKDESC blockDesc, MQLONG blockLen, byte[] block) throws JMSException ;

}
