/*
 * MVP contract for the current-number screen. It covers three requests: send a code, check the
 * code and verify the device. The View gets a success and an error callback for each request. The
 * Model returns each request as a Flowable of TicketResult, and the Presenter is typed with
 * OldPhoneActivity as its view.
 */
package com.talrolor.mine.ui.phone.old;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import face.bean.VerifyDeviceBean;

import io.reactivex.Flowable;

public interface OldPhoneContract {

    interface View extends BaseView {
        void send_code_success(String message);
        void send_code_error(String error);

        void updatePhone_success(String message);
        void updatePhone_error(String error);

        void verifyDevice(VerifyDeviceBean bean);
        void verifyDeviceFail(String error);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult> send_code(String mobile);

        Flowable<TicketResult> updatePhone(String phone, String code);

        Flowable<TicketResult<VerifyDeviceBean>> verifyDevice(String uniqueId, String phone);
    }

    /**
     * The abstract methods are package-private, so only classes in this package, such as
     * OldPhoneActivity from onClick, can call them.
     */
    abstract class Presenter extends BasePresenter<Model, OldPhoneActivity> {
        abstract void updatePhone(String phone, String code);

        abstract void send_code(String mobile);

        abstract void verifyDevice(String uniqueId, String phone);
    }



}
