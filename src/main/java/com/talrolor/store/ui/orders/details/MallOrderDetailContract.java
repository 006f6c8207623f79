/*
 * Declares the three roles of the order-detail screen. For each of five actions, the Presenter
 * takes an order id and asks the Model for the matching Flowable of TicketResult. It then reports
 * back through the View callback of the same name. Cancel, delete and confirm results carry no
 * typed payload, so their View callbacks take no arguments. Logistics arrives as a raw JsonObject
 * and reaches the View only as a URL string.
 */
package com.talrolor.store.ui.orders.details;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.bean.MallOrdersDetailEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public interface MallOrderDetailContract {


    interface View extends BaseView {
        void mallOrderDetail(MallOrdersDetailEntity entity);

        void mallCancelOrders();

        void mallDeleteOrders();

        void confirmGoods();

        void logistics_information(String logistics_url);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<MallOrdersDetailEntity>> mallOrderDetail(String order_id);

        Flowable<TicketResult> mallCancelOrders(String order_id);

        Flowable<TicketResult> mallDeleteOrders(String order_id);

        Flowable<TicketResult> confirmGoods(String order_id);

        Flowable<TicketResult<JsonObject>> logistics_information(String order_id);
    }

    /**
     * The view type parameter is MallOrderDetailActivity itself rather than the View interface, so
     * this presenter is tied to that activity.
     */
    public static abstract class Presenter extends BasePresenter<MallOrderDetailContract.Model, MallOrderDetailActivity> {

        abstract void mallOrderDetail(String order_id);

        abstract void mallCancelOrders(String order_id);

        abstract void mallDeleteOrders(String order_id);

        abstract void confirmGoods(String order_id);

        abstract void logistics_information(String order_id);
    }

}
