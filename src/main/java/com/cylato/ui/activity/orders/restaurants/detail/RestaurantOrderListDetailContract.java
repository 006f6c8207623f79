package com.cylato.ui.activity.orders.restaurants.detail;

import com.cylato.entity.Result;
import com.cylato.entity.TakeAwayOrdersDetailEntity;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

public interface RestaurantOrderListDetailContract {
    /**
     * The presenter's view type is this contract's View, so mView
     * is typed as the restaurant order detail view.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Package-private, so only classes in this package can trigger the request.
         */
        abstract void takeAwayOrderDetail(int order_id) ;
    }
    interface Model extends BaseModel {
        /**
         * Emits one Result wrapping the detail for the given order id.
         */
        Flowable<Result<TakeAwayOrdersDetailEntity>> takeAwayOrderDetail(int order_id);
    }
    interface View extends BaseView {
        void takeAwayOrderDetail(TakeAwayOrdersDetailEntity entity);

    }
}
