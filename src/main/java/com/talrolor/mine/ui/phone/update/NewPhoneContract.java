/*
 * MVP contract for the new-number screen. It has the same send-code and update-phone pair as the
 * old screen, without the device check. Each request has a paired success and error callback, the
 * Model returns each as a Flowable of TicketResult, and the Presenter is typed with
 * NewPhoneActivity as its view.
 */
package com.talrolor.mine.ui.phone.update;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface NewPhoneContract {

    interface View extends BaseView {
        void send_code_success(String message);
        void send_code_error(String error);

        void updatePhone_success(String message);
        void updatePhone_error(String error);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult> send_code(String mobile);

        Flowable<TicketResult> updatePhone(String phone, String code);

    }

    /**
     * The abstract methods are package-private, and NewPhoneActivity calls them from onClick once
     * its input checks pass.
     */
    abstract class Presenter extends BasePresenter<Model, NewPhoneActivity> {
        abstract void updatePhone(String phone, String code);

        abstract void send_code(String mobile);

    }



}
