/*
 * STAND-IN for the Spazio queue manager behind the SpApiJNI library: not the real one.
 * What a process holds open on the queue managers: its connections, the queues and files it
 * opened, and its TS areas. Handles are numbered by the queue manager, so they stay unique
 * across processes, as a session restarted elsewhere needs.
 */
package spapijni;

import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.struct.MQHCONN;
import com.evvador.spazio.struct.MQHOBJ;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Handles {

  /** A connection: a session on a queue manager. */
  static class Conn {
    final int handle;
    final String qm;
    final int session;

    /** The output queues a restarted session kept, by handle, until it opens them again. */
    Map<Integer, Store.Kept> kept = new HashMap<Integer, Store.Kept>();

    Conn(int handle, String qm, int session) {
      this.handle = handle;
      this.qm = qm;
      this.session = session;
    }
  }

  /** A queue opened on a connection. */
  static class OpenQueue {
    final int handle;
    final Conn conn;
    final String queue;
    final String sender;
    final int options;

    /** Number of the object a browse cursor stands on, -1 before the first. */
    long cursor = -1;

    OpenQueue(int handle, Conn conn, String queue, String sender, int options) {
      this.handle = handle;
      this.conn = conn;
      this.queue = queue;
      this.sender = sender;
      this.options = options;
    }
  }

  /** A file opened on a queue: one being written, or a copy of a stored one being read. */
  static class OpenFile {
    final int handle;
    final OpenQueue queue;
    final StoredObject object;
    final boolean output;

    /** Held by an exclusive open, hidden from other readers until FCLO. */
    boolean exclusive;

    /** Read position: the record, the byte within it, and the bytes read in all. */
    int record;
    int offset;
    long read;

    OpenFile(int handle, OpenQueue queue, StoredObject object, boolean output) {
      this.handle = handle;
      this.queue = queue;
      this.object = object;
      this.output = output;
    }

    /** Moves the read position past the first bytes of the file. */
    void skip(long bytes) {
      while (read < bytes && record < object.records.size()) {
        int len = (int) Math.min(bytes - read, object.records.get(record).length - offset);
        read += len;
        offset += len;
        if (offset == object.records.get(record).length) {
          record++;
          offset = 0;
        }
      }
    }
  }

  static final Map<Integer, Conn> conns = new HashMap<Integer, Conn>();
  static final Map<Integer, OpenQueue> queues = new HashMap<Integer, OpenQueue>();
  static final Map<Integer, OpenFile> files = new HashMap<Integer, OpenFile>();

  /** TS areas by name: each item is a listed object or the packed bytes of a TS item. */
  static final Map<String, List<Object>> tsAreas = new HashMap<String, List<Object>>();

  static synchronized Conn conn(MQHCONN h, String api) throws SpApiFailedException {
    Conn c = h == null ? null : conns.get(h.value);
    if (c == null)
      throw new SpApiFailedException(2018, api, "Connection handle not valid");
    return c;
  }

  static synchronized OpenQueue queue(MQHCONN h, MQHOBJ hq, String api) throws SpApiFailedException {
    conn(h, api);
    OpenQueue q = hq == null ? null : queues.get(hq.value);
    if (q == null)
      throw new SpApiFailedException(2019, api, "Object handle not valid");
    return q;
  }

  static synchronized OpenFile file(MQHCONN h, MQHOBJ hf, String api) throws SpApiFailedException {
    conn(h, api);
    OpenFile f = hf == null ? null : files.get(hf.value);
    if (f == null)
      throw new SpApiFailedException(2019, api, "File handle not valid");
    return f;
  }

  static synchronized void add(OpenFile f) {
    files.put(f.handle, f);
  }

  static synchronized void removeFile(int handle) {
    files.remove(handle);
  }

  static synchronized void add(Conn c) {
    conns.put(c.handle, c);
  }

  static synchronized void add(OpenQueue q) {
    queues.put(q.handle, q);
  }

  static synchronized OpenQueue removeQueue(int handle) {
    return queues.remove(handle);
  }

  /** Drops the connection and everything opened on it. */
  static synchronized void remove(Conn c) {
    conns.remove(c.handle);
    for (OpenQueue q : new ArrayList<OpenQueue>(queues.values()))
      if (q.conn == c)
        queues.remove(q.handle);
    for (OpenFile f : new ArrayList<OpenFile>(files.values()))
      if (f.queue.conn == c)
        files.remove(f.handle);
  }

  static synchronized boolean alive(Conn c) {
    return conns.get(c.handle) == c;
  }
}
