/*
 * Adapts FeedBackApi to FeedbackContract.Model for the feedback screen. Each of the three methods
 * passes its argument to the matching API call and applies RxSchedulerHelper.getScheduler() to the
 * returned Flowable, with no other logic, so the presenter gets a stream it can subscribe to
 * directly.
 */
package com.talrolor.talrolor_feedback.ui;

import com.talrolor.talrolor_feedback.api.FeedBackApi;
import com.talrolor.talrolor_feedback.bean.FeedbacksBean;
import com.talrolor.talrolor_feedback.bean.QuestionsTypeBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.model.UpLoadEntity;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;

public class FeedbackModel implements FeedbackContract.Model {
    /**
     * Obtained from the Networks singleton when the model is constructed, then reused for every
     * request this model makes.
     */
    private FeedBackApi mFeedBackApi= Networks.getInstance().configRetrofit(FeedBackApi.class);
    @Override
    public Flowable<Result<UpLoadEntity>> uploadFile(List<MultipartBody.Part> files) {
        return mFeedBackApi.uploadFile(files).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<QuestionsTypeBean>> questionsType() {
        return mFeedBackApi.questionsType().compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> feedback(FeedbacksBean bean) {
        return mFeedBackApi.feedback(bean).compose(RxSchedulerHelper.getScheduler());
    }
}
