/*
 * Runs the feature-images request for a venue and forwards its outcome to the view. The loading
 * state starts first; on success the records list goes to getCharacteristicImages, on failure the
 * error message goes to toastShort, and hideLoading runs at the end through onFinish. Each
 * callback checks mView for null, so a response that arrives with no view is ignored.
 */
package com.talrolor.venue.activity.characteristic;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;

import java.util.List;

public class CharacteristicImagesPresenter extends CharacteristicImagesContract.Presenter {

    @Override
    void getCharacteristicImages(String params) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // bindToLifecycle from the view is applied before subscribing, which ties the
            // subscription to that view's lifecycle.
            mModel.getCharacteristicImages(params)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<CharacteristicImagesBean>>>() {

                        @Override
                        protected void onSuccess(TicketResult<List<CharacteristicImagesBean>> tResult) {
                            // Only the records list is passed on; the view handles a null or empty
                            // list itself by showing the empty state.
                            if (mView != null)
                                mView.getCharacteristicImages(tResult.getData().getRecords());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null)
                                mView.hideLoading();
                        }
                    });
        }

    }

}
