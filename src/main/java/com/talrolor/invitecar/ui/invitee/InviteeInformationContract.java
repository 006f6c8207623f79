/*
 * Declares the MVP contract for the invitee form. The view receives the results of the two
 * requests, the model exposes them as Flowables of Result, and the presenter is typed to the
 * concrete InviteeInformationActivity. Because of that typing, the presenter can call activity
 * methods such as bindToLifecycle directly.
 */
package com.talrolor.invitecar.ui.invitee;

import com.talrolor.invitecar.entity.InviteOrderEntity;
import com.talrolor.invitecar.entity.InviteResponseEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

/**
 * @file InviteeInformationContract.java
 */

public interface InviteeInformationContract {

    interface View extends BaseView {

        void inviteOrder(InviteResponseEntity inviteResponseEntity);
        void inviteAgain();
    }
    interface Model extends BaseModel {

        Flowable<Result<InviteResponseEntity>> inviteOrder(InviteOrderEntity inviteOrderEntity);
        Flowable<Result> inviteAgain(int order_id);
    }
    abstract class Presenter extends BasePresenter<Model, InviteeInformationActivity> {



        abstract void inviteOrder(InviteOrderEntity inviteOrderEntity);
        abstract void inviteAgain(int order_id);
    }
}
