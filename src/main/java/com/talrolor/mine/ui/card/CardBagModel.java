/*
 * Builds the two requests behind the card bag. The card list goes through the Networks client and
 * the coupon count through the TicketNetWork client, each matching its response envelope. Both
 * apply RxSchedulerHelper's scheduler transformer. Nothing is sent until the presenter subscribes.
 */
package com.talrolor.mine.ui.card;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.api.MineApi;
import com.talrolor.mine.bean.CardBagBean;
import com.talrolor.mine.bean.NumberBean;

import io.reactivex.Flowable;

import java.util.List;

public class CardBagModel implements CardBagContract.Model {
    @Override
    public Flowable<Result<List<CardBagBean>>> getCardData() {
        // api_version is fixed here rather than taken from the caller.
        return Networks.getInstance().configRetrofit(MineApi.class).getCardBag("2.3")
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<NumberBean>> getCouponNum() {
        // The count request takes no parameters; the client decides which user it belongs to.
        return TicketNetWork.getInstance().configRetrofit(MineApi.class)
                .get_coupon_count()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
