/*
 * Runs the search for FoodSearchListFragment: it shows loading, subscribes to the model's Flowable
 * bound to the view's lifecycle, and forwards the records on success or the error message on
 * failure. Both callbacks check mView first, so a detached view gets nothing.
 */
package com.talrolor.takeaway.ui.search.detail.resultlist;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;

import java.util.List;

public class FoodSearchListPresenter extends FoodSearchListContract.Presenter {

    @Override
    void search_dataList(String restaurant_id, String key_word, String delivery_address_id, int status, String mSelect_date, String mSelect_time) {
        // Loading is shown before the request; the view leaves it through its own success or
        // failure page.
        if (mView != null) mView.showLoading();
        if (mModel != null) {
            mModel.search_dataList(restaurant_id,key_word,delivery_address_id,status,mSelect_date,mSelect_time)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<RestaurantFoodEntity>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<RestaurantFoodEntity>> listTicketResult) {
                            // The records are read from the result's data and passed as a raw List
                            // to fit the View signature; a null data throws before the view is
                            // told.
                            if (mView != null) mView.search_dataList((List) listTicketResult.getData().getRecords());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // The fragment ignores this message and shows its generic failure
                            // page.
                            if (mView != null) mView.toastShort(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }
}
