/*
 * Declares the MVP contract for the order tab list: the model returns tabs as a Flowable of
 * TicketResult, the presenter's get_tab starts that fetch, and the view receives the tab entities
 * through getTabs.
 */
package com.talrolor.bus.ui.parkbus.order.list;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.order.bean.OrderTypeEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface ParkBusOrderListContract {
    interface View extends BaseView {

        void getTabs(List<OrderTypeEntity> tabEntities);//tab

    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<OrderTypeEntity>>> get_tab();
    }

    /**
     * The presenter is typed to the concrete list activity, which lets it call bindToLifecycle on
     * the view.
     */
    abstract class Presenter extends BasePresenter<Model, PakBusOrderListActivity> {
        abstract void get_tab();
    }

}
