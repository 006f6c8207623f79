/*
 * Links the card bag roles. Model returns the two request streams, View receives the unpacked card
 * list and coupon count, and Presenter connects the two. Presenter is tied to CardBagActivity,
 * which it uses for lifecycle binding.
 */
package com.talrolor.mine.ui.card;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.bean.CardBagBean;
import com.talrolor.mine.bean.NumberBean;

import io.reactivex.Flowable;

import java.util.List;

public interface CardBagContract {
    interface Model extends BaseModel {
        Flowable<Result<List<CardBagBean>>> getCardData();
        Flowable<TicketResult<NumberBean>> getCouponNum();
    }

    interface View extends BaseView {
        void getCardData(List<CardBagBean> cardBags);
        void getCouponNum(int count);
    }

    /**
     * The abstract methods are package-private, so only code in this package, such as
     * CardBagActivity, can start the fetches.
     */
    abstract class Presenter extends BasePresenter<Model, CardBagActivity> {
        abstract void getCardData();
        abstract void getCouponNum();
    }
}
