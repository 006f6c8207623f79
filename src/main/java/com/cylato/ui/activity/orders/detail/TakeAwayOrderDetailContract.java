/*
 * Declares the order detail screen's roles: a view that receives one TakeAwayOrdersDetailEntity, a
 * model that returns it wrapped in Result as a Flowable, and an abstract presenter bound to
 * TakeAwayOrderDetailActivity.
 */
package com.cylato.ui.activity.orders.detail;

import com.cylato.entity.Result;
import com.cylato.entity.TakeAwayOrdersDetailEntity;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

public interface TakeAwayOrderDetailContract {

    interface View extends BaseView {
        void takeAwayOrderDetail(TakeAwayOrdersDetailEntity result);
    }

    interface Model extends BaseModel {
        Flowable<Result<TakeAwayOrdersDetailEntity>> takeAwayOrderDetail(int orderId);
    }

    abstract class Presenter extends BasePresenter<Model, TakeAwayOrderDetailActivity> {
        /**
         * Package-private, so only classes in this package can start a fetch.
         */
        abstract void takeAwayOrderDetail(int orderId);
    }
}
