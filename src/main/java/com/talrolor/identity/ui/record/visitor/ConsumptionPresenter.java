/*
 * Drives the visitor consumption screen with two requests. getVisitorIdentity loads the identities
 * for the selection popup, passes their records to the view, and shows a toast on failure.
 * queryPayRecord loads one page and routes by the page number captured at call time: page 1 goes
 * to queryPayRecord or listFail, and other pages go to queryPayRecordLoadMore or a toast.
 */
package com.talrolor.identity.ui.record.visitor;

import com.talrolor.identity.bean.IdentityBean;
import com.talrolor.identity.bean.RecordBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class ConsumptionPresenter extends ConsumptionContract.Presenter {

    @Override
    void getVisitorIdentity() {
        if(mView!=null){
            // showLoading is called on every request here and in queryPayRecord, not only for page
            // 1.
            mView.showLoading();
        }
        if(mModel!=null){
            mModel.getVisitorIdentity()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<IdentityBean.Identity>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<IdentityBean.Identity>> response) {
                            mView.getVisitorIdentity(response.getData().getRecords());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if(null !=mView){
                                // A failure only shows a toast. ConsumptionActivity's toastShort
                                // shows its fixed text whatever this message says.
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }

    @Override
    void queryPayRecord(final String identityId, final int page, final int size) {
        if(mView!=null){
            mView.showLoading();
        }
        if(mModel!=null){
            mModel.queryPayRecord(identityId, page,size)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<RecordBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<RecordBean>> response) {
                            // Missing data is handled like a request failure: listFail for page 1,
                            // and a toast with an empty message for later pages.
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
                                    mView.toastShort(e.getMessage());
                                }

                            }
                        }

                        @Override
                        protected void onFinish() {
                            // onFinish clears the loading state that was started at the top of
                            // queryPayRecord.
                            mView.hideLoading();
                        }
                    });
        }
    }
}
