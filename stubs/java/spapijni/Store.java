/*
 * STAND-IN for the Spazio queue manager behind the SpApiJNI library: not the real one.
 * The persistent state of one queue manager: its queues with the messages and files on them,
 * the counters that number sessions, handles and objects, and what suspended sessions keep
 * for a restart. It lives in one file of the queue manager's directory and is read and
 * written under a file lock, so that processes running at once see the same queues.
 */
package spapijni;

import com.evvador.spazio.api.SpApiFailedException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Store implements Serializable {

  private static final long serialVersionUID = 1L;

  /** The directory that holds one sub-directory for each queue manager. */
  static final String DIR_PROPERTY = "spazio.stub.dir";

  /** Reason of a failure of the store itself. */
  static final int STORE_ERROR = 2195;

  /** The queues by name, each with its objects in the order they were put. */
  final Map<String, Queue> queues = new LinkedHashMap<String, Queue>();

  /** Last number given to a session, handle or object. */
  int lastSession;
  int lastHandle;
  long lastObject;

  /** Process that owns each live session, so that the work of a process that died is undone. */
  final Map<Integer, Long> sessionOwners = new HashMap<Integer, Long>();

  /** Set by a work that changed the state, so that it is written back. */
  transient boolean changed;

  /** What a suspended session keeps for its restart, by session number: its output queues by handle. */
  final Map<Integer, Map<Integer, Kept>> suspended = new HashMap<Integer, Map<Integer, Kept>>();

  /** An output queue kept open for a restart, with the files being written on it by handle. */
  static class Kept implements Serializable {
    private static final long serialVersionUID = 1L;
    final String queue;
    final String sender;
    final int options;
    final Map<Integer, StoredObject> files = new LinkedHashMap<Integer, StoredObject>();

    Kept(Handles.OpenQueue q) {
      queue = q.queue;
      sender = q.sender;
      options = q.options;
    }
  }

  /** The output queues the session keeps for its restart, created on first use. */
  Map<Integer, Kept> kept(int session) {
    if (!suspended.containsKey(session))
      suspended.put(session, new LinkedHashMap<Integer, Kept>());
    return suspended.get(session);
  }

  /** What the session of the open queue keeps of it, created on first use. */
  Kept kept(Handles.OpenQueue q) {
    Map<Integer, Kept> queues = kept(q.conn.session);
    if (!queues.containsKey(q.handle))
      queues.put(q.handle, new Kept(q));
    return queues.get(q.handle);
  }

  /** A queue and what it holds. */
  static class Queue implements Serializable {
    private static final long serialVersionUID = 1L;
    final String name;
    String description = "";
    final long created = System.currentTimeMillis();
    final List<StoredObject> objects = new ArrayList<StoredObject>();

    Queue(String name) {
      this.name = name;
    }
  }

  Queue queue(String name, boolean create) throws SpApiFailedException {
    Queue q = queues.get(name);
    if (q == null && create) {
      q = new Queue(name);
      queues.put(name, q);
    }
    if (q == null)
      throw new SpApiFailedException(2085, "QOPE", "Queue '" + name + "' does not exist");
    return q;
  }

  /** Undoes the pending work of the sessions whose process is gone. */
  private void dropDeadSessions() {
    Iterator<Map.Entry<Integer, Long>> it = sessionOwners.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<Integer, Long> e = it.next();
      if (!ProcessHandle.of(e.getValue()).isPresent()) {
        backout(e.getKey());
        suspended.remove(e.getKey());
        it.remove();
      }
    }
  }

  /** Makes the session's pending puts visible and removes its pending gets. */
  void commit(int session) {
    for (Queue q : queues.values()) {
      Iterator<StoredObject> it = q.objects.iterator();
      while (it.hasNext()) {
        StoredObject o = it.next();
        if (o.putBy == session)
          o.putBy = 0;
        if (o.getBy == session)
          it.remove();
      }
    }
  }

  /** Discards the session's pending puts and gives back its pending gets and open files. */
  void backout(int session) {
    for (Queue q : queues.values()) {
      Iterator<StoredObject> it = q.objects.iterator();
      while (it.hasNext()) {
        StoredObject o = it.next();
        if (o.putBy == session)
          it.remove();
        if (o.getBy == session)
          o.getBy = 0;
        if (o.lockedBy == session)
          o.lockedBy = 0;
      }
    }
  }

  // ---- the file of each queue manager --------------------------------------------------------

  /** What can be done on the store of a queue manager under its lock. */
  interface Work<T> {
    T run(Store store) throws SpApiFailedException;
  }

  private static final Map<String, Object> monitors = new HashMap<String, Object>();

  static File directory(String qmName) {
    String base = System.getProperty(DIR_PROPERTY,
        new File(System.getProperty("java.io.tmpdir"), "spazio-stub").getPath());
    return new File(base, qmName);
  }

  /**
   * Runs the work on the current state of the queue manager, under the lock of its directory,
   * and writes the state back when asked to or when the work has marked it changed.
   */
  static <T> T update(String qmName, boolean write, Work<T> work) throws SpApiFailedException {
    Object monitor;
    synchronized (monitors) {
      monitor = monitors.get(qmName);
      if (monitor == null) {
        monitor = new Object();
        monitors.put(qmName, monitor);
      }
    }
    synchronized (monitor) {
      File dir = directory(qmName);
      dir.mkdirs();
      File data = new File(dir, "queues.ser");
      try (RandomAccessFile lockFile = new RandomAccessFile(new File(dir, "lock"), "rw");
          FileChannel channel = lockFile.getChannel();
          FileLock lock = channel.lock()) {
        Store store = data.exists() ? (Store) read(Files.readAllBytes(data.toPath())) : new Store();
        int owners = store.sessionOwners.size();
        store.dropDeadSessions();
        T result = work.run(store);
        if (write || store.changed || owners != store.sessionOwners.size()) {
          File tmp = new File(dir, "queues.tmp");
          Files.write(tmp.toPath(), write(store));
          Files.move(tmp.toPath(), data.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        return result;
      } catch (IOException e) {
        throw new SpApiFailedException(STORE_ERROR, "STORE", e.toString());
      }
    }
  }

  static byte[] write(Object o) {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject(o);
      out.close();
      return bytes.toByteArray();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  static Object read(byte[] data) {
    try {
      return new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
    } catch (IOException | ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /** A deep copy, so that neither side sees later changes of the other. */
  @SuppressWarnings("unchecked")
  static <T> T copy(T o) {
    return o == null ? null : (T) read(write(o));
  }
}
