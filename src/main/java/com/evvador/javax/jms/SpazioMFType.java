package com.evvador.javax.jms;

/* CLONE: SpMFType.java
 *----------------------------------------------------------------------*/

public interface SpazioMFType {
    /**
     * MSG and FILE are separate bits (1 and 2), so they can be tested independently.
     */
    public static final String _RCSID = "$Id: SpazioMFType.java,v 1.13 2004/06/03 11:45:16 dev02 Exp $";

    /**
     * Send and write the database key of the message as the first field
     * of the record
     */
    public static final int MSG = 0x00000001;  
    
    /**
     * Send and write the file as fix rec type, the normal characters \r and/or
     * \n are recognized and the file is sent/written in multiple record
     */
    public static final int FILE = 0x00000002;  

} // End of SpazioMFType
