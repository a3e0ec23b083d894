package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioExternalFile;
import com.evvador.spazio.api.SpApiException;
import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.struct.MQHCONN;
import com.evvador.spazio.struct.MQHOBJ;
import com.evvador.spazio.struct.SPFCLOO;
import com.evvador.spazio.struct.SPFFMT;
import com.evvador.spazio.struct.SPFSIZE;
import com.evvador.spazio.struct.SPGMO;
import com.evvador.spazio.struct.SPINITPOS;
import com.evvador.spazio.struct.SPMDESC;
import com.evvador.spazio.struct.SPOBJRST2;
import com.evvador.spazio.struct.SPOPFLT;
import com.evvador.spazio.struct.SPPMO;

import javax.jms.JMSException;
import javax.jms.Message;

import org.apache.log4j.Logger;

/**
 * 
 * 
 * Spazio implementation of SpazioExternalFile
 * 
 * @see SpazioExternalFile
 */
public class SPExternalFile extends SPFile implements SpazioExternalFile 
{
	static final String _RCSID = "$Id: SPExternalFile.java,v 1.45 2009/03/10 11:36:10 dev1 Exp $";
	private static Logger logger = Logger.getLogger(SPExternalFile.class);

	private String externalFileName = null;

	protected SPExternalFile()
	{
	}

	/**
	 * Binds the message to an external file by name: the name is kept both in a field and in the
	 * selector property, and the move and message-file types are fixed at construction.
	 */
	public SPExternalFile(SPQueueSession session, String extFileName) throws JMSException
	{
		super(session);
		externalFileName = extFileName;
		// getExternalFileName, receive and send read this selector property, so
		// setExternalFileName changes the name they all use.
		setStringProperty("JMS_EVVADOR_SELECTOR_4100$500$2010", extFileName);
		setIntProperty("JMS_EVVADOR_SPFFMT_MoveType", 1);
		setIntProperty("JMS_EVVADOR_SPMFID_MFType", 2);
	}

	public SPExternalFile (SPQueueSession session, Message template) throws JMSException
	{
		super(session, template);
	}

	private static Logger log = Logger.getLogger(SPExternalFile.class);
	/**
	 * Call FPut if acknowledging mode is set
	 * Reset bit SPMD_Conf to ensure confirming option is set only when file is finally closed
	 * 
	 * @param sessOper Send operator
	 * @throws JMSException
	 */
	void send (SPQueueSessionOperator sessOper) throws JMSException
	{
		// Puts an external file through FPUT in one call, with no open/close pair as in
		// SPFile.send.
		updateActivityTime();

		if (log.isDebugEnabled()) log.debug("Call SpFile.FPUT() on '" + this + "'");

		try {
			SPPMO spPmo = new SPPMO();

			spPmo.Options = session.getSpazioAcknowledgeMode();
			// Exactly one of the two flags is always added: 2 for a transacted session, 4
			// otherwise.
			spPmo.Options |= session.getTransacted() ? 2 : 4;
			// The session timeout is in milliseconds and FPUT takes whole seconds, so 2500 becomes
			// 2; anything under 1000 becomes 0.
			spPmo.TimeOut = (int)(session.getSpazioAcknowledgeTimeout()/1000);

			SPFFMT  spFmt = getSPFFMT();
			// Overrides the move type of 1 that the naming constructor sets, and only when the
			// operator asks to put in link.
			if (sessOper.getPutInLink()) spFmt.MoveType = 6;
			SPMessageDesc spMDesc = getSPMessageDesc();
			// The message file id is cleared before encoding, so each put carries a new id rather
			// than one left over from an earlier send or receive.
			spMDesc.resetMsgFileId();
			spMDesc.encodeSPMDESC();
			spMDesc.CodePage = sessOper.getDefCodePage(spMDesc.CodePage);

			api.FPUT(session.getSpHConn(),
					sessOper.getSpHQueue(),
					sessOper.getSession().getSpazioSendInfoLevel(),
					getExternalFileName(),
					spMDesc,
					spPmo,
					spFmt);

			// Stores the descriptor again after FPUT, since the call may have filled in fields
			// such as the new file id.
			setSPMessageDesc(spMDesc);
		}
		catch (SpApiException exc) {
			log.warn("SpFile.FPUT() failed on '" + this + "'");
			throw SPExceptionFactory.getException(exc);
		}

		if (log.isDebugEnabled()) log.debug("SpFile.FPUT() completed with success on '" + this + "'");
	}

	/**
	 * Call FGet; return the reasonCode returned
	 * 
	 * @param sessOper ReceiveOperator
	 * @param with_wait Set or Not the SLPM_WAIT on FGET Option
	 * @param timeout timeout to pass to SPazio FGET call
	 * 
	 * @return reasonCode returned from SPazio
	 * 
	 * @throws JMSException
	 */
	public int receive (SPQueueSessionOperator sessOper, boolean with_wait, int timeout, SPOPFLT spOpFlt, int spOptions) throws JMSException
	{
		// Returns 5556 or 2033 instead of throwing, whether FGET returns them or raises them, so
		// callers can treat them as "nothing received" and poll again; any other failure is
		// thrown.
		updateActivityTime();
		int reasonCode = 0;
		if (log.isDebugEnabled()) log.debug("Call SpFile.FGET() on '" + this + "'");

		try {
			SPMessageDesc spMDesc = getSPMessageDesc();
			SPGMO spGmo = new SPGMO();

			int defGmoOption = sessOper.getGmoOption();

			// in lazy acknowledge mode the lazy flag and first/next option replace the default GMO option
			spGmo.Options = (with_wait ? 1 : 0) | spOptions | (sessOper.getSession().isLazyAcknowledgeMode() ? 0x1000000 | (sessOper.isFirst() ? 16 : 32) : defGmoOption);
			spGmo.MaxWaitTime = timeout;
			// -1 is passed as the user selector count.
			spGmo.UserSelCount = -1;

			SPFFMT  spFmt = spMDesc.getFileFmt();
			SPFSIZE spFSize = getSPFSIZE();
			int options = session.getSpazioReceiveInfoLevel();

			// Option 1 when the current receiver uses a non-zero receive mode, option 2 otherwise,
			// which includes having no receiver yet.
			if ((receiver != null) && (receiver.getReceiveMode() != 0)) options |= 1;
			else options |= 2;

			reasonCode = api.FGET(session.getSpHConn(),
					sessOper.getSpHQueue(), 
					options,
					spOpFlt,
					getStringProperty("JMS_EVVADOR_SELECTOR_4100$500$2010"),
					spGmo,
					spFmt,
					spMDesc,
					spFSize);

			// The descriptor is not decoded or stored when nothing was received, so the message
			// keeps its earlier state.
			if ((reasonCode == 5556) || (reasonCode == 2033)) return reasonCode;

			spMDesc.decodeSPMDESC();
			setSPMessageDesc(spMDesc);
			spMDesc.CodePage = sessOper.getDefCodePage(spMDesc.CodePage);
		}
		catch (SpApiException exc) {
			reasonCode = exc.getReason();
			if ((reasonCode != 5556) &&
					(reasonCode != 2033)) {
				log.error("SpFile.FGET() failed on '" + this + "': " + exc);

				throw SPExceptionFactory.getException(exc);
			}
			return reasonCode;
		}
		finally {
			if (log.isDebugEnabled()) log.debug("SpFile.FGET() completed on '" + this + "' with ReasonCode=" + reasonCode);
		}

		// Only in lazy mode does the operator become the receiver and get told the file is open;
		// acknowledge and abortLocked later use that receiver.
		if(session.isLazyAcknowledgeMode()) {
			receiver = sessOper;
			receiver.opened(this);
		}

		return reasonCode;
	}


	/**
	 * acknowledge : do a FOPI with GMO options set to Get first, no locked of media, and completed queue and file position in relation 
	 * with : the MsgFileId (opfltMsgType)
	 * 
	 * @param doCheckAck if set, acknowledge only when the session uses client acknowledge mode
	 * 
	 * @throws JMSException if operations on spazio failed  
	 */
	void acknowledge(boolean doCheckAck) throws JMSException
	{
		// Confirms receipt by reopening the queue and the file that match this message's IntNum,
		// MsgFileId and UClass, then unlocking and closing.
		updateActivityTime();

		// do nothing unless CLIENT_ACKNOWLEDGE (2) is selected
		if(doCheckAck && (receiver.getSession().getAcknowledgeMode() != 2)) return;

		MQHCONN spHConn = receiver.getSession().getSpHConn();
		MQHOBJ spHQueue = new MQHOBJ();
		MQHOBJ spHFileIn = new MQHOBJ();
		int reasonCode = 0; 

		try {
			api.QOPE(spHConn, 9, receiver.queue.getSPQID(), receiver.getSender(), spHQueue, new SPOBJRST2()); 

			// Encode acknowledge pattern
			SPOPFLT spOpFlt = new SPOPFLT();
			// The filter gets copies of the arrays, so the call cannot change this message's own
			// descriptor.
			spOpFlt.IntNum = new byte[spMessageDesc.IntNum.length];
			System.arraycopy(spMessageDesc.IntNum, 0, spOpFlt.IntNum, 0, spMessageDesc.IntNum.length);
			spOpFlt.MsgFileId = new byte[spMessageDesc.MsgFileId.length];
			System.arraycopy(spMessageDesc.MsgFileId, 0, spOpFlt.MsgFileId, 0, spMessageDesc.MsgFileId.length);
			spOpFlt.UClass = spMessageDesc.UClass;

			int defGmoOption = receiver.getGmoOptionFirst();
			SPGMO spGmo = new SPGMO();
			spGmo.Options = 0 | defGmoOption;

			SPFFMT spFmt = new SPFFMT();
			receiver.setSecurity(spGmo, spFmt);

			reasonCode = api.FOPI(spHConn,
					spHQueue,
					2 | session.getSpazioReceiveInfoLevel(),
					spOpFlt,
					new SPINITPOS(),
					spGmo,
					spFmt,
					new SPMDESC(),
					new SPFSIZE(),
					spHFileIn);

			// The file is no longer on the queue, and both reason codes are reported as the same
			// 2033 failure.
			if ((reasonCode == 2033) || (reasonCode == 5556)) {
				throw SPExceptionFactory.getException(new SpApiFailedException(2033, "FOPI"));
			}

			// Runs only after FOPI finds the file, so a failed acknowledge leaves the lock in
			// place.
			unlock(true);
			receiver.closed(this, 0);
		}
		catch (SpApiFailedException e) {
			throw SPExceptionFactory.getException(e);
		}
		finally {
			// A handle value of 0 means that open never ran or did not succeed. Close errors are
			// ignored so they cannot hide the first exception.
			if (spHFileIn.value != 0) {
				SPFCLOO cloOpt = new SPFCLOO();
				cloOpt.Options = 0;
				try {
					api.FCLO(spHConn, spHFileIn, cloOpt);
				}
				catch (SpApiFailedException e) {
				}
			}
			if (spHQueue.value != 0) {
				try {
					api.OCLO(spHConn, spHQueue, 0);
				}
				catch (SpApiFailedException e) {
				}
			}
		}
	}


	public String getExternalFileName() throws JMSException
	{
		updateActivityTime();
		return getStringProperty("JMS_EVVADOR_SELECTOR_4100$500$2010");
	}


	public void setExternalFileName(String fileName) throws JMSException
	{
		updateActivityTime();
		setStringProperty("JMS_EVVADOR_SELECTOR_4100$500$2010", fileName);
	}

	/**
	 * Drops the lock here without the FCLO abort that SPFile does, and also clears the opened
	 * flag.
	 */
	void abortLocked(boolean unlock) throws JMSException
	{
		if (unlock) unlock(false);
		receiver.closed(this, 0);
		opened = false;
	}

}
