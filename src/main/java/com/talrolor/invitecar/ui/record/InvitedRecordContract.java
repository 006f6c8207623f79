/*
 * Ties the invitation-record screen together: the model returns the server response as a Flowable,
 * and the presenter subscribes and hands the list to the view.
 */
package com.talrolor.invitecar.ui.record;

import com.talrolor.invitecar.entity.InviteRecordEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface InvitedRecordContract {
    interface Model extends BaseModel {
        Flowable<Result<List<InviteRecordEntity>>> inviteRecord(String mobile,int page);

    }

    interface   View extends BaseView {
     void inviteRecord(List<InviteRecordEntity> data);

    }

    /**
     * Typed to InvitedRecordActivity itself rather than View, and its method is package-private,
     * so only classes in this package can start a load.
     */
    abstract static class Presenter extends BasePresenter<Model, InvitedRecordActivity> {
        abstract  void inviteRecord(String mobile,int page);


    }
}
