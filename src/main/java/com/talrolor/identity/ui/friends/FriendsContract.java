/*
 * Declares the view callbacks, network calls and presenter operations for the friends screen, with
 * the presenter typed to FriendsActivity so it can reach that activity directly.
 */
package com.talrolor.identity.ui.friends;

import com.talrolor.identity.bean.FriendManageBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface FriendsContract {

    interface View extends BaseView {
        void manage_friend_list(FriendManageBean friendManageBean);
        void remove_friend_success();
        void remove_friend_fail(String msg);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<FriendManageBean>> manage_friend(String propertyId);
        /**
         * The parameter named propertyId carries the id of the friend to remove, since
         * FriendsActivity passes friendBean.getId().
         */
        Flowable<TicketResult> remove_friend(String propertyId);
    }

    abstract class Presenter extends BasePresenter<FriendsContract.Model,
            FriendsActivity> {
        abstract void manage_friend(String propertyId);
        abstract void remove_friend(String propertyId);
    }

}
