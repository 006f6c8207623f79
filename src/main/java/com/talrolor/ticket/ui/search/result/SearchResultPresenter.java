/*
 * Runs one activity search request and routes its outcome to the fragment. Whether the requested
 * page is ApiConfig.pageStart decides each branch. The start page shows the loading view, reports
 * results through getActivities and reports failures through getActivitiesFail. Other pages report
 * through getActivitiesLoadMore or a toast.
 */
package com.talrolor.ticket.ui.search.result;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.ticket.api.ApiConfig;
import com.talrolor.ticket.bean.ActivityItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  @描述：    逻辑层
 */
public class SearchResultPresenter extends SearchResultContract.Presenter {


    @Override
    void getActivities(String keyWord, int page) {

        if(mView != null&&page == ApiConfig.pageStart) {
            mView.showLoading();
        }

        if (mModel != null) {

            // The subscription is tied to the fragment's lifecycle through bindToLifecycle.
            mModel.getActivities(keyWord,page)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<ActivityItemBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<ActivityItemBean>> tResult) {

                            // A response with no data body becomes an empty list with pages equal
                            // to the requested page. The fragment reads that as the end: an empty
                            // start page shows its empty view, and a later one turns off load
                            // more.
                            if(tResult.getData()!=null){
                                if(page == ApiConfig.pageStart){
                                    mView.getActivities(tResult.getData().getRecords(),tResult.getData().getPages());
                                }else {
                                    mView.getActivitiesLoadMore(tResult.getData().getRecords(),tResult.getData().getPages());
                                }
                            }else {
                                if(page == ApiConfig.pageStart){
                                    mView.getActivities(new ArrayList<>(),page);
                                }else {
                                    mView.getActivitiesLoadMore(new ArrayList<>(),page);
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // A failure on the first page replaces the content with the failure
                            // view; later failures show a message and stop the load-more footer,
                            // keeping the loaded items; the next pull asks for the same page again.
                            if(mView != null&&page == ApiConfig.pageStart) {
                                mView.getActivitiesFail(e.getMessage());
                            }else if (mView != null) {
                                mView.toastShort(e.getMessage());
                                // Reaches the fragment's refresh layout directly, which the
                                // contract allows because the presenter's view type is the
                                // fragment itself.
                                mView.smartRefreshLayout.finishLoadmore();
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // Calls hideLoading when the subscriber finishes. The fragment's
                            // hideLoading is empty, so the loading view stays until the fragment's
                            // success or failure handling replaces it.
                            if(mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}
