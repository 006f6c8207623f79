/*
 * Declares the three roles of the invitation-record screen. The presenter loads a record's detail
 * or re-sends the invitation by order id. The model returns each call as a Flowable of a Result,
 * and the view receives either the detail entity or a plain notice that re-inviting went through.
 */
package com.talrolor.invitecar.ui.inviterecordinfo;

import com.talrolor.invitecar.entity.InviteDetailEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

public interface InvitedRecordInfoContract {

    /**
     * Bound to the concrete activity type, which lets presenters cast mView to it for lifecycle
     * binding.
     */
    abstract class Presenter extends BasePresenter<Model, InvitedRecordInfoActivity> {

         abstract void inviteDetail(int order_id);

        abstract void inviteAgain(int order_id);
    }

    interface Model extends BaseModel {
        /**
         * 邀请详情接口
         * @return 邀请详情信息
         */
        Flowable<Result<InviteDetailEntity>> inviteDetail(int order_id);
        /**
         * 再次邀请
         */
        Flowable<Result> inviteAgain(int order_id);

    }

    interface View extends BaseView {
        void inviteDetail(InviteDetailEntity data);
        void inviteAgain();

    }
}
