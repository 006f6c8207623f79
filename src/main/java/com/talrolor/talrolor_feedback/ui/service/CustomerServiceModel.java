/*
 * Requests the customer service list from FeedBackApi and returns it as a Flowable with the shared
 * RxSchedulerHelper transformer applied; the presenter does the subscribing.
 */
package com.talrolor.talrolor_feedback.ui.service;

import com.talrolor.talrolor_feedback.api.FeedBackApi;
import com.talrolor.talrolor_feedback.bean.CustomerServiceBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

import java.util.List;

public class CustomerServiceModel implements CustomerServiceContract.Model {
    private FeedBackApi mFeedBackApi;

    public CustomerServiceModel(){
        // One API client is obtained from Networks for each model instance.
        mFeedBackApi= Networks.getInstance().configRetrofit(FeedBackApi.class);
    }

    @Override
    public Flowable<Result<List<CustomerServiceBean>>> service() {
        return mFeedBackApi.customerService().compose(RxSchedulerHelper.getScheduler());
    }
}
