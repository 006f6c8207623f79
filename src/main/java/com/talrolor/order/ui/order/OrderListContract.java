/*
 * Declares the MVP contract for the order list screen: the model fetches the tab list as a
 * Flowable of Result, the presenter's get_tab drives that fetch, and the view receives the tabs
 * through getTabs.
 */
package com.talrolor.order.ui.order;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.order.bean.OrderTabBean;

import io.reactivex.Flowable;

import java.util.List;

public interface OrderListContract {

    interface Model extends BaseModel {
        Flowable<Result<List<OrderTabBean>>> get_tab();
    }

    interface View extends BaseView {
        void getTabs(List<OrderTabBean> orderTabBeans);

    }

    abstract class Presenter extends BasePresenter<Model, OrderListNewActivity> {
        abstract void get_tab();
    }

}
