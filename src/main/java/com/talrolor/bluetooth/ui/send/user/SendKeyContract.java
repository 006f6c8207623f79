/*
 * Ties together the view, model and presenter roles for sending a key by phone. The model returns
 * a Flowable for the request, the presenter subscribes to it, and the view receives either success
 * or a failure message. The presenter's view type is SearchUserActivity itself, not the View
 * interface.
 */
package com.talrolor.bluetooth.ui.send.user;

import com.talrolor.bluetooth.bean.PostKeyByPhoneBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface SendKeyContract {
    interface View extends BaseView {
        void sendKeySuccess();

        void sendKeyFail(String msg);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult> sendKeyByPhone(PostKeyByPhoneBean postKeyByPhoneBean);

    }

    abstract class Presenter extends BasePresenter<Model, SearchUserActivity> {
        /**
         * Package-private, so only code in this package can start a send.
         */
        abstract  void sendKeyByPhone(PostKeyByPhoneBean postKeyByPhoneBean);
    }

}
