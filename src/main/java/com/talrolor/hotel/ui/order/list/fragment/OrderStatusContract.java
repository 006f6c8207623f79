/*
 * MVP contract for one order-status tab. The Model returns Flowables for the paged order list,
 * cancel, delete and server time; the Presenter, bound to OrderStatusFragment, drives them; the
 * View receives the results. After a list arrives through refreshData or loadMoreData, the
 * fragment requests the server time and shows the rows only once getServerTime or
 * getServerTimeFail is called.
 */
package com.talrolor.hotel.ui.order.list.fragment;

import com.talrolor.hotel.bean.OrderBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public interface OrderStatusContract {
    interface Model extends BaseModel {
        Flowable<TicketResult<List<OrderBean>>> get_orderList(int page, int order_status, String type);
        
        Flowable<TicketResult> putCancelOrder(String orderId);
        
        Flowable<TicketResult> putDeleteOrder(String orderId);

        Flowable<TicketResult<JsonObject>> getServerTime();
    }
    
    interface View extends BaseView {
        
        void refreshData(List<OrderBean> hotelOrderListBean);
        
        void loadMoreData(List<OrderBean> hotelOrderListBean);
        
        void operateSuccess(String msg);
        
        void operateError(String msg);
        
        void deleteSuccess(String msg, int position);
        
        /**
         * The fragment multiplies this value by 1000 and uses the result as milliseconds.
         */
        void getServerTime(long serverTime);

        void getServerTimeFail();
    }
    
    abstract static class Presenter extends BasePresenter<Model, OrderStatusFragment> {
        
        abstract void getData(int page, int order_status, String type);
        
        abstract void initData(int status, String type);
        
        abstract void putCancelOrder(String orderId);
        
        abstract void putDeleteOrder(String orderId, int position);
        
        abstract void getServerTime();
    }
}
