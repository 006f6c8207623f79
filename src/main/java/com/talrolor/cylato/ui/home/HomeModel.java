/*
 * Implements the home Model by building a Retrofit service from the TicketNetWork singleton on
 * each call and composing the resulting Flowable with RxSchedulerHelper's scheduler transformer.
 * Most requests go through HomeApi; playFreelyLists uses PlayFreelyApi. The presenter subscribes
 * to what these methods return.
 */
package com.talrolor.cylato.ui.home;

import com.talrolor.cylato.api.HomeApi;
import com.talrolor.cylato.model.HomeBean;
import com.talrolor.cylato.model.MessageBean;
import com.talrolor.cylato.model.PoliceDialogEntity;
import com.talrolor.hotel.bean.HotelHomeEntity;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.model.VenueEntity;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ui.model.HomeCategoryBean;
import com.talrolor.venue.api.PlayFreelyApi;

import io.reactivex.Flowable;

import java.util.List;

public class HomeModel implements HomeContract.Model {

    private HomeApi homeApi = Networks.getInstance().configRetrofit(HomeApi.class);


    @Override
    public Flowable<TicketResult<HomeBean>> getHomeData() {
        return TicketNetWork.getInstance().configRetrofit(HomeApi.class).home().compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<HomeCategoryBean>>> getIndexData() {
        // The only request here that passes an extra argument to configRetrofit.
        return TicketNetWork.getInstance().configRetrofit(HomeApi.class, "1.2").indexData().compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<VenueEntity>>> playFreelyLists(int id) {
        // The venue list comes from PlayFreelyApi rather than HomeApi, with id passed through
        // unchanged.
        return TicketNetWork.getInstance().configRetrofit(PlayFreelyApi.class).playFreelyLists(id).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<PoliceDialogEntity>> get_home_police_dialog() {
        return TicketNetWork.getInstance().configRetrofit(HomeApi.class).get_home_police_dialog().compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<HotelHomeEntity>>> hotelHomeData(String longitude, String latitude, String areaId, String check_in_date, int page) {
        // hotelHomeList takes page before check_in_date, so the contract's argument order is
        // rearranged here; copying the contract's order into this call would send the wrong values
        // in those two positions.
        return TicketNetWork.getInstance().configRetrofit(HomeApi.class).hotelHomeList(longitude, latitude, areaId, page, check_in_date).compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<MessageBean>> get_message_count() {
        return TicketNetWork.getInstance().configRetrofit(HomeApi.class).get_message_count().compose(RxSchedulerHelper.getScheduler());
    }
}
