/*
 * Turns each confirm-order request into a call on the shared Networks API and applies the
 * RxSchedulerHelper transformer to each. Subscribing and error handling are left to the presenter.
 */
package com.cylato.ui.activity.mall.verify;

import com.cylato.api.Networks;
import com.cylato.entity.AddressEntity;
import com.cylato.entity.MallCreatOrderBody;
import com.cylato.entity.MallOrderResult;
import com.cylato.entity.MallVefifyBodyEntity;
import com.cylato.entity.Result;
import com.cylato.entity.ShoppingCartSettlementEntity;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

public class MallVerifyOrderModel implements MallVerifyOrderContract.Model {
    @Override
    public Flowable<Result<MallVefifyBodyEntity>> mallVerify(ShoppingCartSettlementEntity cartEntity) {
        // The cart settlement is passed to the API unchanged.
        return Networks.getInstance().getmCommonApi().mallVerify(cartEntity)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<MallOrderResult>> mallCreatOrder(MallCreatOrderBody creatOrderBody) {
        return Networks.getInstance().getmCommonApi().mallCreatOrder(creatOrderBody)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<AddressEntity>> mallAddress(int address_id) {
        return Networks.getInstance().getmCommonApi().mallAddress(address_id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
