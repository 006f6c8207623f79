/*
 * Fetches the category menus for an id through a Retrofit StoreApi obtained from TicketNetWork,
 * and applies the shared RxSchedulerHelper transformer to each call.
 */
package com.talrolor.store.ui.goods;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.api.StoreApi;
import com.talrolor.store.bean.GoodMenuBean;

import io.reactivex.Flowable;

import java.util.List;

public class GoodsMenusModel implements GoodsMenusContract.Model {

    private StoreApi homeApi;

    public GoodsMenusModel() {
        homeApi = TicketNetWork.getInstance().configRetrofit(StoreApi.class);
    }

    @Override
    public Flowable<TicketResult<List<GoodMenuBean>>> goodsMenus(String id) {
        // Nothing is sent until the presenter subscribes, because a Retrofit Flowable is lazy.
        return homeApi.goodsMenus(id).compose(RxSchedulerHelper.getScheduler());
    }
}
