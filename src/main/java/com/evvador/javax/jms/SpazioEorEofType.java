package com.evvador.javax.jms;

/**
 * The SpazioEorEofType interface defines the value for the EOR and EOF field terminator.
 *
 * <br><br>See <a href="SPQueueSessionOperatorProperty.html"> SPQueueSessionOperatorProperty</a>
 *           for usage rules.
 *
 */

public interface SpazioEorEofType {
    /**
     * The values mirror SpazioCodePage one for one. EOF_STANDARD and EOR_STANDARD are both 0, so
     * an unset field means "standard" for both terminators.
     */
    public static final String _RCSID = "$Id: SpazioEorEofType.java,v 1.7 2004/06/03 09:04:04 dev02 Exp $";

    /**
     * ELR or EOF field terminator standard (depending on the environment)
     */
    public static final int EOF_STANDARD       = 0x00000000;   
    /**
     * EOF field terminator not present
     */
    public static final int EOF_NONE           = 0x00000100;   
    /**
     * EOR field terminator will be \r \n
     */
    public static final int EOR_CRLF           = 0x00000004;
    /**
     * EOR field terminator will be \n (only a line feed)
     */
    public static final int EOR_LF             = 0x00000002;
    /**
     * ELR or EOF field terminator standard (depending on the environment)
     */
    public static final int EOR_STANDARD       = 0x00000000;   
    /**
     * EOR field terminator not present
     */
    public static final int EOR_NONE           = 0x00000010;   

} // End of SpazioEorEofType
