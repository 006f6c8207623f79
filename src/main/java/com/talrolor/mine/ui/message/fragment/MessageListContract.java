/*
 * Declares the three MVP roles for the message list: a view with separate callbacks for the first
 * page and later pages, a presenter bound to MessageFragment, and a model returning one page of
 * MessageBean as an Rx Flowable.
 */
package com.talrolor.mine.ui.message.fragment;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.bean.MessageBean;

import io.reactivex.Flowable;

import java.util.List;

public interface MessageListContract {

    interface View extends BaseView {
        void getMessageList(List<MessageBean> records);

        void getMessageListLoadMore(List<MessageBean> records);
    }

    abstract class Presenter extends BasePresenter<Model, MessageFragment> {
        abstract void getMessageList(String id,int page);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<MessageBean>>> getMessageList(String id,int page);
    }
}
