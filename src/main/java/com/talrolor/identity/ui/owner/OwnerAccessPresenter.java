/*
 * Runs the house service request for the owner access screen and hands the outcome back to its
 * view. The records of a successful result go to get_house_service, and the message of a failure
 * goes to toastShort. The view is asked to show loading before the request starts.
 */
package com.talrolor.identity.ui.owner;

import com.talrolor.identity.bean.HouseInfoBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class OwnerAccessPresenter extends OwnerAccessContract.Presenter {


    @Override
    void get_house_service(String data) {
        if (null != mView) {
            mView.showLoading();
        }
        if (null != mModel) {
            mModel.house_service(data)
                    .compose(((OwnerAccessActivity) mView).bindToLifecycle())//与生命周期绑定
                    .subscribe(new TicketSubscriber<TicketResult<HouseInfoBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<HouseInfoBean> result) {
                            if (null != mView) {
                                // getRecords is cast to HouseInfoBean before it reaches the view.
                                mView.get_house_service((HouseInfoBean) result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (null != mView) {
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

}
