/*
 * Adds a white edge to a bitmap and compresses it to a byte array for a share, with a round
 * loading dialog shown meanwhile. The dialog appears as soon as the task is constructed, so
 * construct it on the UI thread. The edge and compression work runs in the background. The dialog
 * is then dismissed and the bytes are handed to the listener on the main thread.
 */
package com.talrolor.ticket.ui.book;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.talrolor.library.utils.WXAPIUtils;
import com.talrolor.library.utils.image.BitmapUtils;
import com.talrolor.library.weight.dialog.RoundLoadingDialog;

/**
 * description : 微信分享压缩图片AsyncTask
 */

public class AsyncImageLoader extends AsyncTask<String, String, byte[]> {

    Bitmap bm;
    RoundLoadingDialog loadingDialog;
    CompressImageListener compressImageListener;

    /**
     * The dialog is shown here rather than in onPreExecute, so it is visible from construction
     * time; onPostExecute is the only place that dismisses it.
     */
    public AsyncImageLoader(Context mContext, Bitmap bm, CompressImageListener compressImageListener) {
        this.bm = bm;
        this.compressImageListener = compressImageListener;
        loadingDialog = new RoundLoadingDialog(mContext);
        loadingDialog.show();
    }

    @Override
    protected byte[] doInBackground(String... params) {
        // Runs off the main thread; the String params passed to execute are not read.
        Bitmap out = WXAPIUtils.whiteEdgeBitmap(bm);
        return BitmapUtils.compressImage(out, 52);
    }

    @Override
    protected void onPostExecute(byte[] result) {
        super.onPostExecute(result);
        // The listener is called after this check whether or not the dialog was still showing.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        compressImageListener.onBitmapLoad(result);
    }

    public interface CompressImageListener {
        void onBitmapLoad(byte[] result);
    }
}
