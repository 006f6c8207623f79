/*
 * Turns each list-screen request into a Retrofit call on CommentEditApi, choosing the endpoint by
 * operation type: 6 for the mall, 4 for restaurants, 5 for hotels and 7 for the composite view.
 * Every call is built from TicketNetWork's instance and passed through RxSchedulerHelper's
 * scheduler transformer before it is returned to the presenter. Any other type gets null. Delete
 * and report send the comment id as a JSON body, while the two read requests pass the id, filter
 * code and page number as separate arguments.
 */
package com.talrolor.comment.ui.list;

import com.talrolor.comment.api.CommentEditApi;
import com.talrolor.comment.bean.CommentBean;
import com.talrolor.comment.bean.CommentFilterConBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentListModel implements CommentListContract.Model {

    @Override
    public Flowable<TicketResult<CommentFilterConBean>> getCommentFilterCon(int operation_type, String id) {
        if (operation_type == 6) {//mall商城
            return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).getMallCommentFilterCon(id)
                    .compose(RxSchedulerHelper.getScheduler());
        } else if (operation_type == 4) {//餐厅
            // The restaurant endpoint takes a numeric id, so a null or non-numeric id makes
            // Integer.parseInt throw NumberFormatException before any request is built.
            return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).getRestaurantStars(Integer.parseInt(id))
                    .compose(RxSchedulerHelper.getScheduler());
        } else if (operation_type == 5) {//hotel
            return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).getHotelGrade(id)
                    .compose(RxSchedulerHelper.getScheduler());
        } else if (operation_type == 7) {//综合
            return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).get_colligate_grade(id)
                    .compose(RxSchedulerHelper.getScheduler());
        }
        return null;
    }

    @Override
    public Flowable<TicketResult<List<CommentBean>>> getCommentList(int operation_type, String id, int pageNum, String code) {
        if (operation_type == 6) {//mall商城
            // The mall endpoint takes the page before the code; the other three take the code
            // before the page.
            return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).getMallCommentList(id, pageNum, code)
                    .compose(RxSchedulerHelper.getScheduler());
        } else if (operation_type == 4) {//餐厅
            return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).getCommentList_Restaurant(id, code, pageNum)
                    .compose(RxSchedulerHelper.getScheduler());
        } else if (operation_type == 5) {//hotel
            return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).getCommentList_Hotel(id, code, pageNum)
                    .compose(RxSchedulerHelper.getScheduler());
        } else if (operation_type == 7) {//综合
            return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).venue_evaluate_page(id, code, pageNum)
                    .compose(RxSchedulerHelper.getScheduler());
        }
        return null;
    }

    @Override
    public Flowable<TicketResult> deleteComment(int operation_type, String id) {
        // The body is a single-key JSON object, e.g. id "12" is sent as {"comment_id":"12"} with a
        // UTF-8 JSON content type.
        JSONObject object = new JSONObject();
        try {
            object.put("comment_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody mRequestBody = RequestBody.create(mediaType, object.toString());

        // The same body goes to whichever delete endpoint matches the type.
        if (operation_type == 6) {//mall商城
            return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).delMyCommentMall(mRequestBody)
                    .compose(RxSchedulerHelper.getScheduler());
        } else if (operation_type == 4) {//餐厅
            return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).deleteComment_Restaurant(mRequestBody)
                    .compose(RxSchedulerHelper.getScheduler());
        } else if (operation_type == 5) {//hotel
            return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).deleteComment_Hotel(mRequestBody)
                    .compose(RxSchedulerHelper.getScheduler());
        } else if (operation_type == 7) {//综合
            return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).deleteComment_Venue(mRequestBody)
                    .compose(RxSchedulerHelper.getScheduler());
        }
        return null;
    }

    @Override
    public Flowable<TicketResult> informComment(int operation_type, String id) {
        // Built the same way as the delete body; only the endpoints differ.
        JSONObject object = new JSONObject();
        try {
            object.put("comment_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody mRequestBody = RequestBody.create(mediaType, object.toString());

        if (operation_type == 6) {//mall商城
            return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).informCommentMall(mRequestBody)
                    .compose(RxSchedulerHelper.getScheduler());
        } else if (operation_type == 4) {//餐厅
            return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).informComment_Restaurant(mRequestBody)
                    .compose(RxSchedulerHelper.getScheduler());
        } else if (operation_type == 5) {//hotel
            return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).informComment_Hotel(mRequestBody)
                    .compose(RxSchedulerHelper.getScheduler());
        } else if (operation_type == 7) {//综合
            return TicketNetWork.getInstance().configRetrofit(CommentEditApi.class).informComment_Venue(mRequestBody)
                    .compose(RxSchedulerHelper.getScheduler());
        }
        return null;
    }
}
