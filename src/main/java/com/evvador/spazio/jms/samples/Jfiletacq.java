/*
 * Takes one file from a Spazio queue through the JMS API and either copies it to a local text file
 * or hands a target path to the receiver. main reads the queue manager, queue, path and optional
 * TEXT flag, then calls fetchCommonParameters, which reads system properties through the getVar
 * helpers, fills the shared static factory and queue either directly or by JNDI lookup, and
 * configures log4j. main then applies receive settings, opens a connection, session and receiver,
 * and does one non-blocking receive. The static fields are the only state passed between the two
 * methods, so the argument fields must be set before fetchCommonParameters runs.
 */
package com.evvador.spazio.jms.samples;

import com.evvador.javax.jms.SpazioFile;
import com.evvador.javax.jms.SpazioQueueReceiver;
import com.evvador.javax.jms.SpazioTextFile;
import com.evvador.spazio.jms.SPQueue;
import com.evvador.spazio.jms.SPQueueConnection;
import com.evvador.spazio.jms.SPQueueConnectionFactory;
import com.evvador.spazio.jms.SPQueueSession;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueSession;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.PropertyConfigurator;


public class Jfiletacq {
	// Test class for JMS API for Spazio GET ...
	//
	// Get a file. We can get a text file and save to local disk,
	// or we can get a complete file and save it remotely on any machine and rename it.
	//
	static final String _RCSID = "$Id: Jfiletacq.java,v 1.11 2014/04/04 14:50:32 builder Exp $";

	/**
	 * Shared by main and fetchCommonParameters; with useJNDI=true this instance is replaced by the
	 * looked-up factory, so settings made on it before that call are lost.
	 */
	static SPQueueConnectionFactory queueConnectionFactory = new SPQueueConnectionFactory();
	/**
	 * Null until fetchCommonParameters builds an SPQueue or looks one up; createReceiver relies on
	 * it being set.
	 */
	static Queue queue = null;
/**
 * Configurabale parameters 
 */
	private static boolean doLog;
	private static InitialContext ctx;

	private static boolean useTransaction;

	private static int inputBufferSize;

	private static String traceFile;

	private static boolean useJNDI;

	private static String testUser;
	private static String testPassword;
	private static boolean testScriptApi;
	private static String queueManagerName;
	private static boolean testTraceApi;
	private static boolean testVersionCheck;
	private static boolean useRMI;

	private static String queueName;

	private static boolean includeConsulted;


	public static void main(String[] argv) throws JMSException {
		String localModality = "remote";

		// Three or four arguments are accepted; any other count prints usage and exits with -1
		// before anything is connected.
		if ((argv.length < 3) || (argv.length > 4)) {
			err(_RCSID);
			err("Usage: java com.evvador.spazio.jms.samples.Jfiletacq Qmgr Queue 'Full File path' [TEXT]");
			err("Variables: useJNDI=false, dolog, scriptApi, traceApi, traceFile=spjmslog.trace, versionCheck, " +
					"useRMI, port");
			err("           user, password, codepage=850 (PC), ccsid=1 (ASCII), useTransaction=false, ");
			err(" ");
			err("     Jfiletacq specific:");
			err("           inputBuffering=true, inputBufferSize=262144, prefetchedRecordNumber=50, includeConsulted=true");
			System.exit(-1);
		}

  	queueManagerName = argv[0];
		queueName = argv[1];
		String fileName = argv[2];

		// A fourth argument other than TEXT (any case) still leads to the remote branch below.
		if (argv.length == 4)
			localModality = argv[3];

		boolean inputBuffering, shutdownOnExit;
		int inputBufferSize, prefetchedRecordNumber;

		// Fetch "hot" variables.
		fetchCommonParameters();

		// get receive parameters
		inputBuffering = getVarBoolean("inputBuffering", "true", true);
		// Receive settings are applied after fetchCommonParameters so they land on the factory
		// actually used, including one returned by JNDI.
		queueConnectionFactory.setInputBuffering(inputBuffering);

		// A non-numeric property makes getVarInt return 0, not the 262144 default.
		inputBufferSize = getVarInt("inputBufferSize", "262144", true);
		queueConnectionFactory.setInputBufferSize(inputBufferSize);

		prefetchedRecordNumber = getVarInt("prefetchedRecordNumber", "50", true);
		queueConnectionFactory.setPrefetchedRecordNumber(prefetchedRecordNumber);
		
		// Include consulted files in the queue search result only when requested.
		// It is important to include consulted files when acquiring more than one file
		// that can be so selected.
		includeConsulted = getVarBoolean("includeConsulted", "false", true);
		// Only true is pushed to the factory; false leaves the factory's own setting untouched.
		if (includeConsulted) queueConnectionFactory.setReceiveBrowseIncludeConsulted(includeConsulted);

		SPQueueConnection masterConnection = null;

		// The outer finally closes the connection and may shut the factory down even when
		// connecting or creating the session fails.
		try {
			masterConnection = (SPQueueConnection)queueConnectionFactory.createQueueConnection();
			log("Connection opened to QMgr: " + queueManagerName + " => " + masterConnection.getQueueManagerName());
			masterConnection.start();
			log("Connection started.");

			log("Receiving a file from queue " + queueName);

			// useTransaction decides whether the receive must be committed further down;
			// AUTO_ACKNOWLEDGE governs the non-transacted case.
			SPQueueSession session = (SPQueueSession)masterConnection.createQueueSession(useTransaction, QueueSession.AUTO_ACKNOWLEDGE);

			try {
				log("NOT PERSISTENT Session started.");

				SpazioQueueReceiver recvr = (SpazioQueueReceiver)session.createReceiver(queue);
				log("Receiver opened for queue " + queueName + " => " + queue.getQueueName());

				log("Removing file " + fileName);

				SpazioFile received;

				if (localModality.equalsIgnoreCase("TEXT")) {
					log("Receiving local text file...");

					// Returns at once; null means nothing is waiting on the queue.
					received = (SpazioFile)recvr.receiveNoWait();

					if (received == null)
						out("No file found on the queue");
					else if (received instanceof SpazioTextFile) {

						SpazioTextFile file = (SpazioTextFile)received;
						file.reset();  // Reset pointer to beginning of file
						// FileWriter creates or overwrites the target path and writes with the
						// platform default charset.
						BufferedWriter output = new BufferedWriter(new FileWriter(new File(
								fileName)));
						String line = null;

						try {
							// Every line gets a plain "\n" whatever the platform; a read error
							// stops the copy but the writer is still closed and the file still
							// acknowledged.
							while ((line = file.readLine()) != null) {
								output.write(line + "\n");
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}

						output.close();

						String correlId = file.getStringProperty("JMS_EVVADOR_SPMDESC_CorrelId");
						System.out.println("CorrelId: " + correlId);

						// Acknowledged only after the local copy has been written and closed.
						file.acknowledge();
					}
					else {
						out("File not SpazioTextFile.. consumed and ignored...");
					}

				}  // LOCAL MODALITY for SpazioTextFile
				else {
					log("Receiving remote text file...");

					// In remote modality the path is handed to the receiver instead of being
					// written here.
					SpazioFile file = recvr.receiveNoWait(fileName); // just the function defined for SpazioFile

					if (file == null)
						out("No file found on the queue");
					else {
						String corrid = file.getJMSCorrelationID();
  					out("File with correlationID='" + corrid + "' retrieved");
					}

				}  // REMOTE MODALITY for SpazioFile

				// With a transacted session the receive is committed in both modalities.
				if (useTransaction) {
					log("Committing transaction...");
					session.commit();
				}

				recvr.close();

			}
			catch (JMSException jmse) {
				jmse.printStackTrace();
				err("Error receiving test file from queue '" + queue + "':" + jmse);
			}
			finally {
				// Runs whether or not the receive threw, so the session is always closed before
				// the connection.
				session.close();
				log("Session closed.");
			}
		}
		catch (Exception exc) {
			// Also catches I/O errors from writing the local file, which the inner JMSException
			// handler does not.
			err("Exception found " + exc.toString());
			exc.printStackTrace();
		}

		finally {
			if (masterConnection != null) {
				try {
					// Close errors are swallowed so the factory shutdown below still runs.
					masterConnection.close();
				}
				catch (Exception exc) {
				}
			}
			if (queueConnectionFactory instanceof SPQueueConnectionFactory) {
				SPQueueConnectionFactory spqcf = (SPQueueConnectionFactory)queueConnectionFactory;
				// Read with logging off; the default true shuts the factory down unless
				// shutdownOnExit is set to another value.
				shutdownOnExit = getVarBoolean("shutdownOnExit", "true", false);
				if (shutdownOnExit)
					spqcf.shutdown();
			}
		}
	}

	private static void log(String string) {
		if (doLog)
			System.out.println(string);
	}

	private static void err(String string) {
		System.out.println("ERROR: " + string);
	}

	private static void out(String string) {
		System.out.println(string);
	}

	/**
	 * An empty property counts as unset, so -Dport= with default "1099" returns "1099"; only found
	 * values are logged.
	 */
	static String getVar(String pString, String pDefault, boolean pbOut) {
		String var = System.getProperty(pString);

		if ((var != null) && (var.length() > 0)) {
			if (pbOut)
				log(">>" + pString + "=" + var);
			return var; // -- ESCE QUI --
		}

		return pDefault;
	} /* ---- end of getVar() ---- */

	/**
	 * Any value but "true" in some case is false, so -DuseRMI=yes gives false.
	 */
	static boolean getVarBoolean(String string, String string2, boolean bShow) {
		return getVar(string, string2, bShow).equalsIgnoreCase("true");
	}

	/**
	 * An unparsable value, including a bad default, yields 0; the error is logged only when pbOut
	 * is true and dolog is on.
	 */
	static int getVarInt(String pString, String pDefault, boolean pbOut) {
		int ret = 0;
		String var = getVar(pString, pDefault, pbOut);
		try {
			ret = Integer.parseInt(var);
		}
		catch (NumberFormatException nfe) {
			if (pbOut)
				log(">> Invalid number for parameter " + pString + ": " + var);
		}
		return ret;
	}

	/**
	 * Needs queueManagerName and queueName set first, since both are copied into the factory, the
	 * SPQueue or the JNDI lookups.
	 */
	public static void fetchCommonParameters(){
		doLog = getVarBoolean("dolog", "false", true);
		useTransaction = getVar("useTransaction", "false", true).equalsIgnoreCase("true");
		traceFile = getVar("traceFile", "spjmslog.trace", true);

		// Set before the JNDI branch, which may swap the factory for another instance.
		queueConnectionFactory.setQueueManager(queueManagerName);

		useJNDI = getVarBoolean("useJNDI", "false", true);
		
		if (useJNDI == false) {
			testUser = getVar("user", "", true);
			// The password is never echoed to the log.
			testPassword = getVar("password", "", false);

			// Variabili Spazio-specifiche
			testScriptApi = getVarBoolean("scriptApi", "false", true);
			queueConnectionFactory.setScriptApi(testScriptApi);
			// false
			testTraceApi = getVarBoolean("traceApi", "false", true);
			queueConnectionFactory.setTraceApi(testTraceApi);
			// false
			testVersionCheck = getVarBoolean("versionCheck", "false", true);
			queueConnectionFactory.setVersionCheck(testVersionCheck);
			// false

			useRMI = getVarBoolean("useRMI", "false", true);
			if (useRMI) {
				// RMI transport is selected with type 2 and the port defaults to 1099; without
				// useRMI neither is set.
				queueConnectionFactory.setTransportType(2);
				int port = getVarInt("port", "1099", true);
				queueConnectionFactory.setHostPort(port);
			}

			int codePage = getVarInt("codepage", "850", true); // PC
			int ccsid = getVarInt("ccsid", "1", true); // ASCII

			queueConnectionFactory.setCodePage(codePage);
			queueConnectionFactory.setCCSID(ccsid);

			queueConnectionFactory.setUsername(testUser);
			queueConnectionFactory.setPassword(testPassword);

			// Printed unconditionally, unlike log(), with a millisecond timestamp.
			timestamp("Starting fileacq...");
			// Fetch SPQueue
			SPQueue spqueue = new SPQueue();
			spqueue.setQueueName(queueName);
			spqueue.setQueueManager(queueManagerName);
			// The queue is built locally from the two arguments instead of being looked up.
			queue = (Queue)spqueue;

		} else { // USEJNDI

			Properties ctxProps = new Properties();

			try {
				// The JNDI properties come from the system classpath; a missing resource or any
				// failure here ends the program with -1.
				ctxProps.load(ClassLoader.getSystemResourceAsStream("spjms.jndi.properties"));
				ctx = new InitialContext(ctxProps);

				try {
					// The queue manager and queue arguments serve as JNDI names in this mode.
					queueConnectionFactory = (SPQueueConnectionFactory)ctx
							.lookup(queueManagerName);
					queue = (Queue)ctx.lookup(queueName);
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

		// testTraceApi is set only in the non-JNDI branch, so a JNDI run always gets console
		// logging at ERROR level.
		if (testTraceApi == true) {
			setupLog4j("TRACE", "FILE", traceFile,
					new String[] { "log4j.logger.com.evvador.spazio.api", "TRACE" });
		} else {
			setupLog4j("ERROR", "CONSOLE", "", null);

		}
	}

	/**
	 * appendFields, when not null, holds key then value in pairs, so it needs an even length; the
	 * given pair raises the API logger to TRACE in the file.
	 */
	public static void setupLog4j(String level, String appenderName, String fileName,
			String[] appendFields) {
		Properties log4jProp = new Properties();
		log4jProp.put("log4j.rootCategory", level + ", " + appenderName);
		log4jProp.put("log4j.appender." + appenderName + ".layout",
				"org.apache.log4j.PatternLayout");
		log4jProp.put("log4j.appender." + appenderName + ".layout.ConversionPattern",
				"%d [%t] %-5p %c{1} %x - %m%n");
		if (appenderName.equals("CONSOLE"))
			log4jProp.put("log4j.appender." + appenderName, "org.apache.log4j.ConsoleAppender");
		else {
			log4jProp.put("log4j.appender." + appenderName, "org.apache.log4j.RollingFileAppender");
			log4jProp.put("log4j.appender." + appenderName + ".File", fileName);
			log4jProp.put("log4j.appender." + appenderName + ".Append", "true");
			// The rolling file is capped at 10000KB with three backups kept.
			log4jProp.put("log4j.appender." + appenderName + ".MaxFileSize", "10000KB");
			log4jProp.put("log4j.appender." + appenderName + ".MaxBackupIndex", "3");
		}

		if (appendFields != null) {
			for (int i = 0; i < appendFields.length; i += 2) {
				log4jProp.put(appendFields[i], appendFields[i + 1]);
			}
		}

		// Echoes every resulting log4j property to stdout before applying them.
		for (Iterator iter = log4jProp.entrySet().iterator(); iter.hasNext();) {
			Map.Entry mapEntry = (Map.Entry)iter.next();
			System.out.println("[" + mapEntry.getKey() + "]='" + mapEntry.getValue() + "'");
		}
		// Clears any earlier log4j setup so only the properties built here take effect.
		BasicConfigurator.resetConfiguration();

		PropertyConfigurator.configure(log4jProp);
	}

	private static void timestamp(String msg) {
		// S prints milliseconds unpadded, so 5 ms shows as ".5", not ".005".
		DateFormat fmt = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.S");
		System.out.println(fmt.format(new Date()) + " " + msg);
	}
} /* ---- End of class Jfiletacq ---- */
