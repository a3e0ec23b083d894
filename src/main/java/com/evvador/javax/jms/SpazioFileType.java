package com.evvador.javax.jms;

/**
 * The SpazioFileType interface defines the type of a file.
 *
 * <br><br>See <a href="SPQueueSessionOperatorProperty.html"> SPQueueSessionOperatorProperty</a>
 *           for usage rules.
 *
 */

public interface SpazioFileType {
    /**
     * The file types are separate bits (1, 2, 4). Variable-record and stream types are only
     * handled in AOS or PC environments.
     */
    public static final String _RCSID = "$Id: SpazioFileType.java,v 1.11 2004/06/03 10:29:55 dev02 Exp $";

    /**
     * File with fix record length
     */
    public static final int FIX_REC = 0x00000001;    
    
    /**
     * File with variable record length.
     * Only the AOS or PC environment can handle this type of file
     */
    public static final int VAR_REC = 0x00000002;
    
    /**
     * File with no structure. Only the AOS or PC environment can handle this
     * type of file.
     */
    public static final int STREAM = 0x00000004;

} // End of SpazioFileType
