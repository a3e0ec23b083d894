package com.evvador.spazio.jms;

import com.evvador.spazio.jms.parser.ParseException;
import com.evvador.spazio.jms.parser.SPParserSelector;
import com.evvador.spazio.struct.BinConverter;
import com.evvador.spazio.struct.SPDATE;
import com.evvador.spazio.struct.SPLSTO;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.jms.InvalidSelectorException;

/**
 * This class represents the LSTOPT structure used by spazio to indicate messages
 * we want to list or get.
 * The class is extended from SPLSTO and obtains froms the jms selector (and the addictional params)
 * the corresponding parameter to fill the value of the structure and, perform the list o get
 * 
 */
class SPLstOpt extends com.evvador.spazio.struct.SPLSTO implements ISetProperty {
    
    static final String _RCSID = "$Id: SPLstOpt.java,v 1.15 2006/08/09 12:59:57 devuser2 Exp $";
    
    public static final String SPMDESC_PREFIX = "JMS_EVVADOR_SPMDESC_";
    public static final String SPLSTO_PREFIX  = "JMS_EVVADOR_SPLSTO_";    
            

    private final SPReflectedStruct reflLSTO = new SPReflectedStruct(this, com.evvador.spazio.struct.SPLSTO.class, SPLSTO_PREFIX);

    public String JMSCorrelationID = null;
    public String JMSMessageID = null;

    /**
     * The encoding format to apply
     * to translate the parameters
     */
    private String codepage;

    /**
     * Construct the LSTOPT object by invoking the jms parser that translates the 
     * syntax contained in a string into an object.
     * @param selector the jms selector that contains the selection parameters of the queue
     * @param encoding the encoding format of the selector (if a conversion is needed)
     * @throws InvalidSelectorException
     */
    public SPLstOpt(String selector, String encoding) throws InvalidSelectorException
    {
        // A selector mentioning DestFileName anywhere, even inside a quoted value, switches the
        // structure to Version 522.
        if (selector.contains("DestFileName"))
            this.Version = 522;
        setSelector(selector, encoding);
    }
    
    /**
     * Set the seletor instance, make the parsing op the selector and fill the object
     * @param selector the jms selector that contains the selection parameters of the queue
     * @param _codepage the encoding format of the selector (if a conversion is needed)
     * @throws InvalidSelectorException
     */
    public void setSelector(String selector, String _codepage) throws InvalidSelectorException
    {  
        com.evvador.spazio.jms.parser.SPParserSelector parser = new com.evvador.spazio.jms.parser.SPParserSelector(new StringReader(selector));
        codepage = _codepage;
        parser.setFilteringObj(this);
        try 
        {
       
        		// The parser calls back into setProperty on this object for each condition it
        		// recognises.
        		parser.parse();
        }
      catch(ParseException e) 
	   {
		   throw new InvalidSelectorException("Parsing error: "+e.getMessage());
	   }
      catch(Exception ex) {
    	  // Errors other than ParseException are printed and swallowed, leaving the structure
    	  // partly filled.
    	  ex.printStackTrace();
	}
   }
    
    /**
     * Set a particular value of the property to the object
     * @param property
     * @param value
     * @throws InvalidSelectorException
     */
    public void setProperty(String property, String value) throws InvalidSelectorException 
    {
    	 SPField field = null;
         try 
         {
        	 // JMSCorrelationID and JMSMessageID are mapped onto the matching SPMDESC names, which
        	 // the next step rewrites to SPLSTO field names.
        	 if (property.equals("JMSCorrelationID"))
             {
                 property = "JMS_EVVADOR_SPMDESC_CorrelId";
             }
             else if (property.equals("JMSMessageID"))
             {
                 property = "JMS_EVVADOR_SPMDESC_MsgFileId";
             }
                     
             // Only a prefix at position 0 is replaced, so "JMS_EVVADOR_SPMDESC_CorrelId" becomes
             // "JMS_EVVADOR_SPLSTO_CorrelId".
             if (property.indexOf(SPMDESC_PREFIX) == 0)
            	 property = SPLSTO_PREFIX + property.substring(SPMDESC_PREFIX.length());
             
        	
            field = reflLSTO.getField(property);
            if (field == null)
            	throw new InvalidSelectorException("Unknown property '" + property + "'");
             
            String type = field.getType().getName();
            // "[B" is the JVM type name of byte[].
            if (type.equals("[B"))
            {
                value = getStringValue(property, value);    
                // Byte values accept three forms: '0x...' as hex, 'ID:class.file.num' as a full
                // message ID, or anything else as raw platform-default bytes.
                if (value.startsWith("0x"))
                	field.set(this, BinConverter.hex2ByteArr(value));
                else if (value.startsWith("ID:")) 
                {
                	// An ID value fills three fields at once: UClass, this field with the file id,
                	// and IntNum. Fewer than three segments throws NoSuchElementException,
                	// reported below as an internal error.
                	StringTokenizer stok = new StringTokenizer(value.substring(3),".");
                	String uclass = stok.nextToken();
                	String msgid  = stok.nextToken();
                	String intnum = stok.nextToken();
                   SPField fIntNum = reflLSTO.getField(SPLSTO_PREFIX + "IntNum");
                	SPField fUClass = reflLSTO.getField(SPLSTO_PREFIX + "UClass");
                	fUClass.set(this, uclass);
                	field.set(this, BinConverter.hex2ByteArr(msgid));
                	fIntNum.set(this, BinConverter.hex2ByteArr(intnum));
                }
                else
                	field.set(this, value.getBytes());
            }
            else if (type.equals("java.lang.String"))
            {
                value = getStringValue(property, value);
                field.set(this, value); 
            }
            else if (type.equals("java.lang.Integer") || type.equals("int"))
                field.setInt(this, Integer.parseInt(value));
            else
            	throw new InvalidSelectorException("Unsupported type '" + type + "' for property '" + property + "'");
         } 
         catch (NoSuchFieldException exc) 
         {
            throw new InvalidSelectorException("Unknown property '" + property + "'");
         }
         catch (Exception exc) 
         {
        	 InvalidSelectorException jmsExc = new InvalidSelectorException("Internal error during parse of property '" + property + "'");
        	 jmsExc.setLinkedException(exc);
        	 throw jmsExc;
         }
    }   
    
    
    private String getStringValue(String property, 
    		                         String value) throws InvalidSelectorException
    {
        // A lone "'" passes both checks and then fails in substring with a negative length.
        if (value.startsWith("'") && value.endsWith("'")) 
	        value = value.substring(1, value.length()-1);
	     else 
	    	throw new InvalidSelectorException("Value for property '" + property + "' must be enclosed by ''");
        return value;
    }    
    
    
    @Override
    public Class getStructClass()
    {
        return com.evvador.spazio.struct.SPLSTO.class;
    }
    
    
// selector parsing
    

    public void parseSelector(String selector) throws InvalidSelectorException 
    {
        int currPos = 0;
    	int andPos = 0; 
    	int betweenPos = 0;
    	int endPos = selector.length();
        
        int startCondition = 0;        
        
        // This splitter is separate from the grammar parser used by setSelector. It splits on the
        // text "AND" anywhere, including inside quoted values or property names.
        while (currPos < endPos) {
            String condition = null;
            
            andPos = selector.indexOf("AND", currPos);

            // AND found, extract the subcondition
            if (andPos >= currPos) {
                
                /* check if AND is part of a BETWEEN clause */
                betweenPos = selector.indexOf("BETWEEN", currPos);
                // For "X BETWEEN a AND b AND Y = c", the first AND belongs to BETWEEN, so the cut
                // moves to the second AND. BETWEEN is looked up from currPos, so a later BETWEEN
                // clause can also trigger this.
                if (betweenPos != -1 && betweenPos < andPos) {                    
                    /* find following AND bewtween last constant */
                    andPos = selector.indexOf("AND", andPos + 3);
                    if (andPos < 0)
                        andPos = selector.length();
                }

                condition = selector.substring(currPos, andPos);
                parseCondition(condition);
                currPos = andPos + 3;

            } else
            // AND not found, the rest of the string contains the last
            // subcondition            
            {
                condition = selector.substring(currPos);
                currPos = endPos;
                parseCondition(condition);
            }
        }
    }            
    
    void parseCondition(String condition) throws InvalidSelectorException {
     	
        int currPos = 0;
        int betweenPos = 0;
        int andPos = 0;
        int pos = 0;           

        /* BETWEEN conditions ?*/
        pos = condition.indexOf("BETWEEN",pos);
        // "> 0" requires a property name before the keyword; a condition starting with BETWEEN
        // falls through to the other checks.
        if (pos > 0) {
            parseBetween(condition);
            return;
        }
        
        /* = condition */
        pos = condition.indexOf("=");
        // BETWEEN is checked before "=", and "=" before "IS", so a quoted value containing "=" or
        // "IS" is split at that spot.
        if (pos > 0) {
            
            /* get property name and value */
            String property = condition.substring(0,pos).trim();
       	    String value = condition.substring(pos+1).trim();
       	    
       	    setProperty(property,value);
       	    
            return;
        }

        /* IS NOT NULL condition */
        pos = condition.indexOf("IS");
        if (pos > 0) {
            
            /* get property name and value */
            String property = condition.substring(0,pos).trim();
            pos += 2;
            
            /* check if IS NOT is present */
            int posValue = 0;
            boolean not = false;

            // NOT is searched anywhere after IS, so any later "NOT" text sets the negated form.
            posValue = condition.indexOf("NOT",pos);
            if (posValue > 0) {
                not = true;
                pos += 3;
            }
            
            posValue = condition.indexOf("NULL",pos);
            if (posValue >= 0) {
                
                /* verify the property to set */
                if (property.equals("JMS_EVVADOR_SPMDESC_FirstReadDate")) {
		          
                    /* option flags: 0x4000 for IS NOT NULL, 0x10 for IS NULL */
                    if (not)
                        Options |= 0x4000;
                    else 
                        Options |= 0x10;
                    
                } else {
                    throw new InvalidSelectorException("Expected a 'JMS_EVVADOR_SPMDESC_FirstReadDate' property before 'IS' in expression");
                }
                
            } else {                
                throw new InvalidSelectorException("Expected 'NULL' after 'IS' in expression");
            }
            
        } else {
            throw new InvalidSelectorException("Expected '=' or 'BETWEEN' or 'IS' in expression");
        }
    }    
    
    void parseBetween(String condition) throws InvalidSelectorException {
              
        int andPos = 0; 
        int betweenPos = 0;
        int currPos = 0;
        int pos = 0; 
        
        betweenPos = condition.indexOf("BETWEEN", 0);
        
        andPos  = condition.indexOf("AND", betweenPos + 7);
        
        if (andPos < 0)
            throw new InvalidSelectorException("Expected an 'AND' between the two value in expression");
        
        String property = condition.substring(0, betweenPos).trim();
        
        if (property.equals("JMS_EVVADOR_SPMDESC_PutDate") || property.equals("JMS_EVVADOR_SPMDESC_GetDate")) {
            // The labels "StartDate" and "EndDate" appear only in error messages; both bounds must
            // be single-quoted.
            String startDate = getStringValue("StartDate", condition.substring(betweenPos + 7, andPos).trim());
            String endDate = getStringValue("EndDate", condition.substring(andPos + 3).trim());
            
           Date date1 = null;
           Date date2 = null;
            
            try 
            {
               date1 = parseDate(startDate);
               date2 = parseDate(endDate);
               
                if (property.equals("JMS_EVVADOR_SPMDESC_PutDate"))
                {	
                    setSpazioDate(StartPut, date1);
                    setSpazioDate(EndPut, date2);
                }
                else
                {
                    setSpazioDate(StartGet, date1);
                    setSpazioDate(EndGet, date2);
                }
              } 
              catch (java.text.ParseException exc) 
            {
                throw new InvalidSelectorException("Wrong date in expression ");
            }  
        }  
        else 
        {
            throw new InvalidSelectorException("Property error. Expected 'JMS_EVVADOR_SPMDESC_PutDate' or 'JMS_EVVADOR_SPMDESC_GetDate' before 'BETWEEN' ");
        } 
        
    }   

    Date parseDate(String date) throws java.text.ParseException 
    {        
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.US);  
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);    
            
        dateFormat.setLenient(false);
        dateTimeFormat.setLenient(false);
        
        
        Date object;
        
        try 
        {
            // The date-time form is tried first. A bare date such as 2020-01-31 then falls back
            // and parses as midnight; non-lenient parsing rejects values like month 13.
            object = dateTimeFormat.parse(date);

        } 
        catch(java.text.ParseException exc) 
        {
            object = dateFormat.parse(date);

        }   
        return object;
	}


    void setSpazioDate(SPDATE spDate, Date date) 
    {
        SimpleDateFormat spazioDateFormat = new SimpleDateFormat("yyyyMMdd",Locale.US);  
        SimpleDateFormat spazioTimeFormat = new SimpleDateFormat("HHmmss",Locale.US);  
    
        spDate.Date = spazioDateFormat.format(date);
        spDate.Time = spazioTimeFormat.format(date);
        // A midnight time is stored as an empty Time, so "2020-01-31" gives Date "20200131" and
        // Time "" rather than "000000".
        if (spDate.Time.equals("000000"))
            spDate.Time = "";
    }    
}
