/*
 * Callback receiving a running byte count and the total expected.
 */
package com.talrolor.talrolor_uploadimage.http;

/**
 * Progress of an upload: bytes written so far out of max.
 */
public interface UploadProgressListener {
    void onProgress(long progress, long max);
}
