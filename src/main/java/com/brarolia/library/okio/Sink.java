package com.brarolia.library.okio;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * Receives a stream of bytes. Use this interface to write data wherever it's
 * needed: to the network, storage, or a buffer in memory. Sinks may be layered
 * to transform received data, such as to compress, encrypt, throttle, or add
 * protocol framing.
 *
 * <h3>Comparison with OutputStream</h3>
 * This interface is functionally equivalent to {@link java.io.OutputStream}.
 */
public interface Sink extends Closeable, Flushable {
  @Override void flush() throws IOException;

  /** 返回正在使用的 timeout */
  Timeout timeout();

  @Override void close() throws IOException;

  /**
   * Takes byteCount bytes from the front of source; as with OutputStream, they may stay buffered
   * until flush or close.
   */
  void write(Buffer source, long byteCount) throws IOException;
}
