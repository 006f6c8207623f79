/*
 * Fetches the notice tab list through a Retrofit service that is built once in the constructor.
 */
package com.talrolor.notice.ui.main;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.notice.api.NoticeApi;
import com.talrolor.notice.bean.TabBean;

import io.reactivex.Flowable;

import java.util.List;

public class NoticeMainModel implements NoticeMainContract.Model {
    private NoticeApi busApi;

    public NoticeMainModel() {
        busApi = Networks.getInstance().configRetrofit(NoticeApi.class);
    }


    @Override
    public Flowable<Result<List<TabBean>>> get_tab() {
        // Callers get the stream already composed with the shared scheduler transformer, so the
        // presenter adds no threading of its own.
        return busApi.get_tab().compose(RxSchedulerHelper.getScheduler());
    }
}
