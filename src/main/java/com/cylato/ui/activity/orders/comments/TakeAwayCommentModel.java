/*
 * Routes both comment requests to the shared API client from Networks and applies the
 * RxSchedulerHelper transformer to each. The Flowable is returned for the presenter to subscribe
 * to.
 */
package com.cylato.ui.activity.orders.comments;

import com.cylato.api.Networks;
import com.cylato.entity.Result;
import com.cylato.entity.TakeAwayCommentBody;
import com.cylato.entity.TakeAwayCommentConditionsEntity;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

public class TakeAwayCommentModel implements TakeAwayCommentContract.Model {

    @Override
    public Flowable<Result<TakeAwayCommentConditionsEntity>> takeAwayCommentConditions(int restaurantId) {
        return Networks.getInstance().getmCommonApi().takeAwayCommentConditions(restaurantId).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> takeAwayComment(TakeAwayCommentBody body) {
        return Networks.getInstance().getmCommonApi().takeAwayComment(body).compose(RxSchedulerHelper.getScheduler());
    }
}
