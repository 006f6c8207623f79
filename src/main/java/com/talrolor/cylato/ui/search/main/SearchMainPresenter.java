/*
 * Fetches hot search keywords for whichever SearchMainContract.View it is bound to and hands the
 * records list back through that view's get_search_keywords.
 */
package com.talrolor.cylato.ui.search.main;

import com.talrolor.cylato.model.KeyWordsBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class SearchMainPresenter extends SearchMainContract.Presenter {

    @Override
    void get_search_keywords() {
        // Nothing happens if no model is attached. The request is bound to the view's lifecycle,
        // and onSuccess still checks mView before calling back. Failure and completion are
        // ignored, so the view's hot section stays as it was on error.
        if (mModel!=null){
            mModel.get_search_keywords()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<KeyWordsBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<KeyWordsBean>> t) {
                            if (mView != null) {
                                // The view receives getRecords() of the response data, not the
                                // data object itself.
                                mView.get_search_keywords(t.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {

                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }
}
