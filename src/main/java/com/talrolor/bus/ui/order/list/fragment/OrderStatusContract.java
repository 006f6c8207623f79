/*
 * Defines the MVP contract for one order-status tab. The model returns Flowables for a paged order
 * list and for cancelling and deleting an order by id. The view receives either a first page or a
 * further page, plus success and failure callbacks for those operations. The presenter is bound to
 * the concrete fragment type, and its methods are package-private, so only this package can call
 * them.
 */
package com.talrolor.bus.ui.order.list.fragment;

import com.talrolor.bus.ui.order.list.bean.OrderBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface OrderStatusContract {
    interface Model extends BaseModel {
        Flowable<Result<List<OrderBean>>> get_orderList(int page, int status);

        Flowable<Result> putCancelOrder(String orderId);

        Flowable<Result> putDeleteOrder(String orderId);
    }

    interface View extends BaseView {
        void refreshData(List<OrderBean> orderList);
        void loadMoreData(List<OrderBean> orderList);
        void operateSuccess(String msg);
        void operateError(String err);
        /**
         * Carries the adapter position given to putDeleteOrder so the view can remove that row
         * without reloading.
         */
        void deleteSuccess(String msg,int pos);
    }

    /**
     * getData routes a page-1 result to refreshData and any other page to loadMoreData; initData
     * is the first load and adds the LoadSir state.
     */
    abstract class Presenter extends BasePresenter<Model, OrderStatusFragment> {
        abstract void getData(int page, int status);
        abstract void initData(int status);
        abstract void putCancelOrder(String orderId);

        abstract void putDeleteOrder(String orderId, int pos);
    }
}
