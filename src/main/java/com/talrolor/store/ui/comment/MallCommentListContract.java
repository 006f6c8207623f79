/*
 * Declares the three MVP roles for the comment list. The model returns Flowables of Result for
 * listing a product's comments by page and for deleting a comment by id. The view receives the
 * list or the delete outcome, and the presenter is typed to MallCommentListActivity as its view.
 */
package com.talrolor.store.ui.comment;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.store.bean.MallCommentListEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface MallCommentListContract {

    public interface Model extends BaseModel {

        Flowable<Result<List<MallCommentListEntity>>> mallCommentList(int goodsId,int page);

        Flowable<Result> deleteComment(String id);

    }

    public interface View extends BaseView {

        void mallCommentList(List<MallCommentListEntity> data);

        void deleteCommentSuccess();

        void deleteCommentFail(String errorMsg);
    }

    public abstract class Presenter extends BasePresenter<Model, MallCommentListActivity> {
        abstract void mallCommentList(int goodsId, int page);

        abstract void deleteComment(String id);

    }
}
