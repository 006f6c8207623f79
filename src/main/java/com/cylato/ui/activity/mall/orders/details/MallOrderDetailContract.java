/*
 * Declares the view, model and presenter roles for the order detail screen around four operations:
 * load, cancel, delete and confirm receipt, each keyed by the order id. The model returns each one
 * as a Flowable of Result. The presenter is bound to the model and the activity, and the view has
 * one result method per operation.
 */
package com.cylato.ui.activity.mall.orders.details;

import com.cylato.entity.MallOrdersDetailEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

public interface MallOrderDetailContract {
    interface View extends BaseView {
        void mallOrderDetail(MallOrdersDetailEntity data);

        void mallCancelOrders();

        void mallDeleteOrders();

        void confirmGoods();

    }

    interface Model extends BaseModel {
        /**
         * Only the load carries a typed payload; the other three return a bare Result.
         */
        Flowable<Result<MallOrdersDetailEntity>> mallOrderDetail(int orderId);

        Flowable<Result> mallCancelOrders(int orderId);

        Flowable<Result> mallDeleteOrders(int orderId);

        Flowable<Result> confirmGoods(int orderId);
    }

    abstract class Presenter extends BasePresenter<Model, MallOrderDetailActivity> {
        abstract void mallOrderDetail(int orderId);

        abstract void mallCancelOrders(int orderId);

        abstract void mallDeleteOrders(int orderId);

        abstract void confirmGoods(int orderId);
    }

}
