/*
 * Fetches one page of messages for an id through the MineApi service built by TicketNetWork, then
 * applies RxSchedulerHelper.getScheduler(), so the presenter gets a Flowable that is already
 * scheduled; the model keeps no state.
 */
package com.talrolor.mine.ui.message.fragment;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.api.MineApi;
import com.talrolor.mine.bean.MessageBean;

import io.reactivex.Flowable;

import java.util.List;

public class MessageListModel implements MessageListContract.Model {

    @Override
    public Flowable<TicketResult<List<MessageBean>>> getMessageList(String id,int page) {
        return TicketNetWork.getInstance()
                .configRetrofit(MineApi.class)
                .getMessageList(id,page)
                .compose(RxSchedulerHelper.getScheduler());
    }

}
