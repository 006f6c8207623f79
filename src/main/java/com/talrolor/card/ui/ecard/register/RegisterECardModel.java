/*
 * Wraps the two CardApi calls used by registration as Flowables, passing each through
 * RxSchedulerHelper's shared transformer before the presenter subscribes. The CardApi proxy is
 * built once per model instance from the Networks singleton.
 */
package com.talrolor.card.ui.ecard.register;

import com.talrolor.card.api.CardApi;
import com.talrolor.card.bean.RegisterECardEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

/**
 * Description: 开通E宜名卡
 */
public class RegisterECardModel implements RegisterECardContract.Model {
    private CardApi cardApi = Networks.getInstance().configRetrofit(CardApi.class);

    @Override
    public Flowable<Result> getVerificationCode(String account) {
        return cardApi.getVerificationCode(account)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> registerECard(RegisterECardEntity registerECardEntity) {
        return cardApi.registerECard(registerECardEntity)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
