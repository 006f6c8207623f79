/*
 * Declares the detail screen's roles. The model offers two list loads keyed by invite id and a
 * repeat call whose result carries no typed payload. The view has one list callback shared by both
 * loads and a success callback for the repeat. The presenter is typed to InviteInfoActivity.
 */
package com.talrolor.invitecar.ui.detail;

import com.talrolor.invitecar.entity.InviteDetailEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface InviteInfoContract {

    interface Model extends BaseModel {

        Flowable<TicketResult<List<InviteDetailEntity>>> inviteDetail(String inviteId);

        Flowable<TicketResult<List<InviteDetailEntity>>> inviteUserDetail(String inviteId);

        Flowable<TicketResult> inviteAgain(String inviteId);

    }

    interface View extends BaseView {

        void inviteDetail(List<InviteDetailEntity> data);

        void inviteAgainSuccess();

    }

    abstract class Presenter extends BasePresenter<Model, InviteInfoActivity> {

        abstract void inviteDetail(String inviteId);

        abstract void inviteUserDetail(String inviteId);

        abstract void inviteAgain(String inviteId);

    }
}
