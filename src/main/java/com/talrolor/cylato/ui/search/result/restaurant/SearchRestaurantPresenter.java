/*
 * Runs a search for the fragment. It shows the loading state first, then subscribes to the model's
 * Flowable bound to the view's lifecycle. A success hands the first record's default address and
 * takeaway items to the view. A failure sends the error message to toastShort.
 */
package com.talrolor.cylato.ui.search.result.restaurant;

import com.talrolor.cylato.model.KeyWordsEntity;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class SearchRestaurantPresenter extends SearchRestaurantContract.Presenter {


    @Override
    void search_dataList(String keyWord, int type, String addressId, int current) {
        // Switches the fragment to its load-state display before the request starts.
        if (mView!=null){
            mView.showLoadSir();
        }
        if (mModel!=null){
            mModel.search_dataList(keyWord, type, addressId, current)
                    .compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<List<KeyWordsEntity>>>() {
                @Override
                protected void onSuccess(TicketResult<List<KeyWordsEntity>> data) {
                    // The view may be gone by the time the response arrives, so nothing is drawn
                    // then.
                    if (mView==null){
                        return;
                    }
                    // A null record list leaves the screen as it was; an empty one shows the
                    // empty state.
                    if (data.getData().getRecords() ==null){
                        return;
                    }
                    if (data.getData().getRecords().isEmpty()){
                        // Passing nulls makes the view keep its address and show the empty state.
                        mView.search_dataList(null, null);
                        return;
                    }
                    // Only the first record is used; any further records are ignored.
                    KeyWordsEntity keyWordsEntity = data.getData().getRecords().get(0);
                    mView.search_dataList(keyWordsEntity.getDefault_address(),keyWordsEntity.getTakeAway_items());
                }

                @Override
                protected void onFail(NetException e) {
                    if (mView!=null){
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
