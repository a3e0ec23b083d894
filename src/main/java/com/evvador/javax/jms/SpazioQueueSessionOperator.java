package com.evvador.javax.jms;

import java.util.List;

import javax.jms.JMSException;

/**
 * Shared by SpazioQueueReceiver and SpazioQueueSender, so both expose openedFiles.
 */
public interface SpazioQueueSessionOperator {
    
    /**
     * Version identifier string only.
     */
    static final String _RCSID = "$Id: SpazioQueueSessionOperator.java,v 1.4 2004/06/07 14:42:29 dev01 Exp $";
    
    //nn va bene: qui e' disponibile solo la list che non e' thread-safe
    public List openedFiles() throws JMSException;
}
