/*
 * Builds the article request through the shared Networks Retrofit setup and HelperApi, and applies
 * the library's standard scheduler transformer.
 */
package com.talrolor.udesk.ui.question;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.udesk.bean.ArticlesInfoBean;
import com.talrolor.udesk.net.HelperApi;

import io.reactivex.Flowable;

public class QuestionInfoModel implements QuestionInfoContract.Model {


    @Override
    public Flowable<Result<ArticlesInfoBean>> getArticlesInfo(int id) {
        // The returned Flowable does not run on its own; the request is only sent when the
        // presenter subscribes to it.
        return Networks.getInstance()
                .configRetrofit(HelperApi.class)
                .getArticlesInfo(id)
                .compose(RxSchedulerHelper.<Result<ArticlesInfoBean>>getScheduler());
    }
}
