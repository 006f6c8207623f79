/*
 * Declares the contract for one page of orders. The model loads orders by type and page number and
 * can delete or cancel an order by id, and the presenter mirrors those three calls. The view
 * receives the loaded list, or a notice with no data that a delete or cancel succeeded.
 */
package com.talrolor.restaurant.ui.orders.list.fragments;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.restaurant.bean.RestaurantOrdersEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface RestaurantOrderContract {
    interface View extends BaseView {
        void restaurantOrders(List<RestaurantOrdersEntity> restaurantOrdersEntities);

        /**
         * No order id comes back, so the view has to track which order the request was for.
         */
        void restaurantDeleteOrders();

        void restaurantCancelOrders();
    }

    interface Model extends BaseModel{
        Flowable<Result<List<RestaurantOrdersEntity>>> restaurantOrders(int type, int page);

        Flowable<Result> restaurantDeleteOrders(int orderId);

        Flowable<Result> restaurantCancelOrders(int orderId);
    }

    abstract class Presenter extends BasePresenter<Model, RestaurantOrderFragment>{
        abstract void restaurantOrders(int type, int page);
        abstract void restaurantCancelOrders(int orderId);
        abstract void restaurantDeleteOrders(int orderId);
    }
}
