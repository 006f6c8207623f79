/*
 * Declares the MVP parts of a paged order list filtered by status. The model fetches one page as a
 * Flowable, and the presenter drives loading. The view receives the first page through refreshData
 * and later pages through loadMoreData.
 */
package com.talrolor.ticket.ui.order.list.fragment;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.bean.OrderBaseBean;

import io.reactivex.Flowable;

import java.util.List;

public interface OrderStatusContract {
    interface View extends BaseView {
        void refreshData(List<OrderBaseBean> list);

        void loadMoreData(List<OrderBaseBean> list);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<OrderBaseBean>>> get_orderList(int page, String info);
    }


    /**
     * The presenter is typed to OrderStatusFragment rather than View, which lets implementations
     * cast mView to the fragment.
     */
    abstract class Presenter extends BasePresenter<Model, OrderStatusFragment> {
        abstract void getData(int page, String status);

        abstract void initData(String status);

        abstract void putCancelOrder(int id, int position);

        abstract void putDeleteOrder(int id, int pos, int position);
    }

}
