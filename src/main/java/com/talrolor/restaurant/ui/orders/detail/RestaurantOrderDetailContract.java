/*
 * Defines the MVP contract for the order detail screen: the activity calls the four Presenter
 * methods with an order id, the Presenter fetches through the Model's Flowable streams, and the
 * results come back through the View methods of the same names. The Presenter is typed to the
 * concrete activity rather than to the View interface.
 */
package com.talrolor.restaurant.ui.orders.detail;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.restaurant.bean.RestaurantOrdersDetailEntity;
import com.talrolor.restaurant.bean.RestaurantsOrderRefundRulesEntity;

import io.reactivex.Flowable;

public interface RestaurantOrderDetailContract {
    abstract class Presenter extends BasePresenter<Model, RestaurantOrderDetailActivity> {
        abstract void restaurantOrderDetail(int order_id);
        abstract void restaurantCancelOrders(int order_id);
        abstract void restaurantDeleteOrders(int order_id);
        abstract void restaurantsOrderRefundRules(int order_id);
    }

    interface View extends BaseView {
        void restaurantOrderDetail(RestaurantOrdersDetailEntity entity);
        void restaurantCancelOrders();
        void restaurantDeleteOrders();
        void restaurantsOrderRefundRules(RestaurantsOrderRefundRulesEntity entity);
    }

    /**
     * Each call yields a Result-wrapped Flowable; cancel and delete carry no typed payload.
     */
    interface Model extends BaseModel {
        Flowable<Result<RestaurantOrdersDetailEntity>> restaurantOrderDetail(int order_id);
        Flowable<Result> restaurantCancelOrders(int order_id);
        Flowable<Result> restaurantDeleteOrders(int order_id);
        Flowable<Result<RestaurantsOrderRefundRulesEntity>> restaurantsOrderRefundRules(int order_id);
    }
}
