/*
 * Unexports a RemoteDriver from RMI on its own thread after a fixed wait, so the object stays
 * reachable for a short time after release; RemoteDriverFactory.releaseDriver starts one per
 * released driver.
 */
package com.evvador.spazio.rmi.server;

import java.rmi.NoSuchObjectException;
import java.rmi.server.UnicastRemoteObject;

import org.apache.log4j.Logger;

public class DriverFinalizer extends Thread {
	
	static final String _RCSID = "$Id: DriverFinalizer.java,v 1.9 2004/06/03 12:43:09 cu0021 Exp $";
	Logger log = Logger.getLogger(DriverFinalizer.class);
	
	private RemoteDriverFactory fact;
	private RemoteDriver driver;
	private long delay;
	
	
	public DriverFinalizer(RemoteDriverFactory fact , RemoteDriver driver, long delay) {
		this.fact = fact;
		this.driver = driver;
		this.delay = delay;
	}
	
	
	@Override
	public void run() {
		
		try {
			// An interrupt ends the wait early, and the unexport still runs.
			sleep(delay);
		}
		catch (InterruptedException e) {
		}
		try {
			if (log.isDebugEnabled()) {
				log.debug("Unexporting driver " + driver + " from RMI" );
			}
			// Passing false does not force the unexport, so RMI leaves the object exported if
			// calls to it are pending or running.
			UnicastRemoteObject.unexportObject(driver, false);
		} catch (NoSuchObjectException e) {
			log.error("Error unexporting driver " + driver, e );
		}
	}

}
