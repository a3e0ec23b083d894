/*
 * Base class for objects that work on one Spazio queue within a session. The constructor copies
 * the queue name, address type, codepage, options and security settings into the parameter objects
 * held by the properties. It then calls open(), which runs QOPE through the session's Driver and
 * takes a key from the subclass. While the operator is open, messages join a shared set through
 * opened() and leave through closed(). acknowledge, commit, rollback, close and suspend each work
 * on a snapshot of that set. close() and suspend() settle the remaining messages, issue OCLO on
 * the queue handle and remove the operator from the session.
 */
package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioFile;
import com.evvador.javax.jms.SpazioInternalFile;
import com.evvador.javax.jms.SpazioX509Identity;
import com.evvador.javax.jms.repository.SpazioJMSRepository;
import com.evvador.javax.jms.repository.SpazioObjectKey;
import com.evvador.javax.jms.repository.SpazioQueueSessionOperatorKey;
import com.evvador.spazio.api.Driver;
import com.evvador.spazio.api.SpApiException;
import com.evvador.spazio.jms.repository.SPQueueSessionOperatorKey;
import com.evvador.spazio.jms.repository.SPQueueSessionOperatorProperties;
import com.evvador.spazio.struct.MQHOBJ;
import com.evvador.spazio.struct.SPFFMT;
import com.evvador.spazio.struct.SPGMO;
import com.evvador.spazio.struct.SPMDESC;
import com.evvador.spazio.struct.SPOBJRST2;
import com.evvador.spazio.struct.SPPMO;
import com.evvador.spazio.struct.SPQID;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;

import org.apache.log4j.Logger;

public abstract class SPQueueSessionOperator
{
    static final String _RCSID = "$Id: SPQueueSessionOperator.java,v 1.64 2009/02/24 13:41:06 dev0001 Exp $";

    /**
     * Caps applied to a format's record and block lengths by both setSecurity methods; larger
     * values are clipped, so a RecordLen of 32000 becomes 31495 and a BlockLen of 65536 becomes
     * 64000.
     */
    static final int MAX_DSTK_RECLEN = 31495;
    static final int MAX_DSTK_BLKLEN = 64000;
    
    private Logger log = Logger.getLogger(SPQueueSessionOperator.class);
    /**
     * Source of params, spQId, spObjRst and securityParams, which propertiesChanged re-reads each
     * time setProperties runs.
     */
    private SPQueueSessionOperatorProperties properties;
    protected SPQueueSessionOperatorProperties.QOPE_PARAMS params;
    protected SPQueueSessionOperatorProperties.SECURITY_PARAMS securityParams;
    protected SPState state = null;
    protected SPQueue queue = new SPQueue();
    protected SPQueueSession session = null;
    protected MQHOBJ spHQueue = new MQHOBJ();
    /**
     * Messages currently open on this operator. opened() adds to it, and closed(), close(),
     * commit() and rollback() remove from it; being a set, a message added twice is held once.
     */
    private HashSet openedMessages = new HashSet();
    /**
     * Set back to true by every successful open; in browse mode getGmoOption returns 16 while it
     * is true and 32 after that.
     */
    protected boolean first= true;
    protected SPQID spQId;
    protected SpazioQueueSessionOperatorKey key;
    protected SPOBJRST2 spObjRst;
    private MQHOBJ queueLock = null;
    private int receiveMode;
    private boolean putInLink=false;
    protected Driver api;
    
    public final static long LOCK_TIMEOUT = 1;

    /**
     * Same as the full constructor with listObjType 0.
     */
    public SPQueueSessionOperator(SPQueueSession session, SPQueue queue, String type, int queueOpenOptions, String sender, Properties userProps, SPQueueSessionOperatorProperties props)
        throws JMSException
    {
        this(session, queue, type, queueOpenOptions, 0, sender, userProps, props);
    }
    
    /**
     * setProperties must run first, because it assigns the params, spQId and securityParams
     * objects that the following lines write into. User properties are merged over props before
     * open(false) calls QOPE, so a failed open makes the constructor throw.
     */
    public SPQueueSessionOperator(SPQueueSession session, SPQueue queue, String type, int queueOpenOptions, int listObjType, String sender, Properties userProps, SPQueueSessionOperatorProperties props)
        throws JMSException
    {
        setProperties(props);
        if(queue == null)
            throw new InvalidDestinationException("Target queue is NULL");
        this.session = session;
        this.queue = queue;
        spQId.QName = queue.getQueueName();
        spQId.AddrType = queue.getAddrType();
        params.CodePage = queue.getCodePage();
        state = new SPState(type);
        params.Options = queueOpenOptions;
        params.Sender = sender;
        params.ListObjType = listObjType;
        api = session.getApi();
        securityParams.secure = queue.isSecure();
        securityParams.Rfc2253dn = queue.getSecureRecipientDN();
        securityParams.VirtCode = queue.getSecureVirtualCode();
        // Taken from the connection factory; getGmoOptionFirst and getGmoOption accept only 0 or
        // 16 and throw on any other value.
        receiveMode = session.getConnection().getFactory().getReceiveMode();
        if(userProps!=null)
            properties.putAll(userProps);
        open(false);
        updateActivityTime();
    }

    /**
     * Builds an operator without a queue, without calling QOPE and without a key; every parameter
     * comes from props.
     */
    public SPQueueSessionOperator(SPQueueSession session, String type, SPQueueSessionOperatorProperties props)
        throws JMSException
    {
        setProperties(props);
        this.session = session;
        state = new SPState(type);
        api = session.getApi();
    }

    public SpazioObjectKey getKey()
    {
        return key;
    }

    public Properties getProperties()
    {
        return properties;
    }
    
    protected void setProperties(SPQueueSessionOperatorProperties props)
    throws JMSException
    {
        properties = props;
        propertiesChanged();
    }
    
    /**
     * Refreshes the parameter references from properties and pushes the queue identity, codepage
     * and security settings into the queue field, so the queue reflects the properties.
     */
    protected void propertiesChanged()
    throws JMSException
    {
        params = properties.getQopeParams();
        spQId = properties.getSpQId();
        spObjRst = properties.getSpObjRst2();
        securityParams = properties.getSecurityParams();
        queue.setAddrType(spQId.AddrType);
        queue.setCodePage(params.CodePage);
        queue.setQueueName(spQId.QName);
        queue.setSecure(securityParams.secure);
        queue.setSecureRecipientDN(securityParams.Rfc2253dn);
        queue.setSecureVirtualCode(securityParams.VirtCode);
    }
    
    public String getSender()
    {
        return params.Sender;
    }

    /**
     * Builds the name from the handle's current value; for example, a value of 5 gives "Q5".
     */
    private String getNewTsName()
    {
        return "Q" + spHQueue.value;
    }

    /**
     * With restart true the existing key is kept, so a reopened operator stays equal to its
     * earlier self; otherwise getNewKey assigns a new key. The queue's open options are ORed into
     * params.Options, so bits set by earlier opens stay set. If QOPE throws, the exception is
     * converted by SPExceptionFactory and neither state nor first changes.
     */
    void open(boolean restart)
    throws JMSException
    {
        spQId = queue.getSPQID();

        if(log.isDebugEnabled())
            log.debug("QueueSender OPENING '" + this + "'");

        try
        {
            params.Options |= queue.getOpenOptions();                
            doOpen();
        }
        catch(SpApiException exc)
        {
            log.warn("SpQueue.QOPE() failed on '" + this + "'");
            throw SPExceptionFactory.getException(exc);
        }
        
        if(log.isDebugEnabled())
        	log.debug("QueueSender OPENED '" + this + "'");
        
        if(!restart)
            key = getNewKey();
        state.setValue(2);
        first = true;
    }

    /**
     * Opens the queue with QOPE; a sender overrides it to open a DQL instead.
     */
    protected void doOpen() throws SpApiException
    {
        if(log.isDebugEnabled())
            log.debug("Call SpQueue.QOPE() on '" + this + "'");

        // A new result object on each open; its TsQName comes from the handle value as it is
        // before QOPE is called.
        spObjRst = new SPOBJRST2();
        spObjRst.TsQName = getNewTsName();
        api.QOPE(session.getSpHConn(), params.Options, spQId, params.Sender, spHQueue, spObjRst);
    }

    protected abstract SPQueueSessionOperatorKey getNewKey();

    /**
     * Loops over a copy of the set, so acknowledging a message that leaves the set does not
     * disturb the iteration; checkOpened runs before any message is touched.
     */
    void acknowledge() throws JMSException
    {
        state.checkOpened();
        if(log.isDebugEnabled())
            log.debug("START ACKNOWLEDGE on '" + this + "'");
        SPMessage msg;
        ArrayList list = new ArrayList(openedMessages);
        Iterator iter = list.iterator();
        while(iter.hasNext())
        {
            msg = (SPMessage)iter.next();
            if(log.isDebugEnabled())
                log.debug("ACKNOWLEDGE on JMSMessageID='" + msg.getJMSMessageID() + "'");
            msg.acknowledge(false);
        }
        if(log.isDebugEnabled())
            log.debug("END ACKNOWLEDGE on '" + this + "'");
    }

    /**
     * When the session's acknowledge mode is 2, open messages are aborted; otherwise they are
     * acknowledged.
     */
    public void close() throws JMSException
    {
        close(session.getAcknowledgeMode() == 2, false);
    }

    /**
     * Passes suspend true, which takes precedence over aborting, so each open message is suspended
     * instead.
     */
    public void suspend() throws JMSException
    {
        close(session.getAcknowledgeMode() == 2, true);
    }

    /**
     * Calls after the state is closed return at once. Each message that is still open is
     * suspended, aborted or acknowledged, tested in that order, and then dropped from the set.
     * State 1 during this loop makes opened() and closed() ignore calls. If OCLO throws, the state
     * stays 1 and the session keeps this operator; on success the state becomes 0 and
     * deleteQueueOperator runs.
     */
    protected void close(boolean abortOnClose, boolean suspend) throws JMSException
    {
        updateActivityTime();
        
        if(state.isClosed())
        {
            if(log.isDebugEnabled())
                log.debug("Ignoring CLOSE on '" + this + "'");
            return;
        }
        else state.setValue(1);

        SPMessage msg;
        ArrayList list = new ArrayList(openedMessages);
        Iterator iter = list.iterator();
        while(iter.hasNext())
        {
            msg = (SPMessage)iter.next();
            if(!msg.isOpened())
                continue;
            if(suspend)
                msg.suspend();
            else if(abortOnClose)
            {
                msg.abort();
            }
            else msg.acknowledge();
            openedMessages.remove(msg);
        }

        try
        {
            // A handle value of 0 skips OCLO with a warning, but the close still completes.
            if(spHQueue.value != 0)
            {
                int closeOption = 0;
                if(suspend)
                    closeOption |= 0x10;
                if(log.isDebugEnabled())
                    log.debug("Call SpQueue.OCLO on '" + this + "'");
                api.OCLO(session.getSpHConn(), spHQueue, closeOption);
            }
            else
                log.warn("Call to SpQueue.OCLO skipped due to an invalid Spazio Queue Handle");
        }
        catch(SpApiException exc)
        {
            log.warn("SpQueue.OCLO failed on '" + this + "'");
            throw SPExceptionFactory.getException(exc);
        }
        state.setValue(0);
        if(log.isDebugEnabled())
            log.debug("Operator CLOSED on '" + this + "'");
        session.deleteQueueOperator(this);
    }

    /**
     * Deletes the repository entry stored under this operator's key in the connection factory's
     * repository.
     */
    private void removeState() throws JMSException
    {
        SpazioJMSRepository repository = session.getConnection().getFactory().getRepository();
        repository.delete(getKey());
    }

    public Queue getQueue()
        throws JMSException
    {
        updateActivityTime();
        return queue;
    }

    /**
     * Ignored while the state is 1, as it is during close's message loop, so only that loop
     * removes entries then.
     */
    public void opened(SPMessage file)
        throws JMSException
    {
        if(state.isValue(1))
            return;

        if(log.isDebugEnabled())
            log.debug("FILE OPENED Id=" + file.getJMSMessageID());

        openedMessages.add(file);
    }

    public void closed(SPMessage file, int options)
        throws JMSException
    {
        if(state.isValue(1))
            return;

        if(log.isDebugEnabled())
            log.debug("FILE CLOSED Id=" + file.getJMSMessageID());

        openedMessages.remove(file);
    }

    public SPQueueSession getSession()
    {
        return session;
    }

    public MQHOBJ getSpHQueue()
    {
        return spHQueue;
    }

    /**
     * Gives session/queueName[spH=handle] plus an E2E suffix for secure queues; if a queue getter
     * throws, the exception text is returned instead, so this method does not propagate it.
     */
    public String toString()
    {
        try
        {
            return session.toString() + "/" + queue.getQueueName() + "[spH=" + spHQueue.value + "]"
            + (queue.isSecure() ? "/E2E_SECURITY" : "");
        }
        catch(JMSException e)
        {
            return e.toString(); 
        }
    }

    public boolean isFirst()
    {
        return first;
    }

    /**
     * Runs a full close, including OCLO and removal from the session, and then open(false), which
     * assigns a new key.
     */
    void recover() throws JMSException
    {
        close();
        open(false);
    }

    void updateActivityTime() throws JMSException
    {
        session.updateActivityTime();
    }
    
    /**
     * Falls back from the argument to the queue to the factory; for example, 0 with a queue
     * codepage of 0 returns the factory's codepage. getDefCCSID follows the same chain for CCSIDs.
     */
    int getDefCodePage(int codePage)
    {
        if(codePage != 0)
            return codePage;
        int qcp = queue.getCodePage();
        if(qcp != 0)
            return qcp;
        return session.getConnection().getFactory().getCodePage();
    }

    int getDefCCSID(int ccsid)
    {
        if(ccsid != 0)
            return ccsid;
        int qccsid = queue.getCCSID();
        if(qccsid != 0)
            return qccsid;
        return session.getConnection().getFactory().getCCSID();
    }

    int getGmoOptionFirst() throws JMSException
    {
        if(receiveMode == 16 || receiveMode == 0)
            return receiveMode;
        else
            throw new SPInternalErrorException("Invalid receiveMode=" + receiveMode + " in QueueConnectionFactory");
    }

    // in browse (16) la prima lettura usa 16, le successive 32
    int getGmoOption() throws JMSException
    {
        if(receiveMode == 0)
            return receiveMode;
        else if(receiveMode == 16)
            return first ? 16 : 32;
        else
            throw new SPInternalErrorException("Invalid receiveMode=" + receiveMode + " in QueueConnectionFactory");
    }
    
    /**
     * Ritorna una lista di SPMessage aperti su questo operatore.
     */
    public List openedFiles()
        throws JMSException
    {
        List outList = new ArrayList(openedMessages);
        return outList;
    }
    
    public String getProperty(String propName)
        throws JMSException
    {
        return properties.getProperty(propName);
    }
    
    /**
     * Due operatori sono uguali se hanno la stessa chiave.
     */
    public boolean equals(Object obj)
    {
        if(obj != null && obj instanceof SPQueueSessionOperator)
            return getKey().equals(((SPQueueSessionOperator)obj).getKey());
        return false;
    }
    
    // rollback(): aborta tutti gli SPInternalFile aperti con direzione 2
    public void rollback() 
        throws JMSException
    {
        updateActivityTime();

        SPMessage msg;
        ArrayList list = new ArrayList(openedMessages);
        Iterator iter = list.iterator();

        while(iter.hasNext()) 
        {
            msg = (SPMessage)iter.next();
            if ((msg instanceof SPInternalFile ))
            {
                SPInternalFile iFile = (SPInternalFile)msg;
                if(iFile.isOpened() && (iFile.getDirection() == 2)) 
                {
                    iFile.abort();
                    openedMessages.remove(iFile);
                }
            } 
        }
    }

    // commit(): chiude tutti gli SPInternalFile aperti con direzione 2
    public void commit() 
        throws JMSException
    {
        updateActivityTime();

        SPMessage msg;
        ArrayList list = new ArrayList(openedMessages);
        Iterator iter = list.iterator();

        while(iter.hasNext()) 
        {
            msg = (SPMessage)iter.next();
            if ((msg instanceof SPInternalFile ))
            {
                SPInternalFile iFile = (SPInternalFile)msg;
                if(iFile.isOpened() && (iFile.getDirection() == 2)) 
                {
                    iFile.close();
                    openedMessages.remove(iFile);
                }
            } 
        }
    }

    public abstract String getSemId();

    /**
     * True for lazy acknowledge or when internal-file locking applies, but false in any transacted
     * session.
     */
    protected boolean isLockExtFileNeeded() throws JMSException
    {
        return (session.isLazyAcknowledgeMode() || isLockIntFileNeeded()) && !session.getTransacted();
    }

    protected boolean isLockMessageNeeded() throws JMSException
    {
        return session.isLazyAcknowledgeMode() && !session.getTransacted();
    }

    /**
     * getGmoOption is called only so that an invalid receiveMode throws here; its result is
     * discarded. The method returns false only when the factory disables semaphore locking while
     * browsing.
     */
    protected boolean isLockIntFileNeeded() throws JMSException
    {
        getGmoOption();
        if(!getSession().connection.getFactory().isUseSemaphoreLockingWhenBrowsing())
        {
            log.debug("Locking disabled by connection factory");
            return false;
        }
        return true;
    }

    /**
     * Tried from SpazioInternalFile to SpazioFile to Message. Any non-null Message reaches the
     * third branch, so the exception is thrown only for null.
     */
    protected boolean isLockNeeded(Message msg) throws JMSException
    {
        if(msg instanceof SpazioInternalFile)
            return isLockIntFileNeeded();
        else if(msg instanceof SpazioFile)
            return isLockExtFileNeeded();
        else if(msg instanceof Message)
            return isLockMessageNeeded();
        else throw new SPInternalErrorException("isLockNeeded(): cannot get lock information about Message '" + msg + "'");
    }

    /**
     * Acts whenever the connection has an X509 identity, whatever the queue's secure flag. It
     * fills the token fields of the get options and clips the format lengths.
     */
    void setSecurity(SPGMO spGetMsgOpt, SPFFMT spFmt)
    {
        SpazioX509Identity x509Id = session.getConnection().getX509Id();
        if(x509Id == null)
            return;

        spGetMsgOpt.Version = 420;
        spGetMsgOpt.TokenPath = x509Id.getToken(); 
        spGetMsgOpt.Label = x509Id.getTokenKeyId();
        spGetMsgOpt.Pin = x509Id.getTokenPin();
        if(spFmt.RecordLen > MAX_DSTK_RECLEN)
            spFmt.RecordLen = MAX_DSTK_RECLEN;
        if(spFmt.BlockLen > MAX_DSTK_BLKLEN)
            spFmt.BlockLen = MAX_DSTK_BLKLEN;
    }

    /**
     * Acts only when isSecure() holds, meaning the queue is secure and an identity exists. Besides
     * the token fields it sets the recipient DN and virtual code and ORs 0x20000 into the message
     * modality.
     */
    void setSecurity(SPMDESC spMDesc, SPFFMT spFmt, SPPMO spPutMsgOpt)
    {
        SpazioX509Identity x509Id = session.getConnection().getX509Id();
        if(!isSecure())
            return;

        spPutMsgOpt.Version = 420;
        spPutMsgOpt.TokenPath = x509Id.getToken();
        spPutMsgOpt.Label = x509Id.getTokenKeyId();
        spPutMsgOpt.Pin = x509Id.getTokenPin();
        spPutMsgOpt.Rfc2253dn = securityParams.Rfc2253dn; 
        spPutMsgOpt.VirtCode = securityParams.VirtCode; 
        spMDesc.MsgModality |= 0x20000;

        if(spFmt.RecordLen > MAX_DSTK_RECLEN)
            spFmt.RecordLen = MAX_DSTK_RECLEN;
        if(spFmt.BlockLen > MAX_DSTK_BLKLEN)
            spFmt.BlockLen = MAX_DSTK_BLKLEN;
    }

    boolean isSecure()
    {
        SpazioX509Identity x509Id = session.getConnection().getX509Id();
        return securityParams.secure && x509Id != null;
    }

    public int getReceiveMode() {
        return receiveMode;
    }

    /**
     * Only stored and returned in this class.
     */
    public boolean getPutInLink()
    {
        return putInLink;
    }
    
    public void setPutInLink(boolean value)
    {
        putInLink = value;
    }
    
    /**
     * @param receiveMode The receiveMode to set.
     */
    public void setReceiveMode(int receiveMode)
    {
        this.receiveMode = receiveMode;
    }

    /**
     * Mode 16: the first getGmoOption after an open returns 16, and later calls return 32.
     */
    public void setReceiveModeBrowse()
    {
        setReceiveMode(16);
    }

    public void setReceiveModeInput()
    {
        setReceiveMode(0);
    }
    
    
} // end SPQueueSessionOperator
