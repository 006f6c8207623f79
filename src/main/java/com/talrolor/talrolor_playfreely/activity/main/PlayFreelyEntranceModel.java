/*
 * Maps both contract calls onto PlayFreelyApi through the shared Retrofit instance. Each result
 * passes through RxSchedulerHelper's scheduler transform before it is returned. Neither method
 * subscribes, so a request starts only when the presenter subscribes.
 */
package com.talrolor.talrolor_playfreely.activity.main;

import com.talrolor.talrolor_playfreely.api.PlayFreelyApi;
import com.talrolor.talrolor_playfreely.entity.MenuEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyListEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class PlayFreelyEntranceModel implements PlayFreelyEntranceContract.Model {

    @Override
    public Flowable<Result<List<MenuEntity>>> playFreelyTypes() {
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class).playFreelyTypes().compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<List<PlayFreelyListEntity>>> playFreelyLists(int id) {
        // id is forwarded unchanged to the API call of the same name.
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class).playFreelyLists(id).compose(RxSchedulerHelper.getScheduler());
    }
}
