/*
 * Reads JNDI settings from a classpath resource, opens an initial context with them, and binds
 * four objects under fixed names: a plain queue connection factory and queue, then a secure queue
 * and a factory set up for a cryptographic token. Every bind uses rebind, so running the example
 * again replaces the existing entries instead of failing on duplicate names. Any failure is caught
 * once in main and printed, and bindings made before the failure stay in place.
 */
package com.evvador.spazio.jms.example;

import com.evvador.spazio.jms.SPQueue;
import com.evvador.spazio.jms.SPQueueConnectionFactory;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.log4j.Logger;

public class SetupJNDIExample {
    public final static String QUEUE_NAME           = "Q0";
    public final static String QUEUE_MANAGER_NAME   = "DemoQM";
    
    public final static String TARGET_QUEUE_NAME    = "DemoQueueTarget";

    final static String _RCSID = "$Id: SetupJNDIExample.java,v 1.27 2007/02/05 16:44:15 devuser2 Exp $";

    /**
     * Static version.
     */
    public static void printDoc() {
        System.out.println("This test shows how to set-up the Spazio JMS objects on JNDI Server\n" +
                           "configured in $SPAZIO/java/spjms.jndi.properties.\n");
        BaseClientExample.printReq();
    }

    static Logger logger = Logger.getLogger(SetupJNDIExample.class);

    
    /**
     * Real Example.
     */
    public static void main(String[] args) {
        try {
            logger.debug("Setting JNDI...");
                        
            Properties ctxProps = new Properties();
            logger.debug("Reading spjms.jndi.properties...");
            // The resource is looked up through the system class loader, so the file must be on
            // the classpath; if it is absent the stream is null, load throws, and the catch block
            // reports the error before any binding is made.
            ctxProps.load(
                ClassLoader.getSystemResourceAsStream("spjms.jndi.properties")
            );
            logger.debug("spjms.jndi.properties contains:\n" + ctxProps.toString());
            // Creates the JNDI context from the properties read above
            Context ctx = new InitialContext(ctxProps);
            
            // Write a QueueConnectionFactory
            SPQueueConnectionFactory fact = new SPQueueConnectionFactory();
            fact.setQueueManager(SetupJNDIExample.QUEUE_MANAGER_NAME);
            
            logger.debug("Rebinding MyQM_JNDINAME....");
            // Clients must look up this exact name to get the factory; rebind overwrites any
            // object already bound to it.
            ctx.rebind("MyQM_JNDIName", fact);
            
            // Write a Queue
            SPQueue queue = new SPQueue();
            queue.setQueueName(SetupJNDIExample.QUEUE_NAME);
            
            logger.debug("Rebinding MyQueue_JNDIName...");
            ctx.rebind("MyQueue_JNDIName", queue);

            // Write an Encrypted Queue
            SPQueue queueE2E = new SPQueue();
            // Uses the same queue name as the plain queue, so two JNDI names lead to one queue and
            // differ only in the security settings below.
            queueE2E.setQueueName(SetupJNDIExample.QUEUE_NAME);
            queueE2E.setSecure(true);
            queueE2E.setSecureRecipientDN("CN=Spazio JMS Test Recipient;OU=JMS Development;O=Test Organization");
            queueE2E.setSecureVirtualCode("SIGNENVD");

            logger.debug("Rebinding MyQueue_JNDIName_E2ESec...");
            ctx.rebind("MyQueue_JNDIName_E2ESec", queueE2E);  
            
            // Write a QueueConnectionFactory for Encryption
            SPQueueConnectionFactory factE2E = new SPQueueConnectionFactory();
            // Targets the same queue manager as the plain factory and adds only the token settings
            // used for the secure queue.
            factE2E.setQueueManager(SetupJNDIExample.QUEUE_MANAGER_NAME);
            factE2E.setPKCS11Crypto("TOKSOFT");
            factE2E.setToken("/home/spaziojms/.dstk/mytoken.sdb");
            factE2E.setTokenKeyId("mycert");
            factE2E.setTokenPin("12345678");

            logger.debug("Rebinding MyQM_JNDIName_E2ESec...");
            ctx.rebind("MyQM_JNDIName_E2ESec", factE2E);
            
            System.out.println("JNDI Name Server set-up completed");
        } catch (Exception e ) {
            System.err.println("Error setting up JNDI");
            e.printStackTrace();            
        }

    } // main
    
} // SetupJNDIExample
