/*
 * Declares the three MVP roles for the calendar screen. The model returns Flowables for a month's
 * activity days and for one page of activities, the view receives the parsed results, and the
 * presenter, typed to CalendarFilterActivity, drives the model. Fresh loads and load-more results
 * reach the view through separate methods, while getActivitiesFail serves both.
 */
package com.talrolor.ticket.ui.calendar;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.bean.ActivityItemBean;

import io.reactivex.Flowable;

import java.util.List;

interface CalendarFilterContract {

    //1.Model层定义接口，外界只需关心其暴露的方法即可
    interface Model extends BaseModel {
        Flowable<TicketResult> activity_dates_by_month(String selectDate);

        Flowable<TicketResult<List<ActivityItemBean>>> getActivities(String selectDate, int page);
    }


    //2.View层定义接口，外界只需关心其暴露的方法即可。
    // Activity实现该接口，以实现本类的各种回调
    interface View extends BaseView {

        void activity_dates_by_month(List<String> data);

        /**
         * pages carries the server's page count, or the requested page when no data came back.
         */
        void getActivities(List<ActivityItemBean> data, int pages);

        void getActivitiesLoadMore(List<ActivityItemBean> data, int pages);

        void getActivitiesFail(String msg);
    }


    //3.Presenter层定义不暴露给外界的抽象接口，外界只需关心其暴露的方法即可
    // 全局唯一实现类：CalendarFilterPresenter
    abstract class Presenter extends BasePresenter<Model, CalendarFilterActivity> {

        abstract void activity_dates_by_month(String selectDate);

        abstract void getActivities(String selectDate, int page);
    }

}
