/*
 * Implements the order detail model. Each request comes from the ActivitiesApi Retrofit service,
 * obtained from the Networks singleton, and has the shared RxSchedulerHelper transformer composed
 * onto the returned Flowable. Every method passes its ids through unchanged and keeps no state, so
 * the presenter alone decides when and how often calls are made.
 */
package com.talrolor.activities.ui.details;

import com.talrolor.activities.api.ActivitiesApi;
import com.cylato.entity.ActivitiesOrderRefundRulesEntity;
import com.talrolor.activities.bean.ActivitiesOrdersDetailEntity;
import com.talrolor.activities.bean.QrcodeUrlsBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class ActivitiesOrderDetailModel implements ActivitiesOrderDetailContract.Model {
    @Override
    public Flowable<Result<ActivitiesOrdersDetailEntity>> activitiesOrderDetail(int order_id) {
        // Only the detail call adds an argument of its own: the constant string "2.0" is sent with
        // every request, so callers cannot choose it.
        return Networks.getInstance().configRetrofit(ActivitiesApi.class).activitiesOrderDetail(order_id, "2.0").compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> activitiesCancelOrders(int act_order_id) {
        return Networks.getInstance().configRetrofit(ActivitiesApi.class).activitiesCancelOrders(act_order_id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> activitiesDeleteOrders(int act_order_id) {
        return Networks.getInstance().configRetrofit(ActivitiesApi.class).activitiesDeleteOrders(act_order_id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<ActivitiesOrderRefundRulesEntity>> activitiesOrderRefundRules(int order_id) {
        return Networks.getInstance().configRetrofit(ActivitiesApi.class).activitiesOrderRefundRules(order_id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<QrcodeUrlsBean>> get_member_one_qrcode(int order_id, int order_member_id, int qrcode_type) {
        // Each call makes a single request; the presenter drives the repeated polling by calling
        // this again on every tick.
        return Networks.getInstance().configRetrofit(ActivitiesApi.class).get_member_one_qrcode(order_id,order_member_id,qrcode_type).compose(RxSchedulerHelper.getScheduler());
    }
}
