/*
 * Links the deletion screen to its presenter and model. The presenter is typed to the concrete
 * LogOutActivity, and the model returns the description as a Flowable of TicketResult. The view
 * receives either the LogOutDescBean or a failure message.
 */
package com.talrolor.mine.ui.logout;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.bean.LogOutDescBean;

import io.reactivex.Flowable;

public interface LogOutContract {
    abstract class Presenter extends BasePresenter<LogOutContract.Model, LogOutActivity> {
        abstract void getLogoutDesc();

    }

    interface Model extends BaseModel {
        Flowable<TicketResult<LogOutDescBean>> getLogoutDesc();
    }

    interface View extends BaseView {
        void getLogoutDesc(LogOutDescBean data);
        void getError(String time);
    }
}
