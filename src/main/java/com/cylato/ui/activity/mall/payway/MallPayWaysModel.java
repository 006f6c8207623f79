/*
 * Issues the two payment requests on the common API: one lists the payment methods for a supplier
 * id, and one posts a MallPayBody. RxSchedulerHelper's transformer is applied to each before the
 * presenter subscribes.
 */
package com.cylato.ui.activity.mall.payway;

import com.cylato.api.Networks;
import com.cylato.entity.MallPayBody;
import com.cylato.entity.PayWayEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public class MallPayWaysModel implements MallPayWaysContract.Model {

    @Override
    public Flowable<Result<List<PayWayEntity>>> mallOrderPayWay(int supplier_id) {
        return Networks.getInstance().getmCommonApi()
                .mallOrderPayWay(supplier_id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<JsonObject>> mallOrderPay(MallPayBody mallPayBody) {
        // The reply stays an untyped JsonObject, and the activity forwards it whole as a string.
        return Networks.getInstance().getmCommonApi()
                .mallOrderPay(mallPayBody)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
