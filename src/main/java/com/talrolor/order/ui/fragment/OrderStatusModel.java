/*
 * Implements the order model by forwarding each request to an OrderApi Retrofit service and
 * applying RxSchedulerHelper's scheduler transformer to the returned Flowable. Cancel and delete
 * choose an endpoint from the order's type code, while the list and confirm-receipt calls each
 * have a single endpoint.
 */
package com.talrolor.order.ui.fragment;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.order.api.OrderApi;
import com.talrolor.order.bean.OrderBaseBean;

import io.reactivex.Flowable;

import java.util.List;

public class OrderStatusModel implements OrderStatusContract.Model {

    /**
     * The Retrofit service behind every method, built once in the constructor.
     */
    private OrderApi orderApi;

    public OrderStatusModel() {
        orderApi = Networks.getInstance().configRetrofit(OrderApi.class);
    }

    /**
     * The server filters by status; page is passed through as given, with page 1 the first.
     */
    @Override
    public Flowable<Result<List<OrderBaseBean>>> get_orderList(int page, int status) {
        return orderApi.getOrderList(page, status).compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * Types 4, 7, 6, 3, 2, 1, 5 and 9 each map to their own cancel endpoint; any other type, 10
     * included, returns null.
     */
    @Override
    public Flowable<Result> putCancelOrder(int type, int orderId) {
        switch (type) {
            case 4:
                return orderApi.activitiesCancelOrders(orderId).compose(RxSchedulerHelper.getScheduler());
            case 7:
                return orderApi.busCancelOrder(orderId).compose(RxSchedulerHelper.getScheduler());
            case 6:
                return orderApi.hotelCancelOrder(orderId).compose(RxSchedulerHelper.getScheduler());
            case 3:
                return orderApi.mallCancelOrders(orderId).compose(RxSchedulerHelper.getScheduler());
            case 2:
                return orderApi.restaurantCancelOrders(orderId).compose(RxSchedulerHelper.getScheduler());
            case 1:
                return orderApi.putCancelOrderTakeAway(orderId).compose(RxSchedulerHelper.getScheduler());
            case 5:
                return orderApi.artsCancelOrder(orderId).compose(RxSchedulerHelper.getScheduler());
            case 9:
                return orderApi.playCancelOrder(orderId).compose(RxSchedulerHelper.getScheduler());
        }
        return null;
    }

    /**
     * Same mapping as putCancelOrder plus type 10, which has a delete endpoint but no cancel one;
     * other types return null.
     */
    @Override
    public Flowable<Result> putDeleteOrder(int type, int orderId) {
        switch (type) {
            case 4:
                return orderApi.activitiesDeleteOrders(orderId).compose(RxSchedulerHelper.getScheduler());
            case 7:
                return orderApi.busDeleteOrder(orderId).compose(RxSchedulerHelper.getScheduler());
            case 6:
                return orderApi.hotelDeleteOrder(orderId).compose(RxSchedulerHelper.getScheduler());
            case 3:
                return orderApi.mallDeleteOrders(orderId).compose(RxSchedulerHelper.getScheduler());
            case 2:
                return orderApi.restaurantDeleteOrders(orderId).compose(RxSchedulerHelper.getScheduler());
            case 1:
                return orderApi.putDeleteOrderTakeAway(orderId).compose(RxSchedulerHelper.getScheduler());
            case 5:
                return orderApi.artsDeleteOrder(orderId).compose(RxSchedulerHelper.getScheduler());
            case 9:
                return orderApi.playDeleteOrder(orderId).compose(RxSchedulerHelper.getScheduler());
            case 10:
                return orderApi.foodDeleteOrder(orderId).compose(RxSchedulerHelper.getScheduler());
        }
        return null;
    }

    /**
     * Confirm receipt has only a mall endpoint, so no type code is needed.
     */
    @Override
    public Flowable<Result> mallConfirmGoods(int orderId) {
        return orderApi.mallConfirmGoods(orderId).compose(RxSchedulerHelper.getScheduler());
    }
}
