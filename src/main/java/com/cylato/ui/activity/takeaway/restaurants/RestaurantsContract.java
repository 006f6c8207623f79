/*
 * Declares the roles for loading one takeaway restaurant by id: the model returns a Flowable of
 * the server Result, the presenter drives it, and the view receives the RestaurantsEntity.
 */
package com.cylato.ui.activity.takeaway.restaurants;

import com.cylato.entity.RestaurantsEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

public interface RestaurantsContract {
    interface Model extends BaseModel {
        Flowable<Result<RestaurantsEntity>> restaurants(String restaurants_id);
    }

    interface View extends BaseView {
        void restaurants(RestaurantsEntity entity);
    }

    /**
     * The presenter's view type is RestaurantsActivity itself, not the View interface.
     */
    abstract class Presenter extends BasePresenter<Model, RestaurantsActivity> {
        abstract void restaurants(String restaurants_id);
    }
}
