package com.evvador.spazio.jms.repository;

import com.evvador.javax.jms.repository.SpazioDuplicateKeysException;
import com.evvador.javax.jms.repository.SpazioIllegalKeyException;
import com.evvador.javax.jms.repository.SpazioIllegalRepositoryConfigException;
import com.evvador.javax.jms.repository.SpazioJMSRepository;
import com.evvador.javax.jms.repository.SpazioJMSRepositoryException;
import com.evvador.javax.jms.repository.SpazioKeyNotFoundException;
import com.evvador.javax.jms.repository.SpazioObjectKey;
import com.evvador.spazio.jms.SPInternalErrorException;
import com.evvador.spazio.jms.SPQueueConnectionFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.jms.QueueConnectionFactory;

import org.apache.log4j.Logger;

/**
 *
 * Implementation of a "restart-file" repository for restart info for
 *  each (active or suspended) object.
 * Restart files are stored in the folder given by the repository configuration
 *  of the connection factory.
 * The implementation stores one file for each (active) object, with a specific
 *   file extension (.rst) and a filename matching the encoded string version of its SPAZIO key
 * Within the file, the inserted Properties (objectProperties) are stored using the
 *   "java.util.Properties" class. Of course, only objects descending from String are allowed
 *   within this object, not only values but also keys.
 *
 */
public class SPFileSystemRepository extends SPRepository implements SpazioJMSRepository {
	static final String _RCSID = "$Id: SPFileSystemRepository.java,v 1.22 2006/10/02 14:16:37 dev1 Exp $";
	private static String ENCODING = "UTF-8";
	private static int MAX_FILE_NAME_LENGTH = 255; // max length for file names
	private static Logger log = Logger.getLogger(SPFileSystemRepository.class);
  private String basePath = null;
 
  private static final String FILE_PREFIX = "j"; // prefix for restart files (in addition to the unique key being stored in them!)
  private static final String FILE_SUFFIX = "rst"; // extension for restart files 
  
  private String getKeyFilePath() {
  	return this.basePath;
  }
 
  /**
   * A null key yields the bare prefix "j", so filters built from it match every "j.<key>.rst" file
   * in the folder.
   */
  private String getKeyFilePrefix(SpazioObjectKey key) throws UnsupportedEncodingException {
  	if (key == null) return FILE_PREFIX;
  	// Only SPObjectKey keys are handled; any other SpazioObjectKey type fails this cast with a
  	// ClassCastException.
  	String fullId = ((SPObjectKey)key).getFullID();
  	String codedId = this.encode(fullId);
  	return FILE_PREFIX +  "." + codedId;
  }

	private String encode(String fullId) {
		String codedId = URLEncoder.encode(fullId);
		int strLen = codedId.length();
		StringBuffer buff = new StringBuffer(strLen);
		for (int i = 0; i < strLen; i++) {
			char c = codedId.charAt(i);
			// After URL encoding, only letters, digits and ". - * _" plus "%" and "+" remain;
			// mapping "*" to "%2a" leaves names safe on filesystems that treat "*" as a wildcard,
			// and URLDecoder still turns it back into "*".
			if (c == '*') { // escape '*', which URLEncoder leaves as is
				buff.append("%");
				buff.append(Integer.toHexString(c));
			}
			else buff.append(c);
		}
		return buff.toString();
	}

  private String getKeyFileName(SpazioObjectKey key) throws SpazioJMSRepositoryException {
  	checkKey(key);
  	String fileName;
  	try {
  		fileName = getKeyFilePrefix(key) +  "." + FILE_SUFFIX;
  	}
  	catch (UnsupportedEncodingException e) {
  		throw new SpazioJMSRepositoryException(e);
  	}
  	// The limit applies to the bare file name, not to the base path in front of it; a long key is
  	// refused here rather than failing at file creation.
  	if (fileName.length() > MAX_FILE_NAME_LENGTH) {
  	  throw new SpazioJMSRepositoryException("Filename '" + fileName + "' exceeded max filesystem allowed length (" + MAX_FILE_NAME_LENGTH + ")");	
  	}
  	return getKeyFilePath() + "/" + fileName;
  }
  
  private void checkKey(SpazioObjectKey key) throws SpazioJMSRepositoryException {
  	if (key == null) throw new SpazioIllegalKeyException(key);
  }
  
  private String getFileHeader(SpazioObjectKey key, Properties objectProperties) {
  	return  "Restart info for object '" +  key.toString() + "'";
  }
  
  private String getKeyFromFileName(String fileName) throws SpazioJMSRepositoryException {
  	String cleanName = new File(fileName).getName();
  	cleanName = this.decode(cleanName);
  	// The name is decoded before slicing, so the suffix is searched from the end, past any "rst"
  	// inside the key. For "j.A.B.rst" the result is "A.B", running from after "j." to before ".rst".
  	String keyStr = cleanName.substring(FILE_PREFIX.length() + 1, cleanName.lastIndexOf(FILE_SUFFIX) - 1);
  	return keyStr;
  }

	private String decode(String cleanName) {
		cleanName = URLDecoder.decode(cleanName);
		return cleanName;
	}

  public class Entry implements Map.Entry {
  	private SpazioObjectKey key;
  	private Properties value;
  	
  	public Entry(SpazioObjectKey key, Properties value) {
  		this.key = key;
  		this.value = value;
  	}
  	public Object getKey() {return key;}
  	public Object getValue() {return value;};
  	public Object setValue(Object value) {
    	Object oldValue = this.value;
  		this.value = (Properties) value;
  		return oldValue;
  	};
  }
 
  private class KeyFileFilter implements FilenameFilter { 
  	private String prefix;
  	private int prefixLen;
  	private String fullName;
  	private String suffix=SPFileSystemRepository.FILE_SUFFIX;
  	private int suffixLen;
  	
  	public KeyFileFilter(SpazioObjectKey key) throws UnsupportedEncodingException {
  		super();
  		this.prefix = getKeyFilePrefix(key) + ".";
  		this.fullName = prefix + suffix;
  		this.prefixLen = prefix.length();
  		this.suffixLen = suffix.length();
  	}
  	public boolean accept(File dir, String name) {
  		// The file of the parent key itself is excluded, so only keys that extend the parent are
  		// listed.
  		if (name.equals(fullName)) return false; // an exact match -> want prefixed names -> drop!!
  		int nameLen = name.length();
  		// A name must be longer than prefix plus suffix to hold at least one key character between
  		// them.
  		if (nameLen <= prefixLen + suffixLen) return false;
  		
  		if (name.startsWith(prefix) && name.endsWith(suffix)) {
  			// The extra -1 removes the dot before the suffix. With prefix "j.P." and name
  			// "j.P.C.rst", midName is "C".
  			String midName = name.substring(prefixLen, name.length() - suffixLen - 1);
  			int point = midName.indexOf('.');
  			// Encoded keys keep their dots, so only direct children pass: "j.P.C.rst" is accepted
  			// and "j.P.C.D.rst" is not.
  			if (point >= 0) return false; // only 1 "." allowed, i.e. the one separating the KEY from the suffix
  			return true;
  		}
  		return false;
  	}
  }
  
   /**
    * Properties-based filter for restart files.
    * Besides the implicit filtering inherited from the superclass, a file is accepted only
    * if it contains all the selection properties with equal values.
    */
   private class KeyFilePropertyFilter extends KeyFileFilter {
     private Properties selection=null;
	   private Object[] selectionNames=null;
	   	
	   public KeyFilePropertyFilter(SpazioObjectKey key, Properties selection) throws UnsupportedEncodingException {
	     super(key);
	   	 this.selection = selection;
	   	 // The selection names are captured once here, so later changes to the selection's key set
	   	 // are not seen by matches().
	   	 this.selectionNames = selection.keySet().toArray();
	   }
	   
	   public boolean accept(File dir, String name) {
	     // The cheap name check runs first, so only files that pass it are opened and parsed.
	     if (!super.accept(dir, name)) return false;
	     // retrieve attributes from file
	     Properties fileProps = new Properties();
	     InputStream in = null;
	     try {
	       in = new FileInputStream(new File(dir, name));
	       fileProps.load(in);
	      }
	      catch (FileNotFoundException e) {
  		    log.debug("File '" + name + "' doesn't exist", e);
			return false;
		  }
		  catch (IOException e) {
			 log.error("Cannot access file '" + name + "' for property-based selection", e);
			 return false;
		  }
		  finally {
			 if (in != null) try {in.close();} catch (IOException e) {log.error("", e);}
		  }
		return matches(fileProps, selection);
	   }

	  private boolean matches(Properties fileProps, Properties selectionProps) {
	    for (int i = 0; i < selectionNames.length; i++) {
		  String prop = (String)selectionNames[i];
		  // Every selection property must be present with an equal string value; an empty
		  // selection accepts every file that passes the name check.
		  if (!fileProps.containsKey(prop)) return false;
		  // equality of all the props in the selection from those in the file must hold
		  if (!fileProps.getProperty(prop).equals(selection.getProperty(prop)))
			 return false;
	    }
	    return true;
	  }
   }

  public void setContext(QueueConnectionFactory context) throws SpazioJMSRepositoryException {
  	super.setContext(context);
  	// A non-SPQueueConnectionFactory context fails this cast; the path is validated immediately so
  	// that a bad configuration fails here rather than at the first insert.
  	this.basePath = ((SPQueueConnectionFactory)context).getRepositoryConfig();
    this.validatePath(this.basePath); 
  }
  
  private void validatePath(String path) throws SpazioJMSRepositoryException {
    if (path == null) {
      SpazioJMSRepositoryException e = new SpazioIllegalRepositoryConfigException("Invalid null path for restart file objects");
      log.error(e);
      throw e;
    }
  	// Creating and deleting a probe file checks that the folder exists and is writable; a missing
  	// folder makes createNewFile throw an IOException.
  	File file = new File(path, "tmp.tmp");
  	try {
      file.createNewFile();
      file.delete();
  	}
  	catch (IOException e) {
  		log.error("Cannot access path '" + path + "' for restart file objects", e);
  		throw new SpazioIllegalRepositoryConfigException(e);
  	}
  }

  public void insert(SpazioObjectKey key, Properties objectProperties) throws SpazioDuplicateKeysException, SpazioJMSRepositoryException {
  	File file = new File(this.getKeyFileName(key));
  	// Between this existence check and the write, another writer could create the same file; the
  	// write then replaces it.
  	if (file.exists()) throw new SpazioDuplicateKeysException(key);
  	this.update(file, key, objectProperties);
  }

  public Properties get(SpazioObjectKey key) throws SpazioKeyNotFoundException, SpazioJMSRepositoryException {
  	String fileName = this.getKeyFileName(key);
    Properties outProps = new Properties();
    InputStream file = null;
 
    try {
      file = new FileInputStream(fileName);
	  outProps.load(file);
    }
    catch (IOException e) {
    	log.debug("Cannot access file '" + fileName + "' in input mode", e);
		return null;
    }
    finally {
      if (file != null) try {file.close();} catch (IOException e) {log.error("Cannot close input file '" + fileName + "'", e);} 
    }
    return outProps;
  }

  public List /* of Map.Entry */ entries(SpazioObjectKey parentKey)
    throws SpazioJMSRepositoryException { 	
  	return entries(parentKey, null);
  }  //returns all the entries under the given parent key

  public List /* of SpazioObjectKey */ keys(SpazioObjectKey parentKey) throws SpazioJMSRepositoryException {
  	return keys(parentKey, null);
  }  //returns all the keys under the given parent key

  public void delete(SpazioObjectKey key) throws SpazioJMSRepositoryException {
  	String fileName = this.getKeyFileName(key);
    File file = new File(fileName);
    if (!file.exists()) throw new SpazioKeyNotFoundException(key);
    file.delete();
  }
  
  public void erase() throws SpazioJMSRepositoryException {
  	// This removes every file in the folder whose name starts with "j", not only ".rst" files.
  	File[] files = new File(this.basePath).listFiles(new FilenameFilter() { 
    	public boolean accept(File dir, String name) {
    		return name.startsWith(FILE_PREFIX);
    	}
   	});
  	if (files == null) throw new SpazioIllegalRepositoryConfigException("Invalid base path '" + this.basePath + "'");
  	for (int i = 0; i < files.length; i++) {
  	  files[i].delete();	
  	}
  }
  
  public void update(SpazioObjectKey key, Properties objectProperties) throws SpazioJMSRepositoryException {
  	File file = new File(this.getKeyFileName(key));
  	if (!file.exists()) throw new SpazioKeyNotFoundException(key);
  	this.update(file, key, objectProperties);
  }
  
  public void update(File file, SpazioObjectKey key, Properties objectProperties) throws SpazioJMSRepositoryException {
  	FileOutputStream fileStream = null;
  	String fileName = file.getAbsolutePath();
  	
  	try {
  		// Opening the stream truncates any previous content, so a failure during store can leave a
  		// partial file.
  		fileStream = new FileOutputStream(file);
  		String header = this.getFileHeader(key, objectProperties);
   		// The entries are copied into a fresh Properties, so only direct entries are written and
   		// defaults of the caller's object are dropped.
   		Properties normalizedProperties = new Properties();
   		for (Iterator i = objectProperties.keySet().iterator(); i.hasNext(); ) {
   			Object akey = i.next();
   			normalizedProperties.put(akey, objectProperties.get(akey));
   		}
  		normalizedProperties.store(fileStream, header);
  	}
  	catch (IOException e) {
  		throw new SpazioJMSRepositoryException(e);
  	}
  	finally {
  		if (fileStream != null) try {fileStream.close();} catch (IOException e) {log.error("Cannot close output file '" + fileName + "'", e);} 
  	}
  }
  
  public List /* of Map.Entry */ entries(SpazioObjectKey parentKey, Properties selection)
  throws SpazioJMSRepositoryException { 	
  	// use a property-based file filter when a selection is given
    FilenameFilter filter;
    try {
       filter = (selection == null) ?  new KeyFileFilter(parentKey) : new KeyFilePropertyFilter(parentKey, selection);
    }
    catch (UnsupportedEncodingException e1) {
      log.error(e1);
      throw new SpazioJMSRepositoryException(e1);
    }
  	// listFiles returns null when the base path is not a readable folder, and files.length then
  	// throws a NullPointerException.
  	File[] files = new File(this.basePath).listFiles(filter);
  	ArrayList outList = new ArrayList(files.length);
  	for (int i = 0; i < files.length; i++) {
  		File file = files[i];
  		String fileName = file.getName();
  		String keyStr = this.getKeyFromFileName(fileName);
  		Properties prop = new Properties();
  		FileInputStream in = null;
    	try {
    		in = new FileInputStream(file);
    		prop.load(in);
    		outList.add(new Entry(SPKeyFactory.getNewKey(keyStr), /* value= */prop));
    	}
    	catch (Exception e) {
  		   throw new SpazioJMSRepositoryException(e);
    	}
    	finally {
  		   if (in != null) try {in.close();} catch (IOException e) {log.error("", e);}
    	}
  	}
  	return outList;
  }  //return all the entries under the parent key and satisfying the content of 'selection' Properties
  
  public List /* of SpazioObjectKey */ keys(SpazioObjectKey parentKey, Properties selection)
    throws SpazioJMSRepositoryException { 	
    FilenameFilter filter;
    try {
     filter = (selection == null) ?  new KeyFileFilter(parentKey) : new KeyFilePropertyFilter(parentKey, selection);
    }
    catch (UnsupportedEncodingException e1) {
      log.error(e1);
      throw new SpazioJMSRepositoryException(e1);
    }
    File[] files = new File(this.basePath).listFiles(filter);
    ArrayList outList = new ArrayList(files.length);
    for (int i = 0; i < files.length; i++) {
      File file = files[i];
      if (file == null) throw new SpazioJMSRepositoryException("Illegal NULL file returned from File.listFiles()");
      String fileName = file.getName();
      if (fileName == null) throw new SpazioJMSRepositoryException("File '" + file + "' has a NULL fileName");
      String keyStr = this.getKeyFromFileName(fileName);
      if (keyStr == null) throw new SpazioJMSRepositoryException("File '"+ file + "' with name '" + fileName + "' has a NULL associated key");
      try {
    	SpazioObjectKey key = SPKeyFactory.getNewKey(keyStr);
    	if (key == null) throw new SpazioJMSRepositoryException("Spazio key '" + keyStr + "' has a NULL associated object");
        outList.add(key);
      }
      catch (SPInternalErrorException e) {
  	    throw new SpazioJMSRepositoryException(e);
      }
   }
   return outList;
 }  //return all the keys under the parent key and satisfying the content of 'selection' Properties

}
