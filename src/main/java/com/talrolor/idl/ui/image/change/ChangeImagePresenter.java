/*
 * Uploads the chosen photo: shows the view's upload dialog, wraps the base64 string in
 * UpdateImage, subscribes with the view's lifecycle binding and routes the outcome to
 * updateImageSuccess or updateImageFail.
 */
package com.talrolor.idl.ui.image.change;

import com.talrolor.idl.model.UpdateImage;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class ChangeImagePresenter extends ChangeImageContract.Presenter {
    @Override
    void updateImage(String image2Base64) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.updateImage(new UpdateImage(image2Base64))
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult ticketResult) {
                            // The response body is ignored, since reaching onSuccess is enough for
                            // the view to cache the image and close.
                            mView.updateImageSuccess();
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // This error message is the text ChangeFail ends up showing.
                            mView.updateImageFail(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }
}
