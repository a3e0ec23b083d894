/*
 * Builds 32-bit attribute selectors for queue attributes, and offers a helper that turns
 * zero-terminated byte buffers into strings. A Selectors instance is built with an endianness
 * word. Its constructor calls makenetul once per attribute with a type code, a numeric id and a
 * byte length. makenetul packs these into an int and hands it to setextsel, which reverses the
 * byte order only when the word is BIG. The results sit in public int fields, beside some
 * character widths, while the static constants and ba2str need no instance.
 */
package com.evvador.spazio.jms.utility;

/**
 * The constructor sets each selector field once from its endianness word, so two instances built
 * with different words hold different values for the same attribute.
 */
public class Selectors
{
    static final String _RCSID = "$Id: Selectors.java,v 1.3 2007/05/28 13:36:59 devuser Exp $";

  /**
   * The sized entries after the run of l entries list the same widths, in the same order, as the
   * lengths the constructor gives its character selectors: 48, 8, 8, 48, 64 and so on, down to the
   * final 8 of the transport class.
   */
  public final static String Q_FORMAT_ALL_SELECTORS = "llllllllllllllllllllllllllllllllllllllllllll48s8s8s48s64s48s48s48s4s64s48s4s8s8s8s8s8s8s8s8s8s48s4s8s8s8s8s";

  /**
   * ATTRSEL_CHAR and ATTRSEL_NUM have the values 1 and 2, the same as the NETTYPE_CHAR and
   * NETTYPE_INT32 codes the constructor passes to makenetul. makenetul keeps only the low three
   * bits of a type, so codes up to 7 fit, ATTRSEL_ATTRLIST being the largest here.
   */
  public final static int ATTRSEL_BIN     = 0;
  public final static int ATTRSEL_CHAR    = 1;
  public final static int ATTRSEL_NUM     = 2;
  public final static int ATTRSEL_PASSWD  = 4;
  public final static int ATTRSEL_ATTRLIST= 7;

  
  /*	
   *   *********************************************************************
	 * reverse the byte order of a selector when endianness is BIG
   * ********************************************************************/
  private static int setextsel(int foo, String endianness)
  {
  	// Any word other than BIG, compared ignoring case, returns the input unchanged. A null word
  	// throws NullPointerException here, because the method is called on it.
  	if(!endianness.equalsIgnoreCase("BIG")) return foo;
  	// Splits the int into its four bytes, most significant first. Each left shift moves the wanted
  	// byte to the top and the arithmetic right shift by 24 brings it to the bottom; the sign bits
  	// that shift drags in are dropped by the cast to byte.
  	byte[] mybyte = new byte[4];
  	mybyte[0] =(byte)(foo>>24);
  	mybyte[1] =(byte)((foo << 8)>>24);
  	mybyte[2] =(byte)((foo << 16 )>>24);
  	mybyte[3] =(byte)((foo << 24 )>>24);
  	
		// Reassembles the bytes in reverse. mybyte[0], the old top byte, lands in bits 0-7 and
		// mybyte[3] in bits 24-31, so 0x11223344 comes back as 0x44332211.
		int accum = 0;
		int pos = 0; // counts the bytes done
		for (int shiftBy = 0; shiftBy < 32; shiftBy += 8) {
				accum |=
						(mybyte[pos] & 0xff)
								<< shiftBy;
				pos++;
		}

		return accum;		
  }

  
	/*	
	 *   *********************************************************************
	 * makenetul(int type, int id, int len, String endianness)
	 * packs the attribute type, id and byte-swapped length into one selector
   * ********************************************************************/
   public static int makenetul(int type, int id, int len, String endianness)
   {
   	// Layout before any swap: bits 24-31 take the low byte of id, bits 21-23 the type, bits 16-20
   	// id bits 8-12, bits 8-15 the low byte of len and bits 0-7 its high byte, so the length sits
   	// byte-swapped in the low half. Id bits above 12, type bits above 2 and len bits above 15 are
   	// dropped, so only ids up to 8191 and lengths up to 65535 keep all their bits.
   	int ret=0;
 	  ret=ret|((id&0xFF)<<24)|((type&0x7)<<21)|((id&0x1F00)<<8)|((len&0xFF)<<8)|((len&0xFF00)>>8);
 	  // An id above 127 puts a byte of 0x80 or more in the top byte, so the packed value is a
 	  // negative int. For type 2, id 1004 (0x3EC) and length 4 it is 0xEC430400. The BIG swap
 	  // turns that into 0x000443EC.
 	  return setextsel(ret, endianness);
   }

	public static String ba2str(byte[] ba)
	{
	  // Stops at the first zero byte or at the end of the array. A buffer with no zero converts
	  // whole, while an empty array or one starting with zero yields an empty string. A null array
	  // throws on ba.length.
	  int l=0;
    for(l=0; l < ba.length && ba[l] != (byte)0x00; l++);
   	// This String constructor decodes with the platform default charset, so bytes outside ASCII
   	// can come out differently on different platforms.
   	return new String(ba,0,l);
  }

  /**
   * Selectors of the integer attributes, each built with type code 2 and a length of 4. Their bit
   * patterns depend on the endianness word passed to the constructor.
   */
  public int       SPIE_Q_CURR_MSG_DEPTH;
  public int       SPIE_Q_DEF_INPUT_OPEN_OPTION;
  public int       SPIE_Q_DEF_PERSISTENCE;
  public int       SPIE_Q_DEF_PRIORITY;
  public int       SPIE_Q_DEFINITION_TYPE;
  public int       SPIE_Q_HARDEN_GET_BACKOUT;
  public int       SPIE_Q_INHIBIT_GET;
  public int       SPIE_Q_INHIBIT_PUT;
  public int       SPIE_Q_USAGE;
  public int       SPIE_Q_MAX_MSG_LENGTH;
  public int       SPIE_Q_MAX_Q_DEPTH;
  public int       SPIE_Q_MSG_DELIVERY_SEQUENCE;
  public int       SPIE_Q_OPEN_INPUT_COUNT;
  public int       SPIE_Q_OPEN_OUTPUT_COUNT;
  public int       SPIE_Q_TYPE;
  public int       SPIE_Q_RETENTION_INTERVAL;
  public int       SPIE_Q_SHAREABILITY;
  public int       SPIE_Q_TRIGGER_CONTROL;
  public int       SPIE_Q_TRIGGER_PRIORITY;
  public int       SPIE_Q_TRIGGER_TYPE;
  public int       SPIE_Q_TRIGGER_DEPTH;
  public int       SPIE_Q_DELIVERY_MODE;
  public int       SPIE_Q_MAX_DELIVERY_INTERVAL;
  public int       SPIE_Q_MAX_FILE_DEPTH;
  public int       SPIE_Q_CURR_FILE_DEPTH;
  public int       SPIE_Q_USER_FLAG 					;
  public int       SPIE_Q_TRANSMISSION_OPT  ;
  public int       SPIE_Q_FILE_OPEN_INPUT_COUNT ;
  public int       SPIE_Q_FILE_OPEN_OUTPUT_COUNT;
  public int       SPIE_Q_RESTART_INTERVAL;
  public int       SPIE_Q_MAX_RESTART_RETRY ;
  public int       SPIE_Q_SUBMIT_FLAG ;
  public int       SPIE_Q_REMOTE_Q_TYPE ;
  public int       SPIE_Q_SYNC_LEVEL 				;
  public int       SPIE_Q_MSG_TRANSFER_TIMEOUT;
  public int       SPIE_Q_FILE_TRANSFER_TIMEOUT;
  public int       SPIE_Q_ADDRESS_TYPE;
  public int       SPIE_Q_INDEX_TYPE ;
  public int       SPIE_Q_INFO_AREA_LEN ;
  public int       SPIE_Q_REMOTE_Q_ADDRESS_TYPE;
  public int       SPIE_Q_FILE_TR_PARALL ;
  public int       SPIE_Q_TR_PRIORITY ;
  public int       SPIE_Q_MSG_TR_PARALL ;
  public int       SPIE_Q_CURR_EXCL_OP  ;

  /**
   * Selectors of the character attributes, each built with type code 1 and the byte width of its
   * text. SPDE_Q_MAX_FILE_LENGTH sits among them but is built with the integer type code and a
   * width of 8.
   */
  public int       SPCE_Q_TRANSPORT_CLASS ;
  public int       SPCE_Q_GROUP_NAME_X_SUBMIT_EVENTS ;
  public int       SPCE_Q_SUCC_EVENT_GROUP_NAME;
  public int       SPCE_Q_SUCC_EVENT_NAME;
  public int       SPCE_Q_MSG_DEF_USER_CLASS;
  public int       SPCE_Q_REMOTE_USER_ID ;
  public int       SPCE_Q_FAIL_EVENT_GROUP_NAME;
  public int       SPDE_Q_MAX_FILE_LENGTH;
  public int       SPCE_Q_FAIL_EVENT_NAME;
  public int       SPCE_Q_MSG_TRANSPORTER;
  public int       SPCE_Q_UPD_TIME;
  public int       SPCE_Q_UPD_DATE ;
  public int       SPCE_Q_DELIVERY_END_TIME ;
  public int       SPCE_Q_DELIVERY_START_TIME;
  public int       SPCE_Q_FILE_TRANSPORTER ;
  public int       SPCE_Q_FILE_DEF_USER_CLASS;
  public int       SPCE_Q_XMIT_Q_NAME 			 ;
  public int       SPCE_Q_TRIGGER_DATA ;
  public int       SPCE_Q_STORAGE_CLASS;
  public int       SPCE_Q_REMOTE_Q_NAME 			 ;
  public int       SPCE_Q_REMOTE_QMGR_NAME;
  public int       SPCE_Q_NAME  ;
  public int       SPCE_Q_DESC  ;
  public int       SPCE_Q_INITIATION_Q_NAME;
  public int       SPCE_Q_CREATION_TIME ;
  public int       SPCE_Q_CREATION_DATE;
  public int       SPCE_Q_BASE_Q_NAME		 ;

  /**
   * Widths in bytes of some character attributes, set by the constructor to the same values it
   * packs into their selectors, and readable after construction. The widths of the other
   * attributes are constructor locals and are not kept.
   */
  public int       SPCA_Q_NAME_LEN;
  public int       SPCA_Q_DESC_LEN;
  public int       SPCA_Q_CREATION_DATE_LEN;
  public int       SPCA_Q_CREATION_TIME_LEN;
  public int       SPCA_Q_UPD_DATE_LEN;
  public int       SPCA_Q_UPD_TIME_LEN;
  public int       SPDA_Q_MAX_FILE_LENGTH_LEN;
  public int       SPCA_Q_FILE_DEF_USER_CLASS_LEN;
  public int       SPCA_Q_REMOTE_Q_NAME_LEN;
  public int       SPCA_Q_FILE_TRANSPORTER_LEN;
  public int       SPCA_Q_DELIVERY_START_TIME_LEN;
  public int       SPCA_Q_DELIVERY_END_TIME_LEN;
  public int       SPCA_Q_TRANSPORT_CLASS_LEN;
  public int       SPCA_Q_BASE_Q_NAME_LEN;

  public Selectors(String end)
  {
    // Every makenetul call below gets the same word end. A null word therefore fails on the first
    // call, for SPIE_Q_CURR_MSG_DEPTH, and any word but BIG leaves every value in the packed
    // order.
    final int NETTYPE_INT32 = 2;
    final int NETTYPE_CHAR = 1;

    // Each attribute follows one pattern: an id and a length, then a single makenetul call whose
    // result goes into the matching field. With id 3 and length 4 the field gets 0x03400400, or
    // 0x00044003 when the word is BIG.
    int SPIA_Q_CURR_MSG_DEPTH             = 3;
    int SPIA_Q_CURR_MSG_DEPTH_LEN         = 4;
    SPIE_Q_CURR_MSG_DEPTH                 = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_CURR_MSG_DEPTH                , SPIA_Q_CURR_MSG_DEPTH_LEN, end);

    int SPIA_Q_DEF_INPUT_OPEN_OPTION      = 4;
    int SPIA_Q_DEF_INPUT_OPEN_OPTION_LEN  = 4;
    SPIE_Q_DEF_INPUT_OPEN_OPTION          = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_DEF_INPUT_OPEN_OPTION         , SPIA_Q_DEF_INPUT_OPEN_OPTION_LEN, end);

    int SPIA_Q_DEF_PERSISTENCE            = 5;
    int SPIA_Q_DEF_PERSISTENCE_LEN        = 4;
    SPIE_Q_DEF_PERSISTENCE                = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_DEF_PERSISTENCE               , SPIA_Q_DEF_PERSISTENCE_LEN, end);

    int SPIA_Q_DEF_PRIORITY               = 6;
    int SPIA_Q_DEF_PRIORITY_LEN           = 4;
    SPIE_Q_DEF_PRIORITY                   = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_DEF_PRIORITY                  , SPIA_Q_DEF_PRIORITY_LEN, end);

    int SPIA_Q_DEFINITION_TYPE            = 7;
    int SPIA_Q_DEFINITION_TYPE_LEN        = 4;
    SPIE_Q_DEFINITION_TYPE                = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_DEFINITION_TYPE               , SPIA_Q_DEFINITION_TYPE_LEN, end);

    int SPIA_Q_HARDEN_GET_BACKOUT         = 8;
    int SPIA_Q_HARDEN_GET_BACKOUT_LEN     = 4;
    SPIE_Q_HARDEN_GET_BACKOUT             = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_HARDEN_GET_BACKOUT            , SPIA_Q_HARDEN_GET_BACKOUT_LEN, end);

    int SPIA_Q_INHIBIT_GET                = 9;
    int SPIA_Q_INHIBIT_GET_LEN            = 4;
    SPIE_Q_INHIBIT_GET                    = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_INHIBIT_GET                   , SPIA_Q_INHIBIT_GET_LEN, end);

    int SPIA_Q_INHIBIT_PUT                = 10;
    int SPIA_Q_INHIBIT_PUT_LEN            = 4;
    SPIE_Q_INHIBIT_PUT                    = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_INHIBIT_PUT                   , SPIA_Q_INHIBIT_PUT_LEN, end);

    int SPIA_Q_USAGE                      = 12;
    int SPIA_Q_USAGE_LEN                  = 4;
    SPIE_Q_USAGE                          = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_USAGE                         , SPIA_Q_USAGE_LEN, end);

    int SPIA_Q_MAX_MSG_LENGTH             = 13;
    int SPIA_Q_MAX_MSG_LENGTH_LEN         = 4;
    SPIE_Q_MAX_MSG_LENGTH                 = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_MAX_MSG_LENGTH                , SPIA_Q_MAX_MSG_LENGTH_LEN, end);

    int SPIA_Q_MAX_Q_DEPTH                = 15;
    int SPIA_Q_MAX_Q_DEPTH_LEN            = 4;
    SPIE_Q_MAX_Q_DEPTH                    = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_MAX_Q_DEPTH                   , SPIA_Q_MAX_Q_DEPTH_LEN, end);

    int SPIA_Q_MSG_DELIVERY_SEQUENCE      = 16;
    int SPIA_Q_MSG_DELIVERY_SEQUENCE_LEN  = 4;
    SPIE_Q_MSG_DELIVERY_SEQUENCE          = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_MSG_DELIVERY_SEQUENCE         , SPIA_Q_MSG_DELIVERY_SEQUENCE_LEN, end);

    int SPIA_Q_OPEN_INPUT_COUNT           = 17;
    int SPIA_Q_OPEN_INPUT_COUNT_LEN       = 4;
    SPIE_Q_OPEN_INPUT_COUNT               = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_OPEN_INPUT_COUNT              , SPIA_Q_OPEN_INPUT_COUNT_LEN, end);

    int SPIA_Q_OPEN_OUTPUT_COUNT          = 18;
    int SPIA_Q_OPEN_OUTPUT_COUNTLEN       = 4;
    SPIE_Q_OPEN_OUTPUT_COUNT              = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_OPEN_OUTPUT_COUNT             , SPIA_Q_OPEN_OUTPUT_COUNTLEN, end);

    // The integer ids skip some numbers, such as 11, 14, 19 and 22; each selector depends only on
    // its own id and length, so a gap changes no other value.
    int SPIA_Q_TYPE                       = 20;
    int SPIA_Q_TYPE_LEN                   = 4;
    SPIE_Q_TYPE                           = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_TYPE                          , SPIA_Q_TYPE_LEN, end);

    int SPIA_Q_RETENTION_INTERVAL         = 21;
    int SPIA_Q_RETENTION_INTERVAL_LEN     = 4;
    SPIE_Q_RETENTION_INTERVAL             = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_RETENTION_INTERVAL            , SPIA_Q_RETENTION_INTERVAL_LEN, end);

    int SPIA_Q_SHAREABILITY               = 23;
    int SPIA_Q_SHAREABILITY_LEN           = 4;
    SPIE_Q_SHAREABILITY                   = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_SHAREABILITY                  , SPIA_Q_SHAREABILITY_LEN, end);

    int SPIA_Q_TRIGGER_CONTROL            = 24;
    int SPIA_Q_TRIGGER_CONTROL_LEN        = 4;
    SPIE_Q_TRIGGER_CONTROL                = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_TRIGGER_CONTROL               , SPIA_Q_TRIGGER_CONTROL_LEN, end);

    int SPIA_Q_TRIGGER_PRIORITY           = 26;
    int SPIA_Q_TRIGGER_PRIORITY_LEN       = 4;
    SPIE_Q_TRIGGER_PRIORITY               = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_TRIGGER_PRIORITY              , SPIA_Q_TRIGGER_PRIORITY_LEN, end);

    int SPIA_Q_TRIGGER_TYPE               = 28;
    int SPIA_Q_TRIGGER_TYPE_LEN           = 4;
    SPIE_Q_TRIGGER_TYPE                   = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_TRIGGER_TYPE                  , SPIA_Q_TRIGGER_TYPE_LEN, end);

    int SPIA_Q_TRIGGER_DEPTH              = 29;
    int SPIA_Q_TRIGGER_DEPTH_LEN          = 4;
    SPIE_Q_TRIGGER_DEPTH                  = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_TRIGGER_DEPTH                 , SPIA_Q_TRIGGER_DEPTH_LEN, end);

    // Ids from 1004 on exceed 255, so their bits 8-12 go into bits 16-20 of the selector: 1004 is
    // 0x3EC, and the 0x3 ends up as 0x30000 in the packed value.
    int SPIA_Q_DELIVERY_MODE              = 1004;
    int SPIA_Q_DELIVERY_MODE_LEN          = 4;
    SPIE_Q_DELIVERY_MODE                  = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_DELIVERY_MODE                 , SPIA_Q_DELIVERY_MODE_LEN, end);

    int SPIA_Q_MAX_DELIVERY_INTERVAL      = 1005;
    int SPIA_Q_MAX_DELIVERY_INTERVAL_LEN  = 4;
    SPIE_Q_MAX_DELIVERY_INTERVAL          = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_MAX_DELIVERY_INTERVAL         , SPIA_Q_MAX_DELIVERY_INTERVAL_LEN, end);

    int SPIA_Q_MAX_FILE_DEPTH             = 1006;
    int SPIA_Q_MAX_FILE_DEPTH_LEN         = 4;
    SPIE_Q_MAX_FILE_DEPTH                 = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_MAX_FILE_DEPTH                , SPIA_Q_MAX_FILE_DEPTH_LEN, end);

    int SPIA_Q_CURR_FILE_DEPTH            = 1008;
    int SPIA_Q_CURR_FILE_DEPTH_LEN        = 4;
    SPIE_Q_CURR_FILE_DEPTH                = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_CURR_FILE_DEPTH               , SPIA_Q_CURR_FILE_DEPTH_LEN, end);

    int SPIA_Q_USER_FLAG                  = 1009;
    int SPIA_Q_USER_FLAG_LEN              = 4;
    SPIE_Q_USER_FLAG 					   = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_USER_FLAG 					 , SPIA_Q_USER_FLAG_LEN, end);

    int SPIA_Q_TRANSMISSION_OPT           = 1010;
    int SPIA_Q_TRANSMISSION_OPT_LEN       = 4;
    SPIE_Q_TRANSMISSION_OPT  			   = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_TRANSMISSION_OPT  			 , SPIA_Q_TRANSMISSION_OPT_LEN, end);

    int SPIA_Q_FILE_OPEN_INPUT_COUNT      = 1012;
    int SPIA_Q_FILE_OPEN_INPUT_COUNT_LEN  = 4;
    SPIE_Q_FILE_OPEN_INPUT_COUNT 		 = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_FILE_OPEN_INPUT_COUNT 		 , SPIA_Q_FILE_OPEN_INPUT_COUNT_LEN, end);

    int SPIA_Q_FILE_OPEN_OUTPUT_COUNT     = 1013;
    int SPIA_Q_FILE_OPEN_OUTPUT_COUNT_LEN = 4;
    SPIE_Q_FILE_OPEN_OUTPUT_COUNT	       = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_FILE_OPEN_OUTPUT_COUNT    , SPIA_Q_FILE_OPEN_OUTPUT_COUNT_LEN, end);

    int SPIA_Q_RESTART_INTERVAL           = 1015;
    int SPIA_Q_RESTART_INTERVAL_LEN       = 4;
    SPIE_Q_RESTART_INTERVAL 				 = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_RESTART_INTERVAL				 , SPIA_Q_RESTART_INTERVAL_LEN, end);

    int SPIA_Q_MAX_RESTART_RETRY          = 1016;
    int SPIA_Q_MAX_RESTART_RETRY_LEN      = 4;
    SPIE_Q_MAX_RESTART_RETRY 					= Selectors.makenetul(NETTYPE_INT32, SPIA_Q_MAX_RESTART_RETRY 			 , SPIA_Q_MAX_RESTART_RETRY_LEN, end);

    int SPIA_Q_SUBMIT_FLAG                = 1017;
    int SPIA_Q_SUBMIT_FLAG_LEN            = 4;
    SPIE_Q_SUBMIT_FLAG 								= Selectors.makenetul(NETTYPE_INT32, SPIA_Q_SUBMIT_FLAG 						 	 , SPIA_Q_SUBMIT_FLAG_LEN, end);

    int SPIA_Q_REMOTE_Q_TYPE              = 1018;
    int SPIA_Q_REMOTE_Q_TYPE_LEN          = 4;
    SPIE_Q_REMOTE_Q_TYPE 					 		= Selectors.makenetul(NETTYPE_INT32, SPIA_Q_REMOTE_Q_TYPE 		   , SPIA_Q_REMOTE_Q_TYPE_LEN, end);

    int SPIA_Q_SYNC_LEVEL                 = 1019;
    int SPIA_Q_SYNC_LEVEL_LEN             = 4;
    SPIE_Q_SYNC_LEVEL 								 = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_SYNC_LEVEL 						    , SPIA_Q_SYNC_LEVEL_LEN, end);

    int SPIA_Q_MSG_TRANSFER_TIMEOUT       = 1020;
    int SPIA_Q_MSG_TRANSFER_TIMEOUT_LEN   = 4;
    SPIE_Q_MSG_TRANSFER_TIMEOUT 			= Selectors.makenetul(NETTYPE_INT32, SPIA_Q_MSG_TRANSFER_TIMEOUT 	, SPIA_Q_MSG_TRANSFER_TIMEOUT_LEN, end);

    int SPIA_Q_FILE_TRANSFER_TIMEOUT      = 1021;
    int SPIA_Q_FILE_TRANSFER_TIMEOUT_LEN  = 4;
    SPIE_Q_FILE_TRANSFER_TIMEOUT 			= Selectors.makenetul(NETTYPE_INT32, SPIA_Q_FILE_TRANSFER_TIMEOUT  , SPIA_Q_FILE_TRANSFER_TIMEOUT_LEN, end);

    int SPIA_Q_ADDRESS_TYPE               = 1022;
    int SPIA_Q_ADDRESS_TYPE_LEN           = 4;
    SPIE_Q_ADDRESS_TYPE 							 = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_ADDRESS_TYPE 				     , SPIA_Q_ADDRESS_TYPE_LEN, end);

    int SPIA_Q_INDEX_TYPE                 = 1023;
    int SPIA_Q_INDEX_TYPE_LEN             = 4;
    SPIE_Q_INDEX_TYPE 								 = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_INDEX_TYPE 					      , SPIA_Q_INDEX_TYPE_LEN, end);

    int SPIA_Q_INFO_AREA_LEN              = 1024;
    int SPIA_Q_INFO_AREA_LEN_LEN          = 4;
    SPIE_Q_INFO_AREA_LEN 						   = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_INFO_AREA_LEN 			 , SPIA_Q_INFO_AREA_LEN_LEN, end);

    int SPIA_Q_REMOTE_Q_ADDRESS_TYPE      = 1025;
    int SPIA_Q_REMOTE_Q_ADDRESS_TYPE_LEN  = 4;
    SPIE_Q_REMOTE_Q_ADDRESS_TYPE 			= Selectors.makenetul(NETTYPE_INT32, SPIA_Q_REMOTE_Q_ADDRESS_TYPE, SPIA_Q_REMOTE_Q_ADDRESS_TYPE_LEN, end);

    int SPIA_Q_FILE_TR_PARALL             = 1026;
    int SPIA_Q_FILE_TR_PARALL_LEN         = 4;
    SPIE_Q_FILE_TR_PARALL 						 = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_FILE_TR_PARALL 		 , SPIA_Q_FILE_TR_PARALL_LEN, end);

    // Ids 1060 to 1062 still need only 11 bits, well inside the 13 bits makenetul keeps.
    int SPIA_Q_TR_PRIORITY                = 1060;
    int SPIA_Q_TR_PRIORITY_LEN            = 4;
    SPIE_Q_TR_PRIORITY 					= Selectors.makenetul(NETTYPE_INT32, SPIA_Q_TR_PRIORITY 				 , SPIA_Q_TR_PRIORITY_LEN, end);

    int SPIA_Q_MSG_TR_PARALL              = 1061;
    int SPIA_Q_MSG_TR_PARALL_LEN          = 4;
    SPIE_Q_MSG_TR_PARALL 			= Selectors.makenetul(NETTYPE_INT32, SPIA_Q_MSG_TR_PARALL 				  , SPIA_Q_MSG_TR_PARALL_LEN, end);

    int SPIA_Q_CURR_EXCL_OP               = 1062;
    int SPIA_Q_CURR_EXCL_OP_LEN           = 4;
    SPIE_Q_CURR_EXCL_OP 						 = Selectors.makenetul(NETTYPE_INT32, SPIA_Q_CURR_EXCL_OP 					   , SPIA_Q_CURR_EXCL_OP_LEN, end);


    // CHARS

    int SPCA_Q_BASE_Q_NAME                = 2002;
    // The width goes into a field, not a local, so it stays readable after construction. With type
    // 1, id 2002 (0x7D2) and width 48 the packed value is 0xD2273000, and 0x003027D2 after the BIG
    // swap.
    SPCA_Q_BASE_Q_NAME_LEN                = 48;
    SPCE_Q_BASE_Q_NAME          					 = Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_BASE_Q_NAME        , SPCA_Q_BASE_Q_NAME_LEN, end);

    int SPCA_Q_CREATION_DATE              = 2004;
    SPCA_Q_CREATION_DATE_LEN              = 8;
    SPCE_Q_CREATION_DATE          = Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_CREATION_DATE      , SPCA_Q_CREATION_DATE_LEN, end);

    int SPCA_Q_CREATION_TIME              = 2005;
    SPCA_Q_CREATION_TIME_LEN              = 8;
    SPCE_Q_CREATION_TIME          = Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_CREATION_TIME      , SPCA_Q_CREATION_TIME_LEN, end);

    int SPCA_Q_INITIATION_Q_NAME          = 2008;
    // Kept as a local, so this width is gone once the constructor returns; only the selector
    // carries it, in its low half.
    int SPCA_Q_INITIATION_Q_NAME_LEN      = 48;
    SPCE_Q_INITIATION_Q_NAME      = Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_INITIATION_Q_NAME  , SPCA_Q_INITIATION_Q_NAME_LEN, end);

    int SPCA_Q_DESC                       = 2013;
    // All widths used here are at most 64, so the high byte of the length is always zero: for 64
    // bits 8-15 hold 0x40 and bits 0-7 stay 0 before any swap.
    SPCA_Q_DESC_LEN                       = 64;
    SPCE_Q_DESC										= Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_DESC, SPCA_Q_DESC_LEN, end);

    int SPCA_Q_NAME                       = 2016;
    SPCA_Q_NAME_LEN                       = 48;
    SPCE_Q_NAME 									= Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_NAME, SPCA_Q_NAME_LEN, end);

    int SPCA_Q_REMOTE_QMGR_NAME           = 2017;
    int SPCA_Q_REMOTE_QMGR_NAME_LEN       = 48;
    SPCE_Q_REMOTE_QMGR_NAME				= Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_REMOTE_QMGR_NAME, SPCA_Q_REMOTE_QMGR_NAME_LEN, end);

    int SPCA_Q_REMOTE_Q_NAME              = 2018;
    SPCA_Q_REMOTE_Q_NAME_LEN              = 48;
    SPCE_Q_REMOTE_Q_NAME							= Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_REMOTE_Q_NAME, SPCA_Q_REMOTE_Q_NAME_LEN, end);

    int SPCA_Q_STORAGE_CLASS              = 2022;
    // A width of 4 puts 0x04 in bits 8-15 of the packed value; after the BIG swap it moves to bits
    // 16-23.
    int SPCA_Q_STORAGE_CLASS_LEN          = 4;
    SPCE_Q_STORAGE_CLASS 					 = Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_STORAGE_CLASS, SPCA_Q_STORAGE_CLASS_LEN, end);

    int SPCA_Q_TRIGGER_DATA               = 2023;
    int SPCA_Q_TRIGGER_DATA_LEN           = 64;
    SPCE_Q_TRIGGER_DATA 					   = Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_TRIGGER_DATA, SPCA_Q_TRIGGER_DATA_LEN, end);

    int SPCA_Q_XMIT_Q_NAME                = 2024;
    int SPCA_Q_XMIT_Q_NAME_LEN            = 48;
    SPCE_Q_XMIT_Q_NAME 							 = Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_XMIT_Q_NAME, SPCA_Q_XMIT_Q_NAME_LEN, end);

    // Ids from 3008 up carry 0xB in bits 8-12, so bits 16-20 of these selectors hold 0xB before
    // any swap.
    int SPCA_Q_FILE_DEF_USER_CLASS        = 3008;
    SPCA_Q_FILE_DEF_USER_CLASS_LEN        = 4;
    SPCE_Q_FILE_DEF_USER_CLASS 		 = Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_FILE_DEF_USER_CLASS, SPCA_Q_FILE_DEF_USER_CLASS_LEN, end);

    int SPCA_Q_FILE_TRANSPORTER           = 3009;
    SPCA_Q_FILE_TRANSPORTER_LEN           = 8;
    SPCE_Q_FILE_TRANSPORTER 				= Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_FILE_TRANSPORTER, SPCA_Q_FILE_TRANSPORTER_LEN, end);

    int SPCA_Q_DELIVERY_START_TIME        = 3010;
    SPCA_Q_DELIVERY_START_TIME_LEN        = 8;
    SPCE_Q_DELIVERY_START_TIME 			= Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_DELIVERY_START_TIME, SPCA_Q_DELIVERY_START_TIME_LEN, end);

    int SPCA_Q_DELIVERY_END_TIME          = 3011;
    SPCA_Q_DELIVERY_END_TIME_LEN          = 8;
    SPCE_Q_DELIVERY_END_TIME 			  = Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_DELIVERY_END_TIME, SPCA_Q_DELIVERY_END_TIME_LEN, end);

    int SPCA_Q_UPD_DATE                   = 3012;
    SPCA_Q_UPD_DATE_LEN                   = 8;
    SPCE_Q_UPD_DATE								= Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_UPD_DATE, SPCA_Q_UPD_DATE_LEN, end);

    int SPCA_Q_UPD_TIME                   = 3013;
    SPCA_Q_UPD_TIME_LEN                   = 8;
    SPCE_Q_UPD_TIME 							  = Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_UPD_TIME, SPCA_Q_UPD_TIME_LEN, end);

    int SPCA_Q_MSG_TRANSPORTER            = 3016;
    int SPCA_Q_MSG_TRANSPORTER_LEN        = 8;
    SPCE_Q_MSG_TRANSPORTER 			= Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_MSG_TRANSPORTER, SPCA_Q_MSG_TRANSPORTER_LEN, end);

    int SPCA_Q_FAIL_EVENT_NAME            = 3017;
    int SPCA_Q_FAIL_EVENT_NAME_LEN        = 8;
    SPCE_Q_FAIL_EVENT_NAME 					= Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_FAIL_EVENT_NAME, SPCA_Q_FAIL_EVENT_NAME_LEN, end);

    int SPDA_Q_MAX_FILE_LENGTH            = 3018;
    SPDA_Q_MAX_FILE_LENGTH_LEN            = 8;
    // Built with the integer type code: id 3018 (0xBCA), type 2 and length 8 pack to 0xCA4B0800.
    // The width is kept in SPDA_Q_MAX_FILE_LENGTH_LEN.
    SPDE_Q_MAX_FILE_LENGTH 					= Selectors.makenetul(NETTYPE_INT32, SPDA_Q_MAX_FILE_LENGTH, SPDA_Q_MAX_FILE_LENGTH_LEN, end);

    int SPCA_Q_FAIL_EVENT_GROUP_NAME      = 3019;
    int SPCA_Q_FAIL_EVENT_GROUP_NAME_LEN  = 8;
    SPCE_Q_FAIL_EVENT_GROUP_NAME   = Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_FAIL_EVENT_GROUP_NAME, SPCA_Q_FAIL_EVENT_GROUP_NAME_LEN, end);

    int SPCA_Q_REMOTE_USER_ID             = 3033;
    int SPCA_Q_REMOTE_USER_ID_LEN         = 48;
    // The remote user id width of 48 is a constructor local; of the widths the constructor uses,
    // only those named in the width fields survive it.
    SPCE_Q_REMOTE_USER_ID 			 = Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_REMOTE_USER_ID, SPCA_Q_REMOTE_USER_ID_LEN, end);

    int SPCA_Q_MSG_DEF_USER_CLASS         = 3035;
    int SPCA_Q_MSG_DEF_USER_CLASS_LEN     = 4;
    SPCE_Q_MSG_DEF_USER_CLASS 		 = Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_MSG_DEF_USER_CLASS, SPCA_Q_MSG_DEF_USER_CLASS_LEN, end);

    int SPCA_Q_SUCC_EVENT_NAME            = 3036;
    int SPCA_Q_SUCC_EVENT_NAME_LEN        = 8;
    SPCE_Q_SUCC_EVENT_NAME 					= Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_SUCC_EVENT_NAME, SPCA_Q_SUCC_EVENT_NAME_LEN, end);

    int SPCA_Q_SUCC_EVENT_GROUP_NAME      = 3037;
    int SPCA_Q_SUCC_EVENT_GROUP_NAME_LEN  = 8;
    SPCE_Q_SUCC_EVENT_GROUP_NAME   = Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_SUCC_EVENT_GROUP_NAME, SPCA_Q_SUCC_EVENT_GROUP_NAME_LEN, end);

    int SPCA_Q_GROUP_NAME_X_SUBMIT_EVENTS     = 3038;
    int SPCA_Q_GROUP_NAME_X_SUBMIT_EVENTS_LEN = 8;
    // The call spans two lines; the width argument SPCA_Q_GROUP_NAME_X_SUBMIT_EVENTS_LEN on the
    // next line is the second-to-last argument, as in every other call.
    SPCE_Q_GROUP_NAME_X_SUBMIT_EVENTS   = Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_GROUP_NAME_X_SUBMIT_EVENTS,
     SPCA_Q_GROUP_NAME_X_SUBMIT_EVENTS_LEN, end);

    int SPCA_Q_TRANSPORT_CLASS            = 3036;
    // Stored in a field like the other kept widths, so SPCA_Q_TRANSPORT_CLASS_LEN reads 8 after
    // construction.
    SPCA_Q_TRANSPORT_CLASS_LEN            = 8;
    SPCE_Q_TRANSPORT_CLASS 					= Selectors.makenetul(NETTYPE_CHAR, SPCA_Q_TRANSPORT_CLASS, SPCA_Q_TRANSPORT_CLASS_LEN, end);
  }

};
