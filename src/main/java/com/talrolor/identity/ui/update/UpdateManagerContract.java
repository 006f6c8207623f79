/*
 * Declares the three roles of the manager-transfer screen: View callbacks for the friend list and
 * for the transfer outcome, the Model's two Flowable requests, and a Presenter whose view type is
 * UpdateManagerActivity and whose methods match the Model calls by name.
 */
package com.talrolor.identity.ui.update;

import com.talrolor.identity.bean.FriendManageBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface UpdateManagerContract {
    interface View extends BaseView {

        void friend_list(FriendManageBean friendManageBean);

        void manager_friend_success();
        void manager_friend_fail(String message);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<FriendManageBean>> friendsList(String propertyId);

        Flowable<TicketResult> manager_friend(String id);
    }

    abstract class Presenter extends BasePresenter<Model, UpdateManagerActivity> {
        abstract void friendsList(String propertyId);

        abstract void manager_friend(String id);

    }
}
