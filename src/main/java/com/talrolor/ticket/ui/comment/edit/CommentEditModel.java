/*
 * Implements the contract's Model with Retrofit calls on TicketApi. Each Flowable gets
 * RxSchedulerHelper's scheduler transformer before it is returned, so the presenter only
 * subscribes and binds it to the view's lifecycle.
 */
package com.talrolor.ticket.ui.comment.edit;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.api.TicketApi;
import com.talrolor.ticket.bean.CommentEditBody;
import com.talrolor.ticket.bean.CommentEditCondition;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CommentEditModel implements CommentEditContract.Model {


    @Override
    public Flowable<TicketResult<CommentEditCondition>> getCommentScoreItem(String id) {
        // Score settings and comment saving go through TicketNetWork.
        return TicketNetWork.getInstance().configRetrofit(TicketApi.class)
                .getCommentScoreItem(id).compose(RxSchedulerHelper.getScheduler());

    }

    @Override
    public Flowable<TicketResult> saveOrUpdateUserComment(CommentEditBody commentBody) {
        return TicketNetWork.getInstance().configRetrofit(TicketApi.class)
                .saveOrUpdateUserComment(commentBody).compose(RxSchedulerHelper.getScheduler());

    }

    @Override
    public Flowable<Result<UpLoadEntity>> uploadFile(RequestBody description, MultipartBody.Part part) {
        // Uploads go through the Networks client instead of TicketNetWork, and they return a
        // Result rather than a TicketResult.
        return Networks.getInstance()
                .configRetrofit(TicketApi.class)
                .uploadFile(description, part)
                .compose(RxSchedulerHelper.getScheduler());
    }


}
