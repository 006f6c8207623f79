/*
 * Wraps another OkHttp request body and passes its content type and length through unchanged.
 * While the body is written, it counts the bytes that pass through and reports the running total
 * to the listener.
 */
package com.talrolor.talrolor_uploadimage.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * A request body that reports to its listener how much of it has been written.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody body;
    private final UploadProgressListener listener;

    public ProgressRequestBody(RequestBody body, UploadProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing starts, so every callback gets the same max; a body that
        // reports length -1 passes -1 on as max.
        final long max = contentLength();
        Sink counting = new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Counts only after the bytes are forwarded. For a 10,000-byte body written as
                // 8192 bytes and then 1808, the listener gets (8192, 10000) and then (10000,
                // 10000).
                super.write(source, byteCount);
                written += byteCount;
                listener.onProgress(written, max);
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        body.writeTo(buffered);
        // Without this flush, bytes still held in the buffer would never reach the counting sink,
        // and the last progress callback would not fire.
        buffered.flush();
    }
}
