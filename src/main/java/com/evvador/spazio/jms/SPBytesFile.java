package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioBytesFile;
import com.evvador.javax.jms.SpazioQueueSender;

import java.io.IOException;

import javax.jms.JMSException;
import javax.jms.Message;

import org.apache.log4j.Logger;

/**
 * SPBytesFile: class wrapping a Spazio file containing bytes with
 * the standard Message Descriptor
 * 
 */
public class SPBytesFile extends SPInternalFile implements SpazioBytesFile {
	static final String _RCSID = "$Id: SPBytesFile.java,v 1.34 2007/01/22 09:22:23 dev01 Exp $";
	
	/** Logger instance */
	private static Logger log = Logger.getLogger(SPBytesFile.class);
    
	/**
	 * C'tor 
	 */
	public SPBytesFile() {
		super();
	}

	/**
	 * C'tor for sf that is created but not opened
	 * 
	 * @param sp
	 *            The attached session
	 * @throws JMSException
	 *             If the file cannot be created
	 */
	public SPBytesFile(SPQueueSession sp) throws JMSException {
		super(sp);
	}
	
    /**
     * C'tor for sf that is created but not opened
     *
     * @param sp a <code>SPQueueSessionOperator</code>
     * @exception JMSException if an error occurs
     */
    public SPBytesFile(SPQueueSessionOperator sp) throws JMSException {
		this(sp.getSession());
		receiver = sp;
	}
	
	/**
	 * C'tor for sf built from a template message
	 * 
	 * @param sp
	 *            The attached session
	 * @param template
	 *            The template message
	 * @throws JMSException
	 *             If the file cannot be created
	 */
	public SPBytesFile(SPQueueSession sp, Message template) throws JMSException {		
		super(sp, template);
	}
	
    /**
     * It clears the body allowing the user to overwrite the body content.
     *
     * @param snd a <code>SpazioQueueSender</code>
     * @exception JMSException if an error occurs
     */
    public void clearBody(SpazioQueueSender snd) throws JMSException {
		checkOpenAndAbort();
		updateActivityTime();
		
		setSender((SPQueueSessionOperator) snd);
		openWithFOPO(((SPQueueSender)snd).getSpHQueue());
		initOutputStream();
		readOnly = false;
		writeOnly = true;
		getSender().opened(this);
		// Set the file type property
		setIntProperty("JMS_EVVADOR_SPMFID_MFType", 2);
		// The descriptor is locked after the header properties are set, for the rest of the write.
		spMessageDesc.setReadOnly(true);
	}
	/**
	 * Flushes the body and sends the file.
	 */
	@Override
	public void send(SPQueueSessionOperator sessionOperator) throws JMSException {
		updateActivityTime();
		try {
			// Opening for output here lets a file be sent with an empty body if nothing was
			// written.
			if(bodyBinOut == null) clearBody((SpazioQueueSender) sessionOperator);
			bodyBinOut.flush();
		} catch (IOException e) {
			// A failed flush aborts the file before the exception is rethrown as a JMS exception.
			abort();
			throw SPExceptionFactory.getException("send() failed", e);
		}
		// Sending happens only after all buffered records have been written.
		super.send(sessionOperator);
	}
}
