/*
 * Defines the MVP contract for the old-style hotel order detail screen. The Presenter, bound to
 * Model and OrderDetailActivity, has one request per server action. The Model returns each reply
 * as an RxJava Flowable wrapped in Result, or in TicketResult for activities. The View names its
 * callbacks after the same requests, plus failure, operate-success and operate-error hooks.
 */
package com.talrolor.hotel.ui.order.old;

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
    /**
     * Callbacks the activity implements; each success callback matches a Presenter request of the
     * same name.
     */
    interface View extends BaseView{
        void get_details(OldOrderDetailBean bean);
        void get_details_fail(String msg);
        void particulars(List<HotelPriceInfoBean> list);
        void put_cancelOrder();
        void put_deleteOrder();
        void getIndexData(List<ActivityBaseBean> activityBaseBeans);
        void operateSuccess(String message);
        void operateError(String message);
    }

    /**
     * Each call yields a Flowable of the wrapped server reply; cancel and delete carry no payload
     * type.
     */
    interface Model extends BaseModel{
        Flowable<TicketResult<List<ActivityBaseBean>>> getIndexData();
        Flowable<Result<OldOrderDetailBean>> get_details(String id);
        Flowable<Result<List<HotelPriceInfoBean>>> particulars(String id);
        Flowable<Result> put_cancelOrder(String id);
        Flowable<Result> put_deleteOrder(String id);
    }

    /**
     * Tied to the concrete OrderDetailActivity rather than to View, so implementations can reach
     * the activity directly.
     */
    abstract class Presenter extends BasePresenter<Model, OrderDetailActivity>{
        abstract void get_details(String id);
        abstract void particulars(String id);
        abstract void put_cancelOrder(String id);
        abstract void put_deleteOrder(String id);
        abstract void getIndexData();
    }
}
