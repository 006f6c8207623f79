/*
 * Ties the takeaway menu screen together: the model returns a stream carrying the restaurant for
 * an id, the presenter (bound to TakeAwayActivity) requests it, and the view receives the entity.
 */
package com.cylato.ui.activity.takeaway.foods;

import com.cylato.entity.RestaurantsEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

public interface TakeAwayContract {
    interface View extends BaseView {

        void restaurants(RestaurantsEntity entity);

    }

    abstract class Presenter extends BasePresenter<Model, TakeAwayActivity> {
       abstract void restaurants(String id);
    }

    interface Model extends BaseModel {
        Flowable<Result<RestaurantsEntity>> restaurants(String id);
    }
}
