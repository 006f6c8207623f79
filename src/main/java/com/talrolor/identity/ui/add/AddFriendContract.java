/*
 * Declares the model, view and presenter of the add-friend screen. The model returns RxJava
 * Flowables for the invitation and the name lookup, and the view gets one success and one failure
 * callback for each. The presenter base is tied to the concrete AddFriendActivity rather than to
 * the View interface.
 */
package com.talrolor.identity.ui.add;

import com.talrolor.identity.bean.AddFriendBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public interface AddFriendContract {

    interface Model extends BaseModel {
        Flowable<TicketResult> add_friend(AddFriendBean bean);

        Flowable<TicketResult<JsonObject>> get_user_name(String user_id_num);
    }

    interface View extends BaseView {
        void add_friend_success();

        void add_friend_fail(String msg);

        void get_user_name_success(String userName);

        void get_user_name_fail(String msg);
    }

    public abstract class Presenter extends BasePresenter<Model, AddFriendActivity> {
        abstract void add_friend(AddFriendBean bean);

        abstract void get_user_name(String user_id_num);

    }
}
