/*
 * Defines the comment screen's parts. The model fetches the rating criteria for a restaurant id
 * and posts a filled comment body. The view receives the criteria and a bare success signal, and
 * the presenter, tied to the concrete activity, runs both calls.
 */
package com.cylato.ui.activity.orders.restaurants.comments;

import com.cylato.entity.RestaurantCommentConditionsEntity;
import com.cylato.entity.RestaurantsCommentBody;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

public interface RestaurantCommentContract {
    interface Model extends BaseModel {
        Flowable<Result<RestaurantCommentConditionsEntity>> restaurantCommentConditions(int restaurantId);
        /**
         * The result is a raw Result, since only success or failure is used from it.
         */
        Flowable<Result> restaurantComments(RestaurantsCommentBody body);
    }

    interface View extends BaseView {
        void restaurantCommentConditions(RestaurantCommentConditionsEntity data);

        void restaurantComments();
    }

    abstract class Presenter extends BasePresenter<Model, RestaurantCommentActivity> {
        abstract void restaurantCommentConditions(int restaurantsId);
        abstract void restaurantComments(RestaurantsCommentBody body);
    }
}
