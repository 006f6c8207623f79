package com.talrolor.store.oldrev.comment;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.store.bean.MallCommentBody;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * Binds the comment screen's view, model and presenter for the MVP base classes. The presenter
 * drives two requests: a multipart image upload returning an UpLoadEntity, and a comment
 * submission. It reports each back to the view through the matching uploadFile or mallComment
 * callback. Its view type is fixed to MallCommentActivity.
 */
public interface MallCommentContract {

    interface View extends BaseView {

        void uploadFile(UpLoadEntity entity);

        void mallComment();
    }

    interface Model extends BaseModel {

        Flowable<Result<UpLoadEntity>> uploadFile(List<MultipartBody.Part> parts);

        Flowable<Result> mallComment(MallCommentBody mallCommentBody);
    }

    abstract class Presenter extends BasePresenter<MallCommentContract.Model, MallCommentActivity> {

        abstract void uploadFile(List<MultipartBody.Part> parts);

        abstract void mallComment(MallCommentBody mallCommentBody);
    }
}
