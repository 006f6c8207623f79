/*
 * Defines the order-list MVP contract: the model fetches the tab list, the view receives it
 * through getTabs, and the presenter is bound to OrderListActivity.
 */
package com.talrolor.bus.ui.order.list;

import com.talrolor.bus.ui.order.list.bean.OrderTabBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface OrderListContract {

    public interface Model extends BaseModel {

        Flowable<Result<List<OrderTabBean>>> get_tab();

    }

    public interface View extends BaseView {

        void getTabs(List<OrderTabBean> beans);

    }

    /**
     * Binding to the concrete activity lets the presenter cast mView to call bindToLifecycle.
     */
    abstract class Presenter extends BasePresenter<Model, OrderListActivity> {
        abstract void get_tab();
    }
}
