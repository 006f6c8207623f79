/*
 * Binds the list screen's three requests across its presenter, model and view roles. Each request
 * has a presenter trigger, a model method returning a Flowable of a Result-wrapped list, and a
 * view callback that receives the unwrapped list.
 */
package com.talrolor.activities.ui.allactivities;

import com.talrolor.activities.bean.ActivitiesConditionsEntity;
import com.talrolor.activities.bean.ActivitiesEntity;
import com.talrolor.activities.bean.ActivitiesMenusEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public interface AllActivitiesContract {
    /**
     * The view type parameter is the concrete AllActivitiesActivity rather than the View
     * interface, so this presenter works only with that activity.
     */
    abstract class Presenter extends BasePresenter<Model,AllActivitiesActivity> {
        /**
         * 获取活动列表
         */
        abstract void activities(Map<String,String> map);
        /**
         * 活动菜单
         */
        abstract void activityMenus();
        /**
         * 活动筛选条件
         */
        abstract void activityCondition();
    }

    /**
     * Each method returns a Flowable; the request runs only when the presenter subscribes.
     */
    interface Model extends BaseModel {
        /**
         * 获取活动列表
         */
        Flowable<Result<List<ActivitiesEntity>>> activities(Map<String,String> map);
        /**
         * 活动菜单
         */
        Flowable<Result<List<ActivitiesMenusEntity>>> activityMenus();
        /**
         * 活动筛选条件
         */
        Flowable<Result<List<ActivitiesConditionsEntity>>> activityCondition();
    }

    /**
     * Callbacks receive the list taken out of the Result, which may be null.
     */
    interface View extends BaseView {
        /**
         * 获取活动列表
         */
        void activities(List<ActivitiesEntity> activitiesEntity);
        /**
         * 活动菜单
         */
        void activityMenus(List<ActivitiesMenusEntity> activitiesMenusEntity);
        /**
         * 活动筛选条件
         */
        void activityCondition(List<ActivitiesConditionsEntity> activitiesConditionsEntity);

    }
}
