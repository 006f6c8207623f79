/*
 * Declares the model, view and presenter for the point detail screen: totals, a type- and
 * page-based record list with an optional date filter, and a message status update.
 */
package com.talrolor.point.ui.detail;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.point.bean.PointDetailBean;
import com.talrolor.point.bean.PointListBean;

import io.reactivex.Flowable;

import java.util.List;

public interface PointDetailContract {

    interface Model extends BaseModel {

        Flowable<TicketResult<PointDetailBean>> getPointDetail();

        /**
         * The two getPointList overloads differ only by the date filter; the view uses the dated
         * one when a date has been picked.
         */
        Flowable<TicketResult<List<PointListBean>>> getPointList(int type, int page);

        Flowable<TicketResult<List<PointListBean>>> getPointList(int type, String date, int page);

        /**
         * Returns a raw TicketResult because callers only need to know whether it succeeded.
         */
        Flowable<TicketResult> setMessageStatus(String str);

    }

    interface View extends BaseView {

        /**
         * Replaces the shown list; getPointListLoadMore appends to it and merges same-date groups.
         */
        void getPointList(List<PointListBean> data);

        void getPointListLoadMore(List<PointListBean> data);

        void getPointDetail(PointDetailBean pointDetailBean);

        void setMessageStatusSuccess();

        void setMessageStatusFail();

    }

    /**
     * Like the home contract, the presenter is bound to the concrete activity class.
     */
    abstract class Presenter extends BasePresenter<Model, PointDetailActivity> {

        abstract void getPointDetail();

        abstract void getPointList(int type, int page);

        abstract void getPointList(int type, String date, int page);

        abstract void setMessageStatus(String str);

    }

}
