/*
 * Requests the audio list for an id through the PlayFreelyApi Retrofit service configured by
 * TicketNetWork, and applies RxSchedulerHelper's scheduler transformer so the presenter gets a
 * Flowable it can subscribe to directly.
 */
package com.talrolor.venue.activity.audio.list;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.venue.activity.audio.bean.AudioIndexBean;
import com.talrolor.venue.api.PlayFreelyApi;

import io.reactivex.Flowable;

public class OpusListModel implements OpusListContract.Model {

    @Override
    public Flowable<TicketResult<AudioIndexBean>> getArticlesData(String id) {
        return TicketNetWork.getInstance().configRetrofit(PlayFreelyApi.class)
                .getArticlesData(id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
