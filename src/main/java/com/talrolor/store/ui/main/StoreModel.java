/*
 * Turns the Retrofit StoreApi built by TicketNetWork into the contract's three data calls. Each
 * call returns the API's Flowable composed with RxSchedulerHelper's scheduler transformer, so the
 * presenter can subscribe to it as it is.
 */
package com.talrolor.store.ui.main;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.api.StoreApi;
import com.talrolor.store.bean.StoreHomeBean;
import com.talrolor.store.ui.cart.bean.ShoppingCartListEntity;

import io.reactivex.Flowable;

import java.util.List;

public class StoreModel implements StoreContract.Model{

    private StoreApi homeApi;

    public StoreModel() {
        // One API instance per model, created together with the model.
        this.homeApi=TicketNetWork.getInstance().configRetrofit(StoreApi.class);
    }

    //首页
    @Override
    public Flowable<TicketResult<StoreHomeBean>> storeHome() {
        return homeApi.storeHome()
                .compose(RxSchedulerHelper.<TicketResult<StoreHomeBean>>getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<StoreHomeBean.SellWellsBean>>> getProducts(int page) {
        return homeApi.getProducts(page)
                .compose(RxSchedulerHelper.<TicketResult<List<StoreHomeBean.SellWellsBean>>>getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<ShoppingCartListEntity>>> shoppingCartList() {
        return homeApi.shoppingCartList()
                .compose(RxSchedulerHelper.<TicketResult<List<ShoppingCartListEntity>>>getScheduler());
    }
}
