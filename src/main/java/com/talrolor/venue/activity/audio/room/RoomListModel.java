/*
 * Builds the PlayFreelyApi service through TicketNetWork, requests the index data for the id, and
 * applies RxSchedulerHelper's scheduler transform to the resulting Flowable.
 */
package com.talrolor.venue.activity.audio.room;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.venue.activity.audio.bean.AudioIndexBean;
import com.talrolor.venue.api.PlayFreelyApi;

import io.reactivex.Flowable;

public class RoomListModel implements RoomListContract.Model {
    @Override
    public Flowable<TicketResult<AudioIndexBean>> getIndexData(String id) {
        return TicketNetWork.getInstance().configRetrofit(PlayFreelyApi.class).getIndexData(id).compose(RxSchedulerHelper.<TicketResult<AudioIndexBean>>getScheduler());
    }
}
