/*
 * Drives the housing edit screen's network work. Every request except uploadFile shows a loading
 * indicator, subscribes to the model's Flowable bound to the view's lifecycle, and hands the data
 * or error message to the matching view callback. Image upload takes two steps. First, upLoadFile
 * compresses a local image with Luban into an app folder and wraps the result in a multipart part
 * that reports progress to an ImageAdapter row. Then uploadFile sends it and echoes imageType and
 * pictureType back to the view with the server's answer.
 */
package com.talrolor.identity.ui.housing.edit;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.talrolor.talrolor_uploadimage.http.ProgressRequestBody;
import com.talrolor.talrolor_uploadimage.http.UploadProgressListener;
import com.talrolor.identity.bean.HousingGetParam;
import com.talrolor.identity.bean.HousingImageItem;
import com.talrolor.identity.bean.HousingInfoEntity;
import com.talrolor.identity.bean.HousingSaveBean;
import com.talrolor.identity.bean.PutHousingData;
import com.talrolor.identity.ui.housing.edit.adapter.ImageAdapter;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.utils.ToastUtils;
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

public class HousingEditPresenter extends HousingEditContract.Presenter {
    @Override
    void getHousingInfo(HousingGetParam param) {
        // Uses showLoading rather than the load dialog that the other requests use.
        if(mView!=null){
            mView.showLoading();
        }
        if(mModel!=null){
            // bindToLifecycle ties the subscription to the view's lifecycle so results stop
            // arriving once the screen is gone; mView is still null-checked inside each callback.
            mModel.getHousingInfo(param)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<HousingInfoEntity>>() {
                        @Override
                        protected void onSuccess(Result<HousingInfoEntity> result) {
                            if(mView!=null){
                                mView.getHousingInfo(result.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if(mView!=null){
                                // Errors only produce a short toast; the view has no separate
                                // failure callback for house info.
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

    @Override
    void getImportImage(String house_id, int house_type) {
        if(mView!=null){
            mView.showLoadDialog();
        }
        if(mModel!=null){
            mModel.getImportImage(house_id,house_type)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<String>>>() {
                        @Override
                        protected void onSuccess(Result<List<String>> result) {
                            if(mView!=null){
                                mView.getImportImage(result.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if(mView!=null){
                                mView.toastLong(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // Hides the load dialog opened before the request started.
                            if(mView!=null){
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }

    @Override
    void uploadFile(MultipartBody.Part part, int imageType, int pictureType) {
        // No loading dialog is shown for uploads; progress reaches the user through the
        // ImageAdapter row that upLoadFile updates.
        if(mModel!=null){
            mModel.uploadFile(part)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<UpLoadEntity>>() {
                        @Override
                        protected void onSuccess(Result<UpLoadEntity> result) {
                            if(mView!=null){
                                // imageType and pictureType are captured from the call and passed
                                // back unchanged, so the view knows which slot each finished
                                // upload belongs to.
                                mView.uploadFile(result.getData(), imageType,pictureType);
                            }
                        }
                        @Override
                        protected void onFinish() {

                        }

                        @Override
                        protected void onFail(NetError error) {
                            if(mView!=null){
                                mView.uploadFileFail(error.getMessage());
                            }
                        }
                    });
        }
    }

    @Override
    void save_landlord_house_draft(PutHousingData putHousingData) {
        if(mView!=null){
            mView.showLoadDialog();
        }
        if(mModel!=null){
            mModel.save_landlord_house_draft(putHousingData)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<JsonObject>>() {
                        @Override
                        protected void onSuccess(Result<JsonObject> result) {
                            if(mView!=null){
                                // Only the house_id field of the response object is forwarded, as
                                // a string; when the response has no data, the view receives null
                                // instead of an id.
                                if(result.getData()!=null){
                                    JsonObject jsonObject = result.getData();
                                    mView.save_landlord_house_draft(jsonObject.get("house_id").getAsString());
                                }else{
                                    mView.save_landlord_house_draft(null);
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if(mView!=null){
                                mView.save_landlord_house_draft_fail(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if(mView!=null){
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }

    @Override
    void save_landlord_house(PutHousingData putHousingData) {
        if(mView!=null){
            mView.showLoadDialog();
        }
        if(mModel!=null){
            mModel.save_landlord_house(putHousingData)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<HousingSaveBean>>() {
                        @Override
                        protected void onSuccess(Result<HousingSaveBean> result) {
                            if(mView!=null){
                                // A success response without data is reported through the failure
                                // callback with an empty message instead of being passed on as a
                                // result.
                                if(result.getData()!=null){
                                    mView.save_landlord_house(result.getData());
                                }else{
                                    mView.save_landlord_house_fail("");
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if(mView!=null){
                                mView.save_landlord_house_fail(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if(mView!=null){
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }

    /**
     * Compresses the image at path and then uploads it. pictureType is both the index of the
     * ImageAdapter item whose progress is updated and the value echoed back to the view. imageType
     * passes through to the view untouched. The upload starts only from the compression listener's
     * onSuccess, so nothing is sent if compression fails.
     */
    public void upLoadFile(Context context, String path, int imageType, ImageAdapter mAdapter, int pictureType){
        List<String> urlList = new ArrayList<String>();
        urlList.add(path);
        // ignoreBy(100) has Luban leave images under 100 KB uncompressed; compressed output goes
        // to the folder built by getPath.
        Luban.with(context)
                .load(urlList)
                .ignoreBy(100)
                .setTargetDir(getPath(context))
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returns false for empty paths and for names ending in .gif in any letter
                        // case, so those files are not compressed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // The form field is named file, and the sent name is the current time in
                        // milliseconds plus the file's extension: a compressed a.jpg sent at time
                        // 12345 goes up as 12345.jpg. ProgressRequestBody wraps the body so the
                        // listener receives progress and max.
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", (new Date()).getTime() + file.getName().substring(file.getName().lastIndexOf(".")), new ProgressRequestBody(requestBody, new UploadProgressListener() {
                            @Override
                            public void onProgress(long progress, long max) {
                                // Stores progress and max on the adapter item at index
                                // pictureType, then redraws the whole list on every progress
                                // report.
                                mAdapter.getData().get(pictureType).progress  = progress;
                                mAdapter.getData().get(pictureType).max  = max;

                                mAdapter.notifyDataSetChanged();
                            }
                        }));
                        uploadFile(body, imageType, pictureType);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Compression failure only shows a toast; the adapter item's progress is
                        // left as it was and no callback reaches the view.
                        ToastUtils.showToast("压缩失败");
                    }
                }).launch();
    }

    /**
     * Returns the Luban output folder path ending in /Luban/image/ and creates the folder if it is
     * missing; the result of mkdirs is not checked, so an existing folder is fine.
     */
    private String getPath(Context context) {
        String path;
        // Above Android Q, which means API 30 and later, the folder sits in the app's own external
        // files directory; on Q and earlier it sits under the shared external storage root.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            path = context.getExternalFilesDir(null).getAbsolutePath() + "/Luban/image/";
        } else {
            path = Environment.getExternalStorageDirectory().getPath() + "/Luban/image/";
        }
        File file = new File(path);
        file.mkdirs();
        return path;
    }
}
