/*
 * Declares the search-result MVP contract: the Model fetches one page of activities for a keyword
 * as a Flowable, the View receives start pages, later pages or a failure message, and the
 * Presenter issues the request.
 */
package com.talrolor.ticket.ui.search.result;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.bean.ActivityItemBean;

import io.reactivex.Flowable;

import java.util.List;

/**
 *  @描述：    封装了数据获取 view层的回调 和Presenter
 */
public interface SearchResultContract {

    interface Model extends BaseModel {

        Flowable<TicketResult<List<ActivityItemBean>>> getActivities(String keyWord,int page);
    }

    interface View extends BaseView {

        void getActivities(List<ActivityItemBean> list,int pages);

        void getActivitiesFail(String message);

        void getActivitiesLoadMore(List<ActivityItemBean> list,int pages);
    }

    /**
     * The presenter's view type is the concrete fragment, not View, so presenter code can reach
     * fragment fields.
     */
    abstract class Presenter extends BasePresenter<Model, SearchResultListFragment> {
         abstract void getActivities(String keyWord, int page);
    }
}
