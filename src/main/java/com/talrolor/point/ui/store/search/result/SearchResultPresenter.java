/*
 * Loads one page of search results from the model and hands the result to the view, bound to the
 * view's lifecycle. The page number chooses the route: page 1 goes to getList and getListFail, and
 * later pages go to getListLoadMore and toastShort. The loading state is shown only for page 1,
 * and onFinish hides it after success or failure.
 */
package com.talrolor.point.ui.store.search.result;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.point.bean.PointStoreBean;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPresenter extends SearchResultContract.Presenter{

    @Override
    void getList(String id, final int page) {
        // Only the first page shows the full loading state; later pages use the load-more footer
        // instead.
        if (mView != null && page==1) {
            mView.showLoading();
        }

        if (mModel != null) {
            mModel.getList(id,page)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<PointStoreBean>>>() {
                                   @Override
                                   protected void onSuccess(TicketResult<List<PointStoreBean>> data) {
                                       if (data.getData() != null) {
                                           // getRecords holds this page's items and getPages holds
                                           // the total page count.
                                           if (page == 1)
                                               mView.getList(data.getData().getRecords(), data.getData().getPages());
                                           else
                                               mView.getListLoadMore(data.getData().getRecords(),data.getData().getPages());
                                       }else {

                                           // With null data, an empty list is sent and page is
                                           // passed as the page count. For example, page 2 gives
                                           // getListLoadMore(empty, 2), and the view sees pages ==
                                           // page and stops loading more.
                                           if (page == 1)
                                               mView.getList(new ArrayList<>(), page);
                                           else
                                               mView.getListLoadMore(new ArrayList<>(), page);
                                       }
                                   }

                                   @Override
                                   protected void onFail(NetException e) {
                                       // A page 1 failure replaces the grid with the failure
                                       // state; later failures only go to toastShort.
                                       if (mView != null && page==1) {
                                           mView.getListFail(e.getMessage());
                                       } else if (mView != null)
                                           mView.toastShort(e.getMessage());
                                   }

                                   @Override
                                   protected void onFinish() {
                                       if (mView != null) {
                                           mView.hideLoading();
                                       }
                                   }
                               }
                    );
        }

    }
}
