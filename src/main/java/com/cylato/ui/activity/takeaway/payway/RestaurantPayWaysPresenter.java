/*
 * Runs each of the four requests the same way. It shows loading, then subscribes to the model's
 * Flowable composed with the view's bindToLifecycle. On success it passes the Result's data to the
 * matching view callback, and on failure it shows the error through toastShort. Loading is hidden
 * in onFinish. The view callbacks decide what happens next; for pay results, that means closing
 * the screen.
 */
package com.cylato.ui.activity.takeaway.payway;

import com.cylato.api.NetError;
import com.cylato.entity.PayWayEntity;
import com.cylato.entity.Result;
import com.cylato.entity.TakeOutPayBody;
import com.cylato.mvpframe.rxjava.MySubscriber;
import com.google.gson.JsonObject;

import java.util.List;

public class RestaurantPayWaysPresenter extends RestaurantPayWaysContract.Presenter {
    @Override
    void takeOutPayWay(int restaurant_id) {
        mView.showLoading();
        mModel.takeOutPayWay(restaurant_id).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<List<PayWayEntity>>>() {
            @Override
            protected void onSuccess(Result<List<PayWayEntity>> listResult) {
                // Only getData() is passed on; the other fields of the Result wrapper stop here.
                mView.takeOutPayWay(listResult.getData());
            }

            @Override
            protected void onFail(NetError error) {
                // The error goes to toastShort, which in this activity also posts a pay-failed
                // refresh event, even though this is only a list load.
                mView.toastShort(error.getMessage());
            }

            @Override
            protected void onFinish() {
                // Hiding loading once in onFinish pairs it with the single showLoading call above,
                // instead of repeating it in both the success and failure paths.
                mView.hideLoading();
            }
        });
    }

    @Override
    void resturantsPayWay(int restaurant_id) {
        mView.showLoading();
        mModel.resturantsPayWay(restaurant_id).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<List<PayWayEntity>>>() {
            @Override
            protected void onSuccess(Result<List<PayWayEntity>> listResult) {
                mView.resturantsPayWay(listResult.getData());
            }

            @Override
            protected void onFail(NetError error) {
                mView.toastShort(error.getMessage());
            }

            @Override
            protected void onFinish() {
                mView.hideLoading();
            }
        });

    }

    @Override
    void takeOutPay(TakeOutPayBody takeOutPayBody) {
        mView.showLoading();
        mModel.takeOutPay(takeOutPayBody).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<JsonObject>>() {
            @Override
            protected void onSuccess(Result<JsonObject> jsonObjectResult) {
                // The JSON reply is passed on unchanged; the activity sends it to React Native or
                // ignores it, depending on the tapped pay type.
                mView.takeOutPay(jsonObjectResult.getData());
            }

            @Override
            protected void onFail(NetError error) {
                mView.toastShort(error.getMessage());
            }

            @Override
            protected void onFinish() {
                mView.hideLoading();
            }
        });
    }

    @Override
    void restaurantPay(TakeOutPayBody takeOutPayBody) {
        mView.showLoading();
        mModel.restaurantPay(takeOutPayBody).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<JsonObject>>() {
            @Override
            protected void onSuccess(Result<JsonObject> jsonObjectResult) {
                mView.restaurantPay(jsonObjectResult.getData());
            }

            @Override
            protected void onFail(NetError error) {
                // As with the other calls, a failed dine-in payment shows a toast and posts the
                // pay-failed event, and the activity stays open so the user can tap again.
                mView.toastShort(error.getMessage());
            }

            @Override
            protected void onFinish() {
                mView.hideLoading();
            }
        });
    }
}
