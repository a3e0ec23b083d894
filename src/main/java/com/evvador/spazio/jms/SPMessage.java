package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioMessage;
import com.evvador.javax.jms.SpazioTextMessage;
import com.evvador.spazio.api.Driver;
import com.evvador.spazio.api.SpApiException;
import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.api.SpException;
import com.evvador.spazio.jms.utility.Encoding;
import com.evvador.spazio.jms.utility.Selectors;
import com.evvador.spazio.struct.MQHCONN;
import com.evvador.spazio.struct.MQHOBJ;
import com.evvador.spazio.struct.MQLONG;
import com.evvador.spazio.struct.SPFFMT;
import com.evvador.spazio.struct.SPFSIZE;
import com.evvador.spazio.struct.SPGMO;
import com.evvador.spazio.struct.SPLSTO;
import com.evvador.spazio.struct.SPMFID;
import com.evvador.spazio.struct.SPNMFID;
import com.evvador.spazio.struct.SPOBJRST2;
import com.evvador.spazio.struct.SPOPFLT;
import com.evvador.spazio.struct.SPPMO;
import com.evvador.spazio.struct.SPQID;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;

import org.apache.log4j.Logger;

/**
 * The <CODE>Message</CODE> object implementations.
 */
public class SPMessage extends SPTemplate implements SpazioMessage {
    static final String _RCSID = "$Id: SPMessage.java,v 1.88 2009/05/14 13:04:18 dev01 Exp $";

    // Message body as read from Spazio
    protected byte[] body = null;


    // Implementation of Message marked as readOnly message
    protected boolean readOnly = false;

    // Implementation of Message marked as writeOnly message
    protected boolean writeOnly = false;

    /// Max message size
    public static final int MAX_MSG_SIZE = 65536;

    // Queue session receiver of this message
    protected SPQueueSessionOperator receiver = null;
    private static Logger log = Logger.getLogger(SPMessage.class);
    protected SPQueueSessionOperator sender = null; 
    /**
     * Acknowledge value for receive-ack mode.
     */
    private boolean acknowledged = false;
    private MQHOBJ hLock = null;


    /**
     * Default constructor to leave the object blank.
     *
     */
    protected SPMessage() {
    }

    /**
     * Builds an {@link SPMessage} using an active session.
     *
     * @param session       the owner <CODE>Session</CODE>
     * @throws JMSException
     */
    public SPMessage(SPQueueSession session) throws JMSException {
        super(session);
        setIntProperty("JMS_EVVADOR_SPMFID_MFType", 1);
    }


    /**
     * Builds an {@link SPMessage} using an active session.
     *
     * @param sessionOp
     * @throws JMSException
     */
    public SPMessage(SPQueueSessionOperator sessionOp) throws JMSException {
        this(sessionOp.getSession());
        this.receiver = sessionOp;
    }


    /**
     * @see javax.jms.Message#getStringProperty(String)
     */
    @Override
    public String getStringProperty(String arg0) throws JMSException {
        updateActivityTime();
        return spMessageDesc.getStringProperty(arg0, Encoding.getTargetEncoding(session));
    }


    /**
     * Sets a string property, encoded for the target server.
     *
     * @param arg0          the property name
     * @param arg1          the value
     * @throws JMSException if the property is not valid
     */
    @Override
    public void setStringProperty(String arg0, String arg1) throws JMSException {
        updateActivityTime();
        spMessageDesc.setStringProperty(arg0, arg1, Encoding.getTargetEncoding(session));
    }

    /**
     * Builds an {@link SPMessage} using an active session and
     * a previously connected {@link Message} object.
     *
     * @param        session       the owner <CODE>Session</CODE>
     * @param        template      the model used for the construction
     * @throws JMSException
     */
    public SPMessage(SPQueueSession session, Message template) throws JMSException {
        // Build the base elements of the message such as the headers
        super(session, template);

        setIntProperty("JMS_EVVADOR_SPMFID_MFType", 1);
    }


    /**
     * Sends the current message to the Spazio server.
     *
     * @throws JMSException if the server has some sort of error
     */
    void send(SPQueueSessionOperator sessionOperator) throws JMSException {
        updateActivityTime();
        /**
         * Queue handle opened by the operator.
         */
        MQHOBJ spHQueue = sessionOperator.getSpHQueue();

        if (log.isDebugEnabled()) {
            log.debug("Call SpFile.MPUT() on '" + this + "'");
        }

        try {
            // Alloc and initialize a Spazio Put Message Option
            SPPMO spPmo = new SPPMO();
            // The put options combine the session's Spazio acknowledge mode with 2 for a
            // transacted session or 4 for a non-transacted one.
            spPmo.Options =
                    // Acknowledge mode
                    session.getSpazioAcknowledgeMode() |
                            // Transacted or non-transacted mode
                            (session.getTransacted() ? 2 : 4);
            // The timeout is given to the server in whole seconds, so the millisecond value is
            // truncated. For example, 2500 ms becomes 2.
            spPmo.TimeOut =
                    (int) (session.getSpazioAcknowledgeTimeout() / 1000);

            // Alloc and initialize a Spazio MSG Descriptor buffer
            SPMessageDesc spMsgDesc = getSPMessageDesc();
            // Request the enhanced message descriptor

            spMsgDesc.Version = 400;
            // Clear the file id before the put
            spMsgDesc.resetMsgFileId();
            
            /**
             * Encode all string properties according to the message set encoding
             * and the target server encoding
             */
            spMsgDesc.encodeSPMDESC();            

            api.MPUT(
                    session.getSpHConn(),
                    spHQueue,
                    session.getSpazioSendInfoLevel(),
                    spMsgDesc,
                    spPmo,
                    this.getBody());
            
            // After the put the spMsgDesc is valorized with the Spazio allocated message ids
            // of the message sent
            setSPMessageDesc(spMsgDesc);
        } catch (SpApiException exc) {
            log.warn("SpFile.MPUT() failed on '" + this + "'");
            throw SPExceptionFactory.getException(exc);
        }

        if (log.isDebugEnabled()) {
            log.debug("SpFile.MPUT() completed with success on '" + this + "'");
        }
    }

    void sendMCPY(SPQueueSessionOperator sessionOperator, boolean doCopy)
            throws JMSException {
        sendMCPY_common(sessionOperator, doCopy, false, false);
    }

    void sendMCPY_Ex(SPQueueSessionOperator sessionOperator, boolean doCopy)
            throws JMSException {
        sendMCPY_common(sessionOperator, doCopy, true, false);
    }

    /**
     * Copies the file described by this SPMessage to the destination defined by sessionOperator,
     * using the description of <code>target</code> for the new file and storing the resulting
     * description back into <code>target</code>.
     * @param sessionOperator The destination operator
     * @param target The message holding the description of the new file
     * @param newOrigCtx if true the new file gets a new origin context
     * @throws JMSException If any exception condition occurs
     */
    void sendMCPY_AlterFullFileDesc(SPQueueSessionOperator sessionOperator, SPMessage target, boolean newOrigCtx ) throws JMSException {
    	sendMCPY_complete(sessionOperator, target, newOrigCtx);
    }

    void sendMCPY_newOrigContext(SPQueueSessionOperator sessionOperator, boolean doCopy, boolean doExt)
            throws JMSException {
        sendMCPY_common(sessionOperator, doCopy, doExt, true);
    }

    /**
     * Updates the system and user areas of this message's file on the Spazio server
     * by calling MUPD on the file in its original queue.
     * @throws JMSException if any exceptional condition occurs while contacting Spazio
     */
    public void updateSpazioProperties() throws JMSException, UnsupportedEncodingException, SpException {
        updateActivityTime();
        MQHCONN spHConn = session.getSpHConn();
        MQHOBJ spHQueue = new MQHOBJ();
        spMessageDesc.encodeSPMDESC();
        SPQueue origQueue = (SPQueue) this.JMSDestination;

        try {          
            // Open queue, create the getOptions
            int qoptions = 16442;

            // The reason code from QOPE is overwritten by MUPD without being checked, so only a
            // failed MUPD is reported.
            int reason =
                    api.QOPE(
                            spHConn,
                            qoptions,
                            origQueue.getSPQID(),
                            (spMessageDesc.Sender != null && spMessageDesc.Sender.length() > 0 ? spMessageDesc.Sender : "UNKNOWN"),
                            spHQueue,
                            new SPOBJRST2()
                    );		
                        
                        SPMFID spMFid = new SPMFID();
                        spMFid.IntNum = spMessageDesc.IntNum;
                        int mfType = this.getIntProperty("JMS_EVVADOR_SPMFID_MFType");

                        // Validate the file type
                        if (mfType == 1 || mfType == 2) {
                            spMFid.MFType = mfType;
                        } else {
                            throw new SPPropertyException(
                                    "JMS_EVVADOR_SPMFID_MFType",
                                    new java.lang.IllegalArgumentException("Invalid property value (" + mfType + ")"));
                        }

                        spMFid.MsgFileId = spMessageDesc.MsgFileId;
                        spMFid.UClass = spMessageDesc.UClass;
                        SPNMFID spNMFid = new SPNMFID();
                        spNMFid.CorrelId = spMessageDesc.CorrelId;
                        // qoptions is reset for z/OS but is not passed to MUPD.
                        if (session.isZOS())
                            qoptions = 0;

                        reason =
                                api.MUPD(
                                        spHConn, spHQueue, 0, spMFid, null, null,
                                        spMessageDesc.SystemArea,
                                        spMessageDesc.UserArea);

                        if (reason != 0) {
                            throw SPExceptionFactory.getException(
                                    new SpApiFailedException(reason, "MUPD"));
                        }
                    
                } finally {
                    if (spHQueue.value != 0) {
                        try {
                            api.OCLO(spHConn, spHQueue, 0);
                        } catch (SpApiException e) {
                            log.error("sendMCPY() failed in finally{} clause", e);
                        }
                    }

                }
    }


    private void sendMCPY_common(SPQueueSessionOperator sessionOperator, boolean doCopy, boolean doMUP1, boolean newOrigContext)
            throws JMSException {
        updateActivityTime();
        String endianness = null;
        String description = "";
        String replytoqmgr = "";
        String replytoqueue = "";

        if (doMUP1) {
            endianness = getSession().getConnection().getFactory().getEndianness();

            // AUTO means the byte order is taken from the server's system attribute rather than
            // from the factory setting.
            if (endianness.equals("AUTO")) {
                endianness = getSession().getSrvAttribute("sys", "endianness");
            }

            description = getStringProperty("JMS_EVVADOR_SPMDESC_Description");
            replytoqmgr = getStringProperty("JMS_EVVADOR_SPMDESC_ReplyToQMgrName");
            replytoqueue = getStringProperty("JMS_EVVADOR_SPMDESC_ReplyToQ");
        }

        MQHCONN spHConn = session.getSpHConn();
        MQHOBJ spHQueue = new MQHOBJ();
        SPQueue origQueue = (SPQueue) this.JMSDestination;
        SPQueue destQueue = (SPQueue) sessionOperator.getQueue();

        try {
            // Open queue, create the getOptions
            api.QOPE(
                    spHConn,
                    9,
                    origQueue.getSPQID(),
                    (spMessageDesc.Sender!=null && spMessageDesc.Sender.length()>0?spMessageDesc.Sender:"UNKNOWN"),
                    spHQueue,
                    new SPOBJRST2()
            );

            SPMFID spMFid = new SPMFID();
            spMFid.IntNum = spMessageDesc.IntNum;
            // Set file type
            int mfType = this.getIntProperty("JMS_EVVADOR_SPMFID_MFType");

            // Validate the file type
            if (mfType == 1 || mfType == 2) {
                spMFid.MFType = mfType;
            } else {
                throw new SPPropertyException(
                        "JMS_EVVADOR_SPMFID_MFType",
                        new java.lang.IllegalArgumentException("Invalid property value (" + mfType + ")"));
            }

            spMFid.MsgFileId = spMessageDesc.MsgFileId;
            spMFid.UClass = spMessageDesc.UClass;

            SPNMFID spNMFid = new SPNMFID();
            spNMFid.CorrelId = spMessageDesc.CorrelId;


            if (doMUP1) {
                // Define items that will be selected for MUP1 action
                boolean onlyDescription = false;
                if (session.isZOS())
                    onlyDescription = true;
                // On z/OS only the description (64 bytes) is updated. Otherwise the reply-to queue
                // manager and queue (48 bytes each) follow it, giving 160 bytes in all.
                int selectorsCount = onlyDescription ? 1 : 3;
                int selectors[] = new int[selectorsCount];
                int charattrlen = 0;
                int i = 0;
                selectors[i++] = Selectors.makenetul(1, 3045, 64, endianness);
                charattrlen += 64;
                if (!onlyDescription)
                {
                    selectors[i++] = Selectors.makenetul(1, 3066, 48, endianness);
                    charattrlen += 48;

                    selectors[i++] = Selectors.makenetul(1, 3065, 48, endianness);
                    charattrlen += 48;
                }                
                int intattrcount = 0;
                int intattrs[] = new int[0];
                byte charattrs[] = new byte[charattrlen];
                for (i = 0; i < charattrlen; ++i) {
                    charattrs[i] = 0x00;
                }
                int pointer = 0;
                String encodedDescription = Encoding.encodeServer(description, Encoding.getTargetEncoding(getSession()));
                // Each field sits at a fixed offset: 0 for the description, 64 for the queue
                // manager and 112 for the queue. The byte count copied is the string's length in
                // characters.
                System.arraycopy(encodedDescription.getBytes("ISO-8859-1"), 0, charattrs, pointer, description.length());
                pointer += 64;
                if (!onlyDescription) {
                    System.arraycopy(replytoqmgr.getBytes(), 0, charattrs, pointer, replytoqmgr.length());
                    pointer += 48;

                    System.arraycopy(replytoqueue.getBytes(), 0, charattrs, pointer, replytoqueue.length());
                    pointer += 48;
                }
                String spinfoareadesc = null;

                int qoptions = 16442;
                if (session.isZOS())
                    qoptions = 0;
                int reason1 = api.MUP1(
                        spHConn,
                        origQueue.getSPQID(),
                        qoptions,
                        spMFid,
                        selectorsCount, selectors,
                        intattrcount, intattrs,
                        charattrlen, charattrs,
                        spinfoareadesc);

                if (reason1 != 0) {
                    throw SPExceptionFactory.getException(
                            new SpApiFailedException(reason1, "MUP1"));
                }
            }

            // The copy options are built from several parts. A non-transacted session adds 2.
            // doCopy gives 4 and a move gives 8. A new origin context adds 64, and 16 is added
            // when a CorrelId is present.
            int reason =
                    api.MCPY(
                            spHConn,
                            spHQueue,
                            (session.getTransacted() ?
                                    0
                                    : 2) |
                                    (doCopy ? 4 : 8) |
                                    (newOrigContext ? 64 : 0) |
                                    (spNMFid.CorrelId != null ? 16 : 0),
                            spMFid,
                            destQueue.getSPQID(),
                            spNMFid);

            // Only reasons 5556 and 2033 are raised. Any other nonzero reason still goes on to
            // replace the identifiers with the ones returned.
            if (reason == 5556 || reason == 2033) {
                throw SPExceptionFactory.getException(
                        new SpApiFailedException(reason,"MCPY"));  
            }

            // Set the output message
            spMessageDesc.MsgFileId = spNMFid.MsgFileId;
            spMessageDesc.CorrelId = spNMFid.CorrelId;
            spMessageDesc.IntNum = spNMFid.IntNum;
            spMessageDesc.UClass = spNMFid.UClass;
            setSPMessageDesc(spMessageDesc);
        } catch (SpApiException exc) {
            throw SPExceptionFactory.getException(exc);
        } catch (SpException exc) {
            throw SPExceptionFactory.getException(exc);
        } catch (UnsupportedEncodingException exc) {
            throw SPExceptionFactory.getException(exc);
        } finally {
            // The source queue is closed only if QOPE set a handle, and a failed close is only
            // logged.
            if (spHQueue.value != 0) {
                try {
                    api.OCLO(spHConn, spHQueue, 0);
                } catch (SpApiException e) {
                    log.error("sendMCPY() failed in finally{} clause", e);
                }
            }
        }
    }

    private void sendMCPY_complete(SPQueueSessionOperator sessionOperator, SPMessage targetMsg, boolean newOriginContext) throws JMSException {
        updateActivityTime();
        MQHCONN spHConn = session.getSpHConn();
        MQHOBJ spHQueue = new MQHOBJ();
        SPQueue origQueue = (SPQueue) this.JMSDestination;
        SPQueue destQueue = (SPQueue) sessionOperator.getQueue();
        try {
            api.QOPE(
                    spHConn,
                    9,
                    origQueue.getSPQID(),
                    (spMessageDesc.Sender != null && spMessageDesc.Sender.length() > 0?
                            spMessageDesc.Sender : "UNKNOWN"),
                    spHQueue,
                    new SPOBJRST2()
            );      
            SPMFID spMFid = new SPMFID();
            // Set file type
            int mfType = this.getIntProperty("JMS_EVVADOR_SPMFID_MFType");
            // Validate the file type
            if (mfType == 1 || mfType == 2) {
                spMFid.MFType = mfType;
            } else {
                throw new SPPropertyException(
                        "JMS_EVVADOR_SPMFID_MFType",
                        new java.lang.IllegalArgumentException("Invalid property value (" + mfType + ")"));
            }
            spMFid.IntNum = spMessageDesc.IntNum;
            spMFid.MsgFileId = spMessageDesc.MsgFileId;
            spMFid.UClass = spMessageDesc.UClass;
            SPNMFID spNMFid = new SPNMFID();
            spNMFid.CorrelId = spMessageDesc.CorrelId;    
            int options =
                    (session.getTransacted() ?
                            0
                            : 2);
            // Bit 0x40 asks MCPY_EXTENDED to give the new file a new origin context.
            if (newOriginContext)
                options |= 0x40;
            SPMessageDesc targetMsgDesc = targetMsg.getSPMessageDesc();
            int reason = MCPY_EXTENDED(
                    spHConn,
                    spHQueue,
                    options,
                    spMFid,
                    destQueue.getSPQID(),
                    targetMsgDesc);

            // The check on 5556 and 2033 covers only the returned reason. Any other failure
            // reaches here as a thrown SpApiFailedException.
            if (reason == 5556 || reason == 2033) {
                throw SPExceptionFactory.getException(
                        new SpApiFailedException(reason,"MCPY"));  
            }
            // Set the output message
            targetMsg.setSPMessageDesc(targetMsgDesc);
            targetMsg.setJMSDestination(destQueue);
        } catch (SpApiException exc) {
            throw SPExceptionFactory.getException(exc);
        } finally {
            if (spHQueue.value != 0) {
                try {
                    api.OCLO(spHConn, spHQueue, 0);
                } catch (SpApiException e) {
                    log.error("sendMCPY() failed in finally{} clause", e);
                }
            }
        }       
    }

    /**
     * <p>Copies the file identified by <code>inputMFid</code> from the queue opened as
     * <code>sourceQueueHandle</code> to the queue <code>destQID</code>, using
     * <code>destFileDesc</code> as the description of the new file.</p>
     * <p>Selector 4020 is taken from the source file; when it is missing, the original internal
     * number is used for files created on the local queue manager, the internal number otherwise.</p>
     * <p>With 0x40 set in <code>options</code> the new file gets a new origin context, otherwise
     * the origin context of the source file is kept. Without 2 in <code>options</code> the put
     * is synchronous.</p>
     */
    public int MCPY_EXTENDED(MQHCONN HConn, MQHOBJ sourceQueueHandle, int options,
                             SPMFID inputMFid, SPQID destQID, SPMessageDesc destFileDesc) throws SpApiFailedException {
        // Without option 2 the copy is synchronous, so the FPUT below also gets option 2 added.
        boolean isSynch = (options & 2) != 2;
        int outQueueOpenOptions = 16;
        String outQueueSender = (destFileDesc.Sender != null && destFileDesc.Sender.length() > 0 ?
                destFileDesc.Sender : "UNKNOWN");
        boolean tsEmpty = true;
        String tsQueueName = null;
        MQHOBJ destQueueHandle = new MQHOBJ();
        try {
            SPOBJRST2 spResObj = new SPOBJRST2();
            int destQueueOpenRC = api.QOPE(HConn, outQueueOpenOptions, destQID, outQueueSender, destQueueHandle, spResObj);
            if (destQueueOpenRC != 0)
                throw new SpApiFailedException(destQueueOpenRC, "MCPY_EXTENDED", "Unable to open destination queue");
            SPMessageDesc sourceFileDesc = new SPMessageDesc();
            SPFFMT inFileFormat = null;
            SPFSIZE inFileSize = null;
            MQLONG intAttrCount = new MQLONG();
            MQLONG charAttrLength = new MQLONG();
            MQLONG userAreaLength = new MQLONG();
            MQLONG objCount = new MQLONG();
            SPLSTO spLstOpt = new SPLSTO();
            spLstOpt.MsgFileId = inputMFid.MsgFileId;
            spLstOpt.IntNum = inputMFid.IntNum;
            spLstOpt.IntNum = inputMFid.IntNum;
            MQLONG numb = new MQLONG();
            api.TsNumb(HConn, numb);
            tsQueueName = "JMS" + numb.value;
            spLstOpt.TsQName = tsQueueName;
            // The temporary list queue is named after the number returned by TsNumb. Because the
            // name is assigned before MLST, the finally block deletes that queue even when the
            // listing or any later step fails.
            spLstOpt.Options |= 0x80020;
            spLstOpt.WindLst = 1;
            api.MLST(
                    HConn,
                    sourceQueueHandle,
                    spLstOpt,
                    -1,
                    null,
                    objCount,
                    intAttrCount,
                    charAttrLength,
                    userAreaLength);
            // compute where the user area starts in the listed descriptor
            int startByteUserArea = intAttrCount.value * 4 + charAttrLength.value;
            // An empty listing means the source file could not be found under this file id, so it
            // is reported as reason 2033, the same reason the callers treat as no message
            // available.
            tsEmpty = objCount.value == 0;
            if (tsEmpty) {
                throw new SpApiFailedException(2033,
                        "MCPY_EXTENDED", "Unable to browse source file to copy");
            }
            int tsAreaPos = 1;
            // The format and size objects are taken from the new descriptor before TsReadDecoded
            // runs, so the call can fill them in directly. inFileFormat is read later to copy the
            // record layout to the new file.
            inFileFormat = sourceFileDesc.getFileFmt();
            inFileSize = sourceFileDesc.getFileSize();
            api.TsReadDecoded(HConn, spLstOpt.TsQName, tsAreaPos, sourceFileDesc,
                    inFileSize, inFileFormat, startByteUserArea, userAreaLength.value);

            // Move the area read back into the system area before decoding the properties
            sourceFileDesc.SystemArea = sourceFileDesc.UserArea;

            try {
                // Decode the properties of the source file
                sourceFileDesc.decodeSPMDESC();
                byte[] sourceFileInternalFileName = (byte[])sourceFileDesc.getObjectProperty("JMS_EVVADOR_SELECTOR_4020");
                if (log.isDebugEnabled()) {
                    log.debug("Property 'JMS_EVVADOR_SELECTOR_4020' = " + (sourceFileInternalFileName != null ? new String(sourceFileInternalFileName) : "null"));
                }
                // When selector 4020 is absent, the source's own identity is used instead. That is
                // OrigIntNum when the file's origin queue manager is this connection's queue
                // manager (compared ignoring case), and IntNum otherwise.
                if (sourceFileInternalFileName == null) {
                    // Use origIntNum if file is created on local QM, or intNum otherwise
                    if (this.session.connection.getQueueManagerName().equalsIgnoreCase(sourceFileDesc.OrigQMgrName)) {
                        if (log.isDebugEnabled()) {
                            log.debug("Local file, using origIntNum");
                        }
                        sourceFileInternalFileName = sourceFileDesc.OrigIntNum;
                    } else {
                        if (log.isDebugEnabled()) {
                            log.debug("File coming from a remote QM, Using intNum");
                        }
                        sourceFileInternalFileName = sourceFileDesc.IntNum;
                    }
                }

                // Copy property to destFileDesc
                destFileDesc.setObjectProperty("JMS_EVVADOR_SELECTOR_4020", sourceFileInternalFileName);

                // Get destFileDesc ready for FPUT
                int fputOptions = 0;
                fputOptions |= 0x80000;
                // With a new origin context the origin numbers are zero-filled at their current
                // lengths and the origin names are emptied, so the copy does not point back to the
                // source file.
                if ((options & 0x40) == 0x40) {
                    // Copy to new target file with new origin context:
                    //      - erase intNum, origIntNum and origMsgFileId properties
                    //      - clear origQMgrName, origQName and origUClass
                    destFileDesc.resetMsgFileId();
                    destFileDesc.setObjectProperty(
                            "JMS_EVVADOR_SPMDESC_IntNum", new byte[destFileDesc.IntNum.length]);
                    destFileDesc.setObjectProperty(
                            "JMS_EVVADOR_SPMDESC_OrigIntNum", new byte[destFileDesc.OrigIntNum.length]);
                    destFileDesc.setObjectProperty(
                            "JMS_EVVADOR_SPMDESC_OrigMsgFileId", new byte[destFileDesc.OrigMsgFileId.length]);
                    destFileDesc.setStringProperty("JMS_EVVADOR_SPMDESC_OrigQMgrName", "", null);
                    destFileDesc.setStringProperty("JMS_EVVADOR_SPMDESC_OrigQName", "", null);
                    destFileDesc.setStringProperty("JMS_EVVADOR_SPMDESC_OrigUClass", "", null);
                    fputOptions |= 0x800;
                } else {
                    // Copy of source file:
                    //      - copy source file original context
                    destFileDesc.setObjectProperty("JMS_EVVADOR_SPMDESC_OrigIntNum",
                            sourceFileDesc.getObjectProperty("JMS_EVVADOR_SPMDESC_OrigIntNum"));
                    destFileDesc.setObjectProperty("JMS_EVVADOR_SPMDESC_OrigMsgFileId",
                            sourceFileDesc.getObjectProperty("JMS_EVVADOR_SPMDESC_OrigMsgFileId"));
                    destFileDesc.setStringProperty("JMS_EVVADOR_SPMDESC_OrigQMgrName",
                            sourceFileDesc.getStringProperty("JMS_EVVADOR_SPMDESC_OrigQMgrName", null), null);
                    destFileDesc.setStringProperty("JMS_EVVADOR_SPMDESC_OrigQName",
                            sourceFileDesc.getStringProperty("JMS_EVVADOR_SPMDESC_OrigQName", null), null);
                    destFileDesc.setStringProperty("JMS_EVVADOR_SPMDESC_OrigUClass",
                            sourceFileDesc.getStringProperty("JMS_EVVADOR_SPMDESC_OrigUClass", null), null);
                }
                // Encode back destFileDesc properties into internal fields for FPUT
                destFileDesc.encodeSPMDESC();

                if (isSynch)
                    fputOptions |= 2;

                SPPMO putOptions = new SPPMO();
                SPFFMT outFileFormat = new SPFFMT();

                // Bit 0x100 of MsgModality marks an external file. Such a file is linked (MoveType
                // 6), while internal files are copied (MoveType 1).
                if ((sourceFileDesc.MsgModality & 0x100) != 0) {
                    // External file --> use LINK
                    if (log.isDebugEnabled()) {
                        log.debug("External file, using LINK option for FPUT");
                    }
                    outFileFormat.MoveType = 6;
                } else {
                    // Internal file, using COPY
                    if (log.isDebugEnabled()) {
                        log.debug("Internal file, using COPY option for FPUT");
                    }
                    outFileFormat.MoveType = 1;
                }
                // allineo altri valori al formato del messaggio di input
                outFileFormat.FileType = inFileFormat.FileType;
                outFileFormat.EorEofType = inFileFormat.EorEofType;
                outFileFormat.RecordLen = inFileFormat.RecordLen;
                outFileFormat.BlockLen = inFileFormat.BlockLen;

                int fputReasonCode = api.FPUT(HConn, destQueueHandle, fputOptions, "fakeFileName",
                        destFileDesc, putOptions, outFileFormat);
                if (fputReasonCode != 0) {
                    throw new SpApiFailedException(fputReasonCode, "MCPY_EXTENDED",
                            "Unable to copy file to dest queue");
                }
                return 0;
            } catch (JMSException e) {
                throw new SpApiFailedException(2195, "MCPY_EXTENDED",
                        "JMSException trying to access internal properties of source/dest files in MCPY_EXTENDED: " + e.getMessage());
            }
        } finally {
            // The cleanup runs in a fixed order: the temporary list queue is deleted first, then
            // the destination queue is closed. Failures in either step are only logged, so they
            // cannot hide the exception being propagated.
            if (tsQueueName != null && !tsQueueName.trim().equals("")) {
                try {
                    api.TsDele(HConn, tsQueueName, 0);
                } catch (SpApiException e) {
                    log.error("sendMCPY_EXTENDED() failed in TsDele() finally clause", e);
                }
            }
            if (destQueueHandle.value != 0) {
                try {
                    api.OCLO(HConn, destQueueHandle, 0);
                } catch (SpApiException e) {
                    log.error("sendMCPY_EXTENDED() failed in OCLO() finally clause", e);
                }
            }
        }
    }

    /**
     * Receives a message using the <code>MGET()</code> Spazio interface.
     *
     * @param template      the receiver's template; each received message gets a new descriptor.
     * @param spOpFlt       the message selection parameters
     * @param spOptions     the options field, according to the Spazio API def
     * @see SPQueueReceiver#receive()
     */
    static SPMessage receiveWithMGET(
            Driver api,
            SPQueueSessionOperator sessionOperator,
            SPMessage template,
            boolean wait,
            int timeout,
            SPOPFLT spOpFlt,
            int spOptions)
            throws JMSException {

        MQHOBJ spHQueue = sessionOperator.getSpHQueue();
        int reasonCode = 0;
        SPMessageDesc spMsgDesc = new SPMessageDesc();
        SPGMO spGmo = new SPGMO();
        SPMessage outMsg = null;
        byte[] buff = new byte[MAX_MSG_SIZE];
        MQLONG buffSize = new MQLONG(MAX_MSG_SIZE);

        try {
            int defGmoOption = sessionOperator.getGmoOption();
            SPQueueSession session = sessionOperator.getSession();
            // In lazy-acknowledge mode the get adds 0x1000000 and uses 16 for the first receive or
            // 32 for later ones, in place of the operator's default option. Transacted sessions
            // add 2, non-transacted sessions add 4.
            spGmo.Options =
                    (wait ? 1 : 0) |
                            spOptions | (
                            sessionOperator.getSession().isLazyAcknowledgeMode() ?
                                    0x1000000 |
                                            (sessionOperator.isFirst() ? 16 : 32) :
                                    defGmoOption) |
                            (session.getTransacted() ?
                                    2 :
                                    4);

            spGmo.MaxWaitTime = timeout;

            // All objects selection (via file RI)
            spGmo.UserSelCount = -1;

            // Request the enhanced message descriptor
            spMsgDesc.Version = 400;
            spGmo.Version = 400;


            reasonCode = api.MGET(
                    sessionOperator.getSession().getSpHConn(),
                    spHQueue,
                    session.getSpazioReceiveInfoLevel(),
                    spOpFlt,
                    spGmo,
                    spMsgDesc,
                    buffSize,
                    buff);


            // Reasons 5556 and 2033 mean nothing is available. They give a null result here
            // whether MGET returns them or throws them.
            if (reasonCode == 5556 ||
                    reasonCode == 2033) {
                return null;
            }

            if (reasonCode != 0) {
                log.warn("MGET completed with reason = " + reasonCode);
            }

            // z/OS servers get character set 2 with code page 37. Other servers get the operator's
            // default code page.
            if (sessionOperator.getSession().isZOS()) {
                spMsgDesc.CodedCharSetId = 0x0002;
                spMsgDesc.CodePage = 37;
            } else {
                spMsgDesc.CodePage = sessionOperator.getDefCodePage(0);
            }       
        } catch (SpApiException exc) {
            reasonCode = exc.getReason();
            if (reasonCode == 5556 ||
                    reasonCode == 2033) {
                return null;
            }
            log.warn("receiveWithMGET() failed on '" + sessionOperator + "': " + exc);
            throw SPExceptionFactory.getException(exc);
        }

        // Build the message according to its modality
        if ((spMsgDesc.MsgModality & 0x20) != 0) {
            outMsg = new SPBytesMessage(sessionOperator.getSession());
        } else {
            // Otherwise build a text message
            outMsg = new SPTextMessage(sessionOperator.getSession());
        }

        // Set the outMsg
        outMsg.setSPMessageDesc(spMsgDesc);
        outMsg.setIntProperty("JMS_EVVADOR_SPMFID_MFType", 1);

        // The body is trimmed to the size MGET reported, which is at most MAX_MSG_SIZE (65536)
        // bytes.
        byte[] body =
                new byte[buffSize.value];
        System.arraycopy(buff, 0, body, 0, body.length);
        outMsg.setBody(body);
        outMsg.setSPMessageDesc(spMsgDesc);

        outMsg.receiver = sessionOperator;

        // In lazy-acknowledge mode the message stays open in the operator's received set until it
        // is acknowledged. Otherwise it counts as acknowledged as soon as it is received.
        if (sessionOperator.getSession().isLazyAcknowledgeMode()) {
            // Put the message into the received set
            sessionOperator.opened(outMsg);
            outMsg.opened = true;
        } else {
            // Mark message as acknowledged
            outMsg.setAcknowledged(true);
        }

        return outMsg;
    }

    /**
     * Browse a message using the <code>MGET()</code> Spazio interface.
     *
     * @see SPQueueReceiver#receive()
     */
    void browseWithMGET()
            throws JMSException {
        MQHOBJ spHQueue = receiver.getSpHQueue();
        int reasonCode = 0;
        SPGMO spGmo = new SPGMO();
        SPOPFLT spOpFlt = new SPOPFLT();
        byte[] buff = new byte[MAX_MSG_SIZE];
        MQLONG buffSize = new MQLONG(MAX_MSG_SIZE);

        try {
            // Set GMO options
            spGmo.Options =
                    16777232;
            spGmo.MaxWaitTime = 0;

            // All objects selection (via file RI)
            spGmo.UserSelCount = -1;
            // SelData
            spOpFlt.UClass = spMessageDesc.UClass;
            spOpFlt.IntNum = spMessageDesc.IntNum;
            spOpFlt.MsgFileId = spMessageDesc.MsgFileId;              

            // Set message descriptor
            spMessageDesc = new SPMessageDesc();

            // Set that is a SPMessageDesc
            spMessageDesc.Version = 400;
            // GMO version
            spGmo.Version = 400;

            reasonCode = api.MGET(
                    receiver.getSession().getSpHConn(),
                    spHQueue,
                    receiver.getSession().getSpazioReceiveInfoLevel(),
                    spOpFlt,
                    spGmo,
                    spMessageDesc,
                    buffSize,
                    buff);

            if (reasonCode == 5556 ||
                    reasonCode == 2033) {
                throw new JMSException("Message not available");
            }

            if (reasonCode != 0) {
                log.warn("MGET completed with reason = " + reasonCode);
            }

            // Put the message into the received queue
            receiver.opened(this);
            this.opened = true;
            
            if (receiver.getSession().isZOS()) {
                this.spMessageDesc.CodedCharSetId = 0x0002;
                this.spMessageDesc.CodePage = 37;
            } else {
                this.spMessageDesc.CodePage = receiver.getDefCodePage(0);
            }   
            // Set Spazio application object attribute
            this.setIntProperty("JMS_EVVADOR_SPMFID_MFType", 1);
        } catch (SpApiException exc) {
            reasonCode = exc.getReason();
            if (reasonCode == 5556 ||
                    reasonCode == 2033) {
                log.warn("reset() failed browse message on '" + receiver + "': " + exc);
            }

            throw SPExceptionFactory.getException(exc);
        }

        // Set the message body, according to the size requested
        this.body =
                new byte[buffSize.value];
        System.arraycopy(buff, 0, this.body, 0, this.body.length);

        if (receiver.getSession().isLazyAcknowledgeMode()) {

            // Put the message into the received set
            receiver.opened(this);
            this.opened = true;
        }

    }


    /**
     * @see javax.jms.Message#clearBody()
     */
    public void clearBody()
            throws JMSException
    {
        updateActivityTime();
        if (!readOnly) {
            this.body = null;
        }
    }

    byte[] getBody() {
        return body;
    }

    void setBody(byte[] body) {
        this.body = body;
    }

    /**
     * @see javax.jms.BytesMessage#getBodyLength()
     */
    public long getBodyLength()
            throws JMSException
    {
        updateActivityTime();
        if (this.body == null) {
            return 0;
        }

        return this.body.length;
    }


    /**
     * Return the message encoding style.
     *
     * @return  the message encoding style
     */
    protected String getEncoding()
            throws JMSException {
        String defEncoding = null;

        // Get the Spazio CharSet
        int spEnc = this.
                getIntProperty("JMS_EVVADOR_SPMDESC_CodedCharSetId");

        // A CCSID of 0 means none was set, so the receiver's default is used when there is a
        // receiver.
        if(spEnc == 0 && receiver != null){
            spEnc = receiver.getDefCCSID(spEnc);
        }       

        // Spazio 1 is the ISO-8859-x for single byte
        switch (spEnc) {

            // Set 1 leaves defEncoding null, so it falls through to ISO-8859-1 below. UTF-16 for
            // set 4 returns at once and skips the code-page override.
            case 0x0001:
                defEncoding = null;
                break;

                // Spazio 2 is EBCDIC
            case 0x0002:
                if (defEncoding == null) {
                    defEncoding = "IBM037";
                }
                break;

            case 0x0004:
                defEncoding = "UTF-16";
                return defEncoding;

            default:
                throw new SPInternalErrorException("Invalid Spazio char-set '" + spEnc + "'");
        }

        // Default to ISO-8859-1
        if (defEncoding == null){
            defEncoding = "ISO-8859-1";
        }

        // Override reading from the message descriptor CodePage
        if (!(this instanceof SpazioTextMessage)) {

            int codePage = this.getIntProperty("JMS_EVVADOR_SPMDESC_CodePage");
            if(codePage == 0 && receiver != null){
                codePage = receiver.getDefCodePage(codePage);
            }

            if (codePage > 0) {
                try {
                    defEncoding = CCSID.getCodepage(codePage);
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new SPInternalErrorException("Invalid Spazio code-page '" + codePage + "'", e);
                }
            }
        }

        return defEncoding;
    }


    /**
     * Releases the lock of the message and closes it on the receiver.
     */
    void abort() throws JMSException {
        abortLocked(true);
    }

    /**
     * Closes the message on the receiver, releasing its lock first
     * when <code>unlock</code> is set.
     *
     * @see SPMessage#abort()
     */
    void abortLocked(boolean unlock) throws JMSException {
        // With unlock false the lock is kept while the message is still closed on the receiver,
        // which must be non-null.
        if (unlock == true) {
            unlock(false);
        }

        receiver.closed(this, 0);
        opened = false;
    }

    /**
     * Acknowledges through the session of the receiver; does nothing
     * for a message that was not received.
     *
     * @see javax.jms.Message#acknowledge()
     */
    @Override
    public void acknowledge()
            throws JMSException {
        updateActivityTime();
        if (receiver == null)
            return;
        receiver.getSession().acknowledge();
    }


    /**
     * Acknowledges this message. With <code>doCheckAck</code> outside
     * client-acknowledge mode only the lock is removed; otherwise the
     * message is read again from its queue.
     */
    void acknowledge(boolean doCheckAck)
            throws JMSException
    {
        if (acknowledged) {
            // Already acknowledged
            return;
        }

        // Outside client-acknowledge mode the message was already consumed by the receive, so
        // acknowledging only deletes the lock and closes the message. There is no MGET in that
        // case.
        if (doCheckAck && session.getAcknowledgeMode() != Session.CLIENT_ACKNOWLEDGE) {
            // Not in client acknowledge mode
            acknowledged = true;
            // Release and remove the lock
            unlock(true);

            receiver.closed(this, 0);
            opened = false;
            return;
        }

        MQHOBJ spHQueue = new MQHOBJ();
        MQHCONN spHConn = receiver.getSession().getSpHConn();
        int reasonCode = 0;

        try {
            // Queue open
            api.QOPE(
                    spHConn, 9,
                    receiver.queue.getSPQID(), receiver.getSender(), spHQueue, new SPOBJRST2());

            SPMessageDesc spMsgDesc = this.getSPMessageDesc();
            SPGMO spGmo = new SPGMO();
            SPMessage outMsg = null;
            byte[] buff = new byte[MAX_MSG_SIZE];
            MQLONG buffSize = new MQLONG(MAX_MSG_SIZE);
            SPOPFLT spOpFlt = new SPOPFLT();
            int defGmoOption = receiver.getGmoOptionFirst();

            spGmo.Options =
                    (0) | defGmoOption;

            spOpFlt.IntNum = new byte[spMsgDesc.IntNum.length];
            System.arraycopy(spMsgDesc.IntNum, 0, spOpFlt.IntNum, 0, spMsgDesc.IntNum.length);
            spOpFlt.MsgFileId = new byte[spMsgDesc.MsgFileId.length];
            System.arraycopy(spMsgDesc.MsgFileId, 0, spOpFlt.MsgFileId, 0, spMsgDesc.MsgFileId.length);
            spOpFlt.UClass = spMsgDesc.UClass;
            spMsgDesc.Version = 400;
            // GMO version
            spGmo.Version = 400;

            reasonCode = api.MGET(
                    spHConn,
                    spHQueue,
                    0,
                    spOpFlt,
                    spGmo,
                    spMsgDesc,
                    buffSize,
                    buff);

            // The descriptor is decoded before the reason code is checked, so a not-found reply is
            // still decoded first.
            spMsgDesc.decodeSPMDESC();

            // Here a missing message is an error rather than a null result, because the message
            // being acknowledged has to still be on the queue.
            if (reasonCode == 5556 ||
                    reasonCode == 2033) {
                throw SPExceptionFactory.getException(
                        new SpApiFailedException(reasonCode,"MGET"));         
            }

            if (reasonCode != 0) {
                log.warn("MGET completed with reason = " + reasonCode);
            }

            // Set the outMsg
            this.setSPMessageDesc(spMsgDesc);
            byte[] body = new byte[buffSize.value];
            System.arraycopy(buff, 0, body, 0, body.length);           
            this.setBody(body);

            acknowledged = true;

            // Release and remove the lock
            unlock(true);
            receiver.closed(this, 0);
            opened = false;
        } catch (SpApiException exc) {
            throw SPExceptionFactory.getException(exc);
        } catch (JMSException e) {
            throw SPExceptionFactory.getException(e);
        } finally {

            // A failed close is ignored, so it cannot replace the exception raised in the try
            // block.
            if (spHQueue.value != 0) {
                try {
                    api.OCLO(spHConn, spHQueue, 0);
                } catch (SpApiFailedException e) {
                }
            }
        }
    }



    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        try {
            return this.getClass().getName() + " [JMSMessageID='" + getJMSMessageID() + "']";
        } catch (JMSException e) {
            return e.toString();
        }
    }


    /**
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone()
            throws CloneNotSupportedException {

        SPMessage clone = (SPMessage) super.clone();

        // Clone the body
        if (body != null) {
            clone.body = new byte[this.body.length];
            System.arraycopy(body, 0, clone.body, 0, this.body.length);
        }

        // Unlock, to allow changes to the cloned (and originally locked) instance
        clone.readOnly = false;
        clone.writeOnly = false;

        return clone;
    }



    public SPQueueSessionOperator getReceiver(){
        return receiver;
    }

    public void setReceiver(SPQueueSessionOperator sessionOperator){
     receiver = sessionOperator;
    }

    public SPQueueSessionOperator getSender() {
        return sender;
    }

    public void setSender(SPQueueSessionOperator sender) {
        this.sender = sender;
        //imposto le proprietà di default del mittente se nessuna è stata settata
        this.spMessageDesc.CodePage = sender.getDefCodePage(spMessageDesc.CodePage);
        this.spMessageDesc.CodedCharSetId = sender.getDefCCSID(spMessageDesc.CodedCharSetId);
    }


    public boolean isAcknowledged() {
        return acknowledged;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }
    
    protected boolean lock(long duration, TimeUnit unit) throws JMSException
    {
        String msgId = getJMSMessageID();
        try {
            hLock = new MQHOBJ();
            // A lock counts as held only when SACQ returns 0. Any other result, or an exception,
            // leaves hLock null so that unlock does nothing.
            boolean locked = api.SACQ(session.getSpHConn(), msgId, unit.toMillis(duration), hLock) == 0;
            if (!locked)
                hLock = null;
            return locked;
        }
        catch (SpException e) {
            hLock = null;
            throw SPExceptionFactory.getException("Lock on '"+msgId+"' failed", e);
        }
    }
    
    protected boolean lock() throws JMSException
    {
        String msgId = getJMSMessageID();
        try {
            hLock = new MQHOBJ();
            // This variant passes a fixed wait of 1 to SACQ, in place of the millisecond value the
            // timed overload converts from its TimeUnit.
            boolean locked = api.SACQ(session.getSpHConn(), msgId, 1, hLock) == 0;
            if (!locked)
                hLock = null;
            return locked;
        }
        catch (SpException e) {
            hLock = null;
            throw SPExceptionFactory.getException("Lock on '"+msgId+"' failed", e);
        }
    }
    
    protected void unlock(boolean delete) throws JMSException
    {
        if (hLock == null)
            return;
        // Once the session reports its locks as released, the lock handle is left untouched and
        // hLock is not cleared.
        if (session.isLocksReleased())
            return;
        try {
            if (delete)
                api.SDEL(session.getSpHConn(), hLock);
            else
                api.SREL(session.getSpHConn(), hLock);
            // hLock is cleared only after SDEL or SREL succeeds, so a failed release keeps the
            // handle and the release can be tried again.
            hLock = null;
        }
        catch (SpException e) {
            throw SPExceptionFactory.getException("UnLock on '"+getJMSMessageID()+"' failed", e);
        }
    }
    
    void suspend() throws JMSException
    {
        opened = false;
    }
    
    protected boolean opened = false;

    public boolean isOpened()
        throws JMSException
    {
        updateActivityTime();
        return opened;
    }
}
