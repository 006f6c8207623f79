/*
 * Groups the Model, Presenter and View roles of the merchant screen. The Model returns Flowables
 * of TicketResult for restaurant details, the cart, clearing invalid or all cart items, delivery
 * times and ordering again. The Presenter mirrors each call with a void method, and the View has a
 * callback for each result. The clearing callbacks and the reorder success callback carry no data.
 */
package com.talrolor.takeaway.ui.main;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.bean.CartRequestBean;
import com.talrolor.takeaway.bean.DateTimeBean;
import com.talrolor.takeaway.bean.RestaurantDetailsEntity;
import com.talrolor.takeaway.bean.TakeCartsEntity;
import com.talrolor.takeaway.bean.address.AddressBaseBean;

import io.reactivex.Flowable;

import java.util.List;

public interface MerchantContract {
    /**
     * A raw TicketResult is returned where only success or failure matters: the two clear calls
     * and again_order.
     */
    interface Model extends BaseModel {
        //商家详情
        Flowable<TicketResult<RestaurantDetailsEntity>> restaurantsDetails
        (
                String restaurant_id,
                String longitude, // 经度
                String latitude, // 纬度
                String address_id,
                String type,
                String select_date, // 选择时间
                String select_time // 选择时间
        );

        //用户购物车
        Flowable<TicketResult<TakeCartsEntity>> getCarts(AddressBaseBean addressBaseBean, String restaurant_id, String type, String selectDate, String selectTime);

        //清空失效购物车
        Flowable<TicketResult> clearInvalidCarts(CartRequestBean cartRequestBean);

        //清空所有购物车
        Flowable<TicketResult> clearAllCarts(int restaurant_id);

        //配送时间
        Flowable<TicketResult<List<DateTimeBean>>> getDeliveryTime(String id, String type);

        //再来一单
        Flowable<TicketResult> again_order(String id);
    }

    /**
     * Typed to Model and MerchantActivity, so implementations can use the activity's lifecycle
     * binding.
     */
    abstract class Presenter extends BasePresenter<Model, MerchantActivity> {

        //商家详情
        abstract void restaurantsDetails(String restaurant_id,
                                         String longitude, // 经度
                                         String latitude, // 纬度
                                         String address_id,
                                         String type,
                                         String select_date, // 选择时间
                                         String select_time);

        //用户购物车
        abstract void getCarts(AddressBaseBean addressBaseBean, String restaurant_id, String type, String selectDate, String selectTime);

        //清空失效购物车
        abstract void clearInvalidCarts(CartRequestBean cartRequestBean);

        //清空所有购物车
        abstract void clearAllCarts(int restaurant_id);

        //配送时间
        abstract void getDeliveryTime(String id, String type);

        //再来一单
        abstract void again_order(String id);
    }

    /**
     * Callbacks the presenter calls on success; clearInvalidCarts and clearAllCarts only signal
     * completion.
     */
    interface View extends BaseView {
        //商家详情
        void restaurantsDetails(RestaurantDetailsEntity data);

        //用户购物车
        void getCarts(TakeCartsEntity data);

        //清空失效购物车
        void clearInvalidCarts();

        //清空所有购物车
        void clearAllCarts();

        //配送时间
        void getDeliveryTime(List<DateTimeBean> data);

        //再来一单
        void again_order_success();

        /**
         * The only failure callback in the contract, carrying the error message of a failed
         * reorder.
         */
        void again_order_fail(String message);
    }
}
