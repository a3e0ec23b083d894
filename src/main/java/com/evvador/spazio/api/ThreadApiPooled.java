/*
 * Gives a caller one ThreadApi borrowed from the factory's pool and routes each proxied call
 * through invoke: OPEN and CLOSE only toggle a local flag and return 0, release hands the
 * ThreadApi back to the factory, and every other method is forwarded to the inner ThreadApi.
 */
package com.evvador.spazio.api;

import java.lang.reflect.Method;

/**
 * La classe generata dal factory;
 */

public class ThreadApiPooled extends Api
{
    static final String _RCSID = "$Id: ThreadApiPooled.java,v 1.11 2006/01/23 16:12:04 devel1 Exp $";
    private boolean opened = false;
    private ThreadApi innerDriver;
    private ThreadApiPooledFactory factory;

    public ThreadApiPooled (ThreadApiPooledFactory factory, ThreadApi threadApi)
    {
        this.factory = factory;
        this.innerDriver = threadApi;
    }

    /**
     * Nulling innerDriver after the factory call makes a second release return 0 without touching
     * the pool, while any later forwarded call fails as stale.
     */
    public int release ()
    {
        if (innerDriver == null) return 0;
        factory.release (this);
        innerDriver = null;
        return 0;
    }

    public Object invoke (Object proxy, Method m, Object[] args) throws Throwable
    {
        String methodName = m.getName();
        if (methodName.equals ("release"))
            return new Integer (release ());
        if (methodName.equals ("OPEN"))
        {
            if (!opened)
                opened = true;
            return new Integer (0);
        }
        if (methodName.equals ("CLOSE"))
        {
            if (opened)
                opened = false;
            return new Integer (0);
        }
        // caso RemoteDriver inner liberato dinamicamente da altri
        if (innerDriver == null)
         throw new SpApiFailedException (1000005, methodName, "Stale RemoteDriver");
      try
        {
            return innerDriver.invoke (proxy, m, args);
        }
      catch (SpApiNotRespondingException e)
        {
            // metto il thread in expire al caso corrente
            factory.expire (innerDriver);
            // By this point the factory has released the inner ThreadApi, which shuts down its
            // runner thread, so the caller gets the exception from a driver that is no longer
            // usable.
            throw e;
        }
    }

    public ThreadApi getInnerDriver ()
    {
        return innerDriver;
    }

    public void setInnerDriver (ThreadApi api)
    {
        innerDriver = api;
    }
}
