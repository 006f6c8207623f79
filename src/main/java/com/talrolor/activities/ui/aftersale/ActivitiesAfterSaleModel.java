/*
 * Wraps the two refund endpoints. Each method gets the ActivitiesApi service from the Networks
 * singleton, calls the endpoint and applies the shared RxSchedulerHelper transformer, then returns
 * the Flowable for the presenter to subscribe to.
 */
package com.talrolor.activities.ui.aftersale;

import com.talrolor.activities.api.ActivitiesApi;
import com.talrolor.activities.bean.ActivitiesOrdersAfterSaleEntity;
import com.talrolor.activities.bean.ActivitiesOrdersRefundBody;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class ActivitiesAfterSaleModel implements ActivitiesAfteSaleContract.Model {
    @Override
    public Flowable<Result<ActivitiesOrdersAfterSaleEntity>> apply_refund_page_info(int orderId,int activtiesId) {
        return Networks.getInstance()
                .configRetrofit(ActivitiesApi.class)
                .apply_refund_page_info(orderId,activtiesId)
                .compose(RxSchedulerHelper.getScheduler());
    }
    @Override
    public Flowable<Result> activitiesOrderRefund(ActivitiesOrdersRefundBody body) {
        return Networks.getInstance()
                .configRetrofit(ActivitiesApi.class)
                .activitiesOrderRefund(body,"2.0")
                .compose(RxSchedulerHelper.getScheduler());
    }
}
