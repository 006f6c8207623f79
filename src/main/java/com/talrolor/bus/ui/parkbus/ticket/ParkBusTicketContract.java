/*
 * Ties together the ticket-list screen. The view gets separate callbacks for the first page and
 * for appended pages. The presenter takes a page number and is bound to ParkBusTicketActivity as
 * its view, and the model returns the paged request as a Flowable.
 */
package com.talrolor.bus.ui.parkbus.ticket;

import com.talrolor.bus.bean.ParkBusTicketBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface ParkBusTicketContract {

    interface View extends BaseView {
        void getTicketPocketList(List<ParkBusTicketBean> list);
        void getTicketPocketListLoadMore(List<ParkBusTicketBean> list);
    }

    abstract class Presenter extends BasePresenter<Model, ParkBusTicketActivity> {
        abstract void getTicketPocketList(int page);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<ParkBusTicketBean>>> getTicketPocketList(int page);
    }

}
