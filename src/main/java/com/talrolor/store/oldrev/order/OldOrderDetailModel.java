/*
 * Wraps the order-detail endpoints of StoreApi (load detail, cancel, delete, confirm receipt) as
 * Flowables for the presenter. Each method passes the order id straight to the matching Retrofit
 * call and applies RxSchedulerHelper's shared scheduler transformer, so callers get a stream
 * already set up for threading and only need to subscribe.
 */
package com.talrolor.store.oldrev.order;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.store.api.StoreApi;
import com.talrolor.store.oldrev.bean.MallOrdersDetailEntity;

import io.reactivex.Flowable;

public class OldOrderDetailModel implements OldOrderDetailContract.Model {

    private StoreApi homeApi;

    {
        // The instance initializer runs before any constructor body, so every model gets its
        // StoreApi proxy from the Networks singleton before any request method can be called.
        homeApi = Networks.getInstance().configRetrofit(StoreApi.class);
    }

    @Override
    public Flowable<Result<MallOrdersDetailEntity>> mallOrderDetail(int id) {
        // The explicit type witness lets the generic transformer match this Flowable's element
        // type, so compose keeps Result<MallOrdersDetailEntity> intact.
        return homeApi.mallOldOrderDetail(id).compose(RxSchedulerHelper.<Result<MallOrdersDetailEntity>>getScheduler());
    }

    @Override
    public Flowable<Result> mallCancelOrders(int id) {
        return homeApi.mallCancelOrders(id).compose(RxSchedulerHelper.<Result>getScheduler());
    }

    @Override
    public Flowable<Result> mallDeleteOrders(int id) {
        return homeApi.mallDeleteOrders(id).compose(RxSchedulerHelper.<Result>getScheduler());
    }

    @Override
    public Flowable<Result> confirmGoods(int id) {
        return homeApi.confirmGoods(id).compose(RxSchedulerHelper.<Result>getScheduler());
    }
}
