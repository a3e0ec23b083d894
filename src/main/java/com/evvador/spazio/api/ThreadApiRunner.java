/*
 * Runs calls to a wrapped Driver on one dedicated runner thread, and allows only one CONN on that
 * thread at a time. A caller posts a request with beginMethod and collects it with waitResult.
 * Between those two calls, the method, args, result and exception fields are slots shared by the
 * caller and the runner. Four flag-plus-monitor semaphores order the handoff: startupSem holds
 * callers until run() has opened the driver, execSem admits one caller at a time, objectSem tells
 * the runner a request is waiting, and resultSem tells the caller the request is done. shutdown
 * sets finish and wakes the runner, which leaves its loop and closes the driver.
 */
package com.evvador.spazio.api;

import com.evvador.spazio.struct.MQHCONN;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Stack;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

public class ThreadApiRunner extends Thread
{
    static final String _RCSID = "$Id: ThreadApiRunner.java,v 1.32 2006/01/23 16:12:04 dev1 Exp $";
    
    /**
     * How long fixup waits for a busy runner before treating it as stalled: 60000 ms, one minute.
     */
    private static final long HANGED_THREAD_TIMEOUT=60000;
    
    /**
     * True between a successful CONN and a DISC on this runner; only the runner loop and
     * forceDisconnect change it.
     */
    private boolean connected;
    /**
     * Copy of the handle value produced by the last CONN; forceDisconnect sends it as the DISC
     * argument.
     */
    private MQHCONN spHConn;
    private Logger log = Logger.getLogger(ThreadApiRunner.class);

    /**
     * A boolean flag guarded by its own monitor. waitForEvent and notifyEvent call Object.wait and
     * notify on this object, so they must run while synchronized on it. Whether the awaited event
     * happened is decided by the flag, not by the wakeup.
     */
    public class Semaphore
    {
        private boolean   value;
        private String         name;
        private long      timeout;

        /**
         * A zero timeout makes waitForEvent wait with no time limit.
         */
        public Semaphore(String name, boolean initValue) {this(name,initValue,0); }
        public Semaphore(String name, boolean initValue, long timeOut)
        {
            this.name = name;
            value   = initValue;
            timeout = timeOut;
            if(log.isDebugEnabled()) log.debug("New Semaphore '"+name+"@"+hashCode()+"' (value="+initValue+", timeout="+timeOut+")");
        }

        public boolean get()
        {
            if(log.isDebugEnabled()) log.debug("Get value ("+this+")");
            return value;
        }
        public void set(boolean value)
        {
            if(log.isDebugEnabled()) log.debug("Set new value ("+this+" ==> "+value+")");
            this.value = value;
        }
        public String toString()
        {
            return name+"@"+hashCode()+"="+value;
        }
        public void waitForEvent() throws InterruptedException
        { 
            if(log.isDebugEnabled()) log.debug("Wait for event ("+this+", timeout="+timeout+")");
            // Returns on notify, on timeout or spuriously, so callers recheck the flag afterwards.
            super.wait(timeout); 
        } // On time_out expiring we let it running
        public void waitForEvent(long locTimeout) throws InterruptedException
        {
            if(log.isDebugEnabled()) log.debug("Wait for event ("+this+", timeout="+locTimeout+")");
            super.wait(locTimeout);
        } // On time_out expiring we let it running
        public void notifyEvent()
        {
            if(log.isDebugEnabled()) log.debug("Notify event ("+this+")");
            // Wakes a single waiter only.
            super.notify();
        }
        public long getTimeout() {return timeout;}
        public void setTimeout(long l) {timeout=l;}
    }

    private Driver  driver;
    /**
     * The caller writes method and args before signalling objectSem. The runner writes result or
     * exception before signalling resultSem. waitResult clears them again.
     */
    private Method  method;
    private Object[] args;
    private Object  result;
    private Stack   nestedResult;
    private Throwable   exception;
    /**
     * Cause of the runner's death; checkAlive reports it to later callers.
     */
    private Throwable   runnerDeathException;
    /**
     * Set by shutdown or by a runner failure. It ends the run loop and makes checkAlive refuse
     * further calls.
     */
    private boolean   finish;
    protected Semaphore resultSem;
    protected Semaphore objectSem;
    protected Semaphore execSem;
    protected Semaphore startupSem;

    public ThreadApiRunner(Driver obj, long callTimeout)
    { 
        connected  =false;
        spHConn     =null;
        
        driver     = obj;
        method     = null;
        args    = null;
        result     = null;
        nestedResult= new Stack();
        exception  = null;
        runnerDeathException = null;
        finish     = false;

        // Only the startup and result waits are bounded by callTimeout. A caller waiting for a
        // busy runner, and the runner waiting for work, wait without limit.
        resultSem  = new Semaphore("result",     false, callTimeout);
        objectSem  = new Semaphore("object/method",     false);
        execSem    = new Semaphore("execution",         false);
        startupSem = new Semaphore("startup",    false, callTimeout); 
    }

    private void checkAlive(Method m) throws SpApiException
    {
        if(m!=null) checkAlive(m.getName());
        else        checkAlive("<<Unknown method>>");
    }
    
    /**
     * Passes only while the thread is running and finish is unset. Otherwise it rethrows the
     * recorded death cause, wrapping it unless it already is an SpApiFailedException.
     */
    private void checkAlive(String methodName) throws SpApiFailedException
    {
        if(isAlive() && !finish) return;
        if(runnerDeathException==null) throw new SpApiFailedException(0,methodName,"Runner thread is dead");
        else if(runnerDeathException instanceof SpApiFailedException) throw (SpApiFailedException)runnerDeathException;
        else                                                          throw new SpApiFailedException(runnerDeathException);
    }
    
    protected void beginMethod(Method m, Object[] args) throws Exception
    {
        checkAlive(m);
        if(m==null) throw new SpApiFailedException(0,"?","NULL method");
        
        // A request from the runner itself could not be served, because the runner would be
        // waiting for a result that only it can produce.
        if (Thread.currentThread()==this) // called from the runner thread itself
        {
            throw new Exception("Nested calls not allowed");
        }
        
        synchronized(startupSem)
        {
            // Only one bounded wait: if OPEN has not signalled within callTimeout, the runner is
            // reported as not responding.
            if(startupSem.get()==false) // Thread is not yet fully started...suspend until it is
                sleep(startupSem);
            if(startupSem.get()==false) // Thread is hanged
                throw new SpApiNotRespondingException("OPEN", startupSem.getTimeout());
        }        

        synchronized(execSem)
        {
            // The flag is rechecked after each wakeup before the runner is claimed; execSem then
            // stays true until waitResult releases it.
            while( execSem.get() ) // Thread is busy - suspend...
                sleep(execSem);
                
            execSem.set(true);      
        }

        if(log.isDebugEnabled()) log.debug("Method Request: " + driver + "." + m.getName() + "()");

        // Written only while this caller holds execSem, and read by the runner after the objectSem
        // handoff below.
        method = m;
        this.args = args;

        synchronized (objectSem) 
        { 
            objectSem.set(true);       // Notify the request
            objectSem.notifyEvent(); 
        }
    }

    /**
     * Must follow a beginMethod by the same caller, because its finally block releases the execSem
     * that beginMethod claimed.
     */
    protected Object waitResult() throws Throwable
    {
        checkAlive(method);
        Object res=null;
        
        try
        {
            synchronized (resultSem)
            {
                if(resultSem.get()==false) // Result still not available...wait for it
                    sleep(resultSem);
                // If the flag is still false after one wait, the runner did not answer within
                // callTimeout; the finally block still clears the slots and frees execSem.
                if(resultSem.get()==false) // Thread is hanged
                    throw new SpApiNotRespondingException(method.getName(), resultSem.getTimeout());
            }

            res = result;
            if(log.isDebugEnabled()) log.debug("Method Result: " + (exception!=null?exception.toString(): res.toString()));
            if(exception != null)
            {
                // Driver exceptions reach the caller unwrapped; any other failure that is not an
                // SpException is wrapped in SpApiFailedException.
                if (exception instanceof InvocationTargetException)
                {
                    InvocationTargetException invocExc = (InvocationTargetException)exception;
                    exception = (Exception)invocExc.getTargetException();
                }
                else
                if (!(exception instanceof SpException))
                    exception = new SpApiFailedException(exception);
    
                throw exception;
            }
        }
        finally
        {
            // Runs on success, failure and timeout, so the runner is released for the next caller
            // in every case.
            synchronized (resultSem)
            {
                exception = null;
                result    = null;
                resultSem.set(false);
            }
            
            synchronized (execSem)
            {
                execSem.set(false); // Free execution semaphore
                execSem.notifyEvent();
            }
        }

        return res;
    }
    
    /**
     * Checks liveness before waiting, so a dead runner fails at once. Any exception from the wait
     * itself, interruption included, is dropped, and the caller decides by rechecking the flag.
     */
    protected void sleep(Semaphore semaphore) throws SpApiException
    {
        checkAlive(method);
        try 
        { 
            semaphore.waitForEvent(); 
        }
        catch (Exception e) 
        {}
    }

    /**
     * Claims execSem like a normal call and does not release it, so no further request can start.
     * The runner sees finish once the objectSem signal wakes it.
     */
    public void shutdown() throws SpApiException
    {
        checkAlive("shutdown");
        
        synchronized(startupSem)
        {
            if(startupSem.get()==false) // Thread is not yet fully started...suspend until it is
                sleep(startupSem);
            if(startupSem.get()==false) // Thread is hanged
                throw new SpApiNotRespondingException("OPEN", startupSem.getTimeout());
        }        

        synchronized(execSem)
        {
            while( execSem.get() ) // Thread is busy - suspend...
                sleep(execSem);
                
            execSem.set(true);      
        }

        if(log.isDebugEnabled()) log.debug("shutdown started");
        finish = true;

        synchronized (objectSem) 
        { 
            objectSem.set(true);       // Notify the request
            objectSem.notifyEvent(); 
        }
    }

    /**
     * Opens the driver while holding startupSem, so callers block at their startup check until
     * OPEN ends. It then serves one request per loop pass until finish is set, and finally closes
     * the driver on this same thread.
     */
    public void run()
    {
        // Thread initialization phase
        synchronized(startupSem)
        {
            try 
            {
                if(log.isDebugEnabled()) log.debug("Runner start with inner driver " + driver);
                if(driver instanceof ApiInvocationHandler)
                {
                    ((ApiInvocationHandler)driver).invoke(driver,
                                                          ApiInvocationHandler.getApiFunc("OPEN").method,
                                                          null);
                } 
                else 
                {
                    driver.OPEN();
                }
            }
            catch (Throwable e) 
            {
                // On a failed OPEN, startupSem is still set and all waiters are woken so they stop
                // waiting; later checkAlive calls report this cause.
                runnerDeathException = e;
                log.error("Cannot start runner thread",e);
                finish = true;
                startupSem.set(true);
                startupSem.notifyAll();
                return;
            }

            if(log.isDebugEnabled()) log.debug("Runner thread started");
            startupSem.set(true);
            startupSem.notifyAll();
        }

        while (!finish)
        {
            synchronized(objectSem)
            { 
                // Waits until the request flag is set, which shutdown also does, or until finish
                // is set.
                while ((objectSem.get() == false) && (finish == false))
                {
                    try 
                    {
                        // On this thread, sleep can fail only after finish is already set, because
                        // the thread is alive; the failure is kept as the death cause.
                        sleep(objectSem);
                    }
                    catch (SpApiException e) 
                    {
                        runnerDeathException = e;
                        log.error("Error sleeping on '"+objectSem+"'",e);
                        finish = true;
                    }
                }
            }
                
            // A shutdown wakeup produces no result; the loop condition then ends the loop.
            if (finish)
            {
                if(log.isDebugEnabled()) log.debug("Runner thread start shutdown");
                continue;
            }
                
            if(log.isDebugEnabled()) log.debug("CALL => "+driver+"."+method.getName()+ "()");

            try
            {
                // Check the request, if not callable report an error
                String methodName = method.getName();
    
                // Some functions should not be called by caller
                if (methodName.equals("OPEN") ||methodName.equals("CLOSE"))
                {
                    // OPEN and CLOSE are done by run() itself, so caller requests for them return
                    // 0 without reaching the driver.
                    if(log.isEnabledFor(Priority.WARN)) log.warn(methodName+" method call ignored (already implicitly done)");
                    result=new Integer(0); 
                }
                else
                if (methodName.equals("CONN") && connected)
                {
                    // A second CONN is refused while the first connection on this runner is still
                    // open.
                    throw new SpApiFailedException(new Exception("Only one connection per thread is supported"));
                }
                else
                // All other functions require connection
                if ((methodName.equals("CONN") == false) && (connected == false) && (args.length >= 1) && (args[0] instanceof MQHCONN))
                { 
                    // Before any CONN, calls whose first argument is a connection handle are
                    // refused; calls without such a handle pass through.
                    throw new SpApiFailedException(new Exception("No active connection on this thread"));
                }  
                else
                {
                // ...and call the function
                    if (driver instanceof ApiInvocationHandler)
                    {
                        result = ((ApiInvocationHandler)driver).invoke(driver, method, args);
                    }
                    else
                    {
                        result = method.invoke(driver, args);
                    }
                }
                
                if(log.isDebugEnabled() && result!=null)log.debug("RET <= "+result);

                // Connection state changes only after the driver call returned without an
                // exception.
                if (methodName.equals("CONN"))
                {
                  connected = true;
                    spHConn    = new MQHCONN();
                    // The fourth CONN argument holds the handle filled in by the driver; only its
                    // value is copied into a runner-owned object for forceDisconnect.
                    spHConn.value = ((MQHCONN)args[3]).value;
                }
                else if (methodName.equals("DISC"))
                {
                    connected  = false;
                }   
            } 
            
            catch (Throwable e) 
            {
                // Reflective calls wrap the driver's exception, so the target is stored in its
                // place.
                if (e instanceof InvocationTargetException)
                {
                    e=((InvocationTargetException)e).getTargetException();
                }
                
                if(log.isDebugEnabled()) log.debug("EXC <= "+e);
                
                exception = e;
            }
            finally
            {
                // Clearing the flag with notifyAll also wakes a setDriver call that is waiting for
                // the runner to go idle.
                synchronized (objectSem) { objectSem.set(false); objectSem.notifyAll(); }
            }

            // Signal the result
            synchronized (resultSem) 
            {
                // Signalled only after result or exception has been stored, so waitResult reads a
                // complete answer.
                resultSem.set(true); 
                resultSem.notifyEvent();
            }
        }

        // Reached after shutdown or a failed wait, never after a failed OPEN, which returns early.
        // CLOSE is sent with argument 0 through the same path OPEN used, and a failure here is
        // only logged.
        try
        {
            if (driver instanceof ApiInvocationHandler)
            {
                ((ApiInvocationHandler)driver).invoke(driver,
                                                        ApiInvocationHandler.getApiFunc("CLOSE").method,
                                                        new Object[] { new Integer(0)});
            }
            else
                  driver.CLOSE(0);
        }
        catch (Throwable e)
        {
            if(runnerDeathException!=null) runnerDeathException=e;
            log.error("Cannot stop runner thread",e);
        }
        
        if(log.isDebugEnabled()) log.debug("Runner thread ended");
    }
    
    public boolean isConnected() {return connected;}
    
    /**
     * Sends DISC for the handle saved at CONN through the normal beginMethod and waitResult path,
     * so it waits behind any running call. Any failure is logged and reported as false.
     */
    public boolean forceDisconnect()
    {
        ApiFunc f = ApiInvocationHandler.getApiFunc("DISC");
        try
        {
            checkAlive(f.method);
            beginMethod(f.method, new Object[] {spHConn, new Integer(5), new Integer(0)});
            waitResult();
            connected = false;
            return true;
        }
        catch (Throwable e)
        {
            log.error(e);
            return false;
        }
    }
    
    public Driver getDriver() 
    {
        return driver;
    }
    
    /**
     * Waits for startup and for no pending request, then swaps the driver with startupSem briefly
     * false. The startupSem monitor stays held while waiting on objectSem, so new calls stay
     * blocked at their startup check until the swap ends.
     */
    public void setDriver(Driver driver) throws SpApiException
    {
        checkAlive("setDriver");
        
        synchronized(startupSem)
        {
            if(startupSem.get()==false) // Thread is not yet fully started...suspend until it is
                sleep(startupSem);
            if(startupSem.get()==false) // Thread is hanged
                throw new SpApiNotRespondingException("OPEN", startupSem.getTimeout());
            
            synchronized (objectSem)
            {
                while(objectSem.get()==true)  // Thread is busy - suspend...
                    sleep(objectSem);

                startupSem.set(false);
                if(log.isDebugEnabled()) log.debug("Setting new inner driver " + driver);
                this.driver = driver;
                startupSem.set(true); 
            }
        }
    }
    
    /**
     * Returns true when the runner ends up disconnected. Returns false when DISC fails, or when
     * the runner stays busy past HANGED_THREAD_TIMEOUT, in which case it is shut down.
     */
    boolean fixup()
    {
        log.debug("Fixing up ThreadApiRunner '"+this+"'");
        if (!connected)
        {
            log.debug("ThreadApiRunner is already DISCONNECTED: fixup done.");
            return true; // Do nothing if not connected
        }

        // The flag is first read without the lock. A single wait of up to one minute follows,
        // which waitResult ends early when it releases execSem.
        if (execSem.get())
        {
            log.debug("ThreadApiRunner is currently in execution state."
                     +"Waiting "+HANGED_THREAD_TIMEOUT+" msec for pending API to complete");
            synchronized (execSem)
            {
                try
                {
                    execSem.waitForEvent(HANGED_THREAD_TIMEOUT);
                }
                catch (InterruptedException e)
                {}
                
                if(execSem.get()) // Still busy after the timeout
                {
                    log.debug("ThreadApiRunner is STALLED: shutting down");
                    try
                    {
                        shutdown();
                    }
                    catch (SpApiException e)
                    {
                        log.error("Error calling shutdown()",e);
                    }    
                    return false;
                }

                log.debug("ThreadApiRunner is available now");
            }
        }

        log.debug("ThreadApiRunner: FORCED DISCONNECT");
        return forceDisconnect();        
    }
}
