/*
 * Exposes the fields of a message descriptor, of its attached file structures and of two selector
 * areas as JMS-style named properties, read and written by reflection. Each property name is first
 * resolved through a static alias table. It is then matched by prefix against a fixed list of
 * reflected structures built at construction. The resolved field is cached per name in a
 * per-instance table, while the structure that owns it is looked up again on each call. Setters
 * check the read-only flag before touching any field, and encodeSPMDESC and decodeSPMDESC move
 * selector data between the selector objects and the descriptor's raw area fields.
 */
package com.evvador.spazio.jms;

import com.evvador.spazio.struct.BinConverter;
import com.evvador.spazio.struct.SPFFMT;
import com.evvador.spazio.struct.SPFORST2;
import com.evvador.spazio.struct.SPFSIZE;
import com.evvador.spazio.struct.SPINITPOS;
import com.evvador.spazio.struct.SPMDESC;
import com.evvador.spazio.struct.SPMFID;
import com.evvador.spazio.struct.SPOPFLT;
import com.evvador.spazio.struct.SPRECDESC;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.MessageNotWriteableException;

import org.apache.log4j.Logger;

public class SPMessageDesc extends SPMDESC implements Cloneable { 
  static final String _RCSID=  "$Id: SPMessageDesc.java,v 1.42 2007/10/19 13:03:55 dev01 Exp $" ; 
  private boolean isReadOnly=false ; 
  private SPFFMT fileFmt = new SPFFMT() ; 
  private SPFSIZE fileSize = new SPFSIZE()   ; 
  private SPOPFLT fileOpFlt =new  SPOPFLT()  ; 
  private SPMFID  fileFid = new SPMFID()     ; 
  private SPFORST2 fileRst2 = new SPFORST2() ; 
  private SPRECDESC fileRecDesc = new SPRECDESC()  ; 
  private SPINITPOS fileInitPos = new SPINITPOS()  ; 
  /**
   * Searched in array order by getField and getObject, and the first match wins, so the order
   * matters where prefixes overlap.
   */
  private SPReflectedStruct [] structList = null  ; 
  /**
   * Only its length is used: it records the size MsgFileId had at construction, so resetMsgFileId
   * can allocate an array of that size.
   */
  private byte[] nullMsgFileId = null ; 
  /**
   * Static and shared by every instance; each constructor call puts the same four entries again,
   * so the repeats overwrite entries rather than add new ones.
   */
  private static HashMap aliases = new HashMap(10) ; 
  private SPSelectorArea userArea = new SPUserArea() ; 
  private SPSelectorArea systemArea = new SPSystemArea() ; 
  
  private static Logger logger=Logger.getLogger(SPMessageDesc.class)  ; 
    
    
  public void checkWriteAccess (String propName ) throws MessageNotWriteableException  { 
    if (isReadOnly ) { 
      throw new MessageNotWriteableException("Property '"+propName+"' is READ-ONLY") ; 
    }
  }  
    
  public void initReflectedStruct() {
    if(logger.isDebugEnabled())
        logger.debug("InitReflectedStruct");
    // The first two entries reflect this object itself. Both selector areas use the same prefix,
    // so getField tries userArea first and moves on to systemArea only when the user area's lookup
    // returns null.
    structList = new SPReflectedStruct[]{
      new SPReflectedStruct(this,SPMDESC.class,"JMS_EVVADOR_SPMDESC_"),
      new SPReflectedStruct(this,"JMS_EVVADOR_SPMSEL_"),
      new SPReflectedStruct(fileFmt,"JMS_EVVADOR_SPFFMT_"),
      new SPReflectedStruct(fileOpFlt,"JMS_EVVADOR_SPOPFLT_"),
      new SPReflectedStruct(fileFid,"JMS_EVVADOR_SPMFID_"),
      new SPReflectedStruct(fileSize,"JMS_EVVADOR_SPFSIZE_"),
      new SPReflectedStruct(fileRecDesc,"JMS_EVVADOR_SPRECDESC_"),
      new SPReflectedStruct(fileRst2,"JMS_EVVADOR_SPFORST2_"),
      new SPReflectedStruct(fileInitPos,"JMS_EVVADOR_SPINITPOS_"),
      new SPReflectedSelectorArea(userArea,"JMS_EVVADOR_SELECTOR_") ,
      new SPReflectedSelectorArea(systemArea,"JMS_EVVADOR_SELECTOR_")
    };
    // Maps standard JMS header and JMSX names to descriptor fields; for example, JMSCorrelationID
    // resolves to JMS_EVVADOR_SPMDESC_CorrelId, which getField then matches by the
    // JMS_EVVADOR_SPMDESC_ prefix.
    aliases.put("JMSXUserID","JMS_EVVADOR_SPMDESC_UserId") ;
    aliases.put("JMSXAppID","JMS_EVVADOR_SPMDESC_PutApplName") ; 
    aliases.put("JMSMessageID","JMS_EVVADOR_SPMDESC_MsgFileId") ; 
    aliases.put("JMSCorrelationID","JMS_EVVADOR_SPMDESC_CorrelId") ; 
  }
  /**
   * Per-instance cache from resolved property name to field descriptor, filled lazily by getField;
   * every access to it goes through a synchronized block on this table.
   */
  private Hashtable fields = new Hashtable(); 
   
  static {
    // Runs once, when the class is loaded, before any instance exists.
    initFields(SPMessageDesc.class);
  }
 
  public SPMessageDesc() {
    super() ; 
    // Relies on MsgFileId already being allocated by the superclass, since its length fixes the
    // size used by resetMsgFileId.
    nullMsgFileId = new byte[MsgFileId.length] ; 
    // Runs after the field initializers, so the reflected wrappers capture the file structure and
    // selector objects that currently exist.
    initReflectedStruct() ; 
  }

  public void updateInitPos() {
    // Advances the processed-record count by one: if LastFullyProcRec is 4, the record
    // descriptor's position is stored with LastFullyProcRec set to 5.
    updateInitPos(fileRecDesc,1+fileInitPos.LastFullyProcRec);
  }
  
  /**
   * Copies the block, record and byte offsets of recDesc into the initial-position structure,
   * overwriting all seven of its position fields.
   */
  public void updateInitPos(SPRECDESC recDesc, int lastRecord) {
    fileInitPos.LastBlock = recDesc.StartBlockNum;
    fileInitPos.LastBlockRec = recDesc.LastBlockRec ;
    fileInitPos.LastBlockByte = recDesc.LastBlockByte ;
    fileInitPos.LastFullyProcRec = lastRecord;
    fileInitPos.StartRecOffset = recDesc.StartBlockOffset ; 
    fileInitPos.EndRecBlockNum = recDesc.EndBlockNum ; 
    fileInitPos.EndRecOffset = recDesc.EndRecOffset ; 
  }  
  
  
  
  
  public void initInitPos() {
    // Replaces the structure with a new default instance instead of clearing its fields in place.
    fileInitPos = new SPINITPOS() ; 
  } 
  
  
  
	/**
	 * Only the int, long, object and string getters and setters are implemented; the other typed
	 * accessors throw SPMethodNotSupportedException every time.
	 */
	public boolean getBooleanProperty(String name) throws JMSException {   
    throw new SPMethodNotSupportedException() ; 
	}
	public byte getByteProperty(String name) throws JMSException {   
    throw new SPMethodNotSupportedException() ; 
	}
	public double getDoubleProperty(String name) throws JMSException {   
    throw new SPMethodNotSupportedException() ; 
	}
	public float getFloatProperty(String name) throws JMSException {   
    throw new SPMethodNotSupportedException() ; 
	}
	public int getIntProperty(String name) throws JMSException {   
    // Any failure, including an unknown name, an alias with no mapping or a type mismatch, is
    // wrapped in SPPropertyException.
    try {
      name=getRealName(name)  ; 
      return getField(name).getInt(getObject(name)) ; 
    } catch (Exception e) {
      throw new SPPropertyException(name,e) ;      
    }
	}
	public long getLongProperty(String name) throws JMSException {   
    try {
      name=getRealName(name)  ; 
      return getField(name).getLong(getObject(name)) ; 
    } catch (Exception e) {
      throw new SPPropertyException(name,e) ;      
    }
	}
  
  /**
   * Unlike the int and long getters, this reports an unknown name to the caller as
   * SPNoSuchPropertyException, whether getField raises it directly or it comes from
   * NoSuchFieldException.
   */
  public Object getObjectProperty(String name) throws JMSException {
    try {
      name=getRealName(name)  ; 
      Object value = getField(name).get(getObject(name)) ; 
	    return value ; 
    }
    catch (IllegalAccessException exc ) {
      throw new SPPropertyException(name,exc) ;      
    }
    catch (NoSuchFieldException exc ) {
      throw new SPNoSuchPropertyException(name,exc) ;      
    }
  }
	
  public Class getPropertyClass(String name ) throws JMSException {
    try {
    	name = getRealName(name)  ;
      SPField fld = getField(name) ; 
	    return fld.getType() ; 
    }
    catch (NoSuchFieldException exc ) {
      throw new SPNoSuchPropertyException(name,exc) ;      
    }
  }
	public Enumeration getPropertyNames() throws JMSException {   
    throw new SPMethodNotSupportedException() ; 
	}
	public short getShortProperty(String name) throws JMSException {   
    throw new SPMethodNotSupportedException() ; 
	}
		
	/**
	 * Reads a field as text. A null structure or value gives null, and a String is returned as it
	 * is. A byte array is decoded with the given encoding unless its first byte is zero, in which
	 * case it is rendered as hex, so a reset MsgFileId reads as hex. Any other type, and an empty
	 * array, ends in SPPropertyException.
	 */
	public String getStringProperty(String name ,String encoding) throws JMSException {    
    if(logger.isDebugEnabled())
        logger.debug("getting StringProperty: "+name);
    
    try {
      name = getRealName(name)  ;
      SPField field = getField(name) ; 
      Object targetStruct = getObject(name) ;
      if (targetStruct==null) 
        return null ;
      Object value = field.get(targetStruct) ; 
      if (value==null)
        return null ; 
      // Matches exactly byte[], using its JVM class name.
      if (value.getClass().getName().equals("[B")) {
        byte[] arr=(byte [])value ; 
        if (arr[0] == 0) return BinConverter.byteArr2Hex(arr) ;
        return BinConverter.byteArr2String(arr,encoding)  ; 
      }
      if (value.getClass().equals(String.class)) {
        return (String)value ; 
      } 
      throw new IllegalArgumentException("Cannot get a string value from the '"+value.getClass()+"' "+name+" property") ; 
    }  catch (Exception e) {
      throw new SPPropertyException(name,e) ;       
    }
	}
	public boolean propertyExists(String name) throws JMSException {   
    throw new SPMethodNotSupportedException() ; 
	}
	public void setBooleanProperty(String name,boolean value) throws JMSException {   
    throw new SPMethodNotSupportedException() ; 
	}
	public void setByteProperty(String name,byte value) throws JMSException {   
    throw new SPMethodNotSupportedException() ; 
	}
	public void setDoubleProperty(String name,double value) throws JMSException {   
    throw new SPMethodNotSupportedException() ; 
	}
	public void setFloatProperty(String name,float value) throws JMSException {   
    throw new SPMethodNotSupportedException() ; 
	}
	public void setIntProperty(String name,int value) throws JMSException {   
    // Name resolution and the read-only check happen before the try, so
    // MessageNotWriteableException reaches the caller unwrapped.
    name=getRealName(name)  ;
    checkWriteAccess(name);
    try {
        getField(name).setInt( getObject(name), value) ; 
    } catch (Exception e) {
      throw new SPPropertyException(name,e) ;       
    }
	}
	
  public void setLongProperty(String name,long value) throws JMSException {  
    name=getRealName(name)  ;
    checkWriteAccess(name) ; 
    try {
      getField(name).setLong( getObject(name), value) ; 
    } catch (Exception e) {
      throw new SPPropertyException(name,e) ;       
    }
	}

  /**
   * Only names that start with JMS but not with JMS_ are treated as aliases. An alias missing from
   * the table becomes null, which getField rejects as a null property name. Names that already
   * start with JMS_ pass through unchanged.
   */
  private String getRealName(String name) {
    if (name!=null && name.startsWith("JMS") && !name.startsWith("JMS_"))
      name=(String) aliases.get(name) ;  
    return name ; 
  }
  
  public void setObjectProperty(String name ,Object value) throws JMSException {  
    name=getRealName(name)  ;
    checkWriteAccess(name) ; 
    try {
      SPField field = getField(name) ; 
      field.set( getObject(name), value) ; 
    }
    catch (IllegalAccessException e ) {
      throw new SPPropertyException(name,e) ;      
    }
    catch (NoSuchFieldException e ) {
      throw new SPNoSuchPropertyException(name) ;      
    }
  }
  
	public void setShortProperty(String name,short value) throws JMSException {   
    throw new SPMethodNotSupportedException() ; 
	}
    
  /**
   * A byte[] field accepts either hex text prefixed with 0x or text encoded with the given
   * encoding; any other field has the string set directly through the reflected field.
   */
  public void setStringProperty(String name,String value ,String encoding) throws JMSException {
    name=getRealName(name)  ;
    checkWriteAccess(name) ;
    try {
      SPField field = getField(name) ; 
      Class fieldClass=field.getType() ; 
      if ( fieldClass!=null && fieldClass.getName().equals("[B")) { 
        if (value.startsWith("0x")) 
          field.set((Object)getObject(name),BinConverter.hex2ByteArr(value)) ;  
        else 
          field.set((Object)getObject(name),BinConverter.string2ByteArr(value,encoding)) ;  
      }  else { 
        Object structToSet = getObject(name) ; 
        if (structToSet == null) {
          logger.fatal("Null structure object got trying to set value for field '"+name+"' to value '"+value+"'") ; 
          throw new SPNoSuchPropertyException(name) ;      
        }
        if (fieldClass!=null && fieldClass.getName().equals("java.lang.String")) 
          field.set(structToSet,value) ;
        else 
          field.set(structToSet,value) ;
      }
    }
    catch (IllegalAccessException e ) {
      throw new SPPropertyException(name,e) ;      
    }
    catch (NoSuchFieldException e ) {
      throw new SPNoSuchPropertyException(name) ;      
    }
    catch (UnsupportedEncodingException e ) {
      // An unknown encoding is reported as an invalid parameter rather than as a property error.
      throw new SPJMSInvalidParametersException("Unsupported encoding "+encoding) ;      
    }
	}
  
  /**
   * Checks the cache first, then scans structList; the first structure whose prefix matches and
   * whose lookup returns a field supplies it. The result is cached under the name, and a name with
   * no match throws SPNoSuchPropertyException.
   */
  private SPField getField(String name ) throws NoSuchFieldException,JMSException{
    String origName = name ; 
    SPField field=null ;
    if (name==null)
      throw new NoSuchFieldException((origName==null)?"null property name":"Unkown property '"+origName+"'") ; 
    synchronized (fields) {
      field = (SPField)fields.get(name) ; 
    }
    if (field==null ) { 
      for (int i=0;i<structList.length && field==null;i++) { 
        SPReflectedStruct struct=structList[i] ; 
        String prefix = struct.getNamePrefix() ; 
        if (name.startsWith(prefix)) 
          field = struct.getField(name) ; 
      }
      if (field==null) {
        throw new SPNoSuchPropertyException(name) ;
      }
      synchronized (fields) {
        fields.put(name,field) ; 
      } 
    } 
    return field ; 
  }

  /**
   * Finds the target object by asking each structure whether it owns the name, not by prefix, and
   * returns null when none does; setStringProperty reports that null as a missing property.
   */
  private Object getObject(String name) {
    for (int i=0;i<structList.length ; i++ ) { 
      SPReflectedStruct struct=structList[i] ; 
      struct.getNamePrefix() ; 
      if (struct.hasName(name)) {
        return struct.getStruct(name) ; 
      }
    }  
    return null ; 
  }

  public SPFFMT getFileFmt() {
    return fileFmt;
  }
  
  public SPFSIZE getFileSize() {
    return fileSize;
  }
  
  public SPINITPOS getInitPos() {
    return fileInitPos;
  }
  
  public void resetMsgFileId() {
    // A newly allocated array is all zeros, with the length MsgFileId had at construction.
    MsgFileId = new byte[nullMsgFileId.length] ;
  }
  
  /**
   * Returns the shared static map itself, so changes a caller makes to it affect alias resolution
   * in every instance.
   */
  public static HashMap getAliases() {
    return aliases ; 
  } 
  
  
  /**
   * Writes the selector objects into the descriptor's UserArea and SystemArea fields and wraps any
   * IOException in JMSException.
   */
  void encodeSPMDESC() throws JMSException {
    try {
      UserArea = userArea.getSpUserArea() ;
      // Sets the system area's dirty flag before its bytes are read.
      systemArea.dirty=true ; 
      SystemArea = systemArea.getSpUserArea() ;
    } catch (IOException e) {
        throw new JMSException("Cannot get User/Systema area :"+e.toString()) ; 
    } 
  }
      
  /**
   * Rebuilds both selector objects from the raw areas: each one is cleared, then loaded first from
   * its own area and then from the other one, skipping any area that is null.
   */
  void decodeSPMDESC() throws JMSException {
    try {
      userArea.clear() ; 
      if (UserArea!=null)
         userArea.setSpUserArea(UserArea) ;
      if (SystemArea!=null)
          userArea.setSpUserArea(SystemArea) ;
      systemArea.clear() ; 
      if (SystemArea!=null)
         systemArea.setSpUserArea(SystemArea) ;
      if (UserArea!=null)
          systemArea.setSpUserArea(UserArea) ;
 
    } catch (IOException e) {
        throw new JMSException("Cannot get User/Systema area :"+e.toString()) ; 
    } 
  }
  

  /**
   * @return Returns the isReadOnly.
   */
  public boolean isReadOnly() {
      return isReadOnly;
  }
  /**
   * @param isReadOnly The isReadOnly to set.
   */
  public void setReadOnly(boolean isReadOnly) {
      this.isReadOnly = isReadOnly;
  }
    public Class getStructClass()  { 
      return SPMDESC.class ;
    } 
    /**
     * @return Returns the fileRst2.
     */
    public SPFORST2 getFileRst2() {
        return fileRst2;
    }

    public SPMFID getFileFid()
    {
      return fileFid;
    }

    public SPOPFLT getFileOpFlt()
    {
      return fileOpFlt;
    }

    public SPRECDESC getFileRecDesc()
    {
      return fileRecDesc;
    }

    public void setFileRecDesc(SPRECDESC fileRecDesc)
    {
      this.fileRecDesc = fileRecDesc;
    }
    
    public static void sameEncoding(String encoding) {
    };

  /**
   * Copies the byte array identifiers and the selector areas into the clone;
   * the static 'aliases' map is shared among all the objects.
   */
  public Object clone() throws CloneNotSupportedException
  {
    // super.clone copies references only, so the byte arrays below are duplicated to stop the
    // clone and the source from sharing identifier storage; the other structure fields stay
    // shared.
    SPMessageDesc result = (SPMessageDesc)super.clone() ;
    result.CorrelId = new byte [this.CorrelId.length] ;
    System.arraycopy(this.CorrelId, 0 , result.CorrelId, 0, result.CorrelId.length) ;
    result.IntNum = new byte [this.IntNum.length] ;
    System.arraycopy(this.IntNum, 0 , result.IntNum, 0 , result.IntNum.length) ;
    result.MsgFileId = new byte [this.MsgFileId.length] ;
    System.arraycopy(this.MsgFileId, 0 , result.MsgFileId, 0 , result.MsgFileId.length) ;
    result.OrigIntNum = new byte [this.OrigIntNum.length] ;
    System.arraycopy(this.OrigIntNum, 0 , result.OrigIntNum, 0 , result.OrigIntNum.length) ;
    result.OrigMsgFileId = new byte [this.OrigMsgFileId.length] ;
    System.arraycopy(this.OrigMsgFileId, 0, result.OrigMsgFileId, 0, result.OrigMsgFileId.length) ;
    result.userArea = (SPSelectorArea) this.userArea.clone() ; 
    result.systemArea = (SPSelectorArea) this.systemArea.clone() ; 
    
    return result ;
  }

  
  
  
}
