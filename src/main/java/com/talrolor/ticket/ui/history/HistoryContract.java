/*
 * Defines the roles of the paged history list: the model returns one page of activities as a
 * Flowable, and the presenter fetches a page and hands it to the view either as a first page or as
 * a page to append.
 */
package com.talrolor.ticket.ui.history;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.bean.ActivityItemBean;

import io.reactivex.Flowable;

import java.util.List;

public interface HistoryContract {

    interface View extends BaseView   {

        void getActivities(List<ActivityItemBean> list, int page);
        void getActivitiesLoadMore(List<ActivityItemBean> list, int page);

    }

    abstract class Presenter extends BasePresenter<Model,HistoryListActivity> {

        abstract void getActivities(int page);

    }

    interface Model extends BaseModel{

        Flowable<TicketResult<List<ActivityItemBean>>> getActivities(int page);

    }
}
