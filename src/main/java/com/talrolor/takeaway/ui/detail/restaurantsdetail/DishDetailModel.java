package com.talrolor.takeaway.ui.detail.restaurantsdetail;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.takeaway.api.TakeawayApi;
import com.talrolor.takeaway.bean.CartRequestBean;
import com.talrolor.takeaway.bean.RestaurantDetailsEntity;
import com.talrolor.takeaway.bean.TakeCartsEntity;
import com.talrolor.takeaway.bean.address.AddressBaseBean;

import io.reactivex.Flowable;

public class DishDetailModel implements DishDetailContract.Model {
    @Override
    public Flowable<Result<RestaurantDetailsEntity>> restaurantsDetails(String restaurant_id, String lat, String lng) {
        // Every call goes through RxSchedulerHelper so the presenter can subscribe and touch the
        // view without switching threads itself.
        return Networks.getInstance().configRetrofit(TakeawayApi.class)
                .restaurantsDetails(restaurant_id, lat, lng)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<TakeCartsEntity>> getCarts(AddressBaseBean address, int cartType) {
        // Without an address the request carries only the cart type and the "2.2" string; with
        // one, the address is sent too.
        if (address == null) {
            return Networks.getInstance().configRetrofit(TakeawayApi.class)
                    .getCarts(new CartRequestBean(cartType, "2.2"))
                    .compose(RxSchedulerHelper.getScheduler());
        } else {
            return Networks.getInstance().configRetrofit(TakeawayApi.class)
                    .getCarts(new CartRequestBean(cartType, "2.2", address))
                    .compose(RxSchedulerHelper.getScheduler());
        }

    }

    @Override
    public Flowable<Result> clearAllCarts(int cartType, int[] cartIds) {
        return Networks.getInstance().configRetrofit(TakeawayApi.class)
                .clearAllCarts(cartType, cartIds)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> clearInvalidCarts(int cartType) {
        // This request passes "2.1", not the "2.2" used by getCarts.
        return Networks.getInstance().configRetrofit(TakeawayApi.class)
                .clearInvalidCarts(cartType, "2.1")
                .compose(RxSchedulerHelper.getScheduler());
    }
}
