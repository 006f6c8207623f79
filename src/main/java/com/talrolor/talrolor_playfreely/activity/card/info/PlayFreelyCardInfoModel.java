/*
 * Both calls build a PlayFreelyApi client through Networks.configRetrofit and pass the resulting
 * Flowable through RxSchedulerHelper.getScheduler before returning it to the presenter.
 */
package com.talrolor.talrolor_playfreely.activity.card.info;

import com.talrolor.talrolor_playfreely.api.PlayFreelyApi;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyCardInfoEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.arnaya.user.manage.entity.IdentityEntity;

import io.reactivex.Flowable;

import java.util.List;

public class PlayFreelyCardInfoModel implements PlayFreelyCardInfoContract.Model {

    @Override
    public Flowable<Result<PlayFreelyCardInfoEntity>> getCardInfo(int card_id) {
        // The API client is obtained from Networks on each call. The card id is passed to
        // getCardInfo unchanged.
        return Networks.getInstance()
                .configRetrofit(PlayFreelyApi.class)
                .getCardInfo(card_id)
                .compose(RxSchedulerHelper.getScheduler());
    }


    @Override
    public Flowable<Result<List<IdentityEntity>>> getIdentityList(int recreation_id, int card_id) {
        // recreation_id and card_id are passed on in the same order as the contract declares them.
        return Networks.getInstance()
                .configRetrofit(PlayFreelyApi.class)
                .getIdentityList(recreation_id,card_id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
