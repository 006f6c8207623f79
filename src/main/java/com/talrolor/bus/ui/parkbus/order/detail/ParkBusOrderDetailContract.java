/*
 * Defines the MVP contract for the order-detail screen. The Model returns Flowable TicketResult
 * streams that load, delete and cancel an order by id. The Presenter exposes the same three
 * actions bound to the concrete activity. The View receives the loaded order and success or error
 * messages.
 */
package com.talrolor.bus.ui.parkbus.order.detail;

import com.talrolor.bus.bean.ParkBusOrderDetailBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface ParkBusOrderDetailContract {

    interface Model extends BaseModel {

        Flowable<TicketResult<ParkBusOrderDetailBean>> getDetails(String orderId);

        Flowable<TicketResult> putDeleteOrder(String orderId);

        Flowable<TicketResult> putCancelOrder(String orderId);

    }

    interface View extends BaseView {

        void getDetails(ParkBusOrderDetailBean orderDetailsBean);

        void operateSuccess(String msg);

        void operateError(String msg);

        void deleteSuccess(String msg);
    }

    /**
     * Typed to the activity class rather than to the View interface, so the presenter is tied to
     * this one screen.
     */
    abstract class Presenter extends BasePresenter<ParkBusOrderDetailContract.Model,
            ParkBusOrderDetailActivity> {

        abstract void getDetails(String orderId);

        abstract void putDeleteOrder(String orderId);

        abstract void putCancelOrder(String orderId);
    }
}
