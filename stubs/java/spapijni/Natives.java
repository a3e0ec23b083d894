/*
 * STAND-IN for the Spazio queue manager behind the SpApiJNI library: not the real one.
 * The natives of com.evvador.spazio.api.Api and Version, reached through the JNI bridge
 * stubs/c/SpApiJNI.c with the same arguments. Structures are filled in place, failures are
 * thrown as SpApiFailedException(reason, api), and "nothing there" is returned as 2033.
 * Each queue manager, named by CONN, is kept under the directory of the system property
 * spazio.stub.dir (default: spazio-stub in the temp directory).
 */
package spapijni;

import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.struct.MQHCONN;
import com.evvador.spazio.struct.MQHOBJ;
import com.evvador.spazio.struct.MQLONG;
import com.evvador.spazio.struct.SPBLKDESC;
import com.evvador.spazio.struct.SPFCLOO;
import com.evvador.spazio.struct.SPFFMT;
import com.evvador.spazio.struct.SPFORST2;
import com.evvador.spazio.struct.SPFSIZE;
import com.evvador.spazio.struct.SPGMO;
import com.evvador.spazio.struct.SPINITPOS;
import com.evvador.spazio.struct.SPLSTO;
import com.evvador.spazio.struct.SPMDESC;
import com.evvador.spazio.struct.SPMFID;
import com.evvador.spazio.struct.SPNMFID;
import com.evvador.spazio.struct.SPOBJRST2;
import com.evvador.spazio.struct.SPOPFLT;
import com.evvador.spazio.struct.SPPMO;
import com.evvador.spazio.struct.SPQDESC;
import com.evvador.spazio.struct.SPQID;
import com.evvador.spazio.struct.SPQLSTO;
import com.evvador.spazio.struct.SPRECDESC;
import com.evvador.spazio.struct.SPSESDESC;
import com.evvador.spazio.struct.SPSESRST2;
import com.evvador.spazio.struct.SPTsItem;
import com.evvador.spazio.struct.SelMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Natives {

  static final int NOTHING_THERE = 2033;

  /** CONN: the session to restart is not suspended. */
  static final int NOT_SUSPENDED = 2161;

  static final String VERSION = "7.0.5";

  // ---- library ------------------------------------------------------------------------------

  public static int init() {
    return 0;
  }

  public static void shutdown() {
  }

  public static String nativeGetVersion() {
    return VERSION;
  }

  public static String spazioRuntimeGetVersion(String module) {
    return VERSION;
  }

  public static String spazioRuntimeGetVersionDate(String module) {
    return "Dec 1 2026";
  }

  /** OPEN and CLOSE keep no state, so they nest freely. */
  public static int OPEN() {
    return 0;
  }

  public static int CLOSE(int mode) {
    return 0;
  }

  public static int getSrvAttribute(String section, String name, byte[] value) {
    if ("sys".equals(section) && "endianness".equals(name)) {
      byte[] text = "LITTLE".getBytes();
      System.arraycopy(text, 0, value, 0, Math.min(text.length, value.length - 1));
    }
    return 0;
  }

  // ---- sessions -----------------------------------------------------------------------------

  /**
   * Connects a session. With the restart flag (4) and the number of a suspended session, it takes
   * that session back and lists its kept output queues as "ii" items (handle, 1) in the TS area
   * "S" + hex number, named in SPSESRST2.TsQName with their count in ItemNum.
   */
  public static int CONN(final String qm, int addrType, final int flags, MQHCONN hConn,
      final SPSESDESC sesDesc, final SPSESRST2 sesRst) throws SpApiFailedException {
    if (qm == null || qm.trim().length() == 0)
      throw new SpApiFailedException(2058, "CONN", "Queue manager name not valid");
    final String name = qm.trim();
    final boolean restart = sesDesc.Session != 0 && (flags & 4) != 0;
    final Handles.Conn c = Store.update(name, true, new Store.Work<Handles.Conn>() {
      public Handles.Conn run(Store store) throws SpApiFailedException {
        int session = restart ? sesDesc.Session : ++store.lastSession;
        if (restart && !store.suspended.containsKey(session))
          throw new SpApiFailedException(NOT_SUSPENDED, "CONN",
              "Session " + Integer.toHexString(session) + " is not suspended");
        store.sessionOwners.put(session, ProcessHandle.current().pid());
        Handles.Conn c = new Handles.Conn(++store.lastHandle, name, session);
        if (restart)
          c.kept = store.suspended.remove(session);
        return c;
      }
    });
    hConn.value = c.handle;
    sesDesc.Session = c.session;
    sesDesc.HexSession = Integer.toHexString(c.session);
    sesDesc.QMgrName = name;
    Handles.add(c);
    if (restart) {
      List<Object> items = new ArrayList<Object>();
      for (int handle : c.kept.keySet())
        items.add(Listing.pack("ii", new Object[] { handle, 1 }));
      sesRst.TsQName = "S" + sesDesc.HexSession;
      sesRst.ItemNum = items.size();
      Listing.area(sesRst.TsQName, items);
    }
    return 0;
  }

  /**
   * Options 4 suspends the session, keeping its locks and, with the output queues it closed with
   * OCLO 16, those it did not open again since its restart; any other ends it and backs out its
   * pending work.
   */
  public static int _DISC(MQHCONN hConn, final int options, int userRetCode) throws SpApiFailedException {
    final Handles.Conn c = Handles.conn(hConn, "DISC");
    Handles.remove(c);
    Store.update(c.qm, true, new Store.Work<Object>() {
      public Object run(Store store) {
        if ((options & 4) == 0) {
          store.backout(c.session);
          store.suspended.remove(c.session);
        } else {
          store.kept(c.session).putAll(c.kept);
        }
        store.sessionOwners.remove(c.session);
        return null;
      }
    });
    return 0;
  }

  /** 0 prepares, 1 commits, 2 backs out what the session did under syncpoint. */
  public static int SYNC(MQHCONN hConn, final int options, int session) throws SpApiFailedException {
    final Handles.Conn c = Handles.conn(hConn, "SYNC");
    if (options != 1 && options != 2)
      return 0;
    Store.update(c.qm, true, new Store.Work<Object>() {
      public Object run(Store store) {
        if (options == 1)
          store.commit(c.session);
        else
          store.backout(c.session);
        return null;
      }
    });
    return 0;
  }

  // ---- queues -------------------------------------------------------------------------------

  /**
   * Opens a queue, creating it on its first open; QName carries the sender name. A restarted
   * session that names in SPOBJRST2.TsQName ("Q" + handle) an output queue it kept gets that
   * handle back, with the files it was writing there open again under their handles and listed in
   * that TS area as "ii" items (handle, 11), their count in ItemNum.
   */
  public static int QOPE(MQHCONN hConn, int options, final SPQID qid, String sender, MQHOBJ hQueue,
      SPOBJRST2 rst) throws SpApiFailedException {
    final Handles.Conn c = Handles.conn(hConn, "QOPE");
    final String queue = qid.QName == null ? "" : qid.QName.trim();
    if (queue.length() == 0)
      throw new SpApiFailedException(2085, "QOPE", "Queue name not valid");
    Integer kept = null;
    for (int h : c.kept.keySet())
      if (("Q" + h).equals(rst.TsQName))
        kept = h;
    final Integer reused = kept;
    int handle = Store.update(c.qm, true, new Store.Work<Integer>() {
      public Integer run(Store store) throws SpApiFailedException {
        store.queue(queue, true);
        return reused != null ? reused : ++store.lastHandle;
      }
    });
    hQueue.value = handle;
    Handles.OpenQueue q = new Handles.OpenQueue(handle, c, queue,
        sender == null || sender.trim().length() == 0 ? "UNKNOWN" : sender.trim(), options);
    Handles.add(q);
    if (reused != null) {
      List<Object> items = new ArrayList<Object>();
      for (Map.Entry<Integer, StoredObject> f : c.kept.remove(reused).files.entrySet()) {
        Handles.add(new Handles.OpenFile(f.getKey(), q, f.getValue(), true));
        items.add(Listing.pack("ii", new Object[] { f.getKey(), 11 }));
      }
      rst.ItemNum = items.size();
      Listing.area(rst.TsQName, items);
    }
    return 0;
  }

  /** Options 16 keeps an output queue for the restart of its session, which is being suspended. */
  public static int OCLO(MQHCONN hConn, MQHOBJ hQueue, int options) throws SpApiFailedException {
    final Handles.OpenQueue q = Handles.queue(hConn, hQueue, "OCLO");
    Handles.removeQueue(hQueue.value);
    if ((options & 16) != 0 && (q.options & 16) != 0)
      Store.update(q.conn.qm, true, new Store.Work<Object>() {
        public Object run(Store store) {
          return store.kept(q);
        }
      });
    return 0;
  }

  public static int QCRE(MQHCONN hConn, int options, final SPQDESC qDesc) throws SpApiFailedException {
    Handles.Conn c = Handles.conn(hConn, "QCRE");
    final String queue = qDesc.QName == null ? "" : qDesc.QName.trim();
    if (queue.length() == 0)
      throw new SpApiFailedException(2085, "QCRE", "Queue name not valid");
    Store.update(c.qm, true, new Store.Work<Object>() {
      public Object run(Store store) throws SpApiFailedException {
        store.queue(queue, true).description = qDesc.QDescription == null ? "" : qDesc.QDescription;
        return null;
      }
    });
    return 0;
  }

  public static int QDE1(MQHCONN hConn, int mode, final SPQID qid) throws SpApiFailedException {
    Handles.Conn c = Handles.conn(hConn, "QDE1");
    Store.update(c.qm, true, new Store.Work<Object>() {
      public Object run(Store store) throws SpApiFailedException {
        if (store.queues.remove(qid.QName == null ? "" : qid.QName.trim()) == null)
          throw new SpApiFailedException(2085, "QDE1", "Queue '" + qid.QName + "' does not exist");
        return null;
      }
    });
    return 0;
  }

  // ---- messages -----------------------------------------------------------------------------

  /** Stores a new object on the open queue, filling the ids, date and origin of its descriptor. */
  static StoredObject put(Store store, Handles.OpenQueue q, int type, SPMDESC mDesc, SPPMO pmo)
      throws SpApiFailedException {
    StoredObject o = new StoredObject(++store.lastObject, type);
    byte[] intNum = new byte[8];
    for (int i = 0; i < 7; i++)
      intNum[7 - i] = (byte) (o.number >>> (8 * i));
    byte[] msgFileId = new byte[24];
    long now = System.currentTimeMillis();
    for (int i = 0; i < 8; i++) {
      msgFileId[8 - i] = (byte) (now >>> (8 * i));
      msgFileId[23 - i] = intNum[7 - i];
    }
    mDesc.MsgFileId = msgFileId;
    mDesc.IntNum = intNum;
    if (mDesc.UClass == null || mDesc.UClass.trim().length() == 0)
      mDesc.UClass = "SYSP";
    if (mDesc.Sender == null || mDesc.Sender.trim().length() == 0)
      mDesc.Sender = q.sender;
    Date date = new Date(now);
    mDesc.PutDate.Date = new SimpleDateFormat("ddMMyyyy").format(date);
    mDesc.PutDate.Time = new SimpleDateFormat("HHmmss").format(date);
    if (mDesc.OrigQMgrName == null || mDesc.OrigQMgrName.length() == 0) {
      mDesc.OrigQMgrName = q.conn.qm;
      mDesc.OrigQName = q.queue;
      mDesc.OrigUClass = mDesc.UClass;
      mDesc.OrigMsgFileId = msgFileId.clone();
      mDesc.OrigIntNum = intNum.clone();
    }
    SPMDESC plain = new SPMDESC();
    plain.copyFrom(mDesc);
    o.desc.copyFrom(Store.copy(plain));
    if (pmo != null && (pmo.Options & 2) != 0)
      o.putBy = q.conn.session;
    store.queue(q.queue, true).objects.add(o);
    return o;
  }

  /** Copies what the queue manager keeps of an object into the caller's descriptor. */
  static void fill(StoredObject o, SPMDESC mDesc) {
    mDesc.copyFrom(Store.copy(o.desc));
  }

  public static int MPUT(MQHCONN hConn, MQHOBJ hQueue, int options, final SPMDESC mDesc,
      final SPPMO pmo, final byte[] msg) throws SpApiFailedException {
    final Handles.OpenQueue q = Handles.queue(hConn, hQueue, "MPUT");
    Store.update(q.conn.qm, true, new Store.Work<Object>() {
      public Object run(Store store) throws SpApiFailedException {
        StoredObject o = put(store, q, StoredObject.MESSAGE, mDesc, pmo);
        o.body = msg == null ? new byte[0] : msg.clone();
        o.size.RealFileLen = o.size.OrigFileLen = o.body.length;
        return null;
      }
    });
    return 0;
  }

  /**
   * Finds the first visible object of the type that meets the filter and takes it as the get
   * options say: 16/32 browse from the first or after the cursor of the queue handle (marking
   * it read unless 0x1000000), otherwise a destructive get, held back under syncpoint (2).
   * Returns a copy, or null when nothing matches.
   */
  static StoredObject take(Store store, Handles.OpenQueue q, int type, SPOPFLT flt, int options,
      boolean exclusive) throws SpApiFailedException {
    boolean browse = (options & (16 | 32)) != 0;
    for (StoredObject o : store.queue(q.queue, true).objects) {
      // a file the session holds is found again by its internal number
      boolean held = o.lockedBy == q.conn.session && flt != null && !StoredObject.sameBytes(flt.IntNum, null);
      if (o.type != type || !(o.visible() || held) || !o.matches(flt)
          || (browse && (options & 16) == 0 && o.number <= q.cursor))
        continue;
      if (browse) {
        q.cursor = o.number;
        if ((options & 0x1000000) == 0)
          o.consulted = true;
      } else if (exclusive) {
        o.lockedBy = q.conn.session;
      } else if ((options & 2) != 0) {
        o.getBy = q.conn.session;
      } else {
        store.queue(q.queue, true).objects.remove(o);
      }
      store.changed = true;
      return Store.copy(o);
    }
    return null;
  }

  /**
   * Runs take() until it finds an object or, with the wait option (1), until MaxWaitTime
   * seconds have passed (-1: no limit).
   */
  static StoredObject waitFor(final Handles.OpenQueue q, final int type, final SPOPFLT flt,
      final SPGMO gmo, final boolean exclusive) throws SpApiFailedException {
    long end = gmo.MaxWaitTime < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + 1000L * gmo.MaxWaitTime;
    while (true) {
      StoredObject o = Store.update(q.conn.qm, false, new Store.Work<StoredObject>() {
        public StoredObject run(Store store) throws SpApiFailedException {
          return take(store, q, type, flt, gmo.Options, exclusive);
        }
      });
      if (o != null)
        return o;
      if ((gmo.Options & 1) == 0 || System.currentTimeMillis() >= end || !Handles.alive(q.conn))
        return null;
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
        return null;
      }
    }
  }

  public static int MGET(MQHCONN hConn, MQHOBJ hQueue, int options, SPOPFLT flt, SPGMO gmo,
      SPMDESC mDesc, MQLONG msgLen, byte[] msg) throws SpApiFailedException {
    Handles.OpenQueue q = Handles.queue(hConn, hQueue, "MGET");
    StoredObject o = waitFor(q, StoredObject.MESSAGE, flt, gmo, false);
    if (o == null)
      return NOTHING_THERE;
    fill(o, mDesc);
    msgLen.value = Math.min(o.body.length, msg.length);
    System.arraycopy(o.body, 0, msg, 0, msgLen.value);
    return 0;
  }

  // ---- files --------------------------------------------------------------------------------

  public static int FOPO(MQHCONN hConn, MQHOBJ hQueue, int options, SPMDESC mDesc, SPPMO pmo,
      SPFFMT ffmt, MQHOBJ hFile, SPFORST2 rst) throws SpApiFailedException {
    return Files.FOPO(hConn, hQueue, options, mDesc, pmo, ffmt, hFile);
  }

  public static int FPRC(MQHCONN hConn, MQHOBJ hFile, int options, MQLONG recordLen, byte[] record)
      throws SpApiFailedException {
    return Files.FPRC(hConn, hFile, recordLen, record);
  }

  public static int FCLO(MQHCONN hConn, MQHOBJ hFile, SPFCLOO clo) throws SpApiFailedException {
    return Files.FCLO(hConn, hFile, clo);
  }

  public static int FOPI(MQHCONN hConn, MQHOBJ hQueue, int options, SPOPFLT flt, SPINITPOS initPos,
      SPGMO gmo, SPFFMT ffmt, SPMDESC mDesc, SPFSIZE fSize, MQHOBJ hFile) throws SpApiFailedException {
    return Files.FOPI(hConn, hQueue, options, flt, initPos, gmo, ffmt, mDesc, fSize, hFile);
  }

  public static int FGRC(MQHCONN hConn, MQHOBJ hFile, int options, MQLONG recordLen, byte[] record,
      SPRECDESC recDesc) throws SpApiFailedException {
    return Files.FGRC(hConn, hFile, recordLen, record, recDesc);
  }

  public static int FPUT(MQHCONN hConn, MQHOBJ hQueue, int options, String path, SPMDESC mDesc,
      SPPMO pmo, SPFFMT ffmt) throws SpApiFailedException {
    return Files.FPUT(hConn, hQueue, options, path, mDesc, pmo, ffmt);
  }

  public static int FGET(MQHCONN hConn, MQHOBJ hQueue, int options, SPOPFLT flt, String path,
      SPGMO gmo, SPFFMT ffmt, SPMDESC mDesc, SPFSIZE fSize) throws SpApiFailedException {
    return Files.FGET(hConn, hQueue, flt, path, gmo, ffmt, mDesc, fSize);
  }

  public static int FPBL(MQHCONN hConn, MQHOBJ hFile, int options, SPBLKDESC blkDesc,
      MQLONG blockLen, byte[] block) throws SpApiFailedException {
    return Files.FPBL(hConn, hFile, blockLen, block);
  }

  // ---- listing, copies and TS areas ---------------------------------------------------------

  public static int MLST(MQHCONN hConn, MQHOBJ hQueue, SPLSTO lsto, int selCount, int[] selectors,
      MQLONG count, MQLONG intCount, MQLONG charLen, MQLONG userLen) throws SpApiFailedException {
    return Listing.MLST(hConn, hQueue, lsto, selCount, selectors, count, intCount, charLen, userLen);
  }

  public static int TsReadDecoded(MQHCONN hConn, String name, int pos, SPMDESC mDesc, SPFSIZE fSize,
      SPFFMT ffmt, int userStart, int userLen) throws SpApiFailedException {
    return Listing.TsReadDecoded(hConn, name, pos, mDesc, fSize, ffmt, userStart, userLen);
  }

  public static int FileFormatOption(MQHCONN hConn, String name, int pos, int userStart, int userLen)
      throws SpApiFailedException {
    return Listing.FileFormatOption(hConn, name, pos, userStart, userLen);
  }

  public static int TsDele(MQHCONN hConn, String name, int pos) throws SpApiFailedException {
    return Listing.TsDele(hConn, name, pos);
  }

  public static int TsRead(MQHCONN hConn, String name, int pos, byte[] buffer, MQLONG len)
      throws SpApiFailedException {
    return Listing.TsRead(hConn, name, pos, buffer, len);
  }

  public static int TsItemFormatLen(String format, SPTsItem item) throws SpApiFailedException {
    return Listing.TsItemFormatLen(format, item);
  }

  public static int TsUnpack(byte[] buffer, String format, SPTsItem item) throws SpApiFailedException {
    return Listing.TsUnpack(buffer, format, item);
  }

  public static int MDEL(MQHCONN hConn, MQHOBJ hQueue, int options, SPMFID id) throws SpApiFailedException {
    return Listing.MDEL(hConn, hQueue, options, id);
  }

  public static int MCPY(MQHCONN hConn, MQHOBJ hQueue, int options, SPMFID id, SPQID qid, SPNMFID nId)
      throws SpApiFailedException {
    return Listing.MCPY(hConn, hQueue, options, id, qid, nId);
  }

  public static int MUPD(MQHCONN hConn, MQHOBJ hQueue, int options, SPMFID id, SelMap intSel, SelMap charSel,
      SelMap systemArea, SelMap userArea) throws SpApiFailedException {
    return Listing.MUPD(hConn, hQueue, options, id, intSel, charSel, systemArea, userArea);
  }

  public static int MUP1(MQHCONN hConn, SPQID qid, int options, SPMFID id, int n, int[] selectors, int intCount,
      int[] intAttrs, int charLen, byte[] charAttrs, String clone) throws SpApiFailedException {
    return Listing.MUP1(hConn, qid, options, id, n, selectors, intCount, intAttrs, charLen, charAttrs, clone);
  }

  public static int QLST(MQHCONN hConn, SPQLSTO lsto, int n, int[] selectors, MQLONG count, MQLONG intCount,
      MQLONG charLen) throws SpApiFailedException {
    return Listing.QLST(hConn, lsto, n, selectors, count, intCount, charLen);
  }
}
