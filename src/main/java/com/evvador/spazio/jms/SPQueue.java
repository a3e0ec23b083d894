/*
 * Holds a JMS queue address (queue manager, queue name inside a shared SPQID, and address type)
 * together with the options used when opening and sending to that queue. It can be built from a
 * plain name or from a "queue:" URL, and getURL turns it back into a URL. getReference wraps that
 * URL in a JNDI Reference whose factory is SPQueueFactoryJNDI. Equality and hashing use only queue
 * manager, queue name and address type, with null names counting as empty.
 */
package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioQueueSender;
import com.evvador.spazio.struct.SPQID;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;

/**
 * Represent a QUEUE Address
 * <p>
 * It also maintain properties about how to open a queue. </p>
 */

public class SPQueue extends SPObject implements
Queue, Referenceable, Serializable {

    static final String _RCSID = "$Id: SPQueue.java,v 1.34 2006/05/18 15:18:18 userA Exp $";

    public SPQueue() {
        super();
    }

    /**
     * Create jms queue object
     *
     * @param name queue name
     */
    public SPQueue(String name) {
      this();
      // The queue manager stays null, so getURL later writes an empty host for a queue built this
      // way.
      spQid.QName = name;
    }

    /**
     * Create jms queue object
     *
     * @param netUrl like: 'queue://(QMANAGER)/QUEUENAME?encoding=LE&targetClient=1'
     * @see SPURLStreamHandler
     * @see SPQueueFactoryJNDI
     */
    public SPQueue(URL netUrl) throws MalformedURLException {
      this();
      if ( !netUrl.getProtocol().equalsIgnoreCase("queue"))
        throw new MalformedURLException("Unknown protocol '"+netUrl.getProtocol()+"'");
      queueManager = netUrl.getHost();
      String path = netUrl.getPath();
      // Only the text after the last slash is kept: path "/ORDERS" gives "ORDERS", and "/a/b"
      // gives "b".
      spQid.QName = path.substring(path.lastIndexOf('/')+1);
      // The query string, such as "encoding=LE&targetClient=1", is handed to the inherited
      // setURLParameters to fill the remaining options.
      setURLParameters(netUrl.getQuery());
    }

    /**
     * @see javax.jms.Queue#getQueueName()
     */
    public String getQueueName() throws JMSException {
      return spQid.QName;
    }

  /**
   * @see javax.naming.Referenceable#getReference()
   */
  public Reference getReference() throws NamingException {
    try {
      // The reference carries only the URL string, under the address type "URL", so only the state
      // that getURL encodes travels with it.
      Reference ref = new Reference(getClass().getName(), new StringRefAddr("URL", getURL().toExternalForm()), SPQueueFactoryJNDI.class.getName(), null);
      if (log.isDebugEnabled()) {
        log.debug("\n---[Reference]---\n" + ref + "-----------------");
      }
      return ref;
    } catch (Exception e) {
      log.error("Cannot get reference to " + this + "", e);
      throw new NamingException(e.toString());
    }
  }

  /**
   * @see com.evvador.javax.jms.SpazioQueue#setQueueName()
   */
  public void setQueueName(String queueName) {
    spQid.QName = queueName;
  }

  /**
   * @see com.evvador.javax.jms.SpazioQueue#getAddrType()
   */
  public int getAddrType() {
    return addrType;
  }

  /**
   * @see com.evvador.javax.jms.SpazioQueue#setAddrType()
   */
  public void setAddrType(int addrType) {
    this.addrType = addrType;
  }

  public int getOpenOptions() {
    return openOptions;
  }

  /**
   * The order in which a sender opens this queue; never null.
   */
  public SpazioQueueSender.SenderOpenQueueDQLOrder getSenderOpenQueueDQLOrder() {
    return senderOpenQueueDQLOrder;
  }

  /**
   * @see com.evvador.javax.jms.SpazioQueue#setOpenOptions()
   */
  public void setOpenOptions(int openOptions) {
    this.openOptions = openOptions;
  }

  /**
   *  Make a SPQID structure
   */
  SPQID getSPQID() {
    // The address type lives in its own field and is copied into the struct only here, so callers
    // should read the struct through this method. The returned SPQID is the queue's own instance,
    // so a caller's changes to it affect this queue.
    spQid.AddrType = addrType;
    return spQid;
  }

  /**
   * @see com.evvador.javax.jms.SpazioQueue#getCodePage()
   */
  public int getCodePage() {
    return codePage;
  }

  int getEncoding() {
    return encoding;
  }

  int getExpiry() {
    return expiry;
  }

  int getPersistence() {
    return persistence;
  }

  int getPriority() {
    return priority;
  }

  int getTargetClient() {
    return targetClient;
  }

  /**
   * @see com.evvador.javax.jms.SpazioQueue#setCodePage()
   */
  public void setCodePage(int codePage) {
    this.codePage = codePage;
  }

  /**
   * @param encoding
   */
  void setEncoding(int encoding) {
    this.encoding = encoding;
  }

  /**
   * @param expiry
   */
  void setExpiry(int expiry) {
    this.expiry = expiry;
  }

  /**
   * @param persistence
   */
  void setPersistence(int persistence) {
    this.persistence = persistence;
  }

  /**
   * @param priority
   */
  void setPriority(int priority) {
    this.priority = priority;
  }

  /**
   * @param targetClient
   */
  void setTargetClient(int targetClient) {
    this.targetClient = targetClient;
  }

  public String getQueueManager() {
    return queueManager;
  }

  /**
   * @param queueManager
   */
  public void setQueueManager(String queueManager) {
    this.queueManager = queueManager;
  }

 public boolean equals(Object cmp) {
    if ( !(cmp instanceof SPQueue) ) return false;
    SPQueue cmpQueue = (SPQueue) cmp;
    // Null and "" are treated alike, so a queue with a null manager equals one with an empty
    // manager.
    String qMgr1 = queueManager == null ? "" : queueManager;
    String qMgr2 = cmpQueue.queueManager == null ? "" : cmpQueue.queueManager;
    String q1 = spQid.QName == null ? "" : spQid.QName;
    String q2 = cmpQueue.spQid.QName == null ? "" : cmpQueue.spQid.QName;
    // Other options such as priority, fetch size or the secure settings play no part in equality.
    return qMgr1.equals(qMgr2) && q1.equals(q2) && addrType == cmpQueue.addrType;
  }

  public int hashCode() {
    String qMgr1 = queueManager == null ? "" : queueManager;
    String q1 = spQid.QName == null ? "" : spQid.QName;
    // This uses the same three inputs and null handling as equals, so equal queues get equal
    // hashes; integer overflow in the sum only wraps.
    return qMgr1.hashCode() + q1.hashCode() + addrType;
  }

  /**
   * @see SPObject#getURL()
   */
  public URL getURL() {
    try {
      String urlStr = "queue://"+(queueManager == null ? "" : queueManager )+"/"+spQid.QName+"/?"+getURLParameters();
      // The explicit handler lets java.net.URL accept the "queue" protocol, which it does not know
      // by default.
      return new URL(null, urlStr, SPURLStreamHandler.getInstance());
    } catch (Exception e) {
      // On any failure this method logs and returns null instead of throwing, so callers must
      // expect null.
      log.error(e);
      return null;
    }
  }

  /**
   * @see com.evvador.javax.jms.SpazioQueue#setFetchSize()
   */
  public void setFetchSize(int rows) throws JMSException {
    // Zero means unset; SPQueueBrowser.getDefFetchSize then falls back to the connection factory's
    // value.
    this.fetchSize = rows;
  }

  /**
   * @see com.evvador.javax.jms.SpazioQueue#getFetchSize()
   */
  public int getFetchSize() throws JMSException {
    return fetchSize;
  }

  public int getCCSID() {
    return CCSID;
  }

  public void setCCSID(int ccsid) {
    CCSID = ccsid;
  }

 /**
  * Check if message is in secure mode
  */
 public boolean isSecure() {
   return secure;
 }

 /**
  * Set message secure mode
  */
 public void setSecure(boolean secure) {
   this.secure = secure;
 }

 /**
  * @see com.evvador.javax.jms.SpazioQueue#getSecureRecipientDN
  */
 public String getSecureRecipientDN() {
   return secureRecipientDN;
 }

 /**
  * @see com.evvador.javax.jms.SpazioQueue#setSecureRecipientDN
  */
 public void setSecureRecipientDN(String secureRecipientDN) {
   this.secureRecipientDN = secureRecipientDN;
 }

 /**
  * @see com.evvador.javax.jms.SpazioQueue#getSecureVirtualCode()
  */
 public String getSecureVirtualCode() {
   return secureVirtualCode;
 }

 /**
  * @see com.evvador.javax.jms.SpazioQueue#setSecureVirtualCode()
  */
 public void setSecureVirtualCode(String secureVirtualCode) {
   this.secureVirtualCode = secureVirtualCode;
 }


  /**
   * Created once per queue and changed in place by the setters and by getSPQID.
   */
  private SPQID spQid = new SPQID();

 private int openOptions = 0;
 /**
  * This starts at the sender default, and this class offers no setter for it.
  */
 private SpazioQueueSender.SenderOpenQueueDQLOrder senderOpenQueueDQLOrder =
     SpazioQueueSender.SENDER_OPEN_QUEUE_DQL_ORDER_DEFAULT;
 private int priority = 0;
 private int expiry = 0;
 private int persistence = 0;
 private int codePage = 0;
 private int targetClient = 0;
 private int encoding = 0;
 private String queueManager = null;
 private int addrType = 0;
 private int fetchSize = 0;
 /**
  * The CCSID starts at 1, while the other numeric options start at 0.
  */
 private int CCSID = 1;

 /**
  * Secure mode flag for sent messages
  */
 private boolean secure = false;

 private String secureVirtualCode;
 /**
  * Distinguished names of the authorized recipients in secure mode
  */
 private String secureRecipientDN;

}
