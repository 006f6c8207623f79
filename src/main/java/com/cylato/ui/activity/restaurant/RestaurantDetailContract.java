/*
 * Defines the MVP contract for the restaurant detail screen: the model fetches one restaurant by
 * id, the presenter drives that fetch, and the view receives the unwrapped entity.
 */
package com.cylato.ui.activity.restaurant;

import com.cylato.entity.RestaurantsDetailEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

public interface RestaurantDetailContract {
    interface Model extends BaseModel {
        Flowable<Result<RestaurantsDetailEntity>> restaurantDetail(int id);
    }

    interface View extends BaseView {
        void restaurantDetail(RestaurantsDetailEntity result);
    }

    /**
     * The presenter is typed to the concrete RestaurantDetailActivity, not to the View interface
     * above.
     */
    abstract class Presenter extends BasePresenter<Model, RestaurantDetailActivity> {
        abstract void restaurantDetail(int id);
    }
}
