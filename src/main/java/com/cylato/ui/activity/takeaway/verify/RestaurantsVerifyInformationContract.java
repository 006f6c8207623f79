/*
 * Declares the three roles of the restaurant order verification screen: a view that receives a
 * reviewed order and a created order, a model that returns each of them as a Flowable of Result,
 * and a presenter that joins that model to RestaurantsVerifyInformationActivity.
 */
package com.cylato.ui.activity.takeaway.verify;

import com.cylato.entity.RestaurantCreatOrderBody;
import com.cylato.entity.RestaurantCreatOrderBodyEntity;
import com.cylato.entity.Result;
import com.cylato.entity.ReviewOrderBody;
import com.cylato.entity.ReviewOrderEntity;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

public interface RestaurantsVerifyInformationContract {

    interface View extends BaseView{
        void reviewOrderBody(ReviewOrderEntity data);
        void restaurantCreatOrder(RestaurantCreatOrderBodyEntity data);
    }
    interface Model extends BaseModel{
        Flowable<Result<ReviewOrderEntity>> reviewOrderBody(ReviewOrderBody body);
        Flowable<Result<RestaurantCreatOrderBodyEntity>> restaurantCreatOrder(RestaurantCreatOrderBody body);

    }
    /**
     * The view type is the activity itself, so a subclass can reach that activity's own members
     * through mView and not only those of BaseView.
     */
    abstract class Presenter extends BasePresenter<RestaurantsVerifyInformationContract.Model,RestaurantsVerifyInformationActivity>{
        abstract void reviewOrderBody(ReviewOrderBody body);
        abstract void restaurantCreatOrder(RestaurantCreatOrderBody body);

    }
}
