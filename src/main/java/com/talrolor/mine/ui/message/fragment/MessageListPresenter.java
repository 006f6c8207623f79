/*
 * Runs one message-list request and routes the result to the view by page number: page 1 goes to
 * getMessageList, any other page to getMessageListLoadMore, and failures to toastLong. The
 * subscription is composed with the view's bindToLifecycle transformer, which ties it to the
 * fragment's lifecycle.
 */
package com.talrolor.mine.ui.message.fragment;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.mine.bean.MessageBean;

import java.util.List;

public class MessageListPresenter extends MessageListContract.Presenter {
    @Override
    void getMessageList(String id, int page) {
        if (mView != null){
            mView.showLoading();
        }
        if (mModel != null){
            mModel.getMessageList(id,page)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<MessageBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<MessageBean>> result) {
                            // A result without data calls neither view callback.
                            if (result.getData() != null) {
                                // For example, the first load or a refresh asks for page 1 and
                                // replaces the list, while a load-more for page 3 appends to it.
                                if (page==1){
                                    mView.getMessageList(result.getData().getRecords());
                                }else {
                                    mView.getMessageListLoadMore(result.getData().getRecords());
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView!=null){
                                mView.toastLong(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }
}
