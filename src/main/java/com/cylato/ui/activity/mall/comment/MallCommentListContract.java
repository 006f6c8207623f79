/*
 * Declares the review-list screen's contract: the Model fetches one page of reviews for a goods id
 * as a Result-wrapped Flowable, the Presenter starts that fetch, and the View receives that page's
 * entries.
 */
package com.cylato.ui.activity.mall.comment;

import com.cylato.entity.MallCommentListEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

import java.util.List;

public interface MallCommentListContract {
    interface View extends BaseView{
        void mallCommentList(List<MallCommentListEntity> mallCommentListEntities);
    }

    interface Model extends BaseModel {
        Flowable<Result<List<MallCommentListEntity>>> mallCommentList(int goodsid,int pageNumber);

    }

    abstract class Presenter extends BasePresenter<Model, MallCommentListActivity> {
        abstract void mallCommentList(int goodsid,int pageNumber);
    }
}
