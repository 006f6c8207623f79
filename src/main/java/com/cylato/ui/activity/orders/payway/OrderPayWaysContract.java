/*
 * Declares the view, model and presenter roles for listing pay methods and paying an order. Each
 * pay method loader takes a restaurant id and yields a Result-wrapped PayWayEntity list, and each
 * pay call takes a request body and yields a Result-wrapped JsonObject. The view has one callback
 * per operation, and each receives the unwrapped data. Takeaway and restaurant payments share the
 * TakeOutPayBody type, while mall payments use MallPayBody. The presenter is bound to
 * OrderPayWayActivity, not to the View interface.
 */
package com.cylato.ui.activity.orders.payway;

import com.cylato.entity.MallPayBody;
import com.cylato.entity.PayWayEntity;
import com.cylato.entity.Result;
import com.cylato.entity.TakeOutPayBody;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public interface OrderPayWaysContract {
    interface View extends BaseView {

        void takeOutPayWay(List<PayWayEntity> data);

        void restaurantPay(JsonObject obj);

        void takeOutPay(JsonObject obj);

        void resturantsPayWay(List<PayWayEntity> data);

        void mallOrderPayWay(List<PayWayEntity> data);

        void mallOrderPay(JsonObject data);
    }

    interface Model extends BaseModel {
        Flowable<Result<List<PayWayEntity>>> takeOutPayWay(int restaruantID);

        Flowable<Result<JsonObject>> restaurantPay(TakeOutPayBody body);

        Flowable<Result<JsonObject>> takeOutPay(TakeOutPayBody body);

        Flowable<Result<List<PayWayEntity>>> resturantsPayWay(int restaruantID);

        Flowable<Result<List<PayWayEntity>>> mallOrderPayWay(int restaruantID);

        Flowable<Result<JsonObject>> mallOrderPay(MallPayBody body);



    }

    abstract class Presenter extends BasePresenter<Model, OrderPayWayActivity> {

        abstract void takeOutPayWay(int restaruantID);
        
        abstract void resturantsPayWay(int restaruantID);

        abstract void takeOutPay(TakeOutPayBody body);

        abstract void restaurantPay(TakeOutPayBody body);

        abstract void mallOrderPayWay(int restaruantID);

        abstract void mallOrderPay(MallPayBody body);



    }
}
