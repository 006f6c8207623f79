/*
 * Builds the Retrofit call for one page of notices and applies the shared scheduler transformer
 * before handing it to the presenter.
 */
package com.talrolor.notice.ui.list;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.notice.api.NoticeApi;
import com.talrolor.notice.bean.NoticeBean;

import io.reactivex.Flowable;

import java.util.List;

public class NoticeListModel implements NoticeListContract.Model {


    @Override
    public Flowable<Result<List<NoticeBean>>> getNoticeList(int page, int typeId, String search_title) {
        // A positive type id filters by category; 0, as in search mode, uses the variant without
        // type_id.
        if (typeId > 0) {
            return Networks.getInstance().configRetrofit(NoticeApi.class).getNotice_list(typeId, page, search_title).compose(RxSchedulerHelper.getScheduler());
        }

        return Networks.getInstance().configRetrofit(NoticeApi.class).getNotice_list(page, search_title).compose(RxSchedulerHelper.getScheduler());
    }

}
