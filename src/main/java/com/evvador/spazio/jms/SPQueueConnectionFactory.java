package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioIdentity;
import com.evvador.javax.jms.SpazioQueueConnection;
import com.evvador.javax.jms.SpazioQueueConnectionFactory;
import com.evvador.javax.jms.repository.SpazioJMSRepository;
import com.evvador.javax.jms.repository.SpazioJMSRepositoryException;
import com.evvador.spazio.api.Api;
import com.evvador.spazio.api.Driver;
import com.evvador.spazio.api.ThreadApi;
import com.evvador.tools.versioncheck.VersionMismatchException;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

import javax.jms.Connection;
import javax.jms.ConnectionMetaData;
import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;

import org.apache.log4j.Logger;

/**
 * An SPQueueConnectionFactory object is used to create
 * SPQueueConnection objects with the properties indicated by the
 * SPQueueConnectionFactory administered object.
 * 
 * @see com.evvador.spazio.jms.SPQueueConnection
 * @see com.evvador.spazio.jms.SPQueueConnectionFactoryJNDI
 * @see javax.jms.QueueConnectionFactory
 *  
 */
public class SPQueueConnectionFactory extends SPObject implements SpazioQueueConnectionFactory, Serializable, Referenceable {
    static final private String _RCSID = "$Id: SPQueueConnectionFactory.java,v 1.87 2008/06/09 14:41:02 dev01 Exp $";

    private final static Logger log = Logger.getLogger(SPQueueConnectionFactory.class);

    private static ConnectionMetaData metaData = new SPConnectionMetaData();

    
    private String queueManager = null;
    private String hostName = "127.0.0.1"; //indicate localhost IP address
    private String hostRmiName = "com/evvador/spazio/rmi/server/DriverFactory";
    private int hostPort = 1099;
    private int transportType = 1;
    private boolean traceApi = false;
    private boolean scriptApi = false;
    private boolean multiThreaded = true;
    private boolean pooled = false;
    private boolean authenticateConnection = true;
    private int poolMaxSize = 16;
    private long poolOrphanTimeout = -1;
    private long poolIdleTimeout = -1;
    private long poolSessionTimeout = 10;
    private String poolValidationQueue = null;
    private int timeout = 0;
    private String username = null;
    private String password = null;
    private String elabCode = null;
    private String jobName = null;
    private String Transid = null;
    private int addrType = 0;
    private int connectOptions = 0;
    private boolean receiveBrowseIncludeConsulted = false;
    
    private int codePage = 0;
    private boolean versionCheck = true;
    private int receiveMode = 0;
    private int receiveInfoLevel = 0x00040000;
    private int sendInfoLevel = 0x00080000;
    private int fetchSize = 64;
    private int spazioApiTimeout = 0;
    private static PropertyDescriptor[] props = null;

	/**
	 * Each factory has its own driver factory, which getApi reconfigures on every call.
	 */
	private DriverFactory drvFact = new DriverFactory();
	private String repositoryClass = SpazioJMSRepository.TRANSIENT ;   
	private String repositoryConfig = ".";
	
	// Buffering
	private String endianness = "AUTO";
	private boolean outputBuffering = false;
	private boolean inputBuffering = true;

    private static final int DEF_PREFETCHED_RECORD_NUMBER = 50;
	private static final int DEF_OUTPUT_NUM_RECORDS = 50;
	/**
	 * Defaults of 50 records each for prefetch and output, copied onto every new connection.
	 */
	private int prefetchedRecordNumber = DEF_PREFETCHED_RECORD_NUMBER;
	private int outputNumRecords = DEF_OUTPUT_NUM_RECORDS;

	/**
	 * 0x40000 is 262144 bytes, the default size of both buffers.
	 */
	private static final int DEF_OUTPUT_BUFFER_SIZE = 0x40000; // 256K
	private static final int DEF_INPUT_BUFFER_SIZE = 0x40000;

	private int outputBufferSize = DEF_OUTPUT_BUFFER_SIZE;
	private int inputBufferSize = DEF_INPUT_BUFFER_SIZE;
	
	private boolean useSemaphoreLockingWhenBrowsing;

    private int CCSID = 1;
    
    private SpazioJMSRepository repository;

    private String PKCS11Crypto = "TOKSOFT"; //default token libraries
    private String token = null;
    private String tokenKeyId = null;
    private String tokenPin = null;
    
    private static String spjsrvCompatibilityVersion = "";
    private static boolean spjmsReopenFileOnReset = false;
    
    /**
     * Runs once per class load. For each key, a system property takes precedence over the
     * environment variable of the same name. The bean property descriptors are then computed, and
     * the API is marked as started.
     */
    static
    {

        // checks for presence of spjmsReopenFileOnReset system property or env var
        final String key = "spjmsReopenFileOnReset";
        String value = System.getProperty(key);
        if (value == null) {
            value = System.getenv(key);
        }
        if (value != null) {
            // Boolean.parseBoolean returns true only for "true" in any letter case. Any other
            // present value turns the flag off.
            spjmsReopenFileOnReset  = Boolean.parseBoolean(value);
        }

        // checks for presence of spjsrvCompatibilityVersion system property or env var
        final String key1 = "spjsrvCompatibilityVersion";
        String compatibility = System.getProperty(key1);
        if (compatibility == null) {
            compatibility = System.getenv(key1);
        }
        if (compatibility != null) {
            spjsrvCompatibilityVersion = compatibility;
        }
    	
        try {
			props = Introspector.getBeanInfo(SPQueueConnectionFactory.class)
					.getPropertyDescriptors();
		} catch (IntrospectionException e) {
			// An introspection failure is only printed, and props then stays null.
			e.printStackTrace();
		}
        // Marks the API as already started, so a startup call does nothing until shutdown has run.
        started = true;
    }
    
    /**
     * This method can be used to set the value of spjmsReopenFileOnReset at run time.
     * It is used to override whatever was set at start up through a system property
     * or environment variable
     * @param _spjmsReopenFileOnReset : new value for spjmsReopenFileOnReset
     */
    public static void setSpjmsReopenFileOnReset(boolean _spjmsReopenFileOnReset) {
    	spjmsReopenFileOnReset = _spjmsReopenFileOnReset;
    }
    
    /**
     * This method returns the current value for reopenFileOnReset
     * @return boolean currentValue of boolean variable
     */
    public static boolean isSpjmsReopenFileOnReset() {
    	return spjmsReopenFileOnReset;
    }

    /**
     * This method returns the current value for spjsrvCompatibilityVersion
     * @return String currentValue of spjsrvCompatibilityVersion variable
     */
    public static String getSpjsrvCompatibilityVersion() {
    	return spjsrvCompatibilityVersion;
    }

    /**
     * This method can set the value for spjsrvCompatibilityVersion
     * @param _spjsrvCompatibilityVersion : new value for spjsrvCompatibilityVersion
     */
    public static void setSpjsrvCompatibilityVersion(String _spjsrvCompatibilityVersion) {
    	spjsrvCompatibilityVersion = _spjsrvCompatibilityVersion;
    }

    public SPQueueConnectionFactory() {
		super();
		initUseSemaphoreLockingWhenBrowsing();
	}

    /**
     * Read from the environment only, not from system properties. When the variable is absent,
     * semaphore locking defaults to true. Each constructor reads it again, so each factory takes
     * the value current at its creation.
     */
    private void initUseSemaphoreLockingWhenBrowsing() {
        /*checks for presence of UseSemaphoreLockingWhenBrowsing environment variable*/
        final String key = "UseSemaphoreLockingWhenBrowsing";
        final String useSemaphore = System.getenv(key);
        if (useSemaphore != null) {
            // Any value other than "true" in any letter case turns semaphore locking off.
            useSemaphoreLockingWhenBrowsing = Boolean.parseBoolean(useSemaphore);
            if (log.isInfoEnabled()) {
                log.info("Using "+key+", setting flag to: "+useSemaphoreLockingWhenBrowsing);           
            }
        }
        else {
            /* default value to true */
            useSemaphoreLockingWhenBrowsing = true;
            if (log.isInfoEnabled()) {
                log.info("Using default value for "+key+": "+useSemaphoreLockingWhenBrowsing);           
            }
        }
    }
    
    public SPQueueConnectionFactory(URL netUrl) throws MalformedURLException {
        super();
		initUseSemaphoreLockingWhenBrowsing();
		if (!netUrl.getProtocol().equalsIgnoreCase("qm"))
            throw new MalformedURLException("Unknown protocol '"
                                            + netUrl.getProtocol() + "'");
            
		// The URL host becomes the queue manager name. The query string then sets the remaining
		// properties.
		queueManager = netUrl.getHost();
        setURLParameters(netUrl.getQuery());
    }


    /**
     * Create a QueueConnection.
     * @throws JMSException 
     */
    public QueueConnection createQueueConnection() throws JMSException {
        try {
	        // The repository is created before the connection is built, so a connection can reach
	        // it through this factory. A repository failure does not stop the connection from
	        // being created.
	        createRepository();
	        SPQueueConnection conn = new SPQueueConnection(this);
	        // The buffering settings are copied onto the connection. Changing the factory later
	        // does not affect connections that were already created.
	        conn.setPrefetchedRecordNumber(prefetchedRecordNumber);
	        conn.setOutputNumRecords(outputNumRecords);
	        conn.setInputBuffered(inputBuffering);
	        conn.setOutputBuffered(outputBuffering);
	        conn.setOutputBufferSize(outputBufferSize);
	        conn.setInputBufferSize(inputBufferSize);
	        if (log.isDebugEnabled())
	            log.debug("NEW connection '" + conn + "'");
	        
	        return conn;
        } catch (Throwable t) {
        	throw SPExceptionFactory.getException(t);
        }
    }


    /**
	 * Creates an SPQueueConnection with the specified user identity.
	 * 
	 * @param userName
	 *            the caller's user name
	 * @param password
	 *            the caller's password
	 * 
	 * @return an SPQueueConnection with the specified user identity
	 */
    public QueueConnection createQueueConnection(String userName, String password) throws JMSException {
        // Unlike the no-argument overload, exceptions here are not wrapped and propagate as
        // thrown.
        createRepository();
        // The given credentials are wrapped in an identity, and the username and password fields
        // of this factory are not used here.
        SPQueueConnection conn = new SPQueueConnection(this, new SPUsernameIdentity(userName, password));
        conn.setPrefetchedRecordNumber(prefetchedRecordNumber);
        conn.setInputBuffered(inputBuffering);
        conn.setInputBufferSize(inputBufferSize);
        conn.setOutputBuffered(outputBuffering);
        conn.setOutputBufferSize(outputBufferSize);
        conn.setOutputNumRecords(outputNumRecords);
        if (log.isDebugEnabled())
            log.debug("NEW connection as '" + userName + "' - '" + conn
                      + "'");
        
        return conn;
    }

    /**
     * Creates an SpazioQueueConnection with the specified identity.
     * 
     * @param identity
     *            the caller's identity
     * @return an SpazioQueueConnection with the specified identity
     * @throws JMSException
     */
    public SpazioQueueConnection createQueueConnection(SpazioIdentity identity) throws JMSException {
        createRepository();
    	SPQueueConnection conn = new SPQueueConnection(this, identity);
        conn.setPrefetchedRecordNumber(prefetchedRecordNumber);
        conn.setInputBuffered(inputBuffering);
        conn.setInputBufferSize(inputBufferSize);
        conn.setOutputBuffered(outputBuffering);
        conn.setOutputBufferSize(outputBufferSize);
        conn.setOutputNumRecords(outputNumRecords);
        
        if (log.isDebugEnabled())
            log.debug("NEW connection as '" + identity + "' - '" + conn + "'");
        return conn;
    }

	/**
	 * @see com.evvador.javax.jms.SpazioQueueConnectionFactory#createConnection(com.evvador.javax.jms.SpazioIdentity)
	 */
	public SpazioQueueConnection createConnection(SpazioIdentity identity)
			throws JMSException {
		return createQueueConnection(identity);
	}
    
	/**
	 * Creates an SPQueueConnection with default user identity.
	 */
	public Connection createConnection() throws JMSException {
		return createQueueConnection();
	}

    /**
	 * Creates an SPQueueConnection with the specified user identity.
	 * 
	 * @param userName
	 *            the caller's user name
	 * @param password
	 *            the caller's password
	 */
    public Connection createConnection(String userName, String password) throws JMSException {
    	return createQueueConnection(userName, password);
    }


	/* (non-Javadoc)
	 * @see javax.naming.Referenceable#getReference()
	 */
	public Reference getReference() throws NamingException {
		try {
			Reference ref = new Reference(this.getClass().getName(),
										  new StringRefAddr("URL",getURL().toExternalForm()),
										  SPQueueConnectionFactoryJNDI.class.getName(),
										  null) ;
			if (log.isDebugEnabled())
				log.debug("\n---[Reference]---\n"+ref+"-----------------");
			return ref ;
		} catch (Exception e) {
			log.error("Cannot get reference to "+this+"",e);
			// Any failure, including a null result from getURL, is reported as a NamingException
			// that carries only the cause text.
			throw new NamingException(e.toString()) ;
		}
	}


    /**
     * Returns the queueManager.
     *  
     */
    public String getQueueManager() {
        return queueManager;
    }

    /**
     * Sets the queueManager.
     *  
     */
    public void setQueueManager(String queueManager) {
        this.queueManager = queueManager;
    }

	/**
	 * One metadata instance is shared by all factories in the class loader.
	 */
	ConnectionMetaData getConnectionMetaData() {
		return metaData ;
	}
	public String getElabCode() {
		return elabCode;
	}

	public String getJobName() {
		return jobName;
	}

	public String getPassword() {
		return password;
	}

	public int getTimeout() {
		return timeout;
	}

	public String getTransid() {
		return Transid;
	}

	public String getUsername() {
		return username;
	}

	public void setElabCode(String string) {
		elabCode = string;
	}

	public void setJobName(String string) {
		jobName = string;
	}

	public void setPassword(String string) {
		password = string;
	}

	public void setTimeout(int i) {
		timeout = i;
	}

	public void setTransid(String string) {
		Transid = string;
	}

	public void setUsername(String string) {
		username = string;
	}

	/**
	 * @return Returns the addrType.
	 */
	public int getAddrType() {
		return addrType;
	}
	/**
	 * @param addrType The addrType to set.
	 */
	public void setAddrType(int addrType) {
		this.addrType = addrType;
	}
	/**
	 * @return Returns the connectOptions.
	 */
	public int getConnectOptions() {
		return connectOptions;
	}
	/**
	 * @param connectOptions The connectOptions to set.
	 */
	public void setConnectOptions(int connectOptions) {
		this.connectOptions = connectOptions;
	}
	
	/**
	 * Builds and returns a driver from the current transport settings. Transport 1 clears the
	 * server URL; transport 2 points it at an RMI URL. Any other value fails before the driver
	 * factory is touched, so the remaining settings are never applied for a bad transport type.
	 */
	Driver  getApi() throws JMSException, VersionMismatchException {
		
		switch (transportType) {
			case 1:
				drvFact.setServerUrl(null);
				break;
			case 2:
				drvFact.setServerUrl("rmi://" + hostName + ":" + hostPort +
				(hostRmiName.startsWith("/") ? hostRmiName : "/" + hostRmiName));
				break;
			default:
				throw new SPInternalErrorException("Invalid transport type '" + transportType + "'");
		}
		drvFact.setScripted(scriptApi);
		drvFact.setTraced(traceApi);
		drvFact.setThreaded(multiThreaded);
		// The factory stores the API timeout in seconds, and it is multiplied by 1000 here. For
		// example, 30 becomes 30000. A value of 0, the default, stays 0.
		drvFact.setSpazioApiTimeout(spazioApiTimeout*1000);
		
		// The versionCheck flag is passed through here, so when it is true this call may fail with
		// VersionMismatchException.
		return drvFact.getInstance(versionCheck);
	}
	/**
	 * @return Returns the hostName.
	 */
	public String getHostName() {
		return hostName;
	}
	/**
	 * @return Returns the hostPort.
	 */
	public int getHostPort() {
		return hostPort;
	}
	/**
	 * @param hostName The hostName to set.
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	/**
	 * @param hostPort The hostPort to set.
	 */
	public void setHostPort(int hostPort) {
		this.hostPort = hostPort;
	}
	/**
	 * @return Returns the transportType.
	 */
	public int getTransportType() {
		return transportType;
	}
	/**
	 * @param transportType The transportType to set.
	 */
	public void setTransportType(int transportType) {
		this.transportType = transportType;
	}
	/**
	 * @return Returns the traceApi flag.
	 */
	public boolean isTraceApi() {
		return traceApi;
	}
	/**
	 * @param apiLogger The traceApi flag to set.
	 */
	public void setTraceApi(boolean apiLogger) {
		this.traceApi = apiLogger;
	}
	/**
	 * @return Returns the scriptApi flag.
	 */
	public boolean isScriptApi() {
		return scriptApi;
	}
	/**
	 * @param scripter The scriptApi flag to set.
	 */
	public void setScriptApi(boolean scripter) {
		this.scriptApi = scripter;
	}


	/**
	 * Returns the URL of this queue manager in the following format:
	 * qm://queuemanager/?queryParams. 
	 * [query parameters]
	 */
	public URL getURL() {
		try {
			// A null queue manager becomes an empty host, so the URL is still well formed.
			// Building it needs the SP stream handler, because the URL class has no built-in
			// handler for the "qm" protocol.
			String urlStr = "qm://"+(queueManager==null?"":queueManager)+"/?"+getURLParameters();
			return new URL(null,urlStr,SPURLStreamHandler.getInstance());
		} catch (Exception e) {
			// Failures are only logged and null is returned. getReference depends on a non-null
			// result.
			log.error(e);
		}
		return null ;
	}
	/**
	 * @return Returns the multiThreaded.
	 */
	public boolean isMultiThreaded() {
		//multi threaded mode not allowed on RMI transport
		if(transportType==2) return false;
		if (pooled)
			return true; 
		else
			return multiThreaded;
	}
	/**
	 * @param multiThreaded The multiThreaded to set.
	 */
	public void setMultiThreaded(boolean multiThreaded) {
		this.multiThreaded = multiThreaded;
	}
	/**
	 * @return Returns the hostRmiName.
	 */
	public String getHostRmiName() {
		return hostRmiName;
	}
	/**
	 * @param string The hostRmiName to set.
	 */
	public void setHostRmiName(String string) {
		hostRmiName = string;
	}
    /**
     * @return Returns the pooled.
     */
    public boolean isPooled() {
        return pooled;
    }
    /**
     * @param b The pooled to set.
     */
    public void setPooled(boolean b) {
        this.pooled = b;
        // Turning pooling on also sets multiThreaded to true, and turning it off later does not
        // restore the old value. isMultiThreaded reports true while pooled in any case.
        if(pooled) multiThreaded=true;
    }
	/**
	 * @return Returns the poolIdleTimeout.
	 */
	public long getPoolIdleTimeout() {
		return poolIdleTimeout;
	}
	public int getPoolMaxSize() {
		return poolMaxSize;
	}
	public long getPoolOrphanTimeout() {
		return poolOrphanTimeout;
	}
	public void setPoolMaxSize(int size) {
		poolMaxSize = size;
	}
	public void setPoolIdleTimeout(long timeout) {
		this.poolIdleTimeout = timeout;
	}
	public void setPoolOrphanTimeout(long timeout) {
		this.poolOrphanTimeout = timeout;
	}
	/**
	 * @return Returns the poolSessionTimeout.
	 */
	public long getPoolSessionTimeout() {
		return poolSessionTimeout;
	}
	/**
	 * @param timeout The poolSessionTimeout to set.
	 */
	public void setPoolSessionTimeout(long timeout) {
		this.poolSessionTimeout = timeout;
	}
	/**
	 * @return Returns the codepage.
	 */
	public int getCodePage() {
		return codePage;
	}
	/**
	 * @param codepage The codepage to set.
	 */
	public void setCodePage(int codepage) {
		this.codePage = codepage;
	}

    /**
     * @return Returns the versionCheck.
     */
    public boolean isVersionCheck() {
        return versionCheck;
    }
    /**
     * @param checkVersion The versionCheck to set.
     */
    public void setVersionCheck(boolean checkVersion) {
        this.versionCheck = checkVersion;
    }

    /**
     * @return Returns the receiveMode.
     */
    public int getReceiveMode() {
        return receiveMode;
    }
    /**
     * @param mode The receiveMode to set.
     */
    public void setReceiveMode(int mode) {
        this.receiveMode = mode;
    }
 
    /**
     * Mode 16 selects browsing and mode 0 selects input. Both go through setReceiveMode, which
     * stores the value without checking it.
     */
    public void setReceiveModeBrowse()  
    {
        setReceiveMode(16);
    }

    public void setReceiveModeInput() {
        setReceiveMode(0);
    }
    /**
     * @return Returns the receiveInfoLevel.
     */
    public int getReceiveInfoLevel() {
        return receiveInfoLevel;
    }
    /**
     * @return Returns the sendInfoLevel.
     */
    public int getSendInfoLevel() {
        return sendInfoLevel;
    }
    /**
     * @param level The receiveInfoLevel to set.
     */
    public void setReceiveInfoLevel(int level) {
        this.receiveInfoLevel = level;
    }
    /**
     * @param level The sendInfoLevel to set.
     */
    public void setSendInfoLevel(int level) {
        this.sendInfoLevel = level;
    }

    /**
	 * @return Returns the poolValidationQueue.
	 */
	public String getPoolValidationQueue() {
		return poolValidationQueue;
	}
	/**
	 * @param queueName The poolValidationQueue to set.
	 */
	public void setPoolValidationQueue(String queueName) {
		this.poolValidationQueue = queueName;
	}
    /**
     * @see com.evvador.javax.jms.SpazioQueueConnectionFactory#setFetchSize(int)
     */
    public void setFetchSize(int rows) throws JMSException  {
        fetchSize = rows;
    }
    /**
     * @see com.evvador.javax.jms.SpazioQueueConnectionFactory#getFetchSize()
     */
    public int getFetchSize() throws JMSException {
        return fetchSize;
    }
    
    private static boolean started;
    /**
     * Runs the teardown only once per started state. ThreadApi is released before Api is shut
     * down. A failure in Api.shutdown is logged but still clears the started flag, so startup can
     * run again.
     */
    public synchronized static void shutdown() throws JMSException {
        if(!started) return ;
        ThreadApi.releaseFactory();
        try {
            Api.shutdown();
        } catch (Throwable t) {
            log.warn("Api.shutdown() failed",t);
        }
        started = false ;
    }
    /**
     * Does nothing when already started. Api is initialized before the ThreadApi factory, which is
     * the reverse of the shutdown order.
     */
    public synchronized static void startup() throws JMSException {
        if(started) return ;
        Api.init();
        ThreadApi.initFactory();
        started = true ;
    }
    /**
     * @return Returns the timeout.
     */
    public int getSpazioApiTimeout() {
        return spazioApiTimeout;
    }
    /**
     * @param timeout The timeout to set.
     */
    public void setSpazioApiTimeout(int timeout) {
        this.spazioApiTimeout = timeout;
    }
    
    /**
     * Synchronized together with createRepository, so concurrent callers see a single instance.
     * The result can still be null when creation failed.
     */
    public synchronized SpazioJMSRepository getRepository()
    {
    	if(repository == null)
    		createRepository();
    	return repository ;
    }
	/**
	 * @return Returns the repositoryClass.
	 */
	public String getRepositoryClass() {
		return repositoryClass;
	}
	/**
	 * @param repositoryClass The repositoryClass to set.
	 */
	public void setRepositoryClass(String repositoryClass) {
		this.repositoryClass = repositoryClass;
	}
	/**
	 * Creates the repository at most once, on first use. It returns early when a repository
	 * already exists or when no class name is set. Every failure is only logged, so repository can
	 * stay null and the next call tries again.
	 */
	private synchronized void createRepository()
	{
		if(repository != null || repositoryClass == null)
			return ;
		try {
			// The class must have a public no-argument constructor and must implement
			// SpazioJMSRepository. Otherwise the instantiation or the cast fails and is caught
			// below.
			Class cls = Class.forName(repositoryClass);
			repository = (SpazioJMSRepository) cls.newInstance() ;
			// The context is set after the field is assigned. If setContext fails, the repository
			// field still holds the new instance, and later calls will not retry.
			repository.setContext(this);
		} catch (SpazioJMSRepositoryException exr) {			
			log.error("Cannot set the context of repository class '"+repositoryClass+"'",exr);
		} catch (ClassNotFoundException e1) {
			log.error("Cannot find repository class '"+repositoryClass+"'",e1);
		} catch (InstantiationException e) {
			log.error("Cannot create a new instance of class '"+repositoryClass+"'",e);
		} catch (IllegalAccessException e) {
			log.error("Cannot access class '"+repositoryClass+"'",e);			
		} catch (Exception e1) {
			log.error("Exception occurred referring to class '"+ repositoryClass+"'",e1);		
		}
	}
	/**
	 * @return Returns the repositoryConfig.
	 */
	public String getRepositoryConfig() {
		return repositoryConfig;
	}
	/**
	 * @param repositoryConfig The repositoryConfig to set.
	 */
	public void setRepositoryConfig(String repositoryConfig) {
		this.repositoryConfig = repositoryConfig;
	}
	/**
	 * @return Returns the outputBuffering.
	 */
	public boolean isOutputBuffering() {
		return outputBuffering;
	}
	/**
	 * @param outputBuffering The outputBuffering to set.
	 */
	public void setOutputBuffering(boolean outputBuffering) {
		this.outputBuffering = outputBuffering;
	}
	/**
	 * @return Returns the outputBufferSize.
	 */
	public int getOutputBufferSize() {
		return outputBufferSize;
	}
	/**
	 * @param outputBufferSize The outputBufferSize to set.
	 */
	public void setOutputBufferSize(int outputBufferSize) {
		this.outputBufferSize = outputBufferSize;
	}
    public int getCCSID() {
		return CCSID;
	}
	public void setCCSID(int ccsid) {
		CCSID = ccsid;
	}
   
	/**
	 * @return Returns the inputBuffering.
	 */
	public boolean isInputBuffering() {
		return inputBuffering;
	}
	/**
	 * @param inputBuffering The inputBuffering to set.
	 */
	public void setInputBuffering(boolean inputBuffering) {
		this.inputBuffering = inputBuffering;
	}
	/**
	 * @return Returns the inputBufferSize.
	 */
	public int getInputBufferSize() {
		return inputBufferSize;
	}
	/**
	 * @param inputBufferSize The inputBufferSize to set.
	 */
	public void setInputBufferSize(int inputBufferSize) {
		this.inputBufferSize = inputBufferSize;
	}
    
    /**
     * @return Returns an empty string; the pin is not exposed publicly.
     */
    public String getTokenPin() {
        return "" ;
    }
    
    /**
     * @return Returns the pin.
     */
    String _getTokenPin() {
        return tokenPin;
    }
    
    /**
     * @param pin The pin to set.
     */
    public void setTokenPin(String pin) {
        this.tokenPin = pin;
    }
    /**
     * @return Returns the PKCS11Crypto.
     */
    public String getPKCS11Crypto() {
        return PKCS11Crypto;
    }
    /**
     * @param pkcs11Crypto The PKCS11Crypto to set.
     */
    public void setPKCS11Crypto(String pkcs11Crypto) {
        PKCS11Crypto = pkcs11Crypto;
    }
    /**
     * @return Returns the token.
     */
    public String getToken() {
        return token;
    }
    /**
     * @param token The token to set.
     */
    public void setToken(String token) {
        this.token = token;
    }
    /**
     * @return Returns the tokenKeyId.
     */
    public String getTokenKeyId() {
        return tokenKeyId;
    }
    /**
     * @param tokenKeyId The tokenKeyId to set.
     */
    public void setTokenKeyId(String tokenKeyId) {
        this.tokenKeyId = tokenKeyId;
    }
    
    public int getPrefetchedRecordNumber() {
        return prefetchedRecordNumber;
    }
    public void setPrefetchedRecordNumber(int prefetchedRecordNumber) {
        this.prefetchedRecordNumber = prefetchedRecordNumber;
    }

	public void setOutputNumRecords(int outputNumRecords) {
		this.outputNumRecords = outputNumRecords;
	}

	public int getOutputNumRecords() {
		return outputNumRecords;
	}
	/**
	 * @return Returns the endianness.
	 */
	public String getEndianness() {
		return endianness;
	}
	/**
	 * @param endianness The endianness to set.
	 */
	public void setEndianness(String endianness) {
		this.endianness = endianness;
	}
	/**
	 * @return Returns the receiveBrowseIncludeConsulted.
	 */
	public boolean isReceiveBrowseIncludeConsulted() {
	    return receiveBrowseIncludeConsulted;
	}
	/**
	 * @param receiveBrowseIncludeConsulted The receiveBrowseIncludeConsulted to set.
	 */
	public void setReceiveBrowseIncludeConsulted(boolean receiveBrowseIncludeConsulted) {
	    this.receiveBrowseIncludeConsulted = receiveBrowseIncludeConsulted;
	}
	/**
	 * @return Returns the useSemaphoreLockingWhenBrowsing.
	 */
	public boolean isUseSemaphoreLockingWhenBrowsing() {
		return useSemaphoreLockingWhenBrowsing;
	}
	/**
	 * @param useSycnrhonizedOnSemaphoreWhenBrowsing The useSemaphoreLockingWhenBrowsing to set.
	 */
	public void setUseSemaphoreLockingWhenBrowsing(
			boolean useSycnrhonizedOnSemaphoreWhenBrowsing) {
		this.useSemaphoreLockingWhenBrowsing = useSycnrhonizedOnSemaphoreWhenBrowsing;
	}
	public void setAuthenticateConnection(boolean authenticateConnection) {
		this.authenticateConnection = authenticateConnection;
	}
	public boolean isAuthenticateConnection() {
		return authenticateConnection;
	}
	
    @Override
    protected void finalize() throws Throwable {
        // Shuts down the repository when this factory is garbage collected. This happens only if a
        // repository was created.
        if(repository!=null) repository.shutdown();
        super.finalize();
    }    
}
