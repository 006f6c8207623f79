/*
 * Runs the profile, menu and coupon requests of the profile screen and hands the unwrapped records
 * to the fragment. Each method does nothing when no model is attached. Otherwise it binds the
 * Flowable to the view's lifecycle and subscribes with a TicketSubscriber whose callbacks check
 * mView before use. Profile and menu failures stop the refresh spinner through toastShort and show
 * the failure page, while coupon failures are ignored.
 */
package com.talrolor.cylato.ui.me;

import com.talrolor.cylato.model.CouponNumberBean;
import com.talrolor.cylato.model.MeNormalBeans;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class MePresenter extends MeContract.Presenter {


    @Override
    void getMeDatas(String deviceId, String ipAddress) {
        if (mModel != null) {
            // bindToLifecycle ties the subscription to the fragment's lifecycle, so callbacks stop
            // arriving once that lifecycle ends.
            mModel.getMeDatas(deviceId, ipAddress)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<UserInfoEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<UserInfoEntity> mTicketResult) {
                            if (mView != null) {
                                // Unwraps data.records. The fragment then caches it, updates
                                // AppConfig and rebuilds its screen.
                                mView.getMeDatas(mTicketResult.getData().getRecords());

                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastShort(e.getMessage());
                                mView.netError();
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                // Switches the status layout back to content once the request
                                // ends.
                                mView.hideLoading();


                            }
                        }
                    });
        }
    }

    @Override
    void getMineMenus() {
        if (mModel != null) {
            mModel.getMineMenus()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<MeNormalBeans>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<MeNormalBeans>> mTicketResult) {
                            if (mView != null) {
                                mView.getMineMenus(mTicketResult.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastShort(e.getMessage());
                                // Failure reaches the fragment three ways: toastShort ends a pull,
                                // getMineMenusFail does nothing there, and netError shows the
                                // failure page.
                                mView.getMineMenusFail();
                                mView.netError();

                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    void getCouponNum() {
        if (mModel != null) {
            mModel.getCouponNum()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<CouponNumberBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<CouponNumberBean> result) {

                            // Forwards the count only when records is present; a missing record
                            // leaves the stored coupon count and the dot as they were.
                            if (mView != null&&result.getData().getRecords()!=null) {
                                mView.getCouponNum(result.getData().getRecords().getCount());
                            }

                        }

                        @Override
                        protected void onFail(NetException e) {

                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

}
