/*
 * Declares the three sides of the hotel order detail screen and how they meet. The presenter calls
 * a Model method, which returns a Flowable of TicketResult. On the answer it calls the View method
 * of the same name, or a fail or error callback. Presenter is typed with OrderDetailActivity as
 * its view, so that activity is the View it drives.
 */
package com.talrolor.hotel.ui.order.detail;

import com.talrolor.hotel.bean.HotelPriceInfoBean;
import com.talrolor.hotel.bean.OrderDetailBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.bean.ActivityBaseBean;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

/**
 * MVP contract for the hotel order detail (the /api/anybussmall order service).
 */
public interface OrderDetailContract {
    interface View extends BaseView {
        void get_details(OrderDetailBean orderDetailBean);

        /**
         * Gets both the message and the code of the failed request.
         */
        void get_details_fail(String msg, int errorCode);

        void particulars(List<HotelPriceInfoBean> list);

        /**
         * Called with no data after the cancel request succeeds, right after operateSuccess.
         */
        void put_cancelOrder();

        /**
         * Called after a successful delete; unlike cancel, no operateSuccess text comes before it.
         */
        void put_deleteOrder();

        /**
         * On cancel the presenter passes the fixed text "取消成功".
         */
        void operateSuccess(String s);

        void operateError(String msg);

        void getIndexData(List<ActivityBaseBean> bean);

        /**
         * Server time in seconds.
         */
        void getServerTime(long bean);

        void getServerTimeFail();

        /**
         * qrcodeValid of the polled coupon QR code: 1 still valid, 2 used, 3 expired, 4 void, 5 not yet valid.
         */
        void getQrStatus(int code);

        void getQrStatusFail(String msg);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<OrderDetailBean>> get_details(String orderId);

        Flowable<TicketResult<List<HotelPriceInfoBean>>> particulars(String orderId);

        /**
         * A raw TicketResult, because the presenter reads no payload from cancel or delete, only
         * success or failure.
         */
        Flowable<TicketResult> put_cancelOrder(String orderId);

        Flowable<TicketResult> put_deleteOrder(String orderId);

        Flowable<TicketResult<List<ActivityBaseBean>>> getIndexData(String orderId);

        /**
         * The records object must hold a numeric "timestamp", which the presenter reads as a long.
         */
        Flowable<TicketResult<JsonObject>> getServerTime();

        /**
         * The records object carries "qrcodeValid", which the presenter reads on every poll tick.
         */
        Flowable<TicketResult<JsonObject>> getQrStatus(String qrcodeId);
    }

    abstract class Presenter extends BasePresenter<Model, OrderDetailActivity> {
        abstract void get_details(String orderId);

        abstract void particulars(String orderId);

        abstract void put_cancelOrder(String orderId);

        abstract void put_deleteOrder(String orderId);

        abstract void getIndexData(String orderId);

        abstract void getServerTime();

        /**
         * Polls the QR code's status once a second until unSubscription.
         */
        abstract void getQrStatus(String qrcodeId);
    }
}
