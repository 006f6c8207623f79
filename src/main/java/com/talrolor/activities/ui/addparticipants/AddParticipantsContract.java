/*
 * Declares the three MVP roles for the add-participant screen and the three operations they share:
 * relation choices with a description, an activity's sign-up conditions, and promotion-code
 * verification. The Model returns each as a Flowable of a Result wrapper. The View method of the
 * same name takes the matching data type without the wrapper. The Presenter is bound to the
 * concrete AddParticipantsActivity rather than to the View interface.
 */
package com.talrolor.activities.ui.addparticipants;

import com.talrolor.activities.bean.ActivitiesConditionEntity;
import com.talrolor.activities.bean.AddParticipantsEntity;
import com.talrolor.activities.bean.VerifyCouponCodesBody;
import com.talrolor.activities.bean.VerifyCouponCodesEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface AddParticipantsContract {
    interface View extends BaseView {
        void addParticipants(AddParticipantsEntity addParticipantsEntity);

        void activitiesCondition(List<ActivitiesConditionEntity> activitiesConditionEntity);

        void verifyCouponCodes(List<VerifyCouponCodesEntity> verifyCouponCodesEntity);
    }

    abstract class Presenter extends BasePresenter<Model, AddParticipantsActivity> {
        abstract void addParticipants(int activity_id);

        abstract void activitiesCondition(int activity_id);

        abstract void verifyCouponCodes(VerifyCouponCodesBody body);
    }

    interface Model extends BaseModel {
        Flowable<Result<AddParticipantsEntity>> addParticipants(int activity_id);

        Flowable<Result<List<ActivitiesConditionEntity>>> activitiesCondition(int activity_id);

        Flowable<Result<List<VerifyCouponCodesEntity>>> verifyCouponCodes(VerifyCouponCodesBody body);


    }


}
