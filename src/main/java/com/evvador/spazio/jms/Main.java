/*
 * Command-line tool that binds Spazio JMS administered objects into a JNDI directory or lists the
 * ones already bound. main first checks the arguments, then calls setUpJNDI, which loads
 * properties from a classpath resource and stores an InitialContext in the shared static ctx.
 * Every later lookup, listing or rebind goes through ctx, so setUpJNDI must run first. In bind
 * mode an SPQueueConnectionFactory or SPQueue is built from the third argument, and setParameters
 * turns any further name=value arguments into its URL parameters. The object is then rebound under
 * the given JNDI name. In -v mode the root bindings are printed instead.
 */
package com.evvador.spazio.jms;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Main : main class for the Binder utility
 *
 */
public class Main {
    static final String _RCSID = "$Id: Main.java,v 1.23 2007/01/24 09:44:45 dev01 Exp $";
    /**
     * JNDI Context
     */
    protected static Context ctx = null;
    
    /**
     * Matched case-insensitively, so "-V" also selects listing mode; it is the only form accepted
     * with a single argument.
     */
    final static String showOption = "-v";
    /**
     * Main method
     *
     * @param args a <code>String[]</code> containing the command line arguments
     */
    public static void main(String[] args) {
        // if args.length lower than 3 show the usage on the screen
        if ((args.length < 3) && !(args.length == 1 && args[0].equalsIgnoreCase(showOption))) {
            // Reached with fewer than three arguments unless the only argument is -v; for example
            // "Queue SP_MyQueue" prints usage, while "-v" goes on to listing.
            printUsage();
            return;
        }
        
        // Set-up jndi properties and create the initial context
        setUpJNDI();
        
        String type = args[0];
        String jndiName = "";
        String name = "";
        // In listing mode jndiName and name stay empty, since the listing uses neither.
        if (!type.equalsIgnoreCase(showOption)) {
            jndiName = args[1];
            name = args[2];
        }
        // Stays null in listing mode or when failure comes before an object is built, so the error
        // message can show 'null'.
        SPObject bindObj = null;
        
        try {
            // if type is equals to QueueConnectionFactory
            if (type.equals("QueueConnectionFactory")) {
                SPQueueConnectionFactory newFact = new SPQueueConnectionFactory();
                newFact.setQueueManager(name);
                bindObj = newFact;
            } else if (type.equals("Queue")) {
                // Create a new SPQueue and set as queue name the name variable
                SPQueue newQueue = new SPQueue();
                newQueue.setQueueName(name);
                bindObj = newQueue;
            } else if (type.equalsIgnoreCase(showOption)) {
                // An empty name lists the bindings at the root of the context. Entries that are
                // neither factory nor queue leave val null and are skipped without output.
                NamingEnumeration names = ctx.listBindings("");
                while(names.hasMore()) {
                    Binding bd = (Binding)names.next();
                    Object obj = bd.getObject();
                    String val = null;
                    if (obj instanceof SPQueueConnectionFactory) {
                        val = ((SPQueueConnectionFactory) obj).getURLParameters();
                    } else if (obj instanceof SPQueue) {
                        val = ((SPQueue) obj).getURLParameters();
                    }
                    if (val != null) {
                        System.out.println(bd.getName() + "=" + val);
                    }
                }
                // Returns before setParameters and rebind, so listing never changes the directory.
                return;
            } else {
                // Type names other than -v are compared case-sensitively, so "queue" in lower case
                // ends here with the usage text.
                printUsage();
                return;
            }
            // set object parameters
            setParameters(bindObj, args);
            
            // rebind the object to the JNDI name
            ctx.rebind(jndiName, bindObj);
            
            // show bind information
            System.out.println("----------[BIND INFORMATION]-----------\n"
                               + "Class: \n  " + bindObj.getClass().getName() + "\n"
                               + "JNDI Name: \n" + "  " + jndiName + "\n"
                               + "URL: \n" + "  " + bindObj.getURL() + "\n"
                               + "---------------------------------------"
                               );
        } catch (Exception exc) {
            // Failures from listing, setParameters or rebind all end here. They are printed to
            // stderr, and main then returns normally without calling System.exit.
            System.err.println("Error binding object '"+bindObj+"' to '"+jndiName+"'");
            exc.printStackTrace();;
        }
    }
    
    /**
     * Set parameters
     *
     * @param obj an <code>Object</code>
     * @param parms a <code>String[]</code>
     * @exception Exception if an error occurs
     */
    private static void setParameters(Object obj, String[] parms) throws Exception {
        // Arguments from index 3 on are joined with '&' in order. Each value is URL-encoded and
        // each name is copied as is; for example "username=my user" becomes "username=my+user".
        // With exactly three arguments the empty string is set.
        boolean first = true;
        StringBuffer urlParms = new StringBuffer();
        for (int i = 3; i < parms.length; i++) {
            if (first) {
                first = false;
            } else {
                urlParms.append("&");
            }
            // Only the first '=' splits, so "a=b=c" gives name "a" and value "b=c", which is
            // encoded as "b%3Dc".
            int eq = parms[i].indexOf('=');
            if (eq < 0) {
                // Thrown before setURLParameters is called, so main's catch reports it and the
                // object is never rebound.
                throw new Exception("Invalid parameter assignment '"+parms[i]+"'");
            }
            urlParms.append(parms[i].substring(0, eq));
            urlParms.append("=");
            urlParms.append(URLEncoder.encode(parms[i].substring(eq+1)));
        }
        ((SPObject) obj).setURLParameters(urlParms.toString());
    }
    
    /**
     * Print the bind utility usage on the screen
     */
    private static void printUsage() {
        System.out.println("Evvador JNDI binding utility for SpazioJMS Interface\n"+
                "----------------------------------------------------\n"+
                "Use: java com.evvador.spazio.jms.Main {QueueConnectionFactory|Queue} \n"+
                "          {<jndiName>} {<objectName>} [parameters]\n or \n"+
                "     -v to have just a dump of the jndi repository\n\n"+
                "     QueueConnectionFactory - binds a new QueueConnectionFactory to \n"+
                "                              JNDI Name Server\n"+
                "     Queue                  - binds a new Queue to JNDI Name Server\n"+
                "     <jndiName>             - the JNDI name to bind to\n"+
                "     <objectName>           - the Spazio Queue Manager name \n"+
                "                              (QueueConnectionFactory) or Queue Name (Queue)\n"+
                "     [parameters]           - object parameters in the form parmName=value\n\n"+
                
                "Examples:\n\n"+
                "     java com.evvador.spazio.jms.Main QueueConnectionFactory SP_QM1Factory SP_QM1\n"+
                "     >> Binds a new QueueConnectionFactory object to Spazio Queue Manager 'SP_QM1'\n"+
                "        as 'SP_QM1Factory' to the JNDI Server\n\n"+
                
                "     java com.evvador.spazio.jms.Main QueueConnectionFactory SP_QM1Secure SP_QM1_SEC username=myuser password=mypassword\n"+
                "     >> Binds a new QueueConnectionFactory object to Spazio Queue Manager 'SP_QM1_SEC'\n"+
                "        as 'SP_QM1Secure' to the JNDI Server with security parameters (username, password)\n\n"+
                
                "     java com.evvador.spazio.jms.Main Queue SP_MyQueue SP_MYQ\n"+
                "     >> Binds a new Queue object to Spazio Queue 'SP_MYQ' as 'SP_MyQueue' \n"+
                "        to the JNDI Server\n\n"+
                
                "P.S. The JNDI Name Server is identified by the configuration values \n"+
                "     in the 'spjms.jndi.properties' found in the current CLASSPATH search path\n"
                );
        
    }
    
    /**
     * Set up en initialize the jndi properties and create the initial context
     */
    private static void setUpJNDI() {
        // Looked up through Main's class loader, so the file must sit on the classpath and not
        // merely in the working directory.
        String jndiPropfile = "spjms.jndi.properties";
        System.out.println("----[Initialization:START]----");
        System.out.println("Locating '"+jndiPropfile+"' ...");
        URL url = Main.class.getClassLoader().getResource(jndiPropfile);
        Properties jndiProp = new Properties();
        try {
            System.out.println("Configuring JNDI from '"+url+"' ...");
            InputStream jndiStream = url.openStream();
            jndiProp.load(jndiStream);
            System.out.println("JNDI configured.");
        } catch (IOException exc) {
            System.err.println("Cannot load JNDI properties");
            exc.printStackTrace();
            // Unreadable configuration ends the process with status -1 before any argument is
            // acted on.
            System.exit(-1);
        }
        try {
            System.out.println("Initializing JNDI Context ...");
            // The only place ctx is assigned; main relies on it being set before listing or
            // rebinding.
            ctx = new InitialContext(jndiProp);
            System.out.println("JNDI Context ready");
        } catch (NamingException exc) {
            System.err.println("Cannot init JNDI Context");
            exc.printStackTrace();
            System.exit(-1);
        }
        System.out.println("----[Initialization:END]----");;
    }
}
