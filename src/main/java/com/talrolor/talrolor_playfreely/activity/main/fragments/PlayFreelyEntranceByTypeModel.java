/*
 * Supplies the list request for one entrance type by building the PlayFreelyApi Retrofit service
 * through the shared Networks instance and returning its playFreelyLists call.
 */
package com.talrolor.talrolor_playfreely.activity.main.fragments;

import com.talrolor.talrolor_playfreely.api.PlayFreelyApi;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyListEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class PlayFreelyEntranceByTypeModel implements PlayFreelyEntranceByTypeContract.Model {


    @Override
    public Flowable<Result<List<PlayFreelyListEntity>>> playFreelyLists(int position) {
        // The argument goes straight to the API call, and the shared RxSchedulerHelper transformer
        // is applied before the presenter subscribes.
        return Networks.getInstance()
                .configRetrofit(PlayFreelyApi.class)
                .playFreelyLists(position)
                .compose(RxSchedulerHelper.<Result<List<PlayFreelyListEntity>>>getScheduler());
    }
}
