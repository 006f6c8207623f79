/*
 * Ties together the view, model and presenter of the key record screen. The presenter calls the
 * Model's Flowable requests and reports back through View, and it is bound to KeyRecordActivity
 * itself rather than to the View interface.
 */
package com.talrolor.bluetooth.ui.user.record;

import com.talrolor.bluetooth.bean.OptionBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface KeyRecordContract {

    interface View extends BaseView {
        void searchKeyRecordByUser(List<OptionBean> list);

        void delUserKeySuccess();

        void delUserKeyFail(String msg);
    }


    interface Model extends BaseModel {
        /**
         * Records are fetched one page at a time, and the activity passes 1 first.
         */
        Flowable<TicketResult<List<OptionBean>>> searchKeyRecordByUser(String userId, String user_key_id, int page);

        Flowable<TicketResult> delUserKey(String userId, String anyKeyId);
    }

    abstract class Presenter extends BasePresenter<Model, KeyRecordActivity> {
        abstract void searchKeyRecordByUser(String userId, String user_key_id, int page);

        abstract void delUserKey(String userId, String anyKeyId);
    }
}
