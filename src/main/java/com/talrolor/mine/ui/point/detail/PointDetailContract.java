/*
 * Declares the three roles of the points detail screen. The View receives the first page, later
 * pages and the balance. The Model returns them wrapped in Flowable and TicketResult. The
 * Presenter is bound to PointDetailActivity itself rather than to the View interface.
 */
package com.talrolor.mine.ui.point.detail;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.bean.PointDetailBean;
import com.talrolor.mine.bean.PointListBean;

import io.reactivex.Flowable;

import java.util.List;

public interface PointDetailContract {

    interface  View extends BaseView {

        void getPointList(List<PointListBean> pointListBean);
        void getPointListLoadMore(List<PointListBean> pointListBeans);
        void getPointDetail(PointDetailBean pointDetailBean);
    }

    interface Model extends BaseModel{
        Flowable<TicketResult<List<PointListBean>>> getPointList(int point_type,int page);
        Flowable<TicketResult<PointDetailBean>> getPointDetail();
    }

    abstract class Presenter extends BasePresenter<PointDetailContract.Model, PointDetailActivity> {
        /**
         * Package-private, so only code in this package, such as the activity, can call these.
         */
        abstract void getPointList(int point_type,int page);
        abstract void getPointDetail();
    }
}
