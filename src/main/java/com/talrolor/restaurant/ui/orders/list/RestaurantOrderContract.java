/*
 * Declares the contract for the order-type screen. The model fetches a list of OrderTypeEntity
 * values, the presenter starts that fetch, and the view receives the list.
 */
package com.talrolor.restaurant.ui.orders.list;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.order.bean.OrderTypeEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface RestaurantOrderContract {
    interface View extends BaseView {
        /**
         * The order of this list sets the order of the activity's pages and tab titles.
         */
        void restaurantTypes(List<OrderTypeEntity> restaurantOrdersEntityList);
    }

    interface Model extends BaseModel {
        Flowable<Result<List<OrderTypeEntity>>> restaurantTypes();
    }

    abstract class Presenter extends BasePresenter<RestaurantOrderContract.Model, RestaurantOrdersActivity> {
        abstract void restaurantTypes();
    }
}
