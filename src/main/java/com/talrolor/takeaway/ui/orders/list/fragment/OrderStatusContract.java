/*
 * Defines the contract for one order-status tab. The Model returns Flowables of TicketResult for
 * the order list, cancel, delete and takeout-address lookup. The View receives list pages, action
 * results and address outcomes. The abstract Presenter is typed to the Model and to the concrete
 * OrderStatusFragment, so its subclass can call fragment-only methods such as bindToLifecycle.
 */
package com.talrolor.takeaway.ui.orders.list.fragment;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.bean.GetTakeOutAddress;
import com.talrolor.takeaway.bean.OrderBean;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public interface OrderStatusContract {
    interface Model extends BaseModel {
        Flowable<TicketResult<List<OrderBean>>> get_orderList(int page, int status);

        Flowable<TicketResult> putCancelOrder(String orderId);

        Flowable<TicketResult> putDeleteOrder(String orderId);

        Flowable<TicketResult<GetTakeOutAddress>> getTakeOutAddress(String orderId );
    }

    interface View extends BaseView {
        void loadMoreData(List<OrderBean> data);

        void refreshData(List<OrderBean> data);

        void operateSuccess(String msg);

        void operateError(String msg);

        void deleteSuccess(String msg, int position);

        void getTakeOutAddress(GetTakeOutAddress address);

        /**
         * Besides the server code and message, this receives the area id and address ids that the
         * presenter parsed out of the failure payload; the area id may be null and the list may be
         * empty.
         */
        void getTakeOutAddressFail(int code, String message, String takeout_area_id, ArrayList<Integer> delivery_address_ids);

    }

    abstract class Presenter extends BasePresenter<Model, OrderStatusFragment> {

        /**
         * A page of 1 means a fresh load for the View's refreshData; any other page is appended
         * through loadMoreData.
         */
        abstract void getData(int page, int type);

        abstract void initData(int orderType);

        abstract void putCancelOrder(String orderId);

        abstract void putDeleteOrder(String orderId, int position);

        abstract void getTakeOutAddress(String orderId );


    }
}
