/*
 * Loads one page through the model, with the subscription bound to the view's lifecycle. The start
 * page goes to the view's getActivities and any other page to getActivitiesLoadMore. Failures
 * reach the view through toastShort, and onFinish calls hideLoading.
 */
package com.talrolor.ticket.ui.history;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.ticket.api.ApiConfig;
import com.talrolor.ticket.bean.ActivityItemBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryPresenter extends HistoryContract.Presenter {


    @Override
    void getActivities(final int page) {
        // Only a request for page 1 shows the loading placeholder; load-more requests do not.
        if(mView!=null && page ==1){
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getActivities(page)
            .compose(mView.bindToLifecycle())
            .subscribe(new TicketSubscriber<TicketResult<List<ActivityItemBean>>>() {
                @Override
                protected void onSuccess(TicketResult<List<ActivityItemBean>> t) {

                    if(t.getData()!=null){
                        if(page == ApiConfig.pageStart){
                            // The second argument is the total page count from the response, which
                            // the view compares with its own page counter.
                            mView.getActivities(t.getData().getRecords(),t.getData().getPages());
                        }else {
                            mView.getActivitiesLoadMore(t.getData().getRecords(),t.getData().getPages());
                        }

                    }else {
                        // With no data, an empty list and the requested page are passed. This ends
                        // paging in both view methods: the start page equals the view's counter,
                        // and a load-more page equals the counter after its increment.
                        if(page == ApiConfig.pageStart){
                            mView.getActivities(new ArrayList<ActivityItemBean>(),page);
                        }else {
                            mView.getActivitiesLoadMore(new ArrayList<ActivityItemBean>(),page);
                        }

                    }


                }

                @Override
                protected void onFail(NetException e) {
                    if(mView!=null){
                        mView.toastShort(e.getMessage());
                    }

                }

                @Override
                protected void onFinish() {
                    if(mView!=null){
                        mView.hideLoading();
                    }

                }
            });
        }
    }

}
