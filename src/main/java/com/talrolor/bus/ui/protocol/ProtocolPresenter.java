/*
 * Submits a booking order and turns the reply into the view's putBookOrder callback. It shows the
 * loading dialog first, then binds the request to the view's lifecycle. A reply with data yields
 * the order id and number. Failures are shown as a short toast, and onFinish hides the dialog.
 */
package com.talrolor.bus.ui.protocol;

import com.talrolor.bus.bean.BookBusBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.google.gson.JsonObject;

public class ProtocolPresenter extends ProtocolContract.Presenter {

    @Override
    void putBookOrder(BookBusBean bookBusBean) {
        if (mView != null){
            // The dialog shown here is dismissed in onFinish; BookProtocolActivity also hides it
            // in onDestroy.
            mView.showLoading();
        }

        if (mModel != null){
            mModel.putBookOrder(bookBusBean)
                    .compose(mView.<Result<JsonObject>>bindToLifecycle())
                    .subscribe(new MySubscriber<Result<JsonObject>>() {
                        @Override
                        protected void onSuccess(Result<JsonObject> result) {
                            JsonObject jsonObject = result.getData();
                            // A reply with null data ends without any putBookOrder callback, so
                            // the screen stays on the policy page.
                            if (jsonObject != null){
                                // Both keys are required: JsonObject.get returns null for a
                                // missing key, and calling getAsString on that null would throw
                                // inside onSuccess.
                                String order_id = jsonObject.get("order_id").getAsString();
                                String order_no = jsonObject.get("order_no").getAsString();
                                if (mView != null) mView.putBookOrder(order_id, order_no);
                            }
                        }

                        @Override
                        protected void onFail(NetError e) {
                            if (mView != null){
                                // The message reaches the user through BookProtocolActivity's
                                // toastShort; the booking data is kept, so accept can be pressed
                                // again.
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null){
                                mView.hideLoading();
                            }
                        }
                    });

        }
    }
}
