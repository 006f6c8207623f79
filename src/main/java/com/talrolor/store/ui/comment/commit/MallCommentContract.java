/*
 * Declares the MVP roles for writing a review. The model uploads multipart image parts and posts a
 * MallCommentBody, each returning a Flowable of Result. The view receives the uploaded file entity
 * and a submit-success callback, and the presenter is typed to MallCommentActivity.
 */
package com.talrolor.store.ui.comment.commit;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.store.bean.MallCommentBody;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;

public interface MallCommentContract {

    public interface Model extends BaseModel {

        Flowable<Result<UpLoadEntity>> uploadFile(List<MultipartBody.Part> parts);

        Flowable<Result>mallComment(MallCommentBody mallCommentBody);


    }

    public interface View extends BaseView {

        void uploadFile(UpLoadEntity data);

        void mallComment();
    }

    public abstract class Presenter extends BasePresenter<Model, MallCommentActivity> {

        abstract void uploadFile(List<MultipartBody.Part> files);
        abstract void mallComment(MallCommentBody mallCommentBody);


    }
}
