/*
 * Callbacks for one download: start first, then repeated progress, then either done with the saved
 * file or error.
 */
package com.example.aranya_appuptate.listener;

import java.io.File;

/**
 * Progress of one apk download.
 */
public interface OnDownloadListener {

    void start();

    /**
     * @param max      bytes in all, -1 when the server does not say
     * @param progress bytes so far
     */
    void downloading(int max, int progress);

    void done(File apk);

    void error(Exception e);
}
