/*
 * Builds the two points store requests on a Retrofit PointApi from TicketNetWork. The index comes
 * from getClassify, and a page of items comes from getCouponList with a JSON body. Both Flowables
 * pass through RxSchedulerHelper's scheduler transformer before being handed to the presenter.
 */
package com.talrolor.point.ui.store;

import com.talrolor.api.PointApi;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.point.bean.PointStoreBean;
import com.talrolor.point.bean.PointStoreIndexBean;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PointStoreModel implements PointStoreContract.Model {
    @Override
    public Flowable<TicketResult<PointStoreIndexBean>> getPointStoreIndex() {

        return TicketNetWork.getInstance().configRetrofit(PointApi.class)
                .getClassify()
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<PointStoreBean>>> getPointStoreList(String id, String searchText, int page) {

        // The list request sends a JSON body, so the media type is JSON in UTF-8.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",id);
            // In org.json, putting a null value removes the key, so a null searchText is left out
            // of the body.
            jsonObject.put("searchText",searchText);
            jsonObject.put("page",page);
        } catch (JSONException e) {
            // If a put fails, the body is still sent with whichever keys were added before it.
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(mediaType,jsonObject.toString());
        return TicketNetWork.getInstance().configRetrofit(PointApi.class)
                .getCouponList(requestBody)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
