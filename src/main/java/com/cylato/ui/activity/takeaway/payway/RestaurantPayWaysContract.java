/*
 * Declares the view, model and presenter roles of the pay-way screen. The View receives pay-way
 * lists and pay results, and the Model returns Result-wrapped Flowables for the same four
 * operations. The Presenter, typed to the concrete activity, connects the two. Each operation has
 * the same name in all three roles and comes in a takeaway and a dine-in variant.
 */
package com.cylato.ui.activity.takeaway.payway;

import com.cylato.entity.PayWayEntity;
import com.cylato.entity.Result;
import com.cylato.entity.TakeOutPayBody;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public interface RestaurantPayWaysContract {

    interface View extends BaseView {
        void takeOutPayWay(List<PayWayEntity> payWayEntityList);

        void resturantsPayWay(List<PayWayEntity> payWayEntityList);

        void takeOutPay(JsonObject jsonObject);

        void restaurantPay(JsonObject jsonObject);
    }

    interface Model extends BaseModel {

        Flowable<Result<List<PayWayEntity>>> takeOutPayWay(int restaurant_id);

        Flowable<Result<List<PayWayEntity>>> resturantsPayWay(int restaurant_id);

        Flowable<Result<JsonObject>> takeOutPay(TakeOutPayBody takeOutPayBody);

        Flowable<Result<JsonObject>> restaurantPay(TakeOutPayBody takeOutPayBody);
    }

    /**
     * These abstract methods have no access modifier, so only classes in this package can call
     * them.
     */
    abstract class Presenter extends BasePresenter<Model, RestaurantPayWaysActivity> {
        abstract void takeOutPayWay(int restaurant_id);

        abstract void resturantsPayWay(int restaurant_id);

        abstract void takeOutPay(TakeOutPayBody takeOutPayBody);

        abstract void restaurantPay(TakeOutPayBody takeOutPayBody);


    }
}
