/*
 * Declares the MVP contract for the order list: the presenter fetches a page by number, the model
 * returns that page as a Flowable of TicketResult, and the view receives either a first page or a
 * further page.
 */
package com.talrolor.point.ui.order;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.point.bean.PointStoreOrderBean;

import io.reactivex.Flowable;

import java.util.List;

public interface PointOrderListContract {
    /**
     * The presenter is typed to PointOrderListActivity itself, so it can call that class's methods
     * as well as those of the View interface.
     */
    abstract class Presenter extends BasePresenter<Model, PointOrderListActivity> {
        abstract void getPointOrderList(int page);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<PointStoreOrderBean>>> getPointOrderList(int page);
    }

    interface View extends BaseView {
        /**
         * Called for page 1; the activity replaces its rows.
         */
        void getPointOrderList(List<PointStoreOrderBean> orderBeans);
        /**
         * Called for any page after the first; the activity appends these rows.
         */
        void getPointOrderListMore(List<PointStoreOrderBean> orderBeans);
    }
}
