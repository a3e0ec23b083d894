package com.evvador.javax.jms;

/**
 * SpazioCharSet is used to indicate the character set
 * of a file.
 *
 * <br><br>See <a href="SPQueueSessionOperatorProperty.html"> SPQueueSessionOperatorProperty</a>
 *           for usage rules.
 *
 * <br<br>See <a href="SpazioCodePage.html"> SpazioCodePage</a>
 *
 */

public interface SpazioCharSet {
    /**
     * Each character set is its own bit (1, 2, 4), so the values can be ORed; for example
     * ASCII|EBCDIC is 0x3.
     */
    public static final String _RCSID = "$Id: SpazioCharSet.java,v 1.12 2004/06/03 10:29:34 dev02 Exp $";

    /** ASCII character set. */
    public static final int ASCII = 0x00000001;
    
    /** EBCDIC character set. */
    public static final int EBCDIC = 0x00000002;
    
    /** UNICODE character set. */
    public static final int UNICODE = 0x00000004;

} // End of SpazioCharSet
