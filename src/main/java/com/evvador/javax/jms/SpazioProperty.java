/*
 * Names are grouped by the segment after JMS_EVVADOR_, such as SPMDESC, SPFFMT, SPFSIZE, SELECTOR,
 * SPFORST2 and SPINITPOS, while the last three fields concern a message-mode integer instead. As
 * interface fields they are all implicitly public, static and final, so the explicit modifiers
 * change nothing and any implementing class sees them unqualified. Property names are compared as
 * exact, case-sensitive strings, so the side that sets a property and the side that reads it must
 * use the same constant.
 */
package com.evvador.javax.jms;

/**
 * Interfaccia contenente le costanti per i nomi delle proprieta' del message.
 */
public interface SpazioProperty {    
	
	/**
	 * Revision-control keyword string; it is not a property name and nothing here builds on it.
	 */
	static final String _RCSID = "$Id: SpazioProperty.java,v 1.46 2004/06/10 12:44:23 dev01 Exp $";

	/**
	 * Keys with the SPMDESC segment run from here through DESCRIPTION and resume with the reply-to
	 * keys further down.
	 */
	static final String CORREL_ID       =    "JMS_EVVADOR_SPMDESC_CorrelId";
	/**
	 * This is the only key with the SPLSTO segment, even though it sits between SPMDESC keys.
	 */
	static final String DESTINATION_FILE_NAME = "JMS_EVVADOR_SPLSTO_DestFileName";
	
	static final String MSG_FILE_ID     = "JMS_EVVADOR_SPMDESC_MsgFileId";	
	static final String INT_NUM         = "JMS_EVVADOR_SPMDESC_IntNum";	
	static final String PERSISTENCE     = "JMS_EVVADOR_SPMDESC_Persistence";	
	static final String MSG_MODALITY    = "JMS_EVVADOR_SPMDESC_MsgModality";	
	static final String U_CLASS         = "JMS_EVVADOR_SPMDESC_UClass";	
	static final String PUT_DATE        = "JMS_EVVADOR_SPMDESC_PutDate";
	static final String REPORT          = "JMS_EVVADOR_SPMDESC_Report";
	static final String SENDER          = "JMS_EVVADOR_SPMDESC_Sender";
	static final String ENCODING        = "JMS_EVVADOR_SPMDESC_Encoding";
	static final String CODED_CHAR_SET_ID  = "JMS_EVVADOR_SPMDESC_CodedCharSetId";
	static final String SPAZIO_CODE_PAGE   = "JMS_EVVADOR_SPMDESC_CodePage";
	static final String FORMAT             = "JMS_EVVADOR_SPMDESC_Format";        
	static final String BACKOUT_COUNT      = "JMS_EVVADOR_SPMDESC_BackoutCount";	
	static final String ORIG_Q_MGR_NAME    = "JMS_EVVADOR_SPMDESC_OrigQMgrName";
	static final String ORIG_Q_NAME        = "JMS_EVVADOR_SPMDESC_OrigQName";
	static final String ORIG_ADDR_TYPE     = "JMS_EVVADOR_SPMDESC_OrigAddrType";
	static final String ORIG_U_CLASS       = "JMS_EVVADOR_SPMDESC_OrigUClass";
	static final String ORIG_MSG_FILE_ID   = "JMS_EVVADOR_SPMDESC_OrigMsgFileId";
	static final String ORIG_INT_NUM       = "JMS_EVVADOR_SPMDESC_OrigIntNum";
	static final String ORIG_ACK_LEVEL     = "JMS_EVVADOR_SPMDESC_OrigAckLevel";
	static final String ORIG_DESCRIPTION   = "JMS_EVVADOR_SPMDESC_Description";
	static final String EXPIRY_AFTER_PUT   = "JMS_EVVADOR_SPMDESC_ExpiryAfterPut";
	static final String EXPIRY_AFTER_GET   = "JMS_EVVADOR_SPMDESC_ExpiryAfterGet";
	static final String INTERNAL_SESSION   = "JMS_EVVADOR_SPMDESC_InternalSession";
	static final String MAX_DELIVERY_INTERVAL = "JMS_EVVADOR_SPMDESC_MaxDeliveryInterval";
	static final String DQL_ITEM_NUM       = "JMS_EVVADOR_SPMDESC_DQLItemNum";
	static final String FIRST_PUT_DATE     = "JMS_EVVADOR_SPMDESC_FirstPutDate";
	static final String EXPIRY_DATE        = "JMS_EVVADOR_SPMDESC_ExpiryDate";
	static final String USER_ID            = "JMS_EVVADOR_SPMDESC_UserId";
	static final String PUT_APPL_NAME      = "JMS_EVVADOR_SPMDESC_PutApplName";
	static final String STATUS             = "JMS_EVVADOR_SPMDESC_Status";
	static final String FIRST_READ_DATE    = "JMS_EVVADOR_SPMDESC_FirstReadDate";
	static final String LAST_READ_DATE     = "JMS_EVVADOR_SPMDESC_LastReadDate";
	static final String DESCRIPTION        = "JMS_EVVADOR_SPMDESC_Description";
	/**
	 * Keys from here through CODE_PAGE carry the SPFFMT segment, and the line after them holds the
	 * single SPMFID key.
	 */
	static final String RECORD_LEN         = "JMS_EVVADOR_SPFFMT_RecordLen";
	static final String BLOCK_LEN          = "JMS_EVVADOR_SPFFMT_BlockLen";
	static final String FILE_TYPE          = "JMS_EVVADOR_SPFFMT_FileType";
	static final String MOVE_TYPE          = "JMS_EVVADOR_SPFFMT_MoveType";
	static final String EOR_EOF_TYPE       = "JMS_EVVADOR_SPFFMT_EorEofType";	      
	static final String CODE_PAGE          = "JMS_EVVADOR_SPFFMT_EorEofType";
	static final String MF_TYPE            = "JMS_EVVADOR_SPMFID_MFType";
	/**
	 * These are the four SPFSIZE keys. REAL_FILE_LEN and ORIG_FILE_LEN are separate names, so both
	 * lengths can travel as distinct properties.
	 */
	static final String BLOCK_NUM        = "JMS_EVVADOR_SPFSIZE_BlockNum";
	static final String RECORD_NUM       = "JMS_EVVADOR_SPFSIZE_RecordNum";
	static final String REAL_FILE_LEN    = "JMS_EVVADOR_SPFSIZE_RealFileLen";
	static final String ORIG_FILE_LEN    = "JMS_EVVADOR_SPFSIZE_OrigFileLen";
	
	/**
	 * Every key down to EXT_FILE_NAME starts with this prefix, so concatenation rebuilds them:
	 * SELECTOR + "4001" equals THEMA_PC_FILE_NAME, and SELECTOR + "4100$10$1010" equals
	 * IN_HOST_FILE_NAME.
	 */
	static final String SELECTOR = "JMS_EVVADOR_SELECTOR_";	
	/**
	 * The THEMA_ keys carry a single code after the prefix, with no $-separated segments.
	 */
	static final String THEMA_PC_FILE_NAME     = "JMS_EVVADOR_SELECTOR_4001";
	static final String THEMA_APPLICATION_DATA = "JMS_EVVADOR_SELECTOR_4010";
	static final String THEMA_USER_FILE_NAME   = "JMS_EVVADOR_SELECTOR_4004";
	/**
	 * IN_ keys have three $-separated segments. The first is 4100, and the middle one is 500 for
	 * MINI, 400 for AS400 and 10 for HOST keys. '$' is a legal Java identifier character, so these
	 * names still fit the identifier rule that JMS message selectors apply to property names.
	 */
	static final String IN_MINI_PATH_NAME      = "JMS_EVVADOR_SELECTOR_4100$500$2010";
	static final String IN_AS400_PATH_NAME     = "JMS_EVVADOR_SELECTOR_4100$400$3010";
	static final String IN_AS400_FILE_TYPE     = "JMS_EVVADOR_SELECTOR_4100$400$3011";
	static final String IN_AS400_REC_LEN       = "JMS_EVVADOR_SELECTOR_4100$400$3012";
	static final String IN_AS400_REC_MIN_LEN   = "JMS_EVVADOR_SELECTOR_4100$400$3013";
	/**
	 * Host keys are not listed in code order (1050 follows 1060, 1030 follows 1120), so find a
	 * code by its value rather than by its position.
	 */
	static final String IN_HOST_FILE_NAME      = "JMS_EVVADOR_SELECTOR_4100$10$1010";
	static final String IN_HOST_FILE_ORG       = "JMS_EVVADOR_SELECTOR_4100$10$1020";
	static final String IN_HOST_REC_TYPE       = "JMS_EVVADOR_SELECTOR_4100$10$1040";
	static final String IN_HOST_REC_LEN        = "JMS_EVVADOR_SELECTOR_4100$10$1060";
	static final String IN_HOST_BLOCK_LEN      = "JMS_EVVADOR_SELECTOR_4100$10$1050";
	static final String IN_HOST_SPACE_TYPE     = "JMS_EVVADOR_SELECTOR_4100$10$1100";
	static final String IN_HOST_PRIM_SPACE     = "JMS_EVVADOR_SELECTOR_4100$10$1110";
	static final String IN_HOST_SEC_SPACE      = "JMS_EVVADOR_SELECTOR_4100$10$1120";
	static final String IN_HOST_FILE_MEMBER    = "JMS_EVVADOR_SELECTOR_4100$10$1030";
	static final String IN_HOST_DISPOSITION    = "JMS_EVVADOR_SELECTOR_4100$10$1070";
	static final String IN_HOST_NORM_DISPOSITION = "JMS_EVVADOR_SELECTOR_4100$10$1080";
	static final String IN_HOST_COND_DISPOSITION = "JMS_EVVADOR_SELECTOR_4100$10$1090";
	static final String IN_HOST_SPACE_ATTR_RLSE = "JMS_EVVADOR_SELECTOR_4100$10$1130";
	static final String IN_HOST_SPACE_ATTR_CONTIG = "JMS_EVVADOR_SELECTOR_4100$10$1140";
	static final String IN_HOST_SPACE_ATTR_MXIG = "JMS_EVVADOR_SELECTOR_4100$10$1150";
	static final String IN_HOST_SERIAL_NUMBER  = "JMS_EVVADOR_SELECTOR_4100$10$1180";
	static final String IN_HOST_UNIT           = "JMS_EVVADOR_SELECTOR_4100$10$1200";
	static final String IN_HOST_EXPIRATION_DATE = "JMS_EVVADOR_SELECTOR_4100$10$1230";
	static final String IN_HOST_RETENTION_PERIOD = "JMS_EVVADOR_SELECTOR_4100$10$1240";
	/**
	 * Each OUT_ key equals its IN_ counterpart with 4200 in place of 4100; for example,
	 * IN_HOST_REC_LEN is 4100$10$1060 and OUT_HOST_REC_LEN is 4200$10$1060. A new IN_ code needs a
	 * matching OUT_ line to keep both sets parallel.
	 */
	static final String OUT_MINI_PATH_NAME      = "JMS_EVVADOR_SELECTOR_4200$500$2010";
	static final String OUT_AS400_PATH_NAME     = "JMS_EVVADOR_SELECTOR_4200$400$3010";
	static final String OUT_AS400_FILE_TYPE     = "JMS_EVVADOR_SELECTOR_4200$400$3011";
	static final String OUT_AS400_REC_LEN       = "JMS_EVVADOR_SELECTOR_4200$400$3012";
	static final String OUT_AS400_REC_MIN_LEN   = "JMS_EVVADOR_SELECTOR_4200$400$3013";
	static final String OUT_HOST_FILE_NAME      = "JMS_EVVADOR_SELECTOR_4200$10$1010";
	static final String OUT_HOST_FILE_ORG       = "JMS_EVVADOR_SELECTOR_4200$10$1020";
	static final String OUT_HOST_REC_TYPE       = "JMS_EVVADOR_SELECTOR_4200$10$1040";
	static final String OUT_HOST_REC_LEN        = "JMS_EVVADOR_SELECTOR_4200$10$1060";
	static final String OUT_HOST_BLOCK_LEN      = "JMS_EVVADOR_SELECTOR_4200$10$1050";
	static final String OUT_HOST_SPACE_TYPE     = "JMS_EVVADOR_SELECTOR_4200$10$1100";
	static final String OUT_HOST_PRIM_SPACE     = "JMS_EVVADOR_SELECTOR_4200$10$1110";
	static final String OUT_HOST_SEC_SPACE      = "JMS_EVVADOR_SELECTOR_4200$10$1120";
	static final String OUT_HOST_FILE_MEMBER    = "JMS_EVVADOR_SELECTOR_4200$10$1030";
	static final String OUT_HOST_DISPOSITION    = "JMS_EVVADOR_SELECTOR_4200$10$1070";
	static final String OUT_HOST_NORM_DISPOSITION = "JMS_EVVADOR_SELECTOR_4200$10$1080";
	static final String OUT_HOST_COND_DISPOSITION = "JMS_EVVADOR_SELECTOR_4200$10$1090";
	static final String OUT_HOST_SPACE_ATTR_RLSE = "JMS_EVVADOR_SELECTOR_4200$10$1130";
	static final String OUT_HOST_SPACE_ATTR_CONTIG = "JMS_EVVADOR_SELECTOR_4200$10$1140";
	static final String OUT_HOST_SPACE_ATTR_MXIG = "JMS_EVVADOR_SELECTOR_4200$10$1150";
	static final String OUT_HOST_SERIAL_NUMBER  = "JMS_EVVADOR_SELECTOR_4200$10$1180";
	static final String OUT_HOST_UNIT           = "JMS_EVVADOR_SELECTOR_4200$10$1200";
	static final String OUT_HOST_EXPIRATION_DATE = "JMS_EVVADOR_SELECTOR_4200$10$1230";
	static final String OUT_HOST_RETENTION_PERIOD = "JMS_EVVADOR_SELECTOR_4200$10$1240";
	static final String EXT_FILE_NAME           = "JMS_EVVADOR_SELECTOR_4100$500$2010";

	/**
	 * RST_ORIG_LEN and RST_REAL_LEN pair up like ORIG_FILE_LEN and REAL_FILE_LEN, but under
	 * SPFORST2 instead of SPFSIZE, so they are different property names.
	 */
	static final String RST_ACTUAL_FILE_REC = "JMS_EVVADOR_SPFORST2_LastBlockRec";
	static final String RST_ACTUAL_FILE_POS = "JMS_EVVADOR_SPFORST2_LastBlockByte";
	static final String RST_ORIG_LEN        = "JMS_EVVADOR_SPFORST2_OrigLen";
	static final String RST_REAL_LEN        = "JMS_EVVADOR_SPFORST2_RealLen";
	static final String RST_CLOSE_OPTIONS   = "JMS_EVVADOR_SPFORST2_CloseOptions";
	static final String RST_CLOSE_ERROR_CODE= "JMS_EVVADOR_SPFORST2_CloseErrorCode";

	// reply message
	static final String REPLY_TO_QUEUE			= "JMS_EVVADOR_SPMDESC_ReplyToQ";
	/**
	 * Together with REPLY_TO_QUEUE above, these reply-to keys return to the SPMDESC segment.
	 */
	static final String REPLY_TO_QMGR			= "JMS_EVVADOR_SPMDESC_ReplyToQMgrName";
	static final String REPLY_TO_QUEUE_ADDR_TYPE = "JMS_EVVADOR_SPMDESC_ReplyToQAddrType";
	
    
	/**
	 * These are the seven SPINITPOS keys. BKM_LAST_BLOCK_REC and BKM_ACTUAL_FILE_POS differ from
	 * RST_ACTUAL_FILE_REC and RST_ACTUAL_FILE_POS only in that segment, so mixing up the BKM_ and
	 * RST_ constants reads a different property.
	 */
	static final String	BKM_LAST_BLOCK_REC			= "JMS_EVVADOR_SPINITPOS_LastBlockRec";
    static final String BKM_START_REC_BLOCK_NUM     = "JMS_EVVADOR_SPINITPOS_LastBlock";
    static final String BKM_END_REC_BLOCK_NUM       = "JMS_EVVADOR_SPINITPOS_EndRecBlockNum";
    static final String BKM_START_REC_BLOCK_OFFSET  = "JMS_EVVADOR_SPINITPOS_StartRecOffset";
    static final String BKM_END_REC_BLOCK_OFFSET    = "JMS_EVVADOR_SPINITPOS_EndRecOffset";	
    static final String BKM_ACTUAL_FILE_REC			= "JMS_EVVADOR_SPINITPOS_LastFullyProcRec";
    static final String BKM_ACTUAL_FILE_POS			= "JMS_EVVADOR_SPINITPOS_LastBlockByte";

    //
    // Message Modality as message property
    //
    static final String MESSAGEMODE_INT_PROPERTY = "MSGMODE";
    /**
     * ANDing a mode value with this mask keeps only bits 8 to 11; for example, 0x00000123 &
     * 0x00000F00 gives 0x00000100.
     */
    static final int MESSAGEMODE_INT_MASK = 0x00000F00; 
    /**
     * This value lies inside MESSAGEMODE_INT_MASK, so a masked value can equal it, as 0x00000100
     * in the example above does, while bits outside the mask never affect that comparison.
     */
    static final int MESSAGEMODE_INT_CPF = 0x00000100;
}
