package com.evvador.spazio.jms;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.apache.log4j.Logger;

/** Helper class to interact with CCSID.
  *
  * Provide facilities to retrieve CCSID codepage from Java Codepage and vice versa.<br>
  * It's possible to set some new convertions adding some entries into the file <code>CCSID.properties</code>.<br>
  * This file must be placed in the classpath.<br>
  * 
*/
public class CCSID
{
	static final String _RCSID = "$Id: CCSID.java,v 1.3 2007/04/06 12:48:51 dev02 Exp $";
	
	/** Name of the CCSID/Codepage configuration file. */
	private static final String CCSIDS_FILE = "CCSID.properties";

	/** Name of the CCSID/Codepage configuration file to be used to fix inconsistencies. */
	private static final String CCSIDS_FILE_FIXED = "com.evvador.spjms.CCSID_fixed.properties";

	/** Codepage's prefix.
	  *
	  */
	private static final String CP_PREFIX   = "Cp";

	/** IBM codepage's prefix.
	  *
	  */
	private static final String IBM_PREFIX  = "IBM-";

	/** Properties containing pairs <codepage,ccsid>.
	  */
	private static final Properties ccsids = new Properties();

	/** Hashtable containing pairs <ccsid,codepage>.
	  */
	private static final Hashtable codepages = new Hashtable();

	/** For general logging messages. */   
    private static final Logger logger = Logger.getLogger(CCSID.class);

	private static boolean isInitialized = false;

	/** Find the configuration file.
	  * First search for the file <code>com.evvador.spjms.CCSID_fixed.properties</code> and then
	  * <code>CCSID.properties<code> in the classpath.
	  *
	  * @return InputStream the stream corresponding to the configuration file.
	  */
	private static InputStream findCfgFile()
	{
		String resourceName = CCSIDS_FILE_FIXED; 	
		InputStream is = CCSID.class.getClassLoader().getResourceAsStream(CCSIDS_FILE_FIXED);

		// If file 'com.evvador.spjms.CCSID_fixed.properties' not found try to find 'CCSID.properties' 
		if (is == null)
		{
			resourceName = CCSIDS_FILE; 
			is = CCSID.class.getClassLoader().getResourceAsStream(CCSIDS_FILE);
		}

		if (is == null)
		{
		    throw new CCSIDInitializationError("Error performing '"+CCSID.class.getName()+"' initialization: file '"+resourceName+"' not found.");
		}

		if (logger.isDebugEnabled())
		{
			logger.debug("Loading the file '"+resourceName+".");	
		}

		return is;
	}

	/** Initialize the CCSID/Codepage conversion table.
	  * This function load the CCSID conversion table
	  * from the configuration file.
	  *
	  */
	private static void init()
	{
		InputStream is = findCfgFile();

		// 
		// Load the CCSID configuration file
		//
		try
		{
			ccsids.load(is);
		}
		catch (IOException e)
		{
		    throw new CCSIDInitializationError("Error performing '"+CCSID.class.getName()+"' initialization: error loading the file '"+CCSIDS_FILE+"'.");	
		}

		Enumeration en = ccsids.propertyNames();
	   
		//
		// Populate the inverted map
		//
		while (en.hasMoreElements())
		{
			String propName = (String)en.nextElement();
			// If two codepages share a CCSID, the one enumerated last replaces the earlier one in
			// the inverse table.
			try
			{
				(codepages).put(new Integer(ccsids.getProperty(propName)),propName);			
			}
			catch (NumberFormatException e)
			{
				// Any value that is not an integer aborts the whole initialization.
				throw new CCSIDInitializationError("Error performing '"+CCSID.class.getName()+"' initialization: the properties '"+propName+"' is not a valid integer.");		
			}
		}

		// Add entry for CCSID zero
		codepages.put(new Integer(0), System.getProperty("file.encoding"));

		// Set only after both tables are complete, so a failed load is retried on the next call.
		isInitialized = true;
	}

	/** Given a CCSID get the corresponding codepage.
	  *
	  * @param ccsid
	  * @return the codepage.
	  *
	  * @throws UnsupportedEncodingException if <code>ccsid<code> is invalid.
	  */
	public static String getCodepage(int ccsid) throws UnsupportedEncodingException
	{
		if (!isInitialized)
		{
			init();	
		}

		String codepage;
		String exString;
		String fillString;

		// Perform straight call
		codepage = (String)codepages.get(new Integer(ccsid));

		// Perform reverse call
		if (null == codepage)
		{
			// Covers CCSIDs that arrive with their bytes in the opposite order, e.g. 1200
			// (0x000004B0) read as 0xB0040000.
			codepage = (String)codepages.get(new Integer(reverse(ccsid)));		
		}

		// Performe computation if entry not found
		if (null == codepage)
		{
			// A value outside 0..32767 is taken to be byte-swapped and is swapped back before the
			// name is built.
			if (ccsid>32767 || ccsid<0)
			{
				ccsid = reverse(ccsid);
			}

			// Pads to at least three digits, e.g. 37 becomes "Cp037", 5 becomes "Cp005" and 1208
			// becomes "Cp1208".
			fillString = "";

			// Align 3 places alignement
			if (ccsid < 10)
			{
				fillString = "00";
			}
			else
			{
				if (ccsid < 100)
				{
					fillString = "0";
				}
			}

			codepage = CP_PREFIX + fillString + Integer.toString(ccsid);
		}

		try
		{
			// Decoding an empty array does nothing except check that the charset name is
			// supported.
			new String(new byte[0],codepage);
		}
		catch (UnsupportedEncodingException e)
		{
			exString = "Unknown Codepage: " + codepage;
			throw new UnsupportedEncodingException(exString);
		}

		if (logger.isDebugEnabled())
		{
			logger.debug("ccsid='"+((Integer) ccsid).toString() + "' converted to codePage='"+codepage+"'.");	
		}

		return codepage;
	}

	/** Given a codepage get the corresponding CCSID.
	  *
	  * @param codepage
	  * @return the ccsid.
	  */
	public static int getCCSID(String codepage) throws UnsupportedEncodingException
	{
		if (!isInitialized)
		{
			init();	
		}

		String exString;
		int ccsid = 0;
		String ccsidString = ccsids.getProperty(codepage);

		if (null!=ccsidString)
		{
			try
			{
				ccsid = new Integer(ccsidString).intValue();
			}
			catch (NumberFormatException e)
			{
				exString = "Unknown Codepage: " + codepage;
				throw new UnsupportedEncodingException(exString);
			}
	    }
	    else
	    {
			if (codepage.startsWith(CP_PREFIX))
			{
				try
				{
					ccsid = new Integer(codepage.substring(CP_PREFIX.length())).intValue();
				}
				catch (NumberFormatException e)
				{
					exString = "Unknown Codepage: " + codepage;
					throw new UnsupportedEncodingException(exString);
				}
			}
			else
			{
				if (codepage.startsWith(IBM_PREFIX))
				{
					try
					{
						ccsid = new Integer(codepage.substring(IBM_PREFIX.length())).intValue();
					}
					catch (NumberFormatException e)
					{
						exString = "Unknown Codepage: " + codepage;
						throw new UnsupportedEncodingException(exString);
					}
				}
				else
				{
					exString = "Unknown Codepage: " + codepage;
					UnsupportedEncodingException e =new UnsupportedEncodingException(exString);
					throw e;
				}
			}
		}

		return ccsid;
	}

	/** Converts a byte array into the corresponding String applying ccsid conversion.
	  * @param bytes
	  * @param ccsid
	  * @return The new String.
	  * @throws UnsupportedEncodingException
	  */
	public static String convert(byte[] bytes, int ccsid) throws UnsupportedEncodingException
	{
		return new String(bytes, getCodepage(ccsid));
	}

	/** Converts a byte array into the corresponding String applying ccsid conversion.
	  * @param bytes
	  * @param offset
	  * @param length
	  * @param ccsid
	  * @return The new String.
	  * @throws UnsupportedEncodingException
	  */
	public static String convert(byte[] bytes, int offset, int length, int ccsid) throws UnsupportedEncodingException
	{
		return new String(bytes, offset, length, getCodepage(ccsid));
	}

	/** Converts a String into the corresponding array of byte applying ccsid conversion.
	  * @param string
	  * @param ccsid
	  * @return The new byte[].
	  * @throws UnsupportedEncodingException
	  */
	public static byte[] convert(String string, int ccsid) throws UnsupportedEncodingException
	{
		return string.getBytes(getCodepage(ccsid));
	}

	/**
	 * Reverses the byte order of a 32-bit value, e.g. 0x11223344 becomes 0x44332211. Applying it
	 * twice gives the original value.
	 */
	private static int reverse(int value)
	{
			return (value >> 24) & 0x000000FF | (value >> 8) & 0x0000FF00 | (value << 8) & 0x00FF0000 | (value << 24) & 0xFF000000;
	}

	/**
	 * Prints the codepage chosen for a fixed list of CCSIDs and decodes sample bytes with each
	 * one. An unsupported codepage only prints a stack trace, and the loop goes on.
	 */
	public static void main(String[] args)
	{
		String[] ccsidToTest ={
				"813","819","878","912","913","914","915","916","920","921","923",
				"932","943","950",
				"954", "954",
				"964","970","1089",
				"1200", "1200", "1208","1208",
				"1250","1251","1252","1253","1254","1255","1256","1257","1258",
				"1383","1386", "943", "2022","5488","5601"
			};

		byte[] testBytes = { 39,123,124,125,126,-3,-3,-3,-3,-3,-3 };
	
		String testStr = new String(testBytes);

		System.out.println("Code Page | Charset Name");

		for(int i = 0; i < ccsidToTest.length; i++) 
		{
			try
			{
				int ccsid = Integer.parseInt(ccsidToTest[i]);
				String codePage = CCSID.getCodepage(ccsid);

				System.out.println();
				System.out.println(ccsid + " | " + codePage);
				System.out.println(testStr + " --> " + new String(testBytes,codePage));
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();	
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();	
			}
		}
	}
}
