/*
 * Wraps the bus API's order-detail endpoints: each method forwards its id or order number to the
 * matching BusApi call and applies the shared RxSchedulerHelper transformer, so the presenter gets
 * a Flowable it can subscribe to directly.
 */
package com.talrolor.bus.ui.order.detail;

import com.talrolor.bus.api.BusApi;
import com.talrolor.bus.bean.OrderDetailsBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class OrderDetailModel implements OrderDetailContract.Model {
    /**
     * Created once in the constructor from Networks and reused by every request this model makes.
     */
    private BusApi mApiserver;

    public OrderDetailModel() {
        mApiserver = Networks.getInstance().configRetrofit(BusApi.class);
    }

    @Override
    public Flowable<Result<OrderDetailsBean>> get_details(String id) {
        return mApiserver.get_details(id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> putDeleteOrder(String id) {
        // Deletion goes to the busDeleteOrder endpoint, whose name differs from the contract
        // method's.
        return mApiserver.busDeleteOrder(id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> put_refundOrder(String orderNo) {
        return mApiserver.put_refundOrder(orderNo).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> put_cancelOrder(String orderNo) {
        return mApiserver.put_cancelOrder(orderNo).compose(RxSchedulerHelper.getScheduler());
    }

}
