/*
 * RMI factory that gives each client a new RemoteDriver over a freshly built Api chain, and later
 * unexports released drivers through DriverFinalizer. The tracing, scripting, thread-pool and port
 * settings are plain fields read on every getDriver call, so changes apply only to drivers created
 * afterwards.
 */
package com.evvador.spazio.rmi.server;

import com.evvador.spazio.api.Api;
import com.evvador.spazio.api.ScriptApi;
import com.evvador.spazio.api.ThreadApi;
import com.evvador.spazio.api.ThreadApiPooledFactory;
import com.evvador.spazio.api.TraceApi;
import com.evvador.spazio.rmi.Version;
import com.evvador.spazio.rmi.protocol.ClientDriver;
import com.evvador.spazio.rmi.protocol.ClientDriverFactory;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import org.apache.log4j.Logger;

/**
 * Server-side ClientAPI factory:
 * it instantiates a local Api
 * and returns the corresponding
 * remote API to the client.
 * By setting factory paramteters it is
 * possible to obtian standard APis, trace APIs
 * or poold thread APIs.
 *
 */

public class RemoteDriverFactory extends UnicastRemoteObject implements ClientDriverFactory {

	static final String _RCSID = "$Id: RemoteDriverFactory.java,v 1.20 2004/07/09 12:04:15 cu0021 Exp $";
	
	private static Logger log = Logger.getLogger(RemoteDriverFactory.class);

	/**
	 * Wait in milliseconds before a released driver is unexported.
	 */
	public static final long RELEASE_DELAY = 500;// millisecs

	private boolean traced = false;

	private boolean scripted = false;

	private boolean threaded = true;

	/**
	 * The four pool settings use -1 for unset: getDriver only passes values of zero or more to the
	 * pool factory, otherwise leaving its own defaults.
	 */
	private int maxConv = -1;

	private long maxConvWaitTime = -1;

	private long idleTimeOut = -1;

	private long orphanTimeOut = -1;

	/**
	 * Port for exporting new drivers; the no-argument constructor stores -1 here instead of
	 * keeping 0.
	 */
	private int port = 0;

	static {
		// Runs the version check once, when the class is loaded, before any factory exists.
		Version.getInstance().checkVersion();
	}

	public RemoteDriverFactory(int port) throws RemoteException {
		super(port);
		this.port = port;
		log.info("Created new driver factory at port " + port);
	}

	public RemoteDriverFactory() throws RemoteException {
		super();
		this.port = -1;
		log.info("Created new driver factory");
	}

	public ClientDriver getDriver() throws RemoteException {
		if (log.isDebugEnabled())
			log.debug("Getting new driver: traced=" + traced + ", scripted="
					+ scripted + ", threaded=" + threaded);

		// Wrapping order is fixed: the real Api, then TraceApi, then ScriptApi, then the thread
		// pool as the outermost layer.
		Api innerDrv = Api.getRealInstance();
		if (traced)
			innerDrv = TraceApi.getRealInstance(innerDrv);
		if (scripted)
			innerDrv = ScriptApi.getRealInstance(innerDrv);
		if (threaded) {
			if (log.isDebugEnabled())
				log.debug("ThreadApi Pool settings: MaxSize=" + maxConv
						+ ", ThreadTimeout=" + maxConvWaitTime
						+ ", IdleTimeout=" + idleTimeOut);
			// Pool settings are applied to the factory returned by ThreadApi.getFactory on every
			// call, before it wraps innerDrv.
			ThreadApiPooledFactory fact = ThreadApi.getFactory();
			if (maxConv >= 0) {
				fact.setMaxPoolSize(maxConv);
			}
			if (maxConvWaitTime >= 0) {
				fact.setMaxPoolWaitTime(maxConvWaitTime);
			}
			if (idleTimeOut >= 0) {
				fact.setObjectExpirationTime(idleTimeOut);
			}
			if (orphanTimeOut >= 0) {
				fact.setObjectOrphanTimeout(orphanTimeOut);
			}
			innerDrv = fact.getRealInstance(innerDrv);
		}

		if (log.isDebugEnabled())
			log.debug("New inner driver = " + innerDrv);

		// The driver keeps this factory so that its release can call releaseDriver.
		RemoteDriver drv = new RemoteDriver(this, innerDrv, port);
		log.debug("New driver = " + drv);
		return drv;
	}

	
	public void releaseDriver(ClientDriver driver) throws RemoteException {
		
		if (log.isDebugEnabled())
			log.debug("Releasing driver " + driver + " (delay="
					+ RELEASE_DELAY + ")");
		
		// The cast requires a RemoteDriver, and any other ClientDriver raises ClassCastException;
		// the unexport runs on its own thread, so this returns at once.
		new DriverFinalizer(this, (RemoteDriver)driver, RELEASE_DELAY).start();
	}

	
	public boolean isScripted() {
		return scripted;
	}

	public boolean isThreaded() {
		return threaded;
	}

	public boolean isTraced() {
		return traced;
	}

	public void setScripted(boolean b) {
		scripted = b;
	}

	public void setThreaded(boolean b) {
		threaded = b;
	}

	public void setTraced(boolean b) {
		traced = b;
	}

	public long getIdleTimeOut() {
		return idleTimeOut;
	}

	public int getMaxConv() {
		return maxConv;
	}

	public long getMaxConvWaitTime() {
		return maxConvWaitTime;
	}

	public void setIdleTimeOut(long idleTimeOutValue) {
		idleTimeOut = idleTimeOutValue;
	}

	public void setMaxConv(int maxConvValue) {
		maxConv = maxConvValue;
	}

	public void setMaxConvWaitTime(long maxConvWaitTimeValue) {
		maxConvWaitTime = maxConvWaitTimeValue;
	}

	public int getPort() {
		return port;
	}

	/**
	 * Affects only drivers created later; the factory itself stays exported where its constructor
	 * put it.
	 */
	public void setPort(int newPort) {
		port = newPort;
	}

	/**
	 * Does nothing but log, so a call that returns normally tells the caller the factory is
	 * reachable.
	 */
	public void ping() throws RemoteException {
		log.debug("PING received");
	}

	public void setOrphanTimeOut(long orphanTimeout) {
		orphanTimeOut = orphanTimeout;
	}

	public long getOrphanTimeOut() {
		return orphanTimeOut;
	}

}
