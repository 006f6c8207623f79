/*
 * Drives the comment edit screen by subscribing to the model's Flowables and pushing results or
 * errors to the view. Most loaders follow one pattern: show loading, request, deliver data on
 * success, toast the message on failure, and hide loading in onFinish. Ticket-side calls use
 * TicketSubscriber with NetException; the others use MySubscriber with NetError. Image upload runs
 * in two stages: upLoadFile compresses one local image with Luban into the directory from getPath
 * and builds multipart parts whose progress is written into the picture adapter, then uploadFile
 * sends them.
 */
package com.talrolor.comment.ui.edit;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.talrolor.talrolor_uploadimage.adapter.NinePicturesAdapter;
import com.talrolor.talrolor_uploadimage.http.ProgressRequestBody;
import com.talrolor.talrolor_uploadimage.http.UploadProgressListener;
import com.talrolor.comment.bean.CommentEditBody;
import com.talrolor.comment.bean.CommentPushData;
import com.talrolor.comment.bean.ConditionsBean;
import com.talrolor.comment.bean.StarBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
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

/**
 * mView and mModel come from the contract's base presenter. Each request casts mView to
 * CommentEditActivity before subscribing, so a request may only start while the attached view is a
 * non-null CommentEditActivity; otherwise the cast or the bindToLifecycle call throws.
 */
public class CommentEditPresenter extends CommentEditContract.Presenter {

    /**
     * Loads the star list for an id. The records inside the response go to the activity's
     * getCommentStars through the same cast, and the other star loaders below feed that same
     * handler.
     */
    @Override
    void getCommentStars(String id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // The activity's lifecycle transformer is applied before subscribe, which ties this
            // subscription to that activity instance.
            mModel.getCommentStars(id)
                    .compose(((CommentEditActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<StarBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<StarBean>> data) {
                            // Each callback checks mView again, so a result that arrives after the
                            // view is gone is dropped instead of dereferencing null.
                            if (mView != null) {
                                ((CommentEditActivity) mView).getCommentStars(data.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // Failures surface only as a long toast of the exception message;
                                // nothing is retried.
                                mView.toastLong(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // Pairs with the showLoading at the start of the method.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    /**
     * The hotel conditions response is typed as a star list and is rendered by getCommentStars,
     * just like the star loaders.
     */
    @Override
    void get_hotel_evaluate_conditions(String orderId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.get_hotel_evaluate_conditions(orderId)
                    .compose(((CommentEditActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<StarBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<StarBean>> data) {
                            if (mView != null) {
                                ((CommentEditActivity) mView).getCommentStars(data.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastLong(e.getMessage());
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
     * Arguments are forwarded by position, so evaluateType fills the model's accommodationId
     * parameter and accommodationId fills roomId. The ConditionsBean result goes to
     * mView.getEvaluateConditions.
     */
    @Override
    void getEvaluateConditionsByOrder(String orderId, int evaluateType, int accommodationId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getEvaluateConditionsByOrder(orderId, evaluateType, accommodationId)
                    .compose(((CommentEditActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<ConditionsBean>>() {
                        @Override
                        protected void onSuccess(Result<ConditionsBean> data) {
                            if (mView != null) {
                                mView.getEvaluateConditions(data.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError e) {
                            if (mView != null) {
                                mView.toastLong(e.getMessage());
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
     * Same flow as getEvaluateConditionsByOrder, keyed by id and evaluateType. All three condition
     * loaders end in mView.getEvaluateConditions, so the view cannot tell which one answered.
     */
    @Override
    void getEvaluateConditions(String id, int evaluateType) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getEvaluateConditions(id, evaluateType)
                    .compose(((CommentEditActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<ConditionsBean>>() {
                        @Override
                        protected void onSuccess(Result<ConditionsBean> data) {
                            if (mView != null) {
                                mView.getEvaluateConditions(data.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError e) {
                            if (mView != null) {
                                mView.toastLong(e.getMessage());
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
     * Condition lookup by id alone; otherwise identical to the two loaders above.
     */
    @Override
    void getEvaluateConditionsById(String id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getEvaluateConditionsById(id)
                    .compose(((CommentEditActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<ConditionsBean>>() {
                        @Override
                        protected void onSuccess(Result<ConditionsBean> data) {
                            if (mView != null) {
                                mView.getEvaluateConditions(data.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError e) {
                            if (mView != null) {
                                mView.toastLong(e.getMessage());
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
     * Unlike the loaders, nothing is shown when the request starts; the load dialog is only hidden
     * in onFinish.
     */
    @Override
    void createComment(CommentEditBody body) {
        if (mModel != null) {
            mModel.createComment(body)
                    .compose(((CommentEditActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<JsonObject>>() {
                        @Override
                        protected void onSuccess(Result<JsonObject> data) {
                            if (mView != null) {
                                // The success message passed on is the server's msg text, not a
                                // fixed string.
                                mView.createCommentSuccess(data.getMsg());
                            }
                        }

                        @Override
                        protected void onFail(NetError e) {
                            if (mView != null) {
                                // Failures go to createCommentFail rather than a toast, so the
                                // view decides how a failed submission is reported.
                                mView.createCommentFail(e.getMessage());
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
     * Reports through the same createCommentSuccess and createCommentFail callbacks as
     * createComment, but its onFinish is empty, so the load dialog is not hidden here.
     */
    @Override
    void updateComment(CommentEditBody body) {
        if (mModel != null) {
            mModel.updateComment(body)
                    .compose(((CommentEditActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<JsonObject>>() {
                        @Override
                        protected void onSuccess(Result<JsonObject> data) {
                            if (mView != null) {
                                mView.createCommentSuccess(data.getMsg());
                            }
                        }

                        @Override
                        protected void onFail(NetError e) {
                            if (mView != null) {
                                mView.createCommentFail(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

    /**
     * The model picks the endpoint from commentType. On success the response body is ignored and a
     * fixed message string is shown, and onFinish hides nothing.
     */
    @Override
    void createComment(int commentType, CommentPushData body) {
        if (mModel != null) {
            mModel.createComment(commentType, body)
                    .compose(((CommentEditActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult data) {
                            if (mView != null) {
                                mView.createCommentSuccess("评价成功");
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // The failure path passes the NetException message to
                                // createCommentFail, just as the Result-based submit does with
                                // NetError.
                                mView.createCommentFail(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

    /**
     * This is the last step of the image upload chain. The returned UpLoadEntity goes to
     * mView.uploadFile, and failures show a short toast rather than the long one the loaders use.
     */
    @Override
    void uploadFile(RequestBody url, MultipartBody.Part file) {
        mModel.uploadFile(url, file)
                .compose(((CommentEditActivity) mView).bindToLifecycle())
                .subscribe(new MySubscriber<Result<UpLoadEntity>>() {
                    @Override
                    protected void onSuccess(Result<UpLoadEntity> data) {
                        if (mView != null) {
                            mView.uploadFile(data.getData());
                        }
                    }

                    @Override
                    protected void onFail(NetError e) {
                        if (mView != null) {
                            mView.toastShort(e.getMessage());
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * Compresses one local image and uploads it. mIndex must be a valid position in imageAdapter's
     * data, because upload progress is written into that item. Compression and upload run
     * asynchronously, so the method returns before either one finishes.
     */
    public void upLoadFile(Context context, NinePicturesAdapter imageAdapter, final String localImg, final int mIndex) {
        // Luban's load takes a list, so the single path is wrapped in a one-element list.
        List<String> objects = new ArrayList<>();
        objects.add(localImg);
        // ignoreBy(100) leaves images under 100 KB uncompressed. The filter turns compression off
        // for empty paths and for GIFs, checked case-insensitively, so photo.GIF is passed through
        // as it is.
        Luban.with(context).load(objects).ignoreBy(100).setTargetDir(getPath(context)).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // The first part is a fixed "1", passed where uploadFile takes its url argument.
                RequestBody maxCount = RequestBody.create(MediaType.parse("multipart/form-data"), "1");
                // The file part carries whatever file the compressor handed back, the compressed
                // output or the original when compression was skipped, as multipart/form-data.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The uploaded name is the current epoch milliseconds plus the original extension,
                // e.g. 1700000000000 plus ".jpg"; a file name without a dot gets no extension.
                MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", new Date().getTime() + (file.getName().lastIndexOf(".") < 0 ? "" : file.getName().substring(file.getName().lastIndexOf("."))), new ProgressRequestBody(requestFile, new UploadProgressListener() {
                    @Override
                    public void onProgress(long progress, long max) {
                        // Each progress tick writes progress and max into the item at mIndex and
                        // refreshes the whole adapter rather than a single item.
                        imageAdapter.getData().get(mIndex).progress=progress;
                        imageAdapter.getData().get(mIndex).max=max;
                        imageAdapter.notifyDataSetChanged();
                    }
                }));
                // Hands off to uploadFile, which sends the request through the model and reports
                // back via mView.uploadFile.
                uploadFile(maxCount, filePart);
            }

            @Override
            public void onError(Throwable e) {
                // Compression failures are logged and shown to the view; the item's progress
                // stays where it was.
                Log.e("onError: ", "compress failed", e);
                if (mView != null) {
                    // String.valueOf turns a null message into the text "null", so the toast
                    // always receives a string.
                    mView.toastShort(String.valueOf(e.getMessage()));
                }
            }
        }).launch();
    }

    /**
     * Returns the compression output directory, always ending in /Luban/image/. Above Android 10
     * (API 29, Q), for example at API 30, it lies in the app's external files directory; at API 29
     * or below it lies under the shared external storage root.
     */
    private String getPath(Context mContext) {
        String path;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            path = mContext.getExternalFilesDir(null).getAbsolutePath() + "/Luban/image/";
        } else {
            path = Environment.getExternalStorageDirectory().getPath() + "/Luban/image/";
        }
        File file = new File(path);
        // mkdirs creates any missing directories before the path is returned; its boolean result
        // is not used, so an existing directory and a newly created one are treated alike.
        file.mkdirs();
        return path;
    }

    /**
     * Restaurant star list. A null total_pay_price makes the model call the one-argument endpoint;
     * otherwise the price is sent too. The records go to getCommentStars.
     */
    @Override
    void getCommentStars_Restaurant(String restaurantId, String total_pay_price) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getCommentStars_Restaurant(restaurantId, total_pay_price)
                    .compose(((CommentEditActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<StarBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<StarBean>> data) {
                            if (mView != null) {
                                ((CommentEditActivity) mView).getCommentStars(data.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastLong(e.getMessage());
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
     * Venue star list without an order, with the same loading and delivery as getCommentStars.
     */
    @Override
    void getCommentStars_Venue() {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getCommentStars_Venue()
                    .compose(((CommentEditActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<StarBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<StarBean>> data) {
                            if (mView != null) {
                                ((CommentEditActivity) mView).getCommentStars(data.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastLong(e.getMessage());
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
     * Venue star list scoped to orderId; otherwise identical to the overload above.
     */
    @Override
    void getCommentStars_Venue(String orderId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getCommentStars_Venue(orderId)
                    .compose(((CommentEditActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<StarBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<StarBean>> data) {
                            if (mView != null) {
                                ((CommentEditActivity) mView).getCommentStars(data.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastLong(e.getMessage());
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
