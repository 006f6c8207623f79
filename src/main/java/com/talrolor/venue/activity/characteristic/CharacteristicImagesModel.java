/*
 * Builds the feature-tags request through the shared Retrofit client and applies
 * RxSchedulerHelper's transformer, so callers get a Flowable ready to subscribe to.
 */
package com.talrolor.venue.activity.characteristic;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.venue.api.PlayFreelyApi;
import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;

import io.reactivex.Flowable;

import java.util.List;

public class CharacteristicImagesModel implements CharacteristicImagesContract.Model {

    @Override
    public Flowable<TicketResult<List<CharacteristicImagesBean>>> getCharacteristicImages(String params) {
        // Nothing is sent until the returned Flowable is subscribed, which the presenter does.
        return TicketNetWork.getInstance().configRetrofit(PlayFreelyApi.class)
                .get_venue_feature_tags(params)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
