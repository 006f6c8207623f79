/*
 * Fetches one page of play-list entries for a category through the PlayFreelyApi service that the
 * shared Networks instance builds.
 */
package com.talrolor.talrolor_playfreely.activity.classify;

import com.talrolor.talrolor_playfreely.api.PlayFreelyApi;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyListEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class ClassifyModel implements ClassContract.Model {

    @Override
    public Flowable<Result<List<PlayFreelyListEntity>>> playFreelyList(int id, int place, String longitude, String latitude, int page) {
        // The scheduler transformer is applied once here, so the presenter subscribes to a stream
        // already set up.
        return Networks.getInstance()
                .configRetrofit(PlayFreelyApi.class)
                .playFreelyListsById(id,place,longitude,latitude,page)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
