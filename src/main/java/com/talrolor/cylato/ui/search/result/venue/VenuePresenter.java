/*
 * Presents venue search results and venue types, taking data from the model and handing it to the
 * view. initData shows the loading state, then asks getData for page 1. getData subscribes through
 * the fragment's lifecycle binding, so the request is dropped when that view's lifecycle ends.
 * Page 1 goes to refreshData and later pages go to loadMoreData. Any failure is shown as a short
 * toast. mView is cast to VenueFragment, so the view must be that class.
 */
package com.talrolor.cylato.ui.search.result.venue;

import com.talrolor.cylato.model.KeyWordsEntity;
import com.talrolor.library.model.VenueTypeBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class VenuePresenter extends VenueContract.Presenter {

    /**
     * Record count of the latest successful keyword page, or 0 when the records list is null.
     */
    int dataSize = 0;

    @Override
    void initData(String key_word, int type, int order, double slatitude, double slongitude, String area_id,
                  String tag_id, String start_time, String end_time) {
        if (mView != null) {
            mView.showLoadSir();
        }
        // Always starts at page 1, so the first result goes through refreshData rather than
        // loadMoreData.
        getData(key_word, type, 1, order, slatitude, slongitude, area_id, tag_id, start_time, end_time);
    }

    @Override
    void getData(String key_word, int type, int page, int order, double slatitude, double slongitude, String area_id, String tag_id,
                 String start_time, String end_time) {
        if (mModel != null) {
            // The cast to VenueFragment supplies bindToLifecycle, which ties this subscription to
            // the fragment's lifecycle.
            mModel.getKeyWordsList(key_word, type, page, order, slatitude, slongitude,
                    area_id, tag_id, start_time, end_time)
                    .compose(((VenueFragment) mView).<TicketResult<List<KeyWordsEntity>>>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<KeyWordsEntity>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<KeyWordsEntity>> result) {
                            // Assumes getData() is never null; only the records list is checked.
                            dataSize = result.getData().getRecords() != null ? result.getData().getRecords().size() : 0;
                            // Page 1 replaces the shown data, and any other page number is treated
                            // as more data to append.
                            if (page == 1) {
                                // A null records list skips the view call entirely, unlike an
                                // empty one.
                                if (mView != null && result.getData().getRecords() != null) {
                                    // An empty record list hands the view null, which ends its
                                    // refresh.
                                    mView.refreshData(result.getData().getRecords().isEmpty() ? null : result.getData().getRecords().get(0));
                                }
                            } else {
                                if (mView != null && result.getData().getRecords() != null) {
                                    // As with page 1, only the first record is passed on, and an
                                    // empty list hands the view null.
                                    mView.loadMoreData(result.getData().getRecords().isEmpty() ? null : result.getData().getRecords().get(0));
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // Shows the exception message as a toast; loading or refresh state
                                // is not reset here.
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

    @Override
    void getVenueType(String area_id) {
        if (mModel != null) {
            mModel.getVenueType(area_id).compose(((VenueFragment) mView).<TicketResult<VenueTypeBean>>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<VenueTypeBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<VenueTypeBean> result) {
                            if (mView != null) {
                                // Passes the records list straight to the view without a null
                                // check.
                                mView.getVenueType(result.getData().getRecords());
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

                        }
                    });
        }
    }
}
