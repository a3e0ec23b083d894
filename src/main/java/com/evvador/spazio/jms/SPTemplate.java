package com.evvador.spazio.jms;

import com.evvador.javax.jms.SpazioProperty;
import com.evvador.spazio.api.Driver;
import com.evvador.spazio.struct.SPFFMT;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;

import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;

import org.apache.log4j.Logger;

/**
 * Basic class for representing a JMS message.
 * 
 */
public abstract class SPTemplate implements Message,Cloneable {
    static final String _RCSID = "$Id: SPTemplate.java,v 1.45 2007/10/26 13:46:40 cu0018 Exp $";

    /** Output direction. */
    public static final int DIR_OUTPUT = 1;
    /** Input direction. */
    public static final int DIR_INPUT = 2;
    /** Direction unknown */
    public static final int DIR_NONE = 0;
    
    private static Logger log = Logger.getLogger(SPTemplate.class);
    
    /** Table of defined message properties. */
    private static Hashtable propertyNames = new Hashtable();
    /**
     * One formatter is shared by every message; SimpleDateFormat is not thread-safe, so every use
     * synchronizes on the formatter.
     */
    private static SimpleDateFormat putDateTimeFmt = new SimpleDateFormat("ddMMyyyyHHmmss",Locale.US);

    protected Driver api = null;
    
    protected boolean isBrowse = false;
    protected boolean isPersistent = false;
    protected SPQueueSession session;

    /** Spazio message descriptor. */
    protected SPMessageDesc spMessageDesc = new SPMessageDesc();
    /**
     * Built from the descriptor's initial fields; it is rebuilt in setSPMessageDesc and its fields
     * are refreshed on each getJMSMessageID call.
     */
    protected SPJMSMessageID jmsMessageId  = 
        new SPJMSMessageID(spMessageDesc.UClass,spMessageDesc.MsgFileId,spMessageDesc.IntNum);
        
    /** <I>Spazio</I> reply destination. */
    protected Destination JMSReplyTo;
    
    /** Message destination. */
    protected Destination JMSDestination = null;
    
    
    public SPTemplate() {}
    
    /** Constructor.
     * @param session Session that opened the Spazio message file.
     */
    public SPTemplate(SPQueueSession session) {
        this.session = session;
        api = session.getApi();
    }
    
    /** Constructor.
     * @param sessionOperator Session operator whose session opened the Spazio message file.
     */
    public SPTemplate(SPQueueSessionOperator sessionOperator) {
        this.session = sessionOperator.getSession();
        api = session.getApi();
    }
    
    /** Constructor.
     * @param session Session that opened the Spazio message file.
     */
    public SPTemplate(SPQueueSession session,Message template) {
        this.session = session;
        api = session.getApi();
    }
    
    void updateActivityTime() throws JMSException {
        // Messages with no session skip both the open check and the activity update.
        if (session==null)
            return;
        if (!session.state.isOpened())
            throw new javax.jms.IllegalStateException("Session not opened");
        session.updateActivityTime();
    }
    
    //
    //
    //  SPTemplate methods
    //
    //
    /** Gets the Spazio system message descriptor.
     * @return System descriptor.
     */
    protected SPMessageDesc getSPMessageDesc() {
        return spMessageDesc;
    }

    /** Sets the Spazio system message descriptor.
     * @param desc System descriptor.
     */
    protected void setSPMessageDesc(SPMessageDesc desc) {
        spMessageDesc = desc;
        // Rebuilds JMSReplyTo from the new descriptor's reply fields so the header and descriptor
        // stay consistent.
        SPQueue replyTo = new SPQueue();
        replyTo.setQueueManager(spMessageDesc.ReplyToQMgrName);
        replyTo.setQueueName(spMessageDesc.ReplyToQ);
        replyTo.setAddrType(spMessageDesc.ReplyToQAddrType);
        JMSReplyTo = replyTo;
        jmsMessageId = new SPJMSMessageID(desc.UClass,desc.MsgFileId,desc.IntNum);
    }
    
    /** Gets the Spazio file format descriptor.
     * @return File format descriptor.
     */
    protected SPFFMT getSPFFMT() {
        return spMessageDesc.getFileFmt();
    }
    
    
    //
    //
    //  JMS Message methods
    //
    //
    // Header
    /** Gets the JMSMessageID value.
     * @return JMSMessageID value.
     * @throws JMSException Generic JMS exception.
     */
    public String getJMSMessageID() throws JMSException {
        updateActivityTime();
        // Copies the descriptor fields in each time, because property setters can change UClass,
        // MsgFileId or IntNum without going through this object.
        jmsMessageId.setUserClass(spMessageDesc.UClass);
        jmsMessageId.setMsgFileId(spMessageDesc.MsgFileId);
        jmsMessageId.setIntNum(spMessageDesc.IntNum);
        return jmsMessageId.getValue();
    }

    /** Sets the JMSMessageID value.
     * @param messageID JMSMessageID value.
     * @throws JMSException Generic JMS exception.
     */
    public void setJMSMessageID(String messageID) throws JMSException {
        updateActivityTime();
        // Throws if the descriptor is read-only; the ID is parsed first, then split back into the
        // three descriptor fields.
        spMessageDesc.checkWriteAccess("JMSMessageID");
        jmsMessageId.setValue(messageID);
        spMessageDesc.UClass = jmsMessageId.getUserClass();
        spMessageDesc.IntNum = jmsMessageId.getIntNum();
        spMessageDesc.MsgFileId = jmsMessageId.getMsgFileId();
    }
    
    /** Gets the JMSTimestamp value.
     * @return JMSTimestamp value.
     * @throws JMSException Generic JMS exception.
     */
    public long getJMSTimestamp() throws JMSException {
        updateActivityTime();
        try {
            // Date and time are joined as ddMMyyyy plus HHmmss, for example "31122007" + "235959",
            // and parsed in the default time zone.
            Date date;
            synchronized (putDateTimeFmt) {
                date = putDateTimeFmt.parse(spMessageDesc.PutDate.Date+spMessageDesc.PutDate.Time);
            }
            return date.getTime();
        } catch (ParseException e) {
            throw new JMSException(e.toString());
        }
    }
    
    /** Sets the JMSTimestamp value.
     * @param ts JMSTimestamp value.
     * @throws JMSException Generic JMS exception.
     */
    public void setJMSTimestamp(long ts) throws JMSException {
        updateActivityTime();
        spMessageDesc.checkWriteAccess("JMSTimestamp");
        // The formatted 14-character string is split at index 8 into the date and time fields;
        // milliseconds are dropped.
        String date;
        synchronized (putDateTimeFmt) {
            date = putDateTimeFmt.format(new Date(ts));
        }
        spMessageDesc.PutDate.Date = date.substring(0,8);
        spMessageDesc.PutDate.Time = date.substring(8);
    }
    
    
    /** Gets the JMSCorrelationIDasBytes value.
     * @return JMSCorrelationID value as bytes.
     * @throws JMSException Generic JMS exception.
     */
    public byte[] getJMSCorrelationIDAsBytes() throws JMSException {
        updateActivityTime();
        return spMessageDesc.CorrelId;
    }
    
    /** Sets the JMSCorrelationIDasBytes value.
     * @param correlationID JMSCorrelationID value as bytes.
     * @throws JMSException Generic JMS exception.
     */
    public void setJMSCorrelationIDAsBytes(byte[] correlationID) throws JMSException {
        updateActivityTime();
        spMessageDesc.checkWriteAccess("JMSCorrelationID");
        spMessageDesc.CorrelId = correlationID;
    }
    
    /** Sets the JMSCorrelationID value.
     * @param correlationId JMSCorrelationID value.
     * @throws JMSException Generic JMS exception.
     */
    public void setJMSCorrelationID(String correlationId) throws JMSException {
		// The correlation ID is stored as a descriptor property alias, not in the CorrelId byte
		// field used by the byte-array accessors.
		setStringProperty("JMS_EVVADOR_SPMDESC_CorrelId", correlationId);
    }
    
    /** Gets the JMSCorrelationID value.
     * @return JMSCorrelationID value.
     * @throws JMSException Generic JMS exception.
     */
    public String getJMSCorrelationID() throws JMSException {
    	return getStringProperty("JMS_EVVADOR_SPMDESC_CorrelId");
    }
    
    /** Gets the JMSReplyTo value.
     * @return JMSReplyTo value.
     * @throws JMSException Generic JMS exception.
     */
    public Destination getJMSReplyTo() throws JMSException {
        updateActivityTime();
        return JMSReplyTo;
    }
    
    /** Sets the JMSReplyTo value.
     * @param replyTo JMSReplyTo value.
     * @throws JMSException Generic JMS exception.
     */
    public void setJMSReplyTo(Destination replyTo) throws JMSException {
        updateActivityTime();
        spMessageDesc.checkWriteAccess("JMSReplyTo");
        JMSReplyTo = replyTo;
        // Any Destination that is not an SPQueue causes a ClassCastException after JMSReplyTo has
        // already been assigned.
        SPQueue queue = (SPQueue)replyTo;
        spMessageDesc.ReplyToQ = queue.getQueueName();
        spMessageDesc.ReplyToQMgrName = queue.getQueueManager();
        spMessageDesc.ReplyToQAddrType = queue.getAddrType();
    }
    
    /** Gets the JMSDestination value.
     * @return JMSDestination value.
     * @throws JMSException Generic JMS exception.
     */
    public Destination getJMSDestination() throws JMSException {
        updateActivityTime();
        return JMSDestination;
    }
    
    /** Sets the JMSDestination value.
     * @param destination JMSDestination value.
     * @throws JMSException Generic JMS exception.
     */
    public void setJMSDestination(Destination destination) throws JMSException {
        updateActivityTime();
        JMSDestination = destination;
    }
    
    /** Gets the JMSDeliveryMode value.
     * The Spazio Persistence value 0 is mapped onto
     * javax.jms.DeliveryMode.PERSISTENT and the value 1
     * onto javax.jms.DeliveryMode.NON_PERSISTENT.
     * @return JMSDeliveryMode value.
     * @throws JMSException Generic JMS exception.
     */
    public int getJMSDeliveryMode() throws JMSException {
        updateActivityTime();
        // Spazio's flag is the reverse of the intuitive mapping: 0 is persistent and 1 is
        // non-persistent; any other value throws.
        switch (spMessageDesc.Persistence) {
            case 0: return DeliveryMode.PERSISTENT;
            case 1: return DeliveryMode.NON_PERSISTENT;
            default:
                throw new JMSException("Unsupported Spazio persistence flag '"+(spMessageDesc.Persistence)+"'");
        }
    }
    
    /** Sets the JMSDeliveryMode value.
     * @param deliveryMode JMSDeliveryMode value.
     * @throws JMSException Generic JMS exception.
     */
    public void setJMSDeliveryMode(int deliveryMode) throws JMSException {
        updateActivityTime();
        spMessageDesc.checkWriteAccess("JMSDeliveryMode");
        switch (deliveryMode) {
            case DeliveryMode.NON_PERSISTENT: spMessageDesc.Persistence = 1; break;
            case DeliveryMode.PERSISTENT:     spMessageDesc.Persistence = 0; break;
            default: throw new JMSException("Invalid delivery mode '"+(deliveryMode)+"'");
        }    
    }
    
    /** Gets the JMSRedelivered value.
     * @return JMSRedelivered value.
     * @throws JMSException Generic JMS exception.
     */
    public boolean getJMSRedelivered() throws JMSException {
        updateActivityTime();
        // The activity time is updated before the unsupported exception, so calling this still
        // counts as session activity.
        throw new SPMethodNotSupportedException();
    }
    
    /** Sets the JMSRedelivered value.
     * @param redelivered JMSRedelivered value.
     * @throws JMSException Generic JMS exception.
     */
    public void setJMSRedelivered(boolean redelivered) throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }
    
    /** Gets the JMSType value.
     * @return JMSType value.
     * @throws JMSException Generic JMS exception.
     */
    public String getJMSType() throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }
    
    /** Sets the JMSType value.
     * @param type JMSType value.
     * @throws JMSException Generic JMS exception.
     */
    public void setJMSType(String type) throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }
    
    /** Gets the JMSExpiration value.
     * Spazio stores the expiration time as seconds of
     * expiry after the message had been put.
     * The returned value is in milliseconds.
     * @return JMSExpiration value.
     * @throws JMSException Generic JMS exception.
     */
    public long getJMSExpiration() throws JMSException {
        updateActivityTime();
        // Seconds become milliseconds, for example 30 becomes 30000; the value is relative to the
        // put time, not an absolute instant.
        return spMessageDesc.ExpiryAfterPut*1000L;
    }
    
    /** Sets the JMSExpiration value.
     * Spazio stores the expiration time as seconds of
     * expiry after the message had been put.
     * The specified value is in milliseconds and is truncated
     * to integer seconds.
     * @param expiration JMSExpiration value.
     * @throws JMSException Generic JMS exception.
     */
    public void setJMSExpiration(long expiration) throws JMSException {
        updateActivityTime();
        spMessageDesc.checkWriteAccess("JMSExpiration");
        // Truncated toward zero, for example 1999 ms stores 1 second; values above about 2.1
        // billion seconds overflow the int cast.
        spMessageDesc.ExpiryAfterPut = (int)(expiration/1000);
    }
    
    
    /** Gets the JMSPriority value.
     * @return JMSPriority value.
     * @throws JMSException Generic JMS exception.
     */
    public int getJMSPriority() throws JMSException {
        updateActivityTime();
        return spMessageDesc.Priority;
    }
    
    /** Sets the JMSPriority value.
     * @param priority JMSPriority value.
     * @throws JMSException Generic JMS exception.
     */
    public void setJMSPriority(int priority) throws JMSException {
        updateActivityTime();
        spMessageDesc.checkWriteAccess("JMSPriority");
        // Only 0 to 9 is accepted, the JMS priority range.
        if (priority<0 || priority>9)
            throw new JMSException("Priority out of range (0-9)");
        spMessageDesc.Priority = priority;
    }
    
    
    // Message properties utilities
    /** Clears all user message properties. */
    public void clearProperties() throws JMSException {
        updateActivityTime();
        // Replaces the whole descriptor with a default one; the header fields and the body kind
        // that the message's constructor set are carried over, so they and JMSReplyTo still match
        // the descriptor.
        SPMessageDesc desc = new SPMessageDesc();
        desc.MsgModality = spMessageDesc.MsgModality;
        desc.Format = spMessageDesc.Format;
        desc.CodedCharSetId = spMessageDesc.CodedCharSetId;
        desc.CodePage = spMessageDesc.CodePage;
        desc.UClass = spMessageDesc.UClass;
        desc.MsgFileId = spMessageDesc.MsgFileId;
        desc.IntNum = spMessageDesc.IntNum;
        desc.PutDate = spMessageDesc.PutDate;
        desc.CorrelId = spMessageDesc.CorrelId;
        desc.ReplyToQ = spMessageDesc.ReplyToQ;
        desc.ReplyToQMgrName = spMessageDesc.ReplyToQMgrName;
        desc.ReplyToQAddrType = spMessageDesc.ReplyToQAddrType;
        desc.Persistence = spMessageDesc.Persistence;
        desc.ExpiryAfterPut = spMessageDesc.ExpiryAfterPut;
        desc.Priority = spMessageDesc.Priority;
        spMessageDesc = desc;
    }

    /** Checks if a user message property with the
     * specified name exists.
     *
     * In order for the property to exist it must 
     * be one of the names loaded from the
     * {@link com.evvador.javax.jms.SpazioProperty} fields
     * or the message descriptor aliases.
     * @param name Property name.
     * @return <TT>true</TT> if the property exists.
     * @throws JMSException Generic JMS exception.
     */
    public boolean propertyExists(String name) throws JMSException {
        updateActivityTime();
        // Checks only that the name is known; it does not check whether this message holds a value
        // for it.
        return propertyNames.get(name)!=null;
    }

    /** Loads all the defined user message properties.
     * The loading is done through Java reflection on the fields
     * defined in the {@link com.evvador.javax.jms.SpazioProperty} class.
     */
    static {
        // Runs once when the class loads: every public String constant in SpazioProperty becomes a
        // known property name unless the field name starts with "_" or the value ends with "_".
        Field[] fields = SpazioProperty.class.getFields();
        for (int i=0; i<fields.length; i++) {
            try {
                String fieldName = fields[i].getName();
                if (!fieldName.startsWith("_")) {
	                Object fname = fields[i].get(SpazioProperty.class);
	                if (fname instanceof String) {
	                    String propName = (String)fname;
	                    if (!propName.endsWith("_"))
	                        propertyNames.put(propName,propName);
	                }
                }
            } catch (IllegalAccessException exc) {
                // An inaccessible field is logged and skipped, so class loading continues with the
                // remaining names.
                log.error("Cannot access property field '"+fields[i].getName());
            }
        }
        // Add the message descriptor alias names to the list of supported ones
        Iterator iter = SPMessageDesc.getAliases().keySet().iterator();
        while (iter.hasNext()) {
            String propName = (String)iter.next();
            propertyNames.put(propName,propName);
        }
    }
    
    /** Gets a boolean user message property.
     * @param name Property name.
     * @return Boolean property value.
     * @throws JMSException Generic JMS exception.
     */
    public boolean getBooleanProperty(String name) throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }
        
    /** Gets a byte user message property.
     * @param name Property name.
     * @return Byte property value.
     * @throws JMSException Generic JMS exception.
     */
    public byte getByteProperty(String name) throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }
        
    /** Gets a short user message property.
     * @param name Property name.
     * @return Short property value.
     * @throws JMSException Generic JMS exception.
     */
    public short getShortProperty(String name) throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }
        
    /** Gets an int user message property.
     * @param name Property name.
     * @return Int property value.
     * @throws JMSException Generic JMS exception.
     */
    public int getIntProperty(String name) throws JMSException {
        updateActivityTime();
        return spMessageDesc.getIntProperty(name);
    }
        
    /** Gets a long user message property.
     * @param name Property name.
     * @return Long property value.
     * @throws JMSException Generic JMS exception.
     */
    public long getLongProperty(String name) throws JMSException {
        updateActivityTime();
        return spMessageDesc.getLongProperty(name);
    }
        
    /** Gets a float user message property.
     * @param name Property name.
     * @return Float property value.
     * @throws JMSException Generic JMS exception.
     */
    public float getFloatProperty(String name) throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }
        
    /** Gets a double user message property.
     * @param name Property name.
     * @return Double property value.
     * @throws JMSException Generic JMS exception.
     */
    public double getDoubleProperty(String name) throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }
        
    /** Gets a string user message property.
     * @param name Property name.
     * @return String property value.
     * @throws JMSException Generic JMS exception.
     */
    public String getStringProperty(String name) throws JMSException {
        updateActivityTime();
        // Missing string properties are returned as an empty string, not null.
        return spMessageDesc.getStringProperty(name,"");
    }
        
    /** Gets an object user message property.
     * @param name Property name.
     * @return Object property value.
     * @throws JMSException Generic JMS exception.
     */
    public Object getObjectProperty(String name) throws JMSException {
        updateActivityTime();
        return spMessageDesc.getObjectProperty(name);
    }
        
    /** Gets an enumeration object for iterating over the names of the user message properties.
     * @return Enumeration object.
     * @throws JMSException Generic JMS exception.
     */
    public Enumeration getPropertyNames() throws JMSException {
        updateActivityTime();
        // Returns every known property name shared by all messages, not only those set on this
        // message.
        return propertyNames.keys();
    }
        
    // Writing property methods 
    /** Sets a boolean user message property.
     * @param name Property name.
     * @param value Boolean property value.
     * @throws JMSException Generic JMS exception.
     */
    public void setBooleanProperty(String name,boolean value) throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }
        
    /** Sets a byte user message property.
     * @param name Property name.
     * @param value Byte property value.
     * @throws JMSException Generic JMS exception.
     */
    public void setByteProperty(String name,byte value) throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }
        
    /** Sets a short user message property.
     * @param name Property name.
     * @param value Short property value.
     * @throws JMSException Generic JMS exception.
     */
    public void setShortProperty(String name,short value) throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }
        
    /** Sets an int user message property.
     * @param name Property name.
     * @param value Int property value.
     * @throws JMSException Generic JMS exception.
     */
    public void setIntProperty(String name,int value) throws JMSException {
        updateActivityTime();
        spMessageDesc.setIntProperty(name,value);
    }
        
    /** Sets a long user message property.
     * @param name Property name.
     * @param value Long property value.
     * @throws JMSException Generic JMS exception.
     */
    public void setLongProperty(String name,long value) throws JMSException {
        updateActivityTime();
        spMessageDesc.setLongProperty(name,value);
    }
        
    /** Sets a float user message property.
     * @param name Property name.
     * @param value Float property value.
     * @throws JMSException Generic JMS exception.
     */
    public void setFloatProperty(String name,float value) throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }
        
    /** Sets a double user message property.
     * @param name Property name.
     * @param value Double property value.
     * @throws JMSException Generic JMS exception.
     */
    public void setDoubleProperty(String name,double value) throws JMSException {
        updateActivityTime();
        throw new SPMethodNotSupportedException();
    }
        
    /** Sets an object user message property.
     * @param name Property name.
     * @param value Object property value.
     * @throws JMSException Generic JMS exception.
     */
    public void setObjectProperty(String name,Object value) throws JMSException {
        updateActivityTime();
        spMessageDesc.setObjectProperty(name,value);
    }

    //
    //  Spazio Message methods
    //
    /** Returns the queue session that opened
     * this Spazio message file.
     * @return Opening queue session.
     */
    public SPQueueSession getSession() {
        return session;
    }

    /** Sets the queue session that opened
     * this Spazio message file.
     * @param session Opening queue session.
     */
    public void setSession(SPQueueSession session) {
        this.session = session;
    }
    
    /** Checks if this Spazio message file has been
     * opened in <I>browse</I> mode.
     * @return <TT>true</TT> if opened in <I>browse</I> mode.
     */
    public boolean isBrowse() {
        return isBrowse;
    }
    
    /** Sets this Spazio message file in
     * <I>browse</I> mode.
     */
    public void setBrowseMode() {
        isBrowse = true;
    }
    
    /** Gets the Spazio code page property.
     * This value must be mapped by the user onto an
     * <I>Java</I> encoding charset.
     * @return Code page.
     * @throws JMSException Generic JMS exception.
     */
    public int getSpazioCodePage() throws JMSException {
        // Returns the raw code page number; mapping it to a Java charset is left to the caller.
        return getIntProperty("JMS_EVVADOR_SPMDESC_CodePage");
    }
    

    /** Copy the message properties.
     * @param clone Clone of the current message file.
     * @throws JMSException Generic JMS exception.
     */
    protected void copyProperties(SPTemplate clone) throws JMSException {
        try {
            // The descriptor is cloned and its reflected structure rebuilt before installing, and
            // setSPMessageDesc also rebuilds the reply-to and message ID on the clone.
            SPMessageDesc cloneDesc = (SPMessageDesc)spMessageDesc.clone();
            cloneDesc.initReflectedStruct();
            clone.setSPMessageDesc(cloneDesc);
        } catch (CloneNotSupportedException e) {
            throw new JMSException(e.toString());
        }
    }
    
    /**
     * Creates a clone of this message.
     * The message descriptor is duplicated and made
     * writable; session, driver, browse mode and
     * destinations are shared with the original.
     * @return The cloned message.
     */
    public Object clone() throws CloneNotSupportedException {
        try {
            // Needs a public no-argument constructor in the concrete subclass; a failure here, or
            // in copying properties, is rethrown as CloneNotSupportedException.
            SPTemplate clone = (SPTemplate)getClass().newInstance();
            copyProperties(clone);
            // The copy is made writable even when the original descriptor is read-only.
            clone.spMessageDesc.setReadOnly(false);
            clone.session = this.session;
            clone.api = this.api;
            clone.isBrowse = isBrowse;
            clone.JMSDestination = JMSDestination;
            clone.JMSReplyTo = JMSReplyTo;
            
            return clone;
        } catch (Exception e) {
            throw new CloneNotSupportedException(e.toString());
        }
    }
    
    /** Tells if this Spazio message file has been
     * marked as persistent.
     * @return <TT>true</TT> if marked as persistent.
     */
    public boolean isPersistent() {
        return isPersistent;
    }
    
    /** Marks this Spazio message file as persistent.
     */
    public void setPersistent() {
        isPersistent = true;
    }
    
    
}
