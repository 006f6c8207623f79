/*
 * Defines the model, view and presenter for the food search; the model call returns a Flowable of
 * a Result wrapping the list of matching foods.
 */
package com.cylato.ui.activity.takeaway.search;

import com.cylato.entity.RestaurantsEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

import java.util.List;

public interface RestaurantsSearchContract {
    interface Model extends BaseModel {
        /**
         * RestaurantsSearchActivity passes the restaurant id as keyword, the typed text as
         * keywords, and 0 as page.
         */
        Flowable<Result<List<RestaurantsEntity.FoodBean.ListBeanX.ListBean>>> searchFoods(String keyword, String keywords, int page);
    }

    interface View extends BaseView {
        void searchFoods(List<RestaurantsEntity.FoodBean.ListBeanX.ListBean> list);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void searchFoods(String keyword, String keywords, int page);
    }
}
