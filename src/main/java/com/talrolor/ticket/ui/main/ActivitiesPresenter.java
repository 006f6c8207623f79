/*
 * Connects ActivitiesModel to ActivityListActivity. It requests the header data and pages of
 * activities, binds each stream to the view's lifecycle, and maps TicketSubscriber's onSuccess,
 * onFail and onFinish callbacks onto view methods. For the list, the page number decides whether
 * the result replaces the shown items or is appended to them.
 */
package com.talrolor.ticket.ui.main;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.ticket.api.ApiConfig;
import com.talrolor.ticket.bean.ActivityItemBean;
import com.talrolor.ticket.bean.ListHeaderBean;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesPresenter extends ActivitiesContract.Presenter {

    @Override
    void getIndexData() {
        // No model means no request and no callback to the view.
        if (mModel != null){
            mModel.getIndexData()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<ListHeaderBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<ListHeaderBean> listHeaderBeanTicketResult) {
                            // Missing data in an otherwise successful response is treated like a
                            // network failure.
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
                                // Page ApiConfig.pageStart goes to getActivities, which rebuilds
                                // the list, and every later page goes to getActivitiesLoadMore,
                                // which appends. mView is cast to ActivityListActivity, which
                                // matches the type the contract binds.
                                if (pageNum == ApiConfig.pageStart) {
                                    ((ActivityListActivity)mView).getActivities(listTicketResult.getData().getRecords(), listTicketResult.getData().getPages());
                                }else {
                                    ((ActivityListActivity)mView).getActivitiesLoadMore(listTicketResult.getData().getRecords(), listTicketResult.getData().getPages());
                                }
                            }else {
                                // When the response has no data, an empty list is still delivered
                                // along the same refresh/load-more split, with the requested page
                                // number in place of the page count.
                                if (pageNum == ApiConfig.pageStart){
                                    ((ActivityListActivity)mView).getActivities(new ArrayList<>(), pageNum);
                                }else {
                                    ((ActivityListActivity)mView).getActivitiesLoadMore(new ArrayList<>(), pageNum);
                                }
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // Only the list request hides the loading indicator; the index
                            // request's onFinish is empty.
                            if (mView != null){
                                mView.hideLoading();
                            }
                        }

                        @Override
                        protected void onFail(NetException ex) {
                            if (mView != null){
                                // The error message from NetException goes straight to the view.
                                mView.getActivitiesFail(ex.getMessage());
                            }
                        }
                    });
        }
    }
}
