/*
 * Runs one product-page request for GoodsFragment. It shows loading and subscribes to the model's
 * Flowable bound to the view's lifecycle. On success it hands the records to the view's goods, and
 * on failure it hands the message to toastShort.
 */
package com.talrolor.store.ui.goods.fragment;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.store.bean.ProductItemBean;

import java.util.List;

public class GoodsPresenter extends GoodsContract.Presenter {

    @Override
    void goods(String sortType, int pageNum) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // The fragment's page field, not this call, decides whether the result replaces or
            // appends, so the pageNum passed here must match that field.
            mModel.goods(sortType, pageNum).compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<List<ProductItemBean>>>() {
                @Override
                protected void onSuccess(TicketResult<List<ProductItemBean>> t) {
                    if (mView != null) {
                        mView.goods(t.getData().getRecords());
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
