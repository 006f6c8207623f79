/*
 * Declares the order-detail screen's MVP contract. The Model returns Flowable results for fetching
 * details and for deleting, refunding or cancelling an order. The View receives the loaded bean
 * and the loading, success, error and finish signals of an operation. The Presenter is tied to
 * OrderDetailActivity and drives one model call per view action.
 */
package com.talrolor.bus.ui.order.detail;

import com.talrolor.bus.bean.OrderDetailsBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

public interface OrderDetailContract {

    public interface Model extends BaseModel {

        Flowable<Result<OrderDetailsBean>> get_details(String id);
        Flowable<Result> putDeleteOrder(String id);

        Flowable<Result> put_refundOrder(String orderNo);

        Flowable<Result> put_cancelOrder(String orderNo);

    }

    public interface View extends BaseView {

        void get_details(OrderDetailsBean bean);
        void operateLoading();

        void operateSuccess(String message);

        void operateError(String message);
        /**
         * deleteSuccess is kept apart from operateSuccess so that a deletion reaches the view
         * through its own callback, unlike a refund or cancel.
         */
        void deleteSuccess(String message);

        void operateFinish();
    }

    abstract class Presenter extends BasePresenter<Model, OrderDetailActivity> {
        abstract void get_details(String id);

        abstract void putDeleteOrder(String id);

        abstract void put_refundOrder(String orderNo);

        abstract void put_cancelOrder(String orderNo);

    }
}
