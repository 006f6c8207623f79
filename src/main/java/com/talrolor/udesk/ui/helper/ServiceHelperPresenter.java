/*
 * Runs the help screen's two loads. getCategorise shows the loading state, then passes the
 * response's category list to the view. getTitle passes on each title record whose type is 2. A
 * failure in either request goes to toastShort, which in HelperActivity also shows the failed
 * state, and both requests end by calling hideLoading.
 */
package com.talrolor.udesk.ui.helper;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.udesk.bean.DataBean;
import com.talrolor.udesk.bean.TitleBean;

import java.util.List;

public class ServiceHelperPresenter extends HelperContract.Presenter {
    @Override
    void getCategorise() {
        if (mView != null) mView.showLoading();
        if (mModel != null)
            mModel.getCategorise()
                    .compose(((HelperActivity)mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<DataBean>>() {
                        @Override
                        protected void onSuccess(Result<DataBean> t) {
                            if (mView != null) {
                                // The categories list is passed on as it is; if it is null, the
                                // view shows the failed state.
                                mView.getCategorise(t.getData().getCategories());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) mView.toastShort(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) mView.hideLoading();
                        }
                    });
    }

    @Override
    void getTitle() {
        // Unlike getCategorise, this request does not show the loading state first.
        if(mModel!=null)
        mModel.getTitle()
                .compose(((HelperActivity)mView).bindToLifecycle())
                .subscribe(new TicketSubscriber<TicketResult<List<TitleBean>>>() {
            @Override
            protected void onSuccess(TicketResult<List<TitleBean>> t) {
                if(mView!=null){
                    // Every record of type 2 is passed on in order, so if several match, the last
                    // one's name becomes the title.
                    for (TitleBean bean :t.getData().getRecords()) {
                        if(bean.getType()==2){
                            mView.getTitle(bean);
                        }
                    }
                }
            }

            @Override
            protected void onFail(NetException error) {
                if (mView != null) mView.toastShort(error.getMessage());
            }

            @Override
            protected void onFinish() {
                if (mView != null) mView.hideLoading();
            }
        });
    }
}
