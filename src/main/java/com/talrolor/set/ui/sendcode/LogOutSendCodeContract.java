/*
 * Defines the MVP contract for the cancellation screen. The view gets separate success and error
 * callbacks for the logout request and the code request. The activity calls the presenter's
 * package-private methods. The model returns Flowables of server Result objects for the presenter
 * to subscribe to.
 */
package com.talrolor.set.ui.sendcode;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public interface LogOutSendCodeContract {
    interface View extends BaseView {
        void logout_success(String result);

        void logout_error(String result);

        void send_logout_code(String result);

        void send_code_error(String result);
    }

    /**
     * Typed to the concrete activity so the presenter can cast mView to it for bindToLifecycle.
     */
    abstract class Presenter extends BasePresenter<Model, LogOutSendCodeActivity> {
        abstract void logout(String sms_code);

        abstract void send_logout_code(String phone);
    }

    interface Model extends BaseModel {
        Flowable<Result<JsonObject>> logout(String sms_code);

        Flowable<Result> send_logout_code(String phone);
    }
}
