/*
 * Forwards each proxied API call to a wrapped target. Another invocation handler is called through
 * its invoke, so wrappers can be stacked; a plain object is called reflectively, and the wrapper
 * itself is used when no target is set. Exceptions from reflective calls reach the caller as the
 * target method threw them.
 */
package com.evvador.spazio.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WrapperApi extends Api
{
    static final String _RCSID = "$Id: WrapperApi.java,v 1.8 2004/06/03 12:32:41 dev1 Exp $";
    
    protected WrapperApi()
    {}
    
    protected Object instance = null;
    
    protected WrapperApi(Object instance)
    {
        this();
        this.instance = instance;        
    }

    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
    {
        Object reason = null;
        try
        {
            if(instance == null)
                reason =  m.invoke(this, args);
            else if(instance instanceof ApiInvocationHandler)
                reason =  ((ApiInvocationHandler)instance).invoke(instance, m, args);
            else
                reason =  m.invoke(instance, args);
            
            return reason;
        }
        catch (InvocationTargetException e)
        { 
            Throwable targetExc = e.getTargetException();
            throw targetExc;
        }
    }
}
