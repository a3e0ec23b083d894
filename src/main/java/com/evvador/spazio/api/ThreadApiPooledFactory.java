/*
 * Pools ThreadApi objects and wraps each checked-out one in a new ThreadApiPooled stub.
 * getThreadApi checks one out, binds it to the requested driver or to Api.getRealInstance() when
 * none is given, and records the stub in pooledStubs keyed by that ThreadApi. release(Driver)
 * reverses this: it removes the entry, runs fixup and checks the ThreadApi back in.
 */
package com.evvador.spazio.api;

import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Factory per il ThreadApi
 */

public class ThreadApiPooledFactory extends ObjectPool
{
    static final String _RCSID = "$Id: ThreadApiPooledFactory.java,v 1.23 2008/12/09 11:28:55 devel2 Exp $";

    private static Logger log = Logger.getLogger (ThreadApiPooledFactory.class);

    private Hashtable pooledStubs = new Hashtable ();
    /**
     * Read only by create(), so a changed value applies just to ThreadApi objects created
     * afterwards.
     */
    private long callTimeout = 0L;

    public ThreadApiPooledFactory ()
    {
        setAutoCleanUp (true);
        // rilascio il thread dopo un secondo
        setObjectExpirationTime (1000);
    }

    protected Object create () throws Exception
    {
        ThreadApi api = new ThreadApi (Api.getInstance(), callTimeout);
        api.start ();
        return api;
    }

    protected boolean validate (Object o)
    {
        // ThreadApi.validate returns true only when its runner is not connected; a connected
        // runner is forcibly disconnected and reported invalid.
        return ((ThreadApi)o).validate ();
    }

    protected boolean fixup (Object o)
    {
        if (!((ThreadApi)o).fixup ()) return false;
        // After a successful fixup, any stub still holding this ThreadApi has its reference
        // cleared, so it cannot reach an object that is going back to the pool.
        ThreadApiPooled stub = (ThreadApiPooled) pooledStubs.get (o);
        if (stub != null)
            stub.setInnerDriver (null);
        return true;
    }

    protected void expire (Object o)
    {
        // Kill the ThreadApi
        ThreadApi api = (ThreadApi)o;
        api.release ();
    }

    // uno RemoteDriver alla volta !
    private synchronized Api getThreadApi (Driver driver)
    {
        // Synchronized so only one driver is bound at a time; any failure in checkOut or setDriver
        // is wrapped in an SpInternalError that carries the original exception.
        try
        {
            if (log.isDebugEnabled ()) log.debug ("Getting new ThreadApi(" + (driver == null ? "null" : driver.toString ()) + ")");

            ThreadApi api = (ThreadApi)checkOut ();
            if (log.isDebugEnabled ())
                log.debug ("ThreadApi = " + api);
            if (driver == null)
                driver = Api.getRealInstance ();
            // assegno la driver specifico al thread e ne attivo l'invocation handler
            if (log.isDebugEnabled ())
                log.debug ("Setting inner driver " + driver + " to ThreadApi = " + api);
            api.setDriver (driver);
            ThreadApiPooled apiPooled = new ThreadApiPooled (this, api);
            pooledStubs.put (api, apiPooled);
            if (log.isDebugEnabled ())
                log.debug ("Return ThreadApiPooled = " + apiPooled);
            return apiPooled;
        }
        catch (Exception e)
        {
            throw new SpInternalError ("getThreadApi() failed", e);
        }
    }

    public Driver getInstance ()
    {
        return getRealInstance ().getProxy ();
    }

    public Api getRealInstance ()
    {
        return getThreadApi (null);
    }

    public Driver getInstance (Driver innerInstance)
    {
        return getRealInstance (innerInstance).getProxy ();
    }

    public Api getRealInstance (Driver innerInstance)
    {
        return getThreadApi (innerInstance);
    }

    protected long getLastActivityTime (Object o)
    {
        return ((ThreadApi)o).getLastActivityTime ();
    }

    // chiamato dall'handler stub del thread
    public synchronized void release (Driver drv)
    {
        Driver innerDrv = ((ThreadApiPooled)drv).getInnerDriver ();
        // A null inner reference means the stub was already released or cut off by fixup, so
        // nothing is checked in twice.
        if (innerDrv == null) return; // già liberamente rilasciato

        pooledStubs.remove (innerDrv);
        // An object that fails fixup is dropped instead of being checked back in.
        if (!fixup (innerDrv))
        {
        		log.debug ("Cannot fix-up object '" + innerDrv + "'");
            return;
        }
        checkIn (innerDrv);
    }

    /**
	 * @return the callTimeout
	 */
	public long getCallTimeout()
	{
		return callTimeout;
	}

	/**
	 * @param callTimeout the callTimeout to set
	 */
	public void setCallTimeout(long callTimeout)
	{
		this.callTimeout = callTimeout;
	}

}
