/*
 * Declares the phone-login MVP contract. It lists the View callbacks LoginByPhoneActivity
 * implements, the Model requests that return Flowable streams of TicketResult, and an abstract
 * Presenter typed on that Model and activity. Each Presenter method has a Model request with the
 * same name and parameters.
 */
package com.talrolor.login.ui.phone;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.ticket.net.TicketResult;

import face.bean.VerifyDeviceBean;

import io.reactivex.Flowable;

public interface LoginByPhoneContract {
    interface View extends BaseView {
        void send_login_code(String msg);

        void send_code_error(String msg);

        void login(String msg, UserInfoEntity entity);

        void verifyDevice(VerifyDeviceBean bean);

        /**
         * status true lets the view start the captcha; when it is false, msg is the text to show.
         */
        void getSendCodeStatus(boolean status,String msg);
    }

    interface Model extends BaseModel {
        /**
         * token carries the captcha result that the activity received.
         */
        Flowable<TicketResult> send_login_code(String phone, String token);

        Flowable<TicketResult<UserInfoEntity>> login(String phone, String code, String deviceId);

        Flowable<TicketResult<VerifyDeviceBean>> verifyDevice(String deviceId, String phone);

        Flowable<TicketResult> getSendCodeStatus(String phone);
    }

    abstract class Presenter extends BasePresenter<Model, LoginByPhoneActivity> {
        abstract void send_login_code(String phone, String token);

        abstract void login(String phone, String code, String deviceId);

        abstract void verifyDevice(String deviceId, String phone);

        abstract void getSendCodeStatus(String phone);
    }
}
