/*
 * Builds the refund request call on the StoreApi Retrofit service and applies the shared scheduler
 * transformer before returning the Flowable to the presenter.
 */
package com.talrolor.store.ui.applyrefund;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.store.api.StoreApi;
import com.talrolor.store.bean.RefundBody;
import com.talrolor.store.bean.RefundEntity;

import io.reactivex.Flowable;

public class ToApplyRefundModel implements ToApplyRefundContract.Model {
    /**
     * Each model instance configures its own StoreApi proxy when it is created.
     */
    private StoreApi homeApi = Networks.getInstance().configRetrofit(StoreApi.class);

    @Override
    public Flowable<Result<RefundEntity>> refund(RefundBody body) {
        // The returned Flowable sends nothing until the presenter subscribes to it.
        return homeApi.refund(body).compose(RxSchedulerHelper.getScheduler());
    }
}
