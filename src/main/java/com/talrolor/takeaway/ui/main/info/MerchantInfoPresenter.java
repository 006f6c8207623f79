/*
 * Loads a restaurant's details through the model and hands the returned records to the merchant
 * info view, or shows the failure message as a short toast. Nothing happens when no model is
 * attached.
 */
package com.talrolor.takeaway.ui.main.info;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.takeaway.bean.RestaurantDetailsEntity;

public class MerchantInfoPresenter extends MerchantInfoContract.Presenter{

    @Override
    void restaurantsDetails(String restaurantId,String lng,String lat,String native_lng,String native_lat,String methods,String token) {
        if (null == mModel) {
            return;
        }
        // The cast means the attached view must be a MerchantInfoFragment. Binding to its
        // lifecycle stops results once the fragment reaches the matching end of its lifecycle, and
        // the mView checks below cover a view detached before the response arrives.
        mModel.restaurantsDetails(restaurantId,lng,lat,native_lng,native_lat,methods,token)
                .compose(((MerchantInfoFragment) mView).bindToLifecycle())
                .subscribe(new TicketSubscriber<TicketResult<RestaurantDetailsEntity>>() {
                    @Override
                    protected void onSuccess(TicketResult<RestaurantDetailsEntity> infoResult) {
                        if (mView!= null)
                            mView.restaurantsDetails(infoResult.getData().getRecords());
                    }

                    @Override
                    protected void onFail(NetException e) {
                        if (mView!= null)
                            mView.toastShort(e.getMessage());
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }
}
