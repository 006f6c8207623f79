/*
 * Contract for one status page of the order list. The fragment asks its presenter for pages of
 * orders by status, or to cancel or delete an order by its code. The model returns each of these
 * as an Rx stream. Results come back as a fresh first page, an appended page, or a success or
 * error message.
 */
package com.talrolor.hotel.ui.orderlist.fragments;

import android.content.Context;

import com.talrolor.hotel.bean.OrderBaseBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public interface OrderStatusContract {

    abstract class Presenter extends BasePresenter<Model, OrderStatusFragment> {

        /**
         * page counts from 1. Page 1 is delivered through refreshData and later pages through
         * loadMoreData.
         */
        abstract void getData(int page,int status);

        /**
         * Loads page 1 of the status with the full-page loading layout.
         */
        abstract void initData(int status);

        abstract void getRecycleViewDivider(Context context);

        abstract void put_cancelOrder(String orderCode);

        abstract void put_deleteOrder(String orderCode);
    }
    interface Model extends BaseModel {
        Flowable<Result<List<OrderBaseBean>>> get_orderList(int page, int state);
        Flowable<Result> put_cancelOrder(String orderCode);
        Flowable<Result> put_deleteOrder(String orderCode);
    }

    interface View extends BaseView {
        void refreshData(List<OrderBaseBean> data);
        void loadMoreData(List<OrderBaseBean> data);
        void setRecycleViewDivider(HashMap<String, Integer> map);
        void operateSuccess(String msg);
        void operateError(String msg);
    }
}
