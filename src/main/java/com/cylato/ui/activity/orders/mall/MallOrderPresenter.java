/*
 * Loads mall order categories for MallOrderActivity. It shows loading, then subscribes to the
 * model's stream bound to the activity's lifecycle. On success it forwards the Result's data, on
 * failure it toasts the error message, and it hides loading in onFinish.
 */
package com.cylato.ui.activity.orders.mall;

import com.cylato.api.NetError;
import com.cylato.entity.OrderTypeEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

import java.util.List;

public class MallOrderPresenter extends MallOrderContract.Presenter{
    @Override
    void mallOrderTypes() {
        mView.showLoading();
        // mView is cast to MallOrderActivity both for bindToLifecycle and for delivery, so this
        // presenter works only when attached to that activity.
        mModel.mallOrderTypes().compose(((MallOrderActivity) mView).bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<OrderTypeEntity>>>() {

                    @Override
                    protected void onSuccess(Result<List<OrderTypeEntity>> listResult) {
                        ((MallOrderActivity) mView).mallOrderTypes(listResult.getData());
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
