/*
 * Declares the three roles of the calendar screen. The view receives one day's activities and a
 * list of date strings, the model returns each of these as a Flowable of Result, and the
 * presenter, typed to the concrete activity, turns a query into a call on the view.
 */
package com.talrolor.activities.ui.calendarfilter;

import com.talrolor.activities.bean.ActivitiesEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public interface CalendarFilterContract {

    interface View extends BaseView{
        void activities(List<ActivitiesEntity> list);
        void activity_dates_by_month(List<String> dateList);
    }

    interface Model extends BaseModel{
        /**
         * The map holds query parameters; the activity always sends a single date key.
         */
        Flowable<Result<List<ActivitiesEntity>>> activities(Map<String, String> map);
        Flowable<Result<List<String>>> activity_dates_by_month(String date);
    }

    abstract class Presenter extends BasePresenter<Model, CalendarFilterActivity>{
        abstract void activities(Map<String, String> map);
        abstract void activity_dates_by_month(String date);
    }
}
