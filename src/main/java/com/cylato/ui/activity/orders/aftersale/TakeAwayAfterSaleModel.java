/*
 * Builds the two refund requests on the shared common API instance: one loads the reason list and
 * the other posts a refund body. Both apply the app's scheduler transformer, so the presenter can
 * subscribe directly.
 */
package com.cylato.ui.activity.orders.aftersale;

import com.cylato.api.Networks;
import com.cylato.entity.Result;
import com.cylato.entity.TakeAwayAfterSaleBody;
import com.cylato.entity.TakeAwayAfterSaleEntity;
import com.cylato.entity.TakeAwayAfterSaleReasonEntity;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

public class TakeAwayAfterSaleModel implements TakeAwayAfterSaleContract.Model {

    @Override
    public Flowable<Result<TakeAwayAfterSaleReasonEntity>> takeAwayAfterSaleReason() {
        // Takes no arguments; the same reason list is requested whatever order the screen was
        // opened for.
        return Networks.getInstance().getmCommonApi().takeAwayAfterSaleReason()
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<TakeAwayAfterSaleEntity>> takeAwayAfterSale(TakeAwayAfterSaleBody body) {
        // The body is passed through as given, so the order id and checked reasons must be filled
        // in before this call.
        return Networks.getInstance().getmCommonApi().takeAwayAfterSale(body)
                .compose(RxSchedulerHelper.getScheduler());

    }
}
