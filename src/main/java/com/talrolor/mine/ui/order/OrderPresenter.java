/*
 * Requests the order menus after putting the view into its loading state. On success it passes
 * result.getData().getRecords() to the view. On failure it calls toastShort with the error
 * message, which the activity turns into the failed state.
 */
package com.talrolor.mine.ui.order;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.mine.bean.OrderTabBean;

import java.util.List;

public class OrderPresenter extends OrderContract.Presenter {


    @Override
    void getMyOrderMenus() {
        if (mView != null){
            // The loading state is set directly through showLoadSir here, whereas the message list
            // goes through showLoading.
            mView.showLoadSir();
        }
        if (mModel != null){
            mModel.getMyOrderMenus().compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<OrderTabBean>>>() {
                @Override
                protected void onSuccess(TicketResult<List<OrderTabBean>> result) {
                    if (mView != null){
                        mView.getMyOrderMenus(result.getData().getRecords());
                    }
                }

                @Override
                protected void onFail(NetException e) {
                    mView.toastShort(e.getMessage());
                }

                @Override
                protected void onFinish() {
                }
            });
        }
    }
}
