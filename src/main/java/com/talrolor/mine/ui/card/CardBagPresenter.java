/*
 * Runs the card-list and coupon-count requests and forwards the unpacked results to the view. Each
 * stream is tied to the activity through bindToLifecycle before subscribing, so results stop
 * arriving once that binding ends. The view and the model are null-checked before each use because
 * the view can detach while a request is in flight.
 */
package com.talrolor.mine.ui.card;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.mine.bean.CardBagBean;
import com.talrolor.mine.bean.NumberBean;

import java.util.List;

public class CardBagPresenter extends CardBagContract.Presenter {
    /**
     * The loading state is shown before subscribing and cleared in onFinish rather than in
     * onSuccess or onFail. Failures surface only as a short toast carrying the error message.
     */
    @Override
    void getCardData() {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getCardData()
                    .compose(((CardBagActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<CardBagBean>>>() {
                        @Override
                        protected void onSuccess(Result<List<CardBagBean>> result) {
                            // Passes result.getData() through unchanged, so an empty list clears
                            // the grid.
                            if (mView != null) {
                                ((CardBagActivity) mView).getCardData(result.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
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

    /**
     * No loading state is shown for this request, and onFail is empty. A failed request leaves the
     * stored count and the dot exactly as they were.
     */
    @Override
    void getCouponNum() {
        if (mModel != null) {
            mModel.getCouponNum().compose(((CardBagActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<NumberBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<NumberBean> result) {
                            // When records is null the view is not called at all, so
                            // Constants.COUPON_NUMBER keeps its previous value.
                            if (mView != null && result.getData().getRecords() != null) {
                                mView.getCouponNum(result.getData().getRecords().getCount());
                            }
                        }

                        @Override
                        protected void onFail(NetException error) {
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }
}
