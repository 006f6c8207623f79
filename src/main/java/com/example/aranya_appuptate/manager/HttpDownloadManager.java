/*
 * Downloads a URL to a file on a new background thread and relays callbacks through a main-looper
 * Handler, so listeners can touch views. start() runs directly on the calling thread. Progress is
 * then posted after each buffered write, and exactly one of done or error follows. If cancel()
 * stops the copy first, the partial file is deleted and no final callback is sent.
 */
package com.example.aranya_appuptate.manager;

import android.os.Handler;
import android.os.Looper;

import com.example.aranya_appuptate.base.BaseHttpDownloadManager;
import com.example.aranya_appuptate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the apk over HTTP on its own thread and reports to the listener on the main thread.
 */
public class HttpDownloadManager extends BaseHttpDownloadManager {
    /**
     * Posts callbacks to the main thread, whatever thread the download runs on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so the flag set by cancel() on another thread is seen by the copy loop.
     */
    private volatile boolean cancelled;

    @Override
    public void download(final String url, final String path, final OnDownloadListener listener) {
        // Reset on every call, so an earlier cancel() doesn't stop a new download.
        cancelled = false;
        // Called synchronously, before the thread starts; all other callbacks are posted.
        listener.start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                File file = new File(path);
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    // Any status other than 200 becomes an IOException, which reaches the listener
                    // through the catch below.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    // This is -1 when the server sends no length, and it is passed on unchanged to
                    // downloading().
                    final int max = connection.getContentLength();
                    // The result of mkdirs is not checked; if the directory can't be made, opening
                    // the output stream fails and reports through error().
                    file.getParentFile().mkdirs();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read, progress = 0;
                        // The flag is checked before every read, so a cancel takes effect within
                        // one 8 KB chunk.
                        while (!cancelled && (read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            progress += read;
                            // A final copy is needed because the posted Runnable runs later and
                            // can capture only effectively final values. Each post carries the
                            // count at that moment, such as 8192, then 16384.
                            final int done = progress;
                            // One post per chunk: a 10 MB file yields at least 1,280 progress
                            // callbacks on the main thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.downloading(max, done);
                                }
                            });
                        }
                    }
                    // A cancelled download removes its partial file and sends neither done nor
                    // error.
                    if (cancelled) {
                        file.delete();
                        return;
                    }
                    final File apk = file;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.done(apk);
                        }
                    });
                } catch (final Exception e) {
                    // Any failure, such as a bad status, a timeout or a write error, is posted to
                    // error().
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.error(e);
                        }
                    });
                } finally {
                    // Disconnects on every path, including cancel and error.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    @Override
    public void cancel() {
        // Only stops the copy loop; a thread still connecting or waiting for the response goes on
        // until that step returns.
        cancelled = true;
    }
}
