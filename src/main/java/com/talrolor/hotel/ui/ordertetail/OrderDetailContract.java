/*
 * Ties the order detail screen's model, view and presenter together. The model returns Flowable
 * results for five server calls: order details, price breakdown, cancel, delete and activity list.
 * The view receives each result or failure. The presenter is bound to the model and to
 * OrderDetailActivity, and has one abstract method per model call.
 */
package com.talrolor.hotel.ui.ordertetail;

import com.talrolor.hotel.bean.HotelPriceInfoBean;
import com.talrolor.hotel.ui.order.old.bean.OldOrderDetailBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.bean.ActivityBaseBean;

import io.reactivex.Flowable;

import java.util.List;

public interface OrderDetailContract {

    interface Model extends BaseModel {
        /**
         * Details and prices are wrapped in Result; cancel and delete return an untyped Result.
         */
        Flowable<Result<OldOrderDetailBean>> get_details(String orderId);

        Flowable<Result<List<HotelPriceInfoBean>>> particulars(String orderId);

        Flowable<Result> put_cancelOrder(String orderId);

        Flowable<Result> put_deleteOrder(String orderId);
        /**
         * The activity list uses TicketResult instead of Result.
         */
        Flowable<TicketResult<List<ActivityBaseBean>>> getIndexData();
    }

    interface View extends BaseView {
        void get_details(OldOrderDetailBean bean);

        void get_details_fail(String msg);

        void particulars(List<HotelPriceInfoBean> data);

        void put_cancelOrder();

        void put_deleteOrder();

        /**
         * Reports the outcome of an operation as a message.
         */
        void operateSuccess(String message);
        void operateError(String message);
        void getIndexData(List<ActivityBaseBean> data);
    }

    abstract class Presenter extends BasePresenter<Model, OrderDetailActivity> {
        abstract void get_details(String orderId);

        abstract void particulars(String orderId);

        abstract void put_cancelOrder(String orderId);

        abstract void put_deleteOrder(String orderId);
        abstract void getIndexData();
    }
}
