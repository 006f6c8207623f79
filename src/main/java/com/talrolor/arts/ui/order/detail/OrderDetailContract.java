/*
 * Declares the three roles of the order-detail screen. The Model turns each request into a
 * Flowable of Result, the Presenter issues the requests and forwards their outcomes, and the View
 * renders details or reacts to success and errors. The Presenter is typed to OrderDetailActivity
 * itself rather than to the View interface, so it can also call that activity's base-class
 * methods.
 */
package com.talrolor.arts.ui.order.detail;

import com.talrolor.arts.bean.OrderDetailBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

public interface OrderDetailContract {
    interface Model extends BaseModel {
        Flowable<Result<OrderDetailBean>> get_details(int order_id, String version);

        Flowable<Result> deleteOrder(int order_id);

        Flowable<Result> cancelOrder(int order_id);

    }

    interface View extends BaseView {

        void get_details(OrderDetailBean detailBean);

        void operateSuccess(String sMsg);

        void operateError(String sMsg);

        void deleteSuccess(String sMsg);

    }

    abstract static class Presenter extends BasePresenter<Model, OrderDetailActivity> {

        abstract void get_details(int order_id, String version);

        abstract void deleteOrder(int order_id);

        abstract void cancelOrder(int order_id);

    }

}
