/*
 * Declares the three-part contract for the order detail screen. The model returns Flowable results
 * for loading, cancelling and deleting an order by id, the presenter takes those ids, and the view
 * receives the loaded entity or a bare completion call.
 */
package com.talrolor.venue.activity.order.detail;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.venue.entity.OrderDetailEntity;

import io.reactivex.Flowable;

public interface VenueOrderDetailContract {

    interface View extends BaseView {
        void detail(OrderDetailEntity orderDetailEntity);

        void cancelOrders();

        void deleteOrders();


    }

    interface Model extends BaseModel {
        Flowable<TicketResult<OrderDetailEntity>> detail(String order_id);

        Flowable<TicketResult> cancelOrders(String order_id);

        Flowable<TicketResult> deleteOrders(String order_id);

    }

    /**
     * Bound to the concrete VenueOrderDetailActivity rather than to View.
     */
    abstract class Presenter extends BasePresenter<Model, VenueOrderDetailActivity> {
        abstract void detail(String order_id);

        abstract void cancelOrders(String order_id);

        abstract void deleteOrders(String order_id);

    }

}
