/*
 * MVP contract for the registration-people screen. The Model returns Flowables for the default
 * participant and for the activity's sign-up conditions, the Presenter turns each into a call on
 * the View, and the View receives the results.
 */
package com.talrolor.activities.ui.registrationpersonnel;

import com.talrolor.activities.bean.ActivitiesConditionEntity;
import com.talrolor.activities.bean.AddParticipantsEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 类描述： 活动报名人员契约类
 */
public interface ActivitiesRegistrationPersonnelContract {

    interface Model extends BaseModel {

        /**
         * 预约键默认添加参与人
         * @param id  活动ID
         * @return
         */
        Flowable<Result<AddParticipantsEntity>> addParticipants(int id);

        /**
         * 获取活动报名条件
         */
        Flowable<Result<List<ActivitiesConditionEntity>>> activitiesCondition(int id);
    }

    interface View extends BaseView {

        /**
         * 显示活动报名条件
         * @param list
         */
        void activitiesCondition(List<ActivitiesConditionEntity> list);

        /**
         * 显示本人报名信息
         * @param addParticipantsEntity
         */
        void addParticipants(AddParticipantsEntity addParticipantsEntity);

    }

    /**
     * Typed to the concrete activity rather than to View, so the presenter's mView is that
     * activity and can call its lifecycle-binding helper.
     */
    abstract class Presenter extends BasePresenter<Model, ActivitiesRegistrationPersonnelActivity> {

        abstract void addParticipants(int id);

        abstract void activitiesCondition(int id);

    }
}
