/*
 * Declares the three parts of the voucher-sharing screen: view callbacks for the friend list and
 * share outcome, model calls that return Flowables of TicketResult, and a presenter bound to
 * HotelShareActivity.
 */
package com.talrolor.hotel.share;

import com.talrolor.hotel.bean.HotelFriendBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface HotelShareContract {

    interface View extends BaseView {

        void getFriendList(List<HotelFriendBean> list);

        void toShareFriendSuccess();

        void toShareFriendFail(String msg, int code);
    }

    interface Model extends BaseModel {

        Flowable<TicketResult<List<HotelFriendBean>>> getFriendList(String voucherId);

        /**
         * A raw TicketResult is returned because only success or failure of the share is used.
         */
        Flowable<TicketResult> toShareFriend(String voucherId, String toUserId);
    }

    /**
     * The view type is the concrete activity, which lets the presenter call bindToLifecycle on it.
     */
    abstract class Presenter extends BasePresenter<Model, HotelShareActivity> {

        abstract void getFriendList(String voucherId);

        abstract void toShareFriend(String voucherId, String toUserId);
    }
}
