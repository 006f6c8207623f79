/*
 * Builds a JSON request body for a comment action and sends it to the takeaway API, choosing the
 * restaurant endpoint or the general one from the type. The returned Flowable is composed with the
 * shared RxSchedulerHelper scheduler transformer before it reaches the caller.
 */
package com.talrolor.takeaway.ui.comment.list;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.api.TakeawayApi;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports or deletes a comment of the merchant's comment list; type 4 is a restaurant's comment.
 */
public class CommentModel implements CommentContract.Model {

    /**
     * Wraps the id as a single comment_id field in a UTF-8 JSON body; a JSONException is only
     * printed, and the body is then sent without that field.
     */
    private RequestBody body(String id) {
        JSONObject object = new JSONObject();
        try {
            object.put("comment_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
    }

    @Override
    public Flowable<TicketResult> informComment(int type, String id) {
        TakeawayApi api = TicketNetWork.getInstance().configRetrofit(TakeawayApi.class);
        // Any type other than 4 goes to the general endpoint, and report and delete build the same
        // body.
        return (type == 4 ? api.informComment_Restaurant(body(id)) : api.informComment(body(id)))
                .compose(RxSchedulerHelper.<TicketResult>getScheduler());
    }

    @Override
    public Flowable<TicketResult> deleteComment(int type, String id) {
        TakeawayApi api = TicketNetWork.getInstance().configRetrofit(TakeawayApi.class);
        return (type == 4 ? api.deleteComment_Restaurant(body(id)) : api.deleteComment(body(id)))
                .compose(RxSchedulerHelper.<TicketResult>getScheduler());
    }
}
