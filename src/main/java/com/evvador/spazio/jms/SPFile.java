package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioFile;
import com.evvador.spazio.api.SpApiException;
import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.struct.MQHCONN;
import com.evvador.spazio.struct.MQHOBJ;
import com.evvador.spazio.struct.SPFCLOO;
import com.evvador.spazio.struct.SPFFMT;
import com.evvador.spazio.struct.SPFORST2;
import com.evvador.spazio.struct.SPFSIZE;
import com.evvador.spazio.struct.SPPMO;

import javax.jms.JMSException;
import javax.jms.Message;

import org.apache.log4j.Logger;

public class SPFile extends SPMessage implements SpazioFile, Cloneable 
{
	static final String _RCSID = "$Id: SPFile.java,v 1.29 2006/11/30 16:31:35 dev1 Exp $";
	private static Logger logger = Logger.getLogger(SPFile.class);
	/**
	 * File size lives inside the message descriptor, not in a separate field.
	 */
	protected SPFSIZE getSPFSIZE() { return spMessageDesc.getFileSize(); }


	private boolean open = false;
	private static Logger log = Logger.getLogger(SPFile.class);

	private MQHOBJ spHQueue = null;
	private MQHOBJ spHFile = null;
	private MQHCONN spHConn = null;

	/**
	 * Empty Protected Constructor
	 */
	protected SPFile()
	{
	}

	/**
	 * Create a new file Message.
	 * 
	 * @param session Current Session
	 */
	public SPFile (SPQueueSession session) throws JMSException
	{
		super(session);
		setIntProperty ("JMS_EVVADOR_SPMFID_MFType", 2);
	}

	public SPFile (SPQueueSession session, Message template) throws JMSException
	{
		super(session, template);
		setIntProperty ("JMS_EVVADOR_SPMFID_MFType", 2);
	}


	/**
	 * Open a file on Spazio and close it
	 * 
	 * @param sessionOperator Send operator
	 * 
	 * @throws JMSException
	 */
	void send (SPQueueSessionOperator sessionOperator)  throws JMSException
	{
		// Sends a file as FOPO followed by FCLO, telling the operator when the file is opened and
		// when it is closed.
		updateActivityTime();

		spHQueue = sessionOperator.getSpHQueue();

		spHConn = session.getSpHConn();
		spHFile = new MQHOBJ();
		int reason=0x0;


		try {
			SPPMO spPmo = new SPPMO();
			SPFORST2 spRst2 = new SPFORST2();
			boolean transacted = session.getTransacted();

			// 1. open a file for send
			spPmo.Options = session.getSpazioAcknowledgeMode();

			spPmo.TimeOut = (int)(session.getSpazioAcknowledgeTimeout()/1000);

			SPFFMT  spFmt = getSPFFMT();
			SPMessageDesc spMDesc = getSPMessageDesc();
			spMDesc.resetMsgFileId();
			spMDesc.encodeSPMDESC();

			// Security options are added after encoding, so encodeSPMDESC does not overwrite them.
			sessionOperator.setSecurity(spMDesc, spFmt, spPmo);

			reason = api.FOPO(spHConn,
					spHQueue,
					sessionOperator.getSession().getSpazioSendInfoLevel(),
					spMDesc,
					spPmo,
					spFmt,
					spHFile,
					spRst2);

			setSPMessageDesc(spMDesc);

			sessionOperator.opened(this);


			SPFCLOO spCloO = new SPFCLOO();
			// In a transacted session the file is first closed with option 1 (force), then closed
			// again below with option 16.
			if (transacted) {
				// 3a) close for force
				spCloO.Options = 1;
				api.FCLO(spHConn, spHFile, spCloO);
			}

			// 3b) set also option 16 if the session is transacted
			spCloO.Options = 0 | (transacted ? 16 : 0);

			reason = api.FCLO (spHConn, spHFile, spCloO);
			// The operator gets the final close options, 0 or 16, so it can tell a transacted
			// close from a plain one.
			sessionOperator.closed(this, spCloO.Options);


		}
		catch (SpApiException exc) {
			log.warn("send() failed on '" + this + "'", exc);
			throw SPExceptionFactory.getException(exc);
		}
	}


	/**
	 * Returns session's HConn for actual operation
	 * 
	 * @return HConn reference for current SPFile operation
	 */
	MQHCONN getSpHConn()
	{
		return session.getSpHConn();
	}


	/**
	 * Send a FCLO with 'abort' parameter on File 
	 */
	void abortLocked(boolean unlock) throws JMSException
	{
		// Option 2 is the abort close. If it fails the exception is thrown, and the lock and
		// receiver stay as they were.
		SPFCLOO spCloO = new SPFCLOO();
		spCloO.Options = 2;

		try {
			api.FCLO(spHConn, spHFile, spCloO);
		}
		catch (SpApiFailedException e) {
			throw SPExceptionFactory.getException(e);
		}

		unlock(false);
		receiver.closed(this, 0);
	}
}
