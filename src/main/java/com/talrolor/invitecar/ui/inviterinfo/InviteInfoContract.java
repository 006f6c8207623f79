/*
 * Declares the inviter-info roles. The presenter loads the available invite types, the model
 * returns them as a Flowable of a Result holding a list of InviteInfoEntity, and the view receives
 * that list to fill in its selection.
 */
package com.talrolor.invitecar.ui.inviterinfo;

import com.talrolor.invitecar.entity.InviteInfoEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface InviteInfoContract {

    /**
     * Bound to InviteInfoActivity, so presenters can cast mView to it.
     */
    abstract class Presenter extends BasePresenter<Model, InviteInfoActivity> {

        abstract void inviteInfo();
    }

    interface Model extends BaseModel {
        Flowable<Result<List<InviteInfoEntity>>> inviteInfo();
    }

    interface View extends BaseView {
        void inviteInfo(List<InviteInfoEntity> inviteInfoEntities);
    }
}
