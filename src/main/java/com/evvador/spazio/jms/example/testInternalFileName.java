/*
 * Connects to a queue manager directly, without JNDI, sends a one-line text file to the queue
 * "QUEUE", then browses that queue and prints one string property of each file it finds. Only
 * JMSException is caught, so other runtime failures end the program.
 */
package com.evvador.spazio.jms.example;

import com.evvador.javax.jms.SpazioFile;
import com.evvador.javax.jms.SpazioQueueBrowser;
import com.evvador.javax.jms.SpazioTextFile;
import com.evvador.spazio.jms.SPQueueConnection;
import com.evvador.spazio.jms.SPQueueConnectionFactory;
import com.evvador.spazio.jms.SPQueueSender;
import com.evvador.spazio.jms.SPQueueSession;

import java.util.Enumeration;

import javax.jms.JMSException;
import javax.jms.Queue;

public class testInternalFileName {

	public static void main(String[] args) {
		try {
			SPQueueConnectionFactory fact = new SPQueueConnectionFactory();
			fact.setQueueManager("DemoQM");
			fact.setScriptApi(true);
			fact.setTraceApi(true);
			fact.setVersionCheck(false);
			
			SPQueueConnection conn = (SPQueueConnection)fact.createConnection();
			SPQueueSession sess = (SPQueueSession)conn.createQueueSession(false, SPQueueSession.AUTO_ACKNOWLEDGE);
			
			Queue queue = sess.createQueue("QUEUE");
			
			SPQueueSender snd = (SPQueueSender)sess.createSender(queue);
			SpazioTextFile file = sess.createTextFile();
			// The file body is cleared against the sender that will send it, before any lines are
			// written.
			file.clearBody(snd);
			file.writeLine("Ciao");
			snd.send(file);

			
			SpazioQueueBrowser browser = (SpazioQueueBrowser)sess.createBrowser(queue);

			Enumeration nav = browser.getEnumeration();

			// The browser lists every file on the queue, so files left by earlier runs are printed
			// too, not only the one just sent.
			while (nav.hasMoreElements()) {
				// The cast assumes that each browsed element is a SpazioFile; any other message
				// type throws ClassCastException, which is not caught.
				SpazioFile browsed = (SpazioFile) nav.nextElement();
				String intFileName = browsed.getStringProperty("JMS_EVVADOR_SELECTOR_8190");
				System.out.println("intFileName: " + intFileName + "\n");
			}
			
			
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}
}
