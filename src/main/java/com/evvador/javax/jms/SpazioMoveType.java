package com.evvador.javax.jms;

/**
 * SpazioMoveType interface defines the values available for 
 * property SPCOPYMOVE_JMS_MVTYPE.
 */

/* CLONE: SpMoveType.java
 *----------------------------------------------------------------------*/

public interface SpazioMoveType {
    /**
     * Move types are plain codes, not bits, and their numeric order differs from the order listed
     * here: copy 1, by record 2, move 3, compress 4, decompress 5, link 6.
     */
    public static final String _RCSID = "$Id: SpazioMoveType.java,v 1.10 2004/06/03 11:45:16 dev02 Exp $";

    /**
     * Use the classical MCoft copy
     */
    public static final int FILE_COPY = 1;
    
    /**
     * File link
     *
     */
    public static final int FILE_LINK = 6;
    
    /**
     * Use the classical MCoft move
     */
    public static final int FILE_MOVE = 3;    
    
    /**
     * Move record by record using MCoft ASR functions
     */
    public static final int FILE_BY_REC = 2;

    /**
     * Compress file and copy the result
     */
    public static final int INT_COMPRESS = 4;

    /**
     * Decompress file and copy the result
     */
    public static final int INT_DECOMPRESS = 5;

} // End of SpazioMoveType
