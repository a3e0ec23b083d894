/*
 * Represents a file carried on a Spazio queue as a JMS bytes message, opening it for reading with
 * FOPI or for writing with FOPO, and closing it with FCLO through the session's Driver. Incoming
 * files are opened by receiveWithFOPI or restartWithFOPI. Then newFile picks the concrete subclass
 * from the file type and modality and wires the operator, handle, key and properties, and
 * initInputStream builds the read streams over the handle. Outgoing files are opened by
 * openWithFOPO and written through initOutputStream, and send flushes, closes and drops their
 * state. When the session is persistent, the properties and the bookmarks, including the "LASTPOS"
 * reading position, are stored in the repository under the file key, so reset(bookmark) and the
 * restart methods can reopen the file at a saved position. FCLO options used here are 0 for a
 * plain close, 2 for an abort and 4 for a close kept for a restart.
 */
package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioFileBookmark;
import com.evvador.javax.jms.SpazioInternalFile;
import com.evvador.javax.jms.SpazioPersistentObject;
import com.evvador.javax.jms.SpazioRecordFile;
import com.evvador.javax.jms.repository.SpazioDuplicateKeysException;
import com.evvador.javax.jms.repository.SpazioFileKey;
import com.evvador.javax.jms.repository.SpazioJMSRepository;
import com.evvador.javax.jms.repository.SpazioKeyNotFoundException;
import com.evvador.javax.jms.repository.SpazioObjectKey;
import com.evvador.spazio.api.Driver;
import com.evvador.spazio.api.SpApiException;
import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.jms.repository.SPFileBookmarkKey;
import com.evvador.spazio.jms.repository.SPFileBookmarkProperties;
import com.evvador.spazio.jms.repository.SPFileKey;
import com.evvador.spazio.jms.repository.SPFileProperties;
import com.evvador.spazio.jms.repository.SPInputFileProperties;
import com.evvador.spazio.jms.repository.SPOutputFileProperties;
import com.evvador.spazio.jms.repository.SPQueueSessionOperatorKey;
import com.evvador.spazio.struct.BinConverter;
import com.evvador.spazio.struct.MQHCONN;
import com.evvador.spazio.struct.MQHOBJ;
import com.evvador.spazio.struct.SPFCLOO;
import com.evvador.spazio.struct.SPFFMT;
import com.evvador.spazio.struct.SPFORST2;
import com.evvador.spazio.struct.SPFSIZE;
import com.evvador.spazio.struct.SPGMO;
import com.evvador.spazio.struct.SPINITPOS;
import com.evvador.spazio.struct.SPMDESC;
import com.evvador.spazio.struct.SPOPFLT;
import com.evvador.spazio.struct.SPPMO;
import com.evvador.spazio.struct.SPRECDESC;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageNotReadableException;
import javax.jms.MessageNotWriteableException;

import org.apache.log4j.Logger;

public abstract class SPInternalFile
    extends SPBytesMessage
    implements SpazioInternalFile
{

	static final String _RCSID = "$Id: SPInternalFile.java,v 1.114 2008/10/10 13:21:03 dev0001 Exp $";

	private static Logger log = Logger.getLogger(SPInternalFile.class);
	/**
	 * Key of the input handle, built from the receiver's key and the handle value; getKey prefers
	 * it over outputKey, and deleteState removes the bookmarks stored under it.
	 */
	private SPFileKey inputKey = null;
	private SPFileKey outputKey = null;
	private int options;
	/**
	 * The "LASTPOS" bookmark, which getBookmark returns directly instead of looking it up in the
	 * map; updateInitPos marks it stale after each read position change.
	 */
	private SPFileBookmark lastBookmark = null;
	/**
	 * Bookmarks of this instance by ID; createBookmark refuses an ID already present, so "LASTPOS"
	 * can only be created once per instance.
	 */
	private HashMap bookmarks = new HashMap();
	/**
	 * Set once restartBookmarks has loaded every stored bookmark, so later bookmarks() calls do
	 * not reload them or reset the file again.
	 */
	private boolean bookmarksRestarted = false;
	/**
	 * Stays null for the no-argument constructor; deleteBookmarks, deleteBookmark and getBookmark
	 * then skip the repository.
	 */
	private SpazioJMSRepository repository = null;

	public Properties properties = new Properties();
	/**
	 * When true, initInputStream resets the descriptor's initial position; newFile and resetNoInit
	 * clear it so a restored position survives, and reset() uses it to choose an aborting close.
	 */
	public boolean doInitInitPos = true;

	/**
	 * Stores the record format and code page as message properties that getInputBufferSize and
	 * getEOL read back later; the file is restartable only when the session is a
	 * SpazioPersistentObject.
	 */
	public
	SPInternalFile(SPQueueSession session,
	               int recordType,
	               int recordLength,
	               int codePage)
	    throws JMSException
	{

		super(session);
		if (log.isDebugEnabled())
		{
			log.debug("Creating internal file " + "recordType: " +
			    recordType + " recordLength: " + recordLength +
			    " codePage: " + codePage);
		}
		setRestartable(session instanceof SpazioPersistentObject);
		setIntProperty("JMS_EVVADOR_SPFFMT_FileType", recordType);
		setIntProperty("JMS_EVVADOR_SPFFMT_RecordLen", recordLength);
		setIntProperty("JMS_EVVADOR_SPMDESC_CodePage", codePage);
		setIntProperty("JMS_EVVADOR_SPMFID_MFType", 2);

		repository = session.getRepository();

	}

	public
	SPInternalFile(SPQueueSession session)
	    throws JMSException
	{

		super(session);
		setIntProperty("JMS_EVVADOR_SPMFID_MFType", 2);
		setRestartable(session instanceof SpazioPersistentObject);
		repository = session.getRepository();

	}

	/**
	 * Leaves repository null and restartable false, so bookmarks and state are kept in memory
	 * only.
	 */
	public
	SPInternalFile()
	{

		super();

	}

	/**
	 * Takes the repository from the connection rather than the session, and creates the "LASTPOS"
	 * bookmark at once through createBookmark.
	 */
	public
	SPInternalFile(SPQueueSession session,
	               Message template)
	    throws JMSException
	{

		super(session, template);
		setRestartable(session instanceof SpazioPersistentObject);

		// initialize mftype
		setIntProperty("JMS_EVVADOR_SPMFID_MFType", 2);

		repository = session.getConnection().getRepository();
		initLastBookmark();
	}

	public boolean isOutputBuffering()
	{

		// Reads the sender operator's parameters, which newFile or setSender install before this
		// is used.
		return sender.params.isOutputBuffered;

	}

	public int getOutputBufferSize()
	    throws JMSException
	{

		return sender.params.outputBufferSize;

	}

	public int getOutputNumRecords()
		 throws JMSException
	{
		return sender.params.outputNumRecords;
	}

	public boolean isInputBuffering()
	{

		return receiver.params.isInputBuffered;

	}

	public int getPrefetchedRecordNumber()
	{

		return receiver.params.prefetchedRecordNumber;

	}
	/**
	 * Returns the smaller of the session input buffer size and the record length.
	 */
	public int getInputBufferSize()
	    throws JMSException
	{

		int inBufSize = session.getInputBufferSize();
		int recLen = getIntProperty("JMS_EVVADOR_SPFFMT_RecordLen");
		// For example a session buffer of 4096 and a record length of 80 give 80, so the buffer
		// never holds more than one record.
		if (recLen < inBufSize)
			inBufSize = recLen;

		return inBufSize;

	}

	@Override
	public long getBodyLength()
	    throws JMSException
	{

		updateActivityTime();
		checkCanRead();
		SPFSIZE size = getSPFSIZE();
		if (log.isDebugEnabled())
		{
			log.debug("File Size:\n" + size);
		}
		if (size == null)
		{
			return 0;
		}
		else
		{
			return size.RealFileLen;
		}
	}

	@Override
	void acknowledge(boolean doCheckAck)
	    throws JMSException
	{

		updateActivityTime();

		// A close happens only when the caller skips the mode check or the receiver's session uses
		// CLIENT_ACKNOWLEDGE; in other modes acknowledging leaves the file open.
		if (doCheckAck == false || (receiver.getSession().getAcknowledgeMode() == javax.jms.
		    Session.CLIENT_ACKNOWLEDGE))
		{
			close();
		}

	}

	/**
	 * Plain close of each open handle with unlocking, followed by deleteState, so the file can no
	 * longer be restarted afterwards.
	 */
	void close()
	    throws JMSException
	{

		int closeOptions = 0; // no close options
		updateActivityTime();
		// A file that is not open keeps its persistent state, because deleteState below is not
		// reached.
		if (!opened)
			return;
		if (spHFileIn.value != 0)
		{
			closeWithOptions(closeOptions, spHFileIn, receiver, true);
		}
		if (spHFileOut.value != 0)
		{
			closeWithOptions(closeOptions, spHFileOut, sender, true);
		}

			deleteState();

	}

	/**
	 * Closes the open file handles with deferred unlock, without deleting
	 * the persistent state, so that a restart can resume the file.
	 */
	@Override
	void suspend() throws JMSException
	{
		final String me = "SPInternalFile.suspend() ";

		if (log.isInfoEnabled())
		{
			log.info(me + "called");
		}

		updateActivityTime();
		if (!opened)
			return;
		if (spHFileIn.value != 0)
		{
			// Option 4 is also what abortLocked uses when abort is false; unlike close, the stored
			// state and bookmarks are left in place.
			closeWithOptions(4, spHFileIn, receiver, true);
		}
		if (spHFileOut.value != 0)
		{
			closeWithOptions(4, spHFileOut, sender, true);
		}
	}

	/**
	 * Removes the stored input and output objects and every bookmark under each key;
	 * deleteBookmarks does nothing unless the file is restartable and has a repository.
	 */
	protected void deleteState()
	    throws JMSException
	{

		if (perInputObj != null)
		{
			perInputObj.remove();
		}
		if (inputKey != null)
		{
			deleteBookmarks(inputKey);
		}

		if (perOutputObj != null)
		{
			perOutputObj.remove();
		}
		if (outputKey != null)
		{
			deleteBookmarks(outputKey);
		}

	}

	/**
	 * call abortLocked with unlock = true;
	 */
	@Override
	void abort()
	    throws JMSException
	{

		// Besides unlocking, this also aborts the close with option 2 and deletes the stored
		// state.
		abortLocked(true,true,true);

	}

	@Override
	void abortLocked(boolean unlock)
	    throws JMSException
	{

		abortLocked(unlock, true, true);

	}

	/**
	 * Closes the open file handles. Releasing the lock and deleting
	 * the persistent state are controlled independently; when abort
	 * is false the handles are closed with deferred unlock instead.
	 */
	void abortLocked(boolean unlock, boolean deleteState, boolean abort)
		 throws JMSException
	{

		updateActivityTime();
		// Option 2 aborts the close; closeWithOptions reads bit 2 to decide both the transacted
		// pre-close and the unlock mode.
		int closeOptions = 2;

		if (abort == false)
		{
			closeOptions = 4;
		}
				
		// Unlike close and suspend, a file that is not open is an error here, so reset() and
		// reset(bookmark) test opened before calling.
		if (!opened)
			throw new SPInternalErrorException("File is not opened");
		if (spHFileIn.value != 0)
		{
			closeWithOptions(closeOptions, spHFileIn, receiver, unlock);
		}
		if (spHFileOut.value != 0)
		{
			closeWithOptions(closeOptions, spHFileOut, sender, unlock);
		}
		if (deleteState)
		{
			deleteState();
		}
	}

	/**
	 * Reopens the same file in browse mode without positioning at the stored initial position.
	 */
	void browseWithFOPI()
	    throws JMSException
	{
		open(true,false);
	}
	/**
	 * Reopens the file this message already describes into spHFileIn, building the get options and
	 * the filter from the current descriptor and going through wrapFOPI so z/OS handling applies.
	 * reset(bookmark) passes position as true after copying the bookmark into the initial
	 * position.
	 */
	void open(boolean browseOnly, boolean position)
	    throws JMSException
	{

		if (log.isDebugEnabled()) {
			log.debug("open, browseonly: " + browseOnly + " position: " + position);
		}

		SPINITPOS spInitPos = spMessageDesc.getInitPos();
		SPGMO spGmo = inputProperties.getSpGmo();
		SPOPFLT spOpFlt = new SPOPFLT();

		SPFileProperties.FOPx_PARAMS params = inputProperties.getFopxParams();

		updateActivityTime();

		// Cleared first so bits from an earlier open of the same properties do not carry over into
		// this one.
		spGmo.Options = 0;

		if (browseOnly)
		{
			spGmo.Options |= 0x1000010;
		}
		else
		{
			spGmo.Options |= receiver.getGmoOptionFirst();
		}

		spGmo.MaxWaitTime = 1;
		spGmo.DQLItemNum = -1;
		spGmo.UserSelCount = -1;
	    receiver.setSecurity(spGmo, new SPFFMT());

		// The filter pins the reopen to this file by IntNum, MsgFileId, UClass and CorrelId, so
		// another file on the queue is not picked up.
		spOpFlt.IntNum = spMessageDesc.IntNum;
		spOpFlt.MsgFileId = spMessageDesc.MsgFileId;
		spOpFlt.UClass = spMessageDesc.UClass;
		spOpFlt.CorrelId = spMessageDesc.CorrelId;
		spOpFlt.ReadFlag = 0;

		SPFFMT spFmt = spMessageDesc.getFileFmt();

		// Bit 1 and 0x8000000 are always set here; receiveWithFOPI also sets 0x8000000 but chooses
		// 1 or 2 from the receive mode.
		params.Options = 1 |
		    receiver.getSession().getSpazioReceiveInfoLevel();
		params.Options |= 0x8000000;
		// 0x20 is the same bit restartWithFOPI sets after loading the bookmark position into the
		// initial position.
		if (position)
			params.Options |= 0x20;

		int reasonCode;
		try
		{
			spGmo.CodePage = receiver.getDefCodePage(0);

			reasonCode = wrapFOPI(session.
			    getApi(),
			    receiver.getSession(),
			    receiver.getSession().getSpHConn(),
			    receiver.getSpHQueue(),
			    params.Options,
			    spOpFlt,
			    spInitPos,
			    spGmo,
			    spFmt,
			    spMessageDesc,
			    spMessageDesc.getFileSize(),
			    spHFileIn);
			// Any non-zero reason fails the open here, whereas receiveWithFOPI turns 5556 and 2033
			// into a null result.
			if (reasonCode != 0)
				throw new SpApiFailedException(reasonCode, "FOPI");

			handleOutputCodePage(receiver, spGmo, spMessageDesc);
			spMessageDesc.decodeSPMDESC();

			setIntProperty("JMS_EVVADOR_SPMFID_MFType", 2);

			receiver.opened(this);
			// Set only after FOPI succeeded, so a failed reopen leaves the file marked closed.
			opened = true;
			// first bookmark: save state for future suspend
			if (isBrowse() && isPersistent() && !bookmarks.containsKey("LASTPOS"))
			{
				initLastBookmark();
				saveState();
			}
		}
		catch (SpApiException exc)
		{
			reasonCode = exc.getReason();
			// These two reasons are only logged in addition; every API failure is still converted
			// and thrown.
			if (reasonCode == 5556 ||
			    reasonCode == 2033)
			{
				log.warn("reset() failed browse file on '" + receiver + "': " + exc);
			}
			throw SPExceptionFactory.getException(exc);
		}

	}

	/**
	 * Copies the code page returned by FOPI into the descriptor, but only when it is non-zero, so
	 * a zero reply keeps the descriptor's own code page.
	 */
	private static void handleOutputCodePage(SPQueueSessionOperator sessOper, SPGMO spGmo, SPMDESC spMDesc)
	{

		if (spGmo.CodePage != 0)
		{
			spMDesc.CodePage = spGmo.CodePage;
		}
	}

	/**
	 * Closes each handle wrapFOPI collected while skipping files; a failed close is logged and the
	 * loop goes on, so one bad handle does not leave the others open.
	 */
	private static void closeInvisibleFiles(Driver api, Vector invisibleFiles, MQHCONN HConn)
	    throws SpApiFailedException
	{

		if (invisibleFiles.size() > 0)
		{
			if (log.isDebugEnabled()) {
				log.debug("Trying to close " + invisibleFiles.size() + " files.");
			}

			for (int i = 0; i < invisibleFiles.size(); i++)
			{
				MQHOBJ hFile = new MQHOBJ();
				hFile.value = ( (Integer) invisibleFiles.get(i)).intValue();
				if (log.isDebugEnabled()) {
					log.debug("Trying to close invisible file " + hFile.value);
				}
				try
				{
					api.FCLO(HConn, hFile, new SPFCLOO());
				}
				catch (SpApiFailedException e)
				{
					log.warn("Cannot close invisible file " + hFile.value);
				}
			}
		}

		// Cleared even when empty, so a second call on the same list closes nothing twice.
		invisibleFiles.clear();

	}

	/**
	 * On z/OS, closes a handle that a failed FOPI left open and zeroes it; on other systems, or
	 * with a zero handle, it returns 0 and touches nothing.
	 */
	private static int extraFCLO_ZOS(SPQueueSession session, MQHOBJ fileObj)
	    throws SpApiFailedException
	{

		int reasonCode = 0;

		if (session.isZOS() && fileObj.value != 0)
		{
			try
			{
				if (log.isDebugEnabled()) {
					log.debug("Closing an intermediate file (CC=2, but opened)");
				}
				reasonCode = session.getApi().FCLO(session.getSpHConn(), fileObj, new SPFCLOO());
				fileObj.value = 0;
			}
			catch (SpApiFailedException e1)
			{
				log.warn("FCLO returning RC=" + e1.getReason());
				throw e1;
			}
		}

		return reasonCode;

	}

	/**
	 * Outside z/OS this is a single FOPI call. On z/OS, FOPI is repeated until a call returns a
	 * non-zero reason or sets bit 4 in the descriptor's Status; each handle opened without that
	 * bit is kept aside and closed after the loop, so the caller receives only the file with the
	 * bit set. For example, a first call giving handle 17 with the bit clear is recorded, a second
	 * call sets the bit and ends the loop, and handle 17 is then closed.
	 */
	private static int wrapFOPI(Driver api,
	                            SPQueueSession sess,
	                            MQHCONN HConn,
	                            MQHOBJ HObj,
	                            int Options,
	                            SPOPFLT SpOpFlt,
	                            SPINITPOS SpInitPos,
	                            SPGMO SpGetMsgOpt,
	                            SPFFMT SpFFmt,
	                            SPMDESC SpMDesc,
	                            SPFSIZE SpFSize,
	                            MQHOBJ HFile)
	    throws SpApiFailedException
	{

		boolean foundFile = false;
		int reasonCode = 0;

		if (!sess.isZOS())
		{
			reasonCode = api.FOPI(HConn, HObj, Options, SpOpFlt, SpInitPos, SpGetMsgOpt, SpFFmt, SpMDesc,
			    SpFSize, HFile);
			return reasonCode;
		}

		// on z/OS, files that are not yet visible are skipped and closed afterwards
		Vector invisibleFiles = new Vector();

		while (!foundFile)
		{
			try
			{
				// Zeroed before each attempt so that a failing call does not leave an already
				// recorded handle in HFile, which extraFCLO_ZOS would otherwise close a second
				// time.
				HFile.value = 0;
				reasonCode = api.FOPI(HConn, HObj, Options, SpOpFlt, SpInitPos, SpGetMsgOpt, SpFFmt, SpMDesc,
				    SpFSize, HFile);
				if (reasonCode != 0 ||
				    (SpMDesc.Status & 4) != 0)
				{
					foundFile = true;
				}
				else
				{
					if (log.isDebugEnabled()) {
						log.debug("(1) Found invisible file MsgId: " +
							  BinConverter.byteArr2Hex(SpMDesc.MsgFileId) + ", reasoncode=" +
							  reasonCode + " skipping it");
					}
					invisibleFiles.add(new Integer(HFile.value));
				}
			}
			catch (SpApiFailedException e)
			{
				// The sentinel 999 is set in reasonCode first. When the failure is not the
				// record-length case, every file skipped so far is closed and the exception is
				// rethrown.
				reasonCode = 999;
				if (log.isDebugEnabled()) {
					log.debug("Found exception " + e.getMessage() + " reason=" + e.getReason());
				}
				extraFCLO_ZOS(sess, HFile);
				int rc = e.getReason();
				if (rc != 5533)
				{
					closeInvisibleFiles(api, invisibleFiles, HConn);
					throw e;
				}
				if (rc == 5533)
				{
					try
					{
						if (log.isDebugEnabled()) {
							log.debug("Returned LOGICAL REC LENGTH ERROR retrying with alternative zOS friendly values");
						}
						// The retry changes the caller's SPFFMT in place, so record length, file
						// type and block length stay zero for any later loop passes and for the
						// returned file.
						SpFFmt.RecordLen = 0;
						SpFFmt.FileType = 0;
						SpFFmt.BlockLen = 0;
						HFile.value = 0;
						reasonCode = api.FOPI(HConn, HObj, Options, SpOpFlt, SpInitPos, SpGetMsgOpt, SpFFmt,
						    SpMDesc, SpFSize, HFile);
						if (log.isDebugEnabled()) {
							log.debug("FOPI OK");
						}
					}
					catch (SpApiFailedException ex2)
					{
						reasonCode = 999;
						extraFCLO_ZOS(sess, HFile);
						closeInvisibleFiles(api, invisibleFiles, HConn);
						throw ex2;
					}
				}
				// The retried open is judged by the same test; if the file is still not flagged,
				// its handle is recorded and the loop tries again.
				if (reasonCode != 0 ||
				    (SpMDesc.Status & 4) != 0)
				{
					foundFile = true;
				}
				else
				{
					if (log.isDebugEnabled()) {
						log.debug("(2) Found invisible file MsgId: " +
							  BinConverter.byteArr2Hex(SpMDesc.MsgFileId) + ", reasoncode=" +
							  reasonCode + " skipping it");
					}
					invisibleFiles.add(new Integer(HFile.value));
				}

			}
		}
		// Runs only after a file was found, since every failure path above closes the list itself
		// before rethrowing.
		closeInvisibleFiles(api, invisibleFiles, HConn);
		if (log.isDebugEnabled()) {
			log.debug("Returning rc: " + reasonCode + " Handle: " + HFile.value);
		}
		return reasonCode;
	}

	/**
	 * Opens the next file on the operator's queue with fresh input properties and returns null
	 * when no file comes back with reason 5556 or 2033, whether as a code or as an exception.
	 * Otherwise it builds the subclass through newFile, creates "LASTPOS", persists the state and
	 * registers the file with the operator.
	 */
	static SPInternalFile receiveWithFOPI(Driver api,
	                                      SPQueueSessionOperator sessOper,
	                                      SPMessage template,
	                                      boolean wait,
	                                      int timeout,
	                                      SPOPFLT spOpFlt,
	                                      int spOptions)
	    throws JMSException
	{

		if (log.isDebugEnabled()) {
			log.debug("@@@ receiveWithFOPI");
		}

		SPInputFileProperties fileProps =
	 	 new SPInputFileProperties(new SPMessageDesc());


		SPINITPOS spInitPos = new SPINITPOS();
		int reasonCode = 0;
		SPMessageDesc spMDesc = fileProps.getSpMessageDesc();
		SPGMO spGmo = fileProps.getSpGmo();
		SPFFMT spFmt = fileProps.getSpFFmt();
		MQHOBJ spHFileIn = new MQHOBJ();
		SPFSIZE spFSize = fileProps.getSpFSize();
		SPFileProperties.FOPx_PARAMS params = fileProps.getFopxParams();

		try
		{

			int defGmoOption = ((SPQueueSessionOperator)sessOper).getGmoOption();
			// The wait flag supplies bit 1; for example wait true, spOptions 0x10 and a default of
			// 0 give 0x11.
			spGmo.Options = (wait ? 1 : 0) | spOptions |
				defGmoOption;
			spGmo.MaxWaitTime = timeout;
			spGmo.CodePage = ((SPQueueSessionOperator)sessOper).getDefCodePage(0);
			spGmo.UserSelCount = -1;
			sessOper.setSecurity(spGmo, spFmt);
			params.Options =
			    0 | ( (SPQueueSessionOperator) sessOper).getSession().
			    getSpazioReceiveInfoLevel();

			params.Options |= 0x8000000;

			// Receive mode 0 selects bit 2 and every other mode selects bit 1.
			if ( ( (SPQueueSessionOperator) sessOper).getReceiveMode() == 0)
			{
				params.Options |= 2;
			}
			else
			{
				params.Options |= 1;
			}

			reasonCode = wrapFOPI(api, ( (SPQueueSessionOperator) sessOper).getSession(),
			    ( (SPQueueSessionOperator) sessOper).getSession().getSpHConn(),
			    ( (SPQueueSessionOperator) sessOper).getSpHQueue(),
			    params.Options,
			    spOpFlt,
			    spInitPos,
			    spGmo,
			    spFmt,
			    spMDesc,
			    spFSize,
			    spHFileIn);

			if (reasonCode == 5556 ||
			    reasonCode == 2033)
			{
				return null;
			}
			handleOutputCodePage( (SPQueueSessionOperator) sessOper, spGmo, spMDesc);
			spMDesc.decodeSPMDESC();

		}
		catch (SpApiException exc)
		{
			reasonCode = exc.getReason();
			if (reasonCode == 5556 ||
			    reasonCode == 2033)
			{
				return null;
			}
			else
			{
				log.warn("receive() failed on '" + sessOper + "': " + exc);
				throw SPExceptionFactory.getException(exc);
			}
		}

		// The key combines the operator's key with the new handle value, so two files open on the
		// same receiver get different keys.
		SPFileKey fileKey = new SPFileKey( (SPQueueSessionOperatorKey) sessOper.getKey(), spHFileIn.value);
		SPInternalFile outFile = newFile(sessOper, fileKey, fileProps, null, spHFileIn,false);

		// save state for future restart
		outFile.initLastBookmark();
		outFile.saveState();

		sessOper.opened(outFile);

		if (log.isDebugEnabled())
		{
			log.debug("@@@ receiveWithFOPI returning outFile: " + outFile);
		}

		return outFile;
	}

	/**
	 * Goes through createBookmark, which stores the bookmark in the map and the repository and
	 * throws if "LASTPOS" already exists in this instance.
	 */
	private void initLastBookmark()
	    throws JMSException
	{

		lastBookmark = (SPFileBookmark)createBookmark("LASTPOS");

	}

	/**
	 * Lists every key stored under the file key and deletes each one, so all bookmarks of that
	 * handle disappear from the repository.
	 */
	private void deleteBookmarks(SPFileKey parentKey)
	    throws JMSException
	{

		if (restartable && repository != null)
		{
			List bkmKeys = repository.keys(parentKey);
			Iterator iter = bkmKeys.iterator();
			while (iter.hasNext())
			{
				SPFileBookmarkKey element = (SPFileBookmarkKey)iter.next();
				repository.delete(element);
			}
		}
	}

	/**
	 * Reloads "LASTPOS" and both stored property objects from the repository and puts "LASTPOS"
	 * back into the map so that lookups by ID find it again.
	 */
	public void resume()
	    throws JMSException
	{

		if (lastBookmark != null)
		{
			lastBookmark.resume();
			bookmarks.put("LASTPOS", lastBookmark);
		}
		if (perInputObj != null)
		{
			perInputObj.resume();
		}
		if (perOutputObj != null)
		{
			perOutputObj.resume();
		}

	}

	/**
	 * Rebuilds an output file from the properties stored under the file key, reopens it with FOPO
	 * using the stored handle value and the stored options plus 4, and then returns it write-only
	 * with resumed state and fresh output streams.
	 */
	static SPInternalFile restartWithFOPO(SPQueueSessionOperator sessOper,
	                                      SPFileKey fileKey)
	    throws JMSException
	{

		MQHOBJ spHFile = new MQHOBJ();
		spHFile.value = fileKey.getFileHandle();

		SPOutputFileProperties fileProps =
	    new SPOutputFileProperties(new SPMessageDesc());
		SPPersistentObject perObj = new SPPersistentObject(sessOper.getSession().getConnection().getRepository(),
		    fileKey, fileProps);
		perObj.resume();


		SPINITPOS spInitPos = new SPINITPOS();
		int reasonCode = 0;
		SPMessageDesc spMDesc = fileProps.getSpMessageDesc();
		SPPMO spPmo = fileProps.getSpPmo();
		SPFFMT spFmt = spMDesc.getFileFmt();
		SPFSIZE spFSize = spMDesc.getFileSize();
		SPFORST2 spForst = spMDesc.getFileRst2();
		SPFileProperties.FOPx_PARAMS params = fileProps.getFopxParams();

		try
		{
			SPQueueSession sess = ( (SPQueueSessionOperator) sessOper).getSession();
			SPQueueConnection conn = sess.getConnection();
			SPQueueConnectionFactory fct = conn.getFactory();

			Driver api = sess.getApi();

			// The flush-on-demand bit 0x400 is added only for buffered output outside z/OS;
			// openWithFOPO additionally checks the compatibility version.
			if (( (SPQueueSessionOperator)sessOper).params.isOutputBuffered && !sess.isZOS())
			{
				params.Options |= 0x400;
			}

		    sessOper.setSecurity(spMDesc, spFmt, spPmo);

			reasonCode = api.FOPO( ( (SPQueueSessionOperator) sessOper).getSession().getSpHConn(),
			    ( (SPQueueSessionOperator) sessOper).getSpHQueue(), params.Options | 4,
			    spMDesc, spPmo, spFmt, spHFile, spForst);
			spMDesc.decodeSPMDESC();
		}
		catch (SpApiException exc)
		{
			throw SPExceptionFactory.getException(exc);
		}

		SPInternalFile outFile = newFile(sessOper, fileKey, fileProps, null, spHFile, true);

		outFile.spHFileOut = spHFile;
		sessOper.opened(outFile);

		outFile.restartOutput();
		outFile.writeOnly = true;
		outFile.readOnly = false;
		return outFile;

	}

	/**
	 * Rebuilds an input file from its stored properties and its "LASTPOS" bookmark, copies the
	 * file id and IntNum into the initial position, and reopens with bit 0x20 and a filter for the
	 * same file. It returns null for reasons 5556 and 2033.
	 */
	static SPInternalFile restartWithFOPI(SPQueueSessionOperator sessOper,
	                                      SPFileKey fileKey)
	    throws JMSException
	{

		SpazioJMSRepository repository = sessOper.getSession().getConnection().getRepository();
		MQHOBJ tmpFileHandle = new MQHOBJ();
		SPMessageDesc spMDesc = new SPMessageDesc();
		SPInputFileProperties fileProps =
		    new SPInputFileProperties(spMDesc);
		SPPersistentObject persistFileObj = new SPPersistentObject(repository,
		    fileKey, fileProps);
		persistFileObj.resume();

		SPFileBookmark persistentFilePos = new SPFileBookmark(repository, spMDesc,
			fileKey, "LASTPOS", true);
		persistentFilePos.resume();
  		SPINITPOS spInitPos = spMDesc.getInitPos();
  		spInitPos.MsgFileId = spMDesc.MsgFileId;
  		spInitPos.IntNum = spMDesc.IntNum;

		int reasonCode = 0;
		SPGMO spGmo = fileProps.getSpGmo();
		SPFFMT spFmt = fileProps.getSpFFmt();
		MQHOBJ spHFileIn = new MQHOBJ();
		SPFSIZE spFSize = fileProps.getSpFSize();
		SPFileProperties.FOPx_PARAMS params = fileProps.getFopxParams();
		try
		{
			int defGmoOption = ( (SPQueueSessionOperator)sessOper).getGmoOption();
			// OR-ed into the options loaded from the repository, so previously stored bits are
			// kept.
			spGmo.Options |= defGmoOption;

			spGmo.MaxWaitTime = 1;
			sessOper.setSecurity(spGmo, spFmt);
			SPOPFLT spOpFlt = new SPOPFLT();
			spOpFlt.IntNum = spMDesc.IntNum;
			spOpFlt.MsgFileId = spMDesc.MsgFileId;
			spOpFlt.UClass = spMDesc.UClass;
			params.Options |= 0x20;
			params.Options |= 0x8000000;

			Driver api = sessOper.getSession().getApi();

			reasonCode = api.FOPI( ( (SPQueueSessionOperator) sessOper).getSession().getSpHConn(),
			    ( (SPQueueSessionOperator) sessOper).getSpHQueue(),
			    params.Options,
			    spOpFlt,
			    spInitPos,
			    spGmo,
			    spFmt,
			    spMDesc,
			    spFSize,
			    spHFileIn);

			if (reasonCode == 5556 ||
			    reasonCode == 2033)
			{
				return null;
			}
		    handleOutputCodePage( ( SPQueueSessionOperator ) sessOper, spGmo, spMDesc);
			spMDesc.decodeSPMDESC();

		}
		catch (SpApiException exc)
		{
			reasonCode = exc.getReason();
			if (reasonCode == 5556 ||
			    reasonCode == 2033)
			{
				return null;
			}
			else
			{
				log.warn("receive() failed on '" + sessOper + "': " + exc);
				throw SPExceptionFactory.getException(exc);
			}
		}

		// Passing the bookmark makes newFile install it as "LASTPOS" and call reset with it, which
		// closes this handle with option 4 and reopens positioned at the bookmark.
		SPInternalFile outFile = newFile(sessOper, fileKey, fileProps,
										 persistentFilePos,
										 spHFileIn, true);

		sessOper.opened(outFile);
		return outFile;

	}

	/**
	 * Picks the concrete class from the file type, using record classes for types 1 and 2 and
	 * stream classes for type 4 (binary when modality bit 0x20 is set, text otherwise); any other
	 * type throws. It then wires one operator as both receiver and sender, with the handle and key
	 * on the input or the output side depending on the properties class.
	 */
	static SPInternalFile newFile(SPQueueSessionOperator sessOper,
	                              SPFileKey fileKey,
	                              SPFileProperties fileProps,
	                              SPFileBookmark lastPos,
	                              MQHOBJ spHFile,
	                              boolean restart)
	    throws JMSException
	{

		SPInternalFile outFile = null;

		SPFFMT spFmt = fileProps.getSpFFmt();
		SPMessageDesc spMDesc = fileProps.getSpMessageDesc();
		boolean isRecFile = false;
		switch (spFmt.FileType)
		{
			case 1:
			case 2:
				isRecFile = true;
				if ( (spMDesc.MsgModality & 0x20) != 0)
				{
					outFile = new SPRecordFile(sessOper.getSession(),
					    spFmt.FileType,
					    spFmt.RecordLen,
					    spFmt.EorEofType);
				}
				else
				{
					outFile = new SPTextRecordFile(sessOper.getSession(),
					    spFmt.FileType,
					    spFmt.RecordLen,
					    spFmt.EorEofType);
				}

				break;

			case 4:
				if ( (spMDesc.MsgModality & 0x20) != 0)
				{
					outFile = new SPBytesFile(sessOper.getSession());
				}
				else {
			  	  outFile = new SPTextFile(sessOper.getSession());
			  	}
			  	break;
			default:

		    throw new SPInternalErrorException("File type "+spFmt.FileType+" not supported");

		 }

		// prevent init of initpos for restart
		outFile.doInitInitPos = false;

		if (fileProps instanceof SPInputFileProperties)
		{
			outFile.setReceiver( (SPQueueSessionOperator) sessOper);
			outFile.inputKey = fileKey;
			outFile.setInputProperties( (SPInputFileProperties) fileProps);
			outFile.sender = (SPQueueSessionOperator) sessOper;
			outFile.setSpHFileIn(spHFile);
			// With restart true, an existing inputKey is kept, so stored state stays under the
			// original key.
			outFile.updateInputKey(restart);
		}
		else
		{
			outFile.setSender( (SPQueueSessionOperator) sessOper);
			outFile.outputKey = fileKey;
			outFile.setOutputProperties( (SPOutputFileProperties) fileProps);
			outFile.receiver = (SPQueueSessionOperator) sessOper;
			outFile.setSpHFileOut(spHFile);
			outFile.updateOutputKey(restart);
		}

		outFile.setIntProperty("JMS_EVVADOR_SPMFID_MFType", 2);
		outFile.setSPMessageDesc(spMDesc);

		// A given bookmark becomes "LASTPOS" and the file is repositioned to it at once.
		if (lastPos != null)
		{
			outFile.lastBookmark = lastPos;
			outFile.bookmarks.put("LASTPOS", lastPos);
			outFile.reset(lastPos);
		}

		return outFile;
	}

	/**
	 * Builds output properties around the current descriptor, maps the acknowledge mode onto the
	 * put options, and creates the file with FOPO into spHFileOut. The key is then derived from
	 * the new handle and the state is saved.
	 */
	void openWithFOPO(MQHOBJ spHQueue)
	    throws JMSException
	{

		updateActivityTime();
		MQHCONN spHConn = session.getSpHConn();

		int reason = 0;
		try
		{
			// Start construction of output streams
			SPOutputFileProperties outputProperties = new SPOutputFileProperties(spMessageDesc);
		    setOutputProperties(outputProperties);

			spPmo = outputProperties.getSpPmo();
			SPFORST2 spRst2 = spMessageDesc.getFileRst2();

			SPFileProperties.FOPx_PARAMS params = outputProperties.getFopxParams();
			spPmo.Options = session.getSpazioAcknowledgeMode();
			// The three non-transacted JMS modes add 4; any other mode adds 2 when the session is
			// transacted and is rejected otherwise.
			switch (session.getAcknowledgeMode())
			{
				case javax.jms.Session.AUTO_ACKNOWLEDGE:
				case javax.jms.Session.CLIENT_ACKNOWLEDGE:
				case javax.jms.Session.DUPS_OK_ACKNOWLEDGE:
				spPmo.Options |= 4;
					break;
				default:
					if (session.getTransacted())
					{
						spPmo.Options |= 2;
					}
					else
					{
						throw new SPInternalErrorException(
						    "Unsupported ack mode '" + session.getAcknowledgeMode() + "' for session '" + session + "'");
					}
			}
			// The timeout is configured in milliseconds and sent in seconds; for example 30000
			// becomes 30, and anything below 1000 becomes 0.
			spPmo.TimeOut = (int) (session.getSpazioAcknowledgeTimeout() / 1000);

			SPFFMT spFmt = getSPFFMT();
			SPMessageDesc spMDesc = getSPMessageDesc();
			// A new file id is assigned before encoding, so each open creates a distinct file even
			// when the descriptor is reused.
			spMDesc.resetMsgFileId();
			spMDesc.encodeSPMDESC();
	      spMDesc.CodePage = ((SPQueueSessionOperator)sender).getDefCodePage(spMDesc.CodePage);
			sender.setSecurity(spMDesc, spFmt, spPmo);

			if (log.isDebugEnabled()) {
				log.debug("Call SpFile.FOPO() on '" + this + "'");
			}

			params.Options |= session.getSpazioSendInfoLevel();

			// An empty compatibility version counts as current; otherwise the version must be at
			// least 7.0.6 for the flush bit to be added.
			if ( ( (SPQueueSessionOperator) sender).params.isOutputBuffered &&
			    !session.isZOS() &&
				(com.evvador.spazio.jms.SPQueueConnectionFactory.getSpjsrvCompatibilityVersion().equals("") ||
				com.evvador.tools.versioncheck.Version.compareVersion(com.evvador.spazio.jms.SPQueueConnectionFactory.getSpjsrvCompatibilityVersion(), "7.0.6") >= 0))
			{
				if (log.isDebugEnabled())
			  {
			    log.debug("FOPO enabling flush on demand");
			  }

				params.Options |= 0x400;
			}

			reason = api.FOPO(spHConn,
			    spHQueue,
			    params.Options,
			    spMDesc,
			    spPmo,
			    spFmt,
			    spHFileOut,
			    spRst2);
			if (log.isDebugEnabled()) {
				log.debug("SpFile.FOPO() completed with reason=" + reason + " on '" + this + "'");
			}

			setSPMessageDesc(spMDesc);
			opened = true;
			// Must follow FOPO, because the output key includes the handle value that FOPO sets.
			updateOutputKey(false);

			saveState();
		}
		catch (SpApiException exc)
		{
			log.warn("SpFile." + exc.getSpApi() + "() failed on '" + this + "'", exc);
			throw SPExceptionFactory.getException(exc);
		}

	}

	/**
	 * Closes one handle, treating bit 2 as an abort. A transacted close that is not an abort first
	 * calls FCLO with option 1 and then closes with 16 plus the requested options. Afterwards the
	 * file is marked closed, the descriptor is made writable, the lock is released (committing
	 * unless aborted) when asked, and the operator is told.
	 */
	protected void closeWithOptions(int options,
	                                MQHOBJ spHFile,
	                                SPQueueSessionOperator sessOper,
	                                boolean unlock)
	    throws JMSException
	{

		boolean abort = (options & 2) != 0;
		final String me = "SPInternalFile.closeWithOptions ";
	
		updateActivityTime();
		MQHCONN hConn = session.getSpHConn();
		// The close options object is kept across calls and created lazily; checkOpenAndAbort
		// discards it.
		if (spCloO == null)
		{
			spCloO = new SPFCLOO();
		}
		try
		{
			if (session.getTransacted() && !abort)
			{
				spCloO.Options = 1;
				api.FCLO(hConn, spHFile, spCloO);
				spCloO.Options = 16;
			}
			// A file reopened after an abort (2) or a close kept for a restart (4) closes with
			// the options given now, not with those of its earlier close.
			spCloO.Options = spCloO.Options & ~(2 | 4) | options;
			// For example, a transacted close with options 4 calls FCLO first with 1 and then with
			// 16 | 4 = 20.
			api.FCLO(hConn, spHFile, spCloO);
			opened = false;
		}
		catch (SpApiException exc)
		{
			log.warn("closeWithOptions(" + options + ") failed on '" + this + "': " + exc);
			throw SPExceptionFactory.getException(exc);
		}
		spMessageDesc.setReadOnly(false);

		if(unlock) unlock(!abort); 

		sessOper.closed(this, options);
	}

	/**
	 * A handle value of 0 means that direction is not open; close, suspend, abortLocked and
	 * getDirection all test it.
	 */
	protected MQHOBJ spHFileIn = new MQHOBJ();
	protected MQHOBJ spHFileOut = new MQHOBJ();

	/**
	 * Returned by getSpInitPos; it is separate from the descriptor's initial position that reset
	 * and open use.
	 */
	protected SPINITPOS spinitpos = new SPINITPOS();
	private SPPMO spPmo;
	private boolean restartable = false;

	protected SPInputFileProperties inputProperties;

	protected SPOutputFileProperties outputProperties;
	/**
	 * Created only for restartable files by updateInputKey and updateOutputKey; saveState writes
	 * them and deleteState removes them.
	 */
	private SPPersistentObject perInputObj = null;
	private SPPersistentObject perOutputObj = null;
	protected SPFCLOO spCloO;

	public MQHOBJ getSpHFileIn()
	{

		return spHFileIn;

	}

	public MQHOBJ getSpHFileOut()
	{

		return spHFileOut;

	}

	MQHCONN getSpHConn()
	{

		return session.getSpHConn();

	}


	protected SPFSIZE getSPFSIZE()
	{

		return spMessageDesc.getFileSize();

	}

	/**
	 * flush requires the file to be write-only, so sending a file opened for reading fails before
	 * anything is closed.
	 */
	@Override
	public void send(SPQueueSessionOperator sessionOperator)
	    throws JMSException
	{

		updateActivityTime();
		flush();
		closeWithOptions(0, spHFileOut, sender, true);
		deleteState();

	}

	/**
	 * Marks the file open whatever the handle value is, which newFile relies on before reset
	 * closes and reopens it.
	 */
	protected void setSpHFileIn(MQHOBJ spHFileIn)
	{

		this.spHFileIn = spHFileIn;
		opened = true;
	}

	protected void setSpHFileOut(MQHOBJ spHFileOut)
	{

		this.spHFileOut = spHFileOut;
		opened = true;
	}

	/**
	 * Uses the low byte of the EOR/EOF property, testing bit 0x10 first, then 2, then 4; for
	 * example 0x104 gives eorType 0x04 and "\r\n". A low byte of 0 follows the session's platform,
	 * and any other value, such as 0x08, throws.
	 */
	public String getEOL()
	    throws JMSException
	{

		updateActivityTime();
		int eorEofType = getIntProperty("JMS_EVVADOR_SPFFMT_EorEofType");
		int eorType = eorEofType & 0xff;
		int eofType = eorEofType & 0xf00;
		if ( (eorType & 0x10) != 0)
		{
			return "";
		}
		else
		if ( (eorType & 2) != 0)
		{
			return "\n";
		}
		else
		if ( (eorType & 4) != 0)
		{
			return "\r\n";
		}
		else
		if (eorType == 0)
		{
			if (session.isZOS())
			{
				return ""; /* like z/OS */
			}
			else
			if (session.isWindows())
			{
				return "\r\n"; /* like Windows */
			}
			else
			{
				return "\n"; /* like UNIX */
			}
		}
		else
		{
			throw new JMSException("Invalid EOR/EOF type '" + eorEofType + "'");
		}
	}

	public byte[] getBinaryEOL()
	    throws JMSException
	{

		// Encoded with the platform's default charset.
		return getEOL().getBytes();

	}

	/**
	 * With restart true an existing key is kept, otherwise the key is rebuilt from the receiver's
	 * key and the current handle value; the stored object is replaced only for restartable files.
	 */
	protected void updateInputKey(boolean restart)
	    throws JMSException
	{

		SpazioJMSRepository rep = session.getConnection().getRepository();
		if (spHFileIn != null && receiver != null)
		{
			if (inputKey == null || !restart)
			{
				inputKey = new SPFileKey( (SPQueueSessionOperatorKey) receiver.getKey(), spHFileIn.value);
			}

			if (restartable)
			{
			    perInputObj = new SPPersistentObject(rep, inputKey, inputProperties);

			}
		}

	}

	protected void updateOutputKey(boolean restart)
	    throws JMSException
	{

		SpazioJMSRepository rep = session.getConnection().getRepository();
		if (spHFileOut != null && sender != null)
		{
			// Unlike the input side, the output key is always rebuilt from the current handle,
			// even on restart.
			outputKey = new SPFileKey( (SPQueueSessionOperatorKey) sender.getKey(), spHFileOut.value);
			if (restartable)
			{
			    perOutputObj = new SPPersistentObject(rep, outputKey, outputProperties);
			  }
	  }
  }

	/**
	 * Writes both stored objects when present; a file that is not restartable never writes
	 * anything.
	 */
	private void saveState()
	    throws JMSException
	{

		if (restartable && perInputObj != null)
		{
			perInputObj.create();
		}
		if (restartable && perOutputObj != null) {
			perOutputObj.create();
	  }
	}
	public SpazioObjectKey getInputKey()
	{
		return inputKey;
	}

	public SpazioFileKey getOutputKey()
	{
		return outputKey;
	}

	/**
	 * Reloads the stored state before building the output streams, and leaves the file write-only.
	 */
	protected void restartOutput()
	 throws JMSException
	{
		updateActivityTime();
		resume();
	    initOutputStream();
		readOnly = false;
		writeOnly = true;
	}

	/**
	 * Same as restartOutput but for reading, leaving the file read-only.
	 */
	protected void restartInput()
	 throws JMSException
	{
		updateActivityTime();
		resume();
		initInputStream();

		readOnly = true;
		writeOnly = false;
	}


	/**
	 * Chooses the raw stream over the handle: unbuffered, record-buffered for record files, or a
	 * standard buffer sized by getInputBufferSize for other files. Every variant acknowledges
	 * unless the session uses lazy acknowledgement, and a DataInputStream is layered on top.
	 */
	protected void initInputStream(boolean buffered)
	    throws JMSException
	{

		final String me = "SPInternalFile:initInputStream ";

		if (!buffered)
		{
			if (log.isDebugEnabled()) {
				log.debug(me + "creating SPInputStream");
			}

			bodyBinIn = new SPInputStream(this, !session.isLazyAcknowledgeMode());
			}
		else
		{
			if (this instanceof SpazioRecordFile)
			{
				// record files keep the record boundaries in their own buffer
				if (log.isDebugEnabled()) {
					log.debug(me + " buffered: spaziorecord file creating new SPBufferedInputStream");
				}
				bodyBinIn =
				    new SPBufferedInputStream(this,
				    !session.isLazyAcknowledgeMode());
			}
			else
			{
				// other files use a plain stream wrapped in a standard buffer
				if (log.isDebugEnabled()) {
					log.debug (me+ " buffered: otherwise  creating new SPInputStream");
				}
				bodyBinIn = new SPInputStream(this, !session.isLazyAcknowledgeMode());
				bodyBinIn = new BufferedInputStream(bodyBinIn, getInputBufferSize());
			}
		}

		// Skipped after a restart so the position loaded from a bookmark is not lost.
		if (doInitInitPos)
		{
			spMessageDesc.initInitPos();
		}
		bodyIn = new DataInputStream(bodyBinIn);

	}

	protected void initInputStream()
	    throws JMSException
	{

		initInputStream(isInputBuffering());

	}

	protected void initOutputStream()
	    throws JMSException
	{
		if (log.isDebugEnabled()) {
			log.debug("initOutputStream");
		}
		// With buffering, the buffer takes both a byte size and a record count from the sender's
		// parameters.
		bodyBinOut = new SPOutputStream(this);
		if (isOutputBuffering())
		{
			bodyBinOut = new SPBufferedOutputStream( (SPOutputStream) bodyBinOut,
			    getOutputBufferSize(), getOutputNumRecords());
		}
		bodyOut = new DataOutputStream(bodyBinOut);

	}


	@Override
	public void flush()
	    throws JMSException
	{
		if (log.isDebugEnabled()) {
			log.debug("flush");
		}
		updateActivityTime();
		// Only a file in write mode can be flushed; a file reset for reading throws here.
		if (!writeOnly)
		{
		 throw new javax.jms.IllegalStateException("Only opened output files can be flushed");
		}
		try
		{
			bodyBinOut.flush();
		}
		catch (IOException e)
		{
			throw SPExceptionFactory.getException("flush failed", e);
		}
		// flush if persistent session
		SPQueueSession session = getSession();
		if (session instanceof SPPersistentQueueSession)
    {
        SPPersistentQueueSession psess = (SPPersistentQueueSession)session;
        psess.flush();
    }
   // flush if persistent sender
	SPQueueSessionOperator op = getSender();
    if (op != null && op instanceof SPPersistentQueueSender)
    {
        SPPersistentQueueSender psender = (SPPersistentQueueSender)op;
        psender.flush();
    }
   // flush if persistent receiver
	op = getReceiver();
    if (op != null && op instanceof SPPersistentQueueReceiver)
    {
        SPPersistentQueueReceiver preceiver = (SPPersistentQueueReceiver)op;
        preceiver.flush();
    }
	}

	@Override
	public void clearOutputFlushBuffer()
	    throws JMSException
	{
		if (log.isDebugEnabled()) {
			log.debug("clearOutputBuffer");
		}
		updateActivityTime();
		// Requires write mode and a buffered output stream; an unbuffered output file throws
		// instead of doing nothing.
		if (!writeOnly || !(bodyBinOut instanceof SPBufferedOutputStream))
		{
		 throw new javax.jms.IllegalStateException("Only opened buffered output files can be cleared");
		}
		((SPBufferedOutputStream)bodyBinOut).clearOutputFlushBuffer();
	}

	/**
	 * Returns 2 when the input handle is open, 1 when only the output handle is, and 0 otherwise;
	 * the input side wins when both are set.
	 */
	public int getDirection()
	{

		if (spHFileIn != null && spHFileIn.value != 0)
		{
			return 2;
		}
		if (spHFileOut != null && spHFileOut.value != 0)
		{
			return 1;
		}
		return 0;

	}

	/**
	 * Checks if this message can be read.
	 *
	 * @param msg
	 *            More information about the reading method.
	 * @exception MessageNotReadableException
	 *                The message can not be read because it is not in a readable
	 *                state. This could be because the message is in write-only
	 *                mode.
	 */
	@Override
	protected void checkCanRead(String msg)
	                            throws MessageNotReadableException
	{

		// Reading therefore needs an open input handle even before the base class checks apply.
		if (getDirection() != 2)
		{
			throw new MessageNotReadableException(msg +
			    "; you should call reset() before reading");
		}
		super.checkCanRead(msg);

	}

	/**
	 * Checks if this message can be written to
	 *
	 * @param msg
	 *            More information about the writing method
	 * @exception MessageNotWriteableException
	 *                The message can not be written because it is not in a
	 *                writable state. You need to clearBody() to write.
	 */
	@Override
	protected void checkCanWrite(String msg)
	                             throws MessageNotWriteableException
	{

		// Writing needs an open output handle and no open input handle, since getDirection reports
		// input first.
		if (getDirection() != 1)
		{
			throw new MessageNotWriteableException(msg +
			    "; you should call clearBody() before writing");
		}
		super.checkCanWrite(msg);

	}

	public boolean isRestartable()
	{

		return restartable;

	}

	public void setRestartable(boolean restartable)
	{

		this.restartable = restartable;

	}

	public SPInputFileProperties getInputProperties()
	    throws JMSException
	{

		return inputProperties;

	}

	public SPOutputFileProperties getOutputProperties()
	throws JMSException
	{

		return outputProperties;

	}

	public void setInputProperties(SPInputFileProperties properties)
	    throws JMSException
	{

		inputProperties = properties;
		inputPropertiesChanged();

	}

	public void setOutputProperties(SPOutputFileProperties properties)
	    throws JMSException
	{

		outputProperties = properties;
		outputPropertiesChanged();
	}

	public void inputPropertiesChanged()
	    throws JMSException
	{

		spMessageDesc = inputProperties.getSpMessageDesc();

	}

	public void outputPropertiesChanged()
	    throws JMSException
	{

		spMessageDesc = outputProperties.getSpMessageDesc();

	}

	/**
	 * Chooses the properties by getDirection and returns null when no handle is open.
	 */
	public Properties getProperties()
	    throws JMSException
	{

		int direction = getDirection();
		switch (direction)
		{
			case 1:
				return outputProperties;
			case 2:
				return inputProperties;
			default:
				return null;
		}

	}

	public String getProperty(String prop)
	    throws JMSException
	{

		return getProperties().getProperty(prop);

	}

	/**
	 * Bookmarks are stored under this key, the input key when there is one and the output key
	 * otherwise.
	 */
	private SPFileKey getKey()
	{

		if (inputKey != null)
		{
			return inputKey;
		}
		return outputKey;

	}

	/**
	 * Creates a new bookmark with the given ID.
	 *
	 *
	 * @return the bookmark
	 */
	@Override
	public SpazioFileBookmark createBookmark(String bookmarkID)
	    throws JMSException
	{

		return createBookmark(bookmarkID, false);

	}

	/**
	 * Refuses IDs already in the map, and flags the bookmark when the ID is "LASTPOS". For a
	 * record file read through a record buffer, it stores the previous record descriptor, the
	 * current record and the buffer positions so the bookmark points at the last record handed
	 * out. With resume the bookmark is loaded from the repository, otherwise a new entry is
	 * created.
	 */
	private SpazioFileBookmark createBookmark(String bookmarkID,
	                                         boolean resume)
	    throws JMSException
	{

		if (bookmarks.containsKey(bookmarkID))
		{
			throw new SpazioDuplicateKeysException(new SPFileBookmarkKey(getKey(), bookmarkID));
		}

		SPFileBookmark bkm = new SPFileBookmark(repository, getSPMessageDesc(),
		    getKey(), bookmarkID, bookmarkID.equals("LASTPOS"));

		// for Buffered input stream, set the BufferedPosition here.
		if (this instanceof SPRecordFile)
		{
			SPRecordFile recFile = (SPRecordFile) this;
			if (recFile.bodyBinIn != null)
			{
				if	(recFile.bodyBinIn instanceof SPBufferedInputStream)
			 	{
					SPBufferedInputStream bufStream = (SPBufferedInputStream)recFile.bodyBinIn;
					// any subsequent getMessage on the file with the
					// same open instance must overwrite this recDesc result
					SPRECDESC prevRecDesc = bufStream.getPreviousRecDesc();
					recFile.setSpRecDesc(prevRecDesc);
					// A missing previous descriptor only logs a warning, and the bookmark keeps
					// the position taken from the descriptor.
					if (prevRecDesc == null)
					{
						log.warn("CreateBookmark: prevRecDesc was null null, handle this case");
					}
					else
				 {

				 bkm.updateInitPos(prevRecDesc,
				 	bufStream.getCurrentRecord(),
				 	recFile.getBufferedPosition(),
				 	bufStream.pos);
	 				}
				}
			}
		}

		if (resume)
		{

			bkm.resume();
		}
		else
		{
			bkm.create();

  		}
		bookmarks.put(bookmarkID, bkm);
		return bkm;
	}

	@Override
	public void updateBookmark(String bookmarkID)
	    throws JMSException, SpazioKeyNotFoundException
	{

		// First updates the in-memory bookmark from the descriptor and the buffered position, then
		// writes it to the repository.
		SPFileBookmark bkm = (SPFileBookmark)getBookmark(bookmarkID);
		bkm.update(spMessageDesc, inputProperties.getBufferedInputParams().inputBufferedPosition);
		bkm.update();

	}

	/**
	 * Loads every bookmark stored under the file key through getBookmark, which resumes any ID not
	 * yet in the map, and then repositions the file at "LASTPOS".
	 */
	private void restartBookmarks()
	    throws JMSException
	{
		if (bookmarksRestarted)
			return;
		List bkmKeyList = repository.keys(getKey());
		Iterator iter = bkmKeyList.iterator();
		while (iter.hasNext()) {
			SPFileBookmarkKey element = (SPFileBookmarkKey) iter.next();
			String id = element.getID();
			getBookmark(id);
		}
		bookmarksRestarted = true;
		reset(getBookmark("LASTPOS"));

	}

	@Override
	public void deleteBookmark(String bookmarkID)
	    throws JMSException, SpazioKeyNotFoundException
	{

	  SPFileBookmarkKey key = null;
		// The in-memory entry is dropped in every case; without a repository or restartability the
		// call still throws afterwards.
		if (bookmarks.containsKey(bookmarkID))
		{
			bookmarks.remove(bookmarkID);
		}
		if (restartable && repository != null)
		{
			key = new SPFileBookmarkKey(getKey(), bookmarkID);
			repository.delete(key);
	  } else {
		    throw new SpazioKeyNotFoundException(key);
	    }
	}

	@Override
	public void flushBookmarks()
	    throws JMSException
	{

		// Writes every bookmark of this instance to the repository, "LASTPOS" included once it is
		// in the map.
		Iterator iter = bookmarks.values().iterator();
		while (iter.hasNext())
		{
			SPFileBookmark bkm = (SPFileBookmark)iter.next();
			bkm.update();
		}

	}

	@Override
	public SpazioFileBookmark getBookmark(String bookmarkID)
	    throws JMSException
	{

		// "LASTPOS" always comes from the field, even when it is null.
		if (bookmarkID.equals("LASTPOS"))
		{
			return lastBookmark;
		}
		SPFileBookmark bkm = (SPFileBookmark)bookmarks.get(bookmarkID);
		if (bkm != null)
		{
			return bkm;
		}
		// An ID not in the map is loaded from the repository for restartable files; otherwise the
		// result is null.
		if (restartable && repository != null)
		{
			bkm = (SPFileBookmark)createBookmark(bookmarkID, true);
		}
		return bkm;

	}

	@Override
	public List bookmarks()
	    throws JMSException
	{

		// The returned list is a copy, so changing it does not change the bookmark map.
		restartBookmarks();
		Collection bkmColl = bookmarks.values();
		ArrayList outList = new ArrayList(bkmColl.size());
		outList.addAll(bkmColl);
		return outList;

	}

	/**
	 * Resets the file at the given bookmark.
	 *
	 */
	@Override
	public void reset(SpazioFileBookmark bookmark)
	    throws JMSException
	{
		if (log.isDebugEnabled())
	  {
	    log.debug("reset bookmark");
	  }
		SPINITPOS curPos = spMessageDesc.getInitPos();
		SPFileBookmarkProperties bkmProps = (SPFileBookmarkProperties)bookmark.getProperties();
		SPINITPOS bkmPos = bkmProps.getSpInitPos();

		bkmPos.IntNum = spMessageDesc.IntNum;
		bkmPos.MsgFileId = spMessageDesc.MsgFileId;

		curPos.EndRecBlockNum = bkmPos.EndRecBlockNum;
		curPos.EndRecOffset = bkmPos.EndRecOffset;
		curPos.IntNum = bkmPos.IntNum;
		curPos.LastBlock = bkmPos.LastBlock;
		curPos.LastBlockByte = bkmPos.LastBlockByte;
		curPos.LastBlockRec = bkmPos.LastBlockRec;
		curPos.LastFullyProcRec = bkmPos.LastFullyProcRec;
		curPos.MsgFileId = bkmPos.MsgFileId;
		curPos.StartRecOffset = bkmPos.StartRecOffset;

		// close the file only if it is already open
		if (opened)
		{
			abortLocked(false, false, false);
		}


			// Reopened whether or not a close happened, with position true so FOPI starts at the
			// copied position.
			open(isBrowse, true);

		initInputStream();

		if (isInputBuffering() &&
			bodyBinIn instanceof SPBufferedInputStream &&
			receiver instanceof SPQueueReceiver)
			{

			SPQueueReceiver qrecv = (SPQueueReceiver)receiver;
			SPBufferedInputStream buffered_is = (SPBufferedInputStream)bodyBinIn;
			buffered_is.setRecordsPrefetched(qrecv.getPrefetchedRecordNumber());
			try
			{
				buffered_is.reset(bookmark);
			}
			catch (IOException e)
			{
				throw new JMSException("IO error resetting buffered bookmark during restart: " + e.getMessage());
			}

			if (lastBookmark != null)
				{
					lastBookmark.synchronizeBuffered(bookmark);
				}

			}
	}

	@Override
	public void reset()
	    throws JMSException
	{

	  final String me = "SPInternalFile:reset() ";
		if (log.isDebugEnabled())
	  {
	    log.debug(me + "starting...");
	  }
		updateActivityTime();
		// A browsing file is reopened in browse mode. Otherwise the file is reopened only when the
		// factory flag asks for it; without the flag just the input stream is rebuilt over the
		// existing handle.
		if (isBrowse())
		{
			browseWithFOPI();
		} else if (com.evvador.spazio.jms.SPQueueConnectionFactory.isSpjmsReopenFileOnReset()) {

			if (opened) {
				// A transacted session, or a reset that may reinitialise the position, closes with
				// abort (option 2); otherwise option 4 keeps the file for restart.
				boolean closeWithAbort = session.getTransacted() || doInitInitPos==true;
				abortLocked(false, false, closeWithAbort);
			}
			open(false,false);

  		}

		initInputStream();

		readOnly = true;
		writeOnly = false;
	}

	public SPINITPOS getSpInitPos()
	{
		return spinitpos;
	}

	public SPRECDESC getSpRecDesc()
	{
		return spMessageDesc.getFileRecDesc();
	}

	public void setSpRecDesc(SPRECDESC fileRecDesc)
	{
		spMessageDesc.setFileRecDesc(fileRecDesc);
	}

	/**
	 * Marks "LASTPOS" stale so that a later bookmark update writes the new position.
	 */
	public void updateInitPos()
	{
		spMessageDesc.updateInitPos();
		if (lastBookmark != null)
		{
			lastBookmark.setUpToDate(false);
		}
  }

	public void updateInitPosBuffered(SPRECDESC prevRecDesc,
						int recordIndex,
						int pos)
	{
		// The record offset passed is the current record minus recordIndex; for example current
		// record 10 and recordIndex 3 give 7.
		spMessageDesc.updateInitPos(prevRecDesc,
									 	               ((SPBufferedInputStream)bodyBinIn).getCurrentRecord() -
									 	               recordIndex);
		inputProperties.getBufferedInputParams().inputBufferedPosition = recordIndex;
		if (lastBookmark != null) {
			lastBookmark.setUpToDate(false);
			SPFileBookmarkProperties.BUFFERED_INPUT_PARAMS params = lastBookmark.getBookProps().getBufferedInputParams();
			params.inputBufferedRecordIndex = recordIndex;
			params.inputBufferedPosition = pos;
		}
	}

		public String showInitPos() {
			String ret = "(not buffered stream)";
			if (bodyBinIn instanceof SPBufferedInputStream) {
				SPBufferedInputStream bif = (SPBufferedInputStream)bodyBinIn;
				ret = bif.showInputPos();
			}
			return ret;
	  }

		/**
		 * Aborts only a file open in write mode, and drops the close options so that the next
		 * close starts from fresh options.
		 */
		protected void checkOpenAndAbort() throws JMSException
		{
		 if (isOpened() && writeOnly)
		 {
			  abort();
			  spCloO = null;
		 }
		}

		@Override
		public long skip(long n) throws JMSException {
			try
		  {
		    // Skips on the data stream, so buffered bytes count and the initial position is not
		    // updated here.
		    return bodyIn.skip(n);
		  }
		  catch (IOException e)
		  {
		  	throw SPExceptionFactory.getException("Cannot skip " + n + " bytes in file '" + this + "'", e);
		  }
		}


	public	int	getBufferedPosition()
	{
		return inputProperties.getBufferedInputParams().inputBufferedPosition;
	}

	public	void	resetNoInit()
		throws JMSException
	{
		// The flag stays false afterwards, so later resets also keep the current initial position.
		doInitInitPos = false;
		reset();
	}

}
