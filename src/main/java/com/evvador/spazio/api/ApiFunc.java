package com.evvador.spazio.api;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;

/**
 * A Spazio API function entry, binding a Driver method to its
 * logger and to the description of its arguments.
 *
 */
public class ApiFunc
{
    /**
     * Entries are filled in two steps: the constructor binds the method and logger, and argNames
     * and argIsOutput are set later.
     */
    static final String _RCSID =
        "$Id: ApiFunc.java,v 1.9 2004/06/03 12:32:42 devuser1 Exp $";

    /** The method reflection object providing invocation details */
    public Method method = null;

    /** The logging context associated with the method */
    public Logger log = null;

    /** The name of the input/output arguments for the current function */
    public String[] argNames = null;
    
    /** The flag for choosing output ( = true ) or input ( = false ) arguments */
    public boolean[] argIsOutput = null;

	/**
	 * argNames and argIsOutput stay null until ApiInvocationHandler.initArguments() sets them.
	 */
	public ApiFunc(Method m, Logger l) {
	    method = m;
	    log = l;
	}
    }
