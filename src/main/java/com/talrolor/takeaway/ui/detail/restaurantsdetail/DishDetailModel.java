package com.talrolor.takeaway.ui.detail.restaurantsdetail;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.api.TakeawayApi;
import com.talrolor.takeaway.bean.CartRequestBean;
import com.talrolor.takeaway.bean.RestaurantDetailsEntity;
import com.talrolor.takeaway.bean.TakeCartsEntity;
import com.talrolor.takeaway.bean.address.AddressBaseBean;

import io.reactivex.Flowable;

public class DishDetailModel implements DishDetailContract.Model {
    // This earlier screen's calls go to the takeaway API of now (ticket answers), handed on in the Result form its
    // presenter reads; the "cart type" it passes is the restaurant's id.
    @Override
    public Flowable<Result<RestaurantDetailsEntity>> restaurantsDetails(String restaurant_id, String lat, String lng) {
        // Every call goes through RxSchedulerHelper so the presenter can subscribe and touch the
        // view without switching threads itself.
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class)
                .restaurantsDetails(restaurant_id, lat, lng, null, null, null, null)
                .map(DishDetailModel::result)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<TakeCartsEntity>> getCarts(AddressBaseBean address, int cartType) {
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class)
                .getCarts(new CartRequestBean(String.valueOf(cartType), address, null))
                .map(DishDetailModel::result)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> clearAllCarts(int cartType, int[] cartIds) {
        // the API of now empties the restaurant's whole cart
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                "{\"restaurant_id\":\"" + cartType + "\"}");
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class)
                .clearAllCarts(body)
                .map(t -> (Result) result(t))
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> clearInvalidCarts(int cartType) {
        return TicketNetWork.getInstance().configRetrofit(TakeawayApi.class)
                .clearInvalidCarts(new CartRequestBean(String.valueOf(cartType), null))
                .map(t -> (Result) result(t))
                .compose(RxSchedulerHelper.getScheduler());
    }

    /** A ticket answer as a Result: status 200 on success, else the error's code and message; data its records. */
    private static <T> Result<T> result(TicketResult<T> t) {
        Result<T> r = new Result<>();
        r.setStatus(t.getSuccess() ? 200 : t.getError().getCode());
        r.setMsg(t.getError() == null ? null : t.getError().getMessage());
        r.setData(t.getData() == null ? null : t.getData().getRecords());
        return r;
    }
}
