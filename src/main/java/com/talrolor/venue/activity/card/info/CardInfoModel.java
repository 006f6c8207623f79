/*
 * Builds the two network requests for the card screen from the PlayFreelyApi Retrofit service that
 * Networks configures. It applies the shared RxSchedulerHelper transformer to each, so the
 * presenter subscribes to the returned Flowable directly.
 */
package com.talrolor.venue.activity.card.info;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.venue.api.PlayFreelyApi;
import com.talrolor.venue.entity.PlayFreelyCardInfoEntity;
import com.arnaya.user.manage.entity.IdentityEntity;

import io.reactivex.Flowable;

import java.util.List;

public class CardInfoModel implements CardInfoContract.Model {


    @Override
    public Flowable<Result<PlayFreelyCardInfoEntity>> getCardInfo(String id) {
        return Networks.getInstance()
                .configRetrofit(PlayFreelyApi.class)
                .getCardInfo(id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * Built the same way as getCardInfo. The venue id and card id are passed to the API unchanged
     * and in that order.
     */
    @Override
    public Flowable<Result<List<IdentityEntity>>> getIdentityList(String venueId, String cardId) {
                return Networks.getInstance()
                .configRetrofit(PlayFreelyApi.class)
                .getIdentityList(venueId,cardId)
                .compose(RxSchedulerHelper.getScheduler());
    }

}
