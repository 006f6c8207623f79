/*
 * Builds the refund-detail call on the StoreApi Retrofit service for the given order id and
 * applies the shared scheduler transformer before returning the Flowable to the presenter.
 */
package com.talrolor.store.ui.applyrefund.detail;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.store.api.StoreApi;
import com.talrolor.store.bean.RefundDetailEntity;

import io.reactivex.Flowable;

public class ToApplyRefundDetailModel implements ToApplyRefundDetailContract.Model {
    /**
     * Each model instance configures its own StoreApi proxy when it is created.
     */
    private StoreApi homeApi = Networks.getInstance().configRetrofit(StoreApi.class);

    @Override
    public Flowable<Result<RefundDetailEntity>> refundDetail(int orderority) {
        // The returned Flowable sends nothing until the presenter subscribes to it.
        return homeApi.refundDetail(orderority).compose(RxSchedulerHelper.getScheduler());
    }
}
