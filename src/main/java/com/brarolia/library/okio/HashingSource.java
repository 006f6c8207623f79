package com.brarolia.library.okio;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** A source that hashes bytes as they are read. */
public final class HashingSource extends ForwardingSource {
  /**
   * Hashes bytes as they pass through read(); the digest covers every byte read since construction
   * or since the last hash() call.
   */
  public static HashingSource md5(Source source) {
    return new HashingSource(source, "MD5");
  }

  public static HashingSource sha1(Source source) {
    return new HashingSource(source, "SHA-1");
  }

  public static HashingSource sha256(Source source) {
    return new HashingSource(source, "SHA-256");
  }

  private final MessageDigest messageDigest;

  private HashingSource(Source source, String algorithm) {
    super(source);
    try {
      this.messageDigest = MessageDigest.getInstance(algorithm);
    } catch (NoSuchAlgorithmException e) {
      // MD5, SHA-1 and SHA-256 must be present on every Java platform, so this branch is not
      // expected to run.
      throw new AssertionError();
    }
  }

  @Override public long read(Buffer sink, long byteCount) throws IOException {
    long result = super.read(sink, byteCount);

    if (result != -1L) {
      // Hash exactly the bytes just read from the core method.
      long messageDigestPos = sink.size - result;
      long segmentEnd = sink.size;
      Segment s = sink.head;

      // Walk back to the segment holding the first newly read byte.
      while (segmentEnd > messageDigestPos) {
        // Segments form a circular list, so the first step back from head reaches the tail.
        s = s.prev;
        segmentEnd -= s.limit - s.pos;
      }

      while (segmentEnd < sink.size) {
        // Only the first segment can start partway through; afterwards messageDigestPos equals
        // segmentEnd, so pos is s.pos.
        int pos = (int) (s.pos + messageDigestPos - segmentEnd);
        messageDigest.update(s.data, pos, s.limit - pos);
        segmentEnd += s.limit - s.pos;
        s = s.next;
        messageDigestPos = segmentEnd;
      }
    }

    return result;
  }

  /** Returns the hash of the bytes read so far. */
  public ByteString hash() {
    // digest() resets the MessageDigest, so a second call covers only bytes read after the first.
    return ByteString.of(messageDigest.digest());
  }
}
