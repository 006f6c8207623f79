/*
 * Runs the cart screen's three network calls: loading the cart list, deleting entries, and
 * verifying an order. Each call follows one pattern: show a progress indicator on the view,
 * subscribe to the model's observable bound to the ShoppingCartActivity lifecycle, then pass the
 * result or the error message back to the view. Every view access is guarded by a null check on
 * mView, and a null mModel skips the request entirely.
 */
package com.talrolor.store.ui.cart;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.store.bean.ConfirmOrderBody;
import com.talrolor.store.bean.MallVerifyBodyEntity;
import com.talrolor.store.ui.cart.bean.ShoppingCartDeleteBody;
import com.talrolor.store.ui.cart.bean.ShoppingCartListEntity;

import java.util.List;

/**
 * Concrete presenter for ShoppingCartContract; each request casts mView to ShoppingCartActivity to
 * reach bindToLifecycle, so the view must be that activity.
 */
public class ShoppingCartPresenter extends ShoppingCartContract.Presenter {

    @Override
    void shoppingCartList() {
        if (null != mView) {
            // Paired with hideLoading in onFinish below.
            mView.showLoading();
        }
        if (null != mModel) {
            // Composing with bindToLifecycle ties the subscription to the activity's lifecycle, so
            // the request is dropped when the activity goes away.
            mModel.shoppingCartList().compose(((ShoppingCartActivity) mView).bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<List<ShoppingCartListEntity>>>() {
                @Override
                protected void onSuccess(TicketResult<List<ShoppingCartListEntity>> data) {
                    // Only the records list inside the response payload reaches the activity.
                    if (null != mView) {
                        ((ShoppingCartActivity) mView).shoppingCartList(data.getData().getRecords());
                    }
                }

                @Override
                protected void onFail(NetException e) {
                    if (null != mView) {
                        // A failed list load is reported with a short toast.
                        mView.toastShort(e.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if (null != mView) {
                        mView.hideLoading();
                    }
                }
            });
        }
    }

    @Override
    void shoppingCartDelete(ShoppingCartDeleteBody body) {
        if (null != mView) {
            // Delete and verify use the dialog-style indicator, which is closed in onFinish by
            // hideLoadDialog rather than hideLoading.
            mView.commonDialog();
        }
        if (null != mModel) {
            mModel.shoppingCartDelete(body).compose(((ShoppingCartActivity) mView).bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult>() {
                @Override
                protected void onSuccess(TicketResult data) {
                    // The response body is not read; the view is only told that deletion
                    // succeeded.
                    if (null != mView) {
                        mView.shoppingCartDelete();
                    }
                }

                @Override
                protected void onFail(NetException e) {
                    if (null != mView) {
                        // Errors here use a long toast, unlike the short toast when the list load
                        // fails.
                        mView.toastLong(e.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if (null != mView) {
                        mView.hideLoadDialog();
                    }
                }
            });
        }
    }

    @Override
    void mallVerify(ConfirmOrderBody body) {
        if (null != mView) {
            mView.commonDialog();
        }
        if (null != mModel) {
            mModel.mallVerify(body).compose(((ShoppingCartActivity) mView).bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<MallVerifyBodyEntity>>() {
                @Override
                protected void onSuccess(TicketResult<MallVerifyBodyEntity> data) {
                    // Only the records of the MallVerifyBodyEntity payload are handed to the view.
                    if (null != mView) {
                        mView.mallVerify(data.getData().getRecords());
                    }
                }

                @Override
                protected void onFail(NetException e) {
                    if (null != mView) {
                        mView.toastLong(e.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if (null != mView) {
                        mView.hideLoadDialog();
                    }
                }
            });
        }
    }
}
