/*
 * Builds the two share-screen requests on the PointApi interface from TicketNetWork, and gives
 * each one the RxSchedulerHelper scheduler transform before handing it to the presenter.
 */
package com.talrolor.hotel.share;

import com.talrolor.api.PointApi;
import com.talrolor.hotel.bean.HotelFriendBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class HotelShareModel implements HotelShareContract.Model {

    @Override
    public Flowable<TicketResult<List<HotelFriendBean>>> getFriendList(String voucherId) {
        // The voucher id is passed straight to the API call with no checks.
        return TicketNetWork.getInstance().configRetrofit(PointApi.class)
                .getFriendList(voucherId)
                .compose(RxSchedulerHelper.<TicketResult<List<HotelFriendBean>>>getScheduler());
    }

    @Override
    public Flowable<TicketResult> toShareFriend(String voucherId, String toUserId) {
        // The share request goes as a JSON body holding two string fields, voucherId and toUserId;
        // key order follows HashMap iteration and is not fixed.
        HashMap<String, String> map = new HashMap<>();
        map.put("voucherId", voucherId);
        map.put("toUserId", toUserId);
        // The body is sent with a UTF-8 JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
        return TicketNetWork.getInstance().configRetrofit(PointApi.class)
                .sharFriend(body)
                .compose(RxSchedulerHelper.<TicketResult>getScheduler());
    }
}
