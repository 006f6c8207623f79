package com.brarolia.library.okio;

import java.io.Closeable;
import java.io.IOException;

/**
 * Supplies a stream of bytes. Use this interface to read data from wherever
 * it's located: from the network, storage, or a buffer in memory. Sources may
 * be layered to transform supplied data, such as to decompress, decrypt, or
 * remove protocol framing.
 *
 * <h3>Comparison with InputStream</h3>
 * This interface is functionally equivalent to {@link java.io.InputStream}.
 */
public interface Source extends Closeable {
  /**
   * Removes at least 1, and up to {@code byteCount} bytes from this source and
   * appends them to {@code sink}. Returns the number of bytes read, or -1 if
   * this source is exhausted.
   */
  long read(Buffer sink, long byteCount) throws IOException;

  /**
   * As with InputStream, closing may throw; reading is over once this returns, so callers should
   * close in a finally block.
   */
  @Override void close() throws IOException;

  /** Returns the timeout for this source. */
  Timeout timeout();
}
