package com.evvador.spazio.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.log4j.Logger;

/**
 * ThreadApi class.
 * Ha lo scopo di usare piu' thread per invocare
 * l'API remota.
 *
 */
public class ThreadApi extends Api
{
  static final String _RCSID = "$Id: ThreadApi.java,v 1.19 2004/08/17 10:48:52 devel1 Exp $";
  private Logger log = Logger.getLogger (ThreadApi.class);
  private Driver driver = null;
  private ThreadApiRunner runner = null;
  private boolean valid = true;
  private long lastActivityTime = System.currentTimeMillis ();
  private static ThreadApiPooledFactory fact = null;

  static
    {
        // Building the factory in the static initializer means a failure here leaves fact null,
        // and every later getInstance call fails in checkFactory.
        initFactory ();
    }

    private static void checkFactory ()
    {
    	if (fact == null)
    	{
    		throw new SpInternalError ("ThreadApi factory instance is 'null': maybe Spazio was down when this process started or  other internal error occurred at startup)");
    	}
    }

  /**
   * @return l'istanza del factory
   */
  public static ThreadApiPooledFactory getFactory ()
  {
    return fact;
  }

  /**
   * Distrugge l'istanza
   */
  public static void releaseFactory ()
  {
  	if (fact == null)
  	{
  		return;
  	}
  	// Not synchronized, unlike initFactory, so a concurrent initFactory can race with this
  	// release.
  	fact.release ();
    fact = null;
  }

  /**
   * Crea l'istanza del factory
   */
  public static synchronized void initFactory ()
  {
    if (fact != null)
    {
      fact.release ();
      fact = null;
    }
    fact = new ThreadApiPooledFactory ();
  }


  /**
   * Crea l'istanza ThreadApi con la driver corrente<br>
   * ATTENZIONE: non va usato; usare Api.getInstance()
   * @return l'istanza
   */
  public static Driver getInstance ()
  {
  	checkFactory ();
    return fact.getInstance ();
  }

  /**
   * Crea l'istanza ThreadApi con la driver corrente<br>
   * ATTENZIONE: non va usato; usare Api.getInstance()
   * @return l'istanza
   */
  public static Api getRealInstance ()
  {
  	checkFactory ();
    return fact.getRealInstance ();
  }

  /**
   * Crea un'istanza ThreadApi con una specificata inner driver.
   * @param innerDriver il RemoteDriver da usare con questa ThreadApi;
   * vedere RemoteApi
   * @return l'istanza ThreadApi
   */
  public static Driver getInstance (Driver innerDriver)
  {
  	checkFactory ();
    return fact.getInstance (innerDriver);
  }

  public static Api getRealInstance (Driver innerDriver)
  {
  	checkFactory ();
    return fact.getRealInstance (innerDriver);
  }

  protected ThreadApi ()
  {
      // Falls back to the real instance taken from Api when no inner driver is given; the call
      // timeout is then 0.
      this (Api.getRealInstance ());
  }

  protected ThreadApi (Driver instance)
  {
  	this (instance, 0);
  }

  protected ThreadApi (Driver instance, long callTimeout)
  {
    this.driver = instance;
    runner = new ThreadApiRunner (instance, callTimeout);
  }

  public void start ()
  {
      if (runner.isAlive ())
          return;
      runner.start ();
  }

  public int release ()
  {
      if (!runner.isAlive ())
          return 0;
      try { runner.shutdown (); }
      catch (SpApiException e) {  e.printStackTrace (); }
      return 0;
  }

  public Object invoke (Object proxy, Method m, Object[] args) throws Throwable
  {
    Object reason = null;
    try
      {
          String methodName = m.getName ();
        if (log.isDebugEnabled ())
          log.debug ("Invoking method " + m.getName () + "()");
          lastActivityTime = System.currentTimeMillis ();
          // release and toString are answered locally, so they still work on a driver already
          // marked invalid.
          if (m.getName ().equals ("release"))
              return new Integer (release ());
          if (m.getName ().equals ("toString"))
              return this.toString ();
		  // Checked only after the local methods, so an invalid driver can still be released.
		  checkValid(methodName);
          runner.beginMethod (m, args);
          reason = runner.waitResult ();
      }
    catch (InvocationTargetException e)
      {
        log.error ("Error invoking method " + m.getName () + "()", e);
        Throwable targetExc = e.getTargetException ();
        throw targetExc;
      }
    catch (SpApiNotRespondingException e)
      {
          log.error("Spazio API " + e.getSpApi() + " blocked on thread " + runner.getName());
          log.error("Closing communication with Spazio");
          // The inner driver that stopped answering is closed, so the next use of this runner
          // opens a fresh connection.
          runner.getDriver().CLOSE(0); // chiude l'RemoteDriver che ha causato il problema

          throw e;
      }
    finally
      {
        // Updated on both success and failure, so a call that fails still counts as activity for
        // pool expiry.
        lastActivityTime = System.currentTimeMillis ();
      }
    if (log.isDebugEnabled ())
      log.debug ("Returning object " + reason + "");
    return reason;
  }

  /**
   * Allows to obtain the inner driver (RemoteDriver)
   */

  public Driver getDriver ()
  {
        return driver;
  }

  /**
   * Allows to set the inner driver (RemoteDriver)
   */

  public void setDriver (Driver driver) throws SpApiException
  {
    this.driver = driver;
    runner.setDriver (driver);
  }

  public long getLastActivityTime ()
  {
      return lastActivityTime;
  }

  boolean fixup ()
  {
  	if (runner != null)
    {
  		return runner.fixup ();
  	}
  	return false;
  }

  boolean validate ()
  {
      // A runner that is still connected when returned to the pool is forced to disconnect and
      // reported as not valid.
      if (!runner.isConnected ()) return true;
      runner.forceDisconnect ();
      return false;
  }

  public boolean isValid ()
  {
        return valid;
  }
  public void setValid (boolean b)
  {
        valid = b;
  }
  private void checkValid (String api) throws SpInvalidDriverException
  {
        if (!valid)
                throw new SpInvalidDriverException (api);
  }

}
