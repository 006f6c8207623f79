/*
 * MVP roles for the order menu screen: the model fetches a list of OrderTabBean tabs as a
 * Flowable, the presenter, bound to OrderMainActivity, requests it, and the view receives the list
 * through getMyOrderMenus.
 */
package com.talrolor.mine.ui.order;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.bean.OrderTabBean;

import io.reactivex.Flowable;

import java.util.List;

public interface OrderContract {
    interface View extends BaseView {
        void getMyOrderMenus(List<OrderTabBean> orderTabBeans);
    }

    abstract class Presenter extends BasePresenter<Model, OrderMainActivity> {
        abstract void getMyOrderMenus();
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<OrderTabBean>>> getMyOrderMenus();
    }

}
