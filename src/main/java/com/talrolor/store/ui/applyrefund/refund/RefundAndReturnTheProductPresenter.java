/*
 * Runs the screen's two network jobs: compressing and uploading one photo, and submitting the
 * application. upLoadFile compresses the image with Luban into an app folder, wraps it as a
 * multipart part that reports progress into the adapter tile at the given position, then calls
 * uploadFile, whose reply goes back to the view together with the original local path.
 * mallApplyForAfterSales sends the body and hands the view the refund_id from the reply. Both show
 * loading first, hide it in onFinish, and bind the request to the view's lifecycle.
 */
package com.talrolor.store.ui.applyrefund.refund;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.talrolor.talrolor_uploadimage.adapter.NinePicturesAdapter;
import com.talrolor.talrolor_uploadimage.bean.ImageItem;
import com.talrolor.talrolor_uploadimage.http.ProgressRequestBody;
import com.talrolor.talrolor_uploadimage.http.UploadProgressListener;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.library.utils.LogUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.store.bean.MallApplyForAfterSalesBody;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class RefundAndReturnTheProductPresenter extends RefundAndReturnTheProductContract.Presenter {

    /**
     * position must be this photo's index in ninePicturesAdapter's data, since progress is written
     * there. path is the original local file and is what reaches the view afterwards, not the
     * compressed file's path.
     */
    public void upLoadFile(Context context, NinePicturesAdapter ninePicturesAdapter, String path, int position) {
        List<String> strings = new ArrayList<>();
        strings.add(path);
        // Luban's ignoreBy threshold is in kilobytes, so files at or below 100 KB are left
        // uncompressed.
        Luban.with(context)
                .load(strings)                                   // 传人要压缩的图片列表
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(getPath(context))
                // 设置压缩后文件存储位置
                .filter(new CompressionPredicate() {            // 设置压缩条件
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIF files, in any letter case, are not compressed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { // 设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        String sId = "1";
                        // The extra form field carries the fixed value "1", and both parts are
                        // sent as multipart/form-data.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), sId);
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // The uploaded name is the current time in milliseconds plus the original
                        // extension, e.g. 1700000000000.jpg; a file name without a dot gets no
                        // extension.
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", new Date().getTime() + (file.getName().lastIndexOf(".") < 0 ? "" : file.getName().substring(file.getName().lastIndexOf("."))), new ProgressRequestBody(requestFile, new UploadProgressListener() {
                            // Each progress callback stores sent and total bytes on the adapter
                            // item at position and redraws the grid, so only that tile shows the
                            // upload moving.
                            @Override
                            public void onProgress(long currentBytesCount, long totalBytesCount) {
                                ((ImageItem) ninePicturesAdapter.getData().get(position)).progress = currentBytesCount;
                                ((ImageItem) ninePicturesAdapter.getData().get(position)).max = totalBytesCount;
                                ninePicturesAdapter.notifyDataSetChanged();
                            }
                        }));
                        // Passes the original path rather than the compressed file, so the view
                        // can find the entry in selImageList.
                        uploadFile(requestBody, part, path);
                    }

                    // A failed compression only logs and toasts; no upload starts, uploadFile is
                    // never reached, putData never runs, so the chain stops with the button still
                    // enabled.
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        LogUtils.e("RefundAndReturnTheProductPresenter", "e.toString()=" + e.toString());
                        ToastUtils.showToast("压缩失败" + e.toString());
                    }
                }).launch();    //启动
    }

    /**
     * Above API 29 the app-specific external files folder is used, otherwise the root of shared
     * external storage; both get /Luban/image/ appended, trailing slash included.
     */
    private String getPath(Context context) {
        String path;
        if (Build.VERSION.SDK_INT > 29) {
            path = context.getExternalFilesDir(null).getAbsolutePath()
                    + "/Luban/image/";
        } else {
            path = Environment.getExternalStorageDirectory().getPath()
                    + "/Luban/image/";
        }
        File file = new File(path);
        // Creates any missing folders; the result is not checked, and an existing folder simply
        // returns false.
        file.mkdirs();
        return path;
    }

    @Override
    void uploadFile(RequestBody requestBody, MultipartBody.Part file, String path) {
        // Loading is shown once per photo, because the view calls upLoadFile again for each next
        // local photo.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.uploadFile(requestBody, file)
                    .compose(mView.<Result<UpLoadEntity>>bindToLifecycle())
                    .subscribe(new MySubscriber<Result<UpLoadEntity>>() {
                        // result.getData() carries the URL the view stores in place of the local
                        // path.
                        @Override
                        protected void onSuccess(Result<UpLoadEntity> result) {
                            if (mView != null) {
                                mView.uploadFile(result.getData(), path);
                            }
                        }

                        // A failed upload shows the message and starts nothing further; photos
                        // already uploaded keep their URLs, so the next submit resumes from the
                        // first one still local.
                        @Override
                        protected void onFail(NetError error) {
                            LogUtils.e("Refund", "comments-> getPath=" + error.toString());
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
                            }
                        }

                        // hideLoading also re-enables the submit button in the view.
                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    void mallApplyForAfterSales(MallApplyForAfterSalesBody mallApplyForAfterSalesBody) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.mallApplyForAfterSales(mallApplyForAfterSalesBody)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<JsonObject>>() {
                        @Override
                        protected void onSuccess(TicketResult<JsonObject> data) {
                            // The reply's records are read as a JSON object and its refund_id
                            // field as a string; that id is what the view uses to open the refund
                            // detail.
                            JsonObject jsonObject = (JsonObject) data.getData().getRecords();
                            String refundId = jsonObject.get("refund_id").getAsString();
                            if (mView != null) {
                                mView.mallApplyForAfterSales(refundId);
                            }
                        }

                        // A failed submit only shows the message and leaves the screen open, with
                        // photos already uploaded still holding their URLs.
                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}
