package com.evvador.javax.jms;

/**
 * The SpazioCodePage interface includes 
 * the SpazioFileOperatorProperties interface to define the 
 * mappings between the ASCII table and the EBCDIC table. 
 * It defines the same constants of mappings.
 *
 * <br><br>See the SpazioQueueSessionOperatorProperty
 *      (<a href="SpazioQueueSessionOperatorProperty.html">interface</a>)
 *      for information about SpazioCodePage constants.
 *
 */

public interface SpazioCodePage {
    /**
     * These values must stay equal to the SpazioEorEofType constants, because callers may use
     * either interface for the same field.
     */
    public static final String _RCSID = "$Id: SpazioCodePage.java,v 1.15 2004/06/03 10:29:34 dev02 Exp $";
   
    /**
     * Both STANDARD values are 0, so they cannot be detected with a mask; "standard" means no EOF
     * or EOR bit is set. The EOF bit (0x100) and the EOR bits (0x2, 0x4, 0x10) do not overlap, so
     * one of each can be combined; for example EOR_CRLF|EOF_NONE is 0x104.
     */
    public final static int EOF_STANDARD = 0x00000000;
    public final static int EOF_NONE = 0x00000100;
    public final static int EOR_CRLF = 0x00000004;
    public final static int EOR_LF = 0x00000002;
    public final static int EOR_STANDARD = 0x00000000;
    public final static int EOR_NONE = 0x00000010;

} // End of SpazioCodePage
