/*
 * Implements the detail screen's data calls by asking a network client's configRetrofit for a
 * PlayFreelyApi service and returning the endpoint's Flowable. Each Flowable gets the shared
 * scheduler transformer from RxSchedulerHelper before it is returned. Six calls go through
 * Networks and return Result wrappers; getActivityListByIdList goes through TicketNetWork and
 * returns a TicketResult. The class keeps no state of its own.
 */
package com.talrolor.talrolor_playfreely.activity.detail;

import com.talrolor.talrolor_playfreely.activity.detail.bean.GetActivityParam;
import com.talrolor.talrolor_playfreely.api.PlayFreelyApi;
import com.talrolor.talrolor_playfreely.entity.ActivityOfDetailEntity;
import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;
import com.talrolor.talrolor_playfreely.entity.DetailTagCommentBean;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyDetailEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyOfActivityEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyOfMallEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public class PlayFreelyDetailModel implements PlayFreelyDetailContract.Model {
    @Override
    public Flowable<Result<PlayFreelyDetailEntity>> playFreelyDetails(int id, String saas_account) {
        // The scheduler transformer is applied here, inside the model, so every Flowable reaches
        // the presenter with the same threading setup already in place, before the presenter adds
        // lifecycle binding.
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class).playFreelyDetails(id, saas_account)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<List<PlayFreelyOfActivityEntity>>> playFreelyofActivity(int id) {
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class).playFreelyofActivity(id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<List<PlayFreelyOfMallEntity>>> playFreelyofMall(int id) {
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class).playFreelyofMall(id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<DetailTagCommentBean>> detail_tag_comment(int id) {
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class).detail_tag_comment(id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> collect(int venue_id, int collect) {
        // The contract's id and id_type arrive here as venue_id and collect, and are passed in
        // that order to playFreelyCollect.
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class).playFreelyCollect(venue_id, collect)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result<List<CharacteristicImagesBean>>> getCharacteristicImages(int venue) {
        // The venue id goes to get_venue_feature_tags; the contract exposes the result as a list
        // of CharacteristicImagesBean.
        return Networks.getInstance().configRetrofit(PlayFreelyApi.class).get_venue_feature_tags(venue)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<ActivityOfDetailEntity>>> getActivityListByIdList(List<String> list) {
        // The id list is wrapped in a GetActivityParam object rather than passed as is. The
        // request goes through TicketNetWork instead of Networks.
        return TicketNetWork.getInstance().configRetrofit(PlayFreelyApi.class).getActivityListByIdList(new GetActivityParam(list))
                .compose(RxSchedulerHelper.getScheduler());
    }
}
