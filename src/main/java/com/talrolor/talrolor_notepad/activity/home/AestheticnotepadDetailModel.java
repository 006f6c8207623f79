/*
 * Implements the contract's model by getting the `NotepadApi` Retrofit service from the `Networks`
 * singleton on each call. It applies `RxSchedulerHelper`'s scheduler transformer to the returned
 * Flowable.
 */
package com.talrolor.talrolor_notepad.activity.home;

import com.talrolor.talrolor_notepad.api.NotepadApi;
import com.talrolor.talrolor_notepad.bean.NotepadEntity;
import com.talrolor.filter.bean.FilterEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class AestheticnotepadDetailModel implements AestheticnotepadContract.Model {

    @Override
    public Flowable<Result<List<NotepadEntity>>> notepadList(String filter, int page) {
        // The API takes the page before the filter, the reverse of this method's parameter order.
        return Networks.getInstance().configRetrofit(NotepadApi.class)
                .notepadList(page, filter)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<FilterEntity>> notepadFilter() {
        return Networks.getInstance().configRetrofit(NotepadApi.class)
                .notepadFilter()
                .compose(RxSchedulerHelper.getScheduler());
    }
}
