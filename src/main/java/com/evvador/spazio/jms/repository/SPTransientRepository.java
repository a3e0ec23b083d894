/*
 * Holds object properties in memory only, in two maps that share one string code per key: "ROOT."
 * followed by the key's full ID. One map holds the Properties and the other holds the key object
 * that produced each code, so listings can hand back key objects. Insert, update and delete change
 * both maps under the instance lock and are kept apart by their checks: insert needs an absent
 * code, while update and delete need a present one. Listing scans every stored code for those
 * exactly one dot-level below the parent's code, then optionally keeps only children whose
 * properties match a selection.
 */
package com.evvador.spazio.jms.repository;

import com.evvador.javax.jms.repository.SpazioDuplicateKeysException;
import com.evvador.javax.jms.repository.SpazioJMSRepository;
import com.evvador.javax.jms.repository.SpazioJMSRepositoryException;
import com.evvador.javax.jms.repository.SpazioKeyNotFoundException;
import com.evvador.javax.jms.repository.SpazioObjectKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;

public class SPTransientRepository extends SPRepository implements SpazioJMSRepository {

	static final String _RCSID = "$Id: SPTransientRepository.java,v 1.17 2004/06/03 12:25:06 jdoe Exp $";

	private static Logger log = Logger
			.getLogger(SPTransientRepository.class);

	/**
	 * Code string to the Properties written for it; may hold null values, since insert and update
	 * do not check objectProperties.
	 */
	private HashMap repository;

	/**
	 * Code string to the SpazioObjectKey last written under it; it is scanned to find children and
	 * holds the same codes as repository.
	 */
	private HashMap transientTree;

	private static final String ROOT = "ROOT";

	/**
	 * Pairs a child key with its properties in the list from entries(); setValue casts, so a value
	 * that is not Properties throws ClassCastException.
	 */
	public class Entry implements Map.Entry {

		private SpazioObjectKey key;

		private Properties value;

		public Entry(SpazioObjectKey newKey, Properties newValue) {
			key = newKey;
			value = newValue;
		}
		
		public Object getKey() {
			return key;
		}

		public Object getValue() {
			return value;
		}

		public Object setValue(Object newValue) {
			Object oldValue = value;
			value = (Properties) newValue;
			return oldValue;
		}

	}

	public SPTransientRepository() {
		super();

		repository = new HashMap();
		transientTree = new HashMap();

	}

	public SPTransientRepository(String prefix) {
		super();		
		repository = new HashMap();
		transientTree = new HashMap();

	}


	public synchronized void insert(SpazioObjectKey key,
			Properties objectProperties) throws SpazioJMSRepositoryException {

		// A null key is ignored without error, so nothing is ever stored under the bare ROOT code.
		if (key == null)
			return;
		
		String keyStr = getCodeKey(key);
		
		if (log.isDebugEnabled())
			log.debug("writing key " + key + " object properties "
					+ objectProperties);	
		// Duplicates are detected by code string, so two distinct key objects with the same full
		// ID count as the same key.
		if (repository.containsKey(keyStr))
			throw new SpazioDuplicateKeysException(key);	
		
		repository.put(keyStr, objectProperties);
		transientTree.put(keyStr, key);
	}

	public Properties get(SpazioObjectKey key)
			throws SpazioJMSRepositoryException {

		if (log.isDebugEnabled())
			log.debug("reading object properties with key " + key);
		// A key never inserted, or a null key, yields null rather than SpazioKeyNotFoundException.
		return (Properties) repository.get(getCodeKey(key));
	}

	public List entries(SpazioObjectKey parentKey) throws SpazioJMSRepositoryException {
		return entries(parentKey, null);
	}

	public List keys(SpazioObjectKey parentKey)
	throws SpazioJMSRepositoryException {

	if (log.isDebugEnabled())
		log.debug("reading objectList with key " + parentKey);
	return keys(parentKey, null);
    }
			
	public synchronized void delete(SpazioObjectKey key)
			throws SpazioJMSRepositoryException {

		if (log.isDebugEnabled())
			log.debug("deleting key " + key);
		// get is not synchronized, unlike insert, update and delete, so it can run alongside
		// them.
		if (!repository.containsKey(getCodeKey(key)))
			throw new SpazioKeyNotFoundException(key);
		repository.remove(getCodeKey(key));
		// The code is removed from both maps, so the key vanishes from get as well as from entries
		// and keys.
		deleteTree(key);
	}

	public synchronized void erase() throws SpazioJMSRepositoryException {

		// Both maps are replaced, so erased properties are no longer readable or listed.
		repository = new HashMap();
		transientTree = new HashMap();
	}
	
	
	private synchronized void deleteTree(SpazioObjectKey key) throws SpazioJMSRepositoryException {

		transientTree.remove(getCodeKey(key));		
	}	
	
	/**
	 * Runs in time linear in the number of stored keys, and the returned order is the HashMap's
	 * unspecified iteration order.
	 */
	private synchronized List getChildrenList(SpazioObjectKey key)
	throws SpazioJMSRepositoryException {

		List childrenList = new ArrayList();
		Set entrySet = transientTree.keySet();
		Iterator iter = entrySet.iterator();
		while (iter.hasNext()) {
			String keyStr = (String) (iter.next());
			if (isValidKey(keyStr, getCodeKey(key)))
				childrenList.add(transientTree.get(keyStr));
		}
		
		return childrenList;
	}	

	private String getCodeKey(SpazioObjectKey key) {

		// Mapping null to ROOT lets a null parent list the top-level keys, whose codes are
		// "ROOT.<fullID>".
		if (key == null)
			return ROOT;
		return ROOT + "." + key.getFullID();		
	}

	public synchronized void update(SpazioObjectKey key,
			Properties objectProperties) throws SpazioJMSRepositoryException {

		if (key == null)
			return;
		
		if (log.isDebugEnabled())
			log.debug("writing key " + key + " object properties "
					+ objectProperties);	

		String ketStr = getCodeKey(key);
		if (!repository.containsKey(ketStr))
			throw new SpazioKeyNotFoundException(key);	
		
		repository.put(ketStr, objectProperties);
		// The stored key object is replaced too, so later listings return the key passed to the
		// latest update.
		transientTree.put(ketStr, key);
	}

	public List entries(SpazioObjectKey parentKey, Properties selection)
	throws SpazioJMSRepositoryException {

		List childrenList = new ArrayList();
		List mapList = new ArrayList();

		if (log.isDebugEnabled())
			log.debug("reading entriesList with key " + parentKey);

		childrenList = getChildrenList(parentKey);

		for (int i = 0; i < childrenList.size(); i++) {
			SpazioObjectKey key = (SpazioObjectKey) childrenList.get(i);
			// A child stored with null properties still appears here when selection is null, since
			// only the filtered branch rejects null.
			Properties props = (Properties) repository.get(getCodeKey(key));
			if (selection == null) {
				mapList.add(new Entry(key, props));				
			}else if (isValidProperties(props, selection)) {
				mapList.add(new Entry(key, props));
			}
		}

		return mapList;
	}

	public List keys(SpazioObjectKey key, Properties selection)
			throws SpazioJMSRepositoryException {

		if (log.isDebugEnabled())
			log.debug("reading objectList with key " + key);
		List childrenKey = getChildrenList(key);		
		if (selection == null) {
			// Returns the fresh list built by getChildrenList, so callers may change it without
			// touching the maps.
			return childrenKey;
		}else {
			// Keeps the children's scan order while dropping those whose properties fail the
			// selection.
			List childrenList = new ArrayList(childrenKey.size());
			for (int i = 0; i < childrenKey.size(); i++) {
				Properties propKey = (Properties)repository.get(getCodeKey(((SpazioObjectKey)childrenKey.get(i))));
				if (isValidProperties(propKey, selection))
					childrenList.add(childrenKey.get(i));
			}
			return childrenList;
		}

	}
	
	private boolean isValidKey(String entryKey, String codeKey) {

		if (entryKey == null || codeKey == null)
			return false;
		
		// A child must start with "parent.", differ from it and have no further dot after it, so
		// only direct children match; "ROOT.a" matches a parent code of "ROOT" but "ROOT.a.b" and
		// "ROOTb" do not. Any dot inside a key's full ID also stops it matching.
		if (entryKey.indexOf(codeKey + ".") == 0 
				&& !entryKey.equals(codeKey) 
				&& entryKey.substring((codeKey.length() + 1),
						entryKey.length()).indexOf(".") == -1)
			return true;		

		return false;
	}
	
	/**
	 * Every selection pair must appear in prop with an equal value; an empty selection matches any
	 * non-null prop. For example, selection {class=A} matches prop {class=A, x=1} but not {x=1}.
	 * getProperty also reads prop's defaults, and a selection key or value that is not a String
	 * throws ClassCastException.
	 */
	private boolean isValidProperties(Properties prop, Properties selection) {
		if(prop == null || selection == null)
			return false;
		Set elements = selection.entrySet();
		Iterator iterator = elements.iterator();
		Map.Entry entries;
		boolean isValid = true;
		while(iterator.hasNext()) { 
			entries = (Map.Entry)iterator.next();
			String key = (String)entries.getKey();
			String val = (String)entries.getValue();
			String propVal = prop.getProperty(key);
			if(propVal == null || 	!propVal.equals(val))
				return false;
		}					
				
		return isValid;
	}

}
