package com.evvador.javax.jms;

import javax.jms.JMSException;

/**
 * SpazioPersistentQueueSessionOperator is the abstraction base for objects
 * contained by a session of persistent objects. Operators are contained 
 * inside by SpazioPersistentQueueSession object.
 * Operators' subclasses only differ by the interface-method types
 * (send ; receive ; browse)
 * according to their recursively defined behaviour.<br>
 * <I>The only base operation is the property setting (type and
 *  other abstract properties). The result of the operator setting
 *  is the connection to the destination accordingly with the
 * <a href="SPQueueSessionOperatorProperty.html"> property list</a>. </I></br>
 *
 * <PRE>
 *     SpazioSession session = (SpazioQueueSession)connection.createQueueSession();
 *     SpazioPersistentQueueSender sender = (SpazioPersistentQueueSender)session.createSender();
 *     sender.setProperty(SpazioQueueSessionOperatorProperty.TYPE, "FILE");
 *     sender.setProperty(SpazioProperty.ID, "id01");
 * </PRE>
 * Using a SpazioPersistentQueueSession with a SpazioProperty.ID property
 * will save the sender properties in the JMS Manager repository when the
 * session  commits or closes.
 * <PRE>
 *     SpazioPersistentQueueSender sender = (SpazioPersistentQueueSender)session.createSender();
 *     sender.setProperty(SpazioQueueSenderProperty.CMP, "true");
 *     sender.setProperty(SpazioQueueSessionOperatorProperty.TYPE, "FILE");
 *     sender.setProperty(SpazioPeristentQueueSessionOperatorProperty.ENTRY_MODALITY, SpazioPersistentQueueSessionOperatorProperty.REMEMBER);
 *     sender.setProperty(SpazioProperty.ID, "id01");
 *     int cnt = 0;
 *     while (goon) {
 *         Thread.sleep(1000);
 *         session.createFileMessage(cnt++);
 *         ...
 *             sender.send(session.createFileMessage(cnt));
 *              ...
 *         session.close();
 *         session.save();
 * </PRE>
 * Later, when the application restarts after a failure, it can retrieve
 * the previous sender properties calling
 * <CODE>SpazioQueueSession.retrieve</CODE>
 * and restart to send its files starting from where it stopped.
 * Setting the entry modality to REMEMBER the sender will have to send
 * also the relative filename and position in file where it stops
 * sending files:
 * <PRE>
 *    ...
 *     SpazioPersistentQueueSender retrievedSender = (SpazioPersistentQueueSender)session.retrieveSender("id01");
 *     String fn = retrievedSender.getProperty(SpazioQueueSessionOperatorProperty.RST_LAST_POSITION_FILENAME);
 *     int pos = Integer.getInteger(retrievedSender.getProperty(SpazioQueueSessionOperatorProperty.RST_LAST_POSITION)).intValue();
 *     String before = new String("PRIMA");
 *     String after = new String("DOPO");
 *     retrievedSender.setProperty(SpazioQueueSessionOperatorProperty.RST_LOGICAL_BOUNDS_BEFORE, before);
 *     retrievedSender.setProperty(SpazioQueueSessionOperatorProperty.RST_LOGICAL_BOUNDS_AFTER, after);
 *     SpazioRestartableFile rf = new SpazioRestartableFile(fn, pos, before, after);
 *     retrievedSender.send(rf);
 *     ...
 *     SpazioPersistentQueueReceiver retrievedReceiver = (SpazioPersistentQueueReceiver)session.retrieveReceiver("id02");
 *     ...
 * </PRE> 
 * Suspend a receiver and a sender
 * <PRE>
 *     //Create sender
 *     Properties p1 = new Properties();
 *     p1.setProperty(SPQueueSessionOperatorProperty.QUEUE_NAME, "46_ATM_msg_Q");
 *     p1.setProperty(SPProperty.SERVER_NAME, "<i>spmg_server</i>");
 *     p1.setProperty(SPProperty.SERVER_TYPE, SPProperty.SP2);
 *     p1.setProperty(SPProperty.SERVER_PROTOCOL, SPProperty.CLONE);
 *     p1.setProperty(SPProperty.SYSTEM, "test");
 *     p1.setProperty(SPProperty.USER, "JMSUser");
 *     p1.setProperty(SPProperty.PASSWORD, "<i>your_password</i>");
 *     p1.setProperty(SPProperty.ADDR_TYPE, SPProperty.SP2);
 *     p1.setProperty(SPProperty.ID, "testSuspendResume01");
 *     p1.setProperty(SPProperty.SPMG, "false");    
 * 
 *     // Get Jms satellite connection
 *     SpazioConnectionFactory factory = (SpazioConnectionFactory)new com.evvador.ivy.jms.SpazioConnectionFactoryProxy(p1);
 *     factory.setSelectedServer("<i>server_name</i>");
 * 
 *     Connection connection = factory.createConnection("<i>your_user</i>", "<i>your_pass</i>"); 
 *     SpazioQueueSession session = (SpazioQueueSession)connection.createQueueSession();
 *     SpazioPersistentQueueSender sender2 = (SpazioPersistentQueueSender)session.retrieveSender(SPR.ID_KEY);
 *     SpazioPersistentQueueReceiver receiver2 = (SpazioPersistentQueueReceiver)session.retrieveReceiver(SPR.ID_KEY); 
 *     SpazioUBytesMessage in = (SpazioUBytesMessage)receiver2.receive(10000);
 *     out.println(in.getText()); 
 *     receiver2.suspend();
 * 
 *     // Resuming a suspended receiver and getting message
 *     session = (SpazioQueueSession)connection.createQueueSession();
 *     receiver2 = (SpazioPersistentQueueReceiver)session.retrieveReceiver(SPR.ID_KEY);
 *     QueueBrowser browser = session.createBrowser(receiver2.getQueue()); 
 *     Enumeration enum = browser.getEnumeration();
 *     if (enum != null) 
 *     {
 *         while(enum.hasMoreElements()) {
 *             SpazioUBytesMessage m = (SpazioUBytesMessage) enum.nextElement();
 *             out.println("FOUND msg: "+ m.getText());
 *         }
 *     }
 *             
 * 
 *    // add persistent sender to exisiting receiver
 *    SpazioPersistentQueueSender sender3 = (SpazioPersistentQueueSender)
 *                                 session.retrieveSender(SPR.ID2_KEY);
 *    if (sender3 == null)
 *    {
 *        filename2 =  getMaxStringResourceAsString(SPR.PROP_USER_OBJ_SENDER, 
 *                                                  "spazio.dat");
 *        if (filename2.compareTo(filename) != 0)
 *        {
 *            String filename2 =  getMaxStringResourceAsString(SPR.PROP_USER_OBJ_SENDER, 
 *                                                  "spazio.dat");
 *            SpazioFile msg = session.createBytesMessage();
 *            msg.setProperty(SPProperty.TYPE, SPProperty.CMP);
 *            sender3 = (SpazioPersistentQueueSender)session.createSender(msg);
 *            sender3.setProperty(SPProperty.ADDR_TYPE, SPProperty.SP2);
 *            sender3.setProperty(SPProperty.SERVER_NAME, spmg2);
 *            ((SpazioQueueSender)sender3).send(receiver2.getQueue(), msg);
 *            session.commit();
 *        }
 *    }
 *     
 *    session.close();
 *    browser.close()
 *    
 * <PRE>
 *
 * There are three subclasses: SpazioPersistentQueueSender, SpazioPersistentQueueReceiver
 * and SpazioPersistentBrowser.
 *
 * <br><br>See:
 * <a href="SpazioPersistentQueueSession.html">SpazioPersistentQueueSession</a>
 * <a href="SpazioUserObject.html">SpazioUserObject</a>
 * <a href="SpazioPersistentQueueSender.html">SpazioPersistentQueueSender</a>
 * <a href="SpazioPersistentQueueReceiver.html">SpazioPersistentQueueReceiver</a>
 * <a href="SpazioPersistentQueueBrowser.html">SpazioPersistentQueueBrowser</a>
 *
 */

public interface SpazioPersistentQueueSessionOperator extends SpazioQueueSessionOperator, SpazioPersistentObject {
    /**
     * Suspending an operator freezes only that operator and leaves its session running; its stored
     * properties let it be retrieved by ID in a later session.
     */
    public static final String _RCSID = "$Id: SpazioPersistentQueueSessionOperator.java,v 1.3 2004/06/03 11:45:16 dev02 Exp $";

   /**
    * Sets flag on operator freeze, i.e. status or create is asked inside, other ones are 
    * rejected.
    * @exception JMSException if some problem
    */
   public void suspend() throws JMSException;

}  // End of SpazioPersistentQueueSessionOperator
