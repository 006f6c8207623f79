/*
 * Defines the MVP contract for the activity list. The model returns Flowable requests, and the
 * presenter turns them into view calls. The view receives the header data, the first or a further
 * page, or a failure.
 */
package com.talrolor.ticket.ui.main;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.bean.ActivityItemBean;
import com.talrolor.ticket.bean.ListHeaderBean;

import io.reactivex.Flowable;

import java.util.List;

public interface ActivitiesContract {
    /**
     * The view type is fixed to ActivityListActivity, so only that activity can host this
     * presenter.
     */
    abstract class Presenter extends BasePresenter<Model, ActivityListActivity>{
         abstract void getIndexData();

        /**
         * 获取活动列表
         * @param dataStart 开始时间
         * @param dataEnd 结束时间
         * @param pageNum 页码
         */
         abstract void getActivities(String dataStart, String dataEnd, int pageNum);
    }

    interface View extends BaseView{
        void getIndexData(ListHeaderBean listHeaderBean);
        void getIndexDataFail();
        /**
         * page carries the page count from the response, or the requested page number when the
         * response had no data.
         */
        void getActivities(List<ActivityItemBean> list, int page);
        void getActivitiesLoadMore(List<ActivityItemBean> list, int page);
        void getActivitiesFail(String msg);
    }
    interface Model extends BaseModel{
        Flowable<TicketResult<ListHeaderBean>> getIndexData();
        Flowable<TicketResult<List<ActivityItemBean>>> getActivities(String dataStart, String dataEnd, int pageNum);
    }
}
