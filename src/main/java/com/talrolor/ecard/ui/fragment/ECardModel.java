/*
 * Builds the card API through the shared Networks Retrofit setup and returns its change-story
 * request with the common scheduler transformer applied, so callers can subscribe without choosing
 * threads themselves.
 */
package com.talrolor.ecard.ui.fragment;

import com.talrolor.ecard.api.ECardApi;
import com.talrolor.ecard.bean.ECardBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class ECardModel implements ECardContract.Model {
    @Override
    public Flowable<Result<ECardBean>> changeStory(String auth_type, String story_image) {
        return Networks.getInstance().configRetrofit(ECardApi.class).changeStory(auth_type, story_image).compose(RxSchedulerHelper.getScheduler());
    }
}
