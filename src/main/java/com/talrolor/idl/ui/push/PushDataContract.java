/*
 * Links the upload screen, its presenter and its model: the presenter is typed to PushDataActivity
 * as its view, the model returns a Flowable of TicketResult, and the view gets one callback with a
 * success message and one with a failure reason.
 */
package com.talrolor.idl.ui.push;

import com.talrolor.idl.model.SubmitBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface PushDataContract {

    interface View extends BaseView {
        void pushData_success(String data);

        void pushData_fail(String reason);
    }

    public abstract class Presenter extends BasePresenter<Model, PushDataActivity> {
        abstract void pushData(SubmitBean submitBean);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult> pushData(SubmitBean submitBean);
    }
}
