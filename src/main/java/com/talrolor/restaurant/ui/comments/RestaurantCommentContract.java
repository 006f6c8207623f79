/*
 * Declares the three parts of the rating screen. The model returns Flowables for the rating items
 * and for the submission, the presenter is bound to the concrete activity and drives them, and the
 * view receives either the items or the success signal.
 */
package com.talrolor.restaurant.ui.comments;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.restaurant.bean.RestaurantCommentConditionsEntity;
import com.talrolor.restaurant.bean.RestaurantsCommentBody;

import io.reactivex.Flowable;

//评价
public interface RestaurantCommentContract {

    abstract class Presenter extends BasePresenter<Model, RestaurantCommentActivity> {

        //评级详情
        abstract void restaurantCommentConditions(int restaurant_id);

        //提交评价
        abstract void restaurantComments(RestaurantsCommentBody body);
    }


    interface View extends BaseView {

        //评级详情
        void restaurantCommentConditions(RestaurantCommentConditionsEntity entity);

        //提交评价成功
        void restaurantComments();
    }


    interface Model extends BaseModel {

        //评级详情
        Flowable<Result<RestaurantCommentConditionsEntity>> restaurantCommentConditions(int restaurant_id);

        //提交评价
        Flowable<Result> restaurantComments(RestaurantsCommentBody body);
    }

}
