/*
 * Builds the two refund requests on the shared Networks instance through the ArtsApi Retrofit
 * interface: one fetches the refundable counts for an order id, and the other submits a refund.
 * Each Flowable gets RxSchedulerHelper's scheduler transformer, so the presenter's subscribers
 * receive the threading set there.
 */
package com.talrolor.arts.ui.refund;

import com.talrolor.arts.api.ArtsApi;
import com.talrolor.arts.bean.PostRefundOrder;
import com.talrolor.arts.bean.RefundBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class RefundModel implements RefundContract.Model {
    @Override
    public Flowable<Result<RefundBean>> order_allow_refund_num(String id) {
        // The Flowable is only returned here. The request runs when the presenter subscribes.
        return Networks.getInstance()
                .configRetrofit(ArtsApi.class)
                .order_allow_refund_num(id)
                .compose(RxSchedulerHelper.<Result<RefundBean>>getScheduler());
    }

    @Override
    public Flowable<Result> put_refundOrder(PostRefundOrder params) {
        return Networks.getInstance()
                .configRetrofit(ArtsApi.class)
                .put_refundOrder(params)
                .compose(RxSchedulerHelper.<Result>getScheduler());
    }
}
