/*
 * Drives the comment screen's network work and image uploads. The two request methods show
 * loading, subscribe to the model bound to the view's lifecycle, and hand the result or the error
 * message to the view. upLoadFile compresses one image with Luban into a folder from getPath. It
 * then builds a multipart request whose progress is written into the grid item at the given
 * position and passes it to uploadFile. The view's uploadFile callback starts the next image, so
 * uploads run one after another.
 */
package com.talrolor.takeaway.ui.comment.edit;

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
import com.talrolor.takeaway.bean.CommentBaseBean;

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

public class TakeAwayCommentPresenter extends TakeAwayCommentContract.Presenter {

    @Override
    void takeAwayCommentConditions(int restaurant_id) {
        if (mView != null) {
            mView.showLoading();
        }

        if (mModel != null) {
            // Binding to the view's lifecycle lets the subscription end with the activity.
            mModel.takeAwayCommentConditions(restaurant_id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<CommentBaseBean>>>() {
                        @Override
                        protected void onSuccess(Result<List<CommentBaseBean>> take_awayBaseBeanResult) {
                            if (mView != null) {
                                mView.takeAwayCommentConditions(take_awayBaseBeanResult.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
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
    void takeAwayComment(com.talrolor.takeaway.bean.TakeAwayCommentBody body) {
        if (mView != null) {
            mView.showLoading();
        }

        if (mModel != null) {
            mModel.takeAwayComment(body)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result result) {
                            if (mView != null) {
                                // The server's msg is forwarded; the view toasts it only when
                                // non-empty, then refreshes order lists and closes.
                                mView.takeAwayComment(result.getMsg());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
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


    /**
     * Compresses the single path, then uploads the result. position must index the matching
     * ImageItem in ninePicturesAdapter's data, because progress callbacks write into that item.
     * Nothing is returned: success continues in uploadFile.
     */
    public void upLoadFile(Context context, NinePicturesAdapter ninePicturesAdapter, String path, int position) {
        List<String> photoPaths = new ArrayList<>();
        photoPaths.add(path);
        Luban.with(context)
                .load(photoPaths)                                   // 传入要压缩的图片列表
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(getPath(context))                        // 设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // The predicate rejects empty paths and paths ending in .gif in any letter
                        // case, e.g. A.GIF, so those are not compressed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })                              //设置压缩过滤器
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // A text part fixed to 1, sent beside the file as the first argument of
                        // uploadFile.
                        RequestBody fileHead = RequestBody.create(MediaType.parse("multipart/form-data"), "1");
                        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // The upload name is the current time in milliseconds followed by the
                        // compressed file's extension, e.g. 12345 and a.jpg give 12345.jpg. A name
                        // without a dot makes lastIndexOf return -1, and substring then throws.
                        // ProgressRequestBody reports the bytes written through the listener.
                        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", new Date().getTime() + file.getName().substring(file.getName().lastIndexOf(".")), new ProgressRequestBody(body, new UploadProgressListener() {
                            @Override
                            public void onProgress(long currentLength, long totalLength) {
                                ((ImageItem) ninePicturesAdapter.getData().get(position)).progress = currentLength;
                                ((ImageItem) ninePicturesAdapter.getData().get(position)).max = totalLength;
                                // The progress and max written into the item above show only after
                                // the whole grid is refreshed here.
                                ninePicturesAdapter.notifyDataSetChanged();
                            }
                        }));
                        uploadFile(fileHead, filePart);

                    }

                    // A compression failure only toasts; uploadFile is not called, so the view's
                    // upload chain stops.
                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.toastShort(e.getMessage());
                        }
                    }
                }).launch();    //启动压缩
    }


    /**
     * Picks the folder for compressed output. Above Android Q (API 29) it uses the app's external
     * files dir, otherwise the external storage root, each followed by /Luban/image/ with a
     * trailing slash. The folder is created if missing.
     */
    private String getPath(Context mContext) {
        String path;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            path = mContext.getExternalFilesDir(null).getAbsolutePath() + "/Luban/image/";
        } else {
            path = Environment.getExternalStorageDirectory().getPath() + "/Luban/image/";
        }
        File file = new File(path);
        file.mkdirs();
        return path;
    }

    @Override
    void uploadFile(RequestBody requestBody, MultipartBody.Part multipartBody) {
        // Unlike the other requests, no loading is shown and onFinish is empty. Success hands the
        // uploaded entity to the view, which records it and starts the next upload; a failure only
        // toasts.
        mModel.uploadFile(requestBody, multipartBody)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<UpLoadEntity>>() {
                    @Override
                    protected void onSuccess(Result<UpLoadEntity> take_awayBaseBeanResult) {
                        if (mView != null) {
                            mView.uploadFile(take_awayBaseBeanResult.getData());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        if (mView != null) {
                            mView.toastShort(error.getMessage());
                        }
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }
}
