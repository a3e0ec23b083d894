/*
 * Logging layer over WrapperApi. Each call is checked against the ApiFunc table, and its arguments
 * go to that function's own logger before and after the call, while a one-line trace goes to the
 * class logger. Delegation, including unwrapping of reflective exceptions, is left to
 * WrapperApi.invoke. Any failure is logged and rethrown unchanged.
 */
package com.evvador.spazio.api;

import com.evvador.spazio.struct.SpazioStruct;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.log4j.Logger;

public class TraceApi extends WrapperApi
{
    static final String _RCSID = "$Id: TraceApi.java,v 1.15 2004/06/03 12:32:41 dev1 Exp $";
    
    public static Logger log = Logger.getLogger(TraceApi.class);
    
    /**
     * Wraps the instance from Api.getRealInstance in a TraceApi and returns its proxy.
     */
    public static Driver getInstance()
    {
        return getRealInstance().getProxy();
    }
    
    public static Api getRealInstance()
    {
        return getRealInstance(Api.getRealInstance());
    }
    
    public static Driver getInstance(Object instance)
    {
        return new TraceApi(instance).getProxy();
    }
    
    public static TraceApi getRealInstance(Object instance)
    {
        return new TraceApi(instance);
    }

    public static final String CALL="[Call]=>",
                                       RET="[Ret]<= ",
                                       EXC="[EXC]** ";
                                      
    private static void logParam(Logger apiLog, 
                                 String indent,
                                 String[] argNames,                                   
                                 Object[] argValues)
    {
        // A null argument array counts as no arguments, which logs only the closing parenthesis
        // after the prefix.
        int numParam = argValues == null ? 0 : argValues.length;
        int indentLen = indent.length();
        
        if(numParam==0) {apiLog.debug(indent+")");return;}
        
        for (int i=0; i<numParam; i++)
        {
            String argName = (argNames==null ? "#"+(i+1) : argNames[i]);
            // Unnamed arguments are numbered from 1 as #1, #2 and so on; only the last one gets
            // the closing " )".
            SpazioStruct.logValue(apiLog, indent, argName, argValues[i], (i < (numParam -1) ? "" : " )"));
            // After the first argument, the indent passed on becomes spaces of the same length.
            // For example, "[Call]=>CONN( " is 14 characters, so later arguments get 14 spaces.
            if (i==0 && i < (numParam -1) )
            {
                StringBuffer buff = new StringBuffer(indentLen);
                for(int j=0; j<indentLen; j++) buff.append(" ");
                indent = buff.toString();
            }
        }
    }

    private static void logCall(Logger apiLog, 
                                Method m,
                                String[] argNames,
                                Object[] argValues)
    {
        StringBuffer buff = new StringBuffer(CALL);
        buff.append(m.getName());
        buff.append("( ");
        logParam(apiLog, buff.toString(), argNames, argValues);
    }

    private static void logReturn  (Logger apiLog,
                                    Method   m,
                                    String[] argNames,
                                    Object[] argValues,
                                    int ret)
    {
        // Arguments are logged again after the call, showing their state next to the return code.
        StringBuffer buff = new StringBuffer(RET); 
        buff.append(ret);
        buff.append(" (");
        logParam(apiLog, buff.toString(), argNames, argValues);
    }

    private static void logException(Logger apiLog,
                                     Method m,
                                     Throwable e)                                 
    {
        apiLog.error(EXC+e.getClass()+":", e);
    }

    protected TraceApi()
    {}
    
    protected TraceApi(Object instance)
    {
        super(instance);
    }

    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
    {
        Object reason = null;
        String mName = m.getName();
        
        // toString is answered locally, without an ApiFunc lookup.
        if(mName.equals("toString")) return toString();
        
        ApiFunc f = getApiFunc(mName);
        
        if(f==null)
        {
            // Names without an ApiFunc entry are refused before any logging or delegation.
            throw new InvocationTargetException(new SpInternalError("Unknown API Func '"+mName+"'"));
        }
        
        String[] argNames = f.argNames; 
        Logger   apiLog   = f.log;
        
        if(apiLog.isDebugEnabled()) logCall(apiLog, m, argNames, args);
        
        log.debug(CALL+m.getName()+"()");
        
        try
        {
            reason =  super.invoke(proxy, m, args);
            log.debug(RET+m.getName()+"() RC="+reason);
            // The per-function return log expects the API result to be an Integer return code.
            if(apiLog.isDebugEnabled()) logReturn(apiLog, m, argNames, args, ((Integer)reason).intValue());
            return reason;
        }
        catch (Throwable e)
        { 
            log.error(e.getLocalizedMessage()+EXC+m.getName());
            logException(apiLog, m, e);
            throw e;
        }
    }
}
