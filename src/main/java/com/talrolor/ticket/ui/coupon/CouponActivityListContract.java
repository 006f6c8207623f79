/*
 * Defines the model, view and presenter roles for the coupon activity list. The model returns one
 * page of activity records wrapped in a TicketResult. The view has separate callbacks for a first
 * page and for appended pages, and each gets the total page count. The presenter is typed to the
 * concrete activity.
 */
package com.talrolor.ticket.ui.coupon;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.bean.ActivityItemBean;

import io.reactivex.Flowable;

import java.util.List;

public interface CouponActivityListContract {
    public interface Model extends BaseModel {
        Flowable<TicketResult<List<ActivityItemBean>>> getActivities(int page, String couponId);
    }

    public interface View extends BaseView {
        void getActivities(List<ActivityItemBean> activityItemBeanList, int pages);
        void getActivitiesLoadMore(List<ActivityItemBean> activityItemBeanList, int pages);
    }

    /**
     * Bound to CouponActivityListActivity instead of View, so the presenter can reach activity
     * methods such as bindToLifecycle.
     */
    abstract class Presenter extends BasePresenter<Model, CouponActivityListActivity> {
        abstract void getActivities(int page, String couponId);
    }
}
