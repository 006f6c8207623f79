/*
 * Drives the activity-list screen by asking the model for the header data and for pages of
 * activities, then sending each outcome to the view. Each request is bound to the view's lifecycle
 * before subscribing. TicketSubscriber splits the result into onSuccess, onFail and onFinish. The
 * list request uses the page number to decide whether the view replaces its list or appends to it.
 */
package com.talrolor.ticket.ui.list;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.ticket.api.ApiConfig;
import com.talrolor.ticket.bean.ActivityItemBean;
import com.talrolor.ticket.bean.ListHeaderBean;

import java.util.ArrayList;
import java.util.List;

public class ActivityPresenter extends ActivityContract.Presenter {

    @Override
    void getIndexData() {
        // Without a model nothing is requested, and the view gets no callback at all.
        if (mModel != null){
            mModel.getIndexData()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<ListHeaderBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<ListHeaderBean> listHeaderBeanTicketResult) {
                            // A response that carries no data is reported to the view as a
                            // failure, the same way a network error is.
                            if (listHeaderBeanTicketResult.getData() != null){
                                mView.getIndexData(listHeaderBeanTicketResult.getData().getRecords());
                            }else {
                                mView.getIndexDataFail();
                            }
                        }

                        @Override
                        protected void onFinish() {

                        }

                        @Override
                        protected void onFail(NetException ex) {
                            if (mView != null){
                                mView.getIndexDataFail();
                            }
                        }
                    });
        }
    }

    @Override
    void getActivities(String dataStart, String dataEnd, int pageNum) {
        if (mModel != null){
            mModel.getActivities(dataStart, dataEnd, pageNum)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<ActivityItemBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<ActivityItemBean>> listTicketResult) {
                            if (listTicketResult.getData() != null){
                                // The first page (ApiConfig.pageStart) goes to getActivities so
                                // the view rebuilds its list, and any other page number goes to
                                // getActivitiesLoadMore to be appended. The view is cast to
                                // ActivityMain, so it must be that class.
                                if (pageNum == ApiConfig.pageStart) {
                                    ((ActivityMain)mView).getActivities(listTicketResult.getData().getRecords(), listTicketResult.getData().getPages());
                                }else {
                                    ((ActivityMain)mView).getActivitiesLoadMore(listTicketResult.getData().getRecords(), listTicketResult.getData().getPages());
                                }
                            }else {
                                // With no data the view still gets an empty list, which keeps the
                                // refresh/load-more split, and the requested page number is passed
                                // in the slot that normally holds the page count.
                                if (pageNum == ApiConfig.pageStart){
                                    ((ActivityMain)mView).getActivities(new ArrayList<>(), pageNum);
                                }else {
                                    ((ActivityMain)mView).getActivitiesLoadMore(new ArrayList<>(), pageNum);
                                }
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // Only the list request hides the loading indicator; the index
                            // request's onFinish does nothing.
                            if (mView != null){
                                mView.hideLoading();
                            }
                        }

                        @Override
                        protected void onFail(NetException ex) {
                            if (mView != null){
                                // The network error's message is passed as-is for the view to
                                // display.
                                mView.getActivitiesFail(ex.getMessage());
                            }
                        }
                    });
        }
    }
}
