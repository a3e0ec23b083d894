/*
 * Holds the property structures for an input file, adding to the base file properties a
 * get-message-options struct, a buffered-input position struct and the file size read from the
 * message descriptor. The constructor registers every struct under a property-name prefix, then
 * lists the prefixed property names to show.
 */
package com.evvador.spazio.jms.repository;

import com.evvador.spazio.jms.SPMessageDesc;
import com.evvador.spazio.struct.SPFSIZE;
import com.evvador.spazio.struct.SPGMO;
import com.evvador.spazio.struct.SPMDESC;
import com.evvador.spazio.struct.SpazioStruct;

public class SPInputFileProperties extends SPFileProperties {
  static final String _RCSID = "$Id: SPInputFileProperties.java,v 1.6 2006/09/13 16:37:14 dev1 Exp $";

  private SPGMO spGmo = new SPGMO(); 
  
  /**
   * Carries the read position for buffered input files, starting at zero.
   */
  static public class BUFFERED_INPUT_PARAMS extends SpazioStruct { // for buffered input files
	public int inputBufferedPosition = 0;
  }

  private BUFFERED_INPUT_PARAMS bufferedInputParams = new BUFFERED_INPUT_PARAMS();
  
  public static final String STR_SPGMO    = "JMS_EVVADOR_SPGMO_";
  public static final String STR_BUFFERED = "JMS_BUFFERED_";
  
  private SPFSIZE spFSize;
  
  public SPInputFileProperties(SPMessageDesc mdesc) {
    super(mdesc);
    // The user selection count starts at -1 rather than the struct default.
    spGmo.UserSelCount = -1;
    spFSize = this.spMessageDesc.getFileSize();
    // The prefix, struct and class arrays are written in the same order, so a new struct needs an
    // entry at the same index in all three.
    init(new String[] {
    	"JMS_EVVADOR_FOPx_",
    	"JMS_EVVADOR_SPFFMT_",
    	"JMS_EVVADOR_SPMDESC_",
    	STR_SPGMO,
    	STR_BUFFERED
    	},
  		new SpazioStruct[] {
  		 fopxParams,
  		 spFFmt,
  		 spMessageDesc,
  		 spGmo,
  		 bufferedInputParams
  		 }, new Class[] {
  		 null, // NOT NEEDED
  		 null, // NOT NEEDED
  		 SPMDESC.class,
  		 null, // NOT NEEDED
  		 null  // NOT NEEDED
  		 }, false);
    // Each name is a registered prefix plus a field name, as STR_BUFFERED +
    // "inputBufferedPosition" gives "JMS_BUFFERED_inputBufferedPosition".
    showProperties (new String[] {
        "JMS_EVVADOR_SPMDESC_CodePage",
        "JMS_EVVADOR_SPMDESC_CodedCharSetId",
        "JMS_EVVADOR_SPMDESC_Encoding",
        "JMS_EVVADOR_SPMDESC_UClass",
        "JMS_EVVADOR_SPMDESC_IntNum",
        "JMS_EVVADOR_SPMDESC_MsgFileId",
        "JMS_EVVADOR_SPFFMT_FileType",
        "JMS_EVVADOR_SPFFMT_MoveType",
        "JMS_EVVADOR_SPFFMT_EorEofType",
        "JMS_EVVADOR_SPFFMT_BlockLen",
        "JMS_EVVADOR_SPFFMT_RecordLen",
        "JMS_EVVADOR_FOPx_Options",
        STR_SPGMO + "CodePage",
        STR_SPGMO + "Options",
        STR_BUFFERED + "inputBufferedPosition"
        });
  }
  
  /**
   * Builds the properties around a new, empty message descriptor.
   */
  public SPInputFileProperties() {
  	this (new SPMessageDesc());
  }
  public SPGMO getSpGmo() {
    return spGmo;
  }
  public SPFSIZE getSpFSize() {
    return spFSize;
  }
  /**
   * 
   * @return Returns the bufferedInputParams.
   */
  public BUFFERED_INPUT_PARAMS getBufferedInputParams() {
	return bufferedInputParams;
  }
  /**
   * @param bufferedInputParams The bufferedInputParams to set.
   */
  public void setBufferedInputParams(BUFFERED_INPUT_PARAMS bufferedInputParams) {
	this.bufferedInputParams = bufferedInputParams;
  }
}
