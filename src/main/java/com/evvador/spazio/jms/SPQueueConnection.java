/*
 * Manages a JMS queue connection: it resolves the username and X509 identities, optionally builds
 * a session pool with a timed clean-up, and registers every session it hands out in one of two
 * maps keyed by session key, one for transient sessions and one for persistent sessions.
 * Persistent sessions can be suspended into the repository and later restarted from their keys, so
 * the repository keys minus the active persistent keys form the suspended list. A shared state
 * object moves through opened, started, stopped, closing and closed. Buffering and prefetch
 * settings held here are copied into each session when it is created.
 */
package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioIdentity;
import com.evvador.javax.jms.SpazioPersistentQueueSession;
import com.evvador.javax.jms.SpazioQueueConnection;
import com.evvador.javax.jms.SpazioQueueSession;
import com.evvador.javax.jms.SpazioUsernameIdentity;
import com.evvador.javax.jms.SpazioX509Identity;
import com.evvador.javax.jms.repository.SpazioJMSRepository;
import com.evvador.javax.jms.repository.SpazioObjectKey;
import com.evvador.javax.jms.repository.SpazioQueueSessionKey;
import com.evvador.spazio.api.Driver;
import com.evvador.spazio.jms.repository.SPPersistentQueueSessionKey;
import com.evvador.tools.versioncheck.VersionMismatchException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.jms.ConnectionConsumer;
import javax.jms.ConnectionMetaData;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueSession;
import javax.jms.ServerSessionPool;
import javax.jms.Session;
import javax.jms.Topic;

import org.apache.log4j.Logger;

public class SPQueueConnection implements SpazioQueueConnection {

    final static String _RCSID = "$Id: SPQueueConnection.java,v 1.58 2006/12/13 10:17:36 dev01 Exp $";

    private SPQueueConnectionFactory factory = null;
    /**
     * Transient sessions keyed by their session key; created by initActiveSessions during init, so
     * these maps are not null once construction succeeds.
     */
    private HashMap transientSessions = null;
    /**
     * Persistent sessions keyed by their session key; a session goes here rather than in the
     * transient map when it is an SPPersistentQueueSession.
     */
    private HashMap persistentSessions = null;
    private static Logger log = Logger.getLogger(SPQueueConnection.class);

    /**
     * Stays null when the factory is not pooled, and is set back to null when init fails or the
     * connection closes; createQueueSession then builds sessions directly.
     */
    private SPQueueSessionPool sessionPool = null;

    /**
     * Numeric states used in this class: 0 closed, 1 closing, 2 opened, 3 stopped, 4 started, 5
     * stopping.
     */
    private SPConnectionState state = new SPConnectionState(
            "SpQueueConnection");
    private SpazioJMSRepository repository = null;

    private SpazioX509Identity x509Id = null;
    private SpazioUsernameIdentity userId = null;

    /**
     * These six values are copied into each session at creation, so changing them later affects
     * only sessions created afterwards.
     */
    private int prefetchedRecordNumber = 0;
    private int outputNumRecords = 0;
    private int inputBufferSize = 0;
    private int outputBufferSize = 0;
    private boolean inputBuffered = false;
    private boolean outputBuffered = false;

    /**
     * Runs on the daemon Timer thread made in setCleanUp and calls back into the connection for
     * each periodic clean-up.
     */
    class SessionPoolCleanUpTask extends TimerTask {
        private SPQueueConnection connection;

        SessionPoolCleanUpTask(SPQueueConnection connection) {
            this.connection = connection;
        }

        public void run() {
            if (log.isDebugEnabled()) {
                log.debug("Launching cleanup on pooled sessions");
            }
            connection.cleanUpPool();
        }
    };

    /**
     * Synchronized on the connection, so a timer clean-up cannot overlap createQueueSession, close
     * or other synchronized methods.
     */
    protected synchronized void cleanUpPool() {
        sessionPool.cleanUp(false);
    }

    /**
     * One identity object can fill either role or both: if it is a username identity it becomes
     * userId, if it is an X509 identity it becomes x509Id, and any role it does not fill,
     * including when it is null, is built from the factory settings.
     */
    public SPQueueConnection(SPQueueConnectionFactory fact,
            SpazioIdentity identity) throws JMSException {
        this.factory = fact;
        
        if (identity == null || !(identity instanceof SpazioUsernameIdentity)) {            
            userId = new SPUsernameIdentity(fact.getUsername(), fact
                    .getPassword());
        } else {
            userId = (SpazioUsernameIdentity) identity;
        }

        if (identity == null || !(identity instanceof SpazioX509Identity)) {
            x509Id = new SPX509Identity(
                    fact.getPKCS11Crypto(),
                    fact.getToken(),
                    fact.getTokenKeyId(),
                    fact._getTokenPin());
        } else {
            x509Id = (SpazioX509Identity) identity;
        }

        this.repository = fact.getRepository();
        // The repository must be assigned before init, because init may open an authenticating
        // session.
        init();
    }

    public SPQueueConnection(SPQueueConnectionFactory fact) throws JMSException {
        this(fact, null);
    }

    private Timer cleanUpTimer = null;

    /**
     * Picks the smaller non-negative timeout among expiration and orphan as the base interval,
     * then runs clean-up at a tenth of it with a floor of 1000 ms. Example: expiration 600000 and
     * orphan 300000 give 300000, then 30000 ms between runs; expiration 5000 and orphan -1 give
     * 500, raised to 1000. If both timeouts are negative the base stays -1 and no timer is
     * started.
     */
    private void setCleanUp() {

        long minCleanUpInterval = -1; // Minimal interval of all clean-up
        // intervals
        long objectExpirationTimeout = sessionPool.getObjectExpirationTime();
        long objectOrphanTimeout = sessionPool.getObjectOrphanTimeout();
        int actualPoolSize = sessionPool.getActualPoolSize();
        int actualAvailableObjects = sessionPool.getActualAvailableObjects();

        if (objectExpirationTimeout >= 0)
            minCleanUpInterval = objectExpirationTimeout;
        if (minCleanUpInterval < 0 || objectOrphanTimeout >= 0
                && objectOrphanTimeout < minCleanUpInterval)
            minCleanUpInterval = objectOrphanTimeout;

        // An existing timer with an empty pool is cancelled; a timer that is already running is
        // left as it is so two tasks never run side by side.
        if (cleanUpTimer != null && actualPoolSize <= 0
                && actualAvailableObjects <= 0) {
            cleanUpTimer.cancel();
            return;
        } else if (minCleanUpInterval < 0) {
            return;
        } else if (cleanUpTimer != null) {
            return; // A timer is already running for the pooler
        } else {
            // A daemon timer does not keep the JVM alive after the application threads end.
            cleanUpTimer = new Timer(true);
        }

        minCleanUpInterval = minCleanUpInterval / 10;
        if (minCleanUpInterval <= 1000)
            minCleanUpInterval = 1000;

        cleanUpTimer.schedule(new SessionPoolCleanUpTask(this),
                minCleanUpInterval, minCleanUpInterval);
    }

    private void cancelCleanUp() {
        if (cleanUpTimer != null) {
            cleanUpTimer.cancel();
            cleanUpTimer = null;
        }
    }

    /**
     * Any failure, including an authentication failure, releases the pool and is rethrown as a
     * JMSException by SPExceptionFactory; in that case state never reaches opened.
     */
    private void init() throws JMSException {
        try {
            if (factory.isPooled()) {
                sessionPool = new SPQueueSessionPool(this);
                sessionPool.setMaxPoolSize(factory.getPoolMaxSize());
                // Factory timeouts are in seconds and the pool works in milliseconds; the long
                // literal keeps the product from overflowing int, e.g. 3000000 s gives 3000000000
                // ms.
                sessionPool.setMaxPoolWaitTime(factory.getPoolSessionTimeout() * 1000L);
                sessionPool.setObjectExpirationTime(factory.getPoolIdleTimeout() * 1000L);
                sessionPool.setObjectOrphanTimeout(factory.getPoolOrphanTimeout() * 1000L);

                setCleanUp();
            }

            initActiveSessions();

            // Authentication is checked by opening and closing one non-transacted AUTO_ACKNOWLEDGE
            // session, so bad credentials fail at construction rather than at first use.
            if (factory.isAuthenticateConnection()) {
                if (log.isDebugEnabled()) {
                    log
                            .debug("Authenticating Connection: OPENING session '"
                                    + this + "'");
                }
                SPQueueSession sess = (SPQueueSession) createQueueSession(
                        false, Session.AUTO_ACKNOWLEDGE);
                if (log.isDebugEnabled()) {
                    log.debug("Connection OPENED '" + this + "'");
                }

                sess.close();
            } else {
                if (log.isDebugEnabled()) {
                    log.debug("Don't authenticate connection");
                }
            }

            state.setValue(2); // opened
        } catch (Throwable t) {
            if (sessionPool != null) {
                sessionPool.release();
                sessionPool = null;
            }

            throw SPExceptionFactory.getException(t);
        }
    }

    private synchronized void initActiveSessions() {
        transientSessions = new HashMap();
        persistentSessions = new HashMap();
    }

    public ConnectionConsumer createConnectionConsumer(Queue queue,
            String messageSelector, ServerSessionPool sessionPool,
            int maxMessages) throws JMSException {
        throw new SPMethodNotSupportedException();
    }

    /**
     * Shortcut for a non-persistent session with no user properties.
     */
    public QueueSession createQueueSession(boolean transacted, int ack)
            throws JMSException {
        return createQueueSession(transacted, ack, false, null);
    }

    /**
     * Pooled sessions are only used for non-transacted, non-persistent sessions; transacted or
     * persistent ones are always built fresh. Every result is registered in its map before the
     * buffering settings are pushed into it.
     */
    synchronized public QueueSession createQueueSession(boolean transacted,
            int ack, boolean persistent, Properties userProps)
            throws JMSException {
        SPQueueSession newSess = null;
        // A transacted session ignores the acknowledge mode the caller asked for.
        if (transacted)
            ack = Session.SESSION_TRANSACTED;

        if (sessionPool == null || transacted || persistent) {
            newSess = persistent ? new SPPersistentQueueSession(this, ack,
                    userProps) : new SPQueueSession(this, ack);
        } else {
            newSess = sessionPool.createQueueSession(this, ack);
        }

        if (log.isDebugEnabled()) {
            log.debug("NEW session '" + newSess + "'");
        }

        addActiveSession(newSess);

        newSess.setPrefetchedRecordNumber(prefetchedRecordNumber);
        newSess.setOutputNumRecords(outputNumRecords);
        newSess.setInputBuffered(inputBuffered);
        newSess.setOutputBuffered(outputBuffered);
        newSess.setOutputBufferSize(outputBufferSize);
        newSess.setInputBufferSize(inputBufferSize);

        return newSess;
    }

    /**
     * While closing, removals are skipped so the maps that close is iterating are not changed
     * under it.
     */
    public synchronized void deleteSession(SPQueueSession sess) throws JMSException {
        state.checkOpened();
        if (state.isValue(1))
            return; // Ignore everything because the connection is closing

        delActiveSession(sess);
    }

    /**
     * Unlike deleteSession this is not synchronized on the connection.
     */
    public void insertSession(SPQueueSession sess) throws JMSException {
        state.checkOpened();
        addActiveSession(sess);
    }

    /**
     * A second session with the same key replaces the first one in the map.
     */
    public void addActiveSession(SPQueueSession sess) {
        HashMap map = getSessionMap(sess);
        map.put(sess.getSessionKey(), sess);
    }

    private HashMap getSessionMap(SpazioQueueSession sess) {
        HashMap map = sess instanceof SPPersistentQueueSession ? persistentSessions
                : transientSessions;
        return map;
    }

    private Collection activeTransientSessions() {
        return transientSessions.values();
    }

    private Collection activePersistentSessions() {
        return persistentSessions.values();
    }

    /**
     * Removing a key that is not present, for example a session deleted twice, throws
     * SPInternalErrorException instead of passing silently.
     */
    private void delActiveSession(SPQueueSession sess)
            throws SPInternalErrorException {
        HashMap map = getSessionMap(sess);

        SpazioQueueSessionKey sessKey = sess.getSessionKey();
        if (!map.containsKey(sessKey))
            throw new SPInternalErrorException(
                    "Session with key = '" + sessKey + "' doesn't exist in connection");
        map.remove(sess.getSessionKey());
    }

    public Session createSession(boolean transacted, int ack)
            throws JMSException {
        state.checkOpened();
        return createQueueSession(transacted, ack);
    }

    public String getClientID() throws JMSException {
        throw new SPMethodNotSupportedException();
    }

    public void setClientID(String clientID) throws JMSException {
        throw new SPMethodNotSupportedException();
    }

    public ConnectionMetaData getMetaData() throws JMSException {
        return factory.getConnectionMetaData();
    }

    public ExceptionListener getExceptionListener() throws JMSException {
        throw new SPMethodNotSupportedException();
    }

    public void setExceptionListener(ExceptionListener listener)
            throws JMSException {
        throw new SPMethodNotSupportedException();
    }

    public void start() throws JMSException {
        if (state.isStarted())
            return;
        state.setValue(4); // started
    }

    /**
     * Returns at once if already started; otherwise waits on the state monitor, and interrupts are
     * swallowed so the loop only ends once the state reports started.
     */
    void waitStart() throws JMSException {
        if (state.isStarted())
            return;

        synchronized (state) {
            while (!state.isStarted()) {
                try {
                    state.wait();
                } catch (InterruptedException exc) {}
            }
        }
    }

    /**
     * Passes through stopping before stopped, so anything watching the state sees both
     * transitions.
     */
    public void stop() throws JMSException {
        if (state.isStopped())
            return;

        state.setValue(5); // stopping
        state.setValue(3); // stopped
    }

    public void close() throws JMSException {
        close(false);
    }

    /**
     * A second call on a closed connection does nothing. Persistent sessions are handled before
     * transient ones; when suspend is true persistent sessions are suspended instead of closed,
     * and a failure on one session is logged so the others are still handled. The pool is released
     * only after all sessions are done, and state becomes closed last.
     */
    public synchronized void close(boolean suspend) throws JMSException {
        if (state.isClosed()) {
            if (log.isDebugEnabled()) {
                log.debug("CLOSE ignored on '" + this + "'");
            }
            return;
        }

        if (log.isDebugEnabled()) {
            log.debug("Connection CLOSING on '" + this + "'");
        }
        // Setting closing first makes deleteSession ignore the removals that closing each session
        // may trigger.
        state.setValue(1); // closing

        if (log.isDebugEnabled()) {
            log.debug("Cancelling cleanup");
        }
        // The timer is cancelled before the pool is released so no clean-up runs against a
        // released pool.
        cancelCleanUp();

        synchronized (this) {
            Iterator[] iters = new Iterator[2];
            iters[0] = activePersistentSessions().iterator();
            iters[1] = activeTransientSessions().iterator();

            for (int i = 0; i < iters.length; i++) {
                Iterator iter = iters[i];
                while (iter.hasNext()) {
                    SPQueueSession sess = (SPQueueSession) iter.next();
                    try {
                        if (log.isDebugEnabled()) {
                            log.debug("Forcing CLOSE on session '" + sess + "'");
                        }
                        if (sess instanceof SPPersistentQueueSession
                                && suspend) {
                            ((SPPersistentQueueSession) sess).suspend();
                        } else {
                            sess.close();
                        }
                    } catch (JMSException exc) {
                        log.warn("Error CLOSING session '" + sess + "': " + exc);
                    }
                }
            }
        }

        if (sessionPool != null) {
            sessionPool.release();
            sessionPool = null;
        }

        state.setValue(0); // closed

        if (log.isDebugEnabled()) {
            log.debug("Connection CLOSED on '" + this + "'");
        }
    }

    public ConnectionConsumer createConnectionConsumer(
            Destination destination, String messageSelector,
            ServerSessionPool sessionPool, int maxMessages)
            throws JMSException {
        throw new SPMethodNotSupportedException();
    }

    public ConnectionConsumer createDurableConnectionConsumer(Topic topic,
            String subscriptionName, String messageSelector,
            ServerSessionPool sessionPool, int maxMessages)
            throws JMSException {
        throw new SPMethodNotSupportedException();
    }

    protected String getPassword() {
        return userId.getPassword();
    }

    public String getUsername() {
        return userId.getUsername();
    }

    public String getQueueManagerName() {
        return factory.getQueueManager();
    }

    /**
     * Gives username@queueManager[hex hash], with <anonymous> in place of a null username.
     */
    public String toString() {
        String username = getUsername();
        return (username == null ? "<anonymous>" : username) + "@"
                + factory.getQueueManager() + "[" + Integer.toHexString(hashCode()) + "]";
    }

    public SPQueueConnectionFactory getFactory() {
        return factory;
    }

    public Driver getNewApi() throws JMSException,VersionMismatchException {
        return factory.getApi();    
    }

    public SpazioPersistentQueueSession createPersistentQueueSession(
            boolean transacted, int ack) throws JMSException {
        return (SpazioPersistentQueueSession) createQueueSession(transacted,
                ack, true, null);
    }

    /**
     * Looks in the transient map, then the persistent map; only a missing key of persistent type
     * is then reopened from the repository, so a null result means the session is neither active
     * nor restorable.
     */
    public synchronized SpazioQueueSession getQueueSession(
            SpazioQueueSessionKey sessionID) throws JMSException {
        SpazioQueueSession queueSession = getActiveSession(sessionID);
        if (queueSession == null
                && sessionID instanceof SPPersistentQueueSessionKey) {
            // Le sessioni persistenti possono essere riaperte
            queueSession = restartQueueSession(sessionID);
        }
        return queueSession;
    }

    /**
     * Returns null when the repository has no entry for the key, or when a session with that key
     * is already active in either map; otherwise a persistent session is rebuilt from the key and
     * registered.
     */
    public SpazioQueueSession restartQueueSession(
            SpazioQueueSessionKey sessionID) throws JMSException {
        SPPersistentQueueSession newSess = null;
        // Salta la sessione se non e` registrata sul repository
        if(repository.get(sessionID)==null){
        	return null;
        }
        // Investigates if session is already open
        if (transientSessions.containsKey(sessionID)
                || persistentSessions.containsKey(sessionID)) {
            log
                    .error("Asked to restart info already active, returning NULL");
            return null;
        } else {
            newSess = new SPPersistentQueueSession(this, sessionID);
            addActiveSession(newSess);
        }
        return newSess;
    }

    private SpazioQueueSession getActiveSession(SpazioQueueSessionKey sessKey) {
        // Find the session
        SpazioQueueSession out = null;
        out = (SpazioQueueSession) transientSessions.get(sessKey);
        if (out == null) {
            out = (SpazioQueueSession) persistentSessions.get(sessKey);
        }

        return out;
    }

    public void suspend() throws JMSException {
        close(true);
    }

    public SpazioPersistentQueueSession createPersistentQueueSession(
            boolean transacted, int acknowledgeMode, Properties userProps)
            throws JMSException {
        return (SpazioPersistentQueueSession) createQueueSession(transacted,
                acknowledgeMode, true, userProps);
    }

    /**
     * Keeps the order of the input list and drops keys whose persistent session is already active;
     * every element must be a SpazioQueueSessionKey or the cast throws ClassCastException.
     */
    private List filteredSessionKeyList(List keyList) {
        ArrayList out = new ArrayList(keyList.size());
        for (Iterator iter = keyList.iterator(); iter.hasNext();) {
            SpazioQueueSessionKey element = (SpazioQueueSessionKey) iter.next();
            if (!persistentSessions.containsKey(element))
                out.add(element);
        }

        return out;
    }

    /**
     * Repository keys under the root, less the keys of open persistent sessions, are the sessions
     * currently suspended.
     */
    public List suspendedQueueSessionKeys() throws JMSException {
        return filteredSessionKeyList(repository.keys(SpazioObjectKey.ROOT));
    }

    public List suspendedQueueSessionKeys(Properties selection)
            throws JMSException {
        return filteredSessionKeyList(repository.keys(SpazioObjectKey.ROOT,
                selection));
    }

    /**
     * Returns a new list, transient keys first, so callers can change it without touching the
     * maps.
     */
    public List activeQueueSessionKeys() throws JMSException {
        Set keySet1 = transientSessions.keySet();
        Set keySet2 = persistentSessions.keySet();
        ArrayList outArr = new ArrayList(keySet1.size() + keySet2.size());
        outArr.addAll(keySet1);
        outArr.addAll(keySet2);
        return outArr;
    }

    public SpazioJMSRepository getRepository() {
        return repository;
    }

    public SpazioPersistentQueueSession restartFirst() throws JMSException {
        return restartFirst(null);
    }

    /**
     * Reopens the first suspended key in repository order, optionally filtered by selection;
     * returns null when none is suspended, or when getQueueSession cannot restart that key.
     */
    synchronized public SpazioPersistentQueueSession restartFirst(
            Properties selection) throws JMSException {
        List suspList = null;

        if (selection != null)
            suspList = suspendedQueueSessionKeys(selection);
        else
            suspList = suspendedQueueSessionKeys();

        if (suspList.size() == 0)
            return null;

        SpazioQueueSessionKey key = (SpazioQueueSessionKey) suspList.get(0);
        return (SpazioPersistentQueueSession) getQueueSession(key);
    }

    SpazioUsernameIdentity getUserId() {
        return userId;
    }

    SpazioX509Identity getX509Id() {
        return x509Id;
    }

	/**
	 * Read by code that needs the value most recently set here, not the one copied into a given
	 * session.
	 */
	public int getPrefetchedRecordNumber() {
		return prefetchedRecordNumber;
	}

	public boolean getInputBuffered() {
		return inputBuffered;
	}

	public int getInputBufferSize() {
		return inputBufferSize;
	}

	public boolean getOutputBuffered() {
		return outputBuffered;
	}

	public int getOutputBufferSize() {
		return outputBufferSize;
	}

	public void setPrefetchedRecordNumber(int prefetchedRecordNumber) {
		this.prefetchedRecordNumber = prefetchedRecordNumber;
	}

	public int getOutputNumRecords() {
		return outputNumRecords;
	}

	public void setOutputNumRecords(int i) {
		outputNumRecords = i;
	}

	public void setInputBufferSize(int i) {
		inputBufferSize = i;
	}

	public void setInputBuffered(boolean b) {
		inputBuffered = b;
	}

	public void setOutputBuffered(boolean b) {
		outputBuffered = b;
	}

	public void setOutputBufferSize(int i) {
		outputBufferSize = i;
	}

}
