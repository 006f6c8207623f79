/*
 * Loads the current identity photo: shows the view's loading dialog, subscribes to the model's
 * request tied to the view's lifecycle binding, and hands the record's image string and tips to
 * the view, or a message to its toast.
 */
package com.talrolor.idl.ui.image;

import com.talrolor.idl.model.ImageBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class ImagePresenter extends ImageContract.Presenter {
    @Override
    void getImage() {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getImage()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<ImageBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<ImageBean> imageBeanTicketResult) {
                            // The image and tips sit two levels down, in data and then records,
                            // and each level is checked before it is read.
                            if (imageBeanTicketResult.getData()!=null){
                                if (imageBeanTicketResult.getData().getRecords()!=null){
                                    mView.getImage(imageBeanTicketResult.getData().getRecords().getImageUrl(),imageBeanTicketResult.getData().getRecords().getTips());
                                }
                            }else {
                                mView.toastShort("");
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // toastShort on this view also closes the loading dialog, so the
                                // failure path ends the spinner here.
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
