/*
 * Provides the cart model: each method calls a StoreApi endpoint and applies RxSchedulerHelper's
 * scheduler transformer before returning the Flowable to the presenter.
 */
package com.talrolor.store.ui.cart;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.api.StoreApi;
import com.talrolor.store.bean.ConfirmOrderBody;
import com.talrolor.store.bean.MallVerifyBodyEntity;
import com.talrolor.store.ui.cart.bean.ShoppingCartDeleteBody;
import com.talrolor.store.ui.cart.bean.ShoppingCartListEntity;

import io.reactivex.Flowable;

import java.util.List;

public class ShoppingCartModel implements ShoppingCartContract.Model {
    /**
     * One StoreApi instance from TicketNetWork, shared by the list and delete calls.
     */
    private StoreApi homeApi = TicketNetWork.getInstance().configRetrofit(StoreApi.class);


    @Override
    public Flowable<TicketResult<List<ShoppingCartListEntity>>> shoppingCartList() {
        return homeApi.shoppingCartList().compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> shoppingCartDelete(ShoppingCartDeleteBody deleteBody) {
        return homeApi.shoppingCartDelete(deleteBody).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<MallVerifyBodyEntity>> mallVerify(ConfirmOrderBody body) {
        // Verification builds its own StoreApi instance with an extra "1.1" argument to
        // configRetrofit instead of reusing homeApi.
        return TicketNetWork.getInstance().configRetrofit(StoreApi.class, "1.1").mallVerify(body).compose(RxSchedulerHelper.getScheduler());
    }
}
