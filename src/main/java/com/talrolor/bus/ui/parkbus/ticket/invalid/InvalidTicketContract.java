/*
 * Declares the three roles of the invalid-ticket list screen. The presenter takes a page number
 * and asks the model for that page of tickets. It then passes the records to the view through one
 * of two calls: one replaces the shown list, the other appends to it.
 */
package com.talrolor.bus.ui.parkbus.ticket.invalid;

import com.talrolor.bus.bean.ParkBusTicketBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface InvalidTicketContract {

    interface Model extends BaseModel {
        //车票夹列表
        Flowable<TicketResult<List<ParkBusTicketBean>>> getTicketPocketList(int page);

    }

    interface View extends BaseView {
        void getTicketPocketList(List<ParkBusTicketBean> data);

        void getTicketPocketListLoadMore(List<ParkBusTicketBean> data);

    }

    /**
     * The presenter is typed to the concrete InvalidTicketsActivity, not to View, so it can only
     * be attached to that activity.
     */
    abstract class Presenter extends BasePresenter<Model, InvalidTicketsActivity> {
        abstract void getTicketPocketList(int page);

    }
}
