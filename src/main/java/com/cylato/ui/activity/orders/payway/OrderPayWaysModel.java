/*
 * Maps each pay operation one-to-one onto the same-named call of the shared common API and applies
 * the project's scheduler transformer to the resulting Flowable. The model keeps no state of its
 * own, and the presenter is the one that subscribes to each returned stream.
 */
package com.cylato.ui.activity.orders.payway;

import com.cylato.api.Networks;
import com.cylato.entity.MallPayBody;
import com.cylato.entity.PayWayEntity;
import com.cylato.entity.Result;
import com.cylato.entity.TakeOutPayBody;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public class OrderPayWaysModel implements OrderPayWaysContract.Model {
    /**
     * Each method calls Networks.getInstance() at call time rather than keeping the API in a
     * field, so every request goes through the instance Networks returns at that moment.
     */
    @Override
    public Flowable<Result<List<PayWayEntity>>> takeOutPayWay(int restaruantID) {
        return Networks.getInstance().getmCommonApi().takeOutPayWay(restaruantID).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<List<PayWayEntity>>> resturantsPayWay(int restaruantID) {
        return Networks.getInstance().getmCommonApi().resturantsPayWay(restaruantID).compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * Takeaway and restaurant payments send the same body type to different endpoints, and the
     * activity's order type check picks which of the two is called.
     */
    @Override
    public Flowable<Result<JsonObject>> takeOutPay(TakeOutPayBody body) {
        return Networks.getInstance().getmCommonApi().takeOutPay(body).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<JsonObject>> restaurantPay(TakeOutPayBody body) {
        return Networks.getInstance().getmCommonApi().restaurantPay(body).compose(RxSchedulerHelper.getScheduler());

    }

    /**
     * The int argument is forwarded unchanged to the mall pay method endpoint.
     */
    @Override
    public Flowable<Result<List<PayWayEntity>>> mallOrderPayWay(int restaruantID) {
        return Networks.getInstance().getmCommonApi().mallOrderPayWay(restaruantID).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<JsonObject>> mallOrderPay(MallPayBody body) {
        return Networks.getInstance().getmCommonApi().mallOrderPay(body).compose(RxSchedulerHelper.getScheduler());
    }
}
