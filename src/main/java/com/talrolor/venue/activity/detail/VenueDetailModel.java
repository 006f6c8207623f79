/*
 * Builds each venue detail request by asking the TicketNetWork singleton for a Retrofit service
 * and calling one endpoint on it. It then composes the transformer from
 * RxSchedulerHelper.getScheduler() onto the stream, so the presenter only has to subscribe. The
 * detail, tags and comments, feature images and collecting go to PlayFreelyApi; the park bus data
 * and the ticket order go to BusApi. The two POST requests build a map and turn it into a body
 * with PostUtils; the rest pass their id as a plain argument.
 */
package com.talrolor.venue.activity.detail;

import com.talrolor.bus.api.BusApi;
import com.talrolor.bus.bean.ParkBusBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.PostUtils;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.venue.api.PlayFreelyApi;
import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;
import com.talrolor.venue.entity.DetailTagCommentBean;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyDetailEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VenueDetailModel implements VenueDetailContract.Model {

    @Override
    public Flowable<TicketResult<PlayFreelyDetailEntity>> playFreelyDetails(String id) {
        return TicketNetWork.getInstance().configRetrofit(PlayFreelyApi.class).playFreelyDetails(id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<DetailTagCommentBean>> detail_tag_comment(String id) {
        return TicketNetWork.getInstance().configRetrofit(PlayFreelyApi.class).detail_tag_comment(id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<CharacteristicImagesBean>>> getCharacteristicImages(String venueId) {
        // The feature images come from the get_venue_feature_tags endpoint.
        return TicketNetWork.getInstance().configRetrofit(PlayFreelyApi.class).get_venue_feature_tags(venueId)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> collect(String venueId, int collecte_type) {
        // The map holds Objects, so collecte_type goes in as an Integer rather than as text,
        // unlike submitOrder's all-String map.
        Map<String, Object> map = new HashMap<>();
        map.put("venue_id", venueId);
        map.put("collecte_type", collecte_type);
        return TicketNetWork.getInstance().configRetrofit(PlayFreelyApi.class).playFreelyCollect(PostUtils.convertMapToBody(map))
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<ParkBusBean>> getParkBusData(String venueId) {
        return TicketNetWork.getInstance().configRetrofit(BusApi.class).getShuttleBusIndex(venueId)
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * Sent as the bus part's order form: "id" (the bus line), "num" and "price".
     */
    @Override
    public Flowable<TicketResult<JsonObject>> submitOrder(String id, String num, String price) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("num", num);
        map.put("price", price);
        return TicketNetWork.getInstance().configRetrofit(BusApi.class).submitOrder(PostUtils.convertMapToBody(map))
                .compose(RxSchedulerHelper.getScheduler());
    }
}
