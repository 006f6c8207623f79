/*
 * Declares the three MVP roles for the comment detail screen. The model returns each request as a
 * Flowable of Result, the presenter turns an id into calls on it, and the view receives the
 * unwrapped data.
 */
package com.cylato.ui.activity.takeaway.comment;

import com.cylato.entity.RestaurantsCommentEntity;
import com.cylato.entity.RestaurantsEvaluationCriteriaEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

import java.util.List;

/**
 * @Description 外卖评论详情
 */

public interface CommentDetailContract {
    /**
     * Model层
     */
    interface Model extends BaseModel {
        Flowable<Result<List<RestaurantsCommentEntity>>> comments(String id);
        Flowable<Result<RestaurantsEvaluationCriteriaEntity>> evaluationCriteria(String id);
    }

    /**
     * View层
     */
    interface View extends BaseView {
        void evaluationCriteria(RestaurantsEvaluationCriteriaEntity data);
        void comments(List<RestaurantsCommentEntity> data);

    }

    /**
     * Presenter
     */
    abstract class Presenter extends BasePresenter<Model, CommentDetailActivity> {
        /**
         * Package-private, so only code in this package can start these requests.
         */
        abstract void evaluationCriteria(String id);
        abstract void comments(String id);
    }
}
