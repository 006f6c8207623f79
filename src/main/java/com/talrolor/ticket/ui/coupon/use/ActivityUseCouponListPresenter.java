/*
 * Handles the two network calls behind the coupon-selection screen. One loads the coupons that
 * apply to an order, the other checks a chosen activity coupon. Each call shows a progress
 * indicator, runs the model's request bound to the activity's lifecycle, and passes the result or
 * error to the view. The indicator is hidden again in onFinish. Every callback checks mView first
 * because it may be null by the time the response arrives.
 */
package com.talrolor.ticket.ui.coupon.use;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderDataParam;
import com.talrolor.ticket.ui.coupon.use.bean.ActivityCouponUseBean;
import com.talrolor.ticket.ui.coupon.use.bean.CheckCouponParam;
import com.talrolor.ticket.ui.coupon.use.bean.CheckCouponResponse;
import com.talrolor.ticket.ui.coupon.use.bean.UseCouponBean;

import java.util.ArrayList;
import java.util.List;

public class ActivityUseCouponListPresenter extends ActivityUseCouponContract.Presenter {

    @Override
    void couponList(ConfirmOrderDataParam confirmOrderDataParam) {
        // The spinner shown here is paired with hideLoading in onFinish. The check call uses the
        // load dialog instead, which is a separate indicator with its own show and hide pair.
        if (mView != null) mView.showLoading();
        if (mModel != null) {
            // bindToLifecycle ties the subscription to the activity, so the callbacks below stop
            // with the activity's lifecycle rather than outliving it.
            mModel.couponList(confirmOrderDataParam)
                    .compose(((ActivityUseCouponListActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<UseCouponBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<UseCouponBean>> response) {
                            if (mView != null) {
                                List<UseCouponBean> list = response.getData().getRecords();
                                // Each server record is wrapped one-to-one in an
                                // ActivityCouponUseBean, keeping the same order, so three records
                                // give a three-item list. An empty record list still reaches the
                                // view as an empty list.
                                List<ActivityCouponUseBean> couponBeanList = new ArrayList<>();
                                for (UseCouponBean couponBean : list) {
                                    couponBeanList.add(new ActivityCouponUseBean(couponBean));
                                }

                                ((ActivityUseCouponListActivity) mView).couponList(couponBeanList);
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) mView.toastShort(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) mView.hideLoading();
                        }
                    });
        }

    }

    @Override
    void checkActivityCoupon(CheckCouponParam checkCouponParam) {
        if (mView != null) mView.showLoadDialog();
        if (mModel != null) {
            mModel.checkActivityCoupon(checkCouponParam)
                    .compose(((ActivityUseCouponListActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<CheckCouponResponse>>() {
                        @Override
                        protected void onSuccess(TicketResult<CheckCouponResponse> response) {
                            if (mView != null) {
                                mView.checkActivityCouponSuccess(response.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // Both the error code and the message go to the view, so it can react
                            // to the kind of rejection and not only show text.
                            if (mView != null) mView.checkActivityCouponFail(e.getCode(), e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) mView.hideLoadDialog();
                        }
                    });
        }
    }

}
