/*
 * Contract tying the English registration view, model and presenter together. The view receives
 * the send-code check result, code-sending outcomes and the created account; the model exposes one
 * Flowable per request. The presenter sits between them, taking form input from the activity and
 * calling back into it.
 */
package com.talrolor.login.ui.english;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.login.bean.RegisEnglishBean;
import com.talrolor.login.bean.WeChatRegisterBean;

import io.reactivex.Flowable;

public interface EnglishRegisterContract {

    /**
     * Callbacks the activity implements; getSendCodeStatus decides whether the captcha runs, and
     * register receives the created account.
     */
    interface View extends BaseView {
        void register(String msg, UserInfoEntity userInfoEntity);

        void send_code(String msg);

        void send_code_error(String msg);

        void getSendCodeStatus(boolean success, String msg);

    }

    interface Model extends BaseModel {
        /**
         * graphAuth is the captcha pass token as text; the model parses it into a JSON object.
         */
        Flowable<TicketResult> send_register_code(String phone, String countryName, String countryPhoneCode, String graphAuth);

        Flowable<TicketResult<UserInfoEntity>> register(RegisEnglishBean registerBean);

        Flowable<TicketResult> send_wechat_bind_code(String phone, String countryName, String countryPhoneCode, String graphAuth);

        Flowable<TicketResult<UserInfoEntity>> wx_bind(WeChatRegisterBean registerBean);

        Flowable<TicketResult> getSendCodeStatus(String phone, int countType, String countryName, String countryPhoneCode);

    }

    /**
     * Typed to the concrete activity rather than the View interface, so presenters built on it are
     * tied to EnglishRegisterActivity.
     */
    abstract class Presenter extends BasePresenter<Model, EnglishRegisterActivity> {
        abstract void send_register_code(String phone, String countryName, String countryPhoneCode, String verifyParam);

        abstract void register(RegisEnglishBean regisEnglishBean);

        abstract void send_wechat_bind_code(String phone, String countryName, String countryPhoneCode, String graphAuth);

        abstract void wx_bind(WeChatRegisterBean regisEnglishBean);

        abstract void getSendCodeStatus(String phone, int type, String countryName, String countryPhoneCode);

    }

}
