/*
 * Declares the MVP pieces for the order list: the model fetches the tab list, the view receives it
 * through getTabs, and the presenter is typed to OrderListActivity and triggers the fetch.
 */
package com.talrolor.hotel.ui.order.list;

import com.talrolor.hotel.bean.HotelStatusBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface OrderListContract {
    interface Model extends BaseModel{
        Flowable<TicketResult<List<HotelStatusBean>>> get_tab();
    }
    interface View extends BaseView{
        void getTabs(List<HotelStatusBean> data);
    }
    abstract class Presenter extends BasePresenter<Model,OrderListActivity>{
        abstract void get_tab();
    }
}
