/*
 * Requests one page of pay records from the model and routes the outcome by page number. Page 1
 * goes to the view's queryPayRecord or listFail, and any other page goes to queryPayRecordLoadMore
 * or a toast. The routing uses the page value captured when the call was made, not the activity's
 * current page field.
 */
package com.talrolor.identity.ui.record;

import com.talrolor.identity.bean.RecordBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class RecordListPresenter extends RecordListContract.Presenter {

    @Override
    void queryPayRecord(final String identityId, final int page, final int size) {
        // Only the first page shows the loading state. Later pages rely on the refresh layout's
        // own load-more state.
        if(mView!=null&&page==1){
            mView.showLoading();
        }
        if(mModel!=null){
            mModel.queryPayRecord(identityId, page,size)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<RecordBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<RecordBean>> response) {
                            // A response without data is treated as a failure: page 1 gets the
                            // failure view, and later pages get a toast with an empty message, so
                            // the view's fallback text is shown.
                            if(response.getData()!=null){
                                List<RecordBean> records = response.getData().getRecords();
                                if(page==1){
                                    mView.queryPayRecord(records);
                                }else {
                                    mView.queryPayRecordLoadMore(records);
                                }
                            }else {
                                if(page==1){
                                    mView.listFail();
                                }else {
                                    mView.toastShort("");
                                }

                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if(null !=mView){
                                if(page==1){
                                    mView.listFail();
                                }else {
                                    // A later-page failure leaves the rows already shown in place
                                    // and only toasts the error message.
                                    mView.toastShort(e.getMessage());
                                }

                            }
                        }

                        @Override
                        protected void onFinish() {
                            if(null !=mView){
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}
