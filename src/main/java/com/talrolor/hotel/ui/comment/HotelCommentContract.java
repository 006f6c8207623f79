/*
 * Declares the MVP contract for the hotel comment screen: what the view receives back, what the
 * presenter must do, and which network calls the model offers. Each model call returns a Flowable
 * of Result, which the presenter turns into calls on the view.
 */
package com.talrolor.hotel.ui.comment;

import com.talrolor.hotel.bean.CommentConditionsBean;
import com.talrolor.hotel.bean.HotelCommentBody;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.UpLoadEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface HotelCommentContract {

    /**
     * Callbacks from the presenter: rating items, the outcome of a submit, and one call per
     * uploaded image.
     */
    interface View extends BaseView {
        void getEvaluateConditions(CommentConditionsBean data);
        void createCommentSuccess(String data);
        void createCommentFail(String data);
        void uploadFile(UpLoadEntity data);

    }

    /**
     * The presenter is typed to HotelCommentActivity itself rather than to the View interface.
     */
    abstract class Presenter extends BasePresenter<Model, HotelCommentActivity> {

        abstract void getEvaluateConditions(int hotelId);
        abstract void createComment( HotelCommentBody body );
        abstract void uploadFile( RequestBody fileType1, MultipartBody.Part file);

    }

    /**
     * Each call returns a Flowable wrapping the server's Result, and nothing is sent until the
     * presenter subscribes.
     */
    interface Model extends BaseModel {
        Flowable<Result<CommentConditionsBean>> getEvaluateConditions(int hotelId);
        Flowable<Result<JsonObject>> createComment(HotelCommentBody body );
        Flowable<Result<UpLoadEntity>> uploadFile( RequestBody fileType, MultipartBody.Part file);

    }
}
