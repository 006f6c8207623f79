/*
 * Builds the index request for one room through the shared Networks Retrofit client and AudioApi,
 * and applies RxSchedulerHelper's scheduler transformer before handing the Flowable to the
 * presenter.
 */
package com.talrolor.audio.ui.room;

import com.talrolor.audio.api.AudioApi;
import com.talrolor.audio.bean.AudioIndexBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class RoomListModel implements RoomListContract.Model {

    @Override
    public Flowable<Result<AudioIndexBean>> getIndexData(String roomId) {
        return Networks.getInstance()
                .configRetrofit(AudioApi.class)
                .getIndexData(roomId)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
