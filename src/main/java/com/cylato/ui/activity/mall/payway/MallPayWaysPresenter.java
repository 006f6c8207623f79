/*
 * Runs the payment screen's two requests with the same loading, lifecycle binding and MySubscriber
 * pattern. The method list goes to the view's adapter, and a pay reply's JSON data goes to the
 * view for routing. Loading is shown before each request and hidden in onFinish.
 */
package com.cylato.ui.activity.mall.payway;

import com.cylato.api.NetError;
import com.cylato.entity.MallPayBody;
import com.cylato.entity.PayWayEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;
import com.google.gson.JsonObject;

import java.util.List;

public class MallPayWaysPresenter extends MallPayWaysContract.Presenter {

    @Override
    void mallOrderPayWay(int supplier_id) {
        mView.showLoading();
        mModel.mallOrderPayWay(supplier_id)
                .compose(((MallPayWayActivity) mView).
                        <Result<List<PayWayEntity>>>bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<PayWayEntity>>>() {
                    // Casts mView to MallPayWayActivity before calling mallOrderPayWay, a method
                    // that is also declared on the contract's View.
                    @Override
                    protected void onSuccess(Result<List<PayWayEntity>> result) {
                        ((MallPayWayActivity) mView).mallOrderPayWay(result.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    void mallOrderPay(MallPayBody mallPayBody) {
        mView.showLoading();
        mModel.mallOrderPay(mallPayBody)
                .compose(((MallPayWayActivity) mView).
                        <Result<JsonObject>>bindToLifecycle())
                .subscribe(new MySubscriber<Result<JsonObject>>() {
                    @Override
                    protected void onSuccess(Result<JsonObject> result) {
                        // Only the data part of the Result is forwarded; the view turns it into a
                        // string for React Native or EventBus.
                        mView.mallOrderPay(result.getData());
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
