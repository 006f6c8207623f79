/*
 * Loads logistics for one order. It shows loading and subscribes to the model's stream, bound to
 * LogisticsActivity's lifecycle. It hands the entity to the view on success, shows the error
 * message on failure, and hides loading when finished.
 */
package com.cylato.ui.activity.mall.orders.logistics;

import com.cylato.api.NetError;
import com.cylato.entity.LogisticsEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

public class LogisticsPresenter extends LogisticsContract.Presenter {
    @Override
    void logistics(int order_id) {
        mView.showLoading();
        mModel.logistics(order_id)
                .compose(((LogisticsActivity) mView).<Result<LogisticsEntity>>bindToLifecycle())
                .subscribe(new MySubscriber<Result<LogisticsEntity>>() {
                    @Override
                    protected void onSuccess(Result<LogisticsEntity> result) {
                        // The data is passed on unchecked; the view reads order_info and
                        // routes_info from it.
                        mView.logistics(result.getData());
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
