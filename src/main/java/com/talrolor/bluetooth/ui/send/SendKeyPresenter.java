/*
 * Runs the password-send request. It shows a loading dialog, subscribes to the model's stream,
 * pulls the "key" string out of the response records and hands it to the view. A failure shows its
 * message as a short toast, and the finish callback hides the dialog. Each call on the view is
 * guarded by a null check, so a detached view is skipped.
 */
package com.talrolor.bluetooth.ui.send;

import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class SendKeyPresenter extends SendKeyContract.Presenter {

    @Override
    void sendKeyByPassword(String id) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.sendKeyByPassword(id)
                    .subscribe(new MySubscriber<TicketResult<JsonObject>>() {
                        @Override
                        protected void onSuccess(TicketResult<JsonObject> data) {
                            JsonObject jObject = data.getData().getRecords();
                            // A null records object ends the success path without any call on the
                            // view.
                            if (jObject != null) {
                                JsonElement jsonS = jObject.get("key");
                                // The field is read as plain text: a records object of
                                // {"key":"ab12"} gives "ab12" to the view.
                                String key = jsonS.getAsString();
                                if (mView != null) {
                                    mView.sendKeyByPassword(key);
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }
}
