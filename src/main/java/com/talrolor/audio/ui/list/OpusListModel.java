/*
 * Requests the work-list index for an id through the AudioApi service built by Networks. It
 * applies the shared RxSchedulerHelper transformer before returning the Flowable.
 */
package com.talrolor.audio.ui.list;

import com.talrolor.audio.api.AudioApi;
import com.talrolor.audio.bean.AudioIndexBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class OpusListModel implements OpusListContract.Model {
    @Override
    public Flowable<Result<AudioIndexBean>> getArticlesData(String id) {
        // Only a Flowable is built here. The presenter starts the request by subscribing.
        return Networks.getInstance().configRetrofit(AudioApi.class)
                .getArticlesData(id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
