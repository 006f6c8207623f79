/*
 * Defines the cancellation-code screen's MVP roles. The model has two requests, one sending an SMS
 * code to a phone and one submitting the code to cancel the account. The view has a success
 * callback and an error callback for each request, and the presenter is typed to
 * LogOutSendCodeActivity.
 */
package com.talrolor.mine.ui.sendcode;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public interface LogOutSendCodeContract {
    interface View extends BaseView {
        void logout_success(String data);

        void logout_error(String error);

        void send_logout_code(String data);

        void send_code_error(String error);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<JsonObject>> logout(String code);

        Flowable<TicketResult> send_logout_code(String phone);
    }

    abstract class Presenter extends BasePresenter<Model, LogOutSendCodeActivity> {
        abstract void logout(String code);

        abstract void send_logout_code(String phone);

    }
}
