/*
 * Presenter for the points store. It runs the index and list requests through the model and passes
 * each result to PointStoreActivity. The index load uses the screen's full loading state: success
 * goes to getPointStoreIndex and failure to toastShort. List loads use a load dialog, and success
 * is routed by page number, either replacing the grid or appending to it. Every request is bound
 * to the activity lifecycle through a cast of mView, and each callback checks that mView is still
 * set.
 */
package com.talrolor.point.ui.store;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.point.bean.PointStoreBean;
import com.talrolor.point.bean.PointStoreIndexBean;

import java.util.List;

public class PointStorePresenter extends PointStoreContract.Presenter {

    @Override
    void getPointStoreIndex() {
        // In the activity this shows the full-screen loading state, not the load dialog.
        if (mView != null) mView.showLoading();
        if (mModel != null) {
            // bindToLifecycle ends the request when the activity is destroyed; the contract
            // already fixes mView to PointStoreActivity.
            mModel.getPointStoreIndex().compose(((PointStoreActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<PointStoreIndexBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<PointStoreIndexBean> result) {
                            if (mView != null) mView.getPointStoreIndex(result.getData().getRecords());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // Index errors go to toastShort, which the activity shows as the
                            // failed-state page.
                            if (mView != null) mView.toastShort(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) mView.hideLoading();
                        }
                    });
        }


    }

    @Override
    void getPointStoreList(String id, String searchText, int page) {
        // The dialog opened here is closed in onFinish and again in the activity's failure
        // callback.
        if (mView != null) mView.showLoadDialog();
        if (mModel != null) {
            mModel.getPointStoreList(id, searchText, page)
                    .compose(((PointStoreActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<PointStoreBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<PointStoreBean>> result) {
                            if (mView != null) {

                                // The page that was asked for picks the callback. A refresh sends
                                // 1 and replaces the grid; a load-more from page 1 sends 2 and
                                // appends.
                                if (page == 1) {
                                    ((PointStoreActivity) mView).getPointStoreList(result.getData().getRecords());
                                } else {
                                    ((PointStoreActivity) mView).getPointStoreListMore(result.getData().getRecords());
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // Any page's failure goes to the same handler, which ends the
                            // indicators and shows the error layout.
                            if (mView != null)
                                mView.getPointStoreListFail(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) mView.hideLoadDialog();
                        }
                    });
        }

    }
}
