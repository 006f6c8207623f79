/*
 * Defines the contract between the login screen's MVP layers. The Model returns Flowables of
 * TicketResult for three requests, the Presenter exposes matching calls, and the View receives
 * each outcome. In the activity the WeChat flow runs from the authorization code to
 * get_openid_unionid, then verifyDevice, then wechat_login, with each View callback making the
 * next Presenter call.
 */
package com.talrolor.login.ui.login;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.model.WeChatBean;
import com.talrolor.library.ticket.net.TicketResult;

import face.bean.VerifyDeviceBean;

import io.reactivex.Flowable;

/**
 * 登录 主页 契约类
 */
public interface LoginMainContract {

    interface View extends BaseView {
        void wechat_login(String info, UserInfoEntity userInfoEntity);

        void wechat_login_error();

        void get_openid_unionid(WeChatBean info);

        void toastShort(int code, String info);

        void verifyDevice(VerifyDeviceBean info);

        void verifyDeviceFail(String info);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<UserInfoEntity>> wechat_login(String unionid, String openid, String wechat_avatar, String wechat_nickname, String deviceId);

        Flowable<TicketResult<WeChatBean>> get_openid_unionid(String code);

        Flowable<TicketResult<VerifyDeviceBean>> verifyDevice(String deviceId,String unionid);

    }

    /**
     * Typed on Model and the concrete LoginMainActivity rather than on the View interface above.
     */
    abstract class Presenter extends BasePresenter<Model, LoginMainActivity> {

        abstract void wechat_login(String unionid, String openid, String wechat_avatar, String wechat_nickname, String deviceId);

        abstract void get_openid_unionid(String code);

        abstract void verifyDevice(String deviceId,String unionid);


    }
}
