/*
 * Forwards each of the four contract requests to the common API obtained from the Networks
 * singleton. It then applies RxSchedulerHelper's transformer to the returned Flowable. The class
 * holds no state of its own, so one instance can serve any number of calls.
 */
package com.cylato.ui.activity.mall;

import com.cylato.api.Networks;
import com.cylato.entity.MallAttrsEntity;
import com.cylato.entity.MallCreatCartEntity;
import com.cylato.entity.MallEntity;
import com.cylato.entity.Result;
import com.cylato.entity.ShoppingCartListEntity;
import com.cylato.entity.ShoppingCartSettlementBody;
import com.cylato.entity.ShoppingCartSettlementEntity;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

import java.util.List;

public class MallModel implements MallContract.Model {

    @Override
    public Flowable<Result<MallEntity>> mall(int STOREID) {
        return Networks.getInstance().getmCommonApi().mall(STOREID).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<MallCreatCartEntity>> mallCreatShoppingCart(MallAttrsEntity mMallAttrsEntity) {
        // The cart body is passed through unchanged; MallActivity builds it, including the sku and
        // attribute IDs.
        return Networks.getInstance().getmCommonApi().mallCreatShoppingCart(mMallAttrsEntity).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<List<ShoppingCartListEntity>>> shoppingCartList() {
        return Networks.getInstance().getmCommonApi().shoppingCartList().compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<ShoppingCartSettlementEntity>> shoppingCartSettlement(ShoppingCartSettlementBody mShoppingCartSettlementBody) {
        return Networks.getInstance().getmCommonApi().shoppingCartSettlement(mShoppingCartSettlementBody).compose(RxSchedulerHelper.getScheduler());
    }
}
