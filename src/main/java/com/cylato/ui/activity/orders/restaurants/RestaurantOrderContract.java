/*
 * Declares the three roles of the restaurant-orders screen: a model that fetches the order types
 * as a stream, a view that receives the list, and a presenter tied to the concrete activity that
 * connects the two.
 */
package com.cylato.ui.activity.orders.restaurants;

import com.cylato.entity.OrderTypeEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

import java.util.List;

public interface RestaurantOrderContract {
    interface Model extends BaseModel {
        Flowable<Result<List<OrderTypeEntity>>> restaurantTypes();
    }

    interface View extends BaseView {
        void restaurantTypes(List<OrderTypeEntity> data);
    }

    abstract class Presenter extends BasePresenter<Model, RestaurantOrdersActivity> {
        abstract void restaurantTypes();
    }
}
