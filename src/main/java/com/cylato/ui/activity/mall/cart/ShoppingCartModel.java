/*
 * Implements the cart Model by forwarding each request to the shared API client from Networks.
 * Each call applies RxSchedulerHelper's scheduler transformer before returning, so the Flowable is
 * ready for the presenter to subscribe to. No state is kept between calls, and each call builds a
 * new request stream.
 */
package com.cylato.ui.activity.mall.cart;

import com.cylato.api.Networks;
import com.cylato.entity.Result;
import com.cylato.entity.ShoppingCartDeleteBody;
import com.cylato.entity.ShoppingCartListEntity;
import com.cylato.entity.ShoppingCartSettlementBody;
import com.cylato.entity.ShoppingCartSettlementEntity;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

import java.util.List;

public class ShoppingCartModel implements ShoppingCartContract.Model{
    @Override
    public Flowable<Result<List<ShoppingCartListEntity>>> shoppingCartList() {
        // The scheduler transformer is applied here, so the presenter never picks threads itself.
        return Networks.getInstance()
                .getmCommonApi()
                .shoppingCartList()
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> shoppingCartDelete(ShoppingCartDeleteBody shoppingCartDeleteBody) {
        return Networks.getInstance()
                .getmCommonApi()
                .shoppingCartDelete(shoppingCartDeleteBody)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<ShoppingCartSettlementEntity>> shoppingCartSettlement(ShoppingCartSettlementBody shoppingCartSettlementBody) {
        return Networks.getInstance()
                .getmCommonApi()
                .shoppingCartSettlement(shoppingCartSettlementBody)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
