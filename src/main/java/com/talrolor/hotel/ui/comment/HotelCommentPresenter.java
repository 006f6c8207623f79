/*
 * Drives the hotel comment screen in three ways: it loads the rating conditions for a score,
 * submits a finished comment, and uploads picked images. Each request comes from the model as an
 * Rx stream and is bound to the lifecycle of the view, cast to HotelCommentActivity. Results go
 * back to the view through success, fail and finish callbacks, each of which checks again that the
 * view is still attached. Image upload has two stages: upLoadFile compresses one local file with
 * Luban into an app folder, then hands a multipart part to uploadFile. Upload progress is written
 * into the matching item of the nine-picture adapter.
 */
package com.talrolor.hotel.ui.comment;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.talrolor.talrolor_uploadimage.adapter.NinePicturesAdapter;
import com.talrolor.talrolor_uploadimage.bean.ImageItem;
import com.talrolor.talrolor_uploadimage.http.ProgressRequestBody;
import com.talrolor.talrolor_uploadimage.http.UploadProgressListener;
import com.talrolor.hotel.bean.CommentConditionsBean;
import com.talrolor.hotel.bean.HotelCommentBody;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.model.UpLoadEntity;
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

public class HotelCommentPresenter extends HotelCommentContract.Presenter {
    @Override
    void getEvaluateConditions(int score) {
        // Shows the page loader before the request starts; onFinish below is where it is hidden
        // again.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // The cast means this presenter only works when the attached view is a
            // HotelCommentActivity, and bindToLifecycle ties the request to that activity's
            // lifecycle.
            mModel.getEvaluateConditions(score)
                    .compose(((HotelCommentActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<CommentConditionsBean>>() {
                        @Override
                        protected void onSuccess(Result<CommentConditionsBean> result) {
                            if (mView != null) {
                                // Passes the data field of the wrapped result straight to the
                                // view, with no null check.
                                mView.getEvaluateConditions(result.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastLong(error.getMessage());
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

    @Override
    void createComment(HotelCommentBody hotelCommentBody) {
        if (mView != null) {
            // Uses the load dialog rather than the page loader used for conditions, and onFinish
            // closes it.
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.createComment(hotelCommentBody)
                    .compose(((HotelCommentActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<JsonObject>>() {
                        @Override
                        protected void onSuccess(Result<JsonObject> result) {
                            if (mView != null) {
                                // Only the server's message is passed on; the JSON body of the
                                // reply is not read.
                                mView.createCommentSuccess(result.getMsg());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.createCommentFail(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }

    /**
     * Compresses the image at path con and uploads it. Position is the index of that image in the
     * adapter's data, and it must still point at the same image while progress arrives, because
     * each progress update writes into that index.
     */
    public void upLoadFile(Context context, NinePicturesAdapter adapter, String con, int position) {
        List<String> fileLis = new ArrayList<>();


        // Luban loads a list, so the single path is wrapped in a one-item list.
        fileLis.add(con);


        Luban.with(context).load(fileLis)
                .ignoreBy(100)
                .setTargetDir(getPath(context))
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs fail this predicate, so Luban does not compress
                        // them; for example "a.GIF" is lowercased to "a.gif" and excluded.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {

                        // A fixed form value of "1" is sent as a separate part beside the file.
                        RequestBody requestbodybiz = RequestBody.create(MediaType.parse("multipart/form-data"), "1");


                        RequestBody fpost = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // The uploaded name is the current time in milliseconds plus the original
                        // extension, so "photo.jpg" sent at 12345 ms becomes "12345.jpg".
                        MultipartBody.Part part = MultipartBody.Part.createFormData
                                ("file", new Date().getTime() + file.getName().substring(file.getName().lastIndexOf
                                        (".")), new ProgressRequestBody(fpost, new UploadProgressListener() {
                                    @Override
                                    public void onProgress(long progress, long max) {

                                        // Progress and max are stored on the image item at
                                        // position, and the whole adapter is redrawn each time the
                                        // listener fires so the grid can show that image's upload
                                        // state.
                                        adapter.getData().get(position).progress = progress;
                                        adapter.getData().get(position).max = max;
                                        adapter.notifyDataSetChanged();
                                    }
                                }));

                        uploadFile(requestbodybiz, part);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When compression fails, the error is logged and shown as a short toast,
                        // and nothing is uploaded.
                        Log.e("onError: ", e.getMessage());
                        if (mView != null) {
                            mView.toastShort(e.getMessage());
                        }
                    }
                }).launch();
    }

    /**
     * Builds the folder that Luban writes compressed images into and creates it if needed; the
     * returned path ends with a slash.
     */
    private String getPath(Context context) {
        String path;
        // Above API 29 the app-specific external files folder is used; on API 29 and lower the
        // shared external storage root is used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            path = context.getExternalFilesDir(null).getAbsolutePath() + "/Luban/image/";
        } else {
            path = Environment.getExternalStorageDirectory().getPath() + "/Luban/image/";
        }
        File file = new File(path);
        // mkdirs returns false when the folder already exists, and that result is not treated as
        // an error here.
        file.mkdirs();
        return path;
    }

    @Override
    void uploadFile(RequestBody requestbodybiz, MultipartBody.Part part) {
        mModel.uploadFile(requestbodybiz, part)
                .compose(((HotelCommentActivity) mView).bindToLifecycle())
                .subscribe(new MySubscriber<Result<UpLoadEntity>>() {
                    @Override
                    protected void onSuccess(Result<UpLoadEntity> result) {
                        if (mView != null) {
                            mView.uploadFile(result.getData());
                        }
                    }

                    @Override
                    protected void onFail(com.talrolor.library.http.NetError e) {
                        if (mView != null) {
                            mView.toastShort(e.getMessage());
                        }
                    }

                    // Uploads show no loader, so there is nothing to hide here; progress is shown
                    // through the adapter instead.
                    @Override
                    protected void onFinish() {

                    }
                });
    }
}
