/*
 * STAND-IN for the Spazio queue manager behind the SpApiJNI library: not the real one.
 * A message or a file on a queue: its descriptor, format and size as the queue manager keeps
 * them, its content, and the state that hides it while a transaction or a reader holds it.
 */
package spapijni;

import com.evvador.spazio.struct.SPFFMT;
import com.evvador.spazio.struct.SPFSIZE;
import com.evvador.spazio.struct.SPMDESC;
import com.evvador.spazio.struct.SPOPFLT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class StoredObject implements Serializable {

  private static final long serialVersionUID = 1L;

  static final int MESSAGE = 1;
  static final int FILE = 2;

  /** Order of arrival on the queue manager; also the internal number. */
  final long number;

  /** MESSAGE or FILE. */
  final int type;

  final SPMDESC desc = new SPMDESC();
  final SPFFMT format = new SPFFMT();
  final SPFSIZE size = new SPFSIZE();

  /** The body of a message. */
  byte[] body = new byte[0];

  /** The records of a file; a stream file is the concatenation of its records. */
  final List<byte[]> records = new ArrayList<byte[]>();

  /** The local file that a file put in link (MoveType 6) stands for, read when it is got. */
  String link;

  /** Session whose uncommitted put or get this is, 0 if none. */
  int putBy;
  int getBy;

  /** Session that holds the object open for an exclusive read, 0 if none. */
  int lockedBy;

  /** Read once by a browse that marks what it reads. */
  boolean consulted;

  StoredObject(long number, int type) {
    this.number = number;
    this.type = type;
  }

  /** Neither pending in a transaction nor held by a reader. */
  boolean visible() {
    return putBy == 0 && getBy == 0 && lockedBy == 0;
  }

  /** Whether the object meets the identity filters of a get; empty filters match anything. */
  boolean matches(SPOPFLT flt) {
    return flt == null
        || (sameBytes(flt.MsgFileId, desc.MsgFileId) && sameBytes(flt.IntNum, desc.IntNum)
            && sameBytes(flt.CorrelId, desc.CorrelId) && sameText(flt.Sender, desc.Sender)
            && sameText(flt.UClass, desc.UClass) && (flt.ReadFlag != 8 || !consulted));
  }

  /**
   * A filter value matches when, trailing zeros aside, it equals the value; an empty or
   * all-zero filter matches anything.
   */
  static boolean sameBytes(byte[] filter, byte[] value) {
    int n = length(filter);
    if (n == 0)
      return true;
    if (n != length(value))
      return false;
    for (int i = 0; i < n; i++)
      if (filter[i] != value[i])
        return false;
    return true;
  }

  private static int length(byte[] b) {
    int n = b == null ? 0 : b.length;
    while (n > 0 && b[n - 1] == 0)
      n--;
    return n;
  }

  static boolean sameText(String filter, String value) {
    return filter == null || filter.trim().length() == 0 || filter.trim().equals(value == null ? "" : value.trim());
  }

  /** The content of a file as one array. */
  byte[] content() {
    int len = 0;
    for (byte[] r : records)
      len += r.length;
    byte[] all = new byte[len];
    int pos = 0;
    for (byte[] r : records) {
      System.arraycopy(r, 0, all, pos, r.length);
      pos += r.length;
    }
    return all;
  }
}
