/*
 * Joins three parts. The Model returns the detail and collect requests as Flowables of
 * TicketResult. The View receives callbacks for their success and failure. The abstract Presenter
 * is bound to that Model and to DetailActivity as its view, and its methods are package-private,
 * so only this package calls them.
 */
package com.talrolor.ticket.ui.detail;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.ui.detail.bean.DetailBean;

import io.reactivex.Flowable;

/**
 * MVP contract of the activity detail screen: the detail and collecting the activity.
 */
public interface DetailContract {

    abstract class Presenter extends BasePresenter<Model, DetailActivity> {
        abstract void getDetail(String id);

        /** commend 1 collects, 0 uncollects. */
        abstract void collectActivity(String id, int commend);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<DetailBean>> getActivityDetail(String id);

        /**
         * collectType receives the presenter's commend value, 1 or 0.
         */
        Flowable<TicketResult> collectActivity(String id, int collectType);
    }

    interface View extends BaseView {
        void getDetail(DetailBean bean);

        void getDetailFail(int responseCode, String msg);

        /**
         * isCollect echoes the commend value that was sent; it is not read from the server's
         * answer.
         */
        void collectActivitySuccess(String msg, int isCollect);

        void collectActivityFail(String msg);
    }
}
