/*
 * Declares the model, view and presenter for one request that takes an id string. ExplainActivity
 * is the concrete view the presenter is bound to, and the view has one success and one failure
 * callback.
 */
package com.talrolor.identity.ui.explain;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface ChangeIdentityContract {
    interface Model extends BaseModel {
        Flowable<TicketResult> manager_friend(String id);
    }

    interface View extends BaseView {
        void manager_friend_success();

        void manager_friend_fail(String msg);
    }

    public abstract class Presenter extends BasePresenter<Model, ExplainActivity> {
        abstract void manager_friend(String id);
    }
}
