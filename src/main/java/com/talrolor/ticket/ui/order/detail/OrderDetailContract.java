/*
 * Declares the order detail's MVP roles: the presenter is bound to OrderDetailActivity, the model
 * returns one Flowable per server call, and the view has a callback for each answer. Every call is
 * keyed by the order id as a String, and the note, cancel and delete results are untyped
 * TicketResult, read only for their message or outcome.
 */
package com.talrolor.ticket.ui.order.detail;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.bean.OrderInfoBean;
import com.talrolor.ticket.ui.order.bean.StayBean;

import io.reactivex.Flowable;

/**
 * MVP contract of the ticket order detail: the order, stay suggestions, cancel (after its note) and delete.
 */
public interface OrderDetailContract {

    abstract class Presenter extends BasePresenter<Model, OrderDetailActivity> {
        abstract void getOrderInfo(String orderId);

        abstract void getStayData();

        abstract void getCancelNote(String orderId);

        abstract void cancelOrder(String orderId);

        abstract void deleteOrder(String orderId);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<OrderInfoBean>> getOrderInfo(String orderId);

        Flowable<TicketResult<StayBean>> getStayData();

        Flowable<TicketResult> getCancelNote(String orderId);

        Flowable<TicketResult> cancelOrder(String orderId);

        Flowable<TicketResult> deleteOrder(String orderId);
    }

    interface View extends BaseView {
        void getOrderInfo(OrderInfoBean bean);

        void getStayData(StayBean bean);

        /**
         * Receives the note taken from the result's message, not its records; cancelNoteFail gets
         * the failure text instead.
         */
        void cancelNote(String msg);

        void cancelNoteFail(String msg);

        void cancelOrderSuccess();

        void cancelOrderFail(String msg);

        void deleteSuccess();

        void deleteFail(String msg);
    }
}
