/*
 * Wraps the ArtsApi calls for one order's details, deletion and cancellation. It applies the
 * shared RxSchedulerHelper transformer to each Flowable so OrderDetailPresenter can subscribe to
 * it directly.
 */
package com.talrolor.arts.ui.order.detail;

import com.talrolor.arts.api.ArtsApi;
import com.talrolor.arts.bean.OrderDetailBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class OrderDetailModel implements OrderDetailContract.Model {
    /**
     * The Retrofit service is created once per model instance from the Networks singleton.
     */
    private ArtsApi artsApi = Networks.getInstance().configRetrofit(ArtsApi.class);

    @Override
    public Flowable<Result<OrderDetailBean>> get_details(int order_id, String version) {
        return artsApi.get_details(order_id, version).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> deleteOrder(int order_id) {
        return artsApi.put_deleteOrder(order_id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> cancelOrder(int order_id) {
        return artsApi.put_cancelOrder(order_id).compose(RxSchedulerHelper.getScheduler());
    }
}
