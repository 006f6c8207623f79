/*
 * Declares the three roles behind the restaurant order list. The model returns server calls as
 * Flowables, the presenter subscribes to them, and the view receives the results through its
 * callbacks.
 */
package com.cylato.ui.fragments.restaurants;

import com.cylato.entity.RestaurantOrdersEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

import java.util.List;

public interface RestaurantOrderContract {
    interface View extends BaseView {

        void restaurantOrders(List<RestaurantOrdersEntity> data);

        void restaurantCancelOrders();

        void restaurantDeleteOrders();
    }

    interface Model extends BaseModel {

        Flowable<Result<List<RestaurantOrdersEntity>>> restaurantOrders(int state, int page);

        Flowable<Result> restaurantCancelOrders(int orderId);

        Flowable<Result> restaurantDeleteOrders(int orderId);
    }

    /**
     * Typed on the concrete fragment rather than on View, so implementations can reach the
     * fragment's fields such as swipeRecyclerView directly.
     */
    abstract class Presenter extends BasePresenter<Model, RestaurantOrderFragment> {

        abstract void restaurantOrders(int order_state, int page);

        abstract void restaurantCancelOrders(int orderId);

        abstract void restaurantDeleteOrders(int orderId);
    }
}
