/*
 * Declares the ticket-detail screen's parts. The view receives the loaded ParkBusTicketInfoBean,
 * the presenter takes a ticket id and is bound to TicketInfoActivity, and the model returns the
 * detail request as a Flowable of TicketResult.
 */
package com.talrolor.bus.ui.parkbus.ticket.info;

import com.talrolor.bus.bean.ParkBusTicketInfoBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface TicketInfoContract {

    interface View extends BaseView {
        void getTicketInfo(ParkBusTicketInfoBean data);
    }

    abstract class Presenter extends BasePresenter<Model, TicketInfoActivity> {
        abstract void getTicketInfo(String id);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<ParkBusTicketInfoBean>> getTicketInfo(String id);
    }

}
