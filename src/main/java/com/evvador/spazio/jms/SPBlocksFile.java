package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioBlocksFile;
import com.evvador.javax.jms.SpazioQueueSender;
import com.evvador.spazio.api.SpApiException;
import com.evvador.spazio.struct.MQHCONN;
import com.evvador.spazio.struct.MQLONG;
import com.evvador.spazio.struct.SPBLKDESC;
import com.evvador.spazio.struct.SPFCLOO;

import javax.jms.JMSException;

import org.apache.log4j.Logger;

/**
 * This class implements the SpazioBlocksFile interface of the SpazioJMS API.
 */
public class SPBlocksFile 
extends SPInternalFile 
implements SpazioBlocksFile 
{

	private static Logger log = Logger.getLogger(SPBlocksFile.class);

	public SPBlocksFile() {
		super();
	}
	
	/**
	 * @param session
	 */
	public SPBlocksFile(SPQueueSession session) throws JMSException {
		super(session);
	}

	/**
	 * @param sessionOp
	 * @throws JMSException
	 */
	public SPBlocksFile(SPQueueSessionOperator sessionOp) throws JMSException {
		this (sessionOp.getSession());
		this.receiver = sessionOp;
	}

	/**
	 * Clears the body of this message. This removes all the message body content. Message 
	 * header, and property entries are not cleared.
	 *
	 * The receiver object can be used for clearing the message body.
	 *
	 * @param sender the sender object
	 *
	 * @exception JMSException if JMS implementation fails to clear the message body due to 
	 * some internal error.
	 */
	@Override
	public void clearBody(SpazioQueueSender sender) throws JMSException {
		checkOpenAndAbort();
		updateActivityTime();
		// The sender must be set before opening, because opened(this) is called on it afterwards.
		setSender((SPQueueSessionOperator)sender);
		
		// Add the 0x1000000 flag to the session send info level
		session.setSpazioSendInfoLevel(
				session.getSpazioSendInfoLevel()|0x1000000);
		
		// Opens the file on the sender's queue handle. The instance then becomes write-only.
		openWithFOPO(((SPQueueSender)sender).getSpHQueue());
		this.readOnly = false;
		this.writeOnly = true;
		getSender().opened(this);
		// Set MF Type property (PROP)
		setIntProperty("JMS_EVVADOR_SPMFID_MFType", 2);
		spMessageDesc.setReadOnly(true);
	}

	/**
	 * Write into SpFile the data block last read aligned with record descriptor (second part). 
	 */
	@Override
	public void putBlock(SPBLKDESC spBlkDesc, MQLONG blockLen, byte[] block) throws JMSException {
		updateActivityTime(); 
		MQHCONN spHConn = session.getSpHConn();
		int reason = 0;
		try {
			// Writes through the output handle opened in clearBody(). It fails if clearBody() was
			// never called.
			reason = api.FPBL(spHConn, spHFileOut, 2, spBlkDesc, blockLen, block); 
			if (log.isDebugEnabled())
				log.debug("SpBlocksFile.FPBL() completed with reason="+reason+" on '"+this+"'");
		} catch (SpApiException exc) {
			log.warn("SpFile."+exc.getSpApi()+"() failed on '"+this+"'",exc);
			// Converts the API failure to a JMSException after logging it.
			throw SPExceptionFactory.getException(exc);
		}
	}


	/**
	 * Sets the closing options to be used during a file send operation.
	 * @param spCloO the closing options to be used 
	 */
	public void setSpCloO(SPFCLOO spCloO) {
		this.spCloO = spCloO;
	}

	/**
	 * Sends this message to the provider using the session to which is associated.
	 * 
	 * The file must be in "write" mode (crated using SpazioSession.createBlocksFile() 
	 * method).
	 * 
	 * The body of the message is sent to the destination. The message cannot be used 
	 * after this call.
	 *
	 * @exception JMSException if JMS implementation fails to send the message due to 
	 * some internal error.
	 *
	 */
	public void send() throws JMSException {
		updateActivityTime();
		// Close the output file handle on behalf of the sender
		closeWithOptions(0, spHFileOut, sender, true);
		
		deleteState();
	}

}
