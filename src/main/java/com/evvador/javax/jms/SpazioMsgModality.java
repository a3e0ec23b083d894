package com.evvador.javax.jms;

/**
 * SpazioMsgModality interface defines the available modalities for message sending or receiving.
 *
 */

public interface SpazioMsgModality  {
    /**
     * Each flag is a distinct bit, so flags are ORed; for example SAFE|FILE_INT is 0x1001.
     * DEL_OPT0 and DATA_CONV are both 0, so they are the defaults and cannot be tested with a
     * mask. Only one DEL_OPTn bit should be set at a time. FILE_INT, FILE_EXT and
     * FILE_EXT_MULTIVERSION select the file kind.
     */
    public static final String _RCSID = "$Id: SpazioMsgModality.java,v 1.11 2004/06/03 11:45:17 dev02 Exp $";

    /**
     * Safe modality
     */
    public static final int SAFE = 0x00000001;
    
    /**
     * Delete option 0 (see Kernel documentation)
     */
    public static final int DEL_OPT0 = 0x00000000;    
    
    /**
     * Delete option 1 (see Kernel documentation)
     */
    public static final int DEL_OPT1 = 0x00000004; 
    
    /**
     * Delete option 2 (see Kernel documentation)
     */
    public static final int DEL_OPT2 = 0x00000008;   
    
    /**
     * Delete option 3 (see Kernel documentation)
     */
    public static final int DEL_OPT3 = 0x00000010; 
    
    /**
     * Binary conversion
     */
    public static final int BINARY_CONV = 0x00000020; 

    /**
     * Automatic conversion
     */
    public static final int DATA_CONV = 0x00000000; 
    
    /**
     * Originator file extension type is active
     */
    public static final int ORIG_FILE_EXT     = 0x00000100;	 
    
    /**
     * Destination file extension type is active
     */
    public static final int DEST_FILE_EXT     = 0x00000200;	 
    
    /**
     * Spazio Systems compression (language DMS92)
     */
    public static final int EXT_SPACOD_COMPRESSION  = 0x00000002; 

    /**
     * Spazio API compression (language MC/Language) file
     */
    public static final int FILE_COMPRESSION = 0x00000040;

    /**
     * Spazio compression API is active
     */
    public static final int SPAZIO_FCOMPR = 0x00040000;

    /**
     * Spazio block compression API is active
     */
    public static final int BLOCK_COMPRESSION = 0x00000400;
 
    /**
     * Spazio Systems Thematic modality (Object File)
     */
    public static final int THEMA_MOD = 0x00000080;
	
   /**
    * Automatic rename is active
    */
   public static final int AUTOMATIC_RENAME = 0x00000800;

   /**
    * Send a file as an internal file
    */
   public static final int FILE_INT = 0x00001000;
   
   /**
    * Send a file as an external file
    */
   public static final int FILE_EXT = 0x00002000;

   /**
    * Send a file as an external file in multiversion mode
    */
   public static final int FILE_EXT_MULTIVERSION = 0x00004000;

} // End of SpazioMsgModality
