/*
 * STAND-IN for the Spazio queue manager behind the SpApiJNI library: not the real one.
 * The file natives: files written record by record (FOPO, FPRC, FPBL, FCLO) or put from a local
 * path (FPUT), read record by record (FOPI, FGRC, FCLO) or got to a local path (FGET). A file
 * being written stays in the writing process until FCLO puts it on its queue, or keeps it with
 * the queue manager for the restart of a suspended session; a file being read is a copy of the
 * stored one, held by an exclusive open until FCLO consumes or releases it.
 */
package spapijni;

import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.struct.MQHCONN;
import com.evvador.spazio.struct.MQHOBJ;
import com.evvador.spazio.struct.MQLONG;
import com.evvador.spazio.struct.SPFCLOO;
import com.evvador.spazio.struct.SPFFMT;
import com.evvador.spazio.struct.SPFSIZE;
import com.evvador.spazio.struct.SPGMO;
import com.evvador.spazio.struct.SPINITPOS;
import com.evvador.spazio.struct.SPMDESC;
import com.evvador.spazio.struct.SPOPFLT;
import com.evvador.spazio.struct.SPPMO;
import com.evvador.spazio.struct.SPRECDESC;
import com.evvador.spazio.struct.SelMap;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

class Files {

  /** Returned by FGRC at the end of a file, and on every read after it. */
  static final int END_OF_FILE = 5571;

  /** Reason of a local file that cannot be read or written. */
  static final int LOCAL_FILE_ERROR = 5501;

  /** A new file on the queue, numbered and described by put(), in the format given. */
  private static StoredObject newFile(Store store, Handles.OpenQueue q, SPMDESC mDesc, SPPMO pmo,
      SPFFMT ffmt) throws SpApiFailedException {
    StoredObject o = Natives.put(store, q, StoredObject.FILE, mDesc, pmo);
    o.format.copyFrom(ffmt);
    return o;
  }

  static void sized(StoredObject o) {
    o.size.RealFileLen = o.size.OrigFileLen = o.content().length;
    o.size.RecordNum = o.records.size();
  }

  /** Opens a new file for output; 4 reattaches the preset handle to a file kept for a restart. */
  static int FOPO(MQHCONN hConn, MQHOBJ hQueue, int options, final SPMDESC mDesc, final SPPMO pmo,
      final SPFFMT ffmt, MQHOBJ hFile) throws SpApiFailedException {
    final Handles.OpenQueue q = Handles.queue(hConn, hQueue, "FOPO");
    if ((options & 4) != 0) {
      // QOPE of the restarted session has opened its kept files again under their handles
      Handles.file(hConn, hFile, "FOPO");
      return 0;
    }
    final int[] handle = new int[1];
    StoredObject o = Store.update(q.conn.qm, true, new Store.Work<StoredObject>() {
      public StoredObject run(Store store) throws SpApiFailedException {
        StoredObject o = newFile(store, q, mDesc, pmo, ffmt);
        // numbered now, but kept by this process until FCLO puts it on the queue
        store.queue(q.queue, true).objects.remove(o);
        handle[0] = ++store.lastHandle;
        return o;
      }
    });
    Handles.add(new Handles.OpenFile(handle[0], q, o, true));
    hFile.value = handle[0];
    return 0;
  }

  /** Appends one record of RecordLen.value bytes (the array may be longer). */
  static int FPRC(MQHCONN hConn, MQHOBJ hFile, MQLONG recordLen, byte[] record)
      throws SpApiFailedException {
    Handles.file(hConn, hFile, "FPRC").object.records.add(Arrays.copyOf(record, recordLen.value));
    return 0;
  }

  /**
   * Closes a file. An output file is put on its queue (0), under syncpoint (16), or dropped (2);
   * an exclusive input file is consumed (0), consumed under syncpoint (16), or given back (2).
   * 1 waits for the syncpoint close that follows. 4 keeps the file for a restart: an input file
   * stays held by the session, to be opened again by its id, and an output file is kept with its
   * queue for the restart of the session being suspended.
   */
  static int FCLO(MQHCONN hConn, MQHOBJ hFile, SPFCLOO clo) throws SpApiFailedException {
    final Handles.OpenFile f = Handles.file(hConn, hFile, "FCLO");
    final int options = clo.Options;
    if ((options & 1) != 0 && (options & 4) == 0)
      return 0;
    Handles.removeFile(f.handle);
    if ((options & 4) != 0) {
      if (f.output)
        Store.update(f.queue.conn.qm, true, new Store.Work<Object>() {
          public Object run(Store store) {
            return store.kept(f.queue).files.put(f.handle, f.object);
          }
        });
      return 0;
    }
    if ((f.output && (options & 2) != 0) || (!f.output && !f.exclusive))
      return 0;
    final int session = (options & 16) != 0 ? f.queue.conn.session : 0;
    Store.update(f.queue.conn.qm, true, new Store.Work<Object>() {
      public Object run(Store store) throws SpApiFailedException {
        Store.Queue q = store.queue(f.queue.queue, true);
        if (f.output) {
          sized(f.object);
          f.object.putBy = session;
          q.objects.add(f.object);
          return null;
        }
        for (StoredObject o : q.objects)
          if (o.number == f.object.number) {
            o.lockedBy = 0;
            if ((options & 2) == 0 && session != 0)
              o.getBy = session;
            else if ((options & 2) == 0)
              q.objects.remove(o);
            break;
          }
        return null;
      }
    });
    return 0;
  }

  /**
   * Opens the next file that meets the filter for reading: exclusive (2) hides it from other
   * readers until FCLO, shared (1) only reads it; a file the session holds is opened again, still
   * held, by its id. 0x20 starts after the bytes SPINITPOS counts.
   */
  static int FOPI(MQHCONN hConn, MQHOBJ hQueue, int options, SPOPFLT flt, SPINITPOS initPos,
      SPGMO gmo, SPFFMT ffmt, SPMDESC mDesc, SPFSIZE fSize, MQHOBJ hFile) throws SpApiFailedException {
    final Handles.OpenQueue q = Handles.queue(hConn, hQueue, "FOPI");
    boolean exclusive = (options & 1) == 0;
    SPGMO get = gmo;
    if (!exclusive && (gmo.Options & (16 | 32)) == 0) {
      // a shared open reads in place, as a browse that marks nothing
      get = Store.copy(gmo);
      get.Options |= 0x1000010;
    }
    StoredObject o = Natives.waitFor(q, StoredObject.FILE, flt, get, exclusive);
    if (o == null)
      return Natives.NOTHING_THERE;
    linked(o);
    int handle = Store.update(q.conn.qm, true, new Store.Work<Integer>() {
      public Integer run(Store store) {
        return ++store.lastHandle;
      }
    });
    Handles.OpenFile f = new Handles.OpenFile(handle, q, o, false);
    f.exclusive = exclusive || o.lockedBy == q.conn.session;
    if ((options & 0x20) != 0)
      f.skip(initPos.LastBlockByte);
    Handles.add(f);
    hFile.value = handle;
    Natives.fill(o, mDesc);
    ffmt.copyFrom(o.format);
    fSize.copyFrom(o.size);
    return 0;
  }

  /**
   * Reads the next record of a record file (1, 2), or up to RecordLen bytes of a stream file,
   * setting RecordLen.value to the bytes read; at the end it returns END_OF_FILE with none.
   */
  static int FGRC(MQHCONN hConn, MQHOBJ hFile, MQLONG recordLen, byte[] record, SPRECDESC recDesc)
      throws SpApiFailedException {
    Handles.OpenFile f = Handles.file(hConn, hFile, "FGRC");
    boolean stream = f.object.format.FileType != 1 && f.object.format.FileType != 2;
    int n = 0;
    int max = Math.min(recordLen.value, record.length);
    int reason = f.record < f.object.records.size() ? 0 : END_OF_FILE;
    while (f.record < f.object.records.size() && n < max) {
      byte[] r = f.object.records.get(f.record);
      int len = Math.min(max - n, r.length - f.offset);
      System.arraycopy(r, f.offset, record, n, len);
      n += len;
      f.offset += len;
      if (f.offset == r.length) {
        f.record++;
        f.offset = 0;
        if (!stream)
          break;
      }
    }
    f.read += n;
    recordLen.value = n;
    recDesc.LastBlockRec = f.record;
    recDesc.LastBlockByte = f.read;
    return reason;
  }

  /**
   * Puts a new file on the queue: the content of the named local file, or, for MoveType 6, a
   * link to it read when the file is got; the copy of a stored file when the descriptor names
   * its internal number by selector 4020.
   */
  static int FPUT(MQHCONN hConn, MQHOBJ hQueue, int options, String path, final SPMDESC mDesc,
      final SPPMO pmo, final SPFFMT ffmt) throws SpApiFailedException {
    final Handles.OpenQueue q = Handles.queue(hConn, hQueue, "FPUT");
    final byte[] source = (byte[]) selector(mDesc.SystemArea, 4020);
    final File file = new File(path).getAbsoluteFile();
    final byte[] content = source != null || ffmt.MoveType == 6 ? null : read(file);
    Store.update(q.conn.qm, true, new Store.Work<Object>() {
      public Object run(Store store) throws SpApiFailedException {
        StoredObject from = source == null ? null : stored(store, source);
        if (source != null && from == null)
          throw new SpApiFailedException(Natives.NOTHING_THERE, "FPUT", "No stored file for selector 4020");
        StoredObject o = newFile(store, q, mDesc, pmo, ffmt);
        if (from != null) {
          o.records.addAll(from.records);
          o.link = from.link;
        } else if (content != null) {
          o.records.add(content);
        } else {
          o.link = file.getPath();
        }
        sized(o);
        if (o.link != null)
          o.size.RealFileLen = o.size.OrigFileLen = file.length();
        return null;
      }
    });
    return 0;
  }

  /** Gets the next file that meets the filter and writes its content to the local path. */
  static int FGET(MQHCONN hConn, MQHOBJ hQueue, SPOPFLT flt, String path, SPGMO gmo, SPFFMT ffmt,
      SPMDESC mDesc, SPFSIZE fSize) throws SpApiFailedException {
    Handles.OpenQueue q = Handles.queue(hConn, hQueue, "FGET");
    StoredObject o = Natives.waitFor(q, StoredObject.FILE, flt, gmo, false);
    if (o == null)
      return Natives.NOTHING_THERE;
    linked(o);
    try {
      java.nio.file.Files.write(new File(path).toPath(), o.content());
    } catch (IOException e) {
      throw new SpApiFailedException(LOCAL_FILE_ERROR, "FGET", "Cannot write '" + path + "': " + e);
    }
    Natives.fill(o, mDesc);
    ffmt.copyFrom(o.format);
    fSize.copyFrom(o.size);
    return 0;
  }

  /** Appends a block of blockLen.value bytes to a file opened for output. */
  static int FPBL(MQHCONN hConn, MQHOBJ hFile, MQLONG blockLen, byte[] block) throws SpApiFailedException {
    Handles.file(hConn, hFile, "FPBL").object.records.add(Arrays.copyOf(block, blockLen.value));
    return 0;
  }

  /** The value of a selector of the top level of an area, null if absent. */
  static Object selector(SelMap area, int code) {
    for (int i = 0; area != null && area.codes != null && i < area.values.length; i++)
      if (area.codes[3 * i] == code)
        return area.values[i];
    return null;
  }

  /** The stored file whose internal number, or original internal number, is the one given. */
  static StoredObject stored(Store store, byte[] intNum) {
    for (Store.Queue q : store.queues.values())
      for (StoredObject o : q.objects)
        if (o.type == StoredObject.FILE
            && (StoredObject.sameBytes(intNum, o.desc.IntNum) || StoredObject.sameBytes(intNum, o.desc.OrigIntNum)))
          return o;
    return null;
  }

  /** Reads the content of a linked file into the copy being got. */
  static void linked(StoredObject o) throws SpApiFailedException {
    if (o.link != null) {
      o.records.clear();
      o.records.add(read(new File(o.link)));
    }
  }

  static byte[] read(File file) throws SpApiFailedException {
    try {
      return java.nio.file.Files.readAllBytes(file.toPath());
    } catch (IOException e) {
      throw new SpApiFailedException(LOCAL_FILE_ERROR, "FPUT", "Cannot read '" + file + "': " + e);
    }
  }
}
