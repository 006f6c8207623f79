/*
 * Runs the menu request for GoodsActivity. It shows loading and subscribes to the model's Flowable
 * bound to the view's lifecycle. On success it passes the records to the view's goodsMenus, and on
 * failure it passes the error message to toastShort.
 */
package com.talrolor.store.ui.goods;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.store.bean.GoodMenuBean;

import java.util.List;

public class GoodsMenusPresenter extends GoodsMenusContract.Presenter {

    @Override
    void goodsMenus(String id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mView != null) {
            // bindToLifecycle ties the subscription to the view so that results stop arriving once
            // that lifecycle ends. Each callback still rechecks mView because it runs later than
            // this call.
            mModel.goodsMenus(id).compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<List<GoodMenuBean>>>() {
                @Override
                protected void onSuccess(TicketResult<List<GoodMenuBean>> t) {
                    if (mView != null) {
                        mView.goodsMenus(t.getData().getRecords());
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
