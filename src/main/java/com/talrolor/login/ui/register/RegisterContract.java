/*
 * Declares the MVP contract for registration: the View callbacks the activity implements, the
 * Presenter steps the activity calls, and the Model requests that return Flowable TicketResult
 * streams. Each Presenter method makes one matching Model call and reports through View methods,
 * so adding a step means adding an entry to all three parts.
 */
package com.talrolor.login.ui.register;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.login.bean.RegisterBean;
import com.talrolor.login.bean.WeChatRegisterBean;

import face.bean.VerifyDeviceBean;

import io.reactivex.Flowable;

public interface RegisterContract {

    /**
     * register() receives the results of both plain registration and WeChat binding.
     */
    interface View extends BaseView {
        void getSendCodeStatus(boolean success, String message);

        void register(String msg, UserInfoEntity data);

        void send_code_error(String message);

        void send_code(String message);

        void verifyDevice(VerifyDeviceBean data);

        void verifyDeviceFail(String msg);
    }

    /**
     * The view type is RegisterActivity itself rather than the View interface.
     */
    abstract class Presenter extends BasePresenter<Model, RegisterActivity> {

        /**
         * The activity passes sms_status 1 for registration and 3 for WeChat binding.
         */
        abstract void getSendCodeStatus(String phone, int sms_status);

        abstract void register(RegisterBean param);

        /**
         * certifyId receives the captcha token from the activity.
         */
        abstract void send_register_code(String phone, String certifyId);

        abstract void send_wechat_bind_code(String phone, String certifyId);

        abstract void wx_bind(WeChatRegisterBean param);

        abstract void verifyDevice(String deviceId, String phone);
    }

    interface Model extends BaseModel {
        /**
         * Raw TicketResult is used for the status and send-code calls, whose data is only
         * null-checked or read for a message.
         */
        Flowable<TicketResult> getSendCodeStatus(String phone, int sms_status);

        Flowable<TicketResult<UserInfoEntity>> register(RegisterBean param);

        Flowable<TicketResult> send_register_code(String phone, String certifyId);

        Flowable<TicketResult> send_wechat_bind_code(String phone, String certifyId);

        Flowable<TicketResult<UserInfoEntity>> wx_bind(WeChatRegisterBean param);

        Flowable<TicketResult<VerifyDeviceBean>> verifyDevice(String deviceId, String phone);
    }
}
