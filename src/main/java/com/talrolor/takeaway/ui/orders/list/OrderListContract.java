/*
 * Ties the order-list screen together. The model returns a Flowable of the tab list, the
 * presenter's get_tab subscribes to it, and the view receives the tabs through getTabs.
 */
package com.talrolor.takeaway.ui.orders.list;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.bean.OrderTabBean;

import io.reactivex.Flowable;

import java.util.List;

public interface OrderListContract {

    interface Model extends BaseModel {
        Flowable<TicketResult<List<OrderTabBean>>> get_tab();

    }

    interface View extends BaseView {
        void getTabs(List<OrderTabBean>orderTabBeans);

    }

    /**
     * The view type is the concrete OrderListActivity, not the View interface above.
     */
    abstract class Presenter extends BasePresenter<OrderListContract.Model, OrderListActivity> {
        abstract void get_tab();

    }
}
