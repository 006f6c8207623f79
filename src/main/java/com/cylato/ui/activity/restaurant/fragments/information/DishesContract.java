/*
 * Declares the three roles for loading a restaurant's dish list: the model returns a Flowable of
 * the server Result wrapping the list, the presenter takes a restaurant id and drives the request,
 * and the view receives the unwrapped list.
 */
package com.cylato.ui.activity.restaurant.fragments.information;

import com.cylato.entity.RestaurantsDishesEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;
import com.cylato.ui.activity.restaurant.fragments.dishes.DishesFragment;

import io.reactivex.Flowable;

import java.util.List;

public interface DishesContract {

    interface Model extends BaseModel {
        Flowable<Result<List<RestaurantsDishesEntity>>> restaurantsDishes(int restaurants_id);
    }

    interface View extends BaseView {
        void restaurantsDishes(List<RestaurantsDishesEntity> list);
    }

    abstract class Presenter extends BasePresenter<Model, DishesFragment> {

        public abstract void restaurantsDishes(int restaurants_id);

    }
}
