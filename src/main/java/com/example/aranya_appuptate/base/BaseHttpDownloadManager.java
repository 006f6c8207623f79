/*
 * Abstract contract for downloading a URL to a path, reporting to a listener, with cancellation.
 */
package com.example.aranya_appuptate.base;

import com.example.aranya_appuptate.listener.OnDownloadListener;

public abstract class BaseHttpDownloadManager {

    public abstract void download(String url, String path, OnDownloadListener listener);

    public abstract void cancel();

}
