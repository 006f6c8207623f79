/*
 * Fetches the order types from StoreApi, which is built once in the constructor through
 * TicketNetWork's Retrofit configuration. It applies the shared scheduler transformer before
 * returning the Flowable to the presenter.
 */
package com.talrolor.store.ui.orders.list;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.order.bean.OrderTypeEntity;
import com.talrolor.store.api.StoreApi;

import io.reactivex.Flowable;

import java.util.List;

public class MallOrderModel implements MallOrderContract.Model {
    private StoreApi homeApi;


    public MallOrderModel() {
        homeApi = TicketNetWork.getInstance().configRetrofit(StoreApi.class);
    }

    @Override
    public Flowable<TicketResult<List<OrderTypeEntity>>> mallOrderTypes() {
        return homeApi.mallOrderTypes().compose(RxSchedulerHelper.getScheduler());
    }

}
