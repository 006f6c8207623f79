/*
 * Loads one page of coupon activities through the model and routes the result to the view. A
 * request for ApiConfig.pageStart goes to getActivities, and any other page goes to
 * getActivitiesLoadMore. Failures reach the view as toastShort, which also stops refresh
 * animations.
 */
package com.talrolor.ticket.ui.coupon;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.ticket.api.ApiConfig;
import com.talrolor.ticket.bean.ActivityItemBean;

import java.util.ArrayList;
import java.util.List;

public class CouponActivityListPresenter extends CouponActivityListContract.Presenter {

    @Override
    void getActivities(int page, String couponId) {
        // The loading view is requested only for page 1, so load-more requests never show it.
        if(mView != null && page == 1){
            mView.showLoading();
        }
        if(mModel != null){
            mModel.getActivities(page,couponId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<ActivityItemBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<ActivityItemBean>> response) {
                            if(response.getData() != null){
                                // The page argument, not the response, decides which view callback
                                // gets the records.
                                if(page == ApiConfig.pageStart){
                                    mView.getActivities(response.getData().getRecords(), response.getData().getPages());
                                }else{
                                    mView.getActivitiesLoadMore(response.getData().getRecords(), response.getData().getPages());
                                }
                            }else{
                                // With no data, page is sent as the page count. On a first page
                                // this makes pages equal page and disables load-more. On a
                                // load-more, say page 4, the activity moves its counter from 3 to
                                // 4, matches, and stops paging.
                                if(page == ApiConfig.pageStart){
                                    mView.getActivities(new ArrayList<>(),page);
                                }else{
                                    mView.getActivitiesLoadMore(new ArrayList<>(), page);
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}
