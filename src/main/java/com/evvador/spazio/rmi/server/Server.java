package com.evvador.spazio.rmi.server;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Server remotable interface.
 */
public interface Server extends Remote
{
		/**
		 * Default configuration file name.
		 * 
		 * @undocumented
		 */
		public static final String CONFIG_FILE = "spazio.rmi.properties";
		/**
		 * <i>internal use only</i>
		 * @undocumented
		 */
		public static final String _RCSID = "$Id: Server.java,v 1.5 2004/06/04 14:45:33 devuser1 Exp $";

		/**
		 * Exit from a gateway.
		 */
		public void exit()
			throws RemoteException;
		/**
		 * Test Server availability.
		 */
		public void ping()
			throws RemoteException;
		/**
		 * Shutdown the server.
		 *
		 * @param force Force flag.
		 */
		public void shutdown(Boolean force)
			throws RemoteException;
}
