/*
 * Fetches the grouped feature images for a venue id through the get_venue_feature_tags call of the
 * PlayFreelyApi Retrofit service obtained from Networks. It then applies the shared scheduler
 * transform from RxSchedulerHelper. Nothing is requested until the presenter subscribes to the
 * returned Flowable.
 */
package com.talrolor.talrolor_playfreely.activity.characteristic;

import com.talrolor.talrolor_playfreely.api.PlayFreelyApi;
import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class CharacteristicImagesModel implements CharacteristicImagesContract.Model {

    @Override
    public Flowable<Result<List<CharacteristicImagesBean>>> getCharacteristicImages(int venue_id) {
        return Networks.getInstance()
                .configRetrofit(PlayFreelyApi.class)
                .get_venue_feature_tags(venue_id)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
