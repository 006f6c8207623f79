/*
 * Groups the model, presenter and view roles for the paged keyword search. The model returns a
 * Flowable of one page of activities. The presenter is bound to SearchResultListFragment as its
 * view. The view gets the first page, a later page, or a failure message.
 */
package com.talrolor.ticket.ui.history.search.result;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.bean.ActivityItemBean;

import io.reactivex.Flowable;

import java.util.List;

/**
 * func: 搜索结果
 */
public interface SearchResultContract {


    interface Model extends BaseModel {
        Flowable<TicketResult<List<ActivityItemBean>>> getActivities(String keyWord, int page);
    }

    abstract class Presenter extends BasePresenter<Model, SearchResultListFragment> {
        /**
         * Package-private, so only classes in this package can start a request.
         */
        abstract void getActivities(String keyWord, int page);
    }

    interface View extends BaseView {
        /**
         * pages carries the page count from the result, or the requested page number when the
         * result had no data.
         */
        void getActivities(List<ActivityItemBean> activities, int pages);

        void getActivitiesLoadMore(List<ActivityItemBean> activities, int pages);

        void getActivitiesFail(String msg);
    }

}
