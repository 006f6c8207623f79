/*
 * Declares the order-list screen's single exchange: the Presenter's mallOrderTypes asks the Model
 * for the list of OrderTypeEntity and delivers it to the View callback of the same name. The
 * presenter's view type is fixed to MallOrderActivity.
 */
package com.talrolor.store.ui.orders.list;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.order.bean.OrderTypeEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface MallOrderContract {


    interface View extends BaseView {
        void mallOrderTypes(List<OrderTypeEntity> list);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<OrderTypeEntity>>> mallOrderTypes();
    }

    public static abstract class Presenter extends BasePresenter<MallOrderContract.Model, MallOrderActivity> {

        abstract void mallOrderTypes();

    }

}
