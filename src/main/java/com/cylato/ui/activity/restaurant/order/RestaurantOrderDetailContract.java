/*
 * Declares the three roles for one restaurant order's detail: the model returns a Flowable of the
 * server Result for an order id, the presenter drives that request for
 * RestaurantOrderDetailActivity, and the view receives the unwrapped detail entity.
 */
package com.cylato.ui.activity.restaurant.order;

import com.cylato.entity.RestaurantOrdersDetailEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

public interface RestaurantOrderDetailContract {

    interface Model extends BaseModel {
        Flowable<Result<RestaurantOrdersDetailEntity>> restaurantOrderDetail(int order_id);
    }

    interface View extends BaseView {
        void restaurantOrderDetail(RestaurantOrdersDetailEntity restaurantOrdersDetailEntity);
    }

    abstract class Presenter extends BasePresenter<Model, RestaurantOrderDetailActivity> {

        /**
         * Package-private, so only classes in this package, such as the activity, can start the
         * request.
         */
        abstract void restaurantOrderDetail(int order_id);

    }
}
