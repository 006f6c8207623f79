/*
 * Declares the MVP contract for looking up a recipient before a key is sent by phone. The
 * presenter is bound to the phone-entry activity and passes a keyword to the model's network
 * stream. The view receives the user record that was found.
 */
package com.talrolor.bluetooth.ui.send.phone;

import com.talrolor.bluetooth.bean.SendKeyUserBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface SearchUserContract {

    abstract class Presenter extends BasePresenter<Model, SendPhoneActivity> {
        // 搜索用户
        abstract void searchUserBeforeSendKey(String keyWord);
    }

    interface Model extends BaseModel {

        /**
         * The phone-entry screen passes the trimmed phone number it collected as this keyword.
         */
        Flowable<TicketResult<SendKeyUserBean>> searchUserBeforeSendKey(String keyWord);
    }

    interface View extends BaseView {
        // 搜索用户
        void searchUserBeforeSendKey(SendKeyUserBean sendKeyUserBean);
    }
}
