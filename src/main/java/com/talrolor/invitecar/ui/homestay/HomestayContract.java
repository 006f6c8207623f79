/*
 * Declares the contract between the homestay screen's view, model and presenter. Each presenter
 * request has a model call that returns a Flowable of a Result wrapper, and a view callback that
 * receives the unwrapped data.
 */
package com.talrolor.invitecar.ui.homestay;

import com.talrolor.invitecar.entity.HomestayEntity;
import com.talrolor.invitecar.entity.InviteOrderEntity;
import com.talrolor.invitecar.entity.InviteResponseEntity;
import com.talrolor.invitecar.entity.PapersTypeEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface HomestayContract {
    interface View extends BaseView {
        void inviteAgain();

        void inviteOrder(InviteResponseEntity inviteResponseEntity);

        void homestayData(HomestayEntity homeStayOrderEntityList);

        void getPapersType(List<PapersTypeEntity> papersTypeList);
    }

    interface Model extends BaseModel {

        Flowable<Result<InviteResponseEntity>> inviteOrder(InviteOrderEntity inviteOrderEntity);

        Flowable<Result> inviteAgain(int order_id);

        Flowable<Result<List<PapersTypeEntity>>> getPapersType();

        Flowable<Result<HomestayEntity>> homestayData();
    }

    /**
     * Bound to the concrete HomestayActivity rather than the View interface, so the presenter can
     * be used only with that screen.
     */
    abstract class Presenter extends BasePresenter<Model, HomestayActivity> {

        abstract void inviteOrder(InviteOrderEntity inviteOrderEntity);

        abstract void inviteAgain(int order_id);

        abstract void homestayData();

        abstract void getPapersTypes();
    }
}
