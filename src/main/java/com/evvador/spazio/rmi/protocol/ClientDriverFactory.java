package com.evvador.spazio.rmi.protocol;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The ZaldeDor ClientDriverFactory Interface, looked up in the RMI registry
 * by clients to obtain a remote {@link ClientDriver ClientDriver}.
 */
public interface ClientDriverFactory
  extends Remote
{
  /**
   * Version marker string; no code here reads it.
   */
  final static String _RCSID="$Id: ClientDriverFactory.java,v 1.10 2004/06/04 14:45:33 devuser2 Exp $";

  /**
   * returns a new ClientDriver.
   *
   * @return a new {@link ClientDriver ClientDriver}
   * @throws java.rmi.RemoteException
   */
  public ClientDriver getDriver()
    throws RemoteException;
  /**
   * releases a ClientDriver obtained from {@link #getDriver() getDriver}.
   * @param cd the remote ClientDriver (stub) instance to be released
   * @throws java.rmi.RemoteException
   */
  public void releaseDriver(ClientDriver cd)
    throws RemoteException;
  /** Ping function.
   * @throws java.rmi.RemoteException
   */
  public void ping()
    throws RemoteException;
}
