/*
 * Declares the MVP contract for sending a key by password. The presenter is bound to the select
 * activity and asks the model for a network stream. The view then receives only the extracted key
 * string.
 */
package com.talrolor.bluetooth.ui.send;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public interface SendKeyContract {


    abstract class Presenter extends BasePresenter<Model, SendKeySelectActivity> {
        // 通过口令发送钥匙
        abstract void sendKeyByPassword(String id);
    }

    interface Model extends BaseModel {

        Flowable<TicketResult<JsonObject>> sendKeyByPassword(String id);
    }

    interface View extends BaseView {

        /**
         * Receives the value of the "key" field from the response records, not the whole JSON
         * object.
         */
        void sendKeyByPassword(String s);
    }
}
