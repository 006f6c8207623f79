/*
 * Declares the MVP contract for the order detail screen: the presenter takes an order id, calls
 * the model request of the same name, and reports back through the matching View method.
 */
package com.talrolor.store.oldrev.order;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.store.oldrev.bean.MallOrdersDetailEntity;

import io.reactivex.Flowable;

public interface OldOrderDetailContract {

    interface View extends BaseView {


        void mallOrderDetail(MallOrdersDetailEntity mallOrdersDetailEntity);
        void mallCancelOrders();
        void mallDeleteOrders();
        void confirmGoods();
    }

    interface Model extends BaseModel {


        /**
         * Only the detail request carries a typed payload; the three order actions return an
         * untyped Result.
         */
        Flowable<Result<MallOrdersDetailEntity>> mallOrderDetail(int order_id);
        Flowable<Result> mallCancelOrders(int order_id);
        Flowable<Result> mallDeleteOrders(int order_id);
        Flowable<Result> confirmGoods(int order_id);

    }

    /**
     * Bound to the concrete activity rather than to the View interface.
     */
    abstract class Presenter extends BasePresenter<OldOrderDetailContract.Model, OldOrderDetailActivity> {

        abstract void mallOrderDetail(int order_id);
        abstract void mallCancelOrders(int order_id);
        abstract void mallDeleteOrders(int order_id);
        abstract void confirmGoods(int order_id);

    }
}
