/*
 * Loads one page of historical pockets through InvalidPocketsModel and routes the reply by page
 * number. The start page goes to the view's replacing callback and any other page to its appending
 * one. The loading state is shown for the start page only, so load-more keeps the list on screen.
 */
package com.talrolor.ticket.ui.pocket.invalid;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.ticket.api.ApiConfig;
import com.talrolor.ticket.bean.TicketPocketBean;

import java.util.ArrayList;
import java.util.List;

public class InvalidPocketsPresenter extends InvalidPocketsContract.Presenter {

    @Override
    void getTicketPocketList(final int page) {
        if (mView != null && page == ApiConfig.pageStart)
            mView.showLoading();
        if (mModel != null) {
            // Bound to the activity lifecycle, so a reply that arrives after the screen is
            // destroyed does not reach the casts to InvalidPocketsActivity below.
            mModel.getTicketPocketList(page)
                    .compose(((InvalidPocketsActivity) mView)
                            .<TicketResult<List<TicketPocketBean>>>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<TicketPocketBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<TicketPocketBean>> result) {
                            if (result.getData() != null) {
                                List<TicketPocketBean> data = result.getData().getRecords();

                                // page is the final parameter captured by this subscriber, so
                                // routing uses the page that was requested, not the activity's
                                // current field.
                                if (page == ApiConfig.pageStart) {
                                    ((InvalidPocketsActivity) mView).getTicketPocketList(data, result.getData().getPages());
                                } else {
                                    ((InvalidPocketsActivity) mView).getTicketPocketListLoadMore(data, result.getData().getPages());
                                }
                            } else {
                                // With null data, an empty list is passed with the requested page
                                // as the page count, which makes the activity disable load-more.
                                // For a load-more request of page 4, the activity sets its page to
                                // 4 and shows the no-more toast.
                                if (page == ApiConfig.pageStart)
                                    ((InvalidPocketsActivity) mView).getTicketPocketList(new ArrayList<TicketPocketBean>(), page);
                                else
                                    ((InvalidPocketsActivity) mView).getTicketPocketListLoadMore(new ArrayList<TicketPocketBean>(), page);
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // A load-more failure keeps page as it was: only its footer is
                            // finished and the error shown.
                            if (mView != null && page == ApiConfig.pageStart)
                                mView.toastShort(e.getMessage());
                            else if (mView != null) {
                                ((InvalidPocketsActivity) mView).refreshLayout.finishLoadmore();
                                ToastUtils.showShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }



}
