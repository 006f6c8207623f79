/*
 * Declares the three roles of the mall order list screen for one order state. The Model turns
 * requests into Flowables of TicketResult, the Presenter drives those requests, and the View
 * receives each outcome. Each Presenter method pairs by name with one Model call and one View
 * callback. So loading a page, cancelling, deleting, confirming receipt and fetching logistics
 * each run from Presenter to Model and back to View.
 */
package com.talrolor.store.ui.orders.list.fragments;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.ui.orders.bean.MallOrderItemEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public interface MallOrderByTypeContract {

    /**
     * Every call returns a Flowable for the Presenter to subscribe to, and order ids are passed as
     * Strings.
     */
    interface Model extends BaseModel {

        /**
         * 获取商城订单列表
         */
        Flowable<TicketResult<List<MallOrderItemEntity>>> mallOrders(String orderState, int
                page);

        /**
         * 取消订单接口
         */
        Flowable<TicketResult> mallCancelOrders(String orderId);


        /**
         * 删除订单
         */
        Flowable<TicketResult> mallDeleteOrders(String orderId);

        /**
         * 确认收货
         */
        Flowable<TicketResult> confirmGoods(String orderId);

 /**
         * 物流信息
         */
        Flowable<TicketResult<JsonObject>> logistics_information(String orderId);
    }

    interface View extends BaseView {

        void mallOrders(List<MallOrderItemEntity> list);
        //取消订单回调
        void mallCancelOrders();
        //删除订单回调
        void mallDeleteOrders();
        //确认收货
        void confirmGoods();

 /**
         * 物流信息
         */
        void logistics_information(String url);
    }

    /**
     * Typed on the concrete MallOrderFragment rather than the View interface, so mView in
     * implementations is that fragment.
     */
    abstract class Presenter extends BasePresenter<MallOrderByTypeContract.Model, MallOrderFragment> {

        abstract void mallOrders(String orderState, int page);
        //取消订单
        abstract void mallCancelOrders(String orderId);
        //删除订单
        abstract void  mallDeleteOrders(String orderId);
        //确认收货
        abstract void  confirmGoods(String orderId);

 /**
         * 物流信息
         */
        abstract void  logistics_information(String orderId);



    }
}
