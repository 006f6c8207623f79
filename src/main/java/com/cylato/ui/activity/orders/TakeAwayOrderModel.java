/*
 * Fetches the takeaway order types from the shared common API instance and applies the app's
 * scheduler transformer before the Flowable reaches the presenter.
 */
package com.cylato.ui.activity.orders;

import com.cylato.api.Networks;
import com.cylato.entity.Result;
import com.cylato.entity.TakeAwayTypeEntity;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

import java.util.List;

public class TakeAwayOrderModel implements TakeAwayOrderContract.Model {
    @Override
    public Flowable<Result<List<TakeAwayTypeEntity>>> takeAwayTypes() {
        // The transformer is applied here, so the presenter subscribes without choosing threads
        // itself.
        return Networks.getInstance().getmCommonApi().takeAwayTypes()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
