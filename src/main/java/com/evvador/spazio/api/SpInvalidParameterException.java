package com.evvador.spazio.api;

/**
 * Exception thrown when an invalid parameter is sent to API
 */
public class SpInvalidParameterException extends SpException
{
    static final String _RCSID = "$Id: SpInvalidParameterException.java,v 1.10 2006/10/13 10:13:44 devel2 Exp $";
        /**
         * Same serial identifier as the other exception classes here; change it only if the
         * serialized form changes.
         */
        public static final long serialVersionUID = 200306031445L;

    private String parameter = null;
	/**
	 * Create a new SpInvalidParameterException without a detailed message.
	 * @see #getMessage()
	 */    
      public SpInvalidParameterException () { }

	/**
	 * Create a new SpInvalidParameterException with the specified detailed message.
	 * @param parameter	the invalid parameter
	 * @see #getMessage()
	 */    
      public SpInvalidParameterException (String parameter)
    {
        // The message holds the name given, and a null name shows up in it as the text "null".
        super ("Invalid parameter '" + parameter + "'");
        this.parameter = parameter;
    }

	/**
	 * Gets the invalid parameter.
	 * @return the invalid parameter
	 */    
      public String getParameter() {
        return parameter;
    }


}
