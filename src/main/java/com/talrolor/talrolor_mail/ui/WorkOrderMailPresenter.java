/*
 * Drives the work-order screen: loads ticket templates, submits a ticket, and compresses and
 * uploads an attached image. Template and ticket requests show loading on the view, bind to the
 * activity lifecycle and toast any failure. Ticket and upload responses are raw JSON whose code is
 * compared with AppNetConfig.UD_OK; any other code is routed into the subscriber's own onFail so
 * it reaches the same toast. upLoadFile compresses with Luban into the directory from getPath,
 * then hands the compressed file to uploadFile with the given ticket id.
 */
package com.talrolor.talrolor_mail.ui;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.talrolor.talrolor_mail.entity.TicketBody;
import com.talrolor.talrolor_mail.entity.TicketCallBackEntity;
import com.talrolor.talrolor_mail.entity.TicketTemplatesEntity;
import com.talrolor.talrolor_mail.entity.UDUpLoadEntity;
import com.talrolor.talrolor_mail.utils.HttpUtils;
import com.talrolor.talrolor_uploadimage.adapter.NinePicturesAdapter;
import com.talrolor.talrolor_uploadimage.bean.ImageItem;
import com.talrolor.talrolor_uploadimage.http.ProgressRequestBody;
import com.talrolor.talrolor_uploadimage.http.UploadProgressListener;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.http.NetError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class WorkOrderMailPresenter extends WorkOrderMailContract.Presenter {
    /**
     * Shared Gson instance; the success callbacks replace it with a new one before parsing.
     */
    private Gson gson = new Gson();
    /**
     * Array order defines item_type values, so reordering or inserting entries changes them; for
     * example "date" sits at index 2 and yields item_type 3.
     */
    public static String[] labels = {
            "text",
            "area_text",
            "date",
            "datetime",
            "link",
            "location",
            "time",
            "number",
            "numeric",
            "droplist",
            "radio",
            "checkbox",
            "chained_droplist"
    };

    @Override
    void ticketTemplates() {
        // Each view access is null-checked because the view may be detached while a request is in
        // flight.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // The cast to WorkOrderMailActivity gives access to bindToLifecycle, which ends the
            // stream with the activity lifecycle.
            mModel.ticketTemplates().compose(((WorkOrderMailActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<TicketTemplatesEntity>>() {
                        @Override
                        protected void onSuccess(Result<TicketTemplatesEntity> data) {
                            if (mView != null) {
                                mView.ticketTemplates(data.getData());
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
                            // Hides the loading indicator shown at the start of this request.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    void ticket_post(TicketBody type, HashMap<String, Object> params) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.ticket_post(type, params).compose(((WorkOrderMailActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<JsonObject>() {
                        @Override
                        protected void onSuccess(JsonObject data) {
                            if (mView != null) {
                                gson = new Gson();
                                TicketCallBackEntity bean = gson.fromJson(data.toString(), TicketCallBackEntity.class);
                                // A completed HTTP call is not enough; the body's code must equal
                                // UD_OK before the ticket id is passed to the view.
                                if (bean.getCode() == AppNetConfig.UD_OK) {
                                    mView.ticket_post(bean.getTicket_id());
                                } else {
                                    // Business errors are wrapped as NetError with the server
                                    // message and code, so they take the same toast path as
                                    // network errors.
                                    onFail(new NetError(bean.getMessage(), bean.getCode()));
                                }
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

    // item_type is the 1-based index of the field's content_type in labels
    public List<TicketTemplatesEntity.TicketCustomFieldsBean> getMultDatas(List<TicketTemplatesEntity.TicketCustomFieldsBean> inputList) {

        // Mutates the given list in place and returns the same list; a field whose content_type
        // matches no label keeps its existing item_type.
        for (int i = 0; i < inputList.size(); i++) {
            for (int j = 0; j < labels.length; j++) {
                if (inputList.get(i).getContent_type().equals(labels[j])) {
                    inputList.get(i).setItem_type(j + 1);
                }
            }
        }
        return inputList;
    }

    /**
     * Takes a single image path; position indexes the adapter's data so the matching ImageItem can
     * hold progress values.
     */
    public void upLoadFile(Context context, int ticket_id, NinePicturesAdapter ninePicturesAdapter, String path, int position) {
        List<String> photos = new ArrayList<>();
        photos.add(path);
        Luban.with(context).load(photos)
                .ignoreBy(100)
                .setTargetDir(getPath(context))
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returns false for empty paths and .gif files, so Luban does not compress
                        // those.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file is sent as an octet-stream body.
                        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        // The listener stores the written bytes and the total on the ImageItem at
                        // position, then refreshes the whole grid.
                        MultipartBody.Part.createFormData("file", file.getName(), new ProgressRequestBody(body, new UploadProgressListener() {
                            @Override
                            public void onProgress(long progress, long total) {
                                ((ImageItem) ninePicturesAdapter.getData().get(position)).progress = progress;
                                ((ImageItem) ninePicturesAdapter.getData().get(position)).max = total;
                                ninePicturesAdapter.notifyDataSetChanged();
                            }
                        }));
                        // Sends the shared v2 parameters from HttpUtils with the ticket id and the
                        // compressed file's name.
                        uploadFile(HttpUtils.getV2Params(), ticket_id, file.getName(), body);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Compression errors are logged and toasted; no upload is attempted.
                        Log.e("onError: ", e.getMessage());
                        if (mView != null) {
                            mView.toastShort(e.getMessage());
                        }
                    }
                }).launch();
    }

    private String getPath(Context context) {
        String path;
        // On API 30 and above, images go under the app-specific external directory, for example
        // getExternalFilesDir(null) plus "/Luban/image/"; older versions use the root of shared
        // external storage.
        if (Build.VERSION.SDK_INT > 29) {
            path = context.getExternalFilesDir(null).getAbsolutePath() + "/Luban/image/";
        } else {
            path = Environment.getExternalStorageDirectory().getPath() + "/Luban/image/";
        }
        File file = new File(path);
        // mkdirs creates any missing parent folders, and an existing directory is left as is.
        file.mkdirs();
        return path;
    }

    @Override
    void uploadFile(HashMap<String, Object> params, int ticketId, String fileName, RequestBody requestBody) {
        // Unlike the other requests, no loading indicator is shown here, so onFinish has nothing
        // to hide.
        mModel.uploadFile(params, ticketId, fileName, requestBody).compose(((WorkOrderMailActivity) mView).bindToLifecycle())
                .subscribe(new MySubscriber<JsonObject>() {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        if (mView != null) {
                            gson = new Gson();
                            Log.e("onSuccess: ", data.toString());
                            try {
                                JSONObject jsonObject = new JSONObject(data.toString());
                                // org.json's getInt throws JSONException when code is absent or
                                // not numeric; that is caught below and printed, with no toast.
                                int returnCode = jsonObject.getInt("code");
                                if (returnCode == AppNetConfig.UD_OK) {
                                    UDUpLoadEntity bean = gson.fromJson(data.toString(), UDUpLoadEntity.class);
                                    // The view is told only that the upload finished and receives
                                    // no response data.
                                    mView.uploadFile();
                                } else {
                                    // For this one return code the error text is read from
                                    // code_message instead of message.
                                    if (returnCode == 20623){
                                        onFail(new NetError(jsonObject.getString("code_message"), returnCode));
                                    }else {
                                        onFail(new NetError(jsonObject.getString("message"), returnCode));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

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
