/*
 * Builds a JSON request for one page of keyword search results and returns it as a Flowable. The
 * body holds "id" fixed at "0", the search text under "searchText" and the page number. It is
 * posted through PointApi.getCouponList on TicketNetWork's Retrofit instance, with
 * RxSchedulerHelper's schedulers applied.
 */
package com.talrolor.point.ui.store.search.result;

import com.talrolor.api.PointApi;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.point.bean.PointStoreBean;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultModel implements  SearchResultContract.Model {

    @Override
    public Flowable<TicketResult<List<PointStoreBean>>> getList(String id, int page) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("id","0");
            // The parameter named id carries the search keyword, not an id.
            jsonObject.put("searchText",id);
            jsonObject.put("page",page);
        } catch (JSONException e) {
            // On a JSONException, the body is still sent with whatever fields were added before
            // it.
            e.printStackTrace();
        }

        RequestBody payload = RequestBody.create(JSON, jsonObject.toString());

        return TicketNetWork.getInstance().configRetrofit(PointApi.class)
                .getCouponList(payload)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
