/*
 * Declares the roles for one tab of the order list: fetching a page of orders by status,
 * cancelling an order and deleting one. The presenter's view is OrderFragment.
 */
package com.talrolor.venue.activity.order.list.fragment;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.venue.entity.OrderItemEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface OrderByTypeContract {

    abstract class Presenter extends BasePresenter<Model, OrderFragment> {

        // 请求具体类型的订单
        abstract void getOrders(String status, int page);

        abstract void cancelOrders(String orderId);

        /**
         * The position is not sent to the model; on success it is carried through to the view's
         * deleteOrders(int).
         */
        abstract void deleteOrders(String orderId, int position);

    }


    interface Model extends BaseModel {
        Flowable<TicketResult<List<OrderItemEntity>>> getOrders(String status, int page);

        Flowable<TicketResult> cancelOrders(String orderId);

        Flowable<TicketResult> deleteOrders(String orderId);
    }

    interface View extends BaseView {
        void getOrders(List<OrderItemEntity> entity);

        void cancelOrders();

        void deleteOrders(int position);

        /**
         * Cancel and delete failures each get their own view callback carrying the message.
         */
        void cancelOrdersFail(String msg);

        void deleteOrdersFail(String msg);
    }

}
