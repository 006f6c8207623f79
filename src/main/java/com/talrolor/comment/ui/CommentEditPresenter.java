/*
 * Runs the editor's server calls and image uploads against the model and reports back to the view.
 * The three criteria loaders share one shape: show loading, return early without a model,
 * subscribe bound to the view's lifecycle, and deliver the data to getEvaluateConditions. Pictures
 * go through upLoadFile, which compresses with Luban, wraps the file in a multipart part whose
 * progress is written into the nine-picture adapter, and hands it to uploadFile; each result
 * returns to the view, which starts the next picture. Create and update both report through
 * createCommentSuccess and createCommentFail.
 */
package com.talrolor.comment.ui;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.talrolor.talrolor_uploadimage.adapter.NinePicturesAdapter;
import com.talrolor.talrolor_uploadimage.bean.ImageItem;
import com.talrolor.talrolor_uploadimage.http.ProgressRequestBody;
import com.talrolor.talrolor_uploadimage.http.UploadProgressListener;
import com.talrolor.comment.bean.CommentEditBody;
import com.talrolor.comment.bean.ConditionsBean;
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

public class CommentEditPresenter extends CommentEditContract.Presenter {


    /**
     * Loads criteria for an order; failures go to toastLong, which the activity leaves empty.
     */
    @Override
    void getEvaluateConditionsByOrder(int venue_id, int type, int order_id) {
        if (null != mView) {
            mView.showLoading();
        }
        // Without a model nothing is requested, although showLoading has already run.
        if (null == mModel) {
            return;
        }
        // The stream is tied to the view's lifecycle; mView is read here without a null check, so
        // it must be attached when this runs.
        mModel.getEvaluateConditionsByOrder(venue_id,type,order_id)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<ConditionsBean>>() {
                    @Override
                    protected void onSuccess(Result<ConditionsBean> t) {
                        if (null != mView) {
                            mView.getEvaluateConditions(t.getData());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        if (null != mView) {
                            mView.toastLong(error.getMessage());
                        }
                    }

                    // The activity's hideLoading is empty; its page state changes in
                    // getEvaluateConditions and showLoadFailed instead.
                    @Override
                    protected void onFinish() {
                        if (null != mView) {
                            mView.hideLoading();
                        }
                    }
                });
    }

    /**
     * Loads criteria for a venue by type, in the same flow as the order variant.
     */
    @Override
    void getEvaluateConditions(int venue_id, int type) {
        if (null != mView) {
            mView.showLoading();
        }
        if (null == mModel) {
            return;
        }
        mModel.getEvaluateConditions(venue_id,type)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<ConditionsBean>>() {
                    @Override
                    protected void onSuccess(Result<ConditionsBean> t) {
                        if (null != mView) {
                            mView.getEvaluateConditions(t.getData());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        if (null != mView) {
                            mView.toastLong(error.getMessage());
                        }
                    }

                    @Override
                    protected void onFinish() {
                        if (null != mView) {
                            mView.hideLoading();
                        }
                    }
                });
    }
    /**
     * Loads criteria for an existing comment in edit mode.
     */
    @Override
    void getEvaluateConditionsById(int comment_id) {
        if (null != mView) {
            mView.showLoading();
        }
        if (null == mModel) {
            return;
        }
        mModel.getEvaluateConditionsById(comment_id)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<ConditionsBean>>() {
                    @Override
                    protected void onSuccess(Result<ConditionsBean> t) {
                        if (null != mView) {
                            mView.getEvaluateConditions(t.getData());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        if (null != mView) {
                            mView.toastLong(error.getMessage());
                        }
                    }

                    @Override
                    protected void onFinish() {
                        if (null != mView) {
                            mView.hideLoading();
                        }
                    }
                });
    }

    /**
     * Unlike the loaders this does not call showLoading; the activity shows its own dialog before
     * calling, and hideLoadDialog runs on finish.
     */
    @Override
    void createComment(CommentEditBody commentEditBody) {
        if (null == mModel) {
            return;
        }
        mModel.createComment(commentEditBody)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<JsonObject>>() {
                    @Override
                    protected void onSuccess(Result<JsonObject> t) {
                        if (null != mView) {
                            mView.createCommentSuccess(t.getMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        if (null != mView) {
                            mView.createCommentFail(error.getMessage());
                        }
                    }

                    @Override
                    protected void onFinish() {
                        if (null != mView) {
                            mView.hideLoadDialog();
                        }
                    }
                });
    }

    /**
     * Compresses one picture and uploads it; position is the adapter index whose item shows the
     * progress. Luban leaves files under 100 KB uncompressed and writes its output into the folder
     * from getPath.
     */
    public void upLoadFile(Context context, final NinePicturesAdapter ninePicturesAdapter, final String path, int position) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        Luban.with(context)
                .load(paths)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    // Empty paths and GIFs are excluded from compression.
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The form carries a flag field of "1" alongside the file part.
                        RequestBody mFlag = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), "1");
                        RequestBody avatar = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // The upload name is the current epoch millis plus the original extension,
                        // e.g. 1700000000000 + ".jpg"; a name without a dot gets no extension.
                        MultipartBody.Part mPart = MultipartBody.Part.createFormData("file", new Date().getTime() + (file.getName().lastIndexOf(".") < 0 ? "" : file.getName().substring(file.getName().lastIndexOf("."))), new ProgressRequestBody(avatar, new UploadProgressListener() {
                            // Writes bytes sent and the total into the adapter item and redraws
                            // the grid on every progress tick.
                            @Override
                            public void onProgress(long progress, long total) {
                                ((ImageItem) ninePicturesAdapter.getData().get(position)).progress = progress;
                                ((ImageItem) ninePicturesAdapter.getData().get(position)).max = total;
                                ninePicturesAdapter.notifyDataSetChanged();
                            }
                        }));
                        // Sends through the contract method, whose result goes back to the view.
                        uploadFile(mFlag, mPart);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Compression errors are logged and the original file is uploaded instead,
                        // so the upload chain goes on.
                        Log.e("onError: ", "compress failed", e);
                        onSuccess(new File(path));
                    }
                }).launch();
    }

    /**
     * Builds the Luban output folder under external storage; the mkdirs result does not change the
     * returned path, so an existing folder yields the same value.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    @Override
    void uploadFile(RequestBody mFlag, MultipartBody.Part mPart) {
        // A failed upload reaches the view's toastShort, which does not start another upload or
        // call putData, so the chain ends there.
        mModel.uploadFile(mFlag, mPart)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<UpLoadEntity>>() {
                    @Override
                    protected void onSuccess(Result<UpLoadEntity> result) {
                        if (null != mView) {
                            mView.uploadFile(result.getData());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        if (null != mView) {
                            mView.toastShort(error.getMessage());
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * Update outcomes go through the create callbacks, so the activity's updateCommentSuccess and
     * updateCommentFail are not reached from here.
     */
    @Override
    void updateComment(CommentEditBody body) {
        if (null == mModel) {
            return;
        }
        mModel.updateComment(body)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<JsonObject>>() {
                    @Override
                    protected void onSuccess(Result<JsonObject> t) {
                        if (null != mView) {
                            mView.createCommentSuccess(t.getMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        if (null != mView) {
                            mView.createCommentFail(error.getMessage());
                        }
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }
}
