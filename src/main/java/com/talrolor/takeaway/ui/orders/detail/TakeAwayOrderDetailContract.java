/*
 * Declares the three roles for the takeaway order detail screen. The model returns RxJava
 * Flowables of server results for loading, cancelling and deleting an order and for its delivery
 * address. The presenter takes an order id for each of these, and the view receives the outcome.
 * The presenter is typed to the concrete detail Activity as its view.
 */
package com.talrolor.takeaway.ui.orders.detail;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.bean.GetTakeOutAddress;
import com.talrolor.takeaway.bean.TakeAwayOrdersDetailEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;

public interface TakeAwayOrderDetailContract {
    interface View extends BaseView {
        void takeAwayOrderDetail(TakeAwayOrdersDetailEntity des);
        void takeAwayCancelOrders();
        void takeAwayDeleteOrders();
        void getTakeOutAddress(GetTakeOutAddress takeOutAddress);

        /**
         * Called when the address request fails. areaId and deliveryAddressIds come from the error
         * payload and may be null or empty when it carries none.
         */
        void getTakeOutAddressFail(int code, String msg, String areaId,  ArrayList<Integer> deliveryAddressIds);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<TakeAwayOrdersDetailEntity>> takeAwayOrderDetail(String orderId);
        Flowable<TicketResult> takeAwayCancelOrders(String orderId);
        Flowable<TicketResult> takeAwayDeleteOrders(String orderId);
        Flowable<TicketResult<GetTakeOutAddress>> getTakeOutAddress(String orderId);
    }

    abstract class Presenter extends BasePresenter<Model, TakeAwayOrderDetailActivity> {
        abstract void takeAwayOrderDetail(String orderId);
        abstract void takeAwayCancelOrders(String orderId);
        abstract void takeAwayDeleteOrders(String orderId);
        abstract void getTakeOutAddress(String orderId);
    }
}
