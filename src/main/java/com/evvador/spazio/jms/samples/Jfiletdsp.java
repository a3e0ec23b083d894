/*
 * Sends one file to a queue through the Spazio JMS provider, in one of three message forms picked
 * by an optional fourth argument. main checks the arguments and that the file is readable, then
 * fetchCommonParameters reads system properties into the static fields. It also configures the
 * shared connection factory and queue, either directly or through JNDI, and sets up log4j. main
 * then opens a connection and session, builds a text file, variable text record file or external
 * file message, sends it, and commits when transacted. Finally it closes the session and
 * connection and shuts the factory down unless shutdownOnExit says otherwise.
 */
package com.evvador.spazio.jms.samples;

import com.evvador.javax.jms.SpazioExternalFile;
import com.evvador.javax.jms.SpazioQueueSender;
import com.evvador.javax.jms.SpazioTextFile;
import com.evvador.javax.jms.SpazioTextRecordFile;
import com.evvador.spazio.jms.SPQueue;
import com.evvador.spazio.jms.SPQueueConnection;
import com.evvador.spazio.jms.SPQueueConnectionFactory;
import com.evvador.spazio.jms.SPQueueSession;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.Session;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.PropertyConfigurator;

public class Jfiletdsp {
    /**
     * Printed before each usage or file error so the output names the tool.
     */
    static final String _RCSID = "$Id: Jfiletdsp.java,v 1.10 2008/04/22 14:50:32 devuser Exp $";
    /**
     * Built eagerly and configured by fetchCommonParameters; in JNDI mode it is replaced by the
     * looked-up factory.
     */
    static SPQueueConnectionFactory queueConnectionFactory = new SPQueueConnectionFactory();
    /**
     * Stays null until fetchCommonParameters assigns it; main dereferences it when logging and
     * creating the sender.
     */
    static Queue queue = null;
    private static boolean doLog = false;
    private static InitialContext ctx;
    private static boolean useTransaction = false;
    private static String traceFile = null;
    private static boolean useJNDI = false;
    private static String testUser;
    private static String testPassword;
    private static boolean testScriptApi = false;
    private static String queueManagerName;
    private static boolean testTraceApi = false;
    private static boolean testVersionCheck = false;
    private static boolean useRMI;
    private static String queueName;
    private static String fileName;
    /**
     * Compared case-insensitively against "TEXT" and "TEXTREC"; any other value, including the
     * default "remote", sends an external file message.
     */
    private static String localModality;

    public static void main(String[] argv) throws JMSException
    {
        // Exactly three or four arguments are accepted; anything else prints usage and exits with
        // -1.
        if ((argv.length < 3) || (argv.length > 4)) {
            err(_RCSID);
            err("Usage: java com.evvador.spazio.jms.samples.Jfiletdsp Qmgr Queue 'Full File path' [TEXT|TEXTREC]");
            err("Variables: useJNDI=false, dolog, scriptApi, traceApi, traceFile=spjmslog.trace, versionCheck, useRMI, port");
            err("           user, password, codepage=850 (PC), ccsid=1 (ASCII), useTransaction=false, ");
            err(" ");
            err("     Jfiletdsp specific:");
            err("           <none>");
            System.exit(-1);
        }
        queueManagerName = argv[0];
        queueName = argv[1];
        fileName = argv[2];
        localModality = "remote";
        if (argv.length == 4)
            localModality = argv[3];
        File srcFile = new File(fileName);
        // Runs for every mode, so even in the external-file mode the path must be readable on this
        // machine; exit code -2 means missing, -3 means present but unreadable.
        if (!srcFile.canRead()) {
            if (!srcFile.exists()) {
                err(_RCSID);
                err(" file \"" + srcFile.getAbsolutePath() + "\" does not exist.");
                System.exit(-2);
            } else {
                err(_RCSID);
                err(" file \"" + srcFile.getAbsolutePath() + "\" is not readable.");
                System.exit(-3);
            }
        }
        // Must follow the argument parsing, because it reads queueManagerName and queueName to
        // configure the factory and build or look up the queue.
        fetchCommonParameters();
        SPQueueConnection masterConnection = null;
        try {
            {
                masterConnection = (SPQueueConnection) Jfiletdsp.queueConnectionFactory.createQueueConnection();
                log("Connection opened to QMgr: " + Jfiletdsp.queueManagerName + " => " + masterConnection.getQueueManagerName());
                masterConnection.start();
                log("Connection started.");
                log("Sending a file to queue " + queueName + " => " + Jfiletdsp.queue.getQueueName());
                // Under the JMS rules the acknowledge mode is ignored when useTransaction is true,
                // and sends then take effect only on commit.
                SPQueueSession session = (SPQueueSession) masterConnection.createQueueSession(useTransaction, Session.AUTO_ACKNOWLEDGE);
                try {
                    log("NOT PERSISTENT Session started.");
                    SpazioQueueSender sender = (SpazioQueueSender) session.createSender(Jfiletdsp.queue);
                    log("Sender opened for queue " + queueName);
                    if (localModality.equalsIgnoreCase("TEXT")) {
                        log("Sending local text file...");
                        SpazioTextFile file = session.createTextFile();
                        file.setStringProperty("JMS_EVVADOR_SELECTOR_4200$500$2010", new File(fileName).getAbsolutePath()); // set local File name
                        file.setIntProperty("JMS_EVVADOR_SPFFMT_EorEofType", 4); // set EOR
                        file.setStringProperty("JMS_EVVADOR_SPMDESC_CorrelId", fileName);
                        try {
                            // The body is cleared before any line is appended; readLine strips
                            // each line terminator, and lines are written in file order.
                            file.clearBody(sender);
                            BufferedReader inFile = new BufferedReader(new FileReader(new File(fileName)));
                            String str = null;
                            while ((str = inFile.readLine()) != null) {
                                file.writeLine(str);
                            }
                            sender.send(file);
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                            sender.close();
                        }
                        out("local file '" + file.getJMSMessageID() + "' sent.");
                    } else if (localModality.equalsIgnoreCase("TEXTREC")) {
                        log("Sending local var text record file");
                        // Unlike the TEXT branch, read and send errors here are not caught
                        // locally: a JMSException goes to the handler below, other exceptions to
                        // the outer one.
                        SpazioTextRecordFile file = session.createVarTextRecordFile(4);
                        file.setIntProperty("JMS_EVVADOR_SPMDESC_CodedCharSetId", 1); // ascii
                        BufferedReader inFile = new BufferedReader(new FileReader(new File(fileName)));
                        String str = null;
                        file.clearBody(sender);
                        while ((str = inFile.readLine()) != null) {
                            file.writeLine(str);
                        }
                        sender.send(file);
                        out("local file '" + file.getJMSMessageID() + "' sent.");
                    } else { // use external file message
                        log("Sending external file (path is remote!!!); fileName=\"" + fileName + "\"");
                        // The path is passed as given, not made absolute; only its last component
                        // becomes the correlation ID, e.g. "/data/in/report.txt" gives
                        // "report.txt".
                        SpazioExternalFile file = session.createExternalFile(fileName);
                        String fname = new File(fileName).getName();
                        file.setJMSCorrelationID(fname);
                        sender.send(file);
                        out("remote file '" + file.getJMSMessageID() + "' sent.");
                    }
                    // Commit runs only after a successful send; if an exception skips it, the
                    // finally block closes the session without committing.
                    if (useTransaction) {
                        log("Committing transaction...");
                        session.commit();
                    }
                } catch (JMSException e) {
                    e.printStackTrace();
                    err("Sending test file to queue '" + Jfiletdsp.queue + "':" + e);
                } finally {
                    // Closing in finally means the session is released on both success and
                    // JMSException.
                    session.close();
                    log("Session closed.");
                }
            }
        } catch (Exception ex) {
            err("Exception found " + ex.toString());
            ex.printStackTrace();
        } finally {
            // Close errors are swallowed so the factory shutdown below still runs.
            if (masterConnection != null)
                try {
                    masterConnection.close();
                } catch (Exception ignored) {
                }
            if (queueConnectionFactory instanceof SPQueueConnectionFactory) {
                SPQueueConnectionFactory spqcf = (SPQueueConnectionFactory)queueConnectionFactory;
                // The default is "true", and only a case-insensitive "true" keeps it on; e.g.
                // -DshutdownOnExit=no skips the static shutdown.
                if (getVarBoolean("shutdownOnExit", "true", false)) {
                    SPQueueConnectionFactory.shutdown();
                }
            }
        }
    }

    /**
     * Silent until fetchCommonParameters sets doLog, so nothing before that point is printed
     * through here.
     */
    private static void log(String string) {
        if (doLog)
            System.out.println(string);
    }

    /**
     * Errors go to standard output, not standard error, marked only by the prefix.
     */
    private static void err(String string) {
        System.out.println("ERROR: " + string);
    }

    private static void out(String string) {
        System.out.println(string);
    }

    /**
     * A missing or empty system property returns the default without logging; the verbose echo
     * happens only when a value was actually supplied.
     */
    static String getVar(String varName, String def, boolean verbose) {
        String varValue = System.getProperty(varName);
        if ((varValue == null) || (varValue.length() <= 0)) {
            return def;
        }
        if (verbose) {
            log(">>" + varName + "=" + varValue);
        }
        return varValue;
    }

    /**
     * Anything other than "true" in any case is false; e.g. "yes" or "1" both give false.
     */
    static boolean getVarBoolean(String varName, String def, boolean verbose) {
        return getVar(varName, def, verbose).equalsIgnoreCase("true");
    }

    /**
     * A value that does not parse yields 0, not the default; e.g. -Dport=abc gives 0, while an
     * absent port parses the default "1099" to 1099.
     */
    static int getVarInt(String varName, String def, boolean verbose) {
        int ret = 0;
        String var = getVar(varName, def, verbose);
        try {
            ret = Integer.parseInt(var);
        } catch (NumberFormatException e) {
            if (verbose)
                log(">> Invalid number for parameter " + varName + ": " + var);
        }
        return ret;
    }

    /**
     * Possible parameters from the command line:
     * QueueManager
     * <ul>
     * <li>scriptAPI: activate scripting APIs</li>
     * <li>versionCheck: enable server version checking</li>
     * <li>traceApi: activate SPazioAPI tracing</li>
     * <li>traceFile: specify trace file adapter</li>
     * <li>user: login user name</li>
     * <li>password: login user password</li>
     * <li>useRMI: use RMI transport</li>
     * <li>useJNDI: try to use JNDI configuration</li>
     * </ul>
     */
    public static void fetchCommonParameters() {
        // Read first so that later verbose reads can echo their values; the echo of dolog itself
        // runs while doLog is still false.
        doLog = getVarBoolean("dolog", "false", true);
        useTransaction = getVar("useTransaction", "false", true).equalsIgnoreCase("true");
        traceFile = getVar("traceFile", "spjmslog.trace", true);
        // In JNDI mode this factory is replaced by the lookup, so this setting applies only to the
        // direct configuration.
        queueConnectionFactory.setQueueManager(queueManagerName);
        useJNDI = getVarBoolean("useJNDI", "false", true);
        if (!useJNDI) {
            testUser = getVar("user", "", true);
            // Verbose is false so the password is never echoed.
            testPassword = getVar("password", "", false);
            testScriptApi = getVarBoolean("scriptApi", "false", true);
            queueConnectionFactory.setScriptApi(testScriptApi);
            testTraceApi = getVarBoolean("traceApi", "false", true);
            queueConnectionFactory.setTraceApi(testTraceApi);
            testVersionCheck = getVarBoolean("versionCheck", "false", true);
            queueConnectionFactory.setVersionCheck(testVersionCheck);
            useRMI = getVarBoolean("useRMI", "false", true);
            // Transport type 2 and the port are set only when useRMI is true; otherwise the
            // factory keeps its own defaults.
            if (useRMI) {
                queueConnectionFactory.setTransportType(2);
                int port = getVarInt("port", "1099", true);
                queueConnectionFactory.setHostPort(port);
            }
            int codepage = getVarInt("codepage", "850", true);
            int ccsid = getVarInt("ccsid", "1", true);
            queueConnectionFactory.setCodePage(codepage);
            queueConnectionFactory.setCCSID(ccsid);

            queueConnectionFactory.setUsername(testUser);
            queueConnectionFactory.setPassword(testPassword);

            // The start timestamp is printed only on the direct-configuration path.
            timestamp("Starting filetdsp...");
            // The queue is built from the command-line names instead of looked up.
            SPQueue spqueue = new SPQueue();
            spqueue.setQueueName(queueName);
            spqueue.setQueueManager(queueManagerName);
            queue = (Queue)spqueue;
        } else {
            Properties ctxProps = new Properties();
            try {
                // The JNDI properties come from the classpath resource spjms.jndi.properties, and
                // the command-line queue manager and queue names are used as JNDI names; any
                // failure exits with -1.
                ctxProps.load(ClassLoader.getSystemResourceAsStream("spjms.jndi.properties"));
                ctx = new InitialContext(ctxProps);
                try {
                    queueConnectionFactory = (SPQueueConnectionFactory)ctx.lookup(queueManagerName);
                    queue = (Queue)ctx.lookup(queueName);
                } catch (NamingException e1) {
                    System.out.println("Cannot find JNDI name " + queueManagerName);
                    e1.printStackTrace();
                    System.exit(-1);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                System.exit(-1);
            }
        }
        // testTraceApi is set only on the direct-configuration path, so in JNDI mode it keeps its
        // initial false and logging goes to the console at ERROR.
        if (testTraceApi) {
            setupLog4j("DEBUG", "FILE", traceFile,
                            new String[] { "log4j.logger.com.evvador.spazio.api",
                            "DEBUG" });
        } else {
            setupLog4j("ERROR", "CONSOLE", "", null);
        }
    }

    /**
     * additional holds key/value pairs in sequence, key at each even index and its value next, and
     * it must have an even length; pass null when there are none.
     */
    public static void setupLog4j(String level, String appenderName, String filename, String[] additional) {
        Properties log4jProp = new Properties();
        log4jProp.put("log4j.rootCategory", level + ", " + appenderName);
        log4jProp.put("log4j.appender." + appenderName + ".layout", "org.apache.log4j.PatternLayout");
        log4jProp.put("log4j.appender." + appenderName + ".layout.ConversionPattern",
                        "%d [%t] %-5p %c{1} %x - %m%n");
        if (appenderName.equals("CONSOLE")) {
            log4jProp.put("log4j.appender." + appenderName,
                            "org.apache.log4j.ConsoleAppender");
        } else {
            log4jProp.put("log4j.appender." + appenderName,
                            "org.apache.log4j.RollingFileAppender");
            // Used only by the file appender: it appends to the named file, rolls over at 10000KB
            // and keeps three backups.
            log4jProp.put("log4j.appender." + appenderName + ".File", filename);
            log4jProp.put("log4j.appender." + appenderName + ".Append", "true");
            log4jProp.put("log4j.appender." + appenderName
                            + ".MaxFileSize", "10000KB");
            log4jProp.put("log4j.appender." + appenderName
                            + ".MaxBackupIndex", "3");
        }
        if (additional != null) {
            for (int i = 0; i < additional.length; i += 2) {
                log4jProp.put(additional[i], additional[i + 1]);
            }
        }
        // Every resulting log4j property is echoed to standard output before it is applied.
        for (Map.Entry<Object,Object> entry : log4jProp.entrySet()) {
            System.out.println("[" + entry.getKey() + "]='" + entry.getValue() + "'");
        }
        // Resetting first removes appenders from any earlier configuration, so a second call
        // replaces the setup instead of adding to it.
        BasicConfigurator.resetConfiguration();
        PropertyConfigurator.configure(log4jProp);
    }

    /**
     * Outputs a timestamp to the console
     */
    private static void timestamp(String str) {
        // Single "S" prints milliseconds unpadded, so 5 ms shows as ".5" and 250 ms as ".250".
        DateFormat fmt = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.S");
        System.out.println(fmt.format(new Date()) + " " + str);
    }

}
