/*
 * Declares the presenter, model and view roles for the order type list screen. The presenter is
 * typed on Model and OrderMainActivity, so its view is that activity, and the model returns the
 * types wrapped in a TicketResult inside a Flowable.
 */
package com.talrolor.venue.activity.order.list;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.order.bean.OrderTypeEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface OrderContract {

    abstract class Presenter extends BasePresenter<Model, OrderMainActivity>{

        //获取订单类型
        abstract void orderTypes();
    }


    interface Model extends BaseModel{
        Flowable<TicketResult<List<OrderTypeEntity>>> orderTypes();
    }

    interface View extends BaseView{
        void orderTypes(List<OrderTypeEntity> entity);
    }

}
