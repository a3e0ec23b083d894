/*
 * Holds the integer option flags, enumerated codes, sentinel values and attribute selector codes,
 * with their field lengths, that the package's API exchanges as plain ints. Most groups sharing a
 * prefix are either bit masks, whose nonzero members are distinct powers of two that callers OR
 * together, or enumerations, whose members are single choices that OR would mangle; a few groups
 * mix both, and many use zero for a default that cannot be tested as a bit. Most selector codes
 * come with a companion _LEN constant giving the field length. No state or methods exist here, and
 * several numeric values recur across unrelated groups, so a value is only meaningful in the field
 * it is used for.
 */
package com.evvador.spazio.api;

/**
 * Every field of an interface is implicitly public, static and final, so the explicit modifiers
 * add nothing, and any class implementing SPC can use the names unqualified. Because each
 * initializer is a compile-time constant, the compiler copies the number into the code that reads
 * it, so changing a value here reaches callers only after they are recompiled.
 */
public interface SPC
{
  /**
   * The only non-numeric field; no other constant here refers to it.
   */
  public static final String _RCSID = "$Id: SPC.java,v 1.29 2007/10/25 15:09:13 devuser Exp $";


  /**
   * Bit 0x2000 (8192). The MQOO_ open options go up to 0x1000 and resume at 0x4000, so this bit
   * overlaps none of them.
   */
  public static final int SP_PRIMITIVE_LOG = 0x00002000;

  /**
   * The same bit, 0x8000 (32768), is also SPDO_RESTART1 and SPCO_RESTART1, so a bit test written
   * with any of the three names matches the others.
   */
  public static final int SP_RESTART1 = 0x00008000;
   
  public static final int SPAZIO_QUEUE = 0;

  /**
   * 0x04000000 is also the value of SPDQLO_NO_RESTART, SPMUO_NOUPDCHK and SPPO_ACK3_SP1, so the
   * value alone cannot say which group a flag came from; the field it sits in decides.
   */
  public static final int SPQO_NO_RESTART = 0x04000000;

  /**
   * The next bit above SPQO_NO_RESTART, so both can be set together: SPQO_NO_RESTART |
   * SPQO_RSTNOCHECK = 0x0C000000.
   */
  public static final int SPQO_RSTNOCHECK = 0x08000000;

  /**
   * SPPER_ values 0, 1 and 2 form an enumeration, not flags: 1 | 2 = 3 matches none of them, so
   * they are passed one at a time.
   */
  public static final int SPPER_PERSISTENT = 0;

  public static final int SPPER_NOT_PERSISTENT = 1;

  public static final int SPPER_PERSISTENCE_AS_Q_DEF = 2;

  /**
   * -1 lies outside the 0..255 span bounded by SPPRI_MAX_PRIORITY and SPPRI_MIN_PRIORITY, so it
   * cannot be confused with a real priority.
   */
  public static final int MQPRI_PRIORITY_AS_Q_DEF = -1;

  /**
   * Each MQQA_ pair uses 0 and 1 for its two states and the pairs reuse the same numbers, so a 0
   * or 1 only means something together with the attribute it was read for.
   */
  public static final int MQQA_GET_ALLOWED = 0;

  public static final int MQQA_GET_INHIBITED = 1;

  public static final int MQQA_PUT_ALLOWED = 0;

  public static final int MQQA_PUT_INHIBITED = 1;

  public static final int MQQA_BACKOUT_NOT_HARDENED = 0;

  public static final int MQQA_BACKOUT_HARDENED = 1;

  public static final int MQQA_NOT_SHAREABLE = 0;

  public static final int MQQA_SHAREABLE = 1;

  /**
   * Definition types run 1 to 3; none of them is 0.
   */
  public static final int MQQDT_PREDEFINED = 1;

  public static final int MQQDT_PERMANENT_DYNAMIC = 2;

  public static final int MQQDT_TEMPORARY_DYNAMIC = 3;

  /**
   * Queue types are not contiguous: after 3 the next value is 6, so a range check such as type <=
   * MQQT_ALIAS does not cover MQQT_REMOTE.
   */
  public static final int MQQT_LOCAL = 1;

  public static final int MQQT_MODEL = 2;

  public static final int MQQT_ALIAS = 3;

  public static final int MQQT_REMOTE = 6;

  /**
   * SPDM_ values 0 to 3 are consecutive and SPDM_CLASS jumps to 9; since 3 = 1 | 2, these are
   * single choices rather than bits to combine.
   */
  public static final int SPDM_NONE = 0;

  public static final int SPDM_IMMEDIATE = 1;

  public static final int SPDM_HOLD = 2;

  public static final int SPDM_INTERVAL = 3;

  public static final int SPDM_CLASS = 9;

  public static final int MQTC_OFF = 0;

  public static final int MQTC_ON = 1;

  public static final int MQTT_NONE = 0;

  public static final int MQTT_FIRST = 1;

  public static final int MQTT_EVERY = 2;

  public static final int MQTT_DEPTH = 3;

  public static final int MQUS_NORMAL = 0;

  public static final int MQUS_TRASMISSION = 1;

  public static final int SPAZIO_SYSTEM_Q = 1;

  /**
   * MQRO_NONE and MQFB_NONE are both 0, so OR-ing either into an option word leaves the word
   * unchanged.
   */
  public static final int MQRO_NONE = 0;

  public static final int MQFB_NONE = 0;

  /**
   * SPMT_ values are single bits 1, 2, 4, 8 and 16, but SPMT_ALL is its own bit: it is 16, not 1 |
   * 2 | 4 | 8 = 15, so a mask built from the other four neither equals SPMT_ALL nor passes a bit
   * test for it.
   */
  public static final int SPMT_MSGS = 1;

  public static final int SPMT_MSGS_PERS = 2;

  public static final int SPMT_MSGS_NPERS = 4;

  public static final int SPMT_FILES = 8;

  public static final int SPMT_ALL = 16;

  /**
   * SPQAT_ values are enumerated codes, not bits: SPQAT_FTP is 13 = 1 | 4 | 8, so OR-ing codes
   * together yields an unrelated code.
   */
  public static final int SPQAT_CONNDIRECT = 14;

  public static final int SPQAT_FTP = 13;

  public static final int SPQAT_LOCAL_AUTOMATIC = 3;

  public static final int SPQAT_MQI = 11;

  public static final int SPQAT_MSMQ = 12;

  public static final int SPQAT_NETMASTER = 16;

  public static final int SPQAT_NETVIEW = 15;

  public static final int SPQAT_QUEUE_MANAGER = 2;

  public static final int SPQAT_REMOTE_AUTOMATIC = 4;

  /**
   * SPQAT_RMIN (1) and SPQAT_RMAX (9) bound a range holding only SPQAT_QUEUE_MANAGER (2),
   * SPQAT_LOCAL_AUTOMATIC (3) and SPQAT_REMOTE_AUTOMATIC (4); SPQAT_SP2 (0), the 11..16 codes and
   * the 101..107 codes all fall outside it.
   */
  public static final int SPQAT_RMAX = 9;

  public static final int SPQAT_RMIN = 1;

  public static final int SPQAT_SP1MF = 104;

  public static final int SPQAT_SP1MINI = 101;

  public static final int SPQAT_SP1MINI_Y1900 = 102;

  public static final int SPQAT_SP1MINI_Y2000 = 103;

  public static final int SPQAT_SP2 = 0;

  public static final int SPQAT_THEMA = 105;

  public static final int SPQAT_THEMA52 = 106;

  public static final int SPQAT_THEMA70 = 107;

  public static final int SPQD_FORCE = 1;

  /**
   * -1 sits below every other address type, including SPQAT_SP2 at 0, so as a sentinel it cannot
   * be mistaken for a real code.
   */
  public static final int SPQAT_UNDEFINED = -1;

  /**
   * SPDO_ values are bits: FORCE 1, SUSPEND 4, ABORT 8 and RESTART1 0x8000, with SPDO_NORMAL at 0.
   * Example: SPDO_FORCE | SPDO_RESTART1 = 0x8001. SPDO_NORMAL adds nothing when OR-ed in, so it
   * only describes a word with the other bits clear.
   */
  public static final int SPDO_ABORT = 8;

  public static final int SPDO_FORCE = 1;

  public static final int SPDO_NORMAL = 0;

  public static final int SPDO_RESTART1 = 0x00008000;

  public static final int SPDO_SUSPEND = 4;

  /**
   * SPCO_ABORT, SPCO_NO_LUW and SPCO_NO_RESTART are all 0, so none of them can be detected in an
   * option word; each stands only for the matching bits being clear.
   */
  public static final int SPCO_ABORT = 0;

  public static final int SPCO_LUW = 2;

  public static final int SPCO_NO_LUW = 0;

  public static final int SPCO_NO_RESTART = 0;

  public static final int SPCO_RESTART1 = 0x00008000;

  /**
   * The restart options 4, 8, 16 and 0x8000 are separate bits, so more than one of them can be set
   * in one option word at once.
   */
  public static final int SPCO_RESTART1_OPT = 16;

  public static final int SPCO_RESTART1V0 = 8;

  public static final int SPCO_RESTART2 = 4;

  public static final int SPCO_SUSPEND = 1;

  /**
   * 0x02000000 is also the value of SPPO_ACK1 in the put options.
   */
  public static final int SPCO_TRANSACTIONAL = 0x02000000;

  /**
   * Trace levels are single bits 0x100, 0x200 and 0x400, not a counter, and level 0 is all three
   * clear. They sit in the second byte above SPCO_SUSPEND..SPCO_RESTART1_OPT (1..16), so for
   * example SPCO_LUW | SPCO_TRACE_LEV_2 = 0x202.
   */
  public static final int SPCO_TRACE_LEV_0 = 0;

  public static final int SPCO_TRACE_LEV_1 = 0x00000100;

  public static final int SPCO_TRACE_LEV_2 = 0x00000200;

  public static final int SPCO_TRACE_LEV_3 = 0x00000400;

  /**
   * Sync point actions form an enumeration 0, 1, 2; SPSY_PREPARE is 0, so a zero action value
   * equals it.
   */
  public static final int SPSY_PREPARE = 0;

  public static final int SPSY_COMMIT = 1;

  public static final int SPSY_BACKOUT = 2;

  /**
   * Each MQOO_ constant is a distinct power of two from 1 to 0x4000, with 0x2000 not among them,
   * so any combination can be split back into its members. Example: MQOO_INPUT_SHARED |
   * MQOO_OUTPUT | MQOO_INQUIRE = 2 + 16 + 32 = 50.
   */
  public static final int MQOO_ALTERNATE_USER_AUTHORITY = 0x00001000;

  public static final int MQOO_BROWSE = 8;

  public static final int MQOO_INPUT_AS_Q_DEF = 1;

  public static final int MQOO_INPUT_EXCLUSIVE = 4;

  public static final int MQOO_INPUT_SHARED = 2;

  public static final int MQOO_INQUIRE = 32;

  public static final int MQOO_MODIFY = 0x00004000;

  public static final int MQOO_OUTPUT = 16;

  public static final int MQOO_PASS_ALL_CONTEXT = 0x00000200;

  public static final int MQOO_PASS_IDENTITY_CONTEXT = 0x00000100;

  public static final int MQOO_SAVE_ALL_CONTEXT = 0x00000080;

  public static final int MQOO_SET = 64;

  public static final int MQOO_SET_ALL_CONTEXT = 0x00000800;

  public static final int MQOO_SET_IDENTITY_CONTEXT = 0x00000400;

  /**
   * SPFO_CHECK (16) pairs with SPFO_NO_CHECK (0), so only the checking state is a testable bit;
   * SPFO_ANSWER_LEV1 uses 0x10000000, far above the SPFO_INFO_LEV bits.
   */
  public static final int SPFO_CHECK = 16;

  public static final int SPFO_ANSWER_LEV1 = 0x10000000;

  /**
   * 1048576 is 0x00100000, the bit just above SPFO_INFO_LEV4 (0x00080000), although its prefix is
   * SPFFO_.
   */
  public static final int SPFFO_ARCHIVING = 1048576;

  /**
   * End-of-record choices use the low byte (0, 2, 4, 8, 16, 32) and end-of-file choices the second
   * byte (0, 256, 512), so one of each can be OR-ed without overlap. Example: SPCP_EOR_CRLF |
   * SPCP_EOF_NONE = 4 + 256 = 260, and 260 & 0xFF gives back 4. Both STANDARD values are 0.
   */
  public static final int SPCP_EOR_STANDARD = 0;

  public static final int SPCP_EOR_LF = 2;

  public static final int SPCP_EOR_CRLF = 4;

  public static final int SPCP_EOR_CUSTOM = 8;

  public static final int SPCP_EOR_NONE = 16;

  public static final int SPCP_EOR_ORIG = 32;

  public static final int SPCP_EOF_STANDARD = 0;

  public static final int SPCP_EOF_NONE = 256;

  public static final int SPCP_EOF_CUSTOM = 512;

  /**
   * Character set identifiers 1, 2 and 4 are distinct bits.
   */
  public static final int SPCCSI_ASCII = 1;

  public static final int SPCCSI_EBCDIC = 2;

  public static final int SPCCSI_UNICODE = 4;

  public static final int MQENC_NATIVE = 0x00000222;

  /**
   * MQENC_INTEGER_ values 0, 1, 2 form an enumeration; 1 | 2 = 3 matches none of them.
   */
  public static final int MQENC_INTEGER_UNDEFINED = 0;

  public static final int MQENC_INTEGER_NORMAL = 1;

  public static final int MQENC_INTEGER_REVERSED = 2;

  /**
   * SPFC_ mixes a completion code (COMPLETE 0, PARTIAL 1, ABORT 2, NO_COMPLETE 4) with a sync
   * point bit (16) and SPFC_CRYPT_INFO (0x01000000). Example: SPFC_PARTIAL | SPFC_SYNCPOINT = 17.
   * Since SPFC_COMPLETE and SPFC_NO_SYNCPOINT are both 0, an all-zero word reads as both at once.
   */
  public static final int SPFC_COMPLETE = 0;

  public static final int SPFC_NO_COMPLETE = 4;

  public static final int SPFC_PARTIAL = 1;

  public static final int SPFC_ABORT = 2;

  public static final int SPFC_SYNCPOINT = 16;

  public static final int SPFC_NO_SYNCPOINT = 0;

  public static final int SPFC_CRYPT_INFO = 0x01000000;

  /**
   * SPFI_ bits: SHARED 1 and EXCLUSIVE 2 are separate bits, then GET_OBJNAME 16, POSITION 32 and
   * LASTBLOCK_SIGNAL 128; SPFI_NO_RESTART is 0 and so cannot be tested for directly.
   */
  public static final int SPFI_NO_RESTART = 0;

  public static final int SPFI_POSITION = 32;

  public static final int SPFI_LASTBLOCK_SIGNAL = 128;

  public static final int SPFI_SHARED = 1;

  public static final int SPFI_EXCLUSIVE = 2;

  public static final int SPFI_GET_OBJNAME = 16;

  /**
   * 0x01000000 is shared with SPFO_BLOCK_ELAB, SPGO_NOT_FLAG_CONS, SPFC_CRYPT_INFO and SPPO_ACK0.
   */
  public static final int SPFI_BLOCK_ELAB = 0x01000000;

  public static final int SPFI_EXTFILE_HAVE_TO_BE_GET = 0x08000000;

  /**
   * SPTM_ transfer modes are the consecutive values 0 to 6, declared out of order, not bits:
   * SPTM_FILE_COPY | SPTM_FILE_BY_REC = 1 | 2 = 3, which is SPTM_FILE_MOVE, so a field holds
   * exactly one mode.
   */
  public static final int SPTM_FILE_BY_BLOCK = 0;

  public static final int SPTM_FILE_BY_REC = 2;

  public static final int SPTM_FILE_COPY = 1;

  public static final int SPTM_FILE_LINK = 6;

  public static final int SPTM_FILE_MOVE = 3;

  public static final int SPTM_INT_COMPRESS = 4;

  public static final int SPTM_INT_DECOMPRESS = 5;

  /**
   * The acknowledgement values use the top byte and are not all single bits: SPPO_ACK2_SP1
   * (0x03000000) equals SPPO_ACK0 | SPPO_ACK1, and SPPO_NACK4 (0x06000000) equals SPPO_ACK1 |
   * SPPO_ACK3_SP1. A bit test such as (opts & SPPO_ACK1) != 0 is therefore true for three
   * different constants.
   */
  public static final int SPPO_ACK0 = 0x01000000;

  public static final int SPPO_ACK1 = 0x02000000;

  public static final int SPPO_ACK2_SP1 = 0x03000000;

  public static final int SPPO_ACK3_SP1 = 0x04000000;

  public static final int SPPO_ACK2 = 0x08000000;

  public static final int SPPO_ACK3 = 0x10000000;

  public static final int SPPO_ACK4 = 0x20000000;

  public static final int SPPO_NACK2 = 0x40000000;

  /**
   * 0x80000000 is the sign bit of a Java int, so this constant is Integer.MIN_VALUE (-2147483648);
   * a word with it set compares below zero and >> copies the sign bit, so such words are handled
   * with & masks or >>>.
   */
  public static final int SPPO_NACK3 = 0x80000000;

  public static final int SPPO_NACK4 = 0x06000000;

  /**
   * SPPO_HOLD 16, SPPO_FEEDBK 32, SPP1O_DEADLQ 64 and the sync bits 2 and 4 lie in the low byte,
   * clear of the acknowledgement byte. Example: SPPO_ACK1 | SPPO_SYNCPOINT | SPPO_HOLD =
   * 0x02000012.
   */
  public static final int SPPO_HOLD = 16;

  public static final int SPPO_FEEDBK = 32;

  public static final int SPP1O_DEADLQ = 64;

  /**
   * Sync and no-sync are two separate bits here (2 and 4), unlike SPMC_ and SPMUO_, where sync is
   * 0.
   */
  public static final int SPPO_SYNCPOINT = 2;

  public static final int SPPO_NO_SYNCPOINT = 4;

  /**
   * A negative sentinel, kept apart from every non-negative value.
   */
  public static final int SPWI_UNLIMITED = -1;

  /**
   * SPRO_ALL is 0, so it equals a word in which none of 8, 16 or 32 is set.
   */
  public static final int SPRO_ALL = 0;

  public static final int SPRO_NOT_CONSULTED = 8;

  public static final int SPRO_HOLD = 16;

  public static final int SPRO_HIDDEN = 32;

  /**
   * File types 1, 2, 4 and 8 are single bits, declared out of numeric order.
   */
  public static final int SPFT_FIX_REC = 1;

  public static final int SPFT_STREAM = 4;

  public static final int SPFT_VAR_REC = 2;

  public static final int SPFT_VAR_REC_AS400 = 8;

  /**
   * SPFO_FORCE_ACCEPT_MSID and SPFO_MINI_APPEND_RESTART are both 256, so a word with 256 set
   * passes a test for either name.
   */
  public static final int SPFO_NO_RESTART = 0;

  public static final int SPFO_RESTART2 = 4;

  public static final int SPFO_REST_AND_SIZE = 8;

  public static final int SPFO_NO_CHECK = 0;

  public static final int SPFO_FORCE_ACCEPT_MSID = 256;

  public static final int SPFO_RESTART_APPEND = 512;

  public static final int SPFO_MINI_APPEND_RESTART = 256;

  public static final int SPFO_BLOCK_ELAB = 0x01000000;

  /**
   * SPFO_INFO_LEV1..4 are four separate bits 0x10000..0x80000, not the values 1 to 4;
   * SPGO_INFO_LEV1..3 reuse the first three of them.
   */
  public static final int SPFO_INFO_LEV1 = 0x00010000;

  public static final int SPFO_INFO_LEV2 = 0x00020000;

  public static final int SPFO_INFO_LEV3 = 0x00040000;

  public static final int SPFO_INFO_LEV4 = 0x00080000;

  /**
   * 1024 = 0x400, between SPFO_RESTART_APPEND (512) and SPFO_NEWORIGINTNUM (2048).
   */
  public static final int SPFO_FLUSH_ON_DEMAND = 1024;

  /**
   * The nonzero SPGO_ options (1, 2, 4, 16, 32, 64, 256, 1024, 2048, 4096 and 0x01000000) are all
   * distinct bits. Example: SPGO_WAIT | SPGO_BROWSE_NEXT = 33.
   */
  public static final int SPGO_BROWSE_FIRST = 16;

  public static final int SPGO_BROWSE_NEXT = 32;

  public static final int SPGO_GET_UNDER_CURSOR = 256;

  public static final int SPGO_BROWSE_LAST = 1024;

  public static final int SPGO_ACCEPT_TRUNCATED_MSG = 64;

  public static final int SPGO_IBM_APPL = 2048;

  /**
   * SPGO_CONVERT_DATA, SPGO_NO_WAIT, SPGO_INPUT and SPGO_SPAZIO_APPL are all 0: they add nothing
   * when OR-ed in and can only describe a word in which the related bits, such as
   * SPGO_NOT_CONVERT_DATA or SPGO_WAIT, are clear.
   */
  public static final int SPGO_CONVERT_DATA = 0;

  public static final int SPGO_WAIT = 1;

  public static final int SPGO_NO_WAIT = 0;

  public static final int SPGO_SYNC = 2;

  public static final int SPGO_NO_SYNC = 4;

  public static final int SPGO_INPUT = 0;

  public static final int SPGO_SPAZIO_APPL = 0;

  public static final int SPGO_NOT_CONVERT_DATA = 4096;

  public static final int SPGO_NOT_FLAG_CONS = 0x01000000;

  /**
   * SPPUT_INFO_LEVEL1..4 are bits 1, 2, 4 and 8, so LEVEL3 is 4, not 3, and LEVEL1 | LEVEL2 = 3
   * matches no single level.
   */
  public static final int SPPUT_NO_INFO = 0;

  public static final int SPPUT_INFO_LEVEL1 = 1;

  public static final int SPPUT_INFO_LEVEL2 = 2;

  public static final int SPPUT_INFO_LEVEL3 = 4;

  public static final int SPPUT_INFO_LEVEL4 = 8;

 /**
  * Priorities span 0 to 255 with the constant named MAX at the numeric bottom and MIN at the top,
  * so ordering by priority runs opposite to numeric order; MQPRI_PRIORITY_AS_Q_DEF (-1) lies
  * outside the span.
  */
 public static final int SPPRI_MIN_PRIORITY = 255;

 public static final int SPPRI_MAX_PRIORITY = 0;

 public static final int SPGO_INFO_LEV1 = 0x00010000;

 public static final int SPGO_INFO_LEV2 = 0x00020000;

 public static final int SPGO_INFO_LEV3 = 0x00040000;

  /**
   * SPGET_ levels follow the SPPUT_ pattern: 0, 1, 2, 4.
   */
  public static final int SPGET_NO_INFO = 0;

  public static final int SPGET_INFO_LEVEL1 = 1;

  public static final int SPGET_INFO_LEVEL2 = 2;

  public static final int SPGET_INFO_LEVEL3 = 4;

 /**
  * SPMC_SYNC is 0 and SPMC_NO_SYNC 2, so a zero word means sync; COPY 4 and MOVE 8 are separate
  * bits, so both can be set. Example: SPMC_NO_SYNC | SPMC_MOVE | SPMC_NEWCORRID = 2 + 8 + 16 = 26.
  */
 public static final int SPMC_SYNC = 0;

 public static final int SPMC_NO_SYNC = 2;

 public static final int SPMC_COPY = 4;

 public static final int SPMC_MOVE = 8;

 public static final int SPMC_NEWCORRID = 16;

 public static final int SPMC_ORIGDATE = 32;

 public static final int SPMC_NEWORIGCONTEXT = 64;

 /**
  * Carries the SPFO_ prefix but sits among the SPMC_ options; 2048 overlaps none of the SPMC_ bits
  * 2 to 64.
  */
 public static final int SPFO_NEWORIGINTNUM = 2048;

 /**
  * Element types 1 and 2 belong to a separate field from the SPMC_ option bits: SPMC_ET_FILE
  * equals SPMC_NO_SYNC, so OR-ing them into one word would make them indistinguishable.
  */
 public static final int SPMC_ET_MSG = 1;

 public static final int SPMC_ET_FILE = 2;

 /**
  * Each nonzero SPMM_ constant is a distinct power of two, from SPMM_SAFE (1) up to
  * SPMM_SPAZIO_FCOMPR (262144 = 0x40000), with SPMM_DSTK_SAFE at 131072 = 0x20000; SPMM_DEL_OPT0
  * and SPMM_DATA_CONV are 0. Example: SPMM_SAFE | SPMM_FILE_COMPRESSION | SPMM_FILE_EXT = 1 + 64 +
  * 8192 = 8257.
  */
 public static final int SPMM_BINARY_CONV = 32;

 public static final int SPMM_BLOCK_COMPRESSION = 1024;

 public static final int SPMM_AUTOMATIC_RENAME = 2048;

 public static final int SPMM_DSTK_SAFE = 131072;

 public static final int SPMD_ET_MSG = 1;

 public static final int SPMD_ET_FILE = 2;

 public static final int SPMM_SAFE = 1;

 public static final int SPMM_ORIG_FILE_EXT = 256;

 public static final int SPMM_EXT_SPACOD_COMPRESSION = 2;

 public static final int SPMM_FILE_COMPRESSION = 64;

 public static final int SPMM_SPAZIO_FCOMPR = 262144;

 public static final int SPMM_FILE_INT = 4096;

 public static final int SPMM_FILE_EXT = 8192;

 public static final int SPMM_FILE_EXT_MULTIVERSION = 16384;

 /**
  * DEL_OPT1..3 are bits 4, 8 and 16 rather than the values 1 to 3, so more than one can be set;
  * DEL_OPT0 is 0, a word with none of them set.
  */
 public static final int SPMM_DEL_OPT0 = 0;

 public static final int SPMM_DEL_OPT1 = 4;

 public static final int SPMM_DEL_OPT2 = 8;

 public static final int SPMM_DEL_OPT3 = 16;

 public static final int SPMM_DATA_CONV = 0;

 public static final int SPMM_DEST_FILE_EXT = 512;

 public static final int SPMM_THEMA_MOD = 128;

 /**
  * SPOC_ options: NONE 0, DELETE 1, DELETE_PURGE 2, SUSPEND 16, ABORT 32; the two delete variants
  * are separate bits.
  */
 public static final int SPOC_NONE = 0;

 public static final int SPOC_DELETE = 1;

 public static final int SPOC_DELETE_PURGE = 2;

 public static final int SPOC_SUSPEND = 16;

 public static final int SPOC_ABORT = 32;

 /**
  * Negative values, so they stay apart from any non-negative value the same argument could hold.
  */
 public static final int SPSUA_ALL = -1;

 public static final int SPSUA_ONLY_SYSTEM = -2;

 public static final int SPSUA_ONLY_USER = -3;

 /**
  * ATTRSEL_ bits: CHAR 1, NUM 2, PASSWD 4; BIN is 0, so it is the absence of all three.
  */
 public static final int ATTRSEL_BIN = 0x0000;

 public static final int ATTRSEL_CHAR = 0x0001;

 public static final int ATTRSEL_NUM = 0x0002;

 public static final int ATTRSEL_PASSWD = 0x0004;

 /**
  * 1 | 2 | 4 = 7, so a mask test against ATTRSEL_ATTRLIST is nonzero for any of the three kinds,
  * while equality with it needs all three.
  */
 public static final int ATTRSEL_ATTRLIST = ATTRSEL_CHAR | ATTRSEL_NUM
                                             | ATTRSEL_PASSWD;

 /**
  * 65535 = 2^16 - 1, the largest unsigned 16-bit length; SPMCR_NULL_SEL_LEN (0) is the other end.
  */
 public static final int SPMCR_MAX_SEL_LEN = 65535;

 public static final int SPMCR_NULL_SEL_LEN = 0;

 /**
  * 8191 = 2^13 - 1, equal to SP_USR_SEL_MAX, so the user range ends at the overall maximum
  * selector code.
  */
 public static final int SPMCR_MAX_SEL_CODE = 8191;

 public static final int SPMCR_MIN_SUBMACRO_RANGE = 1;

 public static final int SPMCR_MAX_SUBMACRO_RANGE = 999;

 /**
  * Data set kind codes step by 10 from 10 to 90; SPMCR_AS_FILE_DATA (400) and SPMCR_MINI_FILE_DATA
  * (500) lie outside that run.
  */
 public static final int SPMCR_SEQ_FILE_DATA = 10;

 public static final int SPMCR_VSAM_CLUSTER = 20;

 public static final int SPMCR_VSAM_DATA = 30;

 public static final int SPMCR_VSAM_INDEX = 40;

 public static final int SPMCR_AIX_CLUSTER = 50;

 public static final int SPMCR_AIX_DATA = 60;

 public static final int SPMCR_AIX_INDEX = 70;

 public static final int SPMCR_PATH = 80;

 public static final int SPMCR_GDG = 90;

 public static final int SPMCR_MINI_FILE_DATA = 500;

 /**
  * From here on most selector codes have a companion _LEN constant with the field length, and the
  * codes are not declared in numeric order.
  */
 public static final int SPMCR_RENREQ = 1000;

 public static final int SPMCR_RENREQ_LEN = 4;

 public static final int SPMCR_RENDSN = 1001;

 public static final int SPMCR_RENDSN_LEN = 44;

 public static final int SPMCR_VERX = 1002;

 public static final int SPMCR_VERX_LEN = 4;

 public static final int SPMCR_PREPROCESS = 1003;

 public static final int SPMCR_PREPROCESS_LEN = 255;

 public static final int SPMCR_POSTPROCESS = 1004;

 public static final int SPMCR_POSTPROCESS_LEN = 255;

 public static final int SPMCR_BYPASS_TEMP_DSN = 1005;

 public static final int SPMCR_BYPASS_TEMP_DSN_LEN = 4;

 public static final int SPMCR_FILE_NAME = 1010;

 public static final int SPMCR_FILE_NAME_LEN = 44;

 public static final int SPMCR_FILE_ORG = 1020;

 public static final int SPMCR_FILE_ORG_LEN = 2;

 public static final int SPMCR_REC_TYPE = 1040;

 public static final int SPMCR_REC_TYPE_LEN = 3;

 public static final int SPMCR_BLOCK_LEN = 1050;

 public static final int SPMCR_BLOCK_LEN_LEN = 5;

 public static final int SPMCR_REC_LEN = 1060;

 public static final int SPMCR_REC_LEN_LEN = 5;

 public static final int SPMCR_SPACE_TYPE = 1100;

 public static final int SPMCR_SPACE_TYPE_LEN = 5;

 public static final int SPMCR_PRIM_SPACE = 1110;

 public static final int SPMCR_PRIM_SPACE_LEN = 8;

 public static final int SPMCR_SEC_SPACE = 1120;

 public static final int SPMCR_SEC_SPACE_LEN = 8;

 /**
  * Declared after 1120 but numerically between SPMCR_FILE_ORG (1020) and SPMCR_REC_TYPE (1040).
  */
 public static final int SPMCR_FILE_MEMBER = 1030;

 public static final int SPMCR_FILE_MEMBER_LEN = 8;

 public static final int SPMCR_DISPOSITION = 1070;

 public static final int SPMCR_DISPOSITION_LEN = 20;

 public static final int SPMCR_NORM_DISPOSITION = 1080;

 public static final int SPMCR_NORM_DISPOSITION_LEN = 7;

 public static final int SPMCR_COND_DISPOSITION = 1090;

 public static final int SPMCR_COND_DISPOSITION_LEN = 7;

 public static final int SPMCR_SPACE_ATTR_RLSE = 1130;

 public static final int SPMCR_SPACE_ATTR_RLSE_LEN = 4;

 public static final int SPMCR_SPACE_ATTR_CONTIG = 1140;

 public static final int SPMCR_SPACE_ATTR_CONTIG_LEN = 6;

 public static final int SPMCR_SPACE_ATTR_MXIG = 1150  ;

 public static final int SPMCR_SPACE_ATTR_MXIG_LEN = 4;

 public static final int SPMCR_SPACE_ATTR_ALX = 1160;

 public static final int SPMCR_SPACE_ATTR_ALX_LEN = 3;

 public static final int SPMCR_SERIAL_NUMBER = 1180;

 public static final int SPMCR_SERIAL_NUMBER_LEN = 6;

 public static final int SPMCR_UNIT = 1200;

 public static final int SPMCR_UNIT_LEN = 8;

 public static final int SPMCR_DIR_BLOCK = 1210;

 public static final int SPMCR_DIR_BLOCK_LEN = 5;

 public static final int SPMCR_EXPIRATION_DATE = 1230;

 public static final int SPMCR_EXPIRATION_DATE_LEN = 7;

 public static final int SPMCR_RETENTION_PERIOD = 1240;

 public static final int SPMCR_RETENTION_PERIOD_LEN = 4;

 /**
  * Repeats SPMCR_DISPOSITION exactly, code 1070 and length 20, so a selector with code 1070
  * matches both names.
  */
 public static final int SPMCR_V_DISPOSITION = 1070;

 public static final int SPMCR_V_DISPOSITION_LEN = 20;

 public static final int SPMCR_V_DATASET_NAME = 1350;

 public static final int SPMCR_V_DATASET_NAME_LEN = 44;

 public static final int SPMCR_V_SHARE_OPTIONS = 1380;

 public static final int SPMCR_V_SHARE_OPTIONS_LEN = 3;

 public static final int SPMCR_V_SPACE = 1390;

 public static final int SPMCR_V_SPACE_LEN = 21;

 /**
  * Code 1700 and length 44 are also those of SPMCR_V_PATH.
  */
 public static final int SPMCR_V_PATH_ENTRY = 1700;

 public static final int SPMCR_V_PATH_ENTRY_LEN = 44;

 public static final int SPMCR_V_ORGANIZATION = 1360;

 public static final int SPMCR_V_ORGANIZATION_LEN = 10;

 public static final int SPMCR_V_VOLUME = 1370;

 public static final int SPMCR_V_VOLUME_LEN = 6;

 public static final int SPMCR_V_RECORD_SIZE = 1400;

 public static final int SPMCR_V_RECORD_SIZE_LEN = 17;

 public static final int SPMCR_V_FREE_SPACE = 1410;

 public static final int SPMCR_V_FREE_SPACE_LEN = 5;

 public static final int SPMCR_V_KEYS = 1420;

 public static final int SPMCR_V_KEYS_LEN = 17;

 public static final int SPMCR_V_CTL_INT_SIZE = 1430;

 public static final int SPMCR_V_CTL_INT_SIZE_LEN = 8;

 public static final int SPMCR_V_ATTEMPTS = 1440;

 public static final int SPMCR_V_ATTEMPTS_LEN = 1;

 public static final int SPMCR_V_AUTHORIZATION = 1450;

 /**
  * 265 is the largest length among the SPMCR_V_ selectors.
  */
 public static final int SPMCR_V_AUTHORIZATION_LEN = 265;

 public static final int SPMCR_V_BUFFER_SPACE = 1460;

 public static final int SPMCR_V_BUFFER_SPACE_LEN = 8;

 public static final int SPMCR_V_ERROR_CODE = 1470;

 public static final int SPMCR_V_ERROR_CODE_LEN = 8;

 public static final int SPMCR_V_CTL_PASSWORD = 1480;

 public static final int SPMCR_V_CTL_PASSWORD_LEN = 8;

 public static final int SPMCR_V_ERASE = 1490;

 public static final int SPMCR_V_ERASE_LEN = 7;

 public static final int SPMCR_V_IMBED = 1500;

 public static final int SPMCR_V_IMBED_LEN = 7;

 public static final int SPMCR_V_MASTER_PASSWORD = 1510;

 public static final int SPMCR_V_MASTER_PASSWORD_LEN = 8;

 public static final int SPMCR_V_READ_PASSWORD = 1520;

 public static final int SPMCR_V_READ_PASSWORD_LEN = 8;

 public static final int SPMCR_V_UPDATE_PASSWORD = 1530;

 public static final int SPMCR_V_UPDATE_PASSWORD_LEN = 8;

 public static final int SPMCR_V_REPLICATE = 1550;

 public static final int SPMCR_V_REPLICATE_LEN = 11;

 public static final int SPMCR_V_REUSE = 1560;

 public static final int SPMCR_V_REUSE_LEN = 7;

 public static final int SPMCR_V_SPANNED = 1570;

 public static final int SPMCR_V_SPANNED_LEN = 10;

 public static final int SPMCR_V_SPEED = 1580;

 public static final int SPMCR_V_SPEED_LEN = 8;

 public static final int SPMCR_V_EXPIRATION_DATE = 1600;

 public static final int SPMCR_V_EXPIRATION_DATE_LEN = 7;

 public static final int SPMCR_V_RETENTION_PERIOD = 1610;

 public static final int SPMCR_V_RETENTION_PERIOD_LEN = 4;

 public static final int SPMCR_V_WRITE_CHECK = 1620;

 public static final int SPMCR_V_WRITE_CHECK_LEN = 12;

 public static final int SPMCR_V_UNIQUE_KEY = 1630;

 public static final int SPMCR_V_UNIQUE_KEY_LEN = 11;

 public static final int SPMCR_V_UPGRADE = 1650;

 public static final int SPMCR_V_UPGRADE_LEN = 9;

 public static final int SPMCR_V_RELATE = 1670;

 public static final int SPMCR_V_RELATE_LEN = 44;

 public static final int SPMCR_V_UPDATE = 1680;

 public static final int SPMCR_V_UPDATE_LEN = 8;

 /**
  * The same code and length as SPMCR_V_PATH_ENTRY.
  */
 public static final int SPMCR_V_PATH = 1700;

 public static final int SPMCR_V_PATH_LEN = 44;

 public static final int SPMCR_V_STORAGE_CLASS = 1730;

 public static final int SPMCR_V_STORAGE_CLASS_LEN = 8;

 public static final int SPMCR_V_MANGMT_CLASS = 1740;

 public static final int SPMCR_V_MANGMT_CLASS_LEN = 8;

 public static final int SPMCR_V_DATA_CLASS = 1750;

 public static final int SPMCR_V_DATA_CLASS_LEN = 8;

 /**
  * Length 256, the same as SPMCR_AS_PATH_NAME_LEN, SPMCR_THEMA_USER_FILE_NAME_LEN and USERINFOLEN.
  */
 public static final int SPMCR_PATH_NAME = 2010;

 public static final int SPMCR_PATH_NAME_LEN = 256;

 /**
  * Base for the selector codes below, each written as SPMCR_FIRST_SPAZIO plus an offset, e.g.
  * SPMCR_TRANSFORMER_CLASS = 4001 + 4 = 4005 and SPMCR_OUT_FILE_INFO_VERS = 4001 + 201 = 4202.
  * Changing the base moves them all together; the largest offset, 201, keeps them below
  * SP_USR_SEL_MIN (5001).
  */
 public static final int SPMCR_FIRST_SPAZIO = 4001;

 public static final int SPMCR_THEMA_PC_FILE_NAME = SPMCR_FIRST_SPAZIO;

 public static final int SPMCR_THEMA_PC_FILE_NAME_LEN = 12;

 public static final int SPMCR_THEMA_USER_FILE_NAME = SPMCR_FIRST_SPAZIO + 3;

 public static final int SPMCR_THEMA_USER_FILE_NAME_LEN = 256;

 public static final int SPMCR_TRANSFORMER_CLASS = SPMCR_FIRST_SPAZIO + 4;

 public static final int SPMCR_TRANSFORMER_CLASS_LEN = 8;

 /**
  * 4001 + 16 = 4017; offsets 17, 18 and 19 give 4018, 4019 and 4020, so SPMCR_XSP_FILE_INFO (+20 =
  * 4021) follows right after SPMCR_INTFILENAME.
  */
 public static final int SPMCR_MGSUSRID = SPMCR_FIRST_SPAZIO + 16;

 public static final int SPMCR_MGSUSRID_LEN = 16;

 public static final int SPMCR_MGSVIRTCOD = SPMCR_FIRST_SPAZIO + 17;

 public static final int SPMCR_MGSVIRTCOD_LEN = 8;

 public static final int SPMCR_COMP_MODE_FLAG = SPMCR_FIRST_SPAZIO + 18;

 public static final int SPMCR_COMP_MODE_FLAG_LEN = 8;

 public static final int SPMCR_INTFILENAME = SPMCR_FIRST_SPAZIO + 19;

 public static final int SPMCR_INTFILENAME_LEN = 8;

 /**
  * 4001 + 94 = 4095.
  */
 public static final int SPMCR_DUMMY_INTFNAME = SPMCR_FIRST_SPAZIO + 94;

 public static final int SPMCR_DUMMY_INTFNAME_LEN = 8;

 /**
  * Offsets 1 and 2 give 4002 and 4003, between SPMCR_THEMA_PC_FILE_NAME (4001) and
  * SPMCR_THEMA_USER_FILE_NAME (4004); offsets 9, 10 and 14 give 4010, 4011 and 4015.
  */
 public static final int SPMCR_MGS_DESCR_RECORD = SPMCR_FIRST_SPAZIO + 1;

 public static final int SPMCR_SMIST_TAB = SPMCR_FIRST_SPAZIO + 2;

 public static final int SPMCR_THEMA_APPLICATION_DATA = SPMCR_FIRST_SPAZIO + 9;

 public static final int SPMCR_THEMA_SYSTEM_APPL_DATA = SPMCR_FIRST_SPAZIO + 10;

 public static final int SPMCR_THEMA_APPL_DATA = SPMCR_FIRST_SPAZIO + 14;

 /**
  * 4001 + 99 = 4100, then 4200, 4201 and 4202 for offsets 199, 200 and 201.
  */
 public static final int SPMCR_IN_FILE_INFO = SPMCR_FIRST_SPAZIO + 99;

 public static final int SPMCR_OUT_FILE_INFO = SPMCR_FIRST_SPAZIO + 199;

 public static final int SPMCR_OUT_FILE_INFO_UPDATE = SPMCR_FIRST_SPAZIO + 200;

 public static final int SPMCR_OUT_FILE_INFO_VERS = SPMCR_FIRST_SPAZIO + 201;

 public static final int SPMCR_XSP_FILE_INFO = SPMCR_FIRST_SPAZIO + 20;

 /**
  * 1101 sits right above SPMCR_SPACE_TYPE (1100), and 1102, 1103 and 1105 follow, so these codes
  * interleave with the data set selectors in the 1100s.
  */
 public static final int SPMCR_XSP_TRANSMISSION_TYPE = 1101;

 public static final int SPMCR_XSP_TRANSMISSION_TYPE_LEN = 4;

 /**
  * Transmission kinds 1, 2, 4 and 8 are distinct bits.
  */
 public static final int SPXSP_BY_RECORD = 0x0001;

 public static final int SPXSP_BY_BLOCK = 0x0002;

 public static final int SPXSP_BY_FILE = 0x0004;

 public static final int SPXSP_BY_FILE_EOR = 0x0008;

 public static final int SPMCR_XSP_RECORD_NUMBER = 1102;

 public static final int SPMCR_XSP_RECORD_NUMBER_LEN = 4;

 public static final int SPMCR_XSP_BLOCK_SIZE = 1103;

 public static final int SPMCR_XSP_BLOCK_SIZE_LEN = 4;

 public static final int SPMCR_XSP_REC_DELIM = 1105;

 public static final int SPMCR_AS_FILE_DATA = 400;

 public static final int SPMCR_AS_PATH_NAME = 3010;

 public static final int SPMCR_AS_PATH_NAME_LEN = 256;

 public static final int SPMCR_AS_FILE_TYPE = 3011;

 public static final int SPMCR_AS_FILE_TYPE_LEN = 3;

 public static final int SPMCR_AS_REC_LEN = 3012;

 public static final int SPMCR_AS_REC_LEN_LEN = 5;

 public static final int SPMCR_AS_REC_MIN_LEN = 3013;

 public static final int SPMCR_AS_REC_MIN_LEN_LEN = 5;

 /**
  * Written as plain literals 4991 to 4996, so they do not follow SPMCR_FIRST_SPAZIO if the base
  * changes, even though 4991 = 4001 + 990.
  */
 public static final int SPMCR_CONN_EX = 4991;

 public static final int SPMCR_AUTHENTICATION_REQ = 4992;

 public static final int SPMCR_SYS_INFO = 4995;

 public static final int SPMCR_AUTHENTICATION_REP = 4996;

 /**
  * SPMCR_SYSINFO_SYSTEM (10) has the same value as SPMCR_CX_QM_NAME and SPMCR_SEQ_FILE_DATA, so a
  * 10 only means something in the context it is read from.
  */
 public static final int SPMCR_SYSINFO_SYSTEM = 10;

 public static final int SPMCR_SYSINFO_SPAZIO = 20;

 public static final int SPMCR_CX_QM_NAME = 10;

 /**
  * System info items use two disjoint ranges, 1..7 and 101..105.
  */
 public static final int SPMCR_SI_OS_FAMILY = 1;

 public static final int SPMCR_SI_OS_TYPE = 2;

 public static final int SPMCR_SI_OS_VERSION_1 = 3;

 public static final int SPMCR_SI_OS_VERSION_2 = 4;

 public static final int SPMCR_SI_OS_VERSION_3 = 5;

 public static final int SPMCR_SI_OS_VERSION_4 = 6;

 public static final int SPMCR_SI_OS_PLATFORM = 7;

 public static final int SPMCR_SI_SP_VERSION_1 = 101;

 public static final int SPMCR_SI_SP_VERSION_2 = 102;

 public static final int SPMCR_SI_SP_VERSION_3 = 103;

 public static final int SPMCR_SI_SP_VERSION_4 = 104;

 public static final int SPMCR_SI_SP_STEP = 105;

 public static final int USERINFOLEN = 256;

 /**
  * SPTS_FORCE is 0, so a zero argument selects it.
  */
 public static final int SPTS_FORCE = 0;

 public static final int SPTS_SOFT = 1;

 /**
  * Integer attribute selectors: every SPIA_P_ length in this block is 4, the byte size of a Java
  * int. Codes run from 1027 to 1096 with gaps, e.g. 1036 jumps to 1039.
  */
 public static final int SPIA_P_MSG_MODALITY = 1027;

 public static final int SPIA_P_MSG_MODALITY_LEN = 4;

 public static final int SPIA_P_MSG_TYPE = 1028;

 public static final int SPIA_P_MSG_TYPE_LEN = 4;

 public static final int SPIA_P_EXPIRY_AFTER_GET = 1029;

 public static final int SPIA_P_EXPIRY_AFTER_GET_LEN = 4;

 /**
  * 1030 equals SPMCR_FILE_MEMBER, and SPIA_P_Q_TYPE (1040) equals SPMCR_REC_TYPE, so the selector
  * groups overlap numerically and stay apart only by the call they are used in.
  */
 public static final int SPIA_P_ERROR_CODE = 1030;

 public static final int SPIA_P_ERROR_CODE_LEN = 4;

 public static final int SPIA_P_STATUS_FLAG = 1031;

 public static final int SPIA_P_STATUS_FLAG_LEN = 4;

 public static final int SPIA_P_ACK_LEVEL = 1032;

 public static final int SPIA_P_ACK_LEVEL_LEN = 4;

 public static final int SPIA_P_FILE_TYPE = 1033;

 public static final int SPIA_P_FILE_TYPE_LEN = 4;

 public static final int SPIA_P_MAX_REC_LEN = 1034;

 public static final int SPIA_P_MAX_REC_LEN_LEN = 4;

 public static final int SPIA_P_TOT_BLOCKS = 1035;

 public static final int SPIA_P_TOT_BLOCKS_LEN = 4;

 public static final int SPIA_P_TOT_RECORDS = 1036;

 public static final int SPIA_P_TOT_RECORDS_LEN = 4;

 public static final int SPIA_P_MAX_BLOCK_LEN = 1039;

 public static final int SPIA_P_MAX_BLOCK_LEN_LEN = 4;

 public static final int SPIA_P_Q_TYPE = 1040;

 public static final int SPIA_P_Q_TYPE_LEN = 4;

 public static final int SPIA_P_DQL_ITEM_NR = 1041;

 public static final int SPIA_P_DQL_ITEM_NR_LEN = 4;

 public static final int SPIA_P_SYS_USR_AREA_LEN = 1042;

 public static final int SPIA_P_SYS_USR_AREA_LEN_LEN = 4;

 public static final int SPIA_P_INT_SESSION_ID = 1043;

 public static final int SPIA_P_INT_SESSION_ID_LEN = 4;

 public static final int SPIA_P_TRANSFER_SESSION = 1044;

 public static final int SPIA_P_TRANSFER_SESSION_LEN = 4;

 public static final int SPIA_P_MOVE_TYPE = 1046;

 public static final int SPIA_P_MOVE_TYPE_LEN = 4;

 public static final int SPIA_P_OBJ_TYPE = 1083;

 public static final int SPIA_P_OBJ_TYPE_LEN = 4;

 public static final int SPIA_P_PRIORITY = 1084;

 public static final int SPIA_P_PRIORITY_LEN = 4;

 public static final int SPIA_P_PERSISTENCE = 1085;

 public static final int SPIA_P_PERSISTENCE_LEN = 4;

 public static final int SPIA_P_REPORT = 1086;

 public static final int SPIA_P_REPORT_LEN = 4;

 public static final int SPIA_P_FEEDBACK = 1087;

 public static final int SPIA_P_FEEDBACK_LEN = 4;

 public static final int SPIA_P_ENCODING = 1088;

 public static final int SPIA_P_ENCODING_LEN = 4;

 public static final int SPIA_P_ORIG_CCSID = 1089;

 public static final int SPIA_P_ORIG_CCSID_LEN = 4;

 public static final int SPIA_P_BACKOUT_COUNT = 1090;

 public static final int SPIA_P_BACKOUT_COUNT_LEN = 4;

 public static final int SPIA_P_EXPIRY_AFTER_PUT = 1092;

 public static final int SPIA_P_EXPIRY_AFTER_PUT_LEN = 4;

 public static final int SPIA_P_ORIG_Q_ADDR_TYPE = 1093;

 public static final int SPIA_P_ORIG_Q_ADDR_TYPE_LEN = 4;

 public static final int SPIA_P_ORIG_ACK_LEVEL = 1094;

 public static final int SPIA_P_ORIG_ACK_LEVEL_LEN = 4;

 public static final int SPIA_P_CODE_PAGE = 1095;

 public static final int SPIA_P_CODE_PAGE_LEN = 4;

 public static final int SPIA_P_REPLY_TO_Q_ADDR_TYPE = 1096;

 public static final int SPIA_P_REPLY_TO_Q_ADDR_TYPE_LEN = 4;

 /**
  * Character attribute selectors in the 3041..3076 band; lengths differ per field, from 4 up to
  * 300.
  */
 public static final int SPCA_P_Q_NAME = 3041;

 public static final int SPCA_P_Q_NAME_LEN = 30;

 public static final int SPCA_P_USER_CLASS = 3042;

 public static final int SPCA_P_USER_CLASS_LEN = 4;

 public static final int SPCA_P_SENDER = 3044;

 public static final int SPCA_P_SENDER_LEN = 8;

 public static final int SPCA_P_DESCRIPTION = 3045;

 public static final int SPCA_P_DESCRIPTION_LEN = 40;

 public static final int SPCA_P_FIRST_READ_DATE = 3046;

 public static final int SPCA_P_FIRST_READ_DATE_LEN = 8;

 public static final int SPCA_P_FIRST_READ_TIME = 3047;

 public static final int SPCA_P_FIRST_READ_TIME_LEN = 8;

 public static final int SPCA_P_LAST_READ_DATE = 3048;

 public static final int SPCA_P_LAST_READ_DATE_LEN = 8;

 public static final int SPCA_P_LAST_READ_TIME = 3049;

 public static final int SPCA_P_LAST_READ_TIME_LEN = 8;

 public static final int SPCA_P_REPLY_TO_Q_WRITE_PWD = 3050;

 public static final int SPCA_P_REPLY_TO_Q_WRITE_PWD_LEN = 8;

 public static final int SPCA_P_ORIG_QMGR_NAME = 3052;

 public static final int SPCA_P_ORIG_QMGR_NAME_LEN = 30;

 public static final int SPCA_P_ORIG_Q_NAME = 3053;

 public static final int SPCA_P_ORIG_Q_NAME_LEN = 30;

 public static final int SPCA_P_ORIG_USER_CLASS = 3054;

 public static final int SPCA_P_ORIG_USER_CLASS_LEN = 4;

 /**
  * SPBA_P_ and SPDA_P_ selectors share the numbering with SPCA_P_; both message id fields have
  * length 18, like SPCA_P_CORREL_ID and SPBA_P_CORREL_ID.
  */
 public static final int SPBA_P_ORIG_MSG_ID = 3055;

 public static final int SPBA_P_ORIG_MSG_ID_LEN = 18;

 public static final int SPBA_P_MSG_ID = 3056;

 public static final int SPBA_P_MSG_ID_LEN = 18;

 public static final int SPCA_P_CORREL_ID = 3057;

 public static final int SPCA_P_CORREL_ID_LEN = 18;

 public static final int SPCA_P_PUT_DATE = 3058;

 public static final int SPCA_P_PUT_DATE_LEN = 8;

 public static final int SPCA_P_PUT_TIME = 3059;

 public static final int SPCA_P_PUT_TIME_LEN = 8;

 public static final int SPCA_P_FORMAT = 3060;

 public static final int SPCA_P_FORMAT_LEN = 8;


 public static final int SPCA_P_REPLY_TO_Q = 3065;

 public static final int SPCA_P_REPLY_TO_Q_LEN = 300;

 public static final int SPCA_P_REPLY_TO_QMGR = 3066;

 public static final int SPCA_P_REPLY_TO_QMGR_LEN = 30;

 public static final int SPCA_P_USER_ID = 3067;

 public static final int SPCA_P_USER_ID_LEN = 10;

 public static final int SPDA_P_OBJ_SIZE = 3068;

 public static final int SPDA_P_OBJ_SIZE_LEN = 8;

 /**
  * Code 3069 with length 8, between SPDA_P_OBJ_SIZE (3068) and SPDA_P_ORIG_FILE_LENGTH (3070),
  * which also have length 8.
  */
 public static final int XXX = 3069;

 public static final int XXX_LEN = 8;

 public static final int SPDA_P_ORIG_FILE_LENGTH = 3070;

 public static final int SPDA_P_ORIG_FILE_LENGTH_LEN = 8;

 public static final int SPCA_P_ORIGINAL_PUT_DATE = 3071;

 public static final int SPCA_P_ORIGINAL_PUT_DATE_LEN = 8;

 public static final int SPCA_P_ORIGINAL_PUT_TIME = 3072;

 public static final int SPCA_P_ORIGINAL_PUT_TIME_LEN = 8;

 public static final int SPBA_P_INT_NUM = 3073;

 public static final int SPBA_P_INT_NUM_LEN = 8;

 public static final int SPBA_P_CORREL_ID = 3074;

 public static final int SPBA_P_CORREL_ID_LEN = 18;

 public static final int SPCA_P_EXPIRY_DATE = 3075;

 public static final int SPCA_P_EXPIRY_DATE_LEN = 8;

 public static final int SPCA_P_EXPIRY_TIME = 3076;

 public static final int SPCA_P_EXPIRY_TIME_LEN = 8;

 /**
  * The user selector range is 5001..8191; its top equals SPMCR_MAX_SEL_CODE and its bottom lies
  * above the highest code defined here, SPMCR_AUTHENTICATION_REP (4996).
  */
 public static final int SP_USR_SEL_MIN = 5001;

 public static final int SP_USR_SEL_MAX = 8191;

 /**
  * SPML_ status bits: 0x1 to 0x800 in the low twelve bits, then 0x4000, 0x10000, 0x20000, 0x40000
  * and 0x80000. Example: SPML_P_MESSAGE | SPML_NOT_READ | SPML_HOLD = 0x2 + 0x10 + 0x10000 =
  * 0x10012.
  */
 public static final int SPML_NONE = 0;

 public static final int SPML_MESSAGE = 0x0001;

 public static final int SPML_P_MESSAGE = 0x0002;

 public static final int SPML_NP_MESSAGE = 0x0004;

 public static final int SPML_FILE = 0x0008;

 public static final int SPML_NOT_READ = 0x0010;

 public static final int SPML_DISPLAYABLE = 0x0020;

 public static final int SPML_FIRST = 0x0040;

 public static final int SPML_LAST = 0x0080;

 public static final int SPML_NOT_SUBMIT_T = 0x0100;

 public static final int SPML_RESERVED_SYS_USE = 0x0200;

 public static final int SPML_NOT_CONVERT_SYS_AREA = 0x0400;

 public static final int SPML_NOT_CONVERT_USR_AREA = 0x0800;

 public static final int SPML_WIND_LIST = 0x00080000;

 /**
  * SPML_READ (0x4000) and SPML_NOT_READ (0x10) are separate bits, so testing one says nothing
  * about the other.
  */
 public static final int SPML_READ = 0x00004000;

 public static final int SPML_HOLD = 0x00010000;

 public static final int SPML_EXPIRED = 0x00020000;

 public static final int SPML_CORRUPTED = 0x00040000;

 /**
  * SPMUO_SYNC is 0 and SPMUO_NO_SYNC 2, as with SPMC_; the remaining bits 256 to 2048 and
  * 0x04000000 do not overlap them. Example: SPMUO_NO_SYNC | SPMUO_UNHOLD = 2050.
  */
 public static final int SPMUO_SYNC = 0;

 public static final int SPMUO_NO_SYNC = 2;

 public static final int SPMUO_ABIL = 256;

 public static final int SPMUO_CNST = 512;

 public static final int SPMUO_UNCONSULT = 1024;

 public static final int SPMUO_UNHOLD = 2048;

 public static final int SPMUO_NOUPDCHK = 0x04000000;

 public static final int SPMU_ET_MSG = 1;

 public static final int SPMU_ET_FILE = 2;

 /**
  * A negative sentinel, kept apart from SPMUSUA_DEL at 0.
  */
 public static final int SPMUSUA_NO_UPD = -1;

 public static final int SPMUSUA_DEL = 0;

 /**
  * Object type codes 1, 7, 9 and 11; 7 and 9 equal SPDQLT_QLT_TEMPORARY_NOT_YET_SUPPORTED_IN_JAVA
  * and SPDQLT_QLP_PERMANENT.
  */
 public static final int SPOB_QUEUE = 1;

 public static final int SPOB_DQL_TEMP = 7;

 public static final int SPOB_DQL_PERM = 9;

 public static final int SPOB_FILE_OUTPUT = 11;

 /**
  * 256 and 512, separate bits.
  */
 public static final int SPPR_FLUSH_NOTIFY = 256;

 public static final int SPPR_FLUSH_REQUEST = 512;

 /**
  * SPUCT_ values 1, 2, 8, 16, 32, 64 and 128 are distinct bits and combine freely. Example:
  * SPUCT_PERMANENT | SPUCT_ARCHIVING = 9.
  */
 public static final int SPUCT_PERMANENT = 1;

 public static final int SPUCT_DYN_ALLOC = 2;

 public static final int SPUCT_ARCHIVING = 8;

 public static final int SPUCT_THEMA_COMPAT = 16;

 public static final int SPUCT_PRIO_DEL_MODE = 32;

 public static final int SPUCT_FORCE_EXTERNAL_FILE = 64;

 public static final int SPUCT_FORCE_INTERNAL_FORMAT = 128;

 /**
  * SPUCDM_MARK_CREATE_ACCESS is 0 while ACCESS, MARK and CREATE_ACCESS are 4, 8 and 16, so the
  * combined name is not the OR of the others (4 | 8 | 16 = 28).
  */
 public static final int SPUCDM_MARK_CREATE_ACCESS = 0;

 public static final int SPUCDM_ACCESS = 4;

 public static final int SPUCDM_MARK = 8;

 public static final int SPUCDM_CREATE_ACCESS = 16;


 /**
  * 0 is a word with none of the archiving bits 1, 2, 4 and 8 set. Example: SPUCAO_MSG |
  * SPUCAO_EXTFILE_COPY = 9.
  */
 public static final int SPUCAO_NO_ARCHIVING = 0;



 public static final int SPUCAO_MSG = 1;

 public static final int SPUCAO_FILE = 2;

 public static final int SPUCAO_EXTFILE_RENAME = 4;

 public static final int SPUCAO_EXTFILE_COPY = 8;

 /**
  * Each _DEF code is its base object code plus 9: QUEUE 1 gives 10, UCLASS 2 gives 11, DQL 3 gives
  * 12; NODE is 20.
  */
 public static final int SPSAC_OBJ_QMGR = 0;

 public static final int SPSAC_OBJ_QUEUE = 1;

 public static final int SPSAC_OBJ_UCLASS = 2;

 public static final int SPSAC_OBJ_DQL = 3;

 public static final int SPSAC_OBJ_QUEUE_DEF = 10;

 public static final int SPSAC_OBJ_UCLASS_DEF = 11;

 public static final int SPSAC_OBJ_DQL_DEF = 12;

 public static final int SPSAC_OBJ_NODE = 20;


 public static final int SPDQLT_QLT_TEMPORARY_NOT_YET_SUPPORTED_IN_JAVA = 7;

 public static final int SPDQLT_QLP_PERMANENT = 9;

 /**
  * SPDQLO_ bits: RETURN_ERROR 1, RSTCHECK 4, ATOMIC 8, then LOG and NO_RESTART in the high bits.
  * Example: SPDQLO_ATOMIC | SPDQLO_LOG = 0x00200008.
  */
 public static final int SPDQLO_RETURN_ERROR = 1;

 public static final int SPDQLO_RSTCHECK = 4;

 public static final int SPDQLO_ATOMIC = 8;

 /**
  * 0x0020 << 16 = 0x00200000 = 2097152; the shift is evaluated at compile time, so this is still a
  * constant copied into callers.
  */
 public static final int SPDQLO_LOG = 0x0020 << 16;

 public static final int SPDQLO_NO_RESTART = 0x04000000;

}
