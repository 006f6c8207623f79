/*
 * Fetches one help consultation by id through FeedBackApi and returns the request as a Flowable
 * with the shared RxSchedulerHelper transformer applied; subscribing is left to the presenter.
 */
package com.talrolor.talrolor_feedback.ui.helpdetail;

import com.talrolor.talrolor_feedback.api.FeedBackApi;
import com.talrolor.talrolor_feedback.bean.HelpConsultationDetailEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class HelpConsultationDetailModel implements HelpConsultationDetailContract.Model {
    private FeedBackApi mFeedBackApi;

    public HelpConsultationDetailModel() {
        // The API client is obtained from Networks once for each model instance.
        mFeedBackApi = Networks.getInstance().configRetrofit(FeedBackApi.class);
    }

    @Override
    public Flowable<Result<HelpConsultationDetailEntity>> helpConsultationDetail(int id) {
        return mFeedBackApi.helpConsultationDetail(id).compose(RxSchedulerHelper.getScheduler());
    }
}
