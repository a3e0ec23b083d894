/*
 * STAND-IN for the Spazio queue manager behind the SpApiJNI library: not the real one.
 * Listing, deleting, copying and updating the objects on a queue, the attributes of a queue,
 * and the TS areas that hand lists and packed items to the caller. A TS area lives in the
 * process (Handles.tsAreas); its items are listed objects or the bytes of items packed by a
 * format of 'i' and 'l' (4-byte numbers) and 'Ns' (text of N bytes, NUL-padded).
 */
package spapijni;

import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.struct.MQHCONN;
import com.evvador.spazio.struct.MQHOBJ;
import com.evvador.spazio.struct.MQLONG;
import com.evvador.spazio.struct.SPFFMT;
import com.evvador.spazio.struct.SPFSIZE;
import com.evvador.spazio.struct.SPLSTO;
import com.evvador.spazio.struct.SPMDESC;
import com.evvador.spazio.struct.SPMFID;
import com.evvador.spazio.struct.SPNMFID;
import com.evvador.spazio.struct.SPOPFLT;
import com.evvador.spazio.struct.SPPMO;
import com.evvador.spazio.struct.SPQDESC;
import com.evvador.spazio.struct.SPQID;
import com.evvador.spazio.struct.SPQLSTO;
import com.evvador.spazio.struct.SPTsItem;
import com.evvador.spazio.struct.SelMap;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Listing {

  /** MLST: more objects remain beyond the window. */
  static final int MORE = 5018;

  /** QLST: no queue of that name. */
  static final int NO_QUEUE = 5004;

  // ---- TS areas -----------------------------------------------------------------------------

  /** Fills (or replaces) the TS area with the items, 1..n. */
  static void area(String name, List<Object> items) {
    synchronized (Handles.tsAreas) {
      Handles.tsAreas.put(name, items);
    }
  }

  static Object item(String name, int pos, String api) throws SpApiFailedException {
    synchronized (Handles.tsAreas) {
      List<Object> items = Handles.tsAreas.get(name);
      if (items == null || pos < 1 || pos > items.size())
        throw new SpApiFailedException(Natives.NOTHING_THERE, api,
            "No item " + pos + " in TS area '" + name + "'");
      return items.get(pos - 1);
    }
  }

  static int TsDele(MQHCONN hConn, String name, int pos) throws SpApiFailedException {
    Handles.conn(hConn, "TsDele");
    synchronized (Handles.tsAreas) {
      Handles.tsAreas.remove(name);
    }
    return 0;
  }

  /** Returns 4 when the item is longer than the buffer, which then holds its beginning. */
  static int TsRead(MQHCONN hConn, String name, int pos, byte[] buffer, MQLONG len) throws SpApiFailedException {
    Handles.conn(hConn, "TsRead");
    Object item = item(name, pos, "TsRead");
    if (!(item instanceof byte[]))
      throw new SpApiFailedException(Natives.NOTHING_THERE, "TsRead", "Item " + pos + " is not a packed item");
    byte[] data = (byte[]) item;
    int n = Math.min(data.length, Math.min(len.value, buffer.length));
    System.arraycopy(data, 0, buffer, 0, n);
    len.value = n;
    return n < data.length ? 4 : 0;
  }

  /** The fields of a format: the size in bytes of each, negative for a text field. */
  static List<Integer> fields(String format, String api) throws SpApiFailedException {
    List<Integer> fields = new ArrayList<Integer>();
    int n = 0;
    for (char ch : format.toCharArray()) {
      if (Character.isDigit(ch))
        n = 10 * n + (ch - '0');
      else if (ch == 'i' || ch == 'l')
        fields.add(4);
      else if (ch == 's')
        fields.add(-Math.max(n, 1));
      else
        throw new SpApiFailedException(2, api, "Format not valid: '" + format + "'");
      if (!Character.isDigit(ch))
        n = 0;
    }
    return fields;
  }

  static int TsItemFormatLen(String format, SPTsItem item) throws SpApiFailedException {
    int len = 0;
    for (int f : fields(format, "TsItemFormatLen"))
      len += Math.abs(f);
    return len;
  }

  /** Packs the values, numbers for 'i' and 'l' and anything else as text, into one TS item. */
  static byte[] pack(String format, Object[] values) throws SpApiFailedException {
    List<Integer> fields = fields(format, "TsPack");
    ByteBuffer out = ByteBuffer.allocate(TsItemFormatLen(format, null));
    for (int i = 0; i < fields.size(); i++) {
      if (fields.get(i) > 0) {
        out.putInt(((Number) values[i]).intValue());
      } else {
        byte[] text = String.valueOf(values[i]).getBytes();
        out.put(text, 0, Math.min(text.length, -fields.get(i)));
        out.position(out.position() + Math.max(0, -fields.get(i) - text.length));
      }
    }
    return out.array();
  }

  static int TsUnpack(byte[] buffer, String format, SPTsItem item) throws SpApiFailedException {
    List<Integer> fields = fields(format, "TsUnpack");
    ByteBuffer in = ByteBuffer.wrap(buffer);
    item.values = new Object[fields.size()];
    for (int i = 0; i < fields.size(); i++) {
      if (fields.get(i) > 0) {
        item.values[i] = in.getInt();
      } else {
        item.values[i] = text(buffer, in.position(), -fields.get(i));
        in.position(in.position() - fields.get(i));
      }
    }
    return 0;
  }

  /** The text of a NUL-padded field. */
  static String text(byte[] b, int off, int len) {
    int n = 0;
    while (n < len && b[off + n] != 0)
      n++;
    return new String(b, off, n);
  }

  // ---- listing ------------------------------------------------------------------------------

  /**
   * Lists into the TS area SPLSTO.TsQName the visible objects that meet the filter of SPLSTO,
   * of the types of its Options (1 messages, 8 files, neither: both; 0x10 only those not yet
   * consulted, 0x4000 only consulted ones), at most WindLst of them. HandLst keeps the number of
   * the last object listed, so that the next call with the same SPLSTO lists the next window.
   */
  static int MLST(MQHCONN hConn, MQHOBJ hQueue, final SPLSTO lsto, int selCount, int[] selectors,
      MQLONG count, MQLONG intCount, MQLONG charLen, MQLONG userLen) throws SpApiFailedException {
    final Handles.OpenQueue q = Handles.queue(hConn, hQueue, "MLST");
    final SPOPFLT flt = new SPOPFLT();
    flt.MsgFileId = lsto.MsgFileId;
    flt.IntNum = lsto.IntNum;
    flt.CorrelId = lsto.CorrelId;
    flt.Sender = lsto.Sender;
    flt.UClass = lsto.UClass;
    flt.ReadFlag = (lsto.Options & 0x10) != 0 ? 8 : 0;
    final int kinds = (lsto.Options & 9) != 0 ? lsto.Options & 9 : 9;
    final List<Object> listed = new ArrayList<Object>();
    boolean more = Store.update(q.conn.qm, false, new Store.Work<Boolean>() {
      public Boolean run(Store store) throws SpApiFailedException {
        for (StoredObject o : store.queue(q.queue, true).objects) {
          if (o.number <= lsto.HandLst || (kinds & (o.type == StoredObject.FILE ? 8 : 1)) == 0 || !o.visible()
              || !o.matches(flt) || ((lsto.Options & 0x4000) != 0 && !o.consulted))
            continue;
          if (lsto.WindLst > 0 && listed.size() == lsto.WindLst)
            return true;
          listed.add(o);
        }
        return false;
      }
    });
    if (!listed.isEmpty())
      lsto.HandLst = (int) ((StoredObject) listed.get(listed.size() - 1)).number;
    area(lsto.TsQName, listed);
    count.value = listed.size();
    // An item holds the whole object: no attributes come before its areas.
    intCount.value = 0;
    charLen.value = 0;
    userLen.value = 0;
    return more ? MORE : 0;
  }

  /** Fills the descriptor, size and format of the object listed at the position. */
  static int TsReadDecoded(MQHCONN hConn, String name, int pos, SPMDESC mDesc, SPFSIZE fSize, SPFFMT ffmt,
      int userStart, int userLen) throws SpApiFailedException {
    Handles.conn(hConn, "TsReadDecoded");
    Object item = item(name, pos, "TsReadDecoded");
    if (!(item instanceof StoredObject))
      throw new SpApiFailedException(Natives.NOTHING_THERE, "TsReadDecoded",
          "Item " + pos + " is not a listed object");
    StoredObject o = (StoredObject) item;
    Natives.fill(o, mDesc);
    fSize.copyFrom(o.size);
    ffmt.copyFrom(o.format);
    return 0;
  }

  /** The message mode of a listed object; this queue manager keeps none, so 0. */
  static int FileFormatOption(MQHCONN hConn, String name, int pos, int userStart, int userLen)
      throws SpApiFailedException {
    Handles.conn(hConn, "FileFormatOption");
    item(name, pos, "FileFormatOption");
    return 0;
  }

  // ---- objects by id ------------------------------------------------------------------------

  /**
   * The object of the queue with the ids of SPMFID (IntNum must be equal, the other ids match
   * when empty), of one of the types (bits 1 message, 2 file; 0 any), that the session can see.
   */
  static StoredObject find(Store store, String queue, SPMFID id, int types, int session)
      throws SpApiFailedException {
    for (StoredObject o : store.queue(queue, true).objects)
      if ((types == 0 || (types & o.type) != 0)
          && (o.visible() || o.putBy == session || o.getBy == session || o.lockedBy == session)
          && StoredObject.sameBytes(o.desc.IntNum, id.IntNum)
          && StoredObject.sameBytes(id.MsgFileId, o.desc.MsgFileId)
          && StoredObject.sameText(id.UClass, o.desc.UClass))
        return o;
    return null;
  }

  /** Deletes the object; Options 1 and 2 restrict it to a message or a file. */
  static int MDEL(MQHCONN hConn, MQHOBJ hQueue, final int options, final SPMFID id) throws SpApiFailedException {
    final Handles.OpenQueue q = Handles.queue(hConn, hQueue, "MDEL");
    boolean deleted = Store.update(q.conn.qm, false, new Store.Work<Boolean>() {
      public Boolean run(Store store) throws SpApiFailedException {
        StoredObject o = find(store, q.queue, id, options & 3, q.conn.session);
        store.changed = o != null;
        return o != null && store.queue(q.queue, true).objects.remove(o);
      }
    });
    return deleted ? 0 : Natives.NOTHING_THERE;
  }

  /**
   * Copies (4) or moves (8) the object to the queue of SPQID as a new object, with a new origin
   * when asked (64) and the correlation id of SPNMFID (16); without 2 the copy and the removal
   * wait for the session's commit. SPNMFID gets the ids of the copy.
   */
  static int MCPY(MQHCONN hConn, MQHOBJ hQueue, final int options, final SPMFID id, SPQID qid,
      final SPNMFID nId) throws SpApiFailedException {
    final Handles.OpenQueue q = Handles.queue(hConn, hQueue, "MCPY");
    final Handles.OpenQueue to = new Handles.OpenQueue(0, q.conn, qid.QName == null ? "" : qid.QName.trim(),
        q.sender, 16);
    final SPMDESC desc = Store.update(q.conn.qm, false, new Store.Work<SPMDESC>() {
      public SPMDESC run(Store store) throws SpApiFailedException {
        StoredObject o = find(store, q.queue, id, id.MFType, q.conn.session);
        if (o == null)
          return null;
        SPPMO pmo = new SPPMO();
        pmo.Options = (options & 2) != 0 ? 0 : 2;
        SPMDESC desc = Store.copy(o.desc);
        if ((options & 64) != 0)
          desc.OrigQMgrName = "";
        if ((options & 16) != 0 && nId.CorrelId != null)
          desc.CorrelId = nId.CorrelId.clone();
        StoredObject copy = Natives.put(store, to, o.type, desc, pmo);
        copy.body = o.body;
        copy.records.addAll(o.records);
        copy.format.copyFrom(o.format);
        copy.size.copyFrom(o.size);
        if ((options & 8) != 0 && (options & 2) == 0)
          o.getBy = q.conn.session;
        else if ((options & 8) != 0)
          store.queue(q.queue, true).objects.remove(o);
        store.changed = true;
        return desc;
      }
    });
    if (desc == null)
      return Natives.NOTHING_THERE;
    nId.MsgFileId = desc.MsgFileId;
    nId.IntNum = desc.IntNum;
    nId.UClass = desc.UClass;
    nId.CorrelId = desc.CorrelId;
    return 0;
  }

  /** Replaces the selector areas of the object. */
  static int MUPD(MQHCONN hConn, MQHOBJ hQueue, int options, final SPMFID id, SelMap intSel, SelMap charSel,
      final SelMap systemArea, final SelMap userArea) throws SpApiFailedException {
    final Handles.OpenQueue q = Handles.queue(hConn, hQueue, "MUPD");
    boolean found = Store.update(q.conn.qm, false, new Store.Work<Boolean>() {
      public Boolean run(Store store) throws SpApiFailedException {
        StoredObject o = find(store, q.queue, id, id.MFType, q.conn.session);
        if (o == null)
          return false;
        o.desc.SystemArea = Store.copy(systemArea);
        o.desc.UserArea = Store.copy(userArea);
        return store.changed = true;
      }
    });
    return found ? 0 : Natives.NOTHING_THERE;
  }

  /** Selector fields {id, type, len}, as Selectors.makenetul packs them in this server's order. */
  static int[] selector(int v) {
    return new int[] { ((v >>> 24) & 0xFF) | ((v >>> 8) & 0x1F00), (v >>> 21) & 7,
        ((v & 0xFF) << 8) | ((v >> 8) & 0xFF) };
  }

  /**
   * Sets the descriptor texts named by the character selectors (3045 Description, 3066
   * ReplyToQMgrName, 3065 ReplyToQ) from their fields, one after the other, in charAttrs.
   */
  static int MUP1(MQHCONN hConn, final SPQID qid, int options, final SPMFID id, final int n,
      final int[] selectors, int intCount, int[] intAttrs, int charLen, final byte[] charAttrs, String clone)
      throws SpApiFailedException {
    final Handles.Conn c = Handles.conn(hConn, "MUP1");
    boolean found = Store.update(c.qm, false, new Store.Work<Boolean>() {
      public Boolean run(Store store) throws SpApiFailedException {
        StoredObject o = find(store, qid.QName == null ? "" : qid.QName.trim(), id, id.MFType, c.session);
        if (o == null)
          return false;
        for (int i = 0, at = 0; i < n; i++) {
          int[] s = selector(selectors[i]);
          if (s[1] != 1)
            continue;
          String value = text(charAttrs, at, s[2]);
          at += s[2];
          if (s[0] == 3045)
            o.desc.Description = value;
          else if (s[0] == 3066)
            o.desc.ReplyToQMgrName = value;
          else if (s[0] == 3065)
            o.desc.ReplyToQ = value;
        }
        return store.changed = true;
      }
    });
    return found ? 0 : Natives.NOTHING_THERE;
  }

  // ---- queue attributes ---------------------------------------------------------------------

  /**
   * Writes the attributes the selectors ask for, in their order, as one packed item into the TS
   * area SPQLSTO.TsQName: 4-byte numbers for numeric selectors of length 4, text for the others.
   * A queue keeps its name, description, creation time and objects; its other settings are
   * those a queue gets when created with a default SPQDESC.
   */
  static int QLST(MQHCONN hConn, SPQLSTO lsto, final int n, final int[] selectors, MQLONG count,
      MQLONG intCount, MQLONG charLen) throws SpApiFailedException {
    Handles.Conn c = Handles.conn(hConn, "QLST");
    final String name = lsto.QPattern == null ? "" : lsto.QPattern.trim();
    final StringBuilder format = new StringBuilder();
    Object[] values = Store.update(c.qm, false, new Store.Work<Object[]>() {
      public Object[] run(Store store) {
        Store.Queue q = store.queues.get(name);
        if (q == null)
          return null;
        SPQDESC d = new SPQDESC();
        int files = 0;
        for (StoredObject o : q.objects)
          if (o.type == StoredObject.FILE && o.putBy == 0)
            files++;
        Date created = new Date(q.created);
        String date = new SimpleDateFormat("yyyyMMdd").format(created);
        String time = new SimpleDateFormat("HHmmss").format(created);
        Object[] pairs = { 20, d.QType, 9, d.InhibitGet, 10, d.InhibitPut, 5, d.DefPersistence, 1022, d.AddrType,
            1006, d.MaxFileQDepth, 1016, d.MaxRetry, 1008, files, 6, d.DefPriority, 23, d.Shareability,
            4, d.DefInputOpenOption, 1018, d.RemoteQType, 1015, d.RestartInterval, 1004, d.DeliveryMode,
            1005, d.MaxDeliveryTime, 2016, q.name, 2013, q.description, 2004, date, 2005, time, 3012, date,
            3013, time, 3018, d.MaxFileLen, 3008, d.DefFileUClass, 2018, d.RemoteQName, 2017, d.RemoteQMgrName,
            3009, d.FileTranspName, 3010, d.DeliveryStartTime, 3011, d.DeliveryEndTime, 3036, d.TranspClass,
            2002, d.BaseQName };
        Map<Integer, Object> attrs = new HashMap<Integer, Object>();
        for (int i = 0; i < pairs.length; i += 2)
          attrs.put((Integer) pairs[i], pairs[i + 1]);
        Object[] values = new Object[n];
        for (int i = 0; i < n; i++) {
          int[] s = selector(selectors[i]);
          boolean number = s[1] == 2 && s[2] == 4;
          values[i] = attrs.containsKey(s[0]) ? attrs.get(s[0]) : number ? (Object) 0 : "";
          format.append(number ? "l" : s[2] + "s");
        }
        return values;
      }
    });
    if (values == null)
      return NO_QUEUE;
    List<Object> items = new ArrayList<Object>();
    items.add(pack(format.toString(), values));
    area(lsto.TsQName, items);
    count.value = 1;
    intCount.value = 0;
    charLen.value = 0;
    for (int f : fields(format.toString(), "QLST")) {
      if (f > 0)
        intCount.value++;
      else
        charLen.value -= f;
    }
    return 0;
  }
}
