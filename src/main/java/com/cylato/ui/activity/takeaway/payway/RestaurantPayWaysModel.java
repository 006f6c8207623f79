/*
 * Loads pay-way lists and submits payments for an order by calling the shared common API from
 * Networks. Every returned Flowable is passed through RxSchedulerHelper's scheduler transformer.
 * The class keeps no state, and each method maps to exactly one API call of the same name.
 */
package com.cylato.ui.activity.takeaway.payway;

import com.cylato.api.Networks;
import com.cylato.entity.PayWayEntity;
import com.cylato.entity.Result;
import com.cylato.entity.TakeOutPayBody;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public class RestaurantPayWaysModel implements RestaurantPayWaysContract.Model {
    @Override
    public Flowable<Result<List<PayWayEntity>>> takeOutPayWay(int restaurant_id) {
        return Networks.getInstance().getmCommonApi().takeOutPayWay(restaurant_id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<List<PayWayEntity>>> resturantsPayWay(int restaurant_id) {
        return Networks.getInstance().getmCommonApi().resturantsPayWay(restaurant_id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<JsonObject>> takeOutPay(TakeOutPayBody takeOutPayBody) {
        // Both pay calls take the same body type, which the activity fills with order_id, pay_type
        // and, when present, card_no.
        return Networks.getInstance().getmCommonApi().takeOutPay(takeOutPayBody).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<JsonObject>> restaurantPay(TakeOutPayBody takeOutPayBody) {
        return Networks.getInstance().getmCommonApi().restaurantPay(takeOutPayBody).compose(RxSchedulerHelper.getScheduler());
    }
}
