/*
 * Ties the status-list screen together: the model returns the request as a Flowable, the presenter
 * runs it, and the view receives the unwrapped list. The presenter is typed to
 * HomeStayOrderActivity itself, not to View, so its view is that activity.
 */
package com.talrolor.invitecar.ui.homestayorder;

import com.talrolor.invitecar.entity.InviteOrderStatusEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface HomeStayOrderContract {
    interface View extends BaseView {
        void inviteOrderStatus(List<InviteOrderStatusEntity> data);
    }

    abstract class Presenter extends BasePresenter<Model, HomeStayOrderActivity> {
        abstract void inviteOrderStatus();
    }

    interface Model extends BaseModel {

        Flowable<Result<List<InviteOrderStatusEntity>>> inviteOrderStatus();
    }
}
