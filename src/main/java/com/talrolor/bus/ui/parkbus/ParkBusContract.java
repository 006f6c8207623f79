/*
 * Declares the MVP contract for the park-bus screen. The presenter loads the bus data and submits
 * an order. The model returns each of these as a Flowable of TicketResult. The view receives the
 * loaded bean, the new order id or a failure message.
 */
package com.talrolor.bus.ui.parkbus;

import com.talrolor.bus.bean.ParkBusBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public interface ParkBusContract {

    abstract class Presenter extends BasePresenter<Model, ParkBusFragment> {

        abstract void getParkBusData();
        abstract void submitOrder(String id,String num,String price);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<ParkBusBean>> getParkBusData();
        Flowable<TicketResult<JsonObject>> submitOrder(String id, String num, String price);
    }


    interface View extends BaseView {
        void getParkBusData(ParkBusBean parkBusBean);
        void submitOrderSuccess(String order_id);
        void submitOrderFail(String msg);
    }
}
