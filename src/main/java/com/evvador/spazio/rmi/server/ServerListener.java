package com.evvador.spazio.rmi.server;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Server listener.
 */
public interface ServerListener extends Remote
{
		/**
		 * <i>internal use only</i>
		 * @undocumented
		 */
		public static final String _RCSID = "$Id: ServerListener.java,v 1.4 2004/06/03 12:43:09 devuser1 Exp $";

		/**
		 * Called on gateway startup.
		 * @param gw Gateway server.
		 */
		public void onStartup(Server gw)
			throws RemoteException;
		/**
		 * Called on gateway shutdown.
		 * @param gw Gateway server.
		 * @param force Force flag.
		 */
		public void onShutdown(Server gw, boolean force)
			throws RemoteException;
		/**
		 * Called on gateway exit.
		 * @param gw Gateway server.
		 */
		public void onExit(Server gw)
			throws RemoteException;
}
