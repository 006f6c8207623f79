/*
 * Runs each pay operation for OrderPayWayActivity in the same way. It shows loading, subscribes to
 * the model's Flowable bound to the activity's lifecycle, and passes the Result's data to the
 * matching view callback on success. Most operations toast the NetError message on failure, and
 * all hide loading in onFinish. Because the activity's toastShort also posts a failure refresh
 * event, a failure routed there notifies listeners as well as the user. Binding to the lifecycle
 * lets each subscription end with the activity.
 */
package com.cylato.ui.activity.orders.payway;

import com.cylato.api.NetError;
import com.cylato.entity.MallPayBody;
import com.cylato.entity.PayWayEntity;
import com.cylato.entity.Result;
import com.cylato.entity.TakeOutPayBody;
import com.cylato.mvpframe.rxjava.MySubscriber;
import com.google.gson.JsonObject;

import java.util.List;

public class OrderPayWaysPresenter extends OrderPayWaysContract.Presenter {


    @Override
    void takeOutPayWay(int restaruantID) {
        // showLoading is called before subscribing so the indicator is up before any result can
        // arrive, and onFinish is where it is hidden.
        mView.showLoading();
        mModel.takeOutPayWay(restaruantID)
                .compose(((OrderPayWayActivity) mView).bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<PayWayEntity>>>() {
                    @Override
                    protected void onSuccess(Result<List<PayWayEntity>> listResult) {
                        ((OrderPayWayActivity) mView).takeOutPayWay(listResult.getData());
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
    void resturantsPayWay(int restaruantID) {
        mView.showLoading();
        // Same flow as takeOutPayWay but against the restaurant pay method endpoint; the activity
        // picks between the two by order type.
        mModel.resturantsPayWay(restaruantID)
                .compose(((OrderPayWayActivity) mView).bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<PayWayEntity>>>() {
                    @Override
                    protected void onSuccess(Result<List<PayWayEntity>> listResult) {
                        ((OrderPayWayActivity) mView).resturantsPayWay(listResult.getData());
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
    void takeOutPay(TakeOutPayBody body) {
        mView.showLoading();
        // The response JsonObject is delivered through the View interface's takeOutPay callback,
        // with no cast to the activity.
        mModel.takeOutPay(body)
                .compose(((OrderPayWayActivity) mView).bindToLifecycle())
                .subscribe(new MySubscriber<Result<JsonObject>>() {
                    @Override
                    protected void onSuccess(Result<JsonObject> jsonObjectResult) {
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
    void restaurantPay(TakeOutPayBody body) {
        mView.showLoading();
        // Used for every order type other than takeaway, with the same TakeOutPayBody that the
        // activity built for the tapped pay method.
        mModel.restaurantPay(body)
                .compose(((OrderPayWayActivity) mView).bindToLifecycle())
                .subscribe(new MySubscriber<Result<JsonObject>>() {

                    @Override
                    protected void onSuccess(Result<JsonObject> jsonObjectResult) {
                        mView.restaurantPay(jsonObjectResult.getData());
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
    void mallOrderPayWay(int restaruantID) {
        mView.showLoading();
        // onFail is empty here, so a failure of this load reaches neither toastShort nor its
        // failure refresh event.
        mModel.mallOrderPayWay(restaruantID)
                .compose(((OrderPayWayActivity) mView).bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<PayWayEntity>>>() {
                    @Override
                    protected void onSuccess(Result<List<PayWayEntity>> listResult) {
                        ((OrderPayWayActivity) mView).mallOrderPayWay(listResult.getData());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });

    }

    @Override
    void mallOrderPay(MallPayBody body) {
        mView.showLoading();
        // Mall payments take a MallPayBody, unlike the other two pay calls, and report the
        // response through mallOrderPay.
        mModel.mallOrderPay(body)
                .compose(((OrderPayWayActivity) mView).bindToLifecycle())
                .subscribe(new MySubscriber<Result<JsonObject>>() {
                    @Override
                    protected void onSuccess(Result<JsonObject> jsonObjectResult) {
                        mView.mallOrderPay(jsonObjectResult.getData());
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


}
