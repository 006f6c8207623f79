/*
 * Fetches one page of search results: the page and keywords are wrapped in a SearchParam for
 * HomeApi's search call, and RxSchedulerHelper's scheduler is applied to the returned Flowable.
 */
package com.talrolor.cylato.ui.search.result;

import com.talrolor.talrolor_playfreely.entity.PlayFreelyListEntity;
import com.talrolor.cylato.api.HomeApi;
import com.talrolor.cylato.ui.search.SearchParam;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class SearchModel implements SearchListContract.Model {

    @Override
    public Flowable<Result<List<PlayFreelyListEntity>>> searchList(int page, String keywords) {
        return Networks.getInstance().configRetrofit(HomeApi.class).getHomeSearch(new SearchParam(page, keywords)).compose(RxSchedulerHelper.getScheduler());

    }
}
