/*
 * Requests the points rules for PointExplainActivity: it shows loading, subscribes to the model's
 * Flowable bound to the view's lifecycle, and hands the records to the view on success.
 */
package com.talrolor.point.ui.explain;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.point.bean.PointRuleBean;

import java.util.List;

public class PointExplainPresenter extends PointExplainContract.Presenter {
    @Override
    void getPointRule() {
        if (mView != null) {
            mView.showLoading();
        }

        if (mModel != null) {
            mModel.getPointRule()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<PointRuleBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<PointRuleBean>> pointRuleBeanTicketResult) {
                            if (mView != null) {
                                mView.getPointRule(pointRuleBeanTicketResult.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastShort(e.getMessage());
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
}
