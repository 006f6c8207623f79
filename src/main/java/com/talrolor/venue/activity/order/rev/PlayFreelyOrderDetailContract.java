/*
 * Declares the order-detail screen's MVP contract. The model returns detail, cancel and delete
 * requests keyed by order id as Flowables of Result. The view gets the detail entity, or a bare
 * callback after a cancel or a delete. The presenter is typed to the concrete activity rather than
 * to View.
 */
package com.talrolor.venue.activity.order.rev;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.venue.activity.order.rev.bean.OrderDetailEntity;

import io.reactivex.Flowable;

public interface PlayFreelyOrderDetailContract {

    interface Model extends BaseModel {
        Flowable<Result<OrderDetailEntity>> detail(int order_id);

        Flowable<Result> cancelOrders(int order_id);

        Flowable<Result> deleteOrders(int order_id);
    }

    interface View extends BaseView {
        void detail(OrderDetailEntity data);

        void cancelOrders();

        void deleteOrders();

    }

    abstract class Presenter extends BasePresenter<Model, PlayFreelyOrderDetailActivity> {
        abstract void detail(int order_id);

        abstract void cancelOrders(int order_id);

        abstract void deleteOrders(int order_id);
    }
}
