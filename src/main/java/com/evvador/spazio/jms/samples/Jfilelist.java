package com.evvador.spazio.jms.samples;

import com.evvador.javax.jms.SpazioBytesFile;
import com.evvador.javax.jms.SpazioFile;
import com.evvador.javax.jms.SpazioQueueBrowser;
import com.evvador.javax.jms.SpazioQueueReceiver;
import com.evvador.javax.jms.SpazioRecordFile;
import com.evvador.javax.jms.SpazioTextFile;
import com.evvador.javax.jms.SpazioTextRecordFile;
import com.evvador.spazio.jms.SPQueue;
import com.evvador.spazio.jms.SPQueueConnection;
import com.evvador.spazio.jms.SPQueueConnectionFactory;
import com.evvador.spazio.jms.SPQueueSession;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.Session;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.PropertyConfigurator;

/**
 * Illustrates browsing of a queue and showing some of the properties and the body of each message.<br>
 * Property names may also be given on the command line: for each browsed file their String values<br>
 * are retrieved and dumped on the output instead of the full description.
 *
 */
public class Jfilelist {
	static final String _RCSID = "$Id: Jfilelist.java,v 1.15 2010/10/15 18:15:32 user1 Exp $";
	
	static Queue queue = null;
	/**
	 * Logging flag.
	 */
	private static boolean doLog = false; 
	/**
	 * If this flag is set, a JNDI context will be used to retrieve environment
	 * objects. The JNDI provider must be passed as property of this process, 
	 * for a file based context for example this can be done through this Java
	 * property: -Djava.ext.dirs="c:\hpnonstop\OSSJMS\Java\lib;c:\hpnonstop\OSSJMS\Java\extlib"
	 */
	private static boolean useJNDI = false;
	/**
	 * JNDI context if used.
	 */
	private static InitialContext ctx;
	/**
	 * Test parameter for the Evvador specific script API.
	 */
	private static boolean testScriptApi;
	/**
	 * Test parameter for the Evvador specific API tracing.
	 */
	private static boolean testTraceApi; 
	/**
	 * Test parameter for the Evvador specific version check.
	 */
	private static boolean testVersionCheck; 
	/**
	 * If true, the RMI transport is used.
	 */
	private static boolean useRMI; 
	/**
	 * If true, use a BROWSE receive mode and afterwards mark read
	 * the displayed messages with a receiver.
	 */
	private static boolean useBrowseMode = false;
	private static boolean showContent = true;
	private static String traceFile = "spjmslog.trace"; 
	
	/**
	 * Test parameter for the Evvador specific Transaction support: when true, create a transactional
	 * Session and eventually call commit before closing.
	 */
	private static boolean useTransaction = false; 
	private static String testUser;
	private static String testPassword;
	private static String queueManagerName;
	private static String queueName;
	private static SPQueueConnectionFactory queueConnectionFactory = new SPQueueConnectionFactory();
	private static boolean includeConsulted;
	
	public static void main(String [] argv) throws JMSException {
		String thisClassName = new Jfilelist().getClass().getName();
		if (argv.length < 2) {
			err(_RCSID);
			err("Usage: java " + thisClassName + " Qmgr Queue selectorValueToFind <fetchsize=16> <selectorlist to display, first is selector name to be searched for>");
			err("");
			err("Example: java "+ thisClassName + " SPXP FTP_LOCAL " +
			"C:\\galileo-git\\workspace\\spxp-jms\\build.xml 16 " +
			"JMS_EVVADOR_SELECTOR_4200$500$2010 " +
			"JMS_EVVADOR_SPMDESC_IntNum");
			err("");
			err("Variables: useJNDI=false, dolog, scriptApi, traceApi, traceFile=spjmslog.trace, versionCheck, useRMI, port");
			err("           user, password, codepage=850 (PC), ccsid=1 (ASCII), useTransaction=false, ");
			err(" ");
			err("     JfileList specific:");
			err("           useBrowseMode=false, showContent=true, includeConsulted=true");
			System.exit(-1);
		}
		queueManagerName = argv[0];
		queueName = argv[1];
		String selectorQuery = null;
		// A lone "-" as the third argument means no selector, which lets later positional
		// arguments be given without one.
		if (argv.length >= 3  && !argv[2].equals("-")) {
			selectorQuery = argv[2];
		}
		// A missing or non-numeric fourth argument leaves the fetch size at 0.
		int fetchsize = 0;
		if (argv.length >= 4) {
			try {
				fetchsize = Integer.parseInt(argv[3]);
			} catch (NumberFormatException e) {
				//Nothing to do
			}
		}
		String selectorlist[] = null;
		String searchSelector = null;
		if (argv.length >= 5) {
			// With five or more arguments, every argument from the fifth on is a property name to
			// print, and the first of them doubles as the client-side search key.
			selectorlist = new String[argv.length-4];
			for(int i = 4; i < argv.length; i++) {
				selectorlist[i-4] = argv[i];
			}
			//Save first selector to search
			searchSelector = selectorlist[0];
		}
		// This must run before any connection is made: it sets the factory options, picks the
		// queue and may replace the factory itself when JNDI is used.
		fetchCommonParameters();
		useBrowseMode = getVarBoolean("useBrowseMode", "false", true /*verbose */);
		if (useBrowseMode) {
			//Must set the Receive Mode to BROWSE for the queue
			queueConnectionFactory.setReceiveMode(16);
		}
		showContent = getVarBoolean("showContent", "true", true /*verbose */);
		// The default used here is "false", even though the usage text lists
		// includeConsulted=true.
		includeConsulted = getVarBoolean("includeConsulted", "false", true /*verbose */);
		if (includeConsulted) {
			queueConnectionFactory.setReceiveBrowseIncludeConsulted(includeConsulted);
		}
		
		SPQueueConnection masterConnection = null;
		try {
			masterConnection = 
				(SPQueueConnection) queueConnectionFactory.createQueueConnection();
			log("Connection opened to QMgr: " + queueManagerName + " => " + masterConnection.getQueueManagerName());
			//Start the connection right now. No message will be delivered since there is no listener
			masterConnection.start();
			log("Connection started.");
			
			// queue is set only by fetchCommonParameters; it stays null if that method never
			// assigned it.
			log("Browsing queue " + queueName + " => " + queue.getQueueName());
			
			//Create a session
			SPQueueSession session = 
				(SPQueueSession) masterConnection.createQueueSession(useTransaction, Session.AUTO_ACKNOWLEDGE);
			SpazioQueueBrowser browser = null;
			try {
				timestamp("Creating browser...");
				
				log("NOT PERSISTENT Session started.");
				if (selectorQuery != null) {
					log("Selector: " + selectorQuery);
				}
				if (selectorlist != null) {
					// When a property list is given, the selector is not sent to the server: every
					// message is browsed and filtered locally on searchSelector, so selectorQuery
					// is compared as a plain string value.
					browser = (SpazioQueueBrowser) session.createBrowser(queue, null);
				} else {
					browser = (SpazioQueueBrowser) session.createBrowser(queue, selectorQuery);
				}
				//Set the desired fetch size
				browser.setFetchSize(fetchsize);
				
				log("Browser opened for queue " + queueName);
				Enumeration enumeration = browser.getEnumeration();
				if (!enumeration.hasMoreElements()) {
					out("No objects found");
				}
				int i = 0;
				SpazioFile file = null;
				timestamp("Before browsing...");
				while (enumeration.hasMoreElements()) {
					file = (SpazioFile) enumeration.nextElement();
					//Handle the optional parameter... it is applied as client side filter.
					if (searchSelector != null && selectorQuery != null) {
						String currentSelectorValue = file.getStringProperty(searchSelector);
						if (currentSelectorValue == null) {
							// A missing property or a value that differs from selectorQuery skips
							// the file without advancing the counter, so the numbering counts only
							// matching files.
							continue;
						}
						if (!currentSelectorValue.equals(selectorQuery)) {
							continue;
						}
					}
					out("file: " + ++i);
					if (selectorlist != null && selectorlist.length > 0) {
						// The correlation ID starts the line; a null ID is printed as "null" by
						// string concatenation.
						String x = file.getJMSCorrelationID();
						for (int j = 0; j < selectorlist.length; j++) {
							//Selectors names are always String, no need to cast
							x += " " + selectorlist[j]  + ":" + file.getStringProperty(selectorlist[j]);
						}
						out(x);
					} else {
						String x = "JMS_EVVADOR_SELECTOR_4100$10$1080";
						out("File type     : " + file.getLongProperty("JMS_EVVADOR_SPFFMT_FileType"));
						out("Modality      : " + file.getLongProperty("JMS_EVVADOR_SPMDESC_MsgModality"));
						out("Msg ID        : " + file.getJMSMessageID());
						out("Correlation ID: " + file.getJMSCorrelationID());
						
						out("Description:    " + file.getStringProperty("JMS_EVVADOR_SPMDESC_Description"));
						out("User Class    : " + file.getStringProperty("JMS_EVVADOR_SPMDESC_UClass"));
						out("InternalNum   : " + file.getStringProperty("JMS_EVVADOR_SPMDESC_IntNum"));
						out("Priority      : " + file.getJMSPriority());
						
						out("OrigSize      : " + file.getLongProperty("JMS_EVVADOR_SPFSIZE_OrigFileLen"));
						out("RealSize      : " + file.getLongProperty("JMS_EVVADOR_SPFSIZE_RealFileLen"));
						out("Content:");
						try {
							if (file instanceof SpazioTextRecordFile) {
								out("===[Text Record File]===");
								if (showContent) {
									out(getTextRecBody((SpazioTextRecordFile)file));
								}
							} else
							if (file instanceof SpazioRecordFile) {
								out("===[Binary Record File]===");
								if (showContent) {
									out(getBinaryRecBody((SpazioRecordFile)file));
								}
							} else 
							if (file instanceof SpazioBytesFile) {
								out("===[Binary File]===");
								if (showContent) {
									out(getBinaryBody((SpazioBytesFile)file));
								}
							} else
							if (file instanceof SpazioTextFile) {
								out("===[Text File]===");
								if (showContent) {
									out(getTextBody((SpazioTextFile)file));
								}
							} 
							out("============================");
						} catch (Exception exc) {
							exc.printStackTrace();
						}
					}
				}
				timestamp("End browsing.");
				// The browser is closed here and again in finally, so close must tolerate being
				// called twice.
				browser.close();
				// In browse mode the browsed files are received once more with the same
				// server-side selector, only to mark them read; the received messages are printed
				// by ID and discarded.
				if (useBrowseMode) {
					//Receive the same files to mark them read
					out("Marking all the files in selector read...");
					SpazioQueueReceiver receiver = session.createFileReceiver(queue, selectorQuery);
					// receiveNoWait returns null once nothing is immediately available, which ends
					// the loop.
					Message filerecv = receiver.receiveNoWait();
					while (filerecv != null) {
						out("==>Marking read " + filerecv.getJMSMessageID());
						filerecv = receiver.receiveNoWait();
					}
					//Close the receiver
					receiver.close();
				}
				//When we have run at least one receive() on a transaction capable connection we must rollback or commit 
				if (useTransaction) {
					log("Committing transaction...");
					session.commit();
				}
			} catch (JMSException e) {
				e.printStackTrace();
				err("Error receiving test file from queue '"+ queue +"':" + e);
			} finally {
				if (browser != null) {
					browser.close();
				}
				// The session is closed even after a JMSException; other exceptions reach the
				// outer handler after this finally runs.
				session.close();
				
				log("Session closed.");
			}
		} catch(Exception ex) {
			err("Exception found " + ex.toString());
			ex.printStackTrace();
		} finally {
			if (masterConnection != null) {
				try {
					masterConnection.close();
				} catch (Exception ex) {
					//We want to continue after closing, don't care about any exception
				}
			}
			if (queueConnectionFactory instanceof SPQueueConnectionFactory) {
				SPQueueConnectionFactory spqcf = (SPQueueConnectionFactory) queueConnectionFactory;
				// Set shutdownOnExit to false to skip the factory shutdown; no log line is written
				// for this variable.
				if (getVarBoolean("shutdownOnExit", "true", false /*verbose */)) {
					spqcf.shutdown();
				}
			}
		}
	}
	
	protected static String getBinaryBody(SpazioBytesFile msg) throws JMSException {
		// The read length comes from the RecordLen property, not from the body size, so at most
		// that many bytes are dumped.
		int recLen = msg.getIntProperty("JMS_EVVADOR_SPFFMT_RecordLen");
		byte [] buff = new byte [recLen]; 
		msg.reset();
		msg.readBytes(buff);
		return toHex(buff);
	}
	
	/**
	 * Each byte becomes exactly two lowercase hex digits after a fixed prefix, for example {0x0A,
	 * 0xFF} gives "(byte[]) 0x0aff"; an empty array yields only the prefix.
	 */
	public static String toHex(byte [] array) {
		StringBuffer hexed = new StringBuffer("(byte[]) 0x");;
		for (int j = 0; j < array.length; j++) {
			// Masking with 0xff turns negative bytes into 0..255 before the nibbles are split.
			int value = array[j] & 0xff;
			int valueLow = value % 16;
			int valueHigh = value >> 4;
			hexed.append(Integer.toHexString(valueHigh));
			hexed.append(Integer.toHexString(valueLow));
		}
		return hexed.toString();
	}
	
	protected static String getBinaryRecBody(SpazioRecordFile msg) throws JMSException {
		// reset rewinds the body so each read starts at the first record even if the file was read
		// earlier.
		msg.reset();
		byte [] buff = null;
		int recNum = 0;
		StringBuffer strBuff = new StringBuffer();
		// Records are numbered from 1, one per line, until readRecord returns null.
		while ((buff = msg.readRecord()) != null) {
			recNum++;
			strBuff.append("Rec #");
			strBuff.append(recNum);
			strBuff.append(" = ");
			strBuff.append(toHex(buff));
			strBuff.append("\n");
		}
		return strBuff.toString();
		
	}
	
	/**
	 * This also accepts a plain SpazioTextFile; each line read is counted as one record.
	 */
	protected static String getTextRecBody(SpazioTextFile msg) throws JMSException {
		msg.reset();
		String buff = null;
		int recNum = 0;
		StringBuffer strBuff = new StringBuffer("");
		while ((buff = msg.readLine()) != null) {
			recNum++;
			strBuff.append("Rec #");
			strBuff.append(recNum);
			strBuff.append(" = ");
			strBuff.append(buff);
			strBuff.append("\n");
		}
		return strBuff.toString();
		
		
	}
	
	protected static String getTextBody(SpazioTextFile msg) throws JMSException {
		msg.reset();
		StringBuffer strBuff = new StringBuffer();
		String lineRead = null;
		while ((lineRead = msg.readLine()) != null) {
			strBuff.append(lineRead);
			strBuff.append("\n");
		}
		return strBuff.toString();
	}
	
	private static void log(String string) {
		if (doLog) {
			System.out.println(string);
		}
	}
	
	private static void err(String string) {
		System.out.println("ERROR: " + string);
	}
	
	private static void out(String string) {
		System.out.println(string);
	}
	
	/**
	 * Get a system property if exists, returns the default string otherwise.
	 * Log the found or default string only if verbose is true
	 * @param varName the system property name
	 * @param def the default string
	 * @param verbose if true log the found value or the default string value.
	 * @return the found value or default string.
	 */
	static String getVar(String varName, String def, boolean verbose) {
		String varValue = System.getProperty(varName);
		// An empty property is treated like a missing one and gives the default.
		if ((varValue != null) && (varValue.length() > 0)) {
			if (verbose) {
				log(">>" + varName + "='" + varValue + "'");
			}
			return varValue;
		} else {
			if (verbose) {
				log(">>" + varName + " defaulted to '" + def + "'");
			}
			return def;
		}
	}
	
	static boolean getVarBoolean(String varName, String def, boolean verbose) {
		// Any value other than "true", ignoring case, means false.
		return getVar(varName, def, verbose).equalsIgnoreCase("true");
	}
	
	static int getVarInt(String varName, String def, boolean verbose) {
		int ret = 0;
		String var = getVar(varName, def, verbose);
		try {
			ret = Integer.parseInt(var);
		} catch (NumberFormatException e) {
			// An unparsable value yields 0, not the default.
			if (verbose) {
				log(">> Invalid number for parameter "+ varName + ": " + var);
			}
		}
		return ret;
	}
	
	public static void fetchCommonParameters() {
		doLog = getVarBoolean("dolog", "false", true);
		// The "useTransaction" property is read here, so main must call this before it creates the
		// session.
		useTransaction = getVar("useTransaction", "false", true).equalsIgnoreCase("true");
		traceFile = getVar("traceFile", "spjmslog.trace", true);
		// queueManagerName must be assigned before this call; in JNDI mode the factory is replaced
		// by the lookup below.
		queueConnectionFactory.setQueueManager(queueManagerName);
		
		//Is JNDI context used?
		useJNDI = getVarBoolean("useJNDI", "false", true);
		if (!useJNDI) {
			testUser = getVar("user", "", true /*verbose*/);
			testPassword = getVar("password", "", true /*verbose*/);
			testScriptApi = getVarBoolean("scriptApi", "false", true /*verbose*/);
			queueConnectionFactory.setScriptApi(testScriptApi);
			testTraceApi = getVarBoolean("traceApi", "false", true /*verbose*/);
			queueConnectionFactory.setTraceApi(testTraceApi);
			testVersionCheck = getVarBoolean("versionCheck", "false", true /*verbose*/);
			queueConnectionFactory.setVersionCheck(testVersionCheck);
			
			useRMI = getVarBoolean("useRMI", "false", true /*verbose*/);
			if (useRMI) {
				//RMI transport type
				queueConnectionFactory.setTransportType(2);
				int port = getVarInt("port", "1099", true /*verbose*/);
				queueConnectionFactory.setHostPort(port);
				String hostname = getVar("rmiHost", "127.0.0.1", true /*verbose*/);
				queueConnectionFactory.setHostName(hostname);
				
			}
			//Codepage defaults to 850 for PC access
			int codepage = getVarInt("codepage", "850", true); 
			//CCSID defaults to ASCII
			int ccsid = getVarInt("ccsid", "1", true); 
			queueConnectionFactory.setCodePage(codepage);
			queueConnectionFactory.setCCSID(ccsid);
			queueConnectionFactory.setUsername(testUser);
			queueConnectionFactory.setPassword(testPassword);
			
			timestamp("Starting filelist...");
			SPQueue spqueue = new SPQueue();
			spqueue.setQueueName(queueName);
			spqueue.setQueueManager(queueManagerName);
			queue = spqueue;
		} else {
			//Do the JNDI. Perform JNDI handshake
			Properties ctxProps = new Properties();
			try {
				// The JNDI properties are loaded from "spjms.jndi.properties" on the system class
				// path; if it cannot be loaded, the process exits.
				InputStream is = ClassLoader.getSystemResourceAsStream("spjms.jndi.properties");
				ctxProps.load(is);
				//Should exists in class path
				ctx = new InitialContext(ctxProps);
				try {
					// Both the factory and the queue are looked up with the command-line names
					// used as JNDI names.
					queueConnectionFactory = (SPQueueConnectionFactory) ctx.lookup(queueManagerName);
					// In JNDI mode, API tracing follows the setting stored in the looked-up
					// factory, not a system property.
					testTraceApi = queueConnectionFactory.isTraceApi();
					queue = (Queue) ctx.lookup(queueName);
				} catch (NamingException e) {
					System.out.println("Cannot find JNDI name " + queueManagerName);
					e.printStackTrace();
					System.exit(-1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.exit(-1);
			}
		}
		// This runs in both modes, after a possible JNDI exit, so log4j is configured before any
		// connection is opened.
		if (testTraceApi) {
			//Set proper logging levels
			setupLog4j("DEBUG", "FILE", traceFile, new String[] {"log4j.logger.com.evvador.spazio.api", "DEBUG"} );
		} else {
			setupLog4j("ERROR", "CONSOLE", "", null );
		}

	}
	
	/**
	 * Setup some log4j properties with the given parameters.
	 * @param level the root category level
	 * @param appenderName the appender name, CONSOLE for a console appender, a rolling file appender otherwise
	 * @param filename the file of the rolling file appender
	 * @param additional further property name and value pairs
	 */
	public static void setupLog4j(String level, String appenderName, String filename, String [] additional) {
		Properties log4jProp=new Properties();
		
		log4jProp.put("log4j.rootCategory", level + ", " + appenderName);
		log4jProp.put("log4j.appender."+ appenderName + ".layout","org.apache.log4j.PatternLayout");
		log4jProp.put("log4j.appender."+ appenderName + ".layout.ConversionPattern","%d [%t] %-5p %c{1} %x - %m%n");
		if (appenderName.equals("CONSOLE")) {
			log4jProp.put("log4j.appender."+ appenderName,"org.apache.log4j.ConsoleAppender");
		} else {
			log4jProp.put("log4j.appender."+ appenderName,"org.apache.log4j.RollingFileAppender");
			log4jProp.put("log4j.appender."+ appenderName + ".File",filename);
			log4jProp.put("log4j.appender."+ appenderName + ".Append","true");
			// The rolling file is capped at 10000KB, with up to three backups kept.
			log4jProp.put("log4j.appender."+ appenderName + ".MaxFileSize","10000KB");
			log4jProp.put("log4j.appender."+ appenderName + ".MaxBackupIndex","3");
		}

		if (additional != null) {
			// additional holds name/value pairs, so it must have an even length or the last access
			// goes out of bounds.
			for (int i = 0; i < additional.length; i+=2) {
				log4jProp.put(additional[i], additional[i+1]);
			}
		}
		Iterator<Map.Entry<Object, Object>> i = log4jProp.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry<Object, Object> entry = i.next();
			System.out.println("[" + entry.getKey() + "]='" + entry.getValue() + "'");
		}
		
		// The existing configuration is reset so that repeated calls replace it instead of adding
		// appenders.
		BasicConfigurator.resetConfiguration();
		PropertyConfigurator.configure(log4jProp);

	}
	
	private static void timestamp(String str) {
		DateFormat fmt = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.S");
		System.out.println(fmt.format(new Date()) + " " + str);
	}
	
	
}
