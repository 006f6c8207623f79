/*
 * Requests one page through the model and passes the reply to the fragment. The requested page
 * decides the route. ApiConfig.pageStart goes to getActivities or getActivitiesFail, and any other
 * page goes to getActivitiesLoadMore or a toast. The full-screen loading view is shown only for
 * the first page. A reply without data becomes an empty list, so the view ends paging or shows its
 * empty state.
 */
package com.talrolor.ticket.ui.history.search.result;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.ticket.api.ApiConfig;
import com.talrolor.ticket.bean.ActivityItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * func: 搜索结果页面
 */
public class SearchResultPresenter extends SearchResultContract.Presenter {

    @Override
    void getActivities(String keyWord, int page) {
        // Later pages already show the refresh layout's load-more footer, so only the first page
        // shows the loading view.
        if (mView != null) {
            if (page == ApiConfig.pageStart) {
                mView.showLoading();
            }
        }
        // Without a model no request is made and no callback follows.
        if (mModel == null) {
            return;
        }
        //真正的调用数据请求方法，处理回调结果
        mModel.getActivities(keyWord, page)
                .compose(mView.bindToLifecycle())
                .subscribe(new TicketSubscriber<TicketResult<List<ActivityItemBean>>>() {
                    @Override
                    protected void onSuccess(TicketResult<List<ActivityItemBean>> resultEntityResult) {
                        // The records and the page count both come from the result's data object.
                        if (resultEntityResult.getData() != null) {
                            if (page == ApiConfig.pageStart) {
                                mView.getActivities(resultEntityResult.getData().getRecords(), resultEntityResult.getData().getPages());
                            } else {
                                mView.getActivitiesLoadMore(resultEntityResult.getData().getRecords(), resultEntityResult.getData().getPages());
                            }
                        } else {
                            if (page == ApiConfig.pageStart) {
                                // An empty list with the requested page as the count: on a later
                                // page this equals the view's page field, so getActivitiesLoadMore
                                // turns load-more off.
                                mView.getActivities(new ArrayList<>(), page);
                            } else {
                                mView.getActivitiesLoadMore(new ArrayList<>(), page);
                            }
                        }
                    }


                    @Override
                    protected void onFail(NetException e) {
                        // A first-page failure replaces the content with the failure view; later
                        // failures toast and stop the load-more footer, keeping the loaded list; the
                        // next pull asks for the same page again.
                        if (mView != null && page == ApiConfig.pageStart) {
                            mView.getActivitiesFail(e.getMessage());
                        } else if (mView != null) {
                            mView.toastShort(e.getMessage());
                            // Reaches the fragment's package-private field directly, which
                            // compiles because the view type is the fragment and both share this
                            // package.
                            mView.smartRefreshLayout.finishLoadmore();
                        }

                    }

                    @Override
                    protected void onFinish() {
                        // Called after the request finishes, whether it succeeded or failed.
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                });
    }

}
