/*
 * Defines the three roles of the add-invite screen. The model returns an RxJava Flowable for the
 * invite post, the view receives the response entity, and the presenter is bound to
 * AddInviteActivity as its concrete view type.
 */
package com.talrolor.invitecar.ui.add;

import com.talrolor.invitecar.entity.InvitePostEntity;
import com.talrolor.invitecar.entity.InviteResponseEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface AddInviteContract {

    interface Model extends BaseModel {

        Flowable<TicketResult<InviteResponseEntity>> inviteOrder(InvitePostEntity entity);

    }

    interface View extends BaseView {

        void inviteOrder(InviteResponseEntity entity);

    }

    abstract class Presenter extends BasePresenter<Model, AddInviteActivity> {

        abstract void inviteOrder(InvitePostEntity entity);

    }
}
