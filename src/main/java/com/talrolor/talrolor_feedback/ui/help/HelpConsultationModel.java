/*
 * Implements the help model by forwarding each request to FeedBackApi and applying
 * RxSchedulerHelper.getScheduler() to the resulting Flowable; it keeps no other state.
 */
package com.talrolor.talrolor_feedback.ui.help;

import com.talrolor.talrolor_feedback.api.FeedBackApi;
import com.talrolor.talrolor_feedback.bean.HelpConsultationDetailEntity;
import com.talrolor.talrolor_feedback.bean.HelperBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class HelpConsultationModel implements HelpConsultationContract.Model {
    /**
     * Created from the Networks singleton with the same API interface the feedback model uses.
     */
    private FeedBackApi mFeedBackApi= Networks.getInstance().configRetrofit(FeedBackApi.class);
    @Override
    public Flowable<Result<List<HelperBean>>> helps() {
        return mFeedBackApi.helps().compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<HelpConsultationDetailEntity>> helpConsultationDetail(int id) {
        // The id is passed through unchanged; it comes from the tapped HelperBean in the activity.
        return mFeedBackApi.helpConsultationDetail(id).compose(RxSchedulerHelper.getScheduler());
    }
}
