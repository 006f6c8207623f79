/*
 * Fetches one page of products for a menu id through a Retrofit StoreApi obtained from
 * TicketNetWork, and applies the shared RxSchedulerHelper transformer to each call.
 */
package com.talrolor.store.ui.goods.fragment;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.api.StoreApi;
import com.talrolor.store.bean.ProductItemBean;

import io.reactivex.Flowable;

import java.util.List;

public class GoodsModel implements GoodsContract.Model {

    private StoreApi homeApi;

    public GoodsModel() {
        homeApi = TicketNetWork.getInstance().configRetrofit(StoreApi.class);
    }

    /*商品*/
    @Override
    public Flowable<TicketResult<List<ProductItemBean>>> goods(String menuId, int page) {
        // The menu id and page number go to goodsBean unchanged, with pages counted from 1 as the
        // fragment supplies them.
        return homeApi.goodsBean(menuId,page).compose(RxSchedulerHelper.getScheduler());
    }


}
