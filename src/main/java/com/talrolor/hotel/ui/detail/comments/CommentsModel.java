/*
 * Deletes or reports a hotel comment through the Retrofit service CommentEditApi obtained from
 * TicketNetWork. Both calls share the JSON body built by body() and apply RxSchedulerHelper's
 * scheduler transformer. No request runs until the returned Flowable is subscribed.
 */
package com.talrolor.hotel.ui.detail.comments;

import com.talrolor.comment.api.CommentEditApi;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes or reports a hotel comment; both send {"comment_id": id, "flag": flag}.
 */
public class CommentsModel implements CommentsContract.Model {

    @Override
    public Flowable<TicketResult> deleteComment(int flag, String id) {
        return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).deleteComment_Hotel(body(flag, id))
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> informComment(int flag, String id) {
        return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).informComment_Hotel(body(flag, id))
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * Builds the JSON body: flag 1 and id "42" give {"comment_id":"42","flag":1}. With org.json,
     * putting a null id removes the key, so the body becomes {"flag":1}.
     */
    private RequestBody body(int flag, String id) {
        JSONObject object = new JSONObject();
        try {
            object.put("comment_id", id);
            object.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
    }
}
