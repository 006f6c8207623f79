/*
 * Supplies the comment screen's data for a restaurant id by calling the shared API client, once
 * for the criteria and once for the comment list. The same RxSchedulerHelper transformer is
 * applied to each call.
 */
package com.cylato.ui.activity.takeaway.comment;

import com.cylato.api.Networks;
import com.cylato.entity.RestaurantsCommentEntity;
import com.cylato.entity.RestaurantsEvaluationCriteriaEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

import java.util.List;

public class CommentDetailModel implements CommentDetailContract.Model {
    @Override
    public Flowable<Result<RestaurantsEvaluationCriteriaEntity>> evaluationCriteria(String id) {
        return Networks.getInstance().getmCommonApi().restaurantsEvaluationCriteria(id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<List<RestaurantsCommentEntity>>> comments(String id) {
        return Networks.getInstance().getmCommonApi().restaurantsComments(id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
