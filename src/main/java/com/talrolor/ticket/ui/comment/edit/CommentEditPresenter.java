/*
 * Runs the editor's network work and reports to CommentEditActivity: it loads score settings,
 * saves a comment and uploads one picture at a time. Each subscription is bound to the view's
 * lifecycle. A picture is compressed by Luban into a local folder, then sent as a multipart
 * request whose progress is written into the grid adapter. The server result goes to the view,
 * which starts the next upload.
 */
package com.talrolor.ticket.ui.comment.edit;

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
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.bean.CommentEditBody;
import com.talrolor.ticket.bean.CommentEditCondition;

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
     * Shows the loading state, then delivers title, word limit and score name; when records is
     * null the view gets no call.
     */
    @Override
    void getCommentScoreItem(String id) {
        if (mView != null)
            mView.showLoading();
        if (mModel != null) {

            mModel.getCommentScoreItem(id).compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<TicketResult<CommentEditCondition>>() {
                        @Override
                        protected void onSuccess(TicketResult<CommentEditCondition> ticketResult) {
                            if (mView != null) {
                                if (ticketResult.getData().getRecords() != null)
                                    mView.getCommentScoreItem(ticketResult.getData().getRecords().getTitle(), ticketResult.getData().getRecords().getWorldMaxCount(), ticketResult.getData().getRecords().getScoreName());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null)
                                mView.toastShort(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

    /**
     * Success reports the same fixed message whether creating or editing; onFinish then hides the
     * load dialog.
     */
    @Override
    void saveOrUpdateUserComment(CommentEditBody commentBody) {
        if (mModel != null) {
            mModel.saveOrUpdateUserComment(commentBody).compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult ticketResult) {
                            if (mView != null) {
                                mView.createCommentSuccess("评价成功");
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null)
                                mView.createCommentFail(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null)
                                mView.hideLoadDialog();
                        }
                    });
        }
    }

    /**
     * 压缩图片后上传，上传进度写入适配器中对应位置的图片
     */
    public void upLoadFile(Context mContext, final NinePicturesAdapter serviceListData, String path, final int position) {
        // Luban takes a list, so the single path is wrapped in one.
        List<String> list = new ArrayList<>();
        list.add(path);

        // ignoreBy(100) leaves files under 100 KB uncompressed, and output goes to the folder from
        // getPath.
        Luban.with(mContext)
                .load(list)
                .ignoreBy(100)
                .setTargetDir(getPath(mContext))
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and .gif files are excluded from compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));

                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    // The description part is the constant "1", and the file travels in a form
                    // part named "file".
                    @Override
                    public void onSuccess(File file) {
                        // 创建 RequestBody，用于封装构建RequestBody
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), "1");

                        // The sent name is the current time in milliseconds plus the original
                        // extension, e.g. photo.jpg is sent as <millis>.jpg.
                        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        //  MultipartBody.Part，这里的partName是用file
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", new Date().getTime() + file.getName().substring(file.getName().lastIndexOf(".")), new ProgressRequestBody(fileBody, new UploadProgressListener() {
                            @Override
                            public void onProgress(long progress, long max) {
                                // Progress and max are stored on the adapter item at position,
                                // which must be this picture's grid index, and the grid redraws.
                                serviceListData.getData().get(position).progress = progress;
                                serviceListData.getData().get(position).max = max;
                                serviceListData.notifyDataSetChanged();
                            }
                        }));
                        // The result reaches the view through uploadFile on success or toastLong
                        // on failure.
                        uploadFile(requestFile, body);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure closes the submit dialog through toastLong.
                        if (mView != null)
                            mView.toastLong(e.getMessage());
                    }
                }).launch();
    }

    /**
     * From Android Q onward (API 30 and later) this uses the app's external files folder,
     * otherwise the external storage root; both paths end in /Luban/image/. mkdirs creates the
     * folder when missing, and its result is ignored.
     */
    private String getPath(Context mContext) {

        String path;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            path = mContext.getExternalFilesDir(null).getAbsolutePath() + "/Luban/image/";
        } else {
            path = Environment.getExternalStorageDirectory().getPath() + "/Luban/image/";
        }
        File file = new File(path);
        file.mkdirs();// 创建文件夹
        return path;
    }


    @Override
    void uploadFile(RequestBody description, MultipartBody.Part part) {
        mModel.uploadFile(description, part).compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<UpLoadEntity>>() {
                    @Override
                    protected void onSuccess(Result<UpLoadEntity> data) {
                        if (mView != null)
                            mView.uploadFile(data.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        if (mView != null)
                            mView.toastLong(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }
}
