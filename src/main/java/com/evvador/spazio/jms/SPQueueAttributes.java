package com.evvador.spazio.jms;

import org.apache.log4j.Logger;

/**
 * SPQueueAttributes class.
 * <br>It is used to store the information about one or more message queues, alias queues or model queues
 * <br>when issuing a queue interrogation
 * 
 */
public class SPQueueAttributes {

    static final String _RCSID = "$Id: SPQueueAttributes.java,v 1.2 2007/05/31 16:15:40 userB Exp $";

    private static final Logger log = Logger.getLogger(SPQueueAttributes.class);
	
    private String queueName;
	private int queueType;
	private String queueDescription;
	private boolean inhibitGet;
	private boolean inhibitPut;
	private int defaultPersistence;
	private int defaultPriority;
	private String creationDate;
	private String creationTime;
	private String updateDate;
	private String updateTime;
	private int addressType;
	private int maxFileQueueDepth;
	private int currentFileDepth;
	private long maxFileLen;
	private boolean shareability;
	private String defaultFileUserClass;
	private int defaultInputOpenOption;
	private String remoteQueueName;
	private String remoteQMgrName;
	private int remoteQueueType;
	private String fileTransportName;
	private int maxRetry;
	private int restartInterval;
	private int deliveryMode;
	private int maxDeliveryInterval;
	private String deliveryStartTime;
	private String deliveryEndTime;
	private String transportClass;
	private String baseQueueName;
	
	
	/**
	 * Get the Address Type of the queue.
	 * 
	 * 	@return Address Type of the queue (see com.evvador.javax.jms.SpazioQueue.ADDRESS_TYPE_*
	 * 
	 * 	@see com.evvador.javax.jms.SpazioQueue#getAddrType()
	 */
	public int getAddressType() {
		return addressType;
	}

	/**
	 * @param addrType The addressType to set.
	 */
	public void setAddressType(int addrType) {
		this.addressType = addrType;
	}

	/**
	 * Get the Base Queue Name of the alias queue.
	 * 
	 * 	@return Base queue name 
	 * 
	 */
	public String getBaseQueueName() {
		return baseQueueName;
	}

	/**
	 * @param baseQName The baseQueueName to set.
	 */
	public void setBaseQueueName(String baseQName) {
		this.baseQueueName = baseQName;
	}

	/**
	 * Get the creation date of the description of the queue.
	 * 
	 * 	@return Creation date
	 * 
	 */
	public String getCreationDate() {
		return creationDate;
	}

	/**
	 * @param creationDate The creationDate to set.
	 */
	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	/**
	 * Get the creation time of the description of the queue.
	 * 
	 * 	@return Creation time
	 * 
	 */
	public String getCreationTime() {
		return creationTime;
	}

	/**
	 * @param creationTime The creationTime to set.
	 */
	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}

	/**
	 * Get the current depth of the queue.
	 * 
	 * 	@return Current depth of the queue.
	 * 
	 */
	public int getCurrentFileDepth() {
		return currentFileDepth;
	}

	/**
	 * @param currFileDepth The currentFileDepth to set.
	 */
	public void setCurrentFileDepth(int currFileDepth) {
		this.currentFileDepth = currFileDepth;
	}

	/**
	 * @return Returns the defaultFileUserClass.
	 */
	public String getDefaultFileUserClass() {
		return defaultFileUserClass;
	}

	/**
	 * @param defFileUClass The defaultFileUserClass to set.
	 */
	public void setDefaultFileUserClass(String defFileUClass) {
		this.defaultFileUserClass = defFileUClass;
	}

	/**
	 * Get the default share option for applications opening the queue for input
	 *  (see com.evvador.javax.jms.SpazioQueue.DEFINPUT_*)
	 * 	
	 * 	@return Default input open option
	 * 	@see com.evvador.javax.jms.SpazioQueue#getDefaultInputOpenOption()
	 */
	public int getDefaultInputOpenOption() {
		return defaultInputOpenOption;
	}

	/**
	 * @param defInputOpenOption The defaultInputOpenOption to set.
	 */
	public void setDefaultInputOpenOption(int defInputOpenOption) {
		this.defaultInputOpenOption = defInputOpenOption;
	}

	/**
	 * Get the default persistence of the queue.
	 * 	
	 * 	@return Default persistence (see com.evvador.javax.jms.SpazioQueue.FFN_QUEUE_DEF_PERSISTENCE_*)
	 * 	
	 * 	@see com.evvador.javax.jms.SpazioQueue#getDefaultPersistence()
	 */
	public int getDefaultPersistence() {
		return defaultPersistence;
	}

	/**
	 * @param defPersistence The defaultPersistence to set.
	 */
	public void setDefaultPersistence(int defPersistence) {
		this.defaultPersistence = defPersistence;
	}

	/**
	 * Get the default priority of the messages put.
	 * 
	 * 	@return Default message priority
	 * 
	 */
	public int getDefaultPriority() {
		return defaultPriority;
	}

	/**
	 * @param defPriority The defaultPriority to set.
	 */
	public void setDefaultPriority(int defPriority) {
		this.defaultPriority = defPriority;
	}

	/**
	 * Get the delivery end time.
	 * 	
	 * 	@return Message delivery end time
	 *  @see #getDeliveryMode
	 *  @see #getDeliveryStartTime
	 *  @see com.evvador.javax.jms.SpazioQueue#getDeliveryEndTime()
	 * 
	 */
	public String getDeliveryEndTime() {
		return deliveryEndTime;
	}

	/**
	 * @param deliveryEndTime The deliveryEndTime to set.
	 */
	public void setDeliveryEndTime(String deliveryEndTime) {
		this.deliveryEndTime = deliveryEndTime;
	}

	/**
	 * Get the message delivery behaviour.
	 * 	(see com.evvador.javax.jms.SpazioQueue.FFN_QUEUE_DELIVERY_MODE_*)
	 * 	 
	 *  @return Delivery mode
	 * 
	 *  @see #getDeliveryEndTime
	 *  @see #getDeliveryStartTime
	 *  @see com.evvador.javax.jms.SpazioQueue#getDeliveryMode()
	 */
	public int getDeliveryMode() {
		return deliveryMode;
	}

	/**
	 * @param deliveryMode The deliveryMode to set.
	 */
	public void setDeliveryMode(int deliveryMode) {
		this.deliveryMode = deliveryMode;
	}

	/**
	 * Get the start delivery time.
	 * 
	 *  @return Deliver start time
	 *  
	 * 	@see #getDeliveryEndTime
	 *  @see #getDeliveryMode	
	 *  @see com.evvador.javax.jms.SpazioQueue#getDeliveryStartTime()
	 * 
	 */
	public String getDeliveryStartTime() {
		return deliveryStartTime;
	}

	/**
	 * @param deliveryStartTime The deliveryStartTime to set.
	 */
	public void setDeliveryStartTime(String deliveryStartTime) {
		this.deliveryStartTime = deliveryStartTime;
	}

	/**
	 * Get the File Transport Name of the queue.
	 * 
	 *  @return File Transport Name
	 *  
	 * 	@see com.evvador.javax.jms.SpazioQueue#getFileTransportName()
	 * 
	 */
	public String getFileTransportName() {
		return fileTransportName;
	}

	/**
	 * @param fileTranspName
	 *            The fileTransportName to set.
	 */
	public void setFileTransportName(String fileTranspName) {
		this.fileTransportName = fileTranspName;
	}

	/**
	 * @return Returns the inhibitGet.
	 */
	public boolean isInhibitGet() {
		return inhibitGet;
	}

	/**
	 * @param inhibitGet
	 *            The inhibitGet to set.
	 */
	public void setInhibitGet(boolean inhibitGet) {
		this.inhibitGet = inhibitGet;
	}

	/**
	 * @return Returns the inhibitPut.
	 */
	public boolean isInhibitPut() {
		return inhibitPut;
	}

	/**
	 * @param inhibitPut
	 *            The inhibitPut to set.
	 */
	public void setInhibitPut(boolean inhibitPut) {
		this.inhibitPut = inhibitPut;
	}

	/**
	 * @return Returns the maxDeliveryInterval.
	 */
	public int getMaxDeliveryInterval() {
		return maxDeliveryInterval;
	}

	/**
	 * @param maxDeliveryInterval
	 *            The maxDeliveryInterval to set.
	 */
	public void setMaxDeliveryInterval(int maxDeliveryInterval) {
		this.maxDeliveryInterval = maxDeliveryInterval;
	}

	/**
	 * @return Returns the maxFileLen.
	 */
	public long getMaxFileLen() {
		return maxFileLen;
	}

	/**
	 * @param maxFileLen
	 *            The maxFileLen to set.
	 */
	public void setMaxFileLen(long maxFileLen) {
		this.maxFileLen = maxFileLen;
	}

	/**
	 * @return Returns the maxFileQueueDepth.
	 */
	public int getMaxFileQueueDepth() {
		return maxFileQueueDepth;
	}

	/**
	 * @param maxFileQDepth
	 *            The maxFileQueueDepth to set.
	 */
	public void setMaxFileQueueDepth(int maxFileQDepth) {
		this.maxFileQueueDepth = maxFileQDepth;
	}

	/**
	 * @return Returns the maxRetry.
	 */
	public int getMaxRetry() {
		return maxRetry;
	}

	/**
	 * @param maxRetry
	 *            The maxRetry to set.
	 */
	public void setMaxRetry(int maxRetry) {
		this.maxRetry = maxRetry;
	}

	/**
	 * @return Returns the queueDescription.
	 */
	public String getQueueDescription() {
		return queueDescription;
	}

	/**
	 * @param description
	 *            The queueDescription to set.
	 */
	public void setQueueDescription(String description) {
		this.queueDescription = description;
	}

	/**
	 * @return Returns the queueName.
	 */
	public String getQueueName() {
		return queueName;
	}

	/**
	 * @param name
	 *            The queueName to set.
	 */
	public void setQueueName(String name) {
		this.queueName = name;
	}

	/**
	 * @return Returns the remoteQMgrName.
	 */
	public String getRemoteQMgrName() {
		return remoteQMgrName;
	}

	/**
	 * @param remoteQMgrName
	 *            The remoteQMgrName to set.
	 */
	public void setRemoteQMgrName(String remoteQMgrName) {
		this.remoteQMgrName = remoteQMgrName;
	}

	/**
	 * @return Returns the remoteQueueName.
	 */
	public String getRemoteQueueName() {
		return remoteQueueName;
	}

	/**
	 * @param remoteQName
	 *            The remoteQueueName to set.
	 */
	public void setRemoteQueueName(String remoteQName) {
		this.remoteQueueName = remoteQName;
	}

	/**
	 * @return Returns the remoteQueueType.
	 */
	public int getRemoteQueueType() {
		return remoteQueueType;
	}

	/**
	 * @param remoteQType
	 *            The remoteQueueType to set.
	 */
	public void setRemoteQueueType(int remoteQType) {
		this.remoteQueueType = remoteQType;
	}

	/**
	 * @return Returns the restartInterval.
	 */
	public int getRestartInterval() {
		return restartInterval;
	}

	/**
	 * @param restartInterval
	 *            The restartInterval to set.
	 */
	public void setRestartInterval(int restartInterval) {
		this.restartInterval = restartInterval;
	}

	/**
	 * @return Returns the shareability.
	 */
	public boolean isShareability() {
		return shareability;
	}

	/**
	 * @param shareability
	 *            The shareability to set.
	 */
	public void setShareability(boolean shareability) {
		this.shareability = shareability;
	}

	/**
	 * @return Returns the transportClass.
	 */
	public String getTransportClass() {
		return transportClass;
	}

	/**
	 * @param transpClass
	 *            The transportClass to set.
	 */
	public void setTransportClass(String transpClass) {
		this.transportClass = transpClass;
	}

	/**
	 * Get the Queue Type.
	 * 
	 * 	@return Type of queue hosted by Spazio
	 * 
	 * 	@see com.evvador.javax.jms.SpazioQueue#getQueueType()
	 */
	public int getQueueType() {
		return queueType;
	}

	/**
	 * @param type
	 *            The queueType to set.
	 */
	public void setQueueType(int type) {
		this.queueType = type;
	}

	/**
	 * Get the update date of the queue properties.
	 * 	
	 * 	@return Update date
	 * 
	 */
	public String getUpdateDate() {
		return updateDate;
	}

	/**
	 * @param updateDate
	 *            The updateDate to set.
	 */
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	/**
	 * Get the update time of the queue properties.
	 * 	
	 * 	@return Update time
	 * 
	 */
	public String getUpdateTime() {
		return updateTime;
	}

	/**
	 * @param updateTime
	 *            The updateTime to set.
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	
	/**
	 * Get as a String the main data about this object, one item per line
	 * 
	 * @return Data contained inside this object to print it
	 */
	public String toString() {
		
		// Every trimmed string field must be non-null before this is called, or a
		// NullPointerException is thrown; fields that were never set are null.
		String strFormat = "\nSPFE Queue Descriptor"
			+ "\n------------------------" 
			+ "\n" + "Name: '"+ this.getQueueName().trim() +"'"
			+ "\n" + "Type: "+ this.getQueueType() 
			+ "\n" + "Remote Queue Manager Name: '"+ this.getRemoteQMgrName().trim() +"'"
			+ "\n" + "Remote Queue Name: '"+ this.getRemoteQueueName().trim() +"'"
			+ "\n" + "Description: '"+ this.getQueueDescription().trim() +"'"
			+ "\n" + "Current File Depth: "+ this.getCurrentFileDepth();
		
		return strFormat;  
	}
	
}
