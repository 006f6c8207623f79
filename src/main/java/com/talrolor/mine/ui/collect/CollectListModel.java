/*
 * Fetches the collection tab list through a MineApi Retrofit service configured by Networks,
 * passing the fixed argument "3.0". It applies RxSchedulerHelper's scheduler transformer before
 * handing the Flowable to the presenter.
 */
package com.talrolor.mine.ui.collect;

import com.talrolor.filter.bean.FilterEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.mine.api.MineApi;

import io.reactivex.Flowable;

import java.util.List;

public class CollectListModel implements CollectListContract.Model {
    @Override
    public Flowable<Result<List<FilterEntity.SearchTitlesBean>>> getCollectionTypeList() {
        return Networks.getInstance().configRetrofit(MineApi.class)
                .getCollectTypeList("3.0")
                .compose(RxSchedulerHelper.<Result<List<FilterEntity.SearchTitlesBean>>>getScheduler());
    }
}
