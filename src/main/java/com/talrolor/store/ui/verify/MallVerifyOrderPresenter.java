/*
 * Drives the verify-order screen: each method shows a progress indicator, subscribes to the
 * matching model Flowable bound to the activity's lifecycle, and forwards either the unwrapped
 * records or the error code and message to the view. Verification pairs showLoading with
 * hideLoading, while creation pairs showLoadDialog with hideLoadDialog, each hidden in onFinish.
 * Every view call checks mView for null first, and both requests are skipped when mModel is null.
 */
package com.talrolor.store.ui.verify;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.store.bean.ConfirmOrderBody;
import com.talrolor.store.bean.MallCreateOrderBody;
import com.talrolor.store.bean.MallOrderResult;
import com.talrolor.store.bean.MallVerifyBodyEntity;

public class MallVerifyOrderPresenter extends MallVerifyOrderContract.Presenter {
    /**
     * mall订单校验
     * @param confirmOrderBody
     */
    @Override
    void mallVerify(ConfirmOrderBody confirmOrderBody) {
        if (mView!=null) {
            mView.showLoading();
        }
        if (mModel!=null) {
            // bindToLifecycle ties the request to the activity's lifecycle so the subscription is
            // dropped with it; the cast means mView must be a MallVerifyOrderActivity, or a
            // ClassCastException is thrown.
            mModel.mallVerify(confirmOrderBody)
                    .compose(((MallVerifyOrderActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<MallVerifyBodyEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<MallVerifyBodyEntity> mallCreateOrder) {
                            if(mView!=null){
                                // Only the records inside the result's data reach the view, not
                                // the TicketResult wrapper.
                                mView.mallVerify(mallCreateOrder.getData().getRecords());
                            }
                        }
                        @Override
                        protected void onFail(NetException e) {
                            if(mView!=null){
                                mView.verifyFail(e.getCode(),e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // Hides the indicator that was shown at the start of mallVerify.
                            if (mView!=null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    /**
     * mall创建订单
     * @param createOrderBody
     */
    @Override
    void mallCreateOrder(MallCreateOrderBody createOrderBody) {
        // Creation uses the load dialog instead of showLoading, so it is paired with
        // hideLoadDialog in onFinish below.
        if (mView!=null) {
            mView.showLoadDialog();
        }
        if (mModel!=null) {
            mModel.mallCreateOrder(createOrderBody)
                    .compose(((MallVerifyOrderActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<MallOrderResult>>() {
                        @Override
                        protected void onSuccess(TicketResult<MallOrderResult> mallCreateOrder) {
                            if(mView!=null){
                                mView.mallCreateOrder(mallCreateOrder.getData().getRecords());
                            }
                        }
                        @Override
                        protected void onFail(NetException e) {
                            if(mView!=null){
                                // A failed creation goes to its own callback rather than
                                // verifyFail, so the view can handle it apart from a failed check.
                                mView.mallCreateOrderFail(e.getCode(),e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView!=null) {
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }

}
